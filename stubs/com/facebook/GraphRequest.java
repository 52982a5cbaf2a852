/*
 * Builds the me request's address from the parameters and the token, fetches it on a new thread,
 * and posts the parsed answer or an error text to the callback on the main thread.
 */
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dallevex.MPMhikesPresentation.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Facebook SDK's Graph API request (Facebook's services can't be had here): the
 * "me" request goes to https://graph.facebook.com/me as the app's server setting maps it
 * (Utils.mapUrl: the local backend answers it from its Users table), with the parameters and the
 * access token; the callback gets the answer on the main thread.
 */
public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing here, while the SDK's executeAsync returns the GraphRequestAsyncTask it
     * started.
     */
    public void executeAsync() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            GraphResponse response = execute();
            if (callback != null) {
                main.post(() -> callback.onCompleted(response.getJSONObject(), response));
            }
        }, "graph-request").start();
    }

    private GraphResponse execute() {
        Uri.Builder url = Uri.parse(Utils.mapUrl("https://graph.facebook.com/me")).buildUpon();
        for (String name : parameters.keySet()) {
            url.appendQueryParameter(name, String.valueOf(parameters.get(name)));
        }
        if (accessToken != null) {
            url.appendQueryParameter("access_token", accessToken.getToken());
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.build().toString()).openConnection();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(body);
                }
            }
            JSONObject answer = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            if (status >= 400) {
                JSONObject error = answer.optJSONObject("error");
                return new GraphResponse(null, error != null ? error.optString("message") : "HTTP " + status);
            }
            return new GraphResponse(answer, null);
        } catch (IOException | JSONException e) {
            return new GraphResponse(null, e.toString());
        }
    }
}
