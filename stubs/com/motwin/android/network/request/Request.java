// Stand-in for the Motwin client's request (com.motwin.android, not served by any registry): a named
// request with its content and, once answered, the answer's code (100 = success) and content.
package com.motwin.android.network.request;

public interface Request<C, R> {

    /** The request's name, e.g. "getHikes". */
    String getType();

    C getContent();

    int getCodeResponse();

    R getResponseContent();

    /** Told on the main thread of the outcome of ClientChannel.sendRequest. */
    interface Callback<C, R> {
        void requestDidSucceed(Request<C, R> request);

        void requestDidFailWithError(Request<C, R> request, RequestError error);

        void requestDidTimeout(Request<C, R> request);
    }
}
