/*
 * Mutable request content: it is built either whole through the constructor or empty and filled by
 * setters, and every field can be changed afterwards.
 */
package com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model;

/**
 * Content of the "hikeClosest" and "kioskCarousel" requests: the user's position, the entity, the language and the time of the request (seconds, may be null).
 */
public class HikeClosestContent {
    /**
     * The coordinates are primitive doubles, so an unset position reads 0.0, 0.0, not null.
     */
    private double latitude;
    private double longitude;
    private String entityId;
    private String language;
    /**
     * A boxed Long so that it can be null, unlike the coordinates.
     */
    private Long timestamp;

    public HikeClosestContent() {
    }

    /**
     * Latitude comes first here, the reverse of GetHikesByAuthorRequestContent's constructor;
     * swapped doubles compile silently.
     */
    public HikeClosestContent(double latitude, double longitude, String entityId, String language, Long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.entityId = entityId;
        this.language = language;
        this.timestamp = timestamp;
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

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
