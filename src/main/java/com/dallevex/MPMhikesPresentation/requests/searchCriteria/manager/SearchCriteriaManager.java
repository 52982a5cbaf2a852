/*
 * Sends a "getSearchCriteria" request over the shared client channel and turns the three channel
 * callbacks into calls on one optional listener. The caller sets a listener, then calls
 * setSearchCriteriaResquest, and this object itself receives the result. A reply counts as success
 * only with code 100 and a non-null body. Every other outcome reaches the listener as
 * requestFailed or requestDidTimeOut, and all callbacks are dropped while no listener is set.
 */
package com.dallevex.MPMhikesPresentation.requests.searchCriteria.manager;

import com.cytavio.android.base.RequestInteraction;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.getHikes.model.GetHikesRequestContent;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPSearchCriteria;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

public class SearchCriteriaManager implements Request.Callback<GetHikesRequestContent, MPSearchCriteria> {

    private static final String TAG = SearchCriteriaManager.class.getSimpleName();
    private SearchCriteriaListener searchCriteriaListener;

    public interface SearchCriteriaListener extends RequestInteraction {
        public void searchCriteriaSuccess(MPSearchCriteria searchCriteria);
    }

    /**
     * Each call sends a new request with a 30000L timeout passed to the channel; replies come back
     * to this manager's callbacks, not to the caller.
     */
    public void setSearchCriteriaResquest(GetHikesRequestContent requestContent) {
        RequestImpl<GetHikesRequestContent, MPSearchCriteria> searchCriteriaRequest = new RequestImpl<>("getSearchCriteria", requestContent);
        MpMotwinFacade.getClientChannel().sendRequest(searchCriteriaRequest, this, 30000L);
    }


    public void setSearchCriteriaListener(SearchCriteriaListener searchCriteriaListener) {
        this.searchCriteriaListener = searchCriteriaListener;
    }

    public void removeSearchCriteriaListener() { this.searchCriteriaListener = null; }

    @Override
    public void requestDidSucceed(Request<GetHikesRequestContent, MPSearchCriteria> request) {
        // A reply with any other code, or with code 100 but an empty body, is reported as a
        // failure with the received code.
        if (request.getCodeResponse() == 100 && searchCriteriaListener != null && request.getResponseContent() != null) {
            searchCriteriaListener.searchCriteriaSuccess(request.getResponseContent());
        } else if (searchCriteriaListener != null) {
            searchCriteriaListener.requestFailed(request.getCodeResponse(), request.getType());
        }
    }

    @Override
    public void requestDidFailWithError(Request<GetHikesRequestContent, MPSearchCriteria> request, RequestError requestError) {
        if (searchCriteriaListener != null) {
            searchCriteriaListener.requestFailed(request.getCodeResponse(), request.getType());
        }
    }

    @Override
    public void requestDidTimeout(Request<GetHikesRequestContent, MPSearchCriteria> request) {
       if (searchCriteriaListener != null) {
           searchCriteriaListener.requestDidTimeOut(request.getType());
       }
    }
}
