/*
 * Reads and writes the tunnel and GPS tuning integers in the app-private SharedPreferences file
 * "prod", one key per value. Every method goes through the application context, so any Context can
 * be passed. Saves use apply, which updates the in-memory preferences at once and writes to disk
 * in the background without reporting failure.
 */
package com.dallevex.sdkmodeeditor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TunnelValuesPersisterHelper {
    /**
     * Stored under "debugAfter", the key that getMaxTunnelAfterPoint reads back.
     */
    public static void saveMaxTunnelAfterPoint(int path, Context context) {
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).edit();
        edit.putInt("debugAfter", path);
        edit.apply();
    }

    public static void saveMaxTunnelBeforPoint(int path, Context context) {
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).edit();
        edit.putInt("debugBefor", path);
        edit.apply();
    }

    public static void saveMaxTunnelWidthPoint(int path, Context context) {
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).edit();
        edit.putInt("debugWidth", path);
        edit.apply();
    }

    public static void saveMaxTunnelGPSPrecisionPoint(int path, Context context) {
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).edit();
        edit.putInt("debugGps", path);
        edit.apply();
    }

    /**
     * Returns 7 when nothing has been saved, the same default that getMaxTunnelBeforPoint uses.
     */
    public static int getMaxTunnelAfterPoint(Context context) {
        return context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).getInt("debugAfter", 7);
    }

    public static int getMaxTunnelBeforPoint(Context context) {
        return context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).getInt("debugBefor", 7);
    }

    /**
     * Returns 35 when the key is absent; the GPS precision and filter getters default to 15 and
     * 25.
     */
    public static int getMaxTunnelWidthPoint(Context context) {
        return context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).getInt("debugWidth", 35);
    }

    public static int getMaxTunnelGPSPrecisionPoint(Context context) {
        return context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).getInt("debugGps", 15);
    }

    /**
     * Reads "filter", the same key that saveMaxTunnelGPSFilter writes.
     */
    public static int getMaxTunnelGPSFilter(Context context) {
        return context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).getInt("filter", 25);
    }

    public static void saveMaxTunnelGPSFilter(int path, Context context) {
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("prod", Context.MODE_PRIVATE).edit();
        edit.putInt("filter", path);
        edit.apply();
    }
}
