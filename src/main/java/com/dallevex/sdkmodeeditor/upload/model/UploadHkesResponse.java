/*
 * Gson target for the reply to a hike upload, holding the Hike under "hike" and whatever arrives
 * under "accuracy".
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadHkesResponse {
    @SerializedName("hike")
    @Expose
    private Hike hike;
    /**
     * Typed as Object, so Gson fills it with a generic value such as a number, string, map or
     * list.
     */
    @SerializedName("accuracy")
    @Expose
    private Object accuracy;

    public Hike getHike() {
        return hike;
    }

    public void setHike(Hike hike) {
        this.hike = hike;
    }

    public Object getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Object accuracy) {
        this.accuracy = accuracy;
    }
}
