/*
 * Callbacks for a request that timed out, or that failed with an HTTP code and message.
 */
package com.cytavio.android.mootwinTools;

public interface RequestInteraction
{
	void requestDidTimeOut(String message);
	void requestFailed(int httpErrorCode,String message);
}
