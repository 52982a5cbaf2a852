// Stand-in for the Motwin client's request implementation (com.motwin.android): the request a
// caller builds, filled with the answer by the client channel.
package com.motwin.android.network.request;

public class RequestImpl<C, R> implements Request<C, R> {
    private final String type;
    private final C content;
    private int codeResponse;
    private R responseContent;

    public RequestImpl(String type, C content) {
        this.type = type;
        this.content = content;
    }

    /** Called by the client channel when the answer arrives. */
    public void setResponse(int code, R responseContent) {
        this.codeResponse = code;
        this.responseContent = responseContent;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public C getContent() {
        return content;
    }

    @Override
    public int getCodeResponse() {
        return codeResponse;
    }

    @Override
    public R getResponseContent() {
        return responseContent;
    }
}
