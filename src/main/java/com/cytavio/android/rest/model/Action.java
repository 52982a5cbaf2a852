/*
 * Gson fills message and button from the JSON keys of the same names. A key that is absent leaves
 * its field null.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Action implements Serializable {

    @SerializedName("message")
    public String message;

    /**
     * Each Button must stay Serializable, because an Action is serialized together with its list.
     */
    @SerializedName("button")
    public List<Button> button;

    public String getMessage() {
        return message;
    }

    public List<Button> getButton() {
        return button;
    }
}
