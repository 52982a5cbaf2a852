package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.FeatureLayer;

/** Stand-in for ArcGIS Runtime's LoadSettings: the preferred feature rendering modes. */
public class LoadSettings {
    private FeatureLayer.RenderingMode point = FeatureLayer.RenderingMode.AUTOMATIC;
    private FeatureLayer.RenderingMode polyline = FeatureLayer.RenderingMode.AUTOMATIC;
    private FeatureLayer.RenderingMode polygon = FeatureLayer.RenderingMode.AUTOMATIC;

    public FeatureLayer.RenderingMode getPreferredPointFeatureRenderingMode() {
        return point;
    }

    public void setPreferredPointFeatureRenderingMode(FeatureLayer.RenderingMode mode) {
        point = mode;
    }

    public FeatureLayer.RenderingMode getPreferredPolylineFeatureRenderingMode() {
        return polyline;
    }

    public void setPreferredPolylineFeatureRenderingMode(FeatureLayer.RenderingMode mode) {
        polyline = mode;
    }

    public FeatureLayer.RenderingMode getPreferredPolygonFeatureRenderingMode() {
        return polygon;
    }

    public void setPreferredPolygonFeatureRenderingMode(FeatureLayer.RenderingMode mode) {
        polygon = mode;
    }
}
