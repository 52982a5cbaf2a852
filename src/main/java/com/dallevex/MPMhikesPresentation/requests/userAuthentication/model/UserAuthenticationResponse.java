/*
 * A read-only answer with no declared constructor or setters, so its fields are filled from
 * outside. Any value the answer leaves out stays null, or 0 for dateNaissance.
 */
package com.dallevex.MPMhikesPresentation.requests.userAuthentication.model;

/**
 * Answer of the "userAuthentication" request: the signed-in user's profile (birth date in
 * seconds) and token.
 */
public class UserAuthenticationResponse {
    private String userId;
    private String lastName;
    private String firstName;
    private String email;
    private String msg;
    private String genre;
    private String codePostal;
    private String imageProfileUrl;
    /**
     * In seconds, while java.util.Date takes milliseconds: multiply by 1000 first. For example,
     * 86400 is one day after the epoch.
     */
    private long dateNaissance;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getMsg() {
        return msg;
    }

    public String getGenre() {
        return genre;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public String getImageProfileUrl() {
        return imageProfileUrl;
    }

    public long getDateNaissance() {
        return dateNaissance;
    }

    public String getToken() {
        return token;
    }
}
