package com.dallevex.sdknavigation.navigation.utils;

import android.graphics.Color;

public class MpUtils {
    /**
     * A duration in minutes as hours and minutes: 135 gives "2 : 15".
     */
    public static String durationFormatter(double minutesTotal) {
        int minutes = (int) (minutesTotal % 60);
        int hours = (int) (minutesTotal / 60);
        return String.format("%d : %02d", hours, minutes);
    }

    /**
     * The colour with its alpha multiplied by ratio (0 to 1).
     */
    public static int getColorWithAlpha(int color, float ratio) {
        return Color.argb(Math.round(Color.alpha(color) * ratio), Color.red(color), Color.green(color), Color.blue(color));
    }
}
