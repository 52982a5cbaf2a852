/*
 * Wraps one ArrowData under the JSON key arrow_data, so Gson writes it as a nested object.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("UnusedDeclaration")
public class Meta {

    @Expose
    @SerializedName("arrow_data")
    private ArrowData arrowData;

    public Meta(ArrowData arrowData) {
        this.arrowData = arrowData;
    }

    /**
     * Returns the stored instance itself.
     */
    public ArrowData getArrowData() {
        return arrowData;
    }

    public void setArrowData(ArrowData arrowData) {
        this.arrowData = arrowData;
    }
}
