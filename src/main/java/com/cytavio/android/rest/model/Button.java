/*
 * One button of an Action. Gson reads its label from text and its action string from action, and
 * both fields are also public.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Button implements Serializable {

    @SerializedName("text")
    public String text;

    @SerializedName("action")
    public String action;

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }
}
