// Stand-in for the Motwin client channel (com.motwin.android; the middleware's servers can't be
// had): sends each request by name, its content as JSON, to the local backend over loopback
// (POST <url>/request/<name>, answer {"code":..,"message":..,"content":..}) and calls the request's
// callback on the main thread: requestDidSucceed for code 100, with the content decoded into the
// response type the callback declares; requestDidFailWithError for another code; requestDidTimeout
// when no answer came within the timeout. connect() sends the app's version (POST <url>/connect);
// when the server answers with an update notice ({title, message, url, mandatory}), it broadcasts
// a ClientUpdateIntent through LocalBroadcastManager on the main thread, as the middleware does.
package com.motwin.android.network.clientchannel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.motwin.android.broadcast.ClientUpdateIntent;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ClientChannel {
    public static final int CODE_SUCCESS = 100;
    private static final AtomicInteger lastRequestId = new AtomicInteger();
    private static final ExecutorService network = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "motwin-network");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final String url;
    private final Gson gson = new Gson();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    /** url: the channel's base address on the backend; null when no server is set. */
    public ClientChannel(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public void connect() {
        JsonObject client = new JsonObject();
        client.addProperty("platform", "android");
        try {
            client.addProperty("versionCode", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            client.addProperty("versionCode", 0);
        }
        network.execute(() -> {
            try {
                JsonObject answer = gson.fromJson(post("/connect", client.toString(), 30000L), JsonObject.class);
                connected = true;
                if (answer != null && answer.has("content") && answer.get("content").isJsonObject()) {
                    JsonObject update = answer.getAsJsonObject("content");
                    ClientUpdateIntent intent = new ClientUpdateIntent(update.get("title").getAsString(), update.get("message").getAsString(),
                            update.get("url").getAsString(), update.get("mandatory").getAsBoolean());
                    mainThread.post(() -> LocalBroadcastManager.getInstance(context).sendBroadcast(intent));
                }
            } catch (IOException | RuntimeException e) {
                connected = false;
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Returns the request's id; the callback is told on the main thread. */
    public <C, R> int sendRequest(final Request<C, R> request, final Request.Callback<C, R> callback, long timeoutMs) {
        final int id = lastRequestId.incrementAndGet();
        final AtomicBoolean done = new AtomicBoolean();
        final Runnable timeout = () -> {
            if (done.compareAndSet(false, true)) {
                callback.requestDidTimeout(request);
            }
        };
        mainThread.postDelayed(timeout, timeoutMs);
        final String body = gson.toJson(request.getContent());
        network.execute(() -> {
            final int code;
            final Object content;
            final String message;
            try {
                JsonObject answer = gson.fromJson(post("/request/" + request.getType(), body, timeoutMs), JsonObject.class);
                code = answer.get("code").getAsInt();
                content = code == CODE_SUCCESS && answer.has("content")
                        ? gson.fromJson(answer.get("content"), responseType(callback)) : null;
                message = answer.has("message") ? answer.get("message").getAsString() : null;
            } catch (IOException | RuntimeException e) {
                Log.w("ClientChannel", "no answer to " + request.getType(), e);
                return; // the timeout tells the callback
            }
            mainThread.post(() -> {
                if (!done.compareAndSet(false, true)) {
                    return;
                }
                mainThread.removeCallbacks(timeout);
                deliver(request, callback, code, content, message);
            });
        });
        return id;
    }

    @SuppressWarnings("unchecked")
    private static <C, R> void deliver(Request<C, R> request, Request.Callback<C, R> callback, int code, Object content, String message) {
        if (request instanceof RequestImpl) {
            ((RequestImpl<C, R>) request).setResponse(code, (R) content);
        }
        if (code == CODE_SUCCESS) {
            callback.requestDidSucceed(request);
        } else {
            callback.requestDidFailWithError(request, new RequestError(code, message));
        }
    }

    /** The R of the Request.Callback<C, R> that the callback's class implements. */
    private static Type responseType(Object callback) {
        Type type = TypeToken.of(callback.getClass()).getSupertype((Class) Request.Callback.class).getType();
        Type response = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : null;
        return response instanceof Class || response instanceof ParameterizedType ? response : Object.class;
    }

    /** POSTs JSON to the channel's address + path and returns the answer's body. */
    public String post(String path, String json, long timeoutMs) throws IOException {
        if (url == null) {
            throw new IOException("no server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setConnectTimeout((int) Math.min(timeoutMs, Integer.MAX_VALUE));
        connection.setReadTimeout((int) Math.min(timeoutMs, Integer.MAX_VALUE));
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }
}
