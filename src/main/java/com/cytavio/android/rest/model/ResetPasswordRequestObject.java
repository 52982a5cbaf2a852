package com.cytavio.android.rest.model;

/**
 * The lost-password request: the user is named by the e-mail address given.
 */
public class ResetPasswordRequestObject {

    private final String userName;

    public ResetPasswordRequestObject(String email) {
        this.userName = email;
    }

    public String getUserName() {
        return userName;
    }
}
