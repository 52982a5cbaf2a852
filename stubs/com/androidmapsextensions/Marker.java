package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

/** Stand-in for android-maps-extensions' Marker: a marker of a GoogleMap, kept as plain state. */
public class Marker {
    private final GoogleMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private Object tag;

    Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Markers added by the code are never clusters (no cluster markers are drawn here). */
    public boolean isCluster() {
        return false;
    }

    public void remove() {
        map.remove(this);
    }
}
