package com.dallevex.MPMhikesPresentation.detailsHike.manager;

import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers a downloaded hike's track and POIs for the navigation hand-off and tells the details
 * screen. Reading them from the download's Realm lists is part of the download work (part 2 of the
 * presentation SDK): until then the data is reported as not ready.
 */
public class MpDetailHikeManager {
    private static MpDetailHikeManager instance;
    private OnMpDetailInteraction listener;

    public static synchronized MpDetailHikeManager getInstance() {
        if (instance == null) {
            instance = new MpDetailHikeManager();
        }
        return instance;
    }

    public void setOnMpDetailInteractionListener(OnMpDetailInteraction listener) {
        this.listener = listener;
    }

    public void removeOnMpDetailInteractionListener() {
        listener = null;
    }

    /** Tells the listener whether the hike's track and POIs are ready, with them. */
    public void fetchDataHike(MPHikeDetails hike) {
        if (listener != null) {
            listener.onFetchingDataIsReady(false, new ArrayList<>(), new ArrayList<>());
        }
    }

    public interface OnMpDetailInteraction {
        void onFetchingDataIsReady(boolean isCreated, ArrayList<GpxPoint> gpxPoints, List<PoiRealm> poiList);

        void onFetchingGamingDataIsReady(boolean isCreated, List<List<GpxPoint>> gpxPoints, List<PoiGaming> poiList);
    }
}
