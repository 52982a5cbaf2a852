package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for Google Maps' Polyline: a line a GoogleMap drew from its PolylineOptions. */
public final class Polyline {
    private static int count;
    private final String id = "pl" + count++;
    private final PolylineOptions options;
    private final List<LatLng> points;
    private final Consumer<Polyline> remover;

    /** Made by GoogleMap.addPolyline; remove hands the line to the given action. */
    public Polyline(PolylineOptions options, Consumer<Polyline> remover) {
        this.options = options;
        this.points = new ArrayList<>(options.getPoints());
        this.remover = remover;
    }

    public String getId() {
        return id;
    }

    /** A copy of the line's points when it was drawn. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        remover.accept(this);
    }
}
