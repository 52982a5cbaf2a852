package com.dallevex.MPMhikesPresentation.searchHike.presenter;

import com.dallevex.MPMhikesPresentation.requests.getHikes.model.GetHikesRequestContent;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.manager.SearchCriteriaManager;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPSearchCriteria;
import com.dallevex.MPMhikesPresentation.searchHike.view.MpSearchActionView;
import com.dallevex.MPMhikesPresentation.searchHike.view.MpSearchRemoteView;

import java.util.Locale;

/** The search screen's presenter: asks for the entity's search criteria ("getSearchCriteria"). */
public class MpSearchPresenter implements MpSearchActionView, SearchCriteriaManager.SearchCriteriaListener {
    private final MpSearchRemoteView view;
    private final SearchCriteriaManager manager = new SearchCriteriaManager();

    public MpSearchPresenter(MpSearchRemoteView view) {
        this.view = view;
    }

    @Override
    public void sendRequestSearchCriteria(String entityId) {
        view.showProgress();
        manager.setSearchCriteriaListener(this);
        manager.setSearchCriteriaResquest(new GetHikesRequestContent(entityId, Locale.getDefault().getLanguage()));
    }

    @Override
    public void removeRequestListener() {
        manager.removeSearchCriteriaListener();
    }

    @Override
    public void onResetSettingsClicked() {
        view.resetAllSearchSettings();
    }

    @Override
    public void goToListHikeFragment(boolean displayList) {
        view.onSaveSearchCriteria();
        view.displayListMapFragment(displayList);
    }

    @Override
    public void searchCriteriaSuccess(MPSearchCriteria searchCriteria) {
        view.hideProgress();
        view.onSuccessSearchRequest(searchCriteria);
    }

    @Override
    public void requestFailed(int tag, String error) {
        view.hideProgress();
        view.onFailureSearchRequest();
    }

    @Override
    public void requestDidTimeOut(String identifier) {
        view.hideProgress();
        view.onTimeOutRequest();
    }
}
