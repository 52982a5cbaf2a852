package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Stand-in for Mapbox's MarkerViewOptions (see com.mapbox.mapboxsdk.Mapbox): a marker drawn as a view. */
public class MarkerViewOptions {
    LatLng position;
    Icon icon;

    public MarkerViewOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerViewOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }
}
