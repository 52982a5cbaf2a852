package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' sign-in options (Google's services can't be had here): the sign-in
 * stand-in gives every account field, so the options only exist to be handed over.
 */
public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
