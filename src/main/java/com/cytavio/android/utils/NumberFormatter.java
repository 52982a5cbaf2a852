/*
 * Formats numbers for display: format left-pads a one-character value with a zero, and
 * durationFormatter splits a count into a quotient and remainder by 60 and logs each part.
 */
package com.cytavio.android.utils;

import android.util.Log;

public class NumberFormatter {
	  public static String format(int value) {
			StringBuilder sb = new StringBuilder();
			sb.append(value);
			if (sb.length() < 2) {
				sb.insert(0, ('0'));
			}
			return sb.toString();
 }

	  public static String durationFormatter(double timestamp) {

		     // The casts truncate: 125.0 gives minutes 5 and hours 2, returned as "2 : 05".
		     int  minutes = (int) (timestamp % 60);
		     int  hours = (int) (timestamp / 60);
		    
		    Log.i("CustomTrackProgress", "timestamp=" + timestamp);
		    Log.i("CustomTrackProgress", "minutes=" + minutes);
		    Log.i("CustomTrackProgress", "hours=" + hours);
		    Log.i("CustomTrackProgress", "------------------------------");
		    
		    return  String.format("%d : %02d", hours, minutes);
	  }
	  
}
