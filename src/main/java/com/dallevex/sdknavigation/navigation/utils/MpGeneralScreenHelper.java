package com.dallevex.sdknavigation.navigation.utils;

import android.content.Context;

public class MpGeneralScreenHelper {
    /**
     * dp to pixels on this screen.
     */
    public static int convertToPx(int dp, Context context) {
        return MpPixelUtil.dpToPx(context, dp);
    }
}
