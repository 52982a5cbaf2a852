/*
 * A serializable answer bean with only an empty constructor and setters, so it is filled field by
 * field. Unset strings read null and numbers read 0.
 */
package com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model;

import java.io.Serializable;

/**
 * Answer of the "hikeClosest" request: the entity's hike nearest to the position sent, with its distance in metres.
 */
public class HikeClosestResponse implements Serializable {
    private String reference;
    private String name;
    private String pictureUrl;
    /**
     * A long, so an answer without it reads 0.
     */
    private long lastUpdated;
    /**
     * The address the hike is fetched from; null if never set.
     */
    private String hikeDownloadUrl;
    /**
     * The hike's own position as doubles, separate from the position the request sent.
     */
    private double latitude;
    private double longitude;
    /**
     * A double, so it can hold fractional metres; it reads 0.0 when unset, which cannot be told
     * apart from a distance of zero.
     */
    private double distance;

    public HikeClosestResponse() {
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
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

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getHikeDownloadUrl() {
        return hikeDownloadUrl;
    }

    public void setHikeDownloadUrl(String hikeDownloadUrl) {
        this.hikeDownloadUrl = hikeDownloadUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
