/*
 * Holds a boolean result and a details text, with setters, getters and a one-line toString.
 */
package com.cytavio.android.rest.model;

import java.io.Serializable;

public class MarketingResponse implements Serializable{

    boolean response;
    String details;

    @Override
    public String toString() {
        return "MarketingResponse{" +
                "response=" + response +
                ", details='" + details + '\'' +
                '}';
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isResponse() {
        return response;
    }

    public String getDetails() {
        return details;
    }
}
