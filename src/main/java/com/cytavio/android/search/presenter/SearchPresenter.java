/*
 * Reads cached languages, criteria, hike types and countries from StorageManager and passes them
 * to the search view, and relays reset and navigation requests back to it. Each cache loader
 * copies the stored entries into a fresh list, logs the size and then calls the matching view
 * method. The presenter keeps the view and context it was built with. The Context argument of each
 * method is ignored in favour of the stored one.
 */
package com.cytavio.android.search.presenter;

import android.content.Context;
import android.util.Log;

import com.cytavio.android.home.manager.StorageManager;
import com.cytavio.android.rest.model.CriterialApiResponse;
import com.cytavio.android.rest.model.HikeTypeListApiResponse;
import com.cytavio.android.rest.model.Language;
import com.cytavio.android.search.view.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchView.SearchAction {
    private static final String TAG = SearchPresenter.class.getSimpleName();

    private Context context;
    private SearchView.SearchRemoteView searchRemoteView;

    public SearchPresenter(SearchView.SearchRemoteView searchRemoteView, Context context) {
        this.context = context;
        this.searchRemoteView = searchRemoteView;
        // Tells the view onBackPressed as soon as the presenter is built, before anything is
        // loaded from cache.
        this.searchRemoteView.onBackPressed();
    }

    /**
     * Empty lifecycle hooks, since the presenter starts and releases nothing on resume or stop.
     */
    @Override
    public void onResumeSearchPresenter(Context context) {
    }


    @Override
    public void onStopSearchPresenter(Context context) {
    }

    @Override
    public void getLanguagesFromCache(Context context) {
        // A new list on each call, so the view receives its own list holding the cached entries
        // rather than the list StorageManager returned.
        List<Language> languageList = new ArrayList<>();
        languageList.clear();
        languageList.addAll(StorageManager.getInstance(this.context).getLanguageListFromCache());
        Log.e(TAG, "===>  languageList = " + languageList.size());
        searchRemoteView.loadAllLanguages(languageList);
    }

    @Override
    public void getAllCriteriaListFromCache(Context context) {
        List<CriterialApiResponse> criterialApiResponseList = new ArrayList<>();
        criterialApiResponseList.clear();
        criterialApiResponseList.addAll(StorageManager.getInstance(this.context).getCriteriaListFromCache());
        Log.e(TAG, "===> criterialApiResponseList = " + criterialApiResponseList.size());
        searchRemoteView.loadAllCriteria();
    }


    @Override
    public void getHikeTypeListFromCache(Context context) {
        List<HikeTypeListApiResponse> hikeTypeListApiResponses = new ArrayList<>();
        hikeTypeListApiResponses.clear();
        hikeTypeListApiResponses.addAll(StorageManager.getInstance(this.context).getHikeTypeListFromCache());
        Log.e(TAG, "===> hikeTypeListApiResponses = " + hikeTypeListApiResponses.size());
        searchRemoteView.loadAllHikeType(hikeTypeListApiResponses);


    }

    @Override
    public void getCountriesFromCache(Context context) {
        List<String> countriesList = new ArrayList<>();
        countriesList.clear();
        countriesList.addAll(StorageManager.getInstance(this.context).getCountriesListFromCache());
        Log.e(TAG, "===> countriesList = " + countriesList.size());
        searchRemoteView.loadAllCountries(countriesList);
    }

    @Override
    public void onResetSettingsClicked() {
        if (searchRemoteView != null) {
            searchRemoteView.resetAllSearchSettings();
        }
    }

    @Override
    public void goToListHikeFragment(boolean calledFromFilter) {
        // Has the view save the current criteria before showing the list/map fragment, and passes
        // calledFromFilter through unchanged.
        this.searchRemoteView.onSaveSearchCriteria();
        this.searchRemoteView.displayListMapFragment(calledFromFilter);

    }


}
