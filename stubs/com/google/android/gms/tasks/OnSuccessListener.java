package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task success listener (Google's services can't be had here).
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
