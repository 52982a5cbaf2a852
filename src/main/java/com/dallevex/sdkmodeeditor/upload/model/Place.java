/*
 * Holds one POI of an uploaded hike for Gson; each field is @Expose and is named in the JSON by
 * its @SerializedName, and the constructor sets all five.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A POI of an uploaded hike: its state, title and description, type (TypeElement's id) and position. */
@SuppressWarnings("UnusedDeclaration")
public class Place {

    @Expose
    @SerializedName("state")
    private int state;

    @Expose
    @SerializedName("translations")
    private ArrayList<Translation> translations;

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * The latitude and longitude are kept as text, so the caller decides how they are formatted in
     * the JSON.
     */
    @Expose
    @SerializedName("lat")
    private String lat;

    @Expose
    @SerializedName("lon")
    private String lon;

    public Place(int state, ArrayList<Translation> translations, int type, String lat, String lon) {
        this.state = state;
        this.translations = translations;
        this.type = type;
        this.lat = lat;
        this.lon = lon;
    }
}
