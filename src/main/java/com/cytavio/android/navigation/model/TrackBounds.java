package com.cytavio.android.navigation.model;

import org.simpleframework.xml.Attribute;

/**
 * Bounding box of a track, read from XML attributes by Simple XML.
 */
public class TrackBounds {

    /**
     * These names must match the XML attributes exactly. Simple XML treats attributes as required
     * by default, so a missing one fails deserialization.
     */
    @Attribute(name = "lat-northeast")
    public float latNortheast;

    @Attribute(name = "lon-northeast")
    public float lonNortheast;

    @Attribute(name = "lat-southwest")
    public float latSouthwest;

    @Attribute(name = "lon-southwest")
    public float lonSouthwest;


    /**
     * @return The lonNortheast
     */
    public float getLonNortheast() {
        return lonNortheast;
    }

    /**
     * @param lonNortheast The lonNortheast
     */
    public void setLonNortheast(float lonNortheast) {
        this.lonNortheast = lonNortheast;
    }

    /**
     * @return The latSouthwest
     */
    public float getLatSouthwest() {
        return latSouthwest;
    }

    /**
     * @param latSouthwest The latSouthwest
     */
    public void setLatSouthwest(float latSouthwest) {
        this.latSouthwest = latSouthwest;
    }

    /**
     * @return The lonSouthwest
     */
    public float getLonSouthwest() {
        return lonSouthwest;
    }

    /**
     * @param lonSouthwest The lonSouthwest
     */
    public void setLonSouthwest(float lonSouthwest) {
        this.lonSouthwest = lonSouthwest;
    }

    /**
     * @return The latNortheast
     */
    public float getLatNortheast() {
        return latNortheast;
    }

    /**
     * @param latNortheast The latNortheast
     */
    public void setLatNortheast(float latNortheast) {
        this.latNortheast = latNortheast;
    }
}
