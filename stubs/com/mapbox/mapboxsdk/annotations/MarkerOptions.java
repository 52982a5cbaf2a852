package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Stand-in for Mapbox's MarkerOptions (see com.mapbox.mapboxsdk.Mapbox). */
public class MarkerOptions {
    LatLng position;
    Icon icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }
}
