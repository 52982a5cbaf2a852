/*
 * Gson fills this class from an error payload: a plain "errors" string and a nested "children"
 * object that holds the error detail for each key, such as email.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeErrorsResponse implements Serializable {

    /**
     * Gson turns a JSON string, number or boolean here into text. A JSON object or array under
     * "errors" makes the whole parse fail.
     */
    @SerializedName("errors")
    String errors;

    @SerializedName("children")
    SubscribeErrorsChildren children;

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public SubscribeErrorsChildren getChildren() {
        return children;
    }

    public void setChildren(SubscribeErrorsChildren children) {
        this.children = children;
    }

    @Override
    public String toString() {
        return "SubscribeErrorsResponse{" +
                "\n errors='" + errors + '\'' +
                "\n , children=" + children +
                '}';
    }
}
