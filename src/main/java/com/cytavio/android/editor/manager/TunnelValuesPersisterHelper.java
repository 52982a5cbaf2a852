/*
 * Reads and writes five integer settings in the private SharedPreferences file "prod". Each save
 * and get pair shares one key: "debugAfter", "debugBefor", "debugWidth", "debugGps" or "filter".
 * Each get falls back to a fixed default when its key was never written.
 */
package com.cytavio.android.editor.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class TunnelValuesPersisterHelper {

    public static void saveMaxTunnelAfterPoint(int tunnelAfterPoint, Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("debugAfter", tunnelAfterPoint);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after sees the new value before the disk write completes.
        editor.apply();
    }

    /**
     * Stores its argument under "debugBefor", the key read by getMaxTunnelBeforPoint.
     */
    public static void saveMaxTunnelBeforPoint(int tunnelAfterPoint, Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("debugBefor", tunnelAfterPoint);
        editor.apply();
    }

    public static void saveMaxTunnelWidthPoint(int tunnelWidth, Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("debugWidth", tunnelWidth);
        editor.apply();
    }

    public static void saveMaxTunnelGPSPrecisionPoint(int tunnelGPSPrecision, Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("debugGps", tunnelGPSPrecision);
        editor.apply();
    }

    /**
     * Returns 7 until saveMaxTunnelAfterPoint has stored a value.
     */
    public static int getMaxTunnelAfterPoint(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        return prefs.getInt("debugAfter", 7);
    }

    public static int getMaxTunnelBeforPoint(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        return prefs.getInt("debugBefor", 7);
    }

    /**
     * Returns 35 until a width has been saved.
     */
    public static int getMaxTunnelWidthPoint(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        return prefs.getInt("debugWidth", 35);
    }

    /**
     * Returns 15 until a precision has been saved.
     */
    public static int getMaxTunnelGPSPrecisionPoint(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        return prefs.getInt("debugGps", 15);
    }


    /**
     * Reads the "filter" key written by saveMaxTunnelGPSFilter, giving 25 when it is unset.
     */
    public static int getMaxTunnelGPSFilter(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        return prefs.getInt("filter", 25);
    }


    public static void saveMaxTunnelGPSFilter(int tunnelGPSFilter, Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("filter", tunnelGPSFilter);
        editor.apply();
    }


}
