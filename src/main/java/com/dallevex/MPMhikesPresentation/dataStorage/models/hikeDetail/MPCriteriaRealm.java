/*
 * Stores one criterion as a Realm object with an id, a name and two picture URL strings, one for
 * the enabled state and one for the disabled state; HikeDetailsRealm links to these through its
 * mpCriteriaRealms list.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail;

import io.realm.RealmObject;

/**
 * Realm copy of a hike criterion (MPCriteria).
 */
public class MPCriteriaRealm extends RealmObject {
    /**
     * No primary key is declared, so Realm does not keep criteriaId unique, and the same criterion
     * copied twice becomes two rows.
     */
    private int criteriaId;
    private String name;
    private String pictureEnabledUrl;
    private String pictureDisabledUrl;

    public MPCriteriaRealm() {
    }

    public MPCriteriaRealm(int criteriaId, String name, String pictureEnabledUrl, String pictureDisabledUrl) {
        this.criteriaId = criteriaId;
        this.name = name;
        this.pictureEnabledUrl = pictureEnabledUrl;
        this.pictureDisabledUrl = pictureDisabledUrl;
    }

    public int getCriteriaId() {
        return criteriaId;
    }

    public void setCriteriaId(int criteriaId) {
        this.criteriaId = criteriaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureEnabledUrl() {
        return pictureEnabledUrl;
    }

    public void setPictureEnabledUrl(String pictureEnabledUrl) {
        this.pictureEnabledUrl = pictureEnabledUrl;
    }

    public String getPictureDisabledUrl() {
        return pictureDisabledUrl;
    }

    public void setPictureDisabledUrl(String pictureDisabledUrl) {
        this.pictureDisabledUrl = pictureDisabledUrl;
    }

}
