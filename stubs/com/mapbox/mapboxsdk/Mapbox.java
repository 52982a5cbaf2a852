package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Stand-in for the Mapbox Maps SDK's entry point (its native renderer can't load on this host):
 * keeps the application context and the access token.
 */
public final class Mapbox {
    private static Mapbox INSTANCE;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (INSTANCE == null || INSTANCE.context != context.getApplicationContext()) {
            INSTANCE = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return INSTANCE;
    }

    public static Context getApplicationContext() {
        return INSTANCE.context;
    }
}
