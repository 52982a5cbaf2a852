/*
 * Holds one shared downloader that requests a hike's GPX points over the client channel and
 * appends each returned page to gpxList. On a page without the continuation flag, it converts the
 * whole list to Realm objects on an io thread and writes them in one transaction. Results flow
 * from requestDidSucceed to saveAllPointGpx, then through getGpxPointsObservable to saveGpxPoint,
 * with completion handled on the main thread. The static flag isGpxSavedInRealm, together with
 * DataUtils.isUpdateGpxStatus and MpDownloadPresenter.isExtractDone, decides when the remote views
 * are told that extraction finished. The failure paths call MpDownloadManager.stopDownloadHike.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.manager;

import android.util.Log;

import androidx.core.util.Pair;

import com.dallevex.MPMhikesPresentation.dataStorage.models.HikeStatusRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPointRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.ListGpxRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.download.manager.MpDownloadManager;
import com.dallevex.MPMhikesPresentation.download.models.GpxHikeRequestContent;
import com.dallevex.MPMhikesPresentation.download.models.GpxHikeResponseContent;
import com.dallevex.MPMhikesPresentation.download.presenter.MpDownloadPresenter;
import com.dallevex.MPMhikesPresentation.download.views.IDownloadRemoteViews;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;
import com.motwin.android.network.request.RequestImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Downloads a hike's GPX points page by page and gathers them in gpxList. When the last page
 * arrives, it stores them in Realm and records the count in the hike status. gpxList and index
 * carry over between requests and are reset when the save ends or the download fails.
 */
public class MPGpxPointManager implements Request.Callback<GpxHikeRequestContent, GpxHikeResponseContent> {
    private static final String TAG = MPGpxPointManager.class.getSimpleName();
    /**
     * Created by getInstance on its first call and returned by every later call.
     */
    private static MPGpxPointManager INSTANCE = null;
    /**
     * Must be assigned before a save completes with all three flags set, because onComplete calls
     * it without a null check.
     */
    public IDownloadRemoteViews mDownloadRemoteViews;
    /**
     * Static, so its value is shared across calls. In this class it is set true only by
     * saveGpxPoint after its transaction, and it is cleared in onError or once onComplete has used
     * it.
     */
    public static boolean isGpxSavedInRealm = false;
    /**
     * Used only to timestamp log lines.
     */
    private static final DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Accumulates points across pages. It is replaced with a new list rather than cleared, so a
     * list already handed to getGpxPointsObservable keeps its contents.
     */
    List<GpxPoint> gpxList = new ArrayList<GpxPoint>();
    /**
     * Sent as the third argument of each follow-up request. It grows by 5000 per flagged page,
     * giving 0, 5000, 10000 and so on, and returns to 0 on reset.
     */
    private int index = 0;

    public static MPGpxPointManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MPGpxPointManager();
        }
        return INSTANCE;
    }


    public void sendAllGpxHikeRequest(GpxHikeRequestContent gpxHikeRequestContent) {
        Log.e(TAG, "sendGetAllGpxHikeRequest ====>" + gpxHikeRequestContent.toString());
        Date date1 = new Date();
        Log.e(TAG, "TimeGPXsendGetAllGpxHikeRequest ====>" + sdf.format(date1));
        RequestImpl request = new RequestImpl<>("getGpxHike", gpxHikeRequestContent);
        // The reply comes back through this object's Request.Callback methods. The value 60 *
        // 1000L = 60000 is the timeout handed to the channel, and its expiry calls
        // requestDidTimeout.
        MpMotwinFacade.getClientChannel().sendRequest(request, this, 60 * 1000L);

    }





    @Override
    public void requestDidSucceed(Request<GpxHikeRequestContent, GpxHikeResponseContent> request) {
        // If any part of the reply or the request content is missing, the download ends through
        // stopDownloadHike; this branch does not reset gpxList or index.
        if (request != null && request.getResponseContent() != null && request.getResponseContent().getListGpxPoint() != null && request.getContent() != null) {
            // When isFlag() is true, the next request goes out at once, with the offset advanced
            // by 5000 and the hike id and lastUpdated of the current request. Only after that are
            // this page's points appended.
            if (request.getResponseContent().isFlag()) {
                index += 5000;
                sendAllGpxHikeRequest(new GpxHikeRequestContent(request.getContent().getHikeId(), request.getContent().getLastUpdated(), index));

                if (request.getResponseContent().getListGpxPoint() != null) {
                    if (request.getResponseContent().getListGpxPoint() != null && !request.getResponseContent().getListGpxPoint().isEmpty())
                        for (GpxPoint gpxPoint : request.getResponseContent().getListGpxPoint()) {
                            // The id combines getIdPoint() with the point's position in this page
                            // as returned by indexOf, which compares with equals and so yields the
                            // first matching position.
                            gpxPoint.setId(gpxPoint.getIdPoint() + request.getResponseContent().getListGpxPoint().indexOf(gpxPoint));
                            gpxList.add(gpxPoint);
                        }
                }

                Log.i(TAG, " requestDidSucceed index: \n " + index + "  \n réf parcours: " + request.getContent().getHikeId());

            } else {
                // A page with the flag false is treated as the last one: its points are appended,
                // then the full accumulated list is saved and its size is stored in the hike
                // status.
                if (request.getResponseContent().getListGpxPoint() != null) {
                    if (request.getResponseContent().getListGpxPoint() != null && !request.getResponseContent().getListGpxPoint().isEmpty())
                        for (GpxPoint gpxPoint : request.getResponseContent().getListGpxPoint()) {
                            gpxPoint.setId(gpxPoint.getIdPoint() + request.getResponseContent().getListGpxPoint().indexOf(gpxPoint));
                            gpxList.add(gpxPoint);
                        }
                }
                Log.i(TAG, " gpxList size: \n " + gpxList.size() + "  \n réf parcours: " + request.getContent().getHikeId());

                // save into realm brut data for gpx point before using it in Drawing
                saveAllPointGpx(gpxList, request.getContent().getHikeId());
                // save gpx list size in hike status
                DataUtils.updateGpxSizeHikeStatus(request.getContent().getHikeId(), gpxList.size());


            }

        } else {
            MpDownloadManager.getInstance().stopDownloadHike();
            Log.i(TAG, " stoooooop");

        }


    }

    /**
     * Failure and timeout both stop the download. gpxList and index are reset for the next download.
     */
    @Override
    public void requestDidFailWithError(Request<GpxHikeRequestContent, GpxHikeResponseContent> request, RequestError error) {
        Log.e(TAG, "GetAllGpxHikeManagerrequestDidFailWithError  ===>  " + error.toString());
        gpxList = new ArrayList<>();
        index = 0;
        MpDownloadManager.getInstance().stopDownloadHike();


    }

    @Override
    public void requestDidTimeout(Request<GpxHikeRequestContent, GpxHikeResponseContent> request) {
        Log.e(TAG, "GetAllGpxHikeManagerrequestDidTimeout  ===>  " + request.getCodeResponse());
        gpxList = new ArrayList<>();
        index = 0;
        MpDownloadManager.getInstance().stopDownloadHike();

    }


    private void saveAllPointGpx(List<GpxPoint> gpxPointList, final String refrenceHike) {
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(getGpxPointsObservable(gpxPointList, refrenceHike)
                // Run on a background thread
                .subscribeOn(Schedulers.io())
                // Be notified on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RealmList<GpxPointRealm>, ObservableSource<RealmList<GpxPointRealm>>>() {
                    @Override
                    public ObservableSource<RealmList<GpxPointRealm>> apply(RealmList<GpxPointRealm> gpxPointRealms) throws Exception {
                        // Re-emits the single RealmList unchanged, so onNext receives it once
                        // before onComplete.
                        return Observable.fromArray(gpxPointRealms);
                    }
                })
                .subscribeWith(new DisposableObserver<RealmList<GpxPointRealm>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the conversion or the transaction arrives here. The
                        // accumulated points, the offset and two of the save flags are cleared,
                        // and the download is stopped, so the extraction-finished views are not
                        // shown.
                        Log.d(TAG, e.toString());
                        Date date2 = new Date();
                        Log.e(TAG, "TimeGPX saveAllPointGpx onError ====>" + sdf.format(date2));
                        Log.e(TAG, "TimeGPX saveAllPointGpx onError ====>" + e.toString());
                        gpxList = new ArrayList<>();
                        index = 0;
                        isGpxSavedInRealm = false;
                        DataUtils.isUpdateGpxStatus = false;
                        MpDownloadManager.getInstance().stopDownloadHike();
                    }

                    @Override
                    public void onNext(RealmList<GpxPointRealm> gpx) {
                        Date date2 = new Date();
                        Log.e(TAG, "TimeGPX saveAllPointGpx onNext ====>" + sdf.format(date2));
                        Log.e(TAG, "TimeGPX saveAllPointGpx onNext ====>" + gpx.size());
                    }

                    @Override
                    public void onComplete() {
                        // Resets the page state for the next download before checking the flags.
                        Log.e(TAG, "onComplete");
                        gpxList = new ArrayList<>();
                        index = 0;
                        Date date = new Date();
                        Log.e(TAG, "TimeGPX saveAllPointGpx onComplete ====>" + sdf.format(date));
                        Log.e(TAG, " isUpdateGpxStatus " + DataUtils.isUpdateGpxStatus);
                        Log.e(TAG, " isExtractDone " + MpDownloadPresenter.isExtractDone);
                        Log.e(TAG, " isGpxSavedInRealm " + isGpxSavedInRealm);

                        // All three flags must be true: MpDownloadPresenter.isExtractDone,
                        // isGpxSavedInRealm set by saveGpxPoint, and DataUtils.isUpdateGpxStatus.
                        // If any of them is false, the views are left alone and the flags keep
                        // their values.
                        if (MpDownloadPresenter.isExtractDone && isGpxSavedInRealm && DataUtils.isUpdateGpxStatus) {
                            mDownloadRemoteViews.hideProgressExtraction();
                            mDownloadRemoteViews.initViewsWhenExtractFileFinished(true, refrenceHike);
                            // Clearing the three flags after use means the next hike's save must
                            // set all of them again.
                            isGpxSavedInRealm = false;
                            DataUtils.isUpdateGpxStatus = false;
                            MpDownloadPresenter.isExtractDone = false;
                        }

                    }
                }));

    }

    /**
     * Looks up the HikeStatusRealm row by reference and returns the zip status first and the GPX
     * status second; both stay -1 when no row matches.
     */
    public Pair<Integer,Integer> getStatusDownload(String reference){

        Integer gpxStatus = -1;
        Integer zipStatus = -1;
        Realm realm = Realm.getDefaultInstance();
        HikeStatusRealm hikeStatusRealm = realm.where(HikeStatusRealm.class).equalTo("reference",reference).findFirst();
        if (hikeStatusRealm != null){
            Log.e("hikeUrl", "getDownloadGpxStatus====>   "+hikeStatusRealm.getDownloadGpxStatus());
            Log.e("hikeUrl", "getDownloadZipStatus====>   "+hikeStatusRealm.getDownloadZipStatus());
            // The values are copied into local Integers before realm.close(), so the returned pair
            // does not depend on the closed Realm.
            zipStatus = hikeStatusRealm.getDownloadZipStatus();
            gpxStatus = hikeStatusRealm.getDownloadGpxStatus();

        }

        realm.close();
        return  Pair.create(zipStatus, gpxStatus);
    }

    /**
     * The write runs as a transaction on the calling thread. copyToRealmOrUpdate updates an existing object with
     * the same primary key instead of adding a second one.
     */
    private void saveGpxPoint (final String idHike, final RealmList<GpxPointRealm> gpxPointRealms){
        // realm starts as null so that the finally block closes only an instance that was actually
        // opened.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // All writes must be wrapped in a transaction to facilitate safe multi threading
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Each call saves one ListGpxRealm that carries the hike reference and the
                    // complete point list built in getGpxPointsObservable.
                    ListGpxRealm listGpxRealm = new ListGpxRealm();
                    listGpxRealm.setReference(idHike);
                    // Save it to the Realm.
                    listGpxRealm.setGpxPointRealmRealmList(gpxPointRealms);
                    realm.copyToRealmOrUpdate(listGpxRealm);

                }
            });
            // Sets isGpxSavedInRealm, which onComplete in saveAllPointGpx checks, and records GPX
            // status 1 for this hike. This runs only after the transaction has completed.
            Log.i("111111111", "1111111111111");
            Log.e(TAG, "isGpxSavedInRealm"+isGpxSavedInRealm);

            Log.e(TAG, "saveGpxPoint onSuccess DOWNLOAD_EXTRACT_SUCCESS");
            isGpxSavedInRealm=true;
            Log.e(TAG, "saveGpxPoint DOWNLOAD_EXTRACT_SUCCESS");
            Log.e(TAG, "isGpxSavedInRealm"+isGpxSavedInRealm);
            // If executeTransaction throws, neither the flag nor this status is set. The exception
            // passes through the finally block to the deferred callable and from there to onError.
            DataUtils.updateHikeDownloadGpxStatus(idHike, 1);
        }finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * defer runs the conversion and the save only on subscription. With
     * subscribeOn(Schedulers.io()) in saveAllPointGpx, the Realm write therefore happens on an io
     * thread rather than the caller's thread.
     */
    Observable<RealmList<GpxPointRealm>> getGpxPointsObservable(final List<GpxPoint> gpxPointList, final String refrenceHike) {
        return Observable.defer(new Callable<ObservableSource<? extends RealmList<GpxPointRealm>>>() {
            @Override
            public ObservableSource<? extends RealmList<GpxPointRealm>> call() throws Exception {
                // The points are converted in list order and written before the list is emitted,
                // so onNext only sees a list that has already gone through the saveGpxPoint
                // transaction.
                RealmList<GpxPointRealm> gpxPointRealms = new RealmList<GpxPointRealm>();
                for (GpxPoint gpxPoint : gpxPointList) {
                    gpxPointRealms.add(getGpxPointRealm(gpxPoint));
                }
                saveGpxPoint(refrenceHike,gpxPointRealms);
                Log.e(TAG, "getGpxPointsObservable ===> "+gpxPointRealms.size());
                return Observable.fromArray(gpxPointRealms);

            }
        });

    }

    /**
     * Passes ten fields in the order the GpxPointRealm constructor takes them, with longitude
     * before latitude. Swapping two arguments of the same type would still compile but would store
     * wrong values.
     */
    private GpxPointRealm getGpxPointRealm(GpxPoint gpxPoint) {
       return new GpxPointRealm(gpxPoint.getId(),
                gpxPoint.getIdPoint(),
                gpxPoint.getIdHike(),
                gpxPoint.getDangerActive(),
                gpxPoint.getEle(),
                gpxPoint.getLongitude(),
                gpxPoint.getLatitude(),
                gpxPoint.getOrientation(),
                gpxPoint.getPoiActive(),
                gpxPoint.getSuccessPoint());
   }


}
