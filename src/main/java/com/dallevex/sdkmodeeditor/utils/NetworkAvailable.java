/*
 * Tells whether the device has an active, connected network, asking the system's
 * ConnectivityManager.
 */
package com.dallevex.sdkmodeeditor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkAvailable {

    /** Whether the device has a connected network; false without a context. */
    public static boolean isConnectedToNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as not connected.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
