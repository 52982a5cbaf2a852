package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Stand-in for Play services' authentication error that the user can resolve through the
 * intent's screen (Google's services can't be had here; the token stand-in never needs it).
 */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
