/*
 * Each request runs on a new thread of its own with no queue, so the priority set on the builder
 * has no effect, unlike the library, which schedules requests by priority.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's request (no registry serves the library): downloads a URL
 * to dirPath/fileName on a background thread with OkHttp, reporting progress and the end on the
 * main thread. A cancelled request stops and reports nothing more.
 */
public class ANRequest {
    private static final List<ANRequest> running = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final DownloadBuilder builder;
    private DownloadProgressListener progressListener;
    private volatile boolean cancelled;

    private ANRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public static void cancel(Object tag) {
        for (ANRequest request : running) {
            if (tag != null && tag.equals(request.builder.tag)) {
                request.cancelled = true;
                running.remove(request);
            }
        }
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void startDownload(DownloadListener listener) {
        running.add(this);
        new Thread(() -> download(listener), "download " + builder.fileName).start();
    }

    private void download(DownloadListener listener) {
        OkHttpClient client = builder.client != null ? builder.client : new OkHttpClient();
        File target = new File(builder.dirPath, builder.fileName);
        try (Response response = client.newCall(new Request.Builder().url(builder.url).build()).execute()) {
            if (!response.isSuccessful()) {
                finish(() -> listener.onError(new ANError(response.code(), response.message(), null)));
                return;
            }
            long total = response.body().contentLength();
            target.getParentFile().mkdirs();
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1 && !cancelled; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long bytes = done;
                    if (progressListener != null) {
                        post(() -> progressListener.onProgress(bytes, total < 0 ? bytes : total));
                    }
                }
            }
            finish(listener::onDownloadComplete);
        } catch (Exception e) {
            finish(() -> listener.onError(new ANError(0, String.valueOf(e.getMessage()), e)));
        }
    }

    private void finish(Runnable callback) {
        running.remove(this);
        post(callback);
    }

    private void post(Runnable callback) {
        mainHandler.post(() -> {
            if (!cancelled) {
                callback.run();
            }
        });
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private OkHttpClient client;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public DownloadBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /**
         * The percentage is ignored here: the library does not cancel a download that has already
         * passed this percentage, while this stub cancels at any point.
         */
        public DownloadBuilder setPercentageThresholdForCancelling(int percentage) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
