package com.dallevex.MPMhikesPresentation.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network.
 */
public class NetworkAvailable {
    private static NetworkAvailable instance;

    public NetworkAvailable() {
    }

    public static synchronized NetworkAvailable getInstance() {
        if (instance == null) {
            instance = new NetworkAvailable();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
