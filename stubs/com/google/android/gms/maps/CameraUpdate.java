package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Stand-in for Google Maps' CameraUpdate: a move of the camera (see CameraUpdateFactory). */
public final class CameraUpdate {
    /** The new target, or null to keep it. */
    public final LatLng target;
    /** The new zoom, or NaN to keep it. */
    public final float zoom;
    /** Bounds to fit with the padding (target and zoom are then computed by the map). */
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
