package com.mapbox.mapboxsdk.maps;

/** Stand-in for Mapbox's UiSettings (see com.mapbox.mapboxsdk.Mapbox): the map's controls, as state. */
public final class UiSettings {
    private boolean compassFadeFacingNorth = true;

    public void setCompassFadeFacingNorth(boolean compassFadeFacingNorth) {
        this.compassFadeFacingNorth = compassFadeFacingNorth;
    }
}
