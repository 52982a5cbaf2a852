/*
 * Sends a user GPS position to the server as an addUserPosition request on the shared client
 * channel and relays the outcome to at most one listener. Each of the three callbacks logs first,
 * then forwards only if a listener is set, so results that arrive after removeListener are dropped
 * silently.
 */
package com.cytavio.android.requests.addUserPosition;

import android.util.Log;

import com.cytavio.android.mootwinTools.RequestInteraction;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

public class SendPositionUserManager implements  Request.Callback<UserGpsPositionTracking,String>
{

    /**
     * Single listener slot: setListener replaces any earlier listener rather than adding another.
     */
    private  SendPositionUserListener       aRequestListener;

    public void sendRequest(UserGpsPositionTracking position)
    {
        Request<UserGpsPositionTracking, String> request = new RequestImpl<UserGpsPositionTracking, String>("addUserPosition", position);
        // This object is the callback, so the same instance receives the result of every request
        // it sends; 50000 is the timeout argument handed to the channel.
        MpMotwinFacade.getClientChannel().sendRequest(request, this, 50000);
    }

    @Override public void requestDidSucceed(Request<UserGpsPositionTracking, String> request)
    {
        Log.i("SendPosition", "requestDidSucceed"+ request.getCodeResponse());
        if (aRequestListener != null)
        {
            aRequestListener.PositionUserRequestSucceeded(request.getCodeResponse());
        }
    }

    @Override public void requestDidFailWithError(Request<UserGpsPositionTracking, String> request, RequestError requestError)
    {
        Log.i("SendPosition", "requestDidFailWithError");
        if (aRequestListener != null)
        {
            aRequestListener.requestFailed(requestError.getCode(), request.getType());
        }

    }

    @Override public void requestDidTimeout(Request<UserGpsPositionTracking, String> request)
    {
        Log.i("SendPosition", "requestDidTimeout");
        if (aRequestListener != null)
        {
            aRequestListener.requestDidTimeOut(request.getType());
        }

    }

    public void setListener(SendPositionUserListener listener)
    {
        aRequestListener = listener;
    }

    public void removeListener()
    {
        aRequestListener = null;
    }

    /**
     * requestFailed and requestDidTimeOut, called above, are inherited from RequestInteraction;
     * only the success callback with its response code is declared here.
     */
    public interface SendPositionUserListener extends RequestInteraction
    {
        public void PositionUserRequestSucceeded(int code);
    }

}
