package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/**
 * Stand-in for Google Maps' Marker: a marker a GoogleMap placed from its MarkerOptions, kept as
 * plain state (no info window is drawn here).
 */
public final class Marker {
    private final MarkerOptions options;
    private final Runnable remover;
    private LatLng position;
    private Object tag;

    /** Made by GoogleMap.addMarker; remove hands the marker to the given action. */
    public Marker(MarkerOptions options, Consumer<Marker> remove) {
        this.options = options;
        this.position = options.getPosition();
        this.remover = () -> remove.accept(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        remover.run();
    }
}
