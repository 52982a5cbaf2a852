package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

/**
 * Stand-in for Play services' signed-in Google account (Google's services can't be had here): the
 * user's id, e-mail, names and picture, as the sign-in stand-in (GoogleSignInActivity) got them
 * from the local backend.
 */
public final class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final String familyName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String id, String email, String displayName, String familyName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public Account getAccount() {
        return email == null ? null : new Account(email, "com.google");
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    /** The full name. */
    public String getDisplayName() {
        return displayName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
