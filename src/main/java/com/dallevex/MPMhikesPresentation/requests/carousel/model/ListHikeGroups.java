/*
 * Serializable response holding a kiosk id and the list of hike groups that the carousel request
 * returns.
 */
package com.dallevex.MPMhikesPresentation.requests.carousel.model;

import java.io.Serializable;
import java.util.List;

public class ListHikeGroups implements Serializable {

    private int kioskId;
    private List<HikeGroup> hikeGroup;

    public ListHikeGroups() {
    }

    /**
     * Leaves kioskId at its default of 0.
     */
    public ListHikeGroups(List<HikeGroup> hikeGroup) {
        this.hikeGroup = hikeGroup;
    }

    public int getKioskId() {
        return kioskId;
    }

    public void setKioskId(int kioskId) {
        this.kioskId = kioskId;
    }

    public List<HikeGroup> getHikeGroup() {
        return hikeGroup;
    }

    public void setHikeGroup(List<HikeGroup> hikeGroup) {
        this.hikeGroup = hikeGroup;
    }
}
