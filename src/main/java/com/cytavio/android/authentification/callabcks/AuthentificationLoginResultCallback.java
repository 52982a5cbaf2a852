/*
 * Reports a login attempt's outcome: a logged-in flag, or a failure message.
 */
package com.cytavio.android.authentification.callabcks;

public interface AuthentificationLoginResultCallback {
	public void onAuthentificationLoginSucceeded(boolean mIsLogged);
	public void onAuthentificationLoginFailed(String message);
}
