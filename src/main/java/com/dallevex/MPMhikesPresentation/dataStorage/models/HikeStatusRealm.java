/*
 * Holds, per hike, the counts and statuses of its download as plain ints. Realm needs the public
 * no-arg constructor, and a new record starts with every count and status at 0.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm record of a hike's download state, one per hike reference: the POI and GPX point
 * counts and the zip and GPX download statuses (1 when done).
 */
public class HikeStatusRealm extends RealmObject {
    /**
     * As primary key, reference allows one record per hike. Copying in a second record with the
     * same reference fails unless it is written as an update, and the key can't change once the
     * record is managed.
     */
    @PrimaryKey
    private String reference;
    private int poiListsize;
    private int gpxPointsize;
    private int downloadGpxStatus;
    private int downloadZipStatus;

    public HikeStatusRealm() {
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getPoiListsize() {
        return poiListsize;
    }

    public void setPoiListsize(int poiListsize) {
        this.poiListsize = poiListsize;
    }

    public int getGpxPointsize() {
        return gpxPointsize;
    }

    public void setGpxPointsize(int gpxPointsize) {
        this.gpxPointsize = gpxPointsize;
    }

    public int getDownloadGpxStatus() {
        return downloadGpxStatus;
    }

    public void setDownloadGpxStatus(int downloadGpxStatus) {
        this.downloadGpxStatus = downloadGpxStatus;
    }

    public int getDownloadZipStatus() {
        return downloadZipStatus;
    }

    public void setDownloadZipStatus(int downloadZipStatus) {
        this.downloadZipStatus = downloadZipStatus;
    }

}
