/*
 * Declares two nested interfaces for the home screen: one that a view implements to receive a list
 * of HikeGroup objects, and one for the actions a presenter exposes, each taking a Context, for
 * resume and stop hooks and for API fetches.
 */
package com.cytavio.android.home.view;

import android.content.Context;

import com.dallevex.MPMhikesPresentation.requests.carousel.model.HikeGroup;

import java.util.List;

public class HomeView {


    public interface HomeRemoteView {

        void loadSliderMenuByGPSOrder(List<HikeGroup> hikesGroupList );


    }

    public interface HomeAction {
        void onResumeHomePresenter(Context ctx);
        void onStopHomePresenter (Context ctx);
        void getAllHikesGroupFromApi(Context ctx);
        void getCountriesFromApi(Context ctx);
        void getLanguagesFromApi(Context ctx);
        void getHikeTypeListFromApi(Context ctx);
        void getAllPartenerTypesFromApi(Context ctx);
        void getAllCriteriaListFromApi(Context ctx);
        void getEntityDetailsFromApi(Context ctx);


    }
}
