/*
 * Test implementation of the SDK's host-app callback interface. Creating an instance registers it
 * with the MpSdkListMapCallBack singleton, so later button presses inside the SDK arrive here. A
 * download request is passed on to the activity's goToDownload. The two navigation callbacks store
 * what they receive in package-visible fields that tests read afterwards, and every other callback
 * does nothing.
 */
package com.dallevex.MPMhikesPresentation;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dallevex.MPMhikesPresentation.base.MpSdkListMapCallBack;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's side of the presentation SDK as HomeActivity plays it: a download asked on the
 * details screen opens the SDK's download screen (MpListMapActivity.goToDownload does what the
 * app does), and the navigation hand-offs are kept.
 */
class HostCallbacks implements MpSdkListMapCallBack.MpSdkListMapCallBackInteraction {
    /**
     * Activity that download requests are passed to; set once in the constructor.
     */
    final MpListMapActivity activity;
    /**
     * The fields here stay null until a navigation callback fires. Both navigation callbacks
     * overwrite navigatedHike, so it holds the hike from whichever one came last.
     */
    MPHikeDetails navigatedHike;
    List<PoiRealm> navigationPois;
    ArrayList<GpxPoint> navigationPoints;
    List<PoiGaming> gamingPois;
    List<List<GpxPoint>> gamingTraces;

    HostCallbacks(MpListMapActivity activity) {
        this.activity = activity;
        // Registration happens in the constructor, so creating an instance is enough to wire it
        // up. MpListMapActivityPart2Test removes the listener after each test so that a later
        // test's events do not reach an earlier host.
        MpSdkListMapCallBack.getInstance().setMpSdkListMapCallBackInteractionListener(this);
    }

    @Override
    public void onHikePresentationDownloadButtonClicked(MPHikeDetails hike, FragmentManager fragmentManager) {
        // Only the hike is passed on; the fragment manager argument is not used.
        activity.goToDownload(hike);
    }

    @Override
    public void onHikePresentationNavigationButtonClicked(MPHikeDetails hike, List<PoiRealm> pois, ArrayList<GpxPoint> points, String path, String packageName, Context context) {
        // Path, package name and context are not kept. Only the hike, its POIs and its track
        // points are recorded for the assertions.
        navigatedHike = hike;
        navigationPois = pois;
        navigationPoints = points;
    }

    @Override
    public void onHikeGamingPresentationNavigationButtonClicked(MPHikeDetails hike, List<PoiGaming> pois, List<List<GpxPoint>> traces, String path, String packageName, Context context) {
        navigatedHike = hike;
        gamingPois = pois;
        gamingTraces = traces;
    }

    @Override
    public void onHikePresentationMapButtonClicked(LatLng coordinates) {
    }

    @Override
    public void onHikePresentationShareButtonClicked(MPHikeDetails hike, FragmentManager fragmentManager) {
    }

    @Override
    public void trackEvent(String category, String action, String label) {
    }

    @Override
    public void trackScreenView(String screenName) {
    }

    @Override
    public void trackEventScreen(String category, String label) {
    }

    @Override
    public void onLocationTRacker(Double latitude, Double longitude) {
    }

    @Override
    public void onHikePresentationCreateHikeButtonClicked(Activity activity) {
    }
}
