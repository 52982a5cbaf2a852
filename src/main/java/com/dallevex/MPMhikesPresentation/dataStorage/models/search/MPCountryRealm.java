/*
 * Realm copy of one country of the search filters, holding its name and the list of its regions.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.search;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm copy of a search country (MPCountry) with its regions.
 */
public class MPCountryRealm extends RealmObject {
    private String countryName;
    /**
     * Regions as MPRegionRealm records; null until set, so empty and missing differ.
     */
    private RealmList<MPRegionRealm> administrativeArea;

    public MPCountryRealm() {
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public RealmList<MPRegionRealm> getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(RealmList<MPRegionRealm> administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

}
