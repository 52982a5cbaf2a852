package com.esri.arcgisruntime.geometry;

/** Stand-in for ArcGIS Runtime's Polygon. */
public class Polygon extends Multipart {
    public Polygon(PointCollection points) {
        super(points);
    }
}
