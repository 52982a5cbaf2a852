/*
 * Sends an "entityDetails" request over the shared client channel and relays the outcome to one
 * optional listener. Code 100 with content counts as success, anything else as a failure or
 * timeout, and a null listener makes callbacks do nothing. It logs wall-clock times under the
 * "TimeHike" tag when the request is sent and when it succeeds, so the gap between the two lines
 * shows the round trip.
 */
package com.dallevex.MPMhikesPresentation.requests.entityDetails;

import android.util.Log;

import com.cytavio.android.base.RequestInteraction;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EntityDetailsManager implements Request.Callback<GetEntityDetailsRequest, EntityDetailsResponse> {

    private String TAG = EntityDetailsManager.class.getName();

    private GetEntityDetails aListener;

    public void sendGetEntityDetails(GetEntityDetailsRequest getEntityDetailsRequest){
        Log.i(TAG, "sendGetEntityDetails: ");
        RequestImpl request = new RequestImpl<>("entityDetails", getEntityDetailsRequest);
        // Allows 60000 ms (60 s), twice the carousel request's limit.
        MpMotwinFacade.getClientChannel().sendRequest(request, this, 60000L);
        Date date = new Date();
        Log.i("TimeHike", " sendGetEntityDetails   ====>" + sdf.format(date));
    }

    public void setEntityDetailsListener(GetEntityDetails aListener) {
        this.aListener = aListener;
    }

    public void removeListener() {
        this.aListener = null;
    }

    @Override
    public void requestDidSucceed(Request<GetEntityDetailsRequest, EntityDetailsResponse> request) {
        Date date = new Date();
        // Logs the mail field under the label Size; the ternary prints null rather than throwing
        // when content is absent.
        Log.i("TimeHike", " requestDidSucceed ====>" + sdf.format(date) + "Size ==> " + (request.getResponseContent() != null ? request.getResponseContent().getMail() : null));
        if (request.getCodeResponse() == 100 && aListener != null && request.getResponseContent() != null) {
            aListener.getEntityDetailsSucceeded(request.getResponseContent());
        } else {
            if (aListener != null)
                aListener.requestFailed(request.getCodeResponse(), request.getType());
        }
    }

    @Override
    public void requestDidFailWithError(Request<GetEntityDetailsRequest, EntityDetailsResponse> request, RequestError error) {
        if (aListener != null)
            aListener.requestFailed(request.getCodeResponse(), request.getType());
        Log.i("TimeHike", " requestEntity failed   ====>");
    }

    @Override
    public void requestDidTimeout(Request<GetEntityDetailsRequest, EntityDetailsResponse> request) {
        if (aListener != null)
            aListener.requestDidTimeOut(request.getType());
        // Uses the same text as the failure log, so the log alone cannot tell a timeout from an
        // error.
        Log.i("TimeHike", " requestEntity failed   ====>");
    }

    public interface GetEntityDetails extends RequestInteraction {
        void getEntityDetailsSucceeded(EntityDetailsResponse response);
    }

    /**
     * Being static, it is built at class load and ready before any instance method uses it, even
     * though it is declared last; the pattern gives 24-hour times.
     */
    private static final DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
}
