/*
 * Holds the JSON answer to a login request. On success it carries a token, expires_in, a user and
 * rights; on failure it carries error, error_description and an errors object. Gson fills only the
 * keys present, so fields for absent keys stay null, or 0 for expiresIn.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponse implements Serializable{

    /**
     * The fields are package-private, so classes in this package can read them directly as well as
     * through the getters.
     */
    @SerializedName("token")
    String accessToken;
    /**
     * A primitive, so 0 when expires_in is missing.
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

    /**
     * Labels the output SubscribeResponse rather than LoginResponse, and includes the token value
     * as well as expiresIn wrapped in quotes.
     */
    @Override
    public String toString() {
        return "SubscribeResponse{" +
                "\n Token='" + accessToken + '\'' +
                "\n, expiresIn='" + expiresIn + '\'' +
                "\n, userResponse=" + userResponse +
                "\n, rights=" + rights +
                "\n, error='" + error + '\'' +
                "\n, errorDescription='" + errorDescription + '\'' +
                "\n, errors=" + errors +
                '}';
    }
}
