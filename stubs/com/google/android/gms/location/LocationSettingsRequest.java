package com.google.android.gms.location;

/**
 * Stand-in for Play services' location settings request (Google's services can't be had here):
 * the code only declares a field of it.
 */
public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }
}
