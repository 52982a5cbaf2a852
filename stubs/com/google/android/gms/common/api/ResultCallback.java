package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' result callback (Google's services can't be had here).
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
