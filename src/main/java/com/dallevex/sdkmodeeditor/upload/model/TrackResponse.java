/*
 * Gson target for a track reply that keeps only the object under the "geojson" key; toString
 * prints it inside a TrackResponse2{...} wrapper.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.SerializedName;

public class TrackResponse {
    @SerializedName("geojson")
    private Geojson geojson;

    public void setGeojson(Geojson geojson) {
        this.geojson = geojson;
    }

    public Geojson getGeojson() {
        return geojson;
    }

    @Override
    public String toString() {
        return
                "TrackResponse2{" +
                        "geojson = '" + geojson + '\'' +
                        "}";
    }
}
