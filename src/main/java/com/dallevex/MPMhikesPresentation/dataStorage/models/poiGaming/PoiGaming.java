/*
 * Groups the content entries of one gaming POI in a list that is null until set. The list is
 * serialized with the POI, so both its implementation and its ContentPoi elements must be
 * Serializable.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming;

import java.io.Serializable;
import java.util.List;

/**
 * A POI of a gaming hike with its contents.
 */
public class PoiGaming implements Serializable {
    private List<ContentPoi> listContentPoi;

    public PoiGaming() {
    }

    public List<ContentPoi> getListContentPoi() {
        return listContentPoi;
    }

    public void setListContentPoi(List<ContentPoi> listContentPoi) {
        this.listContentPoi = listContentPoi;
    }

}
