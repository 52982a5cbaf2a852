/*
 * Drives the hike details screen. loadHike shows progress and sends the details request; the
 * callbacks hand the view the hike, then its partners (grouped by DetailUtils) and its criteria,
 * each with a failure call when missing. Other methods act on demand: selecting a language in the
 * panel, passing the stored track and POIs through the MpDetailHikeManager singleton, saving the
 * chosen language to Realm, creating the download folder, and opening mail, phone or web intents.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;
import com.dallevex.MPMhikesPresentation.detailsHike.adpater.MpAdapterHikeDetailsLanguages;
import com.dallevex.MPMhikesPresentation.detailsHike.manager.MpDetailHikeManager;
import com.dallevex.MPMhikesPresentation.detailsHike.utils.DetailUtils;
import com.dallevex.MPMhikesPresentation.detailsHike.view.MpDetailHikesRemoteView;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.manager.GetHikeDetailsManager;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.GetHikeDetailsRequestContent;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.cytavio.android.utils.NetworkHelper;

import io.realm.Realm;

import java.io.File;
import java.util.List;

/**
 * The details screen's presenter: loads a hike's presentation from the server ("getHikeDetails"),
 * hands its partners and criteria on, runs the language panel and the links of the description.
 */
public class MpPresenterDetailsHikes implements GetHikeDetailsManager.GetHikeDetailsListener {
    private final MpDetailHikesRemoteView view;
    private final Activity activity;
    /**
     * One request manager per presenter, wired to this presenter in the constructor, so every
     * answer to loadHike lands in the callbacks below.
     */
    private final GetHikeDetailsManager detailsManager = new GetHikeDetailsManager();

    public MpPresenterDetailsHikes(MpDetailHikesRemoteView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        detailsManager.setHikeDetailsListener(this);
    }

    public void loadHike(String entityId, String reference, long lastUpdate, String language) {
        // Progress is shown before sending; none of the callbacks in this class hides it
        // themselves.
        view.showProgress();
        detailsManager.sendGetHikeDetailsRequest(new GetHikeDetailsRequestContent(entityId, reference, lastUpdate, language));
    }

    @Override
    public void getHikeDetailsSucceeded(MPHikeDetails hikeDetails) {
        // The view gets the whole hike first, then partners and criteria, in that order.
        view.onSuccessLoadHike(hikeDetails);
        // A null or empty list gives onPartnersFailure. Otherwise partners are sorted by type id,
        // keeping their order within a type, with a header row before each type: A (type 2), B
        // (1), C (2) becomes header 1, B, header 2, A, C.
        if (hikeDetails.getPartnerList() != null && !hikeDetails.getPartnerList().isEmpty()) {
            view.onPartnersSuccess(DetailUtils.sortListPartner(hikeDetails.getPartnerList()));
        } else {
            view.onPartnersFailure();
        }
        // Same rule as partners: a null or empty criteria list gives onCriteriaFailure, with no
        // sorting.
        if (hikeDetails.getCriteriaList() != null && !hikeDetails.getCriteriaList().isEmpty()) {
            view.onCriteriaSuccess(hikeDetails.getCriteriaList());
        } else {
            view.onCriteriaFailure();
        }
    }

    @Override
    public void requestFailed(int tag, String error) {
        // A failure and a timeout both end in onFailureLoadHike, so the view can't tell them
        // apart.
        view.onFailureLoadHike();
    }

    @Override
    public void requestDidTimeOut(String identifier) {
        view.onFailureLoadHike();
    }

    /**
     * Shows the hike's languages in the panel; a tap makes that language the only active one and
     * the language serverHike is shown in once the panel is confirmed.
     */
    public void adaptListLanguages(final List<MPHikeLanguage> languages, MpAdapterHikeDetailsLanguages adapter, ListView listView,
                                   Activity context, final MPHikeDetails serverHike, Activity activity, String currentLanguage) {
        // A new adapter is built over the given list, so the flags set by taps below are the ones
        // it draws.
        final MpAdapterHikeDetailsLanguages languagesAdapter = new MpAdapterHikeDetailsLanguages(context, languages);
        listView.setAdapter(languagesAdapter);
        // A tap clears every flag except the tapped one: with three languages, tapping position 1
        // gives false, true, false.
        listView.setOnItemClickListener((parent, row, position, id) -> {
            for (int i = 0; i < languages.size(); i++) {
                languages.get(i).setActive(i == position);
            }
            // With no server hike, only the panel's flags change.
            if (serverHike != null) {
                serverHike.setLanguage(languages.get(position).getCode());
            }
            // Redraws the rows so the check follows the new active flag.
            languagesAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The stored hike is used when present, else the server copy; the network is checked now, and
     * that decides whether the gaming request is sent.
     */
    public void getAllDataHike(MPHikeDetails localHike, MPHikeDetails serverHike, MpDetailHikeManager.OnMpDetailInteraction listener) {
        // Set before fetching because fetchDataHike may answer inside the call itself when offline
        // or when no track is stored.
        MpDetailHikeManager.getInstance().setOnMpDetailInteractionListener(listener);
        MpDetailHikeManager.getInstance().fetchDataHike(localHike != null ? localHike : serverHike, NetworkHelper.checkActiveNetwork(activity));
    }

    /** Stores the language the hike of the list is shown in. */
    public void updateRealm(final String reference, final String language) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Every row with this reference is updated, and none matching changes nothing;
                // executeTransaction commits at the end or cancels if the block throws.
                for (MPHikeRealm hike : r.where(MPHikeRealm.class).equalTo("reference", reference).findAll()) {
                    hike.setLanguage(language);
                }
            });
        }
    }

    /** Makes the hike's download folder, MP_SDK_DOWNLOAD_PATH/reference/. */
    public void creatingDirectory(String reference) {
        // The reference is joined straight onto the path constant, so it becomes a sub-folder only
        // if the constant ends with a separator.
        File folder = new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + reference + "/");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
    }

    public void openEmail(String email, Activity activity) {
        // SENDTO with a mailto address opens only mail apps, shown in a chooser titled "Email".
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)), "Email"));
    }

    public void callPhone(String number, Activity activity) {
        // ACTION_DIAL fills the dialer with the number without placing the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public void openLink(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ? url : "http://" + url)));
    }
}
