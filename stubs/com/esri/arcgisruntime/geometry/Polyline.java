package com.esri.arcgisruntime.geometry;

/** Stand-in for ArcGIS Runtime's Polyline. */
public class Polyline extends Multipart {
    public Polyline(PointCollection points) {
        super(points);
    }
}
