/*
 * Carries the getHikes request payload: a language, a longitude and latitude pair, and an entity
 * id, set through the constructors or the setters.
 */
package com.dallevex.MPMhikesPresentation.requests.getHikes.model;

public class GetHikesRequestContent {
    private String language;
    private double longitude;
    private double latitude;
    private String entityId;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * Leaves both strings null and both coordinates at 0.0 until the setters are called.
     */
    public GetHikesRequestContent() {
    }

    public GetHikesRequestContent(String language, double longitude, double latitude, String entityId) {
        this.language = language;
        this.longitude = longitude;
        this.latitude = latitude;
        this.entityId = entityId;
    }

    public GetHikesRequestContent(String language, double longitude, double latitude, String entityId, int indexSize) {
        this.language = language;
        this.longitude = longitude;
        this.latitude = latitude;
        this.entityId = entityId;

    }

    /**
     * Longitude and latitude stay at 0.0 here, so an object built this way holds 0.0 for both
     * coordinates unless a setter changes them.
     */
    public GetHikesRequestContent(String entityId, String language) {
        this.entityId = entityId;
        this.language = language;

    }

}
