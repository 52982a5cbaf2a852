/*
 * Reports a registration attempt's outcome: a registered flag, or a failure message.
 */
package com.cytavio.android.authentification.callabcks;

public interface AuthentificationRegisterResultCallback {

	public void onAuthentificationRegisterSucceeded(boolean isRegister);
	public void onAuthentificationRegisterFailed(String message);
}
