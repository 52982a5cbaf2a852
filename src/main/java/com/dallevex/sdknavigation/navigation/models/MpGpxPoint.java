/*
 * Holds one trace point: position, elevation, orientation, and text flags for danger, POIs and
 * success. The no-argument constructor and the setters allow filling a point field by field, while
 * the two constructors take the main values in one call. idHike is set only through setIdHike, so
 * it stays null on points built by the constructors.
 */
package com.dallevex.sdknavigation.navigation.models;

import java.io.Serializable;

/**
 * One point of a hike's trace. dangerActive is non-empty (and not "false") on dangerous stretches;
 * poiActive names the ids of the POIs met at this point.
 */
public class MpGpxPoint implements Serializable {
    private String idPoint, idHike, dangerActive, poiActive;
    private double ele, longitude, latitude, orientation;
    private String successPoint;

    public MpGpxPoint() {
    }

    /**
     * Both constructors take longitude before latitude; swapping the two places the point
     * elsewhere.
     */
    public MpGpxPoint(String idPoint, String dangerActive, double ele, double longitude, double latitude,
                      double orientation, String poiActive) {
        // The shorter form passes 0, so successPoint becomes "0".
        this(idPoint, dangerActive, ele, longitude, latitude, orientation, poiActive, 0);
    }

    public MpGpxPoint(String idPoint, String dangerActive, double ele, double longitude, double latitude,
                      double orientation, String poiActive, int successPoint) {
        this.idPoint = idPoint;
        this.dangerActive = dangerActive;
        this.ele = ele;
        this.longitude = longitude;
        this.latitude = latitude;
        this.orientation = orientation;
        this.poiActive = poiActive;
        // successPoint arrives as an int but is kept as text, e.g. 3 becomes "3"; setSuccessPoint
        // stores whatever text it is given.
        this.successPoint = String.valueOf(successPoint);
    }

    public void setIdPoint(String idPoint) {
        this.idPoint = idPoint;
    }

    public void setIdHike(String idHike) {
        this.idHike = idHike;
    }

    public String getDangerActive() {
        return dangerActive;
    }

    public void setDangerActive(String dangerActive) {
        this.dangerActive = dangerActive;
    }

    public String getPoiActive() {
        return poiActive;
    }

    public void setPoiActive(String poiActive) {
        this.poiActive = poiActive;
    }

    public double getEle() {
        return ele;
    }

    public void setEle(double ele) {
        this.ele = ele;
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

    /**
     * Direction of the trace at this point, in degrees.
     */
    public double getOrientation() {
        return orientation;
    }

    public void setOrientation(double orientation) {
        this.orientation = orientation;
    }

    public void setSuccessPoint(String successPoint) {
        this.successPoint = successPoint;
    }
}
