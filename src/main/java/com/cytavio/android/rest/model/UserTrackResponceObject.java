/*
 * Gson wrapper whose "response" array becomes a list of UserTrackResponce items.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserTrackResponceObject {

    public UserTrackResponceObject() {
    }

    /**
     * The list starts as an empty ArrayList, so a missing "response" key leaves it empty rather
     * than null. The getter returns this same list, not a copy.
     */
    @SerializedName("response")
    private List<UserTrackResponce> userTrackListresponse = new ArrayList<>();

    public List<UserTrackResponce> getuserTrackListresponse() {
        return userTrackListresponse;
    }

    public void setUserTrackListresponseResponse(List<UserTrackResponce> userTrackListresponse) {
        this.userTrackListresponse = userTrackListresponse;
    }
}
