package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task failure listener (Google's services can't be had here).
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
