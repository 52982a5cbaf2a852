/*
 * A mutable holder with a no-arg constructor and setters. Each list stays null until it is set.
 * The getters and setters hand over the list itself rather than a copy, so a caller that changes a
 * returned list changes this answer too.
 */
package com.dallevex.MPMhikesPresentation.requests.searchCriteria.model;

import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;

import java.util.List;
/**
 * Answer of the "getSearchCriteria" request: the languages, criteria, activity types and countries of an entity's search.
 */
public class MPSearchCriteria {
    private List<MPLanguage> languages;
    /**
     * Reuses MPCriteria from the hike details model, so a search criterion and a hike's criterion
     * are the same type.
     */
    private List<MPCriteria> criteria;
    private List<MPActivityType> activityTypes;
    private List<MPCountry> countries;

    public MPSearchCriteria() {
    }

    public List<MPLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<MPLanguage> languages) {
        this.languages = languages;
    }

    public List<MPCriteria> getCriteria() {
        return criteria;
    }

    public void setCriteria(List<MPCriteria> criteria) {
        this.criteria = criteria;
    }

    public List<MPActivityType> getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(List<MPActivityType> activityTypes) {
        this.activityTypes = activityTypes;
    }

    public List<MPCountry> getCountries() {
        return countries;
    }

    public void setCountries(List<MPCountry> countries) {
        this.countries = countries;
    }
}
