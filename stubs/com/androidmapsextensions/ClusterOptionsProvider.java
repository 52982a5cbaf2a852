package com.androidmapsextensions;

import java.util.List;

/** Stand-in for android-maps-extensions' ClusterOptionsProvider: the look of a cluster marker. */
public interface ClusterOptionsProvider {
    ClusterOptions getClusterOptions(List<Marker> markers);
}
