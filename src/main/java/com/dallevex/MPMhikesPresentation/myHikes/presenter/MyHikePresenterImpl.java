/*
 * Connects local hike storage to the view's callbacks. loadMyHikes keeps only the stored hikes
 * flagged as downloaded. deleteHike removes a hike's data and clears its downloaded flag. Both
 * answer the view synchronously, from inside the call.
 */
package com.dallevex.MPMhikesPresentation.myHikes.presenter;

import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.HikeDetailsRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.myHikes.view.IMyHikeView;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MyHikePresenterImpl implements IMyHikePresenter {

    IMyHikeView mIMyHikeView;

    public MyHikePresenterImpl(IMyHikeView mIMyHikeView) {
        this.mIMyHikeView = mIMyHikeView;
    }

    @Override
    public void loadMyHikes() {
        List<MPHikeDetails> mpHikeDetailsList = getDownloadedHIke(DataUtils.getAllHikePresentationFromLocal());
        mIMyHikeView.onLoadHikeSucces(mpHikeDetailsList);
    }

    /**
     * Keeps input order and returns a new list; an empty input gives an empty list, which the view
     * shows as its empty state.
     */
    private List<MPHikeDetails> getDownloadedHIke(List<MPHikeDetails> hikePresentationsFromLocal) {
        List<MPHikeDetails> hikePresentationsList = new ArrayList<>();
        for (MPHikeDetails hikeDetails : hikePresentationsFromLocal) {
            if (DataUtils.isDownloadedDetailsHikeRealm(hikeDetails.getReference())) {
                hikePresentationsList.add(hikeDetails);
            }
        }
        return hikePresentationsList;
    }

    @Override
    public void deleteHike(final String reference) {
        // The view is told the deletion succeeded in every case once both steps have been issued.
        DataUtils.deleteHike(reference);
        UpdateDownlodedStateRealm(reference,false);
        mIMyHikeView.onDeleteHikeSucces();
    }
    /**
     * Looks the reference up first among MPHikeRealm objects and, only if none matches, among
     * HikeDetailsRealm objects. Just the first match is updated, and when neither has the
     * reference nothing changes. The change runs as an asynchronous Realm transaction.
     */
    public void UpdateDownlodedStateRealm(final String reference, final boolean downloaded) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransactionAsync(realmLocal -> {
                MPHikeRealm mpHikeRealm = realmLocal.where(MPHikeRealm.class).equalTo("reference", (reference)).findFirst();
                if (mpHikeRealm != null)
                    mpHikeRealm.setDownloaded(downloaded);
                else {
                    HikeDetailsRealm mpHikeDetailsRealm = realmLocal.where(HikeDetailsRealm.class).equalTo("reference", (reference)).findFirst();
                    if (mpHikeDetailsRealm != null)
                        mpHikeDetailsRealm.setDownloaded(downloaded);
                }

            });

        }
    }
}
