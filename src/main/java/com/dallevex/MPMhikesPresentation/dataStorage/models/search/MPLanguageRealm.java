/*
 * Realm copy of one search language, stored as a code and a readable description.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.search;

import io.realm.RealmObject;

/**
 * Realm copy of a search language (MPLanguage).
 */
public class MPLanguageRealm extends RealmObject {
    /**
     * Language code kept as given, with no format check.
     */
    private String code;
    private String description;

    public MPLanguageRealm() {
    }

    /**
     * Sets both fields in one call; the no-argument constructor serves Realm.
     */
    public MPLanguageRealm(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
