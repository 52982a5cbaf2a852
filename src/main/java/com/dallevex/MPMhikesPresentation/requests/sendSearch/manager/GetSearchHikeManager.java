/*
 * A caller sets a listener and then sends criteria. The channel answers through one of the three
 * Request.Callback methods, and each forwards to the listener when one is set and otherwise drops
 * the outcome. Success needs code 100 and a non-null hikes list. Any other answer, an error or a
 * timeout reaches the listener as a failure or a timeout, with the request's type as its message.
 */
package com.dallevex.MPMhikesPresentation.requests.sendSearch.manager;

import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.getHikes.model.MPHikesResponse;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

import java.util.List;

/**
 * Sends the "sendSearch" request (the hikes that match the criteria) and reports its outcome to at
 * most one listener.
 */
public class GetSearchHikeManager implements Request.Callback<SearchCriteriaParams, MPHikesResponse> {
    /**
     * Read when the answer arrives, not when the request is sent, so the listener set at that
     * moment gets the outcome. Null drops every outcome.
     */
    private OnSearchHikeListener aListener;

    public void setSearchHikesListener(OnSearchHikeListener listener) {
        aListener = listener;
    }

    public void sendSearchHikesManagerRequest(SearchCriteriaParams criteria) {
        RequestImpl<SearchCriteriaParams, MPHikesResponse> request = new RequestImpl<>("sendSearch", criteria);
        // MpMotwinFacade.getClientChannel returns null before initSettings or after destroy, and a
        // null channel throws here. 30000 ms is the timeout handed to the channel.
        MpMotwinFacade.getClientChannel().sendRequest(request, this, 30000L);
    }

    @Override
    public void requestDidSucceed(Request<SearchCriteriaParams, MPHikesResponse> request) {
        if (aListener == null) {
            return;
        }
        // Example: code 100 with an empty hikes list still succeeds and passes the empty list on.
        // Code 100 with a null content or a null hikes list, or any other code, goes to
        // onRequestSearchHikeFailed with that code.
        if (request.getCodeResponse() == 100 && request.getResponseContent() != null && request.getResponseContent().getHikesList() != null) {
            aListener.onRequestSearchHikeSucceeded(request.getResponseContent().getHikesList(), request.getResponseContent());
        } else {
            aListener.onRequestSearchHikeFailed(request.getCodeResponse(), request.getType());
        }
    }

    @Override
    public void requestDidFailWithError(Request<SearchCriteriaParams, MPHikesResponse> request, RequestError error) {
        if (aListener != null)
            aListener.onRequestSearchHikeFailed(request.getCodeResponse(), request.getType());
    }

    @Override
    public void requestDidTimeout(Request<SearchCriteriaParams, MPHikesResponse> request) {
        if (aListener != null)
            aListener.ronRequestSearchHikeDidTimeOut(request.getType());
    }

    public interface OnSearchHikeListener {
        void onRequestSearchHikeSucceeded(List<MPHike> hikes, MPHikesResponse response);

        void onRequestSearchHikeFailed(int code, String message);

        void ronRequestSearchHikeDidTimeOut(String message);
    }
}
