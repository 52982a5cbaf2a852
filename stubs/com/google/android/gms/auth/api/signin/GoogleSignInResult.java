package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' sign-in result (Google's services can't be had here): the account
 * on success, the status either way.
 */
public final class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "GoogleSignInResult " + status;
    }
}
