/*
 * Realm record for one downloaded route, keyed by its reference string. It holds the route's track
 * points as GpxRealm objects and its points of interest as PoiRealm objects.
 */
package com.cytavio.android.download.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class ParcoursDownloaded extends RealmObject implements Serializable {

    private RealmList<GpxRealm> gpxRealms;
    private RealmList<PoiRealm> poiRealmRealmList;
    /**
     * Primary key; RealmManager.getHikeByReference queries this field, so each reference
     * identifies at most one record.
     */
    @PrimaryKey
    private String reference;

    public ParcoursDownloaded() {

    }



    public RealmList<GpxRealm> getGpxRealms() {
        return gpxRealms;
    }

    public void setGpxRealms(RealmList<GpxRealm> gpxRealms) {
        this.gpxRealms = gpxRealms;
    }

    public RealmList<PoiRealm> getPoiRealmRealmList() {
        return poiRealmRealmList;
    }

    public void setPoiRealmRealmList(RealmList<PoiRealm> poiRealmRealmList) {
        this.poiRealmRealmList = poiRealmRealmList;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
