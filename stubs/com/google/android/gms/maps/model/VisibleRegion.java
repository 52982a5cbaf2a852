package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' VisibleRegion (north-up camera: its bounds are the whole region). */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
