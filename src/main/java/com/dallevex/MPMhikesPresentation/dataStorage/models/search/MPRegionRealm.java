/*
 * Realm copy of a single region name of a search country.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.search;

import io.realm.RealmObject;

/**
 * Realm copy of a region of a search country.
 */
public class MPRegionRealm extends RealmObject {
    private String nameRegion;

    public MPRegionRealm() {
    }

    /**
     * Convenience constructor; Realm itself uses the empty one.
     */
    public MPRegionRealm(String nameRegion) {
        this.nameRegion = nameRegion;
    }

    public String getNameRegion() {
        return nameRegion;
    }

    public void setNameRegion(String nameRegion) {
        this.nameRegion = nameRegion;
    }

}
