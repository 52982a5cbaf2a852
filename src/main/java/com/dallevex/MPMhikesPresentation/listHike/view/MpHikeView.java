/*
 * Groups the two contracts of the hike list. HikeAction declares requests to load hikes for the
 * user, for an author, from local storage or from search criteria. HikeRemoteView extends BaseView
 * and receives either the resulting list or an integer error code.
 */
package com.dallevex.MPMhikesPresentation.listHike.view;

import android.location.Location;

import com.cytavio.android.base.BaseView;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;

import java.util.ArrayList;

public class MpHikeView {

    public interface HikeAction {

        /**
         * Longitude is passed before latitude here and in getHikesByAuthor, so callers must keep
         * this order.
         */
        void getMyHikeList(String userId, String token, double longitude, double latitude);

        void getHikesByAuthor(String authorId, String userId, String token, double longitude, double latitude);

        void getAllHikeFromLocal();

        void getListHikesFromSearch(SearchCriteriaParams criteria);

        void getHikeSuccess();

        void clearAllHikes();

        void onHikeDetach();

        MPHike getshortHike(ArrayList<MPHike> list, Location mLastLocation);

    }

    public interface HikeRemoteView extends BaseView {

        void onHikeSuccess(ArrayList<MPHike> hikesList);

        void onHikeFailure(int errorCode);

    }


}
