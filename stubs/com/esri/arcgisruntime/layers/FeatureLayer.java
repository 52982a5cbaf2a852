package com.esri.arcgisruntime.layers;

/** Stand-in for ArcGIS Runtime's FeatureLayer: only its rendering modes are used here. */
public class FeatureLayer {
    public enum RenderingMode { AUTOMATIC, DYNAMIC, STATIC }

    private FeatureLayer() {
    }
}
