package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The title of an uploaded file and its MIME type (e.g. "image/jpeg"). */
@SuppressWarnings("UnusedDeclaration")
public class Info {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("mime")
    private String mime;

    public Info(String title) {
        this.title = title;
    }

    public Info(String title, String mime) {
        this.title = title;
        this.mime = mime;
    }
}
