/*
 * Stores the POI list of one hike as a Realm object keyed by reference, so each reference has at
 * most one list record. The list holds links to PoiRealm rows, and deleting this record does not
 * delete those rows.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.pois;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm record of the POI list of one downloaded hike, by the hike reference.
 */
public class ListPoiRealm extends RealmObject {
    @PrimaryKey
    private String reference;
    private RealmList<PoiRealm> poiRealmList;

    public ListPoiRealm() {
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public RealmList<PoiRealm> getPoiRealmList() {
        return poiRealmList;
    }

    public void setPoiRealmList(RealmList<PoiRealm> poiRealmList) {
        this.poiRealmList = poiRealmList;
    }
}
