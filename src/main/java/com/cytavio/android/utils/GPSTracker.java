/*
 * Collects a device position from the network and GPS providers, and the constructor does all of
 * that setup. The constructor checks the fine location permission and registers this object for
 * updates on each enabled provider. It then keeps the newest cached fix among those providers.
 * Later fixes from either provider replace the stored one through onLocationChanged, until
 * stopUsingGPS unregisters. Callers should check canGetLocation first, because the coordinate
 * getters return 0 when no fix is known.
 */
package com.cytavio.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.dallevex.sdknavigation.navigation.utils.MpGpsLocationHelper;

/**
 * The device's position: the last fix of the GPS or network provider when made, then each new
 * fix until stopUsingGPS. Without the location permission or an enabled provider it knows none.
 */
public class GPSTracker implements LocationListener {

    /**
     * Each provider delivers updates at most once a minute, and only after a move of at least 10
     * metres.
     */
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context context;
    private LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        // Without the permission, locationManager stays null. stopUsingGPS then does nothing and
        // every getter reports that no position is known.
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        // Network is asked first, then GPS. The loop keeps whichever cached fix has the later
        // timestamp, not the more accurate one.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Passing the main looper delivers callbacks on the main thread, so registration
                // also works from a thread that has no looper.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Asks the user to turn the location on, offering the settings screen.
     */
    public void showSettingsAlert() {
        // A dialog needs an Activity; with any other context, nothing is shown.
        if (context instanceof Activity) {
            MpGpsLocationHelper.buildAlertMessageNoGps((Activity) context);
        }
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any fix replaces the stored one, whichever provider sent it and however coarse it is.
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
