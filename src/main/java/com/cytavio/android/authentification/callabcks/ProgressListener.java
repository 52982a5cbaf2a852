/*
 * Receives progress notifications, each carrying a long count through transferred.
 */
package com.cytavio.android.authentification.callabcks;

/**
 * progress called
 * 
 */
public interface ProgressListener {

	void transferred(long num);

}
