package com.cytavio.android.myhikes.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * <p>Class used to do some operations on String and Date</p>
 */

 public class Utilities {


    /**
     * Builds "<UTC epoch ms>-<first 16 hex chars of a random UUID>". Returns "" if parsing fails,
     * because GetUTCDate then throws a NullPointerException that is caught.
     */
    public static String UniqueID()
    {
        String out="";
        Date dateNow = new Date ();
        DateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat input =  new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = null;
        try {
            // Formatting then parsing drops the milliseconds, so the timestamp part has
            // whole-second precision.
            date = input.parse(formatter.format(dateNow));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            String UTCTimestamp = GetUTCDate(date);
            UUID uuid = UUID.randomUUID();
            out = UTCTimestamp+"-"+uuid.toString().replace("-","").substring(0,16);
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        return out;
    }

    public static String GetUTCDate(Date date){
        long time = date.getTime();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        // The offset of the UTC zone is zero, so the result equals date.getTime().
        long msFromEpochGmt = time + -timeZone.getOffset(time);
        return "" + msFromEpochGmt;
    }

    /**
     * @param fullString String
     * @param start first String
     * @param end end String
     * @return a substring of the full string between the first and end string
     */
    public static String betweenString(String fullString, String start, String end)
    {
        int s1 = fullString.indexOf(start);
        if (s1 == -1)
            return "";
        // end is searched from the back of the string. For example, betweenString("a[b]c[d]e",
        // "[", "]") gives "b]c[d". Returns "" when either marker is missing or the end marker does
        // not come after the start marker.
        int s2 = fullString.lastIndexOf(end);
        if (s2 == -1)
            return "";
        s1 += start.length();
        if (s1 >= s2)
            return "";
        return fullString.substring(s1, s2);
    }

    /**
     * @param aStr String which founds before
     * @param aTextToFind String
     * @return a substring of the full string before the string to find
     */
    public static String beforeString(String aStr, String aTextToFind)
    {
        // Uses the first occurrence and returns "" when it is absent.
        int idx = aStr.indexOf(aTextToFind);
        if (idx == -1)
            return "";
        return aStr.substring(0, idx);
    }


    /**
     * @param aStr String which founds after
     * @param aTextToFind String
     * @return a substring of the full string after the string to find
     */
    public static String afterString(String aStr, String aTextToFind)
    {
        // Uses the last occurrence. Returns "" when it is absent or when it ends the string.
        int idx = aStr.lastIndexOf(aTextToFind);
        if (idx == -1)
            return "";
        idx += aTextToFind.length();
        if (idx >= aStr.length())
            return "";
        return aStr.substring(idx);
    }

}
