/*
 * Gson fills response from the JSON key response, and toString is the only reader of that field in
 * this class.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of purchase.php.
 */
public class PurchasedResponse {

    @SerializedName("response")
    private String response;

    @Override
    public String toString() {
        return "PurchasedResponse{response='" + response + "'}";
    }
}
