package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dallevex.MPMhikesPresentation.utils.Utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Play services' Google sign-in screen (Google's services can't be had here): the
 * user that the app's setting signin.email names (Utils.getSetting) signs in, with that e-mail as
 * token; the profile comes from Google's user info address as the server setting maps it
 * (Utils.mapUrl: the local backend answers it from its Users table). It finishes at once with
 * RESULT_OK and the account, or, with no user set (the user backed out) or one the backend does
 * not know, with RESULT_CANCELED and a failed result (GoogleSignInApi.getSignInResultFromIntent).
 * Under Robolectric a test plays the system: it builds this activity with the intent that the app
 * started for a result and hands its result back to the app's activity.
 */
public class GoogleSignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String email = Utils.getSetting("signin.email");
        if (email == null) {
            answer(new Intent().putExtra(GoogleSignInApi.EXTRA_STATUS, GoogleSignInApi.SIGN_IN_CANCELLED));
            return;
        }
        new Thread(() -> {
            Intent data = signIn(email);
            runOnUiThread(() -> answer(data));
        }, "google-sign-in").start();
    }

    private void answer(Intent data) {
        boolean success = data.getIntExtra(GoogleSignInApi.EXTRA_STATUS, -1) == GoogleSignInApi.SUCCESS;
        setResult(success ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    private static Intent signIn(String email) {
        Intent data = new Intent();
        try {
            String url = Uri.parse(Utils.mapUrl("https://www.googleapis.com/oauth2/v3/userinfo")).buildUpon()
                    .appendQueryParameter("access_token", email).build().toString();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return data.putExtra(GoogleSignInApi.EXTRA_STATUS, GoogleSignInApi.SIGN_IN_FAILED);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            JSONObject user = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            return data.putExtra(GoogleSignInApi.EXTRA_STATUS, GoogleSignInApi.SUCCESS)
                    .putExtra(GoogleSignInApi.EXTRA_ID, user.optString("sub", null))
                    .putExtra(GoogleSignInApi.EXTRA_EMAIL, user.optString("email", null))
                    .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, user.optString("name", null))
                    .putExtra(GoogleSignInApi.EXTRA_FAMILY_NAME, user.optString("family_name", null))
                    .putExtra(GoogleSignInApi.EXTRA_PHOTO_URL, user.optString("picture", null));
        } catch (Exception e) {
            return data.putExtra(GoogleSignInApi.EXTRA_STATUS, GoogleSignInApi.SIGN_IN_FAILED);
        }
    }
}
