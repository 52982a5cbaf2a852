/*
 * Plain data holder for one map marker: its marker options plus the type, station, hike and shop
 * details callers attach to it, all set through setters with no checks.
 */
package com.cytavio.android.tracks.model;

import com.androidmapsextensions.MarkerOptions;

/** Model for markers on the map */
public class RxMarkerModel {
    /**
     * Options from the map extensions library, kept as given and returned by the getter as the
     * same object.
     */
    private MarkerOptions markerOptions;
    private int typeMarker;
    private String type;
    /**
     * A Boolean object, so it stays null until set and getMarkerStation then returns null;
     * unboxing that into a boolean throws.
     */
    private Boolean isMarkerStation;
    private String idStation;
    private int id;
    private String idHike;
    private String name;
    private boolean isShopMarker;

    public boolean isShopMarker() {
        return isShopMarker;
    }

    public void setShopMarker(boolean shopMarker) {
        isShopMarker = shopMarker;
    }

    public String getIdHike() {
        return idHike;
    }

    public void setIdHike(String idHike) {
        this.idHike = idHike;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Only the marker options and type number appear in the text, not ids, names or flags.
     */
    @Override
    public String toString() {
        return "RxMarkerModel{" +
                "markerOptions=" + markerOptions +
                ", typeMarker=" + typeMarker +
                '}';
    }

    public int getTypeMarker() {
        return typeMarker;
    }

    public void setTypeMarker(int typeMarker) {
        this.typeMarker = typeMarker;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getMarkerStation() {
        return isMarkerStation;
    }

    public void setMarkerStation(Boolean markerStation) {
        isMarkerStation = markerStation;
    }

    public String getIdStation() {
        return idStation;
    }

    public void setIdStation(String idStation) {
        this.idStation = idStation;
    }
}
