/*
 * Describes one criterion as Gson reads it: id, name and the two picture addresses come from
 * underscore keys, plus an active flag that toString lists first.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CriterialApiResponse implements Serializable {




    /**
     * Primitive int, so a missing id reads as 0 rather than null and cannot be told apart from a
     * real 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    /**
     * No SerializedName, so Gson fills it only from a key named active; otherwise it stays false
     * until setActive changes it.
     */
    private boolean active;

    /**
     * Both picture addresses are stored independently; this class never chooses between them by
     * the active flag.
     */
    @SerializedName("picture_enabled_url")
    private String pictureEnabledUrl;

    @SerializedName("picture_disabled_url")
    private String pictureDisabledUrl;



    /**
     * No side effects: toggling active leaves the picture fields untouched.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return "CriterialApiResponse{" +
                "active=" + active +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", pictureEnabledUrl='" + pictureEnabledUrl + '\'' +
                ", pictureDisabledUrl='" + pictureDisabledUrl + '\'' +
                '}';
    }

    public boolean isActive() {
        return active;
    }

    /**
     *
     * @return
     * The id
     */
    public int getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The picture_enabled_url
     */
    public String getPictureEnabledUrl() {
        return pictureEnabledUrl;
    }

    /**
     *
     * @param pictureEnabledUrl
     * The picture_enabled_url
     */
    public void setPictureEnabledUrl(String pictureEnabledUrl) {
        this.pictureEnabledUrl = pictureEnabledUrl;
    }

    /**
     *
     * @return
     * The picture_disabled_url
     */
    public String getPictureDisabledUrl() {
        return pictureDisabledUrl;
    }

    /**
     *
     * @param pictureDisabledUrl
     * The picture_disabled_url
     */
    public void setPictureDisabledUrl(String pictureDisabledUrl) {
        this.pictureDisabledUrl = pictureDisabledUrl;
    }

}
