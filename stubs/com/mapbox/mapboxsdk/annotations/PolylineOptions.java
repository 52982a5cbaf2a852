package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Mapbox's PolylineOptions (see com.mapbox.mapboxsdk.Mapbox). */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    /**
     * An unset colour and width stay 0 in this stub, while the SDK's polyline defaults to black
     * and width 10.
     */
    int color;
    float width;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
