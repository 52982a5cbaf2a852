package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.Profile;

/**
 * Stand-in for the Facebook SDK's login manager (Facebook's services can't be had here): logs the
 * current user out (the login itself is the LoginButton stand-in's).
 */
public final class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /** Forgets the current access token and profile. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
