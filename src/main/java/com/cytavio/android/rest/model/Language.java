package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A language of the hikes (lang_in_app.php): its code, e.g. "fr", and its name as shown.
 */
public class Language implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("description")
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "Language{code='" + code + "', description='" + description + "'}";
    }
}
