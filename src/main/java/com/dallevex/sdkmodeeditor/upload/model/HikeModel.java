/*
 * Wraps one Hike under the JSON key hike, so its JSON is {"hike": {...}}.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.SerializedName;

public class HikeModel {


    @SerializedName("hike")
    private Hike hike;

    public void setHike(Hike hike) {
        this.hike = hike;
    }

    public Hike getHike() {
        return hike;
    }

    /**
     * Hike has no toString of its own, so this prints its class name and hash.
     */
    @Override
    public String toString() {
        return
                "HikeModel{" +
                        "hike = '" + hike + '\'' + "}";
    }
}
