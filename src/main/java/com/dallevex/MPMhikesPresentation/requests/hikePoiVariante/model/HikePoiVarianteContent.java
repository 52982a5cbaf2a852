/*
 * A Realm model: extending RealmObject lets each instance be stored as a row in the Realm
 * database. Realm needs the public empty constructor and accessors for the fields. Points of one
 * hike share idHike and points of one variant share refPoiVariante, so a reader selects by these
 * strings. No field is marked as a primary key, so Realm does not reject two points with the same
 * idPoint.
 */
package com.dallevex.MPMhikesPresentation.requests.hikePoiVariante.model;

import io.realm.RealmObject;

/**
 * A point of a variant route of a hike (refPoiVariante names the variant), stored in Realm by
 * hike (idHike).
 */
public class HikePoiVarianteContent extends RealmObject {
    /**
     * The point's own id, a string; nothing here makes it unique.
     */
    private String idPoint;
    private String refPoiVariante;
    private double longitude;
    private double latitude;
    /**
     * Orientation is a float, while the coordinates and the elevation are doubles.
     */
    private float orientation;
    /**
     * Elevation as a double; it reads 0.0 when unset.
     */
    private double ele;
    /**
     * dangerActive and poiActive are strings, not booleans; this class does not check their
     * values.
     */
    private String dangerActive;
    private String poiActive;
    private String idHike;

    public HikePoiVarianteContent() {
    }

    /**
     * The arguments follow the field order, with longitude before latitude and idHike last.
     */
    public HikePoiVarianteContent(String idPoint, String refPoiVariante, double longitude, double latitude, float orientation, double ele, String dangerActive, String poiActive, String idHike) {
        this.idPoint = idPoint;
        this.refPoiVariante = refPoiVariante;
        this.longitude = longitude;
        this.latitude = latitude;
        this.orientation = orientation;
        this.ele = ele;
        this.dangerActive = dangerActive;
        this.poiActive = poiActive;
        this.idHike = idHike;
    }

    public String getIdPoint() {
        return idPoint;
    }

    public void setIdPoint(String idPoint) {
        this.idPoint = idPoint;
    }

    public String getRefPoiVariante() {
        return refPoiVariante;
    }

    public void setRefPoiVariante(String refPoiVariante) {
        this.refPoiVariante = refPoiVariante;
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

    public float getOrientation() {
        return orientation;
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    public double getEle() {
        return ele;
    }

    public void setEle(double ele) {
        this.ele = ele;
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

    public String getIdHike() {
        return idHike;
    }

    /**
     * Changing idHike moves the point to another hike's set for any query that selects by it.
     */
    public void setIdHike(String idHike) {
        this.idHike = idHike;
    }

}
