package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Play services' OAuth token source (Google's services can't be had here): the token
 * of a signed-in account is its e-mail, by which the local backend's user info answer finds the
 * user (see GoogleSignInActivity).
 */
public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        if (account == null || account.name == null || account.name.isEmpty()) {
            throw new GoogleAuthException("BadUsername");
        }
        return account.name;
    }
}
