/*
 * Models a hike POI: position, type code, title, ordered contents and display flags. The contents
 * list is copied when set, through the constructor too, so later changes to the caller's list do
 * not reach the POI, and null becomes an empty list.
 */
package com.dallevex.sdknavigation.poinative.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of interest of the hike: its place, type (0 nature, 1 direction, 2 view, 3 heritage,
 * 4 information, 5 miscellaneous, 6 and 7 variant directions, 8 panorama), title and contents.
 */
public class MpPoiList {
    private int idPoi, typePoi;
    private double latitude, longitude;
    private String title, idHike;
    /**
     * Starts empty, so getPoiItemDetailOrders does not return null for a POI made with the empty
     * constructor.
     */
    private ArrayList<MpDetailsPoi> poiItemDetailOrders = new ArrayList<>();
    private boolean passed, checked, directionPOi;

    public MpPoiList() {
    }

    public MpPoiList(int idPoi, int typePoi, double latitude, double longitude, String title,
                     List<MpDetailsPoi> poiItemDetailOrders) {
        this.idPoi = idPoi;
        this.typePoi = typePoi;
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        setPoiItemDetailOrders(poiItemDetailOrders);
    }

    public int getIdPoi() {
        return idPoi;
    }

    public void setIdPoi(int idPoi) {
        this.idPoi = idPoi;
    }

    public int getTypePoi() {
        return typePoi;
    }

    public void setTypePoi(int typePoi) {
        this.typePoi = typePoi;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIdHike(String idHike) {
        this.idHike = idHike;
    }

    /**
     * The POI's contents, in display order.
     */
    public List<MpDetailsPoi> getPoiItemDetailOrders() {
        // Returns the stored list itself, so changes made through it do change this POI.
        return poiItemDetailOrders;
    }

    public void setPoiItemDetailOrders(List<MpDetailsPoi> poiItemDetailOrders) {
        // A shallow copy: null gives an empty list, and a list of three gives a separate list
        // holding the same three detail objects.
        this.poiItemDetailOrders = poiItemDetailOrders != null ? new ArrayList<>(poiItemDetailOrders) : new ArrayList<>();
    }

    /**
     * True once the POI was shown (reached on the way, or opened).
     */
    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Only set through its setter; nothing here derives it from typePoi.
     */
    public boolean isDirectionPOi() {
        return directionPOi;
    }

    public void setDirectionPOi(boolean directionPOi) {
        this.directionPOi = directionPOi;
    }
}
