/*
 * Gson fills this class from a profile-update reply. It has the same keys as SubscribeResponse
 * plus an int "success", so the token, user, rights and error fields are read the same way after
 * an update. Keys the JSON leaves out keep their Java defaults: null for objects and strings, 0
 * for success and expiresIn. The public no-arg constructor lets Gson create the object directly.
 * Java serialization of it needs every non-null nested object to be Serializable too.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateProfileResponse implements Serializable{

    public UpdateProfileResponse() {
    }
    /**
     * success is an int, not a boolean. Gson accepts JSON numbers here but fails the parse on true
     * or false, and a missing key gives 0.
     */
    @SerializedName("success")
    int success;

    @SerializedName("access_token")
    String accessToken;

    /**
     * expiresIn reads as 0 when "expires_in" is missing, the same as a real 0 from the server.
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
     * Same shape as the "errors" field of SubscribeResponse, so code handling a
     * SubscribeErrorsResponse can serve both replies.
     */
    @SerializedName("errors")
    SubscribeErrorsResponse errors;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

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
        // Puts success on its own line first, then the remaining fields in the same order as
        // SubscribeResponse.toString.
        return "UpdateProfileResponse{" +
                "\n success=" + success +
                "\n, accessToken='" + accessToken + '\'' +
                "\n, expiresIn=" + expiresIn +
                "\n, userResponse=" + userResponse +
                "\n, rights=" + rights +
                "\n, error='" + error + '\'' +
                "\n, errorDescription='" + errorDescription + '\'' +
                "\n, errors=" + errors +
                '}';
    }
}
