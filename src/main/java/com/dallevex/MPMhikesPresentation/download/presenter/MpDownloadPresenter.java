/*
 * Screens get a presenter through of, which reuses the static running presenter while
 * MpDownloadManager reports a download of the same reference. startDownload clears the three
 * shared flags, registers this presenter as the view of DataUtils and MPGpxPointManager, and
 * starts the zip download and the first track page. The zip path runs onDownloadComplete, then
 * extract on an io thread, then its subscriber on the main thread. Every view callback is reposted
 * to the main thread and forwarded to whichever screen is attached. cancelDownload and the end of
 * the download both clear running, which makes later end calls do nothing.
 */
package com.dallevex.MPMhikesPresentation.download.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.EventAction;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.dataStorage.manager.MPGpxPointManager;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ListPoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.detailsHike.detailhikeDAO.MpDetailHikeDataUtil;
import com.dallevex.MPMhikesPresentation.download.manager.MpDownloadManager;
import com.dallevex.MPMhikesPresentation.download.models.GpxHikeRequestContent;
import com.dallevex.MPMhikesPresentation.download.utils.CompressHelper;
import com.dallevex.MPMhikesPresentation.download.views.IDownloadRemoteViews;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * The download of one hike for offline use, in two parts that end in either order: the hike's
 * zip (urlZip), extracted into MP_SDK_DOWNLOAD_PATH/reference/ with its POIs (pois.json) stored in
 * Realm (ListPoiRealm, zip status 1), and its track, page by page ("getGpxHike",
 * MPGpxPointManager, GPX status 1). The part that ends last tells the views (the three flags
 * isExtractDone, MPGpxPointManager.isGpxSavedInRealm and DataUtils.isUpdateGpxStatus); the
 * download is then over: the hike is marked downloaded and HikeDowloaded is posted.
 */
public class MpDownloadPresenter implements IDownloadRemoteViews {
    private static final String TAG = MpDownloadPresenter.class.getSimpleName();
    /**
     * The flag is static so the three flags can be checked together from either part;
     * startDownload clears it, and a successful end check clears it again.
     */
    public static boolean isExtractDone = false;
    /** The presenter of the download that runs, if one does. */
    private static MpDownloadPresenter running;

    private final MPHikeDetails hike;
    /**
     * Progress and extraction results may come from background threads; posting keeps the view
     * calls and the checks on running on the main thread.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private IDownloadRemoteViews view;
    /** Set when the download is cancelled, read by the extraction on its io thread. */
    private volatile boolean cancelled;

    private MpDownloadPresenter(MPHikeDetails hike) {
        this.hike = hike;
    }

    /** The presenter of the hike's download for the screen: the running one when it is this hike's. */
    public static MpDownloadPresenter of(MPHikeDetails hike, IDownloadRemoteViews view) {
        // The running presenter is reused only when all three conditions hold: a running presenter
        // exists, a download is in progress, and the reference matches. With "A" running, a screen
        // for "A" gets the same presenter and a screen for "B" gets a new one.
        MpDownloadPresenter presenter = running != null && MpDownloadManager.getInstance().isDownloadInProgress()
                && hike.getReference().equals(running.hike.getReference()) ? running : new MpDownloadPresenter(hike);
        presenter.view = view;
        return presenter;
    }

    /** The screen is gone: the download goes on without it. */
    public void detach(IDownloadRemoteViews view) {
        // The comparison is by identity, so an old screen closing after a new one attached leaves
        // the new one in place.
        if (this.view == view) {
            this.view = null;
        }
    }

    private String zipPath() {
        return MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + hike.getReference() + ".zip";
    }

    /** Starts both parts of the download, unless this one runs already. */
    public void startDownload() {
        if (running == this) {
            return;
        }
        running = this;
        cancelled = false;
        final String reference = hike.getReference();
        MpDownloadManager.getInstance().startDownloadHike(reference);
        // These are cleared before either part starts, so flags left true by an earlier download
        // cannot end this one early.
        isExtractDone = false;
        MPGpxPointManager.isGpxSavedInRealm = false;
        DataUtils.isUpdateGpxStatus = false;
        DataUtils.initDownloadRemoteViews(this);
        MPGpxPointManager.getInstance().mDownloadRemoteViews = this;
        // The zip is saved as MP_SDK_DOWNLOAD_PATH + reference + ".zip", the file zipPath() names,
        // and the tag lets cancel find it. Progress multiplies before dividing, in long: 3,000,000
        // of 12,000,000 bytes gives 25, and an unknown total (0 or less) shows 0.
        AndroidNetworking.download(Utils.mapUrl(hike.getUrlZip()), MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH, reference + ".zip")
                .setTag(reference)
                .setPriority(Priority.HIGH)
                .build()
                .setDownloadProgressListener((bytesDownloaded, totalBytes) ->
                        showDownloadProgress(totalBytes <= 0 ? 0 : (int) (bytesDownloaded * 100 / totalBytes)))
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        showDownloadProgress(100);
                        extract();
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e(TAG, "zip of " + reference + ": " + error);
                        initViewsWhenExtractFileFinished(false, reference);
                    }
                });
        // The track is fetched alongside the zip, from point index 0, with the hike's last update.
        MPGpxPointManager.getInstance().sendAllGpxHikeRequest(new GpxHikeRequestContent(reference, hike.getLastUpdated(), 0));
    }

    /** Stops the download and removes what it left. */
    public void cancelDownload() {
        // This is set first so that an extraction already running sees it once unzip returns.
        cancelled = true;
        AndroidNetworking.cancel(hike.getReference());
        if (running == this) {
            running = null;
            MpDownloadManager.getInstance().stopDownloadHike();
        }
        DataUtils.deleteHike(hike.getReference());
        CompressHelper.deleteZipWhenClickCancel(new File(zipPath()));
    }

    /** Extracts the zip and stores its POIs on an io thread, then marks the extraction done. */
    private void extract() {
        final String reference = hike.getReference();
        Observable.fromCallable(() -> {
            boolean extracted = CompressHelper.superFastUnzip(zipPath(), MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + reference + "/");
            new File(zipPath()).delete();
            // The check comes only after unzip, which does not read the flag. cancelDownload has
            // already cleared running, so the failure this leads to posts nothing.
            if (cancelled) {
                DataUtils.deleteHike(reference);
                return false;
            }
            // POIs are stored even when unzip failed; without pois.json the list is empty and the
            // count is 0.
            PoiRealm[] pois = readPois(reference);
            savePois(reference, pois);
            DataUtils.updatePoiSizeHikeStatus(reference, pois.length);
            DataUtils.updateHikeDownloadZipStatus(reference, extracted ? MpApplicationStaticValues.DOWNLOAD_EXTRACT_SUCCESS
                    : MpApplicationStaticValues.DOWNLOAD_EXTRACT_FAILURE);
            return extracted;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(extracted -> {
            if (!extracted) {
                initViewsWhenExtractFileFinished(false, reference);
                return;
            }
            isExtractDone = true;
            // Whichever part ends last finds all three flags true and ends the download; if the
            // track is still being stored, nothing happens here. Clearing the flags afterwards
            // lets a later download start from false.
            if (MpDownloadPresenter.isExtractDone && MPGpxPointManager.isGpxSavedInRealm && DataUtils.isUpdateGpxStatus) {
                DataUtils.mDownloadRemoteViewsUtils.hideProgressExtraction();
                DataUtils.mDownloadRemoteViewsUtils.initViewsWhenExtractFileFinished(true, reference);
                MPGpxPointManager.isGpxSavedInRealm = false;
                DataUtils.isUpdateGpxStatus = false;
                MpDownloadPresenter.isExtractDone = false;
            }
        }, error -> {
            Log.e(TAG, "extraction of " + reference, error);
            initViewsWhenExtractFileFinished(false, reference);
        });
    }

    /** The POIs of the extracted hike, MP_SDK_DOWNLOAD_PATH/reference/reference/pois.json (none without it). */
    static PoiRealm[] readPois(String reference) throws Exception {
        // The zip is unpacked into reference/, so its POI file sits in a folder of the same name
        // inside it.
        File file = new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + reference + "/" + reference + "/pois.json");
        if (!file.isFile()) {
            return new PoiRealm[0];
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            PoiRealm[] pois = new Gson().fromJson(in, PoiRealm[].class);
            // Gson returns null for an empty file, which counts as no POIs.
            return pois == null ? new PoiRealm[0] : pois;
        }
    }

    private static void savePois(String reference, PoiRealm[] pois) {
        ListPoiRealm list = new ListPoiRealm();
        list.setReference(reference);
        list.setPoiRealmList(new RealmList<>());
        list.getPoiRealmList().addAll(Arrays.asList(pois));
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyToRealmOrUpdate replaces a stored list with the same primary key instead of
            // adding a second one.
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(list));
        }
    }

    @Override
    public void showDownloadProgress(int percent) {
        // view is read when the post runs, so a screen detached in the meantime is skipped.
        mainThread.post(() -> {
            if (view != null) {
                view.showDownloadProgress(percent);
            }
        });
    }

    @Override
    public void hideProgressExtraction() {
        mainThread.post(() -> {
            if (view != null) {
                view.hideProgressExtraction();
            }
        });
    }

    /** The download is over: the hike is marked downloaded and HikeDowloaded posted, or the error. */
    @Override
    public void initViewsWhenExtractFileFinished(boolean success, String reference) {
        mainThread.post(() -> {
            // The first call clears running, and a cancel has cleared it already, so each download
            // is reported once and a cancelled one posts nothing.
            if (running != this) {
                return;
            }
            running = null;
            MpDownloadManager.getInstance().stopDownloadHike();
            if (success) {
                MpDetailHikeDataUtil.UpdateDownlodedStateRealm(reference, true);
                MpDetailHikeDataUtil.UpdateHikeDetailsDownlodedStateRealm(reference, true);
                GlobalBus.getBus().post(new Events.SentEvent(String.valueOf(EventAction.HikeDowloaded), reference));
            } else {
                // This stops the zip if it is still downloading when the failure came from another
                // step.
                AndroidNetworking.cancel(reference);
                GlobalBus.getBus().post(new Events.SentEvent(String.valueOf(EventAction.HikeDowloadedError), reference));
            }
            if (view != null) {
                view.initViewsWhenExtractFileFinished(success, reference);
            }
        });
    }
}
