/*
 * A plain mutable bean. The full constructor sets every field; the no-arg constructor leaves the
 * strings and the list null and every int at 0. Each field has a plain getter and setter. The same
 * object is the content of GetSearchHikeManager's request and is handed from the search screens to
 * the result list. Implementing Serializable lets Java serialization write it whole, which
 * succeeds only if the criteria list's own class is serializable too.
 */
package com.dallevex.MPMhikesPresentation.requests.sendSearch.model;

import java.io.Serializable;
import java.util.List;

/**
 * The criteria of a hike search: entity, keywords, language, country and area, activity type, difficulty, duration range (minutes) and criteria ids.
 */
public class SearchCriteriaParams implements Serializable {
    private String entityId;
    private String searchKeywords;
    private String languageCode;
    private String country;
    private String administrativeArea;
    /**
     * Plain ints with no empty value: left unset, activityType and difficulty are 0, so 0 is what
     * an unset filter sends.
     */
    private int activityType;
    private int difficulty;
    /**
     * Nothing here checks that minDuration is at most maxDuration; both values go out exactly as
     * given.
     */
    private int minDuration;
    private int maxDuration;
    /**
     * The ids of the chosen criteria, stored as the given list itself, so later changes to that
     * list change this search.
     */
    private List<String> criteria;

    public SearchCriteriaParams() {
    }

    /**
     * Arguments go in field order. activityType, difficulty, minDuration and maxDuration are four
     * adjacent ints the compiler cannot tell apart, so a swapped pair still compiles.
     */
    public SearchCriteriaParams(String entityId, String searchKeywords, String languageCode, String country, String administrativeArea, int activityType, int difficulty, int minDuration, int maxDuration, List<String> criteria) {
        this.entityId = entityId;
        this.searchKeywords = searchKeywords;
        this.languageCode = languageCode;
        this.country = country;
        this.administrativeArea = administrativeArea;
        this.activityType = activityType;
        this.difficulty = difficulty;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.criteria = criteria;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getSearchKeywords() {
        return searchKeywords;
    }

    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public List<String> getCriteria() {
        return criteria;
    }

    public void setCriteria(List<String> criteria) {
        this.criteria = criteria;
    }
}
