package com.dallevex.MPMhikesPresentation.listHike.cluster;

import android.content.res.Resources;

/**
 * The app's cluster icons (round, with the marker count) for the SDK's hike map, which also hands
 * in the screen to tell of a cluster tap.
 */
public class DefaultClusterOptionsProvider extends com.cytavio.android.tracks.cluster.DefaultClusterOptionsProvider {
    private final onClusterItemClickCallback callback;

    public DefaultClusterOptionsProvider(Resources resources, onClusterItemClickCallback callback) {
        super(resources);
        this.callback = callback;
    }

    public interface onClusterItemClickCallback {
        void onClusterItemClickHandled();
    }
}
