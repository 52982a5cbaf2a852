package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (Facebook's services can't be had here): it keeps
 * the application context that the SDK hands back.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
