package com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.model;

import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import java.io.Serializable;
import java.util.List;

/**
 * The answer of the hikePoiGaming request: the gaming POIs of a hike.
 */
public class PoiGamingContent implements Serializable {
    private List<PoiGaming> poiList;

    public PoiGamingContent() {
    }

    public List<PoiGaming> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<PoiGaming> poiList) {
        this.poiList = poiList;
    }

}
