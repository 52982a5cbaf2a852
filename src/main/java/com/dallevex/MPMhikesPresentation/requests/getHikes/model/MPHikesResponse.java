/*
 * Holds the body of a hikes reply, made up of the list of hikes and a boolean flag.
 */
package com.dallevex.MPMhikesPresentation.requests.getHikes.model;

import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;

import java.util.List;

public class MPHikesResponse {

    /**
     * May be null. Both hike managers treat a null list as a failed request, but they pass an
     * empty list on as success.
     */
    private List<MPHike> hikesList;

    private boolean flag;


    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public List<MPHike> getHikesList() {
        return hikesList;
    }

    public void setHikesList(List<MPHike> hikesList) {
        this.hikesList = hikesList;
    }


}
