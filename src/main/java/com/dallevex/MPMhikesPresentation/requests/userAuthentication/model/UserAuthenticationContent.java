package com.dallevex.MPMhikesPresentation.requests.userAuthentication.model;

/**
 * Content of the "userAuthentication" request: the user's e-mail and password.
 */
public class UserAuthenticationContent {
    private String email;
    private String password;

    public UserAuthenticationContent(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
