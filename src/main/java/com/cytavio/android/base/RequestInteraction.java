package com.cytavio.android.base;

/**
*
* Interface for interaction between request and activity
*/

public interface RequestInteraction {

    /**
     * Failures are keyed by an int tag.
     */
    void requestFailed(int tag, String error);

    /**
     * Timeouts are identified by string instead.
     */
    void requestDidTimeOut(String identifier);
}
