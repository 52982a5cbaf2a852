/*
 * sendReadMessage sends one "readMessage" request, holding the message id and read date, over the
 * facade's client channel with this object as callback. The channel then calls one of the three
 * callback methods, and each passes the outcome to the listener given at construction. The
 * presenter keeps no per-request state, so one instance can serve several sends.
 */
package com.dallevex.MPMhikesPresentation.messages.presenter;

import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.readMessage.ReadMessageListener;
import com.dallevex.MPMhikesPresentation.requests.readMessage.ReadMessageRequestContent;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

/**
 * Tells the server that a real-time message was read ("readMessage") and the listener how it went.
 */
public class ReadMessagePresenter implements Request.Callback<ReadMessageRequestContent, Integer> {
    private static final String READ_MESSAGE = "readMessage";
    /**
     * 30000 ms, a 30-second wait before requestDidTimeout.
     */
    private static final long READ_MESSAGE_TIMEOUT = 30000L;
    private final ReadMessageListener listener;

    public ReadMessagePresenter(ReadMessageListener listener) {
        this.listener = listener;
    }

    public void sendReadMessage(Integer idMessage, Long dateRead) {
        MpMotwinFacade.getClientChannel().sendRequest(new RequestImpl<ReadMessageRequestContent, Integer>(READ_MESSAGE,
                new ReadMessageRequestContent(idMessage, dateRead)), this, READ_MESSAGE_TIMEOUT);
    }

    @Override
    public void requestDidSucceed(Request<ReadMessageRequestContent, Integer> request) {
        // A null response becomes 0; the check comes first because unboxing a null Integer would
        // throw.
        listener.readMessageRequestSucceeded(request.getResponseContent() == null ? 0 : request.getResponseContent());
    }

    @Override
    public void requestDidFailWithError(Request<ReadMessageRequestContent, Integer> request, RequestError error) {
        listener.readMessageRequestFailed();
    }

    @Override
    public void requestDidTimeout(Request<ReadMessageRequestContent, Integer> request) {
        listener.readMessageRequestDidtimeOut();
    }
}
