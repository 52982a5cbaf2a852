package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One language's text of an uploaded hike, place or content: a hike or place has a name and a
 * description, a text content its text, a photo, video or sound content its media.
 */
@SuppressWarnings("UnusedDeclaration")
public class Translation {

    @Expose
    @SerializedName("lang")
    private String lang;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("media")
    private Media media;

    public Translation(String lang, String name, String description) {
        this.lang = lang;
        this.name = name;
        this.description = description;
    }

    public Translation(String lang, String text) {
        this.lang = lang;
        this.text = text;
    }

    public Translation(String lang, Media media) {
        this.lang = lang;
        this.media = media;
    }
}
