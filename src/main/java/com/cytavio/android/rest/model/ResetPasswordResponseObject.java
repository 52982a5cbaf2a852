package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the lost-password dispatch: its response code.
 */
public class ResetPasswordResponseObject {

    @SerializedName("response")
    private int response;

    public int isResponse() {
        return response;
    }
}
