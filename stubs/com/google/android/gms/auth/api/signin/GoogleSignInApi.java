package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' Google sign-in API (Google's services can't be had here). The
 * sign-in intent opens GoogleSignInActivity, which answers with the user of the app's
 * signin.email setting; the account of the last successful sign-in stays signed in (silentSignIn
 * answers it) until signOut or revokeAccess.
 */
public final class GoogleSignInApi {
    static final int SUCCESS = 0;
    static final int SIGN_IN_REQUIRED = 4;
    static final int SIGN_IN_FAILED = 12500;
    static final int SIGN_IN_CANCELLED = 12501;
    static final String EXTRA_STATUS = "googleSignInStatus";
    static final String EXTRA_ID = "googleSignInId";
    static final String EXTRA_EMAIL = "googleSignInEmail";
    static final String EXTRA_DISPLAY_NAME = "googleSignInDisplayName";
    static final String EXTRA_FAMILY_NAME = "googleSignInFamilyName";
    static final String EXTRA_PHOTO_URL = "googleSignInPhotoUrl";

    private static GoogleSignInAccount signedIn;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), GoogleSignInActivity.class);
    }

    /** The result that GoogleSignInActivity put in its answer; a successful one signs the account in. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        int status = data == null ? SIGN_IN_CANCELLED : data.getIntExtra(EXTRA_STATUS, SIGN_IN_CANCELLED);
        if (status != SUCCESS) {
            return new GoogleSignInResult(null, new Status(status));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_FAMILY_NAME), photoUrl == null ? null : Uri.parse(photoUrl));
        synchronized (GoogleSignInApi.class) {
            signedIn = account;
        }
        return new GoogleSignInResult(account, new Status(SUCCESS));
    }

    /** The account still signed in, else a result that asks for the sign-in screen. */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        synchronized (GoogleSignInApi.class) {
            return new OptionalPendingResult<>(signedIn != null ? new GoogleSignInResult(signedIn, new Status(SUCCESS))
                    : new GoogleSignInResult(null, new Status(SIGN_IN_REQUIRED)));
        }
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        synchronized (GoogleSignInApi.class) {
            signedIn = null;
        }
        return new PendingResult<>(new Status(SUCCESS));
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return signOut(client);
    }
}
