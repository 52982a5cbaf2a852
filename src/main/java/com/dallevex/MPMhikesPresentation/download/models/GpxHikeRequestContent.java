package com.dallevex.MPMhikesPresentation.download.models;

/**
 * Content of the "getGpxHike" request: a page of a hike's track, from the point at index.
 */
public class GpxHikeRequestContent {
    private String hikeId;
    private long lastUpdated;
    private int index;

    public GpxHikeRequestContent() {
    }

    public GpxHikeRequestContent(String hikeId, long lastUpdated, int index) {
        this.hikeId = hikeId;
        this.lastUpdated = lastUpdated;
        this.index = index;
    }

    public String getHikeId() {
        return hikeId;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public int getIndex() {
        return index;
    }
}
