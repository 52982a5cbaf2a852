package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play services' location entry point (Google's services can't be had here).
 */
public final class LocationServices {
    public static final Api<Void> API = new Api<>("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new GpsLocationApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    /**
     * The context is ignored in this stub, unlike Play services, whose settings client is bound to
     * it.
     */
    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }
}
