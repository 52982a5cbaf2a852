/*
 * Callbacks a view implements to receive results for three separate loads: the partner list, the
 * criteria list and the hike details, each with its own success method carrying data and a failure
 * method carrying none.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.view;

import com.cytavio.android.base.BaseView;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPPartner;

import java.util.List;

public interface MpDetailHikesRemoteView extends BaseView {

    void onPartnersSuccess(List<MPPartner> partnersList);

    void onPartnersFailure();

    void onCriteriaSuccess(List<MPCriteria> criteriaList);

    void onCriteriaFailure();

    void onSuccessLoadHike(MPHikeDetails hikeDetails);

    void onFailureLoadHike();
}
