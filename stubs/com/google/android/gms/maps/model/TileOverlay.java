package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' TileOverlay (a tile layer on a map). Declared here as a type only. */
public final class TileOverlay {
    private TileOverlay() {
    }
}
