package com.esri.arcgisruntime.geometry;

/**
 * Stand-in for ArcGIS Runtime's SpatialReference (the 3D renderer can't be had on this host):
 * a well-known id.
 */
public class SpatialReference {
    private final int wkid;

    SpatialReference(int wkid) {
        this.wkid = wkid;
    }

    public int getWkid() {
        return wkid;
    }
}
