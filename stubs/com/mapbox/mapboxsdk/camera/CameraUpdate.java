package com.mapbox.mapboxsdk.camera;

/** Stand-in for Mapbox's CameraUpdate (see com.mapbox.mapboxsdk.Mapbox): a camera move. */
public interface CameraUpdate {
    /** The position after the move from the current one. */
    CameraPosition getCameraPosition(CameraPosition current);
}
