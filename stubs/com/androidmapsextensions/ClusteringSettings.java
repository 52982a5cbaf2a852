package com.androidmapsextensions;

/** Stand-in for android-maps-extensions' ClusteringSettings: kept as set (nothing is drawn here). */
public class ClusteringSettings {
    private boolean enabled = true;
    private double clusterSize = 180;
    private ClusterOptionsProvider clusterOptionsProvider;

    public ClusteringSettings enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ClusteringSettings clusterSize(double clusterSize) {
        this.clusterSize = clusterSize;
        return this;
    }

    public double getClusterSize() {
        return clusterSize;
    }

    public ClusteringSettings clusterOptionsProvider(ClusterOptionsProvider provider) {
        clusterOptionsProvider = provider;
        return this;
    }

    public ClusterOptionsProvider getClusterOptionsProvider() {
        return clusterOptionsProvider;
    }
}
