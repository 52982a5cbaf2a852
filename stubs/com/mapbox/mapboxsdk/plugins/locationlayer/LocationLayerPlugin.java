package com.mapbox.mapboxsdk.plugins.locationlayer;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Stand-in for Mapbox's location layer plugin (see com.mapbox.mapboxsdk.Mapbox): the layer that
 * would show the user's position draws nothing; its settings are kept as state.
 */
public final class LocationLayerPlugin {
    private final MapboxMap mapboxMap;
    private boolean locationLayerEnabled;
    private int cameraMode;

    public LocationLayerPlugin(MapView mapView, MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void setLocationLayerEnabled(boolean enabled) {
        locationLayerEnabled = enabled;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
