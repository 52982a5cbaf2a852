package com.facebook;

/**
 * Stand-in for the Facebook SDK's result callback (Facebook's services can't be had here): how a
 * login or a share ends.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
