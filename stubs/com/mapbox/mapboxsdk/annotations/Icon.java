package com.mapbox.mapboxsdk.annotations;

import android.graphics.drawable.Drawable;

/** Stand-in for Mapbox's Icon (see com.mapbox.mapboxsdk.Mapbox): a marker's image. */
public class Icon {
    private final int resourceId;
    private final Drawable drawable;

    Icon(int resourceId, Drawable drawable) {
        this.resourceId = resourceId;
        this.drawable = drawable;
    }

    /** The drawable resource it was made from. */
    public int getResourceId() {
        return resourceId;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
