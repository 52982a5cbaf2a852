/*
 * Mirrors GpxPoint field for field so that a point can be stored in Realm. It has no primary key,
 * so the same point may be stored more than once; ListGpxRealm holds these points in a list.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.gpx;

import io.realm.RealmObject;

/**
 * Realm copy of a GpxPoint.
 */
public class GpxPointRealm extends RealmObject {
    private String id;
    private String idPoint;
    private int idHike;
    private String dangerActive;
    private double ele;
    private double longitude;
    private double latitude;
    private float orientation;
    private String poiActive;
    private String successPoint;

    /**
     * Realm needs this no-arg constructor to create the objects it reads back.
     */
    public GpxPointRealm() {
    }

    /**
     * Arguments follow the field order of GpxPoint, so a copy passes p.getId(), p.getIdPoint(),
     * p.getIdHike() and so on in turn. Longitude comes before latitude, and because both are
     * doubles, swapping them still compiles and silently transposes the position.
     */
    public GpxPointRealm(String id, String idPoint, int idHike, String dangerActive, double ele, double longitude, double latitude, float orientation, String poiActive, String successPoint) {
        this.id = id;
        this.idPoint = idPoint;
        this.idHike = idHike;
        this.dangerActive = dangerActive;
        this.ele = ele;
        this.longitude = longitude;
        this.latitude = latitude;
        this.orientation = orientation;
        this.poiActive = poiActive;
        this.successPoint = successPoint;
    }

    /**
     * Until the object is copied into a Realm it is unmanaged, and these accessors touch only its
     * fields; once it is managed, setters must run inside a write transaction.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdPoint() {
        return idPoint;
    }

    public void setIdPoint(String idPoint) {
        this.idPoint = idPoint;
    }

    public int getIdHike() {
        return idHike;
    }

    public void setIdHike(int idHike) {
        this.idHike = idHike;
    }

    public String getDangerActive() {
        return dangerActive;
    }

    public void setDangerActive(String dangerActive) {
        this.dangerActive = dangerActive;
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

    public float getOrientation() {
        return orientation;
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    public String getPoiActive() {
        return poiActive;
    }

    public void setPoiActive(String poiActive) {
        this.poiActive = poiActive;
    }

    public String getSuccessPoint() {
        return successPoint;
    }

    public void setSuccessPoint(String successPoint) {
        this.successPoint = successPoint;
    }

}
