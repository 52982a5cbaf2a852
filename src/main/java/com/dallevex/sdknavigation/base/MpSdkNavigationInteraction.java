package com.dallevex.sdknavigation.base;

import android.location.Location;

import androidx.fragment.app.FragmentManager;

import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpPartners;

import java.util.ArrayList;

/**
 * The navigation SDK's way back to the app that started it (analytics, sharing, partner
 * navigation): the app registers itself before starting MpMainActivity.
 */
public class MpSdkNavigationInteraction {
    private static final MpSdkNavigationInteraction INSTANCE = new MpSdkNavigationInteraction();
    private onSdkNavigationInteraction listener;

    public static MpSdkNavigationInteraction getINSTANCE() {
        return INSTANCE;
    }

    public onSdkNavigationInteraction getSdkNavigationInteractionListener() {
        return listener;
    }

    public void setSdkNavigationInteractionListener(onSdkNavigationInteraction listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the app. onSendChrono, sendAvis, relaunchCQMessageRealTime and
     * savedistancesTravledbyUser are part of the app's side only: nothing in the navigation code
     * calls them yet.
     */
    public interface onSdkNavigationInteraction {
        void onSendTrackEventAnalytics(String category, String action, String label);

        void onSendTrackScreenViewAnalytics(String screenName);

        void onEndHikeShareButtonClicked(MpHike hike, FragmentManager fragmentManager);

        void onMultipleImageSelector(String hikeReference);

        void onStartSygic(double latitude, double longitude, String name, String address, FragmentManager fragmentManager);

        void onSendChrono(long time, String elapsedTime);

        /**
         * The user's position at each fix while real-time tracking is on and not refused (status 1),
         * with the followed hike's reference.
         */
        void onSendRealTimeTracking(double latitude, double longitude, String hikeId, int trackingStatus);

        void sendAvis(MpHike hike, int rating, String comment);

        void sendAvis(MpPartners partner, int rating, String comment);

        void relaunchCQMessageRealTime();

        void savedistancesTravledbyUser(ArrayList<Location> allLocations, MpHike hike);
    }
}
