package com.esri.arcgisruntime.geometry;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for ArcGIS Runtime's PointCollection: an ordered, editable list of points. */
public class PointCollection extends AbstractList<Point> {
    private final List<Point> points = new ArrayList<>();
    private final SpatialReference spatialReference;

    public PointCollection(SpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }

    public PointCollection(Iterable<Point> points) {
        this(points, null);
    }

    public PointCollection(Iterable<Point> points, SpatialReference spatialReference) {
        for (Point p : points) {
            this.points.add(p);
        }
        this.spatialReference = spatialReference != null || this.points.isEmpty()
                ? spatialReference : this.points.get(0).getSpatialReference();
    }

    public SpatialReference getSpatialReference() {
        return spatialReference;
    }

    @Override
    public Point get(int index) {
        return points.get(index);
    }

    @Override
    public int size() {
        return points.size();
    }

    @Override
    public void add(int index, Point point) {
        points.add(index, point);
    }

    @Override
    public Point set(int index, Point point) {
        return points.set(index, point);
    }

    @Override
    public Point remove(int index) {
        return points.remove(index);
    }
}
