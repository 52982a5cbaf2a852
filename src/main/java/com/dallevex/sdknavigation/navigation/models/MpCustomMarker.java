package com.dallevex.sdknavigation.navigation.models;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A POI's marker on the map: title, POI id, options, and whether it is a direction POI.
 */
public class MpCustomMarker {
    public boolean isDirectionMarker;
    private String mtitle;
    private int poiId;
    private MarkerOptions markerOptions;

    public void setMtitle(String mtitle) {
        this.mtitle = mtitle;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    public void setIsDirectionMarker(boolean isDirectionMarker) {
        this.isDirectionMarker = isDirectionMarker;
    }
}
