package com.dallevex.MPMhikesPresentation.requests.getAnimations;

import android.util.Log;

import com.cytavio.android.base.RequestInteraction;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.getAnimations.model.Animation;
import com.dallevex.MPMhikesPresentation.requests.getAnimations.model.AnimationRequesResponse;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

import java.util.List;

/**
 * The request content is the hike reference string. Only the animation list inside the response is
 * handed to the listener, not the wrapper.
 */
public class GetAnimationsManager implements Request.Callback<String, AnimationRequesResponse> {

    private static final String GET_ANIMATIONS_REQUEST_TYPE = "getAnimations";
    /**
     * Timeout in milliseconds: 30000 is 30 s.
     */
    private static final int GET_ANIMATIONS_REQUEST_TIMEOUT = 30000;

    /** Listener to be called after the request */
    private GetAnimationsListener aListener;

    /** Send the get animations request */
    public void sendGetAnimationsRequest(String referenceHike) {
        RequestImpl request = new RequestImpl<>(GET_ANIMATIONS_REQUEST_TYPE, referenceHike);
        MpMotwinFacade.getClientChannel().sendRequest(request, this, GET_ANIMATIONS_REQUEST_TIMEOUT);
    }

    /**
     * Replaces any previous listener. Passing null stops callbacks, since every callback checks
     * for a listener first.
     */
    public void setListener(GetAnimationsListener listener) {
        this.aListener = listener;
    }

    /** Called when the request is successful */
    @Override
    public void requestDidSucceed(Request<String, AnimationRequesResponse> request) {
        // The listener gets the list from getListAnimation as is; an answer without code 100 or
        // content is a failure.
        if (request.getCodeResponse() == 100 && aListener != null && request.getResponseContent() != null)
            aListener.getAnimationSucceeded(request.getResponseContent().getListAnimation());
        else if (aListener != null)
            aListener.requestFailed(request.getCodeResponse(), request.getType());
    }

    /** Called when the request fails */
    @Override
    public void requestDidFailWithError(Request<String, AnimationRequesResponse> request, RequestError error) {
        Log.i("GetAnimations", "requestDidFailWithError: ");
        if (aListener != null)
            aListener.requestFailed(request.getCodeResponse(), request.getType());
    }

    /** Called when the request times out */
    @Override
    public void requestDidTimeout(Request<String, AnimationRequesResponse> request) {
        Log.i("GetAnimations", "requestDidTimeout: ");
        if (aListener != null)
            aListener.requestDidTimeOut(request.getType());
    }

    /** Interface to define the get animations listener */
    public interface GetAnimationsListener extends RequestInteraction {
        public void getAnimationSucceeded(List<Animation> animations);
    }
}
