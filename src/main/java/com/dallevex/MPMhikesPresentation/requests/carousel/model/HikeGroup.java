/*
 * A plain serializable bean for one carousel group, filled through the empty constructor and the
 * setters. Java serialization of a group also writes its hikes list, so the list and its Parcours
 * elements must be serializable too.
 */
package com.dallevex.MPMhikesPresentation.requests.carousel.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of hikes of the home carousel (kioskCarousel), with the place it is about.
 */
public class HikeGroup implements Serializable {
    /**
     * kioskId and groupId are ints, so a group built empty and never set reads 0 for both.
     */
    private int kioskId;
    private int groupId;
    private String name;
    private String pictureUrl;
    /**
     * The position is held as strings, so a caller must parse it before any numeric use; a missing
     * or badly formed value only shows up then.
     */
    private String latitude;
    private String longitude;
    /**
     * Null until set. getHikes returns this same list, not a copy, so changes made through it
     * change the group.
     */
    private List<Parcours> hikes;

    public HikeGroup() {
    }

    public int getKioskId() {
        return kioskId;
    }

    public void setKioskId(int kioskId) {
        this.kioskId = kioskId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<Parcours> getHikes() {
        return hikes;
    }

    public void setHikes(List<Parcours> hikes) {
        this.hikes = hikes;
    }
}
