/*
 * Process-wide singleton that caches five tunnel and GPS tuning integers and backs each one with
 * TunnelValuesPersisterHelper. Each getter loads its value from storage while the field still
 * holds the -1 sentinel and returns the cached copy after that. Each setter updates the cache and
 * then writes the value through to storage. Every call takes a Context because the persister
 * reaches SharedPreferences through it.
 */
package com.dallevex.sdkmodeeditor.utils;

import android.content.Context;

public class TunnelValuesManager {
    /**
     * -1 means not yet loaded, so if -1 is stored, every later get re-reads storage.
     */
    private int maxBeforPoints = -1;
    private int maxAfterPoints = -1;
    private int tunnelWidth = -1;
    private int gspPrecision = -1;
    private int gpsFilter = -1;
    private static TunnelValuesManager INSTANCE;

    private TunnelValuesManager() {

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static TunnelValuesManager getInstance() {
        if (INSTANCE == null)
            INSTANCE = new TunnelValuesManager();
        return INSTANCE;
    }

    /**
     * For example, with nothing saved, the first call reads the default 7 and caches it, and later
     * calls return 7 without touching SharedPreferences.
     */
    public int getMaxBeforPoints(Context context) {
        if (maxBeforPoints == -1) {
            maxBeforPoints = TunnelValuesPersisterHelper.getMaxTunnelBeforPoint(context);
        }
        return maxBeforPoints;
    }

    /**
     * The cache is set before the background write, so an immediate get already returns the new
     * value.
     */
    public void setMaxBeforPoints(int maxBeforPoints, Context context) {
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

    public void setGspFilter(int gpsFilter, Context context) {
        this.gpsFilter = gpsFilter;
        TunnelValuesPersisterHelper.saveMaxTunnelGPSFilter(gpsFilter, context);
    }
}
