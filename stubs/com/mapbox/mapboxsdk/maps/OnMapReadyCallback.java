package com.mapbox.mapboxsdk.maps;

/** Stand-in for Mapbox's OnMapReadyCallback (see com.mapbox.mapboxsdk.Mapbox). */
public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
