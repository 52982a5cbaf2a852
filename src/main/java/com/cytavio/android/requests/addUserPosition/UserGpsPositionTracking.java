/*
 * Carries one position report as plain serializable fields. Callers fill it through the setters,
 * and toString prints every field, which is the only way this class reads them back. Fields left
 * unset keep Java's defaults: null for entityId and hikeId, and 0 for userId, both coordinates and
 * trackingStatus.
 */
package com.cytavio.android.requests.addUserPosition;

import java.io.Serializable;

/**
 * Content of the Motwin request "addUserPosition": where a user following a hike is, for the
 * real-time tracking of the hike's entity.
 */
public class UserGpsPositionTracking implements Serializable {

    private String entityId;
    private String hikeId;
    private int userId;
    /**
     * Latitude and longitude are stored as given in degrees, with no range check.
     */
    private double latitude;
    private double longitude;
    private int trackingStatus;

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setHikeId(String hikeId) {
        this.hikeId = hikeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTrackingStatus(int trackingStatus) {
        this.trackingStatus = trackingStatus;
    }

    @Override
    public String toString() {
        return "UserGpsPositionTracking{entityId='" + entityId + "', hikeId='" + hikeId + "', userId=" + userId
                + ", latitude=" + latitude + ", longitude=" + longitude + ", trackingStatus=" + trackingStatus + '}';
    }
}
