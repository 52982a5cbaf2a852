package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's error: the HTTP code (0 when no answer came) and a detail.
 */
public class ANError extends Exception {
    private final int errorCode;

    public ANError(int errorCode, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
