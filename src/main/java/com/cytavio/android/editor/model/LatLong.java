package com.cytavio.android.editor.model;

import android.location.Location;

/**
 * A point of an edited trace: its position, altitude (0 when not known) and the orientation
 * stored with it. Two points are the same only if they are the same object.
 */
public class LatLong {

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float mOrientation;

    public LatLong(double latitude, double longitude, float orientation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = 0;
        this.mOrientation = orientation;
    }

    /**
     * A GPS fix: its position, altitude and bearing.
     */
    public LatLong(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.altitude = location.getAltitude();
        this.mOrientation = location.getBearing();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getmOrientation() {
        return mOrientation;
    }

    @Override
    public String toString() {
        return "LatLong{" + latitude + ", " + longitude + ", altitude=" + altitude + ", orientation=" + mOrientation + '}';
    }
}
