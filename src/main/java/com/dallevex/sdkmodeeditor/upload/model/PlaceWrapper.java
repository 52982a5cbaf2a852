/*
 * Request body that pairs a Place with optional magnetize and async strings under the keys place,
 * magnetize and async.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceWrapper {

    @SerializedName("place")
    @Expose
    private Place place;

    @SerializedName("magnetize")
    @Expose
    private String magnetize;

    @SerializedName("async")
    @Expose
    private String async;


    public Place getPlace() {
        return place;
    }

    /**
     * Only place is set here; with Gson's default settings the unset magnetize and async keys are
     * left out of the JSON.
     */
    public PlaceWrapper(Place place) {
        this.place = place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public String getMagnetize() {
        return magnetize;
    }

    public void setMagnetize(String magnetize) {
        this.magnetize = magnetize;
    }

    public String getAsync() {
        return async;
    }

    public void setAsync(String async) {
        this.async = async;
    }
}
