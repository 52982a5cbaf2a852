/*
 * Gson fills every field from the JSON key named in its annotation, and the class exposes the
 * fields only through getters.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Facebook and Google sign-in scripts (login_facebook.php, login_googleplus.php):
 * the token and the user on success, error_description on a refusal.
 */
public class AuthentificationResponse {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * expiresIn is an int, so it reads 0 when the key is missing.
     */
    @SerializedName("expires_in")
    private int expiresIn;

    /**
     * id is 0 and the strings are null whenever the reply carries only an error.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    /**
     * rights is parsed as a nested JSON object into Rights.
     */
    @SerializedName("rights")
    private Rights rights;

    @SerializedName("error_description")
    private String errorDescription;

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Rights getRights() {
        return rights;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
