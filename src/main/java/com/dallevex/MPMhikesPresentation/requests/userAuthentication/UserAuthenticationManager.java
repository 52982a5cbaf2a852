/*
 * Sends a "userAuthentication" request over the shared client channel and forwards the result to
 * one optional listener. On success with code 100 and a body, the listener gets the profile fields
 * and token unpacked from the response as separate arguments. Errors and other codes become
 * requestFailed, and timeouts become requestDidTimeOut. Call setListener before sending, since a
 * callback that arrives with no listener is only logged.
 */
package com.dallevex.MPMhikesPresentation.requests.userAuthentication;

import android.util.Log;

import com.cytavio.android.base.RequestInteraction;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.userAuthentication.model.UserAuthenticationContent;
import com.dallevex.MPMhikesPresentation.requests.userAuthentication.model.UserAuthenticationResponse;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

public class UserAuthenticationManager implements Request.Callback<UserAuthenticationContent, UserAuthenticationResponse> {

    private static final String USER_AUTHENTICATION_REQUEST_TYPE = "userAuthentication";
    private int requestId = -1;
    /**
     * Passed to the channel as the request timeout; the search criteria request uses the same
     * 30000 value.
     */
    private static final int USER_AUTHENTICATION_REQUEST_TIMEOUT = 30000;
    /**
     * Typed by the nested UserAuthenticationListener below, which shadows the package-level
     * interface of the same name inside this class.
     */
    private UserAuthenticationListener aListener;


    /**
     * Success passes ten values taken one by one from the response, all strings except
     * dateNaissance, which is a long, with the token last; failures and timeouts come through the
     * inherited RequestInteraction methods.
     */
    public interface UserAuthenticationListener extends RequestInteraction {
        public void userAuthenticationSucceeded(String userId, String lastName, String firstName, String email, String msg, String genre, String codePostal, String imageProfileUrl, long dateNaissance, String token);
    }

    public void sendUserAuthenticationRequest(UserAuthenticationContent userAuthenticationContent) {

        RequestImpl<UserAuthenticationContent, UserAuthenticationResponse> resquest = new RequestImpl<>(UserAuthenticationManager.USER_AUTHENTICATION_REQUEST_TYPE, userAuthenticationContent);
        MpMotwinFacade.getClientChannel().sendRequest(resquest, this, USER_AUTHENTICATION_REQUEST_TIMEOUT);
    }

    public void setListener(UserAuthenticationListener theListener) {

        this.aListener = theListener;
    }

    private String userId;
    private String lastName;
    private String firstName;
    private String email;
    private String msg;
    private String genre;
    private long dateNaissance;
    private String codePostal;
    private String imageProfileUrl;

    @Override
    public void requestDidSucceed(Request<UserAuthenticationContent, UserAuthenticationResponse> theRequest) {

        Log.i("UserAuthentication", "requestDidSucceed: ");
        // All three conditions must hold; with a listener set, a code other than 100 or a null
        // body is reported through requestFailed with the received code and the request type.
        if (theRequest.getCodeResponse() == 100 && aListener != null && theRequest.getResponseContent() != null) {
            aListener.userAuthenticationSucceeded(
                    theRequest.getResponseContent().getUserId(),
                    theRequest.getResponseContent().getLastName(),
                    theRequest.getResponseContent().getFirstName(),
                    theRequest.getResponseContent().getEmail(),
                    theRequest.getResponseContent().getMsg(),
                    theRequest.getResponseContent().getGenre(),
                    theRequest.getResponseContent().getCodePostal(),
                    theRequest.getResponseContent().getImageProfileUrl(),
                    theRequest.getResponseContent().getDateNaissance(),
                    theRequest.getResponseContent().getToken()

            );
        } else if (aListener != null) {
            aListener.requestFailed(theRequest.getCodeResponse(), theRequest.getType());
        }
    }

    @Override
    public void requestDidFailWithError(Request<UserAuthenticationContent, UserAuthenticationResponse> theRequest, RequestError theRequestError) {
        Log.i("UserAuthentication", "requestDidFailWithError: ");
        if (aListener != null) {
            aListener.requestFailed(theRequest.getCodeResponse(), theRequest.getType());
        }
    }

    /**
     * Only the request type is handed to the listener on timeout.
     */
    @Override
    public void requestDidTimeout(Request<UserAuthenticationContent, UserAuthenticationResponse> theRequest) {
        Log.i("UserAuthentication", "requestDidTimeout: ");
        theRequest.getResponseContent();
        theRequest.getContent();
        theRequest.getType();
        theRequest.getCodeResponse();
        if (aListener != null) {
            aListener.requestDidTimeOut(theRequest.getType());
        }
    }

}
