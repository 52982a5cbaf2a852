/*
 * The manager is its own request callback and holds one replaceable listener. The listener set
 * when the answer arrives, not when the request was sent, is the one that receives it. A caller
 * sets a listener, sends, and calls removeListener when it goes away; every callback checks for
 * null, so answers that come after removal are dropped.
 */
package com.dallevex.MPMhikesPresentation.requests.getHikeDetails.manager;

import android.util.Log;

import com.cytavio.android.base.RequestInteraction;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.GetHikeDetailsRequestContent;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

/**
 * Sends the "getHikeDetails" request (one hike's presentation in a language) and reports its
 * outcome to at most one listener.
 */
public class GetHikeDetailsManager implements Request.Callback<GetHikeDetailsRequestContent, MPHikeDetails> {
    private static final String TAG = GetHikeDetailsManager.class.getSimpleName();
    /**
     * Only one listener at a time: setting another replaces it, including for requests already in
     * flight.
     */
    private GetHikeDetailsListener aListener;

    public void setHikeDetailsListener(GetHikeDetailsListener listener) {
        aListener = listener;
    }

    public void removeListener() {
        aListener = null;
    }

    /**
     * content must not be null, because its reference is read for the log before the request is
     * built. The shared client channel must also exist.
     */
    public void sendGetHikeDetailsRequest(GetHikeDetailsRequestContent content) {
        Log.i(TAG, "sendGetHikeDetailsRequest: " + content.getReference());
        RequestImpl<GetHikeDetailsRequestContent, MPHikeDetails> request = new RequestImpl<>("getHikeDetails", content);
        // The wait of 60000 is twice the 30000 used by the closest-hike and agenda requests.
        MpMotwinFacade.getClientChannel().sendRequest(request, this, 60000L);
    }

    @Override
    public void requestDidSucceed(Request<GetHikeDetailsRequestContent, MPHikeDetails> request) {
        // Success needs all three conditions: code 100, a listener, and content. For example, code
        // 100 with null content goes to requestFailed with 100, and so does any other code with
        // content present.
        if (request.getCodeResponse() == 100 && aListener != null && request.getResponseContent() != null) {
            aListener.getHikeDetailsSucceeded(request.getResponseContent());
        } else if (aListener != null) {
            aListener.requestFailed(request.getCodeResponse(), request.getType());
        }
    }

    @Override
    public void requestDidFailWithError(Request<GetHikeDetailsRequestContent, MPHikeDetails> request, RequestError error) {
        // The RequestError is not passed on; the listener gets the code and the request type only.
        if (aListener != null)
            aListener.requestFailed(request.getCodeResponse(), request.getType());
    }

    @Override
    public void requestDidTimeout(Request<GetHikeDetailsRequestContent, MPHikeDetails> request) {
        // A timeout passes only the request type, with no code.
        if (aListener != null)
            aListener.requestDidTimeOut(request.getType());
    }

    /**
     * The listener adds getHikeDetailsSucceeded to requestFailed and requestDidTimeOut, which it
     * inherits from RequestInteraction and which the callbacks above call.
     */
    public interface GetHikeDetailsListener extends RequestInteraction {
        void getHikeDetailsSucceeded(MPHikeDetails hikeDetails);
    }
}
