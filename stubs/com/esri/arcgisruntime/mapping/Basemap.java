package com.esri.arcgisruntime.mapping;

/** Stand-in for ArcGIS Runtime's Basemap: names the imagery it would show (none is fetched). */
public class Basemap {
    private final String name;

    private Basemap(String name) {
        this.name = name;
    }

    public static Basemap createImagery() {
        return new Basemap("Imagery");
    }

    public String getName() {
        return name;
    }
}
