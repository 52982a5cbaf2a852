package com.dallevex.MPMhikesPresentation.detailsHike.weather.Common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Common {
    /** The hour of a Unix time (seconds), e.g. "14:05". */
    public static String convertUnixToHour(long dt) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(dt * 1000L));
    }
}
