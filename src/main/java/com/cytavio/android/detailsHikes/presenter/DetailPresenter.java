/*
 * Loads what the hike detail screen needs and reports it to a DetailRemoteView through success and
 * failure callbacks. A hike presentation comes from TracksManager when DownloadsVerificationHelper
 * finds the hike's file, otherwise from the v3 hike_presentation.php endpoint in the device
 * language, and checkIfHikeIsUpdated uses that same endpoint only to compare timestamps. Partners
 * and marketing data are read from the hike's XML and JSON files on an io thread and delivered on
 * the main thread. Those two reads share the referenceHike, partnersList and marketing fields, so
 * getPartnersList must set the reference before either read starts.
 */
package com.cytavio.android.detailsHikes.presenter;

import android.content.Context;
import android.util.Log;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.detailsHikes.view.DetailView;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.home.manager.StorageManager;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.HikePresentation;
import com.cytavio.android.rest.model.Marketing;
import com.cytavio.android.rest.model.Partners;
import com.cytavio.android.rest.model.PartnersList;
import com.cytavio.android.tracks.manager.TracksManager;
import com.cytavio.android.utils.TracksZippedFileHelper;
import com.cytavio.android.utils.Utils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DetailPresenter implements DetailView.DetailAction {

    private static final String TAG = DetailPresenter.class.getSimpleName();
    /**
     * Receives every result of this presenter; the Retrofit callbacks and the main-thread
     * observers call it directly.
     */
    private DetailView.DetailRemoteView detailRemoteView;
    /**
     * Starts empty and is replaced only by a non-empty parsed list, so a failed or empty parse
     * leaves the earlier content in place; readPartners decides from this field rather than from
     * the emitted value.
     */
    private List<Partners> partnersList = new ArrayList<>();
    /**
     * Set by getPartnersList and read later on the io thread, when the deferred file reads are
     * subscribed.
     */
    private String referenceHike;
    /**
     * Last marketing object parsed; it stays unchanged, null at first, when the JSON file is
     * missing or fails to parse.
     */
    private Marketing marketing;

    public DetailPresenter(DetailView.DetailRemoteView aDetailRemoteView) {
        detailRemoteView = aDetailRemoteView;
    }


    @Override
    public void getHikePresentation(String referenceHike, String key, Context context) {
        // A local file short-circuits the network: the hike is then served from TracksManager and
        // no request is made.
        boolean hasFile = DownloadsVerificationHelper.isFilePresent(referenceHike);
        if (hasFile) {
            getHikesPresentationFromLocal(referenceHike);
        } else {
            // The returned value is not used here; only the call itself happens before the
            // request.
            StorageManager.getInstance(context).getPartenerTypesListFromCache();
            getHikePresentationFromApi(referenceHike, key);
        }
    }

    private void getHikesPresentationFromLocal(String referenceHike) {
        HikePresentation hikePresentation = TracksManager.getInstance().getHikePresentation(referenceHike);
        if (hikePresentation != null) {
            detailRemoteView.onSuccessHikePresentation(hikePresentation);
        } else {
            detailRemoteView.onFailureHikePresentation();
        }
    }

    private void getHikePresentationFromApi(final String referenceHike, String key) {
        // Language code of the device default locale, such as fr on a French phone, sent along
        // with the request.
        String lang = Locale.getDefault().getLanguage();
        RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "hike_presentation.php")
                .getHikePresentation( referenceHike, key, lang, new Callback<HikePresentation>() {
            @Override
            public void success(final HikePresentation aHikePresentation, Response response) {
                if (aHikePresentation != null) {
                    Log.e(TAG, " ====> " + aHikePresentation.toString());
                    // Three outcomes: with a non-empty partner list the presentation is merged
                    // through TracksManager and reported even without a timestamp; without
                    // partners it is reported only when a timestamp exists; otherwise, like a null
                    // body, it is a failure. For example, a body with no partners and a null
                    // timestamp ends in onFailureHikePresentation.
                    if (aHikePresentation.getPartners() != null && aHikePresentation.getPartners().size() != 0) {
                        HikePresentation hikePresentationWithPartner = TracksManager.getInstance().getHikePresentationWithPartner(aHikePresentation);

                        // The new-version flag is set only when the server sent a timestamp; its
                        // int value and the hike reference go to TracksManager, whose answer
                        // becomes the flag.
                        if (hikePresentationWithPartner.getTimestamp() != null) {
                            hikePresentationWithPartner.setHasNewVersion(TracksManager.getInstance().hasNewVersionRX(hikePresentationWithPartner.getTimestamp().intValue(), referenceHike));
                        }

                        detailRemoteView.onSuccessHikePresentation(hikePresentationWithPartner);

                    } else if (aHikePresentation.getTimestamp() != null) {

                        aHikePresentation.setHasNewVersion(TracksManager.getInstance().hasNewVersionRX(aHikePresentation.getTimestamp().intValue(), referenceHike));

                        detailRemoteView.onSuccessHikePresentation(aHikePresentation);

                    } else {
                        detailRemoteView.onFailureHikePresentation();
                    }
                } else {
                    detailRemoteView.onFailureHikePresentation();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Any network or conversion error is logged and surfaced as the same failure as an
                // empty answer.
                Log.e(TAG, " ====> " + error.toString());
                detailRemoteView.onFailureHikePresentation();

            }

        });
    }

    /**
     * Fetches the presentation again only to compare timestamps: given 1200 and a server timestamp
     * of 1350 the view gets hikeIsUpdated, while an equal value, a null body or a null timestamp
     * reports nothing.
     */
    public void checkIfHikeIsUpdated(final int timestamp, String referenceHike, String key) {
        String lang = Locale.getDefault().getLanguage();

        RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "hike_presentation.php")
                .getHikePresentation(referenceHike, key, lang, new Callback<HikePresentation>() {
            @Override
            public void success(HikePresentation aHikePresentation, Response response) {
                Log.e(TAG, " ====> " + String.valueOf(aHikePresentation));
                if (aHikePresentation != null && aHikePresentation.getTimestamp() != null && timestamp != aHikePresentation.getTimestamp().intValue()) {
                    detailRemoteView.hikeIsUpdated();

                }

            }

            // Errors are dropped, so the view is told nothing when the check fails.
            @Override
            public void failure(RetrofitError error) {
                //Nothing
            }

        });
    }

    @Override
    public void getPartnersList(String referencelHike) {
        // Must be stored before the reads start, because both deferred observables build their
        // file paths from this field.
        referenceHike = referencelHike;
        getPartnerFromZip();
    }


    /**
     * Reads the partner list from the hike's XML file and the marketing data from its JSON file.
     */
    private void getPartnerFromZip() {
        // The two reads are separate subscriptions and may finish in either order, each calling
        // its own view callback.
        readPartners();
        readMarketing();
    }




    Observable<List<Partners>> partnersObservable() {
        // defer runs the file read only at subscription, which together with subscribeOn(io) keeps
        // the parsing off the main thread.
        return Observable.defer(new Callable<ObservableSource<? extends List<Partners>>>() {
            @Override
            public ObservableSource<? extends List<Partners>> call() throws Exception {
                Serializer serializer = new Persister();
                File aFile = new File(TracksZippedFileHelper.getPartnerxXmlPath(referenceHike));
                if (aFile.exists()) {
                    try {
                        // The false flag makes Simple XML non-strict, so elements that
                        // PartnersList does not declare are skipped instead of failing the read.
                        PartnersList bannerPartenerList = serializer.read(PartnersList.class, aFile, false);
                        if (bannerPartenerList.getPartners() != null && !bannerPartenerList.getPartners().isEmpty()) {
                            partnersList = bannerPartenerList.getPartners();
                        }
                    } catch (Exception e) {
                        Log.e("readPartners", "readPartners ManagerTag readPoiList error" + e.toString());
                    }
                } else {
                    Log.e("readPartners", "readPartners ====>  Not Found or is not parsed");
                }
                // Emits the whole list as a single item, whatever partnersList holds after the
                // attempt, including the earlier content when parsing failed.
                return Observable.fromArray(partnersList);
            }
        });
    }

    private void readPartners() {
        CompositeDisposable aCompositeDisposable = new CompositeDisposable();

        aCompositeDisposable.add(
                partnersObservable()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<List<Partners>, ObservableSource<List<Partners>>>() {
                            @Override
                            public ObservableSource<List<Partners>> apply(List<Partners> banerPartners) throws Exception {
                                return Observable.fromArray(banerPartners);
                            }
                        })
                        .subscribeWith(new DisposableObserver<List<Partners>>() {
                            @Override
                            public void onNext(List<Partners> value) {
                                Log.d(TAG, "onNext");
                                Log.d(TAG, value.toString());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d(TAG, e.toString());
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "onComplete");
                                // Decides on the shared field after emission: a non-empty list is
                                // sorted by Utils.sortListPartner, copied into a new list and
                                // handed to the view, while an empty one reports
                                // onPartnersFailure.
                                if (partnersList != null && !partnersList.isEmpty()) {
                                    List<Partners> partnersBuy = new ArrayList<>();
                                    partnersBuy.addAll(Utils.sortListPartner(partnersList));
                                    detailRemoteView.onPartnersSuccess(partnersBuy);
                                } else {
                                    detailRemoteView.onPartnersFailure();
                                }
                            }
                        })

        );

    }

    Observable<Marketing> marketingObservable() {
        return Observable.defer(new Callable<ObservableSource<? extends Marketing>>() {
            @Override
            public ObservableSource<? extends Marketing> call() throws Exception {
                try {
                    File fl = new File(TracksZippedFileHelper.getMarketingJsonPath(referenceHike));
                    // Only an existing regular file is read; a missing file or a directory leaves
                    // marketing as it was.
                    if (fl.exists() && !fl.isDirectory()) {
                        FileInputStream f;
                        f = new FileInputStream(fl);

                        String text;
                        try {
                            FileChannel fc = f.getChannel();
                            // Maps the whole file read-only and decodes it with the platform
                            // default charset; the finally block closes the stream even if mapping
                            // or decoding throws.
                            MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                            text = Charset.defaultCharset().decode(byteBuffer).toString();
                        } finally {
                            f.close();
                        }
                        Gson gson = new Gson();
                        marketing = gson.fromJson(text, Marketing.class);

                    }
                } catch (Exception e) {
                    // Any IO or JSON error is only logged, and the marketing value held before
                    // this attempt is emitted instead.
                    Log.e("Partner", "  informations error==> 1   " + e.toString());
                }
                return Observable.fromArray(marketing);
            }
        });
    }

    private void readMarketing() {
        CompositeDisposable aCompositeDisposable = new CompositeDisposable();

        aCompositeDisposable.add(

                marketingObservable()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Function<Marketing, ObservableSource<Marketing>>() {
                            @Override
                            public ObservableSource<Marketing> apply(Marketing marketing) throws Exception {
                                return Observable.fromArray(marketing);
                            }
                        })
                        .subscribeWith(new DisposableObserver<Marketing>() {
                            @Override
                            public void onNext(Marketing value) {
                                Log.d(TAG, "onNext");
                                Log.d(TAG, value.toString());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d(TAG, e.toString());
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "onComplete");
                                // Unlike partners, a missing marketing object has no failure
                                // callback; the view is simply not notified.
                                if (marketing != null) {
                                    detailRemoteView.onMarketingSuccess(marketing);
                                }
                            }
                        })
        );
    }


}
