package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A content's file, Base64-encoded, with its title and type; a direction photo also carries its
 * arrow.
 */
@SuppressWarnings("UnusedDeclaration")
public class Media {

    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("info")
    private Info info;

    @Expose
    @SerializedName("meta")
    private Meta meta;

    public Media(String data, Info info) {
        this.data = data;
        this.info = info;
    }

    public Media(String data, Info info, Meta meta) {
        this.data = data;
        this.info = info;
        this.meta = meta;
    }
}
