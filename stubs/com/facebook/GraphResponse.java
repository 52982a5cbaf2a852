package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph API response (Facebook's services can't be had here): the
 * answer of a GraphRequest, its object or its error.
 */
public final class GraphResponse {
    private final JSONObject object;
    private final String error;

    GraphResponse(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    /** The answer's object; null after an error. */
    public JSONObject getJSONObject() {
        return object;
    }

    @Override
    public String toString() {
        return "GraphResponse " + (error != null ? "error: " + error : object);
    }
}
