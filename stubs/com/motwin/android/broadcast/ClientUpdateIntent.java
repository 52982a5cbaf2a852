// Stand-in for the Motwin client's update notice (com.motwin.android): the intent broadcast on the
// action ACTION when the server asks for a newer app version.
package com.motwin.android.broadcast;

import android.content.Intent;

public class ClientUpdateIntent extends Intent {
    public static final String ACTION = "com.motwin.android.network.clientchannel.ActionClientUpdate";

    private final String title;
    private final String message;
    private final String url;
    private final boolean mandatory;

    public ClientUpdateIntent(String title, String message, String url, boolean mandatory) {
        super(ACTION);
        this.title = title;
        this.message = message;
        this.url = url;
        this.mandatory = mandatory;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
