/*
 * Downloads one hike as a zip file, follows its progress, then unpacks it and stores its track and
 * points of interest in Realm. downloadTrack records the hike in the DownloadModel singleton and
 * starts the request. The progress and completion callbacks update that model, the global flags in
 * ApplicationStaticValues and a notification with id 0. After a full download the work runs as a
 * chain of RxJava stages: unzip, parse the GPX points, parse the POI XML, write one
 * ParcoursDownloaded object and post HikeDowloaded on GlobalBus. Each completion also registers
 * the purchase or logs the download, and saves the hike's contact email in SharedPreferences.
 */
package com.cytavio.android.download.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.cytavio.android.download.GPX.GpxParser;
import com.cytavio.android.download.GPX.TrkPt;
import com.cytavio.android.download.activity.DownloadActivity;
import com.cytavio.android.download.model.DownloadModel;
import com.cytavio.android.download.model.GpxRealm;
import com.cytavio.android.download.model.PagePoiRealm;
import com.cytavio.android.download.model.PoiRealm;
import com.cytavio.android.download.model.ParcoursDownloaded;
import com.cytavio.android.download.model.Poi;
import com.cytavio.android.download.model.Pois;
import com.cytavio.android.download.model.PoisList;
import com.cytavio.android.download.utils.CompressHelper;
import com.cytavio.android.download.utils.DownloadHelper;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.DownloadLogApiResponse;
import com.cytavio.android.rest.model.ParentEntity;
import com.cytavio.android.rest.model.PurchasedResponse;
import com.cytavio.android.tracks.manager.TracksManager;
import com.cytavio.android.utils.TracksZippedFileHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One instance holds the state of the download it started. The callbacks and the later extraction
 * stages read and write its fields, and also the DownloadModel singleton, so the calls must follow
 * the order downloadTrack, completion, extraction.
 */
public class DownloadDelegate {
    public static final String TAG = DownloadDelegate.class.getSimpleName();


    /**
     * Created in startNotification. The progress and completion callbacks use them, and each of
     * them posts under id 0.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Total byte count from the latest progress callback. A value of 0 or less means the server
     * gave no length, and the completion check then still allows extraction.
     */
    private int lenghtOfFile;
    private Activity mContext;
    private BroadcastReceiver receiver ;
    /**
     * Last percentage passed to showNotificationProgress, kept so the notification is only
     * reposted when progress rises.
     */
    private int lastProgress = 0  ;
    /**
     * Filled by the POI stage and attached to parcoursDownloaded before that object is written to
     * Realm.
     */
    private RealmList<PoiRealm> listPois = new RealmList<>();
    /**
     * Filled by the GPX stage. It is cleared before each fill, so the points of an earlier
     * download handled by this instance are replaced, not added to.
     */
    private RealmList<GpxRealm> trkPtList = new RealmList<>();
    /**
     * Built across the stages: the GPX stage sets the reference and the track points, and the POI
     * stage adds the POIs and writes it to Realm.
     */
    private ParcoursDownloaded parcoursDownloaded = new ParcoursDownloaded();
    /**
     * Maps lastIdReference to the hike reference. It is written on each downloadTrack call.
     */
    private HashMap<Long,String> keys ;
    private long lastIdReference ;
    /**
     * Reference captured when the download starts. The anonymous download log reads it instead of
     * the DownloadModel singleton.
     */
    private String lastReference;
    /**
     * Tag set on every download request, so that removeDownloadTrack and the cancel branch can
     * cancel requests by tag.
     */
    private String TAG_ANDROID_NETWORKING_HIKES = "downloadHikes";




    /**
     * Prepares the download directory right away, so the zip target and the extraction folders
     * have a parent before any request starts.
     */
    public DownloadDelegate(Activity context) {
        this.mContext = context;
        keys = new HashMap<>();
        creatingDirectory();

    }

    /**
     * Creates the download directory and an empty .nomedia file in it, which Android's media
     * scanner takes as a sign to skip the folder. If the file already exists, createNewFile
     * returns false, and opening a FileOutputStream on it empties it. An IOException is only
     * logged.
     */
    private void creatingDirectory() {
        File directory = new File(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH);
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File nomedia = new File(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + ".nomedia");
        try {
            nomedia.createNewFile();
            if (nomedia.exists()) {
                FileOutputStream out = new FileOutputStream(nomedia);
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Exception " + e.toString());
        }

    }


    /**
     * Cancels all requests under the hikes tag and removes every notification. It leaves the
     * global running and cancel flags as they are.
     */
    public void removeDownloadTrack() {
        AndroidNetworking.cancel(TAG_ANDROID_NETWORKING_HIKES);

        if (null != mNotifyManager ){
            mNotifyManager.cancelAll();
            mNotifyManager.cancel(0);
        }

    }

    /**
     * Starts a new download and opens DownloadActivity to show it. Reference, title and author go
     * into DownloadModel before DownloadFile runs, because DownloadFile names the target file
     * after the model's reference. The texts list is cast to ArrayList, so any other List type
     * makes the cast fail and the whole call ends in the catch, which only logs.
     */
    public void downloadTrack(String reference,String urlMediaDownload, String title, String author, List<String> texts) {

        try {
            // Clearing the cancel flag stops the progress callbacks of this download from being
            // taken for a cancelled one.
            ApplicationStaticValues.DOWNLOAD_IS_RUNNING =true;
            ApplicationStaticValues.IS_DOWNLOAD_CANCEL = false;
            DownloadModel.getInstance().setAuthor(author);
            DownloadModel.getInstance().setTitle(title);
            DownloadModel.getInstance().setReference(reference);
            lastReference = DownloadModel.getInstance().getReference();
            // Removes a zip left under the same name by an earlier attempt before a new file is
            // written.
            CompressHelper.deleteZip(reference);
            keys.put(lastIdReference , reference);
            DownloadStateManager.getInstance().addDownloadKey(lastIdReference);
            if (null != mContext) {
                DownloadFile(urlMediaDownload);
            }else Log.e(TAG," download Context is null");

            // The notification is created right after the request starts. The activity opens at 0
            // percent, and FLAG_ACTIVITY_SINGLE_TOP reuses the instance if it is already on top
            // instead of stacking a new one.
            if (mContext != null) {
                startNotification(mContext,title);
                Intent intent = new Intent(mContext, DownloadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("downloadTitle", title);
                bundle.putString("downloadAuthor", author);
                bundle.putString("trackId", reference);
                bundle.putStringArrayList("downloadtexts", (ArrayList<String>) texts);
                bundle.putInt("progressPercent", 0);
               intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
               intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }catch (Exception e){
            Log.e(TAG,"downloadTrack Exception" + e.getMessage());
        }

    }


    /**
     * Reopens DownloadActivity for a download that is already in progress, passing the current
     * percentage. No network request is started here.
     */
    public void downloadTrackIsRunning(String reference,String urlMediaDownload, String title, String author,int progress, List<String> texts) {
       try {
           if (mContext != null) {
               Intent intent = new Intent(mContext, DownloadActivity.class);
               Bundle bundle = new Bundle();
               bundle.putString("downloadTitle", title);
               bundle.putString("downloadAuthor", author);
               bundle.putString("trackId", reference);
               bundle.putInt("progressPercent", progress);
               bundle.putStringArrayList("downloadtexts", (ArrayList<String>) texts);
               intent.putExtras(bundle);
               intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
               mContext.startActivity(intent);
           }
       }catch (Exception e){

           Log.e(TAG,"downloadTrackIsRunning Exception" + e.getMessage());

       }
    }

    /**
     * Downloads the file at urlMediaDownload to <download path><reference>.zip. All three OkHttp
     * timeouts are 0, which OkHttp treats as no timeout, so a slow transfer of a large zip is not
     * cut off.
     */
    private void DownloadFile(String urlMediaDownload) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS).build();
        if (null != mContext) {
            AndroidNetworking.download(urlMediaDownload, String.format(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH), DownloadModel.getInstance().getReference() + ".zip")
                    .setTag(TAG_ANDROID_NETWORKING_HIKES)
                    .setPriority(Priority.HIGH)
                    .setOkHttpClient(okHttpClient)
                    .setPercentageThresholdForCancelling(0)
                    .build()
                    .setDownloadProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(long bytesDownloaded, long totalBytes) {
                            lenghtOfFile = (int) totalBytes;
                            // The product is computed as long before dividing, so large byte
                            // counts do not overflow. For example, 1,500,000 of 3,000,000 bytes
                            // gives 150,000,000 / 3,000,000 = 50. Without a length from the
                            // server the progress stays 0.
                            int progress = lenghtOfFile > 0 ? (int) ((bytesDownloaded * 100) / lenghtOfFile) : 0;

                            Log.e(TAG, " pourcentage ===> " + progress);
                            // Cancel branch: the model and the notification fall back to 0, the
                            // request is cancelled, the partial zip is deleted and the activity is
                            // backed out of. Setting lenghtOfFile to 1 stops the completion check
                            // "lenghtOfFile <= 0" from passing.
                            if (!ApplicationStaticValues.IS_DOWNLOAD_CANCEL) {
                                DownloadHelper.downloadSize(progress);
                                DownloadModel.getInstance().setProgressPourcent(progress);
                                DownloadModel.getInstance().setDownloadedSize(lenghtOfFile);
                                DownloadModel.getInstance().setReference(DownloadModel.getInstance().getReference());
                                DownloadModel.getInstance().setAuthor(DownloadModel.getInstance().getAuthor());


                                // Reposts the notification only when the percentage has risen
                                // since the last call.
                                showNotificationProgress(progress);
                            } else {
                                DownloadHelper.downloadSize(0);
                                DownloadModel.getInstance().setProgressPourcent(0);
                                DownloadModel.getInstance().setDownloadedSize(0L);
                                DownloadModel.getInstance().setReference(DownloadModel.getInstance().getReference());
                                DownloadModel.getInstance().setAuthor(DownloadModel.getInstance().getAuthor());


                                showNotificationProgress(0);
                                AndroidNetworking.cancel(TAG_ANDROID_NETWORKING_HIKES);
                                CompressHelper.deleteZip(DownloadModel.getInstance().getReference());
                                lenghtOfFile = 1;

                                if (null != mContext) {
                                    mContext.onBackPressed();
                                }
                            }
                            Log.e("downloadWithRx", " downloadHikeWithRx onProgress  ===> " + progress);

                        }
                    })
                    .startDownload(new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            String infoDownload = " downloadHikeWithRx onDownloadComplete ===> ";
                            Log.e(TAG, infoDownload);
                            mNotifyManager.cancel(0);
                            mNotifyManager.cancelAll();
                            if (!ApplicationStaticValues.IS_DOWNLOAD_CANCEL) {
                                // Extraction starts only if the last recorded progress is exactly
                                // 100, or the server gave no length to measure it. Any other value
                                // at completion is reported as HikeDowloadedError, and nothing is
                                // unzipped.
                                if (DownloadModel.getInstance().getProgressPourcent() == 100 || lenghtOfFile <= 0) {

                                    DownloadHelper.extractCompleted(true);
                                    // The no-argument Handler posts to the looper of the current
                                    // thread, so extraction starts one second later on that
                                    // thread. startExtractFile then moves the unzip itself to the
                                    // io scheduler.
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            // The model's closest-hike flag is copied into the
                                            // global before extraction starts.
                                            ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = DownloadModel.getInstance().isClosestHike();
                                            startExtractFile(DownloadModel.getInstance().getReference());
                                        }

                                    }, 1000);

                                } else {
                                    DownloadHelper.extractCompleted(false);
                                    DownloadHelper.downloadCompleted(true);
                                    ApplicationStaticValues.DOWNLOAD_IS_RUNNING = false;
                                    Events.SentEvent event = new Events.SentEvent(String.valueOf(EventAction.HikeDowloadedError));
                                    GlobalBus.getBus().post(event);
                                }
                            } else {
                                DownloadHelper.extractCompleted(false);
                                DownloadHelper.downloadCompleted(true);
                                ApplicationStaticValues.DOWNLOAD_IS_RUNNING = false;
                            }
                            // Both calls run after every completion, whether the download was
                            // extracted, rejected or cancelled.
                            setTrackPurchased();
                            getParentEntity(DownloadModel.getInstance().getReference());
                        }

                        @Override
                        public void onError(ANError error) {
                            Log.e(TAG, "  onError ===> " + error.toString());
                            if (error.getErrorCode() != HttpURLConnection.HTTP_OK) {
                                mNotifyManager.cancelAll();
                                mNotifyManager.cancel(0);
                                Events.SentEvent event = new Events.SentEvent(String.valueOf(EventAction.HikeDowloadedError));
                                GlobalBus.getBus().post(event);
                                ApplicationStaticValues.DOWNLOAD_IS_RUNNING=false ;
                            }
                        }

                    });
        }
    }


    /**
     * Asynchronous request for the hike's parent entity. On success its contact email is stored
     * under the hike id. On failure it is only logged and nothing is stored.
     */
    public void getParentEntity(final String hikeID){
        Log.i("getParentEntity" , "hikeID"+hikeID);
        RestClient.getApi(ApplicationStaticValues.ApiVersion.v5, "getParentEntityForHike.php").getParentEntityForHike(hikeID, new Callback<ParentEntity>() {
            @Override
            public void success(ParentEntity parentEntity, Response response) {
                Log.i("ParentEntityResponse:" , " success" + parentEntity.toString());
                Log.i("ParentEntityResponse:" , " success" + parentEntity.getEmailContact());
                saveHikeEmail(hikeID , parentEntity.getEmailContact());
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("ParentEntityResponse" , "failure");
            }
        });
    }

    /**
     * Stores one email per hike id in a private preferences file. commit writes synchronously, and
     * a second save for the same id replaces the value. mContext must be non-null.
     */
    public void saveHikeEmail(String hikeId , String hikeEmailContact) {
        SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences("hikeEmailSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(hikeId, hikeEmailContact);
        editor.commit();
    }

    /**
     * Reports the finished download to the server. A signed-in user with memorised credentials
     * gets a purchase record: the DownloadModel reference, their id and token, price "0",
     * "in-app", "EUR" and the device language. Anyone else gets an anonymous download log for
     * lastReference. Both responses are only logged.
     */
    private void setTrackPurchased() {

        AuthentificationCredentials authentificationCredentials = null;
        boolean isAuthentificationCredentials = false;
        String applicationLanguage=Locale.getDefault().getLanguage();
        // isUserConnected is only asked when memorised credentials exist, so
        // authentificationCredentials is non-null whenever the purchase branch runs.
        if (null != AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(mContext)) {
            isAuthentificationCredentials = AuthentificationManager.getInstance().isUserConnected(mContext);
            authentificationCredentials = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(mContext);
        }
        if (isAuthentificationCredentials) {
            String currentLangus = Locale.getDefault().getLanguage();
            RestClient.getApi("purchase.php", applicationLanguage).setTrackPurchased(DownloadModel.getInstance().getReference(), authentificationCredentials.getId(), authentificationCredentials.getUserToken(), "0", "in-app", "EUR", currentLangus, new Callback<PurchasedResponse>() {
                @Override
                public void success(PurchasedResponse purchasedResponse, Response response) {
                    Log.i("PurchasedResponse" , "success" + purchasedResponse.toString());
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.i("PurchasedResponse" , "failure" );

                }
            });
        } else {
            RestClient.getApi("log_download.php", applicationLanguage).getDownloadLogApi(lastReference ,  0, applicationLanguage, new Callback<DownloadLogApiResponse>() {
                @Override
                public void success(DownloadLogApiResponse downloadLogApiResponse, Response response) {
                    Log.i("log_download" , "success ==> "+downloadLogApiResponse.getResponse());
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.i("log_download" , "failure ==> "+error.getMessage());


                }
            });
        }
    }


    /**
     * Creates the manager and builder and posts an indeterminate progress bar under id 0 until the
     * first percentage arrives. setAutoCancel is set after notify, so only the notifications built
     * later carry it.
     */
    private void startNotification(Context context,String title) {
        if (null != context) {
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(context);
        }

        mBuilder.setContentTitle(title)
                .setContentText("Zip File Download")
                .setSmallIcon(android.R.drawable.stat_sys_download);
        mBuilder.setProgress(0,  0, true);
        mNotifyManager.notify(0, mBuilder.build());
        mBuilder.setAutoCancel(true);

    }

    /**
     * Example: calls with 10, 10, 12 post 10 and 12 and skip the repeated 10. lastProgress is
     * stored even when nothing is posted, so after a drop to 0 on cancel, the next rise is posted
     * again.
     */
    private void showNotificationProgress(int progress) {
        if (lastProgress < progress ) {
            mBuilder.setProgress(100, progress, false).setContentText("Zip File Download     " + progress + "%");
            mNotifyManager.notify(0, mBuilder.build());

        }
        lastProgress = progress ;

    }

    /**
     * First extraction stage. The zip is unpacked on the io scheduler and the result is handled on
     * the main thread. The flatMap re-emits each value unchanged. On error, a failure event is
     * posted and the zip is deleted. On success, the track list is refreshed and the GPX stage
     * starts.
     */
    public void startExtractFile(final String trackId) {

        CompositeDisposable compositeDisposable = new CompositeDisposable();

        compositeDisposable.add(unzipHike(trackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Observable.just(s);
                    }
                })
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError " + e.toString());
                        Events.SentEvent event = new Events.SentEvent(String.valueOf(EventAction.HikeDowloadedError));
                        GlobalBus.getBus().post(event);
                        CompressHelper.deleteZip(trackId);
                    }

                    @Override
                    public void onNext(String s) {

                        Log.d(TAG, "onNext " + s);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete " + trackId);
                        if (null != mContext) {
                            TracksManager.getInstance().setMyHickTracksList(mContext.getApplicationContext());
                        }
                        getAllGpxPointsFromZip(trackId);
                    }
                }));


    }




    /**
     * Observable.defer delays the unzip until subscription, so it runs on the io scheduler chosen
     * by the caller and not on the thread that builds the chain. <path><id>.zip is extracted into
     * the folder <path><id>/.
     */
    private Observable<String> unzipHike(final String trackid) {
        return Observable.defer(new Callable<ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> call() throws Exception {
                //unzipping the zipRef
                if (CompressHelper.superFastUnzip(String.format(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "%s.zip", trackid),
                        String.format(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH + "%s/", trackid))) {
                    // The zip is deleted only when the unzip reports success. A failed unzip ends
                    // the chain in onError, which reports the download as failed.
                    CompressHelper.deleteZip(trackid);
                    return Observable.just(trackid);
                }
                return Observable.error(new IOException("cannot extract " + trackid + ".zip"));
            }
        });
    }


    /**
     * Second stage: the GPX points are parsed off the main thread and placed on
     * parcoursDownloaded. An error is only logged, and the POI stage does not start. Completion
     * starts the POI stage with the same reference.
     */
    public void getAllGpxPointsFromZip(final String parcoursReference) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(gpxPointsObservable(parcoursReference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RealmList<GpxRealm>, ObservableSource<RealmList<GpxRealm>>>() {
                    @Override
                    public ObservableSource<RealmList<GpxRealm>> apply(RealmList<GpxRealm> gpxRealms) throws Exception {
                        return Observable.fromArray(gpxRealms);
                    }
                })
                .subscribeWith(new DisposableObserver<RealmList<GpxRealm>>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(RealmList<GpxRealm> realmResults) {
                        Log.d(TAG, "onNext");
                        trkPtList.clear();
                        trkPtList.addAll(realmResults);
                        parcoursDownloaded.setReference(parcoursReference);
                        parcoursDownloaded.setGpxRealms(trkPtList);


                    }

                    @Override
                    public void onComplete() {
                        getAllPoiListFromZip(parcoursReference);
                        Log.d(TAG, "onComplete");
                    }
                }));


    }


    /**
     * Defers the parsing until subscription. The Observable emits the parsed list as its single
     * item, even when that list is empty.
     */
    Observable<RealmList<GpxRealm>> gpxPointsObservable(final String parcoursReference) {
        return Observable.defer(new Callable<ObservableSource<? extends RealmList<GpxRealm>>>() {
            @Override
            public ObservableSource<? extends RealmList<GpxRealm>> call() throws Exception {
                return Observable.fromArray(getAllGpxFromZip(parcoursReference));
            }
        });
    }

    /**
     * Turns each track point of the hike's GPX file into a GpxRealm tagged with the reference,
     * until the parser returns null. A missing file gives an empty list. An IOException during
     * parsing ends the loop and keeps the points read before it. The stream is closed in finally
     * on both paths.
     */
    public RealmList<GpxRealm> getAllGpxFromZip(final String parcoursReference) {

        String gpxPath = TracksZippedFileHelper.getGPXPath(parcoursReference);
        File tempFile = new File(gpxPath);
        RealmList<GpxRealm> list = new RealmList<>();
        if (tempFile.exists()) {
            InputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(tempFile);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Exception  fileInputStream =====> " + e.toString());

            }
            GpxParser tpxParser = new GpxParser(fileInputStream);
            list.clear();
            try {
                TrkPt pt = tpxParser.nextTrkPt();
                while (pt != null) {
                    list.add(new GpxRealm(pt.getLat(), pt.getLon(), pt.getmOrientation(), pt.getmDangeract(), pt.getmPoiact(), pt.getEle(),parcoursReference));
                    Log.e(TAG, "GPX =====> " + pt.toString());
                    pt = tpxParser.nextTrkPt();
                }

            } catch (IOException e) {
                Log.e(TAG, "Exception GpxParser " + e.toString());


            } finally {
                closeQuietly(fileInputStream);
            }

        } else {

            Log.e(TAG, "GPX FIle ====>  Not Found or is not parsed");
        }

        return list;
    }

    /**
     * Third stage: the POIs are parsed off the main thread and then the whole ParcoursDownloaded
     * is written to Realm. Completion deletes the zip, resets the download flags and posts
     * HikeDowloaded with the reference. An error is only logged, and no success event is posted.
     */
    public void getAllPoiListFromZip(final String parcoursReference) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();


        compositeDisposable.add(getObservablePoiList(parcoursReference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RealmList<PoiRealm>, ObservableSource<RealmList<PoiRealm>>>() {
                    @Override
                    public ObservableSource<RealmList<PoiRealm>> apply(RealmList<PoiRealm> poiRealms) throws Exception {
                        return Observable.fromArray(poiRealms);
                    }
                })
                .subscribeWith(new DisposableObserver<RealmList<PoiRealm>> () {
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(RealmList<PoiRealm> realmResults) {
                        Log.d(TAG, "onNext");
                        listPois.clear();
                        listPois.addAll(realmResults);
                        parcoursDownloaded.setPoiRealmRealmList(listPois);
                        // The Realm instance is opened on the main thread, which observeOn chose,
                        // and closed after the commit. copyToRealmOrUpdate inserts the object, or
                        // replaces the stored one with the same primary key. The commit runs even
                        // if the copy threw, since that exception is caught and logged.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        try {
                            realm.copyToRealmOrUpdate(parcoursDownloaded);
                        } catch (Exception e) {
                            Log.d(TAG , e.getMessage());
                        }
                        realm.commitTransaction();
                        realm.close();

                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                        CompressHelper.deleteZip(parcoursReference);
                        DownloadHelper.extractCompleted(false);
                        DownloadHelper.downloadCompleted(true);
                        ApplicationStaticValues.DOWNLOAD_IS_RUNNING = false;
                        Events.SentEvent event = new Events.SentEvent(String.valueOf(EventAction.HikeDowloaded), String.valueOf(parcoursReference));
                        GlobalBus.getBus().post(event);
                    }
                }));


    }


    /**
     * Reads the POI XML with a Simple XML Persister and turns each entry into a PoiRealm with its
     * page id and type. A missing file gives an empty list. Any exception is logged, and the
     * entries converted before it are still returned.
     */
    Observable<RealmList<PoiRealm>> getObservablePoiList(final String ParcoursReference) {
        return Observable.defer(new Callable<ObservableSource<? extends RealmList<PoiRealm>>>() {
            @Override
            public ObservableSource<? extends RealmList<PoiRealm>> call() throws Exception {
                Serializer serializer = new Persister();
                Pois listPois = new Pois();
                RealmList<PoiRealm> listRealm = new RealmList<>();
                listRealm.clear();
                File poiXmlFile = new File(TracksZippedFileHelper.getPoiXmlPath(ParcoursReference));

                if (poiXmlFile.exists()) {

                    try {
                        listPois = serializer.read(Pois.class, poiXmlFile);


                        if (null != listPois) {
                            // Only the first group returned by getPois() is read, and any further
                            // groups are ignored.
                            for (int i = 0; i < listPois.getPois().get(0).getPois().size(); i++) {
                                PagePoiRealm pagePoiRealm = new PagePoiRealm();
                                pagePoiRealm.setId(listPois.getPois().get(0).getPois().get(i).getPage().getId());
                                pagePoiRealm.setType(listPois.getPois().get(0).getPois().get(i).getPage().getType());
                                listRealm.add(new PoiRealm(
                                        listPois.getPois().get(0).getPois().get(i).getId(),
                                        listPois.getPois().get(0).getPois().get(i).getType(),
                                        listPois.getPois().get(0).getPois().get(i).getLat(),
                                        listPois.getPois().get(0).getPois().get(i).getLon(),
                                        listPois.getPois().get(0).getPois().get(i).getTitre(),
                                        pagePoiRealm));
                            }
                        }
                        Log.e(TAG, "GpxParser List Poi ====> " + listPois.toString());
                    } catch (Exception e) {
                        Log.e(TAG, "generatePath ManagerTag readPoiList error" + e.toString());


                    }

                } else {
                    Log.e(TAG, "POI.XML FIle ====>  Not Found or is not parsed");
                }
                return Observable.fromArray(listRealm);
            }
        });


    }


    /**
     * Closes the stream if there is one, so a null from a failed open is skipped. A failure to
     * close is only logged.
     */
    private void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "closeQuietly ====>  closeQuietly " + e.toString());
            }
        }
    }


}
