/*
 * Keeps the signed-in user's login flag, user name and token as static helpers over the app's
 * default SharedPreferences, each value under its own key. A setter writes its value and the
 * matching getter reads it back from any Context of the same app. Each setter commits one key
 * alone, so updating several values is not one atomic step.
 */
package com.cytavio.android.authentification.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AuthentificatioManagerN {


    public static final String MyPREFERENCES = "userInfo";
    public static final String LOGGED_IN_PREF = "loginstate";
// declare prefernces
    public static final String USERNAME = "userName";
    public static final String TOKEN_USER = "USERtOKEN";


    /**
     * Every accessor goes through this method, so all three keys live in the default preference
     * file; the Context only locates that file.
     */
    static SharedPreferences getPreferences(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        SharedPreferences.Editor editor = getPreferences(context).edit(); // getting an editor
        editor.putBoolean(LOGGED_IN_PREF, loggedIn); // putting value into the editor
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getLoggedStatus already sees the new value.
        editor.apply(); // applying changes
    }

    public static void setUserName(Context context, String userName) {
        SharedPreferences.Editor editor = getPreferences(context).edit();// getting an editor
        editor.putString(USERNAME, userName); // putting value into the editor
        editor.apply();// applying changes
    }

    public static String getUserName(Context context) {
        // Returns null, not an empty string, when no name was ever stored.
        return getPreferences(context).getString(USERNAME, null);
    }

    public static void setToken(Context context, String Token) {
        SharedPreferences.Editor editor = getPreferences(context).edit();// getting an editor
        editor.putString(TOKEN_USER, Token);// putting value into the editor
        editor.apply();// applying changes

    }

    public static String getToken(Context context) {
        return getPreferences(context).getString(TOKEN_USER, null);

    }
    public static Boolean getLoggedStatus(Context context)
    {
        // Defaults to false when the key was never written, so a fresh install reads as logged
        // out; the primitive is autoboxed, so the result is never null.
        return getPreferences(context).getBoolean(LOGGED_IN_PREF, false);

    }



}
