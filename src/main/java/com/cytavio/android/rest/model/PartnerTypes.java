/*
 * Holds one partner type read by Gson: an id, a type label and two picture values, one pinned and
 * one circled, each taken from the JSON key named in its annotation; values are only stored and
 * returned.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Les types de partenaires !
 */
public class PartnerTypes implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private String type;

    /**
     * The snake_case JSON key differs from the field name, so this annotation is what links them.
     */
    @SerializedName("picture_pinned")
    private String picturePinned;

    @SerializedName("picture_circled")
    private String pictureCircled;

    public String getPicturePinned() {
        return picturePinned;
    }

    public void setPicturePinned(String picturePinned) {
        this.picturePinned = picturePinned;
    }

    public String getPictureCircled() {
        return pictureCircled;
    }

    public void setPictureCircled(String pictureCircled) {
        this.pictureCircled = pictureCircled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Multi-line text of all four fields, for logging.
     */
    @Override
    public String toString() {
        return "PartnerTypes{" +
                "\n id=" + id +
                "\n , type='" + type + '\'' +
                "\n , picturePinned='" + picturePinned + '\'' +
                "\n , pictureCircled='" + pictureCircled + '\'' +
                '}';
    }
}
