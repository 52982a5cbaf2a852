package com.facebook.login.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's login button (Facebook's services can't be had here). A click
 * logs in the user that the app's setting signin.email names (Utils.getSetting), whose token is
 * that e-mail: the Graph "me" request (the local backend) gives the profile, the token and profile
 * become current and the registered callback gets the LoginResult. With no user set, the user has
 * backed out: the callback gets onCancel; a user the backend does not know gives onError.
 */
public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(view -> logIn());
    }

    /** Every permission is granted to the stand-in's user. */
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        String email = Utils.getSetting("signin.email");
        if (email == null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onCancel();
                }
            });
            return;
        }
        AccessToken accessToken = new AccessToken(email);
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
            if (object == null) {
                if (callback != null) {
                    callback.onError(new FacebookException(response.toString()));
                }
                return;
            }
            AccessToken.setCurrentAccessToken(accessToken);
            Profile.setCurrentProfile(new Profile(object.optString("id"), object.optString("first_name"), object.optString("last_name")));
            if (callback != null) {
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
