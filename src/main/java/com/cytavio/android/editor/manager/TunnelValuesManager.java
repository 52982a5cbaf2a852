/*
 * Caches five tunnel and GPS settings in a single shared instance. Each value is read from
 * SharedPreferences through TunnelValuesPersisterHelper on its first get and written through it on
 * every set. The value -1 marks a field as not yet loaded.
 */
package com.cytavio.android.editor.manager;

import android.content.Context;

/**
 * This class will be responsible to manager the Tunnel Values Params
 */
public class TunnelValuesManager {
    private static TunnelValuesManager INSTANCE;
    /**
     * Since -1 means not loaded, a stored -1 would be read again from preferences on every get,
     * still giving -1.
     */
    private int maxBeforPoints = -1;
    private int maxAfterPoints = -1;
    private int tunnelWidth = -1;
    private int gspPrecision = -1;
    private int gpsFilter = -1;

    private TunnelValuesManager() {

    }

    public static TunnelValuesManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TunnelValuesManager();
        }
        return INSTANCE;
    }

    /**
     * When nothing was saved, the persister's defaults apply: 7 before, 7 after, 35 width, 15
     * precision and 25 filter.
     */
    public int getMaxBeforPoints(Context context) {
        if (maxBeforPoints == -1) {
            maxBeforPoints = TunnelValuesPersisterHelper.getMaxTunnelBeforPoint(context);
        }
        return maxBeforPoints;
    }

    public void setMaxBeforPoints(int maxBeforPoints, Context context) {
        // The cache is updated before persisting, so the next get returns the new value without
        // reading preferences.
        this.maxBeforPoints = maxBeforPoints;
        TunnelValuesPersisterHelper.saveMaxTunnelBeforPoint(maxBeforPoints, context);
    }

    public int getMaxAfterPoints(Context context) {
        if (maxAfterPoints == -1) {
            maxAfterPoints = TunnelValuesPersisterHelper.getMaxTunnelAfterPoint(context);
        }
        return maxAfterPoints;
    }

    public void setMaxAfterPoints(int maxAfterPoints, Context context) {
        this.maxAfterPoints = maxAfterPoints;
        TunnelValuesPersisterHelper.saveMaxTunnelAfterPoint(maxAfterPoints, context);
    }

    public int getTunnelWidth(Context context) {
        if (tunnelWidth == -1) {
            tunnelWidth = TunnelValuesPersisterHelper.getMaxTunnelWidthPoint(context);
        }
        return tunnelWidth;
    }

    public void setTunnelWidth(int tunnelWidth, Context context) {
        this.tunnelWidth = tunnelWidth;
        TunnelValuesPersisterHelper.saveMaxTunnelWidthPoint(tunnelWidth, context);
    }

    public int getGspPrecision(Context context) {
        if (gspPrecision == -1) {
            gspPrecision = TunnelValuesPersisterHelper.getMaxTunnelGPSPrecisionPoint(context);
        }
        return gspPrecision;
    }

    public void setGspPrecision(int gspPrecision, Context context) {
        this.gspPrecision = gspPrecision;
        TunnelValuesPersisterHelper.saveMaxTunnelGPSPrecisionPoint(gspPrecision, context);
    }


    public int getGspFilter(Context context) {
        if (gpsFilter == -1) {
            gpsFilter = TunnelValuesPersisterHelper.getMaxTunnelGPSFilter(context);
        }
        return gpsFilter;
    }

    /**
     * The argument is cached and persisted as the GPS filter, under the persister's "filter" key.
     */
    public void setGspFilter(int gspPrecision, Context context) {
        this.gpsFilter = gspPrecision;
        TunnelValuesPersisterHelper.saveMaxTunnelGPSFilter(gspPrecision, context);
    }

}
