package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The picture of the hike as its page shows it, Base64-encoded, with its title. */
@SuppressWarnings("UnusedDeclaration")
public class Picture {

    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("info")
    private Info info;

    public Picture(String data, Info info) {
        this.data = data;
        this.info = info;
    }
}
