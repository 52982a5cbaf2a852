/*
 * Stores one language entry as a Realm object, linked from HikeDetailsRealm's mpHikeLanguageRealms
 * list. Its field names and constructor signature match MPHikeLanguage one for one.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.languages;

import io.realm.RealmObject;

/**
 * Realm copy of an MPHikeLanguage.
 */
public class MPHikeLanguageRealm extends RealmObject {
    /**
     * Without a primary key, Realm allows several rows with the same languageId, so copying one
     * language for two hikes can leave two rows with that id.
     */
    private int languageId;
    private String code;
    private String flag;
    private String languageName;
    private boolean isActive;

    public MPHikeLanguageRealm() {
    }

    /**
     * As in MPHikeLanguage, languageName comes before flag in the parameters.
     */
    public MPHikeLanguageRealm(int languageId, String code, String languageName, String flag, boolean isActive) {
        this.languageId = languageId;
        this.code = code;
        this.languageName = languageName;
        this.flag = flag;
        this.isActive = isActive;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

}
