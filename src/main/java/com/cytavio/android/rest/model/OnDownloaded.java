/*
 * Gson fills the action list from the JSON key action. Each Action holds a message and its
 * buttons, and the list is null when the key is absent.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OnDownloaded implements Serializable {

    @SerializedName("action")
    public List<Action> action;

    public List<Action> getAction() {
        return action;
    }
}
