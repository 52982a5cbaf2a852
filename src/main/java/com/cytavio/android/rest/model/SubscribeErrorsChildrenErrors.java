package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The errors a subscribe reply gives for one field, e.g. an e-mail address already used.
 */
public class SubscribeErrorsChildrenErrors implements Serializable {

    @SerializedName("errors")
    List<String> errors;

    @Override
    public String toString() {
        return "SubscribeErrorsChildrenErrors{errors=" + errors + '}';
    }
}
