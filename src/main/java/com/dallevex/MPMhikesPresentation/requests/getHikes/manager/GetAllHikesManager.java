/*
 * Sends the getHikes request through the shared client channel, with this manager as its callback,
 * and passes the outcome to one optional listener. Sending raises the application-wide
 * getAllHikesRequestInProgress flag. Each of the three callbacks lowers that flag first, even when
 * no listener is attached. The listener hears of success only when the response code is 100 and
 * the hike list is not null. Every other outcome goes to requestFailed or requestDidTimeOut, which
 * come from RequestInteraction.
 */
package com.dallevex.MPMhikesPresentation.requests.getHikes.manager;

import android.util.Log;

import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.cytavio.android.base.RequestInteraction;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.getHikes.model.GetHikesRequestContent;
import com.dallevex.MPMhikesPresentation.requests.getHikes.model.MPHikesResponse;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GetAllHikesManager implements Request.Callback<GetHikesRequestContent, MPHikesResponse> {
    private String TAG = GetAllHikesManager.class.getName();
    /**
     * Used only to stamp the send time in a log line.
     */
    private static final DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


    private GetAllHikesListener aListener;
    private GetHikesRequestContent hikeRequest;

    private int indexSize = 0;


    public GetAllHikesManager() {

    }


    /**
     * The request is kept in hikeRequest. The flag stays true until one of the callbacks below
     * runs, and the timeout is 60000 ms, which is 60 seconds.
     */
    public void sendGetAllHikesManagerRequest(GetHikesRequestContent hikeRequest) {
        Log.i(TAG, "sendGetAllHikesManagerRequest: ");
        this.hikeRequest = hikeRequest;
        MpSdkListMapApplication.getAllHikesRequestInProgress = true;
        RequestImpl<GetHikesRequestContent, MPHikesResponse> request = new RequestImpl<>("getHikes", hikeRequest);
        MpMotwinFacade.getClientChannel().sendRequest(request, this, 60000L);
        Date date = new Date();
        Log.i("TimeHike", " sendGetAllHikesManagerRequest   ====>" + sdf.format(date));
    }

    public void setAllHikesListener(GetAllHikesListener listener) {
        aListener = listener;
    }

    /**
     * Replies that arrive after this are dropped, but the callbacks still clear the in-progress
     * flag.
     */
    public void removeListener() {
        aListener = null;
    }

    public interface GetAllHikesListener extends RequestInteraction {
        void getAllHikesSucceeded(List<MPHike> aHikeList, MPHikesResponse response);
    }


    @Override
    public void requestDidSucceed(Request<GetHikesRequestContent, MPHikesResponse> request) {
        MpSdkListMapApplication.getAllHikesRequestInProgress = false;
        // Code 100 with a response body goes on to the list check. For example, code 100 with a
        // null hike list still ends in requestFailed(100, type). Any other code goes straight to
        // requestFailed with that code.
        if (request.getCodeResponse() == 100 && aListener != null && request.getResponseContent() != null) {
            if (request.getResponseContent().getHikesList() != null && aListener != null) {
                aListener.getAllHikesSucceeded(request.getResponseContent().getHikesList(), request.getResponseContent());
            } else if (aListener != null) {
                aListener.requestFailed(request.getCodeResponse(), request.getType());
            }
        } else if (aListener != null) {
            aListener.requestFailed(request.getCodeResponse(), request.getType());
        }

    }

    @Override
    public void requestDidFailWithError(Request<GetHikesRequestContent, MPHikesResponse> aRequest, RequestError anError) {
        // Errors report the request's own code and type through requestFailed, the same path a
        // non-100 code takes.
        MpSdkListMapApplication.getAllHikesRequestInProgress = false;
        if (aListener != null) {
            aListener.requestFailed(aRequest.getCodeResponse(), aRequest.getType());
        }
    }

    @Override
    public void requestDidTimeout(Request<GetHikesRequestContent, MPHikesResponse> aRequest) {
        MpSdkListMapApplication.getAllHikesRequestInProgress = false;
        if (aListener != null) {
            aListener.requestDidTimeOut(aRequest.getType());
        }
    }
}
