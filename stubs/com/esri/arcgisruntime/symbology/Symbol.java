package com.esri.arcgisruntime.symbology;

/** Stand-in for ArcGIS Runtime's Symbol: how a graphic would be drawn (nothing is drawn here). */
public abstract class Symbol {
}
