package com.dallevex.sdknavigation.navigation.utils;

import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.google.android.gms.maps.model.LatLng;

/**
 * Makes scene points (WGS 84, x = longitude) from trace points and positions.
 */
public class SPointHelper {
    private static final SPointHelper INSTANCE = new SPointHelper();

    public static SPointHelper getInstance() {
        return INSTANCE;
    }

    /**
     * At the trace point's elevation.
     */
    public Point getPoint(MpGpxPoint point) {
        return new Point(point.getLongitude(), point.getLatitude(), point.getEle(), SpatialReferences.getWgs84());
    }

    /**
     * At elevation 0.
     */
    public Point getPoint(LatLng latLng) {
        return new Point(latLng.longitude, latLng.latitude, 0, SpatialReferences.getWgs84());
    }
}
