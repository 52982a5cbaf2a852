package com.dallevex.MPMhikesPresentation.download.models;

/**
 * Content of the POI requests of a hike ("hikePoiGaming"): the hike and its last update.
 */
public class GetHikePoiRequestContent {
    private String hikeId;
    private long lastUpdated;

    public GetHikePoiRequestContent() {
    }

    public GetHikePoiRequestContent(String hikeId, long lastUpdated) {
        this.hikeId = hikeId;
        this.lastUpdated = lastUpdated;
    }

    public String getHikeId() {
        return hikeId;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }
}
