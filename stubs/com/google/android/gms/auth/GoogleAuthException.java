package com.google.android.gms.auth;

/**
 * Stand-in for Play services' authentication error (Google's services can't be had here).
 */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
