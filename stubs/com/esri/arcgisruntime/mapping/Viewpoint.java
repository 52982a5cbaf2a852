package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;

/** Stand-in for ArcGIS Runtime's Viewpoint: the area to show. */
public class Viewpoint {
    private final Envelope targetGeometry;

    public Viewpoint(Envelope targetExtent) {
        this.targetGeometry = targetExtent;
    }

    public Envelope getTargetGeometry() {
        return targetGeometry;
    }
}
