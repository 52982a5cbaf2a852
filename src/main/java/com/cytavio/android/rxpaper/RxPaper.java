package com.cytavio.android.rxpaper;

import android.content.Context;

/**
 * Key-value books kept in the app's files, read and written as RxJava 1 observables.
 */
public class RxPaper {
    private static Context context;

    public static void init(Context context) {
        RxPaper.context = context.getApplicationContext();
    }
}
