package com.esri.arcgisruntime.geometry;

/** Stand-in for ArcGIS Runtime's Geometry: a shape with a spatial reference and an extent. */
public abstract class Geometry {
    private final SpatialReference spatialReference;

    Geometry(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    /** The smallest envelope holding the shape. */
    public abstract Envelope getExtent();
}
