package com.androidmapsextensions;

/** Stand-in for android-maps-extensions' OnMapReadyCallback. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
