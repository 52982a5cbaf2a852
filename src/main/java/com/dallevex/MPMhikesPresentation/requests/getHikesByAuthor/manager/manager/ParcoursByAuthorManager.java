/*
 * Sends the getHikesByAuthor request through the shared client channel and forwards each outcome
 * to an optional ParcoursByAuthorListener. Success does not depend on the response code. It
 * depends only on getting a response with a non-null hike list, and the code is passed to the
 * listener as it came. Errors and timeouts call their own listener methods, which take no
 * arguments.
 */
package com.dallevex.MPMhikesPresentation.requests.getHikesByAuthor.manager.manager;

import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.getHikes.model.MPHikesResponse;
import com.dallevex.MPMhikesPresentation.requests.getHikesByAuthor.manager.listener.ParcoursByAuthorListener;
import com.dallevex.MPMhikesPresentation.requests.getHikesByAuthor.manager.model.GetHikesByAuthorRequestContent;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

public class ParcoursByAuthorManager implements Request.Callback<GetHikesByAuthorRequestContent, MPHikesResponse> {

    ParcoursByAuthorListener aListener;
    public static final String GET_HIKES_BY_AUTHOR = "getHikesByAuthor";

    /**
     * Timeout passed to sendRequest, in milliseconds, so 10 seconds.
     */
    private static final int GET_HIKES_BY_AUTHOR_TIMEOUT = 10000;
    /**
     * Holds -1 until a request is sent, then the value sendRequest returns. Each new send
     * overwrites it.
     */
    private int requestId = -1;

    /**
     * Replies that arrive while no listener is set are dropped, so setProfilAuthorListener has to
     * be called first if the result matters.
     */
    public void getProfilAuthorByIdRequest(GetHikesByAuthorRequestContent getAuthorByIdRequestContent) {
        RequestImpl<GetHikesByAuthorRequestContent, MPHikesResponse> request = new RequestImpl<GetHikesByAuthorRequestContent, MPHikesResponse>(GET_HIKES_BY_AUTHOR, getAuthorByIdRequestContent);
        requestId = MpMotwinFacade.getClientChannel().sendRequest(request, this, GET_HIKES_BY_AUTHOR_TIMEOUT);
    }

    public void setProfilAuthorListener(ParcoursByAuthorListener listener) {
        aListener = listener;
    }


    @Override
    public void requestDidSucceed(Request<GetHikesByAuthorRequestContent, MPHikesResponse> aRequest) {
        MPHikesResponse response = aRequest.getResponseContent();
        // The code is read even when the response is null and is passed on unchanged. For example,
        // a code other than 100 still reaches the success method if the hike list is present.
        int code = aRequest.getCodeResponse();
        if (null != aListener) {
            // A missing response or a null hike list counts as failure, while an empty list is
            // still delivered as success.
            if (response != null && response.getHikesList() != null) {
                aListener.getParcoursByAuthorRequestSucceeded(response, code);
            } else {
                aListener.getParcoursByAuthorRequestFailed();
            }
        }
    }

    @Override
    public void requestDidFailWithError(Request<GetHikesByAuthorRequestContent, MPHikesResponse> aRequest, RequestError anError) {
        // The RequestError is not passed on, so the listener learns only that the request failed.
        if (null != aListener) {
            aListener.getParcoursByAuthorRequestFailed();
        }
    }

    @Override
    public void requestDidTimeout(Request<GetHikesByAuthorRequestContent, MPHikesResponse> aRequest) {
        // A timeout has its own listener method, so callers can tell it apart from an error.
        if (null != aListener) {
            aListener.getParcoursByAuthorRequestDidtimeOut();
        }
    }


}
