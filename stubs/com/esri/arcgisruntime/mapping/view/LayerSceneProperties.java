package com.esri.arcgisruntime.mapping.view;

/** Stand-in for ArcGIS Runtime's LayerSceneProperties: how an overlay sits on the surface. */
public class LayerSceneProperties {
    public enum SurfacePlacement { ABSOLUTE, DRAPED, RELATIVE }

    private SurfacePlacement surfacePlacement = SurfacePlacement.DRAPED;

    public SurfacePlacement getSurfacePlacement() {
        return surfacePlacement;
    }

    public void setSurfacePlacement(SurfacePlacement surfacePlacement) {
        this.surfacePlacement = surfacePlacement;
    }
}
