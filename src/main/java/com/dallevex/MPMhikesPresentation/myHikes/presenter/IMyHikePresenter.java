package com.dallevex.MPMhikesPresentation.myHikes.presenter;

/** What the my-hikes screen asks of its presenter: the downloaded hikes, and deleting one. */
public interface IMyHikePresenter {
    void loadMyHikes();

    void deleteHike(String reference);
}
