package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Stand-in for Mapbox's Marker (see com.mapbox.mapboxsdk.Mapbox): a marker on the map. */
public class Marker {
    private final LatLng position;
    private final Icon icon;

    public Marker(LatLng position, Icon icon) {
        this.position = position;
        this.icon = icon;
    }

    public Marker(MarkerOptions options) {
        this(options.position, options.icon);
    }

    public Marker(MarkerViewOptions options) {
        this(options.position, options.icon);
    }

    public LatLng getPosition() {
        return position;
    }

    public Icon getIcon() {
        return icon;
    }
}
