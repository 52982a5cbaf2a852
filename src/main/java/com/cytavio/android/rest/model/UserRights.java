package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Has no accessors. Gson fills the private flags by reflection, and each is false when absent.
 */
public class UserRights {

    @SerializedName("canDownloadHikes")
    private boolean canDownloadHikes;

    @SerializedName("canTestHikes")
    private boolean canTestHikes;

    @SerializedName("canUseMobileEditor")
    private boolean canUseMobileEditor;
}
