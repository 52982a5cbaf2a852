/*
 * Converts between dp and pixels using the screen density, rounding to the nearest pixel; at
 * density 2.5, 3 dp gives 8 px.
 */
package com.dallevex.sdknavigation.navigation.utils;

import android.content.Context;

public class MpPixelUtil {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
