package com.dallevex.MPMhikesPresentation.utils;

import android.content.Context;

import com.cytavio.android.utils.NetworkAvailable;

/**
 * Whether a network is active (the screens choose between the server and the stored copy by it).
 */
public class NetworkHelper {
    public static boolean checkActiveNetwork(Context context) {
        return context != null && NetworkAvailable.getInstance().isNetworkAvailable(context);
    }
}
