package com.cytavio.android.editor.model;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A POI of an edited hike as loaded from its folder: the folder's name and the marker that shows
 * it on the map.
 */
public class RxPoiModel {

    private String fileName;
    private MarkerOptions markerOptions;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }
}
