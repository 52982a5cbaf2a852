/*
 * Holds one listener, reached through a lazily created shared instance. The listener receives map,
 * navigation, share, download and create-hike actions, plus tracking and location calls. One side
 * registers an implementation, the other fetches it from the shared instance and invokes it, and
 * removing it leaves null in its place.
 */
package com.dallevex.MPMhikesPresentation.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;

import java.util.ArrayList;
import java.util.List;

public class MpSdkListMapCallBack {


    /**
     * Public and non-final, so code can also replace or clear the instance directly.
     */
    public static MpSdkListMapCallBack INSTANCE = null;
    public MpSdkListMapCallBackInteraction mpSdkListMapCallBackInteraction;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static MpSdkListMapCallBack getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MpSdkListMapCallBack();
        }
        return (INSTANCE);
    }

    /**
     * Only one listener is held; setting a new one replaces the previous without notice.
     */
    public void setMpSdkListMapCallBackInteractionListener(MpSdkListMapCallBackInteraction mpSdkListMapCallBackInteraction) {
        this.mpSdkListMapCallBackInteraction = mpSdkListMapCallBackInteraction;
    }

    /**
     * Afterwards the getter returns null, so callers must check before invoking a method.
     */
    public void removeMpSdkListMapCallBackInteractionListener() {
        this.mpSdkListMapCallBackInteraction = null;
    }

    /**
     * @return the mpSdkListMapCallBackInteraction
     */
    public MpSdkListMapCallBackInteraction getMpSdkListMapCallBackInteraction() {
        return mpSdkListMapCallBackInteraction;
    }

    public interface MpSdkListMapCallBackInteraction {
        void onHikePresentationMapButtonClicked(LatLng coordinates);

        void onHikePresentationNavigationButtonClicked(MPHikeDetails MPHikeDetails, List<PoiRealm> poiRealms, ArrayList<GpxPoint> gpxPoints, String modelName, String referencePoi, Context mp_sdk_applicationContext);

        void onHikePresentationShareButtonClicked(MPHikeDetails MPHikeDetails, FragmentManager fragmentManager);

        void onHikePresentationDownloadButtonClicked(MPHikeDetails mpHikeDetails, FragmentManager fragmentManager);

        void trackEvent(String category, String action, String label);

        void trackScreenView(String screenName);

        void trackEventScreen(String category, String label);

        void onHikeGamingPresentationNavigationButtonClicked(MPHikeDetails MPHikeDetails, List<PoiGaming> poiGamingRealms, List<List<GpxPoint>> gpxPoints, String mpEntityId, String modelName, Context mp_sdk_applicationContext);

        void onLocationTRacker(Double currentLatitude, Double currentLongitude);

        void onHikePresentationCreateHikeButtonClicked(Activity activity);
    }
}
