package com.dallevex.sdknavigation.navigation.manager;

import android.content.Context;

import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpVariantContent;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the hike on screen (trace, POIs, variants), which MpMainActivity loads from the
 * navigation model; the map and the trace recorder read it.
 */
public class MpMapDetailsManager {
    private static MpMapDetailsManager INSTANCE;
    private List<MpGpxPoint> tracePathPoints = new ArrayList<>();
    private List<MpPoiList> poisList = new ArrayList<>();
    private List<MpVariantContent> variantList = new ArrayList<>();
    private OnMapDetailIsReady listener;

    public static synchronized MpMapDetailsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MpMapDetailsManager();
        }
        return INSTANCE;
    }

    /**
     * reset: start again without data or listener.
     */
    public static synchronized MpMapDetailsManager getInstance(Context context, boolean reset) {
        if (reset) {
            INSTANCE = null;
        }
        return getInstance();
    }

    /**
     * Loads the hike's data and tells the listener it is ready.
     */
    public synchronized void setNavigationData(List<MpGpxPoint> tracePathPoints, List<MpPoiList> poisList,
                                               List<MpVariantContent> variantList) {
        this.tracePathPoints = tracePathPoints != null ? tracePathPoints : new ArrayList<>();
        this.poisList = poisList != null ? poisList : new ArrayList<>();
        this.variantList = variantList != null ? variantList : new ArrayList<>();
        if (listener != null) {
            listener.detailMapIsReady();
        }
    }

    public synchronized List<MpGpxPoint> getmTracePathPoints() {
        return tracePathPoints;
    }

    public synchronized List<MpPoiList> getPoisList() {
        return poisList;
    }

    public synchronized List<MpVariantContent> getVariantList() {
        return variantList;
    }

    public void setmListener(OnMapDetailIsReady listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /**
     * The screen is gone: forgets the hike.
     */
    public synchronized void onDestroy() {
        listener = null;
        tracePathPoints = new ArrayList<>();
        poisList = new ArrayList<>();
        variantList = new ArrayList<>();
    }

    public interface OnMapDetailIsReady {
        void detailMapIsReady();
    }
}
