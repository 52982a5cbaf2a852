/*
 * Describes one criterion by id, name and two picture URLs, one for the enabled and one for the
 * disabled state, plus an active flag that callers can read or flip; it is Serializable so it can
 * be stored or passed whole.
 */
package com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model;

import java.io.Serializable;

public class MPCriteria implements Serializable
{
    /**
     * The flag is public and also exposed through isActive() and setActive(), so code may change
     * it either way; it starts false, and the four-argument constructor leaves it so.
     */
    public boolean isActive = false;
    private int criteriaId;
    private String name;
    private String pictureEnabledUrl;
    private String pictureDisabledUrl;

    public MPCriteria()
    {
    }

    public MPCriteria(int criteriaId, String name, String pictureEnabledUrl, String pictureDisabledUrl)
    {
        this.criteriaId = criteriaId;
        this.name = name;
        this.pictureEnabledUrl = pictureEnabledUrl;
        this.pictureDisabledUrl = pictureDisabledUrl;
    }

    /**
     * Works like the four-argument constructor but also sets the active flag in the same step.
     */
    public MPCriteria(int criteriaId, String name, String pictureEnabledUrl, String pictureDisabledUrl, boolean isActive)
    {
        this.criteriaId = criteriaId;
        this.name = name;
        this.pictureEnabledUrl = pictureEnabledUrl;
        this.pictureDisabledUrl = pictureDisabledUrl;
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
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

    /**
     * Prints each field on its own line but leaves out isActive, so two criteria that differ only
     * in that flag print the same.
     */
    @Override
    public String toString() {
        return "MPCriteria{" + "\n" +
                " criteriaId=" + criteriaId + "\n" +
                " , name='" + name + '\'' + "\n" +
                " , pictureEnabledUrl='" + pictureEnabledUrl + '\'' + "\n" +
                " , pictureDisabledUrl='" + pictureDisabledUrl + '\'' +
                '}';
    }

}
