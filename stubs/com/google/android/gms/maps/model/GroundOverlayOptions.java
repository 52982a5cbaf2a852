package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' GroundOverlayOptions (an image laid on a map). Declared here as a type only. */
public final class GroundOverlayOptions {
}
