/*
 * A single shared instance holds one listener; every call to setOnMpDetailInteractionListener
 * replaces it, so only the latest caller hears results. fetchDataHike reads the stored track and
 * POIs in one short Realm session, copies them into plain objects and closes Realm, then answers
 * either at once or only after the gaming request calls back. The listener must be set before
 * fetchDataHike, because the immediate answer is given inside that call.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.manager;

import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPointRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.ListGpxRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ListPoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.download.models.GetHikePoiRequestContent;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.manager.GetAllPoiGamingManager;
import com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.model.PoiGamingContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

/**
 * Gathers a downloaded hike's track and POIs from Realm (ListGpxRealm, ListPoiRealm) for the
 * navigation hand-off and tells the details screen. Online, the hike's gaming POIs are asked first
 * ("hikePoiGaming"): with some, the gaming variant is told (the track as its one trace); without
 * (or offline, or when the server can't answer), the track and POIs.
 */
public class MpDetailHikeManager {
    /**
     * Created lazily on first getInstance call and kept for the life of the process.
     */
    private static MpDetailHikeManager instance;
    /**
     * The single receiver of results; a null value makes every result be dropped.
     */
    private OnMpDetailInteraction listener;

    /**
     * Synchronized so two threads asking first at the same time still get one instance.
     */
    public static synchronized MpDetailHikeManager getInstance() {
        if (instance == null) {
            instance = new MpDetailHikeManager();
        }
        return instance;
    }

    public void setOnMpDetailInteractionListener(OnMpDetailInteraction listener) {
        this.listener = listener;
    }

    /**
     * Answers from a gaming request still pending afterwards find no listener and are dropped.
     */
    public void removeOnMpDetailInteractionListener() {
        listener = null;
    }

    /** The hike's stored track points, in their order. */
    static ArrayList<GpxPoint> findGpxPoints(Realm realm, String reference) {
        ArrayList<GpxPoint> points = new ArrayList<>();
        // A missing list or a null point list yields an empty result, and callers read empty as
        // "track not stored".
        ListGpxRealm list = DataUtils.findListGpxFromRealm(realm, reference);
        if (list != null && list.getGpxPointRealmRealmList() != null) {
            for (GpxPointRealm stored : list.getGpxPointRealmRealmList()) {
                // Each stored point is copied field by field into a plain GpxPoint, so the points
                // stay readable after the caller closes the Realm.
                GpxPoint point = new GpxPoint();
                point.setId(stored.getId());
                point.setIdPoint(stored.getIdPoint());
                point.setIdHike(stored.getIdHike());
                point.setDangerActive(stored.getDangerActive());
                point.setEle(stored.getEle());
                point.setLongitude(stored.getLongitude());
                point.setLatitude(stored.getLatitude());
                point.setOrientation(stored.getOrientation());
                point.setPoiActive(stored.getPoiActive());
                point.setSuccessPoint(stored.getSuccessPoint());
                points.add(point);
            }
        }
        return points;
    }

    /** Tells the listener whether the hike's track is stored (isCreated), with the track and POIs. */
    public void fetchDataHike(MPHikeDetails hike, boolean online) {
        // Final so the anonymous gaming listener below can use it after the Realm is closed.
        final ArrayList<GpxPoint> gpxPoints;
        final List<PoiRealm> pois = new ArrayList<>();
        // try-with-resources closes the Realm at the end of the block, so nothing managed by Realm
        // may leave it; hence the field copies and copyFromRealm.
        try (Realm realm = Realm.getDefaultInstance()) {
            gpxPoints = findGpxPoints(realm, hike.getReference());
            ListPoiRealm list = DataUtils.findListPoiFromRealm(realm, hike.getReference());
            if (list != null && list.getPoiRealmList() != null) {
                // copyFromRealm detaches the POIs from the Realm so they can be used after it
                // closes.
                pois.addAll(realm.copyFromRealm(list.getPoiRealmList()));
            }
        }
        // The track counts as stored only with at least one point; stored POIs alone don't count.
        final boolean isCreated = !gpxPoints.isEmpty();
        // Offline, or with no track, no request is sent: for example, online with 0 points gives
        // tell(false, empty, pois) at once.
        if (!online || !isCreated) {
            tell(isCreated, gpxPoints, pois);
            return;
        }
        // A new request manager for each call, so two overlapping fetches each get their own
        // callback.
        GetAllPoiGamingManager gaming = new GetAllPoiGamingManager();
        gaming.setAllPoiGamingListener(new GamingListener() {
            @Override
            public void getAllPoiGamingSucceeded(PoiGamingContent content) {
                // A null or empty gaming list falls back to the plain track and POIs, with
                // isCreated true.
                if (content.getPoiList() != null && !content.getPoiList().isEmpty()) {
                    if (listener != null) {
                        // The one track is wrapped as a single-element list of traces for the
                        // gaming callback.
                        listener.onFetchingGamingDataIsReady(true, Collections.singletonList(gpxPoints), content.getPoiList());
                    }
                } else {
                    tell(true, gpxPoints, pois);
                }
            }

            @Override
            public void requestFailed(int code, String error) {
                // Failure and timeout also fall back to the stored data, so the screen always gets
                // an answer.
                tell(true, gpxPoints, pois);
            }

            @Override
            public void requestDidTimeOut(String identifier) {
                tell(true, gpxPoints, pois);
            }
        });
        // Asks by the hike's reference and last update time; the result comes back through the
        // listener set above.
        gaming.sendGetAllPoiGamingManagerRequest(new GetHikePoiRequestContent(hike.getReference(), hike.getLastUpdated()));
    }

    /**
     * Reads the listener field when called, so a listener replaced while the request was pending
     * gets the answer.
     */
    private void tell(boolean isCreated, ArrayList<GpxPoint> gpxPoints, List<PoiRealm> pois) {
        if (listener != null) {
            listener.onFetchingDataIsReady(isCreated, gpxPoints, pois);
        }
    }

    /**
     * Gives saveAllPoiGaming an empty body, so the anonymous listener in fetchDataHike only writes
     * the three callbacks it uses.
     */
    private abstract static class GamingListener implements GetAllPoiGamingManager.GetAllPoiGamingListener {
        @Override
        public void saveAllPoiGaming(List<PoiGaming> poiGamingList) {
        }
    }

    /**
     * Exactly one of the two methods is called for each fetchDataHike call, and only if a listener
     * is set at that moment.
     */
    public interface OnMpDetailInteraction {
        void onFetchingDataIsReady(boolean isCreated, ArrayList<GpxPoint> gpxPoints, List<PoiRealm> poiList);

        void onFetchingGamingDataIsReady(boolean isCreated, List<List<GpxPoint>> gpxPoints, List<PoiGaming> poiList);
    }
}
