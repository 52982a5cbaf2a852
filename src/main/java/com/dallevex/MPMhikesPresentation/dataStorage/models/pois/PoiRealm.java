/*
 * Realm stores one point of interest of a hike through the fields below, with plain getters and
 * setters and no logic of its own, and links it to its quizzes, content elements and detail-order
 * records by RealmLists.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.pois;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm record of a hike's POI with its content elements and quizzes.
 */
public class PoiRealm extends RealmObject {
    /**
     * Kept as an int, while idHike is a String, so code joining a POI to its hike compares values
     * of different types.
     */
    private int idPoi;
    private String idHike;
    private String title;
    private double longitude;
    private double latitude;
    /**
     * The numeric kind of POI is stored as it comes; no mapping to a name is made in this class.
     */
    private int typePoi;
    /**
     * Its setter is setChecked, not setIsChecked, so callers must use these accessor names.
     */
    private boolean isChecked;
    private boolean isPassed;
    /**
     * Each of the three lists is null until its setter is called, so readers must check for null
     * before iterating.
     */
    private RealmList<QuizzRealm> quizzRealmList;
    private RealmList<ElementRealm> elementRealms;
    private RealmList<PoiItemDetailOrder> poiItemDetailOrders;
    /**
     * Boxed Integer, unlike the int fields, so "not set" stays null instead of 0; unboxing a null
     * into an int throws NullPointerException.
     */
    private Integer triggerNumber;
    private Integer triggerDistance;

    /**
     * Realm needs this public no-argument constructor to build instances it reads back from the
     * database.
     */
    public PoiRealm() {
    }

    public int getIdPoi() {
        return idPoi;
    }

    public void setIdPoi(int idPoi) {
        this.idPoi = idPoi;
    }

    public String getIdHike() {
        return idHike;
    }

    public void setIdHike(String idHike) {
        this.idHike = idHike;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getTypePoi() {
        return typePoi;
    }

    public void setTypePoi(int typePoi) {
        this.typePoi = typePoi;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * On an object managed by Realm, every setter writes to the database and must run inside a
     * write transaction.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isPassed() {
        return isPassed;
    }

    public void setPassed(boolean isPassed) {
        this.isPassed = isPassed;
    }

    public RealmList<QuizzRealm> getQuizzRealmList() {
        return quizzRealmList;
    }

    public void setQuizzRealmList(RealmList<QuizzRealm> quizzRealmList) {
        this.quizzRealmList = quizzRealmList;
    }

    public RealmList<ElementRealm> getElementRealms() {
        return elementRealms;
    }

    public void setElementRealms(RealmList<ElementRealm> elementRealms) {
        this.elementRealms = elementRealms;
    }

    public RealmList<PoiItemDetailOrder> getPoiItemDetailOrders() {
        return poiItemDetailOrders;
    }

    public void setPoiItemDetailOrders(RealmList<PoiItemDetailOrder> poiItemDetailOrders) {
        this.poiItemDetailOrders = poiItemDetailOrders;
    }

    public Integer getTriggerNumber() {
        return triggerNumber;
    }

    public void setTriggerNumber(Integer triggerNumber) {
        this.triggerNumber = triggerNumber;
    }

    public Integer getTriggerDistance() {
        return triggerDistance;
    }

    public void setTriggerDistance(Integer triggerDistance) {
        this.triggerDistance = triggerDistance;
    }

}
