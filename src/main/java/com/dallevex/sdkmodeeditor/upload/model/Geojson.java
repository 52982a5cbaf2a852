package com.dallevex.sdkmodeeditor.upload.model;

/** A hike's track as GeoJSON, as the server may answer it; the editor reads nothing of it. */
@SuppressWarnings("UnusedDeclaration")
public class Geojson {
}
