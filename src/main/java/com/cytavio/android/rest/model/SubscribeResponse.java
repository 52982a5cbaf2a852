/*
 * Gson fills this class from a subscription reply. The same object carries the token fields
 * (access_token, expires_in, user, rights) and the failure fields (error, error_description,
 * errors). Any key the JSON leaves out keeps its Java default. The public no-arg constructor gives
 * Gson a normal way to create the object. Java serialization of it works only if every non-null
 * nested object is Serializable as well.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeResponse implements Serializable {

    public SubscribeResponse() {
    }

    @SerializedName("access_token")
    String accessToken;

    /**
     * expiresIn is a primitive int, so a missing "expires_in" reads as 0. That cannot be told
     * apart from a real 0 sent by the server.
     */
    @SerializedName("expires_in")
    int expiresIn;

    @SerializedName("user")
    SubscribeUserResponse userResponse;

    @SerializedName("rights")
    Rights rights;

    @SerializedName("error")
    String error;

    @SerializedName("error_description")
    String errorDescription;

    /**
     * Here "errors" is a JSON object that Gson parses into SubscribeErrorsResponse. Inside that
     * object, "errors" is a plain string, so the same key has two different shapes at the two
     * levels.
     */
    @SerializedName("errors")
    SubscribeErrorsResponse errors;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public SubscribeUserResponse getUserResponse() {
        return userResponse;
    }

    public void setUserResponse(SubscribeUserResponse userResponse) {
        this.userResponse = userResponse;
    }

    public Rights getRights() {
        return rights;
    }

    public void setRights(Rights rights) {
        this.rights = rights;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public SubscribeErrorsResponse getErrors() {
        return errors;
    }

    public void setErrors(SubscribeErrorsResponse errors) {
        this.errors = errors;
    }

    @Override
    public String toString() {
        // Each part goes on its own line for easier reading in logs. Nested objects print through
        // their own toString, and null ones print as "null".
        return "SubscribeResponse{" +
                "\n accessToken='" + accessToken + '\'' +
                "\n, expiresIn='" + expiresIn + '\'' +
                "\n, userResponse=" + userResponse +
                "\n, rights=" + rights +
                "\n, error='" + error + '\'' +
                "\n, errorDescription='" + errorDescription + '\'' +
                "\n, errors=" + errors +
                '}';
    }
}
