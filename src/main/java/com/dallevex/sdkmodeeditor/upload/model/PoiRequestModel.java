/*
 * Request body that pairs a Content with optional magnetize and async strings under matching JSON
 * keys.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PoiRequestModel {

    @Expose
    @SerializedName("content")
    private Content content;

    @Expose
    @SerializedName("magnetize")
    private String magnetize;
    @Expose
    @SerializedName("async")
    private String async;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getAsync() {
        return async;
    }

    public void setAsync(String async) {
        this.async = async;
    }

    /**
     * Sets only content; magnetize and async stay null and are left out of default Gson output.
     */
    public PoiRequestModel(Content content) {
        this.content = content;
    }

    /**
     * All three fields start null and must be set through the setters.
     */
    public PoiRequestModel() {
    }

    public String getMagnetize() {
        return magnetize;
    }

    public void setMagnetize(String magnetize) {
        this.magnetize = magnetize;
    }
}
