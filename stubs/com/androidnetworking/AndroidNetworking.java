package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Stand-in for Fast Android Networking (no registry serves it): the file download the app calls,
 * done with OkHttp (see ANRequest), and its cancelling by tag.
 */
public class AndroidNetworking {

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    public static void cancel(Object tag) {
        ANRequest.cancel(tag);
    }
}
