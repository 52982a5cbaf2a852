package com.dallevex.sdknavigation.base;

/**
 * Values shared by the whole navigation SDK for the life of the process.
 */
public class MpApplicationStaticValues {
    /**
     * Root of the downloaded hikes (ends with "/"); set by MpMainActivity from the navigation
     * model's download path.
     */
    public static String SDK_DOWNLOAD_PATH = "";
    /**
     * False while the hike is paused: the trace recorder then ignores GPS fixes.
     */
    public static boolean IS_GPS_ENABLE = true;
    /**
     * Set by the app before navigation starts; nothing in the navigation code reads them yet.
     */
    public static boolean IS_FORCE_TRACE = false;
    public static int DURATION_FORCE_TRACE_REPEAT = 100;
}
