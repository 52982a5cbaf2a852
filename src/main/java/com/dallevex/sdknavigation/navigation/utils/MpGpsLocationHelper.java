package com.dallevex.sdknavigation.navigation.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dallevex.sdknavigation.R;

public class MpGpsLocationHelper {
    /**
     * The last GPS position: {latitude, longitude, altitude, accuracy in metres}; all 0 without a
     * position or the location permission.
     */
    public static double[] getGPS(Context context) {
        Location location = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return location == null ? new double[4]
                : new double[]{location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy()};
    }

    /**
     * Asks the user to turn the GPS on, and opens the location settings if they agree.
     */
    public static void buildAlertMessageNoGps(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.gps_disabled_message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .show();
    }
}
