package com.cytavio.android.utils;

import android.content.Context;

/**
 * Whether the device is online, asked of one context given at construction or of any context.
 */
public class NetworkAvailable {

    private static NetworkAvailable instance;

    private Context context;

    public NetworkAvailable(Context context) {
        this.context = context;
    }

    public NetworkAvailable() {
    }

    public static synchronized NetworkAvailable getInstance() {
        if (instance == null) {
            instance = new NetworkAvailable();
        }
        return instance;
    }

    public boolean isNetworkAvailable() {
        return context != null && NetworkHelper.checkActiveNetwork(context);
    }

    public boolean isNetworkAvailable(Context context) {
        return context != null && NetworkHelper.checkActiveNetwork(context);
    }
}
