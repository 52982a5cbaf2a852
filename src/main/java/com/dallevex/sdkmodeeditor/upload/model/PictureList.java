package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The picture of the hike as the hike list shows it, Base64-encoded, with its title. */
@SuppressWarnings("UnusedDeclaration")
public class PictureList {

    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("info")
    private Info info;

    public PictureList(String data, Info info) {
        this.data = data;
        this.info = info;
    }

    public String getData() {
        return data;
    }
}
