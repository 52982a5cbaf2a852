/*
 * Gson model holding a list of Coordinates under the JSON key coordinates.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("UnusedDeclaration")
public class Track {

    @Expose
    @SerializedName("coordinates")
    private ArrayList<Coordinates> coordinates;

    public ArrayList<Coordinates> getCoordinates() {
        return coordinates;
    }

    /**
     * Stores the list reference itself, so later edits by the caller change what is serialized.
     */
    public Track(ArrayList<Coordinates> coordinates) {
        this.coordinates = coordinates;
    }

    public void setCoordinates(ArrayList<Coordinates> coordinates) {
        this.coordinates = coordinates;
    }
}
