package com.esri.arcgisruntime.mapping;

/** Stand-in for ArcGIS Runtime's ElevationSource. */
public abstract class ElevationSource {
}
