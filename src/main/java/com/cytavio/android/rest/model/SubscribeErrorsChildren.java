/*
 * Gson fills this class from an error object that has one "email" entry, and hands that entry over
 * as a typed object.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeErrorsChildren implements Serializable {

    @SerializedName("email")
    SubscribeErrorsChildrenErrors email;

    public SubscribeErrorsChildrenErrors getEmail() {
        return email;
    }

    public void setEmail(SubscribeErrorsChildrenErrors email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // The output starts a new line before the email part and prints the nested object through
        // its own toString.
        return "SubscribeErrorsChildren{" +
                "\n email=" + email +
                '}';
    }
}
