/*
 * Reports a password reset's outcome: a status and message, or a failure message.
 */
package com.cytavio.android.authentification.callabcks;

public interface AuthentificationResetPasswordResultCallback {
	public void onAuthentificationResetPassSucceeded(int status,
			String message);

	public void onAuthentificationResetPassFailed(String message);

}
