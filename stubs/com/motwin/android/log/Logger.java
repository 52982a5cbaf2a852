// Stand-in for the Motwin client's logger (com.motwin.android): writes to Android's log.
package com.motwin.android.log;

import android.util.Log;

public class Logger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
