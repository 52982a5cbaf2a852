package com.google.android.gms.location;

/**
 * Stand-in for Play services' location update callback (Google's services can't be had here).
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
