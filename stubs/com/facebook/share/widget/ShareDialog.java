package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's share dialog (Facebook's services can't be had here): a shown
 * content is kept in memory (shared) as posted, and the registered callback gets onSuccess on the
 * main thread.
 */
public final class ShareDialog {
    /** Every content shown, in order. */
    public static final List<ShareLinkContent> shared = Collections.synchronizedList(new ArrayList<>());

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        shared.add(content);
        FacebookCallback<Sharer.Result> callback = this.callback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new Sharer.Result()));
        }
    }
}
