/*
 * Declares an empty public class with no fields or methods.
 */
package com.cytavio.android.authentification.manager;

public class LoginManager {

}
