/*
 * Gson fills three boolean flags from a user's "rights" object, and any missing key stays false.
 * No getters are declared, so these values are reachable only through reflection.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRights implements Serializable {

    @SerializedName("canDownloadHikes")
    private boolean canDownloadHikes;

    @SerializedName("canTestHikes")
    private boolean canTestHikes;

    @SerializedName("canUseMobileEditor")
    private boolean canUseMobileEditor;
}
