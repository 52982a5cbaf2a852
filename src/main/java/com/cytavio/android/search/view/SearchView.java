/*
 * Groups the two contracts of the search screen. SearchAction is what the view asks of its
 * presenter, and SearchRemoteView is what the presenter calls back on the view. Cache loaders in
 * SearchAction end in the matching load methods of SearchRemoteView. Reset and navigation requests
 * follow the same path, from presenter to view.
 */
package com.cytavio.android.search.view;

import android.content.Context;

import com.cytavio.android.rest.model.HikeTypeListApiResponse;
import com.cytavio.android.rest.model.Language;

import java.util.List;

public class SearchView {

    public interface SearchAction {
        void onResumeSearchPresenter(Context context);
        void onStopSearchPresenter(Context context);
        void getLanguagesFromCache(Context applicationContext);
        void getAllCriteriaListFromCache(Context applicationContext);
        void getHikeTypeListFromCache(Context applicationContext);
        void getCountriesFromCache(Context applicationContext);
        void onResetSettingsClicked();
        void goToListHikeFragment(boolean center_map);
    }

    public interface SearchRemoteView {
        void loadAllLanguages(List<Language> languageList);
        void loadAllCriteria();
        void loadAllHikeType(List<HikeTypeListApiResponse> hikeTypeListApiResponses);
        void loadAllCountries(List<String> countriesList);

        void onSaveSearchCriteria();
        void initSettings();
        void resetAllSearchSettings();
        void onBackPressed();
        void displayListMapFragment(boolean calledFromFilter);

    }
}
