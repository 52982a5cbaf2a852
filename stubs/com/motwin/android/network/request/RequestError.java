// Stand-in for the Motwin client's request error (com.motwin.android): the error code and message
// a server answered instead of code 100.
package com.motwin.android.network.request;

public class RequestError {
    private final int code;
    private final String message;

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "RequestError{code=" + code + ", message=" + message + "}";
    }
}
