package com.github.tcking.giraffecompressor;

import android.content.Context;

/**
 * Stand-in for GiraffeCompressor (no registry serves it): the app only initialises it and names its
 * result type.
 */
public class GiraffeCompressor {
    public static boolean DEBUG;

    public static void init(Context context) {
    }

    public static class Result {
    }
}
