package com.cytavio.android.navigation.model;

import org.simpleframework.xml.Attribute;

/**
 * A geographic point of a track's information file (its start-geo and end-geo elements), read
 * from the element's lat and lng attributes.
 */
public class GeoPoint {

    @Attribute(name = "lat")
    private double lat;

    @Attribute(name = "lng")
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
