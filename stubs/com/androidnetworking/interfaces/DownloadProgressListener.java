package com.androidnetworking.interfaces;

/**
 * Stand-in for Fast Android Networking's progress listener (called on the main thread).
 */
public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
