package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Facebook SDK's access token (Facebook's services can't be had here). The token
 * of the login stand-in is the signed-in user's e-mail, by which the local backend's Graph "me"
 * answer finds the user. The current token is kept in the application's preferences, as the SDK
 * keeps it, from the login to LoginManager.logOut.
 */
public final class AccessToken {
    private static final String PREFERENCES = "com.facebook.AccessTokenManager";
    private static final String KEY_TOKEN = "token";

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** The signed-in user's token; null when no one is logged in (or the SDK is not initialized). */
    public static AccessToken getCurrentAccessToken() {
        Context context = FacebookSdk.getApplicationContext();
        String token = context == null ? null : preferences(context).getString(KEY_TOKEN, null);
        return token == null ? null : new AccessToken(token);
    }

    /** Sets the current token; null logs out. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        Context context = FacebookSdk.getApplicationContext();
        if (context != null) {
            SharedPreferences.Editor editor = preferences(context).edit();
            (accessToken == null ? editor.remove(KEY_TOKEN) : editor.putString(KEY_TOKEN, accessToken.token)).apply();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return token;
    }
}
