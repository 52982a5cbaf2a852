package com.cytavio.android.utils;

import android.util.Patterns;

/**
 * Checks the form of an e-mail address.
 */
public class MailValidator {

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
