package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * One hike of the user's list (list_user_hikes.php), named by its reference.
 */
public class UserTrackResponce {

    @SerializedName("ref")
    private String ref;

    public String getRef() {
        return ref;
    }
}
