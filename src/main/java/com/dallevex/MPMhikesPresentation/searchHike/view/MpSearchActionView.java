package com.dallevex.MPMhikesPresentation.searchHike.view;

public interface MpSearchActionView {
    void sendRequestSearchCriteria(String entityId);

    void removeRequestListener();

    void onResetSettingsClicked();

    void goToListHikeFragment(boolean displayList);
}
