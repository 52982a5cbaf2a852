package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for ArcGIS Runtime's Multipart: a shape made of a copy of its points. */
public abstract class Multipart extends Geometry {
    private final List<Point> points;

    Multipart(PointCollection points) {
        super(points.getSpatialReference());
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    /** The shape's points, in order. */
    public List<Point> getPoints() {
        return points;
    }

    @Override
    public Envelope getExtent() {
        if (points.isEmpty()) {
            return new Envelope(Double.NaN, Double.NaN, Double.NaN, Double.NaN, getSpatialReference());
        }
        double xMin = Double.POSITIVE_INFINITY, yMin = Double.POSITIVE_INFINITY;
        double xMax = Double.NEGATIVE_INFINITY, yMax = Double.NEGATIVE_INFINITY;
        for (Point p : points) {
            xMin = Math.min(xMin, p.getX());
            yMin = Math.min(yMin, p.getY());
            xMax = Math.max(xMax, p.getX());
            yMax = Math.max(yMax, p.getY());
        }
        return new Envelope(xMin, yMin, xMax, yMax, getSpatialReference());
    }
}
