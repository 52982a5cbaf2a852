package com.esri.arcgisruntime.mapping;

/** Stand-in for ArcGIS Runtime's ArcGISTiledElevationSource: keeps its service URL (nothing is fetched). */
public class ArcGISTiledElevationSource extends ElevationSource {
    private final String uri;

    public ArcGISTiledElevationSource(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
