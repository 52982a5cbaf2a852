package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API name (Google's services can't be had here), added to a
 * GoogleApiClient; O is the type of its options.
 */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
