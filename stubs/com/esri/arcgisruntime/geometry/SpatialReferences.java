package com.esri.arcgisruntime.geometry;

/** Stand-in for ArcGIS Runtime's SpatialReferences: WGS 84 (wkid 4326), x = longitude, y = latitude. */
public final class SpatialReferences {
    private static final SpatialReference WGS84 = new SpatialReference(4326);

    private SpatialReferences() {
    }

    public static SpatialReference getWgs84() {
        return WGS84;
    }
}
