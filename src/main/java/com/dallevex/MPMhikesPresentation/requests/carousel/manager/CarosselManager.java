/*
 * Sends a "kioskCarousel" request carrying a HikeClosestContent over the shared client channel and
 * relays the outcome to one optional listener. The manager passes itself as the callback, so the
 * channel answers through one of its three Request.Callback methods. A success with code 100 and
 * content first stamps the response's kiosk id onto every group, then hands the whole list over.
 * Any other outcome is reported as a failure or a timeout. Set the listener before sending: when
 * it is null or cleared by removeListener, callbacks are dropped.
 */
package com.dallevex.MPMhikesPresentation.requests.carousel.manager;

import android.util.Log;

import com.cytavio.android.base.RequestInteraction;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.carousel.model.ListHikeGroups;
import com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestContent;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

public class CarosselManager implements Request.Callback<HikeClosestContent, ListHikeGroups> {

    private static final String TAG = CarosselManager.class.getSimpleName();
    /**
     * Holds a single listener; a second call to setAllHikesListener replaces the first.
     */
    private GetListHikeListener aListener;

    public void setAllHikesListener(GetListHikeListener aListener) {
        this.aListener = aListener;
    }

    public void removeListener() {
        this.aListener = null;
    }

    public void sendHikeDetailRequest(HikeClosestContent hikeClosestContent){
        Log.i(TAG, "sendGetAllHikesManagerRequest: ");
        RequestImpl request = new RequestImpl<>("kioskCarousel", hikeClosestContent);
        // Times out after 30000 ms (30 s), after which requestDidTimeout runs instead.
        MpMotwinFacade.getClientChannel().sendRequest(request, this, 30000L);
    }

    @Override
    public void requestDidSucceed(Request<HikeClosestContent, ListHikeGroups> request) {
        // A success callback with any code other than 100, or with null content, goes to
        // requestFailed with that code.
        if (request.getCodeResponse() == 100 && aListener != null && request.getResponseContent() != null) {
            // Each group carries the kiosk id of the response
            request.getResponseContent().getHikeGroup().forEach(hikeGroup -> hikeGroup.setKioskId(request.getResponseContent().getKioskId()));
            aListener.getListHikeGroupsSucceeded(request.getResponseContent());
        } else {
            if (aListener != null)
                aListener.requestFailed(request.getCodeResponse(), request.getType());
        }
    }

    @Override
    public void requestDidFailWithError(Request<HikeClosestContent, ListHikeGroups> request, RequestError error) {
        if (aListener != null)
            aListener.requestFailed(request.getCodeResponse(), request.getType());
    }

    @Override
    public void requestDidTimeout(Request<HikeClosestContent, ListHikeGroups> request) {
        if (aListener != null)
            aListener.requestDidTimeOut(request.getType());
    }

    public interface GetListHikeListener extends RequestInteraction {
        void getListHikeGroupsSucceeded(ListHikeGroups response);
    }
}
