package com.cytavio.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dallevex.sdknavigation.navigation.utils.MpSosUtils;

/**
 * The navigation SDK's SOS helpers (sendSosMessage), with the emergency call the editor's SOS
 * panel offers.
 */
public class SosUtils extends MpSosUtils {

    /** The European emergency number, answered in every EU country. */
    private static final String SOS_NUMBER = "112";

    /**
     * Opens the dialer with the emergency number, for the user to place the call.
     */
    public static void callSosNumber(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SOS_NUMBER)));
    }
}
