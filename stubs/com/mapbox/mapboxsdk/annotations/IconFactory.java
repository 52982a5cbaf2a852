package com.mapbox.mapboxsdk.annotations;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for Mapbox's IconFactory (see com.mapbox.mapboxsdk.Mapbox): icons from drawable
 * resources; an unknown resource fails as in the SDK (Resources.NotFoundException).
 */
public final class IconFactory {
    private final Context context;

    private IconFactory(Context context) {
        this.context = context;
    }

    public static IconFactory getInstance(Context context) {
        return new IconFactory(context.getApplicationContext());
    }

    public Icon fromResource(int resourceId) {
        return new Icon(ContextCompat.getDrawable(context, resourceId));
    }
}
