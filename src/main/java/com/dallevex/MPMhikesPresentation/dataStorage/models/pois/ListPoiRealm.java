package com.dallevex.MPMhikesPresentation.dataStorage.models.pois;

import io.realm.RealmObject;

/**
 * Realm record of the POI list of one hike, by the hike reference.
 */
public class ListPoiRealm extends RealmObject {
    private String reference;

    public ListPoiRealm() {
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

}
