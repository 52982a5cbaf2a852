package com.mapbox.mapboxsdk.annotations;

import android.graphics.drawable.Drawable;

/** Stand-in for Mapbox's Icon (see com.mapbox.mapboxsdk.Mapbox): a marker's image. */
public class Icon {
    final Drawable drawable;

    Icon(Drawable drawable) {
        this.drawable = drawable;
    }
}
