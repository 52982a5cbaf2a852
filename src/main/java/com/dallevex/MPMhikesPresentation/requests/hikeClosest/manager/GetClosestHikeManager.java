/*
 * Like the hike details manager, this one is its own callback with a single replaceable listener,
 * read when the answer arrives. Callers set the listener, send, and remove it when they go away;
 * every callback checks for null, so late answers after removal are dropped.
 */
package com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager;

import android.util.Log;

import com.cytavio.android.base.RequestInteraction;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestContent;
import com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestResponse;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

/**
 * Sends the "hikeClosest" request (the entity's hike nearest to a position) and reports its
 * outcome to at most one listener.
 */
public class GetClosestHikeManager implements Request.Callback<HikeClosestContent, HikeClosestResponse> {
    private static final String TAG = GetClosestHikeManager.class.getSimpleName();
    /**
     * Only one listener at a time; a new one replaces the old, including for requests already in
     * flight.
     */
    private GetClosestHikeListener aListener;

    public void setClosestHikeListener(GetClosestHikeListener listener) {
        aListener = listener;
    }

    public void removeListener() {
        aListener = null;
    }

    /**
     * Unlike the details manager, this does not read content before sending, so nothing here
     * checks it for null. The shared client channel must exist.
     */
    public void sendGetClosestHikeManagerRequest(HikeClosestContent content) {
        Log.i(TAG, "sendGetClosestHikeManagerRequest: ");
        RequestImpl<HikeClosestContent, HikeClosestResponse> request = new RequestImpl<>("hikeClosest", content);
        // The wait of 30000 is half the 60000 used for hike details.
        MpMotwinFacade.getClientChannel().sendRequest(request, this, 30000L);
    }

    @Override
    public void requestDidSucceed(Request<HikeClosestContent, HikeClosestResponse> request) {
        // A success is reported only with code 100, a listener and content. For example, code 100
        // with null content reaches requestFailed with 100, and so does any other code.
        if (request.getCodeResponse() == 100 && aListener != null && request.getResponseContent() != null) {
            aListener.getClosestHikeucceeded(request.getResponseContent());
        } else if (aListener != null) {
            aListener.requestFailed(request.getCodeResponse(), request.getType());
        }
    }

    @Override
    public void requestDidFailWithError(Request<HikeClosestContent, HikeClosestResponse> request, RequestError error) {
        // The RequestError is dropped; the listener gets only the code and the type.
        if (aListener != null)
            aListener.requestFailed(request.getCodeResponse(), request.getType());
    }

    @Override
    public void requestDidTimeout(Request<HikeClosestContent, HikeClosestResponse> request) {
        // A timeout passes the request type only.
        if (aListener != null)
            aListener.requestDidTimeOut(request.getType());
    }

    /**
     * Adds the success call to the requestFailed and requestDidTimeOut it inherits from
     * RequestInteraction.
     */
    public interface GetClosestHikeListener extends RequestInteraction {
        void getClosestHikeucceeded(HikeClosestResponse response);
    }
}
