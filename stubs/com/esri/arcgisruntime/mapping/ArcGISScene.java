/*
 * A plain holder with no load cycle, unlike ArcGIS Runtime's ArcGISScene, which must load.
 */
package com.esri.arcgisruntime.mapping;

/** Stand-in for ArcGIS Runtime's ArcGISScene: keeps its basemap, surface and load settings. */
public class ArcGISScene {
    private Basemap basemap;
    private Surface baseSurface;
    private final LoadSettings loadSettings = new LoadSettings();

    public Basemap getBasemap() {
        return basemap;
    }

    public void setBasemap(Basemap basemap) {
        this.basemap = basemap;
    }

    public Surface getBaseSurface() {
        return baseSurface;
    }

    public void setBaseSurface(Surface baseSurface) {
        this.baseSurface = baseSurface;
    }

    public LoadSettings getLoadSettings() {
        return loadSettings;
    }
}
