/*
 * A bean pairing a country's name with the names of its administrative areas, filled through
 * setters.
 */
package com.dallevex.MPMhikesPresentation.requests.searchCriteria.model;

import java.util.List;
/**
 * A country hikes can be searched in, with its administrative areas (getSearchCriteria).
 */
public class MPCountry {
    private String countryName;
    /**
     * Names only, as strings; null until set.
     */
    private List<String> administrativeArea;

    public MPCountry() {
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Returns the list held, not a copy, so changes made through it change the country.
     */
    public List<String> getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(List<String> administrativeArea) {
        this.administrativeArea = administrativeArea;
    }
}
