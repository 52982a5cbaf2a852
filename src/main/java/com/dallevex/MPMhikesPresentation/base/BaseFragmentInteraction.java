package com.dallevex.MPMhikesPresentation.base;

import android.view.View;

import androidx.core.util.Pair;

/**
 * What every SDK screen asks of its host activity (MpListMapActivity implements it): analytics
 * relay, progress, keyboard, the download state of a hike and the partner contact actions.
 */
public interface BaseFragmentInteraction {
    void sendTrackEvent(String category, String action, String label);

    void sendTrackEventScreen(String category, String action);

    void sendTrackScreenView(String screenName);

    void showProgress();

    void hideProgress();

    void hideSoftKeyboard(View view);

    /** (zip status, GPX status) of the hike's download; (1, 1) is complete, (-1, -1) unknown. */
    Pair<Integer, Integer> getStatusDownload(String reference);

    void showGpsNavigationDialog(Double latitude, Double longitude);

    void callPhone(String number);

    void sendPartnerEmail(String email);

    void openWebSite(String webSiteUrl);
}
