package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' status of a call (Google's services can't be had here): its code,
 * 0 for success.
 */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
