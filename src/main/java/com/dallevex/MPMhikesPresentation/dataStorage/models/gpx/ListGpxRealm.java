/*
 * Groups the stored track points of one hike under a single record; the primary key allows one
 * list per reference.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.gpx;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm list of the GPX points of one hike, keyed by the hike reference.
 */
public class ListGpxRealm extends RealmObject {
    @PrimaryKey
    private String reference;
    /**
     * A RealmList keeps its insertion order, so the points read back in the order they were added;
     * the field is null until set.
     */
    private RealmList<GpxPointRealm> gpxPointRealmRealmList;

    public ListGpxRealm() {
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public RealmList<GpxPointRealm> getGpxPointRealmRealmList() {
        return gpxPointRealmRealmList;
    }

    public void setGpxPointRealmRealmList(RealmList<GpxPointRealm> gpxPointRealmRealmList) {
        this.gpxPointRealmRealmList = gpxPointRealmRealmList;
    }

}
