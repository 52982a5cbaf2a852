package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Marker (a marker placed on a map). Declared here as a type only. */
public final class Marker {
    private Marker() {
    }
}
