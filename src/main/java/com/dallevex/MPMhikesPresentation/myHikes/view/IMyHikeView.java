/*
 * Callbacks a hike-list presenter uses to report load and delete results back to its screen.
 */
package com.dallevex.MPMhikesPresentation.myHikes.view;

import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;

import java.util.List;

public interface IMyHikeView {
    void onLoadHikeSucces(List<MPHikeDetails> mpHikePresentationList);
    void onLoadHikeFaild();
    void onDeleteHikeSucces();
    void onDeleteHikeFaild();
}
