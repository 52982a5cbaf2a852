package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Stand-in for Mapbox's CameraUpdateFactory (see com.mapbox.mapboxsdk.Mapbox). */
public final class CameraUpdateFactory {

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return current -> new CameraPosition(latLng, current.zoom);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final double zoom) {
        return current -> new CameraPosition(latLng, zoom);
    }
}
