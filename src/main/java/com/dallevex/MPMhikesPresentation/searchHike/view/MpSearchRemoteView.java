package com.dallevex.MPMhikesPresentation.searchHike.view;

import com.cytavio.android.base.BaseView;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPSearchCriteria;

public interface MpSearchRemoteView extends BaseView {
    void onSuccessSearchRequest(MPSearchCriteria criteria);

    void onFailureSearchRequest();

    void onTimeOutRequest();

    void onSaveSearchCriteria();

    void displayListMapFragment(boolean displayList);

    void resetAllSearchSettings();
}
