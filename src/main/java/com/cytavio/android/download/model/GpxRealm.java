/*
 * Holds one stored track point of a downloaded route. Realm persists it, and it is also
 * Serializable. It keeps latitude, longitude, elevation, orientation, two string fields and the
 * reference of the route it belongs to. Field initializers supply the defaults when Realm creates
 * instances through the no-argument constructor.
 */
package com.cytavio.android.download.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class GpxRealm extends RealmObject implements Serializable {
    private String mPoiact = "";
    private String mDangeract = "";
    private float mOrientation = 0.0f;
    /**
     * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most negative one,
     * so an unset elevation is a tiny positive number.
     */
    private double mEle = Double.MIN_VALUE;
    private double longitude;
    private double latitude;
    private String refrenceParcours;


    public GpxRealm() {

    }

    /**
     * Argument order differs from field order: latitude, longitude, orientation, then the danger
     * string before the poi string, elevation and reference.
     */
    public GpxRealm(double latitude, double longitude, float mOrientation, String mDangeract, String mPoiact, double mEle, String refrenceParcous) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mOrientation = mOrientation;
        this.mPoiact = mPoiact;
        this.mDangeract = mDangeract;
        this.mEle = mEle;
        this.refrenceParcours = refrenceParcous;

    }

    public String getRefrenceParcours() {
        return refrenceParcours;
    }

    public void setRefrenceParcours(String refrenceParcours) {
        this.refrenceParcours = refrenceParcours;
    }

    public String getmPoiact() {
        return mPoiact;
    }

    public void setmPoiact(String mPoiact) {
        this.mPoiact = mPoiact;
    }

    public String getmDangeract() {
        return mDangeract;
    }

    public void setmDangeract(String mDangeract) {
        this.mDangeract = mDangeract;
    }

    public float getmOrientation() {
        return mOrientation;
    }

    public void setmOrientation(float mOrientation) {
        this.mOrientation = mOrientation;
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

    public double getmEle() {
        return mEle;
    }

    public void setmEle(double mEle) {
        this.mEle = mEle;
    }
}
