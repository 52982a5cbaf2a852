package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** One element of a place: its type (TypePoiElement's id) and its translations. */
@SuppressWarnings("UnusedDeclaration")
public class Content {

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("translations")
    private ArrayList<Translation> translations;

    public Content(int type, ArrayList<Translation> translations) {
        this.type = type;
        this.translations = translations;
    }
}
