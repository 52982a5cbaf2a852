/*
 * The search screens receive each kind of criterion through its own method, one list per call.
 * Unlike the other lists, regions arrive as plain strings with no model type.
 */
package com.dallevex.MPMhikesPresentation.searchHike.callback;

import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPActivityType;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPCountry;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPLanguage;

import java.util.List;

/** The search criteria as MPSearchManager reads them back from Realm. */
public interface OnSearchDataInteraction {
    void onLanguageListLoaded(List<MPLanguage> languages);

    void onActivitiesListLoaded(List<MPActivityType> activityTypes);

    void onCountryListLoaded(List<MPCountry> countries);

    void onCriteriaListLoaded(List<MPCriteria> criteria);

    void onRegionListLoaded(List<String> regions);
}
