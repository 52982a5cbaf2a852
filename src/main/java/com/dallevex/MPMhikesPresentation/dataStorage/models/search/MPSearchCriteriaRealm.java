/*
 * Realm root of the saved search filters: four lists holding languages, criteria, activity types
 * and countries. Countries hold their own region lists, so the whole filter tree hangs from one
 * record.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.search;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm copy of the search criteria (MPSearchCriteria).
 */
public class MPSearchCriteriaRealm extends RealmObject {
    /**
     * Each list stays null until its setter is called, so callers check null before reading.
     */
    private RealmList<MPLanguageRealm> languages;
    private RealmList<MPCriteriaSearchRealm> criteria;
    private RealmList<MPActivityTypeRealm> activityTypes;
    /**
     * Countries carry their own regions (MPCountryRealm.administrativeArea), so regions need no
     * list here.
     */
    private RealmList<MPCountryRealm> countries;

    public MPSearchCriteriaRealm() {
    }

    public RealmList<MPLanguageRealm> getLanguages() {
        return languages;
    }

    public void setLanguages(RealmList<MPLanguageRealm> languages) {
        this.languages = languages;
    }

    public RealmList<MPCriteriaSearchRealm> getCriteria() {
        return criteria;
    }

    public void setCriteria(RealmList<MPCriteriaSearchRealm> criteria) {
        this.criteria = criteria;
    }

    public RealmList<MPActivityTypeRealm> getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(RealmList<MPActivityTypeRealm> activityTypes) {
        this.activityTypes = activityTypes;
    }

    public RealmList<MPCountryRealm> getCountries() {
        return countries;
    }

    public void setCountries(RealmList<MPCountryRealm> countries) {
        this.countries = countries;
    }

}
