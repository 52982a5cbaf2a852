package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' MarkerOptions: what a marker would be made of. */
public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng latlng) {
        position = latlng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
