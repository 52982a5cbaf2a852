/*
 * Loads the map data for one downloaded hike and keeps it in a single shared instance for the map
 * screen. Loading runs as a chain of RxJava stages, each doing its reads on the io scheduler and
 * delivering results on the main thread: first the track points, then the partners, then the POIs.
 * Track points and POIs are read from the Realm download record, and if that read fails they are
 * read from the unzipped XML/GPX files instead. Results land in the instance's lists, and the
 * registered listener is told the map is ready when the POI stage completes. Building an instance
 * starts the chain right away.
 */
package com.cytavio.android.detailsHikes.manager;

import android.content.Context;
import android.util.Log;

import com.cytavio.android.download.GPX.GpxParser;
import com.cytavio.android.download.GPX.TrkPt;
import com.cytavio.android.download.manager.PoiParser;
import com.cytavio.android.download.model.Answer;
import com.cytavio.android.download.model.GpxRealm;
import com.cytavio.android.download.model.ParcoursDownloaded;
import com.cytavio.android.download.model.Poi;
import com.cytavio.android.download.model.PoiItemDetailOrder;
import com.cytavio.android.download.model.PoiRealm;
import com.cytavio.android.download.model.Pois;
import com.cytavio.android.download.model.PoisList;
import com.cytavio.android.download.model.Quizz;
import com.cytavio.android.home.manager.StorageManager;
import com.cytavio.android.rest.model.PartnerTypes;
import com.cytavio.android.rest.model.Partners;
import com.cytavio.android.rest.model.PartnersList;
import com.cytavio.android.utils.TracksZippedFileHelper;
import com.dallevex.MPMhikesPresentation.requests.hikePoiVariante.model.HikePoiVarianteContent;
import com.dallevex.sdknavigation.navigation.models.MpAnswerList;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpPartners;
import com.dallevex.sdknavigation.navigation.models.MpQuestion;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.dallevex.sdknavigation.poinative.model.MpQuizz;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class MapDetailsManager {
    /**
     * The one shared instance. getInstance(trackId, ...) replaces it and onDestroy clears it.
     */
    private static MapDetailsManager INSTANCE;
    /**
     * Only returned by getmTracePathPoints and set to null by onDestroy. No loading stage here
     * fills it.
     */
    private ArrayList<TrkPt> mTracePathPoints = new ArrayList<>();
    /**
     * Track geometry. Each successful GPX source clears it and refills it on the main thread, so a
     * caller holding this reference sees the new points.
     */
    private ArrayList<MpGpxPoint> mpGpxPointArrayList = new ArrayList<>();
    /**
     * POI stage observers add to this list with addAll rather than replacing it.
     */
    private ArrayList<MpPoiList> mpPoiListArrayList = new ArrayList<>();
    /**
     * Held only for callers through the getter and setter. loadVariantList returns its own list
     * and does not write here.
     */
    private List<HikePoiVarianteContent> mHikePoiVarianteContentList = new ArrayList<>();

    public List<HikePoiVarianteContent> getmHikePoiVarianteContentList() {
        return mHikePoiVarianteContentList;
    }

    public void setmHikePoiVarianteContentList(List<HikePoiVarianteContent> mHikePoiVarianteContentList) {
        this.mHikePoiVarianteContentList = mHikePoiVarianteContentList;
    }

    /**
     * Written only by getObserverPartners or setPartnersList. The loading chain fills
     * mpPartnersList instead.
     */
    private List<Partners> partnersList = new ArrayList<>();
    /**
     * Cleared and refilled in the partners observer's onNext once the partner XML has been read.
     */
    private List<MpPartners> mpPartnersList = new ArrayList<>();
    private Context mContext;
    private static String TAG = MapDetailsManager.class.getSimpleName();
    /**
     * Set to true when a POI stage completes, from either source, or by getObserverPartners.
     * onDestroy sets it back to false.
     */
    private boolean isInitialased;
    /**
     * Assigned on the io thread from a Realm query. Its Realm is closed right after the stage
     * finishes, so the object is not meant to be read afterwards.
     */
    private ParcoursDownloaded parcours;
    private PoisList poisList;
    private Pois pois;
    /**
     * Static, so getInstance can compare a requested track with the one last loaded. Each new
     * instance overwrites it.
     */
    private static String mTarckId;
    /**
     * Told true at the end of the POI stage, or false if the partners stage errors.
     */
    private OnMapDetailIsReady mListener;


    /**
     * Returns before any data is loaded. Callbacks are posted to the main looper, so a listener
     * set in the same main-thread task that called getInstance is in place before the first result
     * arrives.
     */
    private MapDetailsManager(String trackId, Context context) {

        // Using the application context keeps the static instance from retaining the caller's
        // Activity.
        this.mContext = context.getApplicationContext();
        this.mTarckId = trackId;
        this.isInitialased = false;


        getGpxPath();

    }
    /**
     * Builds an empty instance with no context or track and starts no loading.
     */
    private MapDetailsManager() {
    }

    // Rebuilds the instance when the track changes or when a reload is forced
    public static MapDetailsManager getInstance(String trackId, Context context, boolean isDone) {
        // Example: getInstance("A", ctx, false) builds and loads "A". Calling it again with "A"
        // and false returns the same object, while "B" or isDone = true destroys it and loads
        // again. A null trackId throws here once an instance exists.
        if (INSTANCE == null) {

            INSTANCE = new MapDetailsManager(trackId, context);
        } else if (!trackId.equals(mTarckId) || isDone) {
            INSTANCE.onDestroy();
            INSTANCE = new MapDetailsManager(trackId, context);
        }
        return INSTANCE;
    }

    /**
     * Returns any existing instance, whatever track it holds. If there is none, the new one never
     * loads data and has no context.
     */
    public static MapDetailsManager getInstance() {
        if (INSTANCE == null)
            INSTANCE = new MapDetailsManager();

        return INSTANCE;
    }

    /**
     * Stage one of the chain. Its observer moves on to the partners stage, or to the zip GPX
     * fallback on error.
     */
    private void getGpxPath() {
        getObservableGpXPath().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserverGpxPath());

    }

    /**
     * Stage three. The observer marks the instance ready on completion, or falls back to the POI
     * XML on error.
     */
    private void getMpPoiList() {
        getObservableMpPoiList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserverMpPoiList());
    }


    /**
     * Reads the variant points stored for a hike, returning an empty list when none match idHike.
     */
    public  List<HikePoiVarianteContent>  loadVariantList(String idHike) {
        List<HikePoiVarianteContent> variantsList = new ArrayList<>();

        Realm realm=Realm.getDefaultInstance();
        HikePoiVarianteContent variantFromRealm;
        HikePoiVarianteContent variant;
        if(realm.where(HikePoiVarianteContent.class).equalTo("idHike",idHike).findAll()!= null
                &&  !realm.where(HikePoiVarianteContent.class).equalTo("idHike",idHike).findAll().isEmpty()  ) {
            RealmResults<HikePoiVarianteContent> hikePoiVarianteContentRealmResults =realm.where(HikePoiVarianteContent.class).equalTo("idHike",idHike).findAll();
            for (  HikePoiVarianteContent hikePoiVarianteContent: hikePoiVarianteContentRealmResults) {
                variantFromRealm = hikePoiVarianteContent;
                // Copies each result into a new object built by its constructor, so the returned
                // items stay readable after the Realm is closed below.
                variant = new HikePoiVarianteContent(variantFromRealm.getIdPoint(), variantFromRealm.getRefPoiVariante(),
                        variantFromRealm.getLongitude(), variantFromRealm.getLatitude(),
                        variantFromRealm.getOrientation(),variantFromRealm.getEle(),
                        variantFromRealm.getDangerActive(),variantFromRealm.getPoiActive(),variantFromRealm.getIdHike());

                Log.i("getVariantObservable","refVariant  ===> "  + variant.getRefPoiVariante()  + "getIdPoint  ===> "  + variant.getIdPoint() +"  getDangerActive  "+variant.getDangerActive()+"  getEle "+ variant.getEle()+"  getLongitude "+variant.getLongitude()+" getLatitude  "+variant.getLatitude()+" getOrientation "+ variant.getOrientation() +" getPoiActive " + variant.getPoiActive()) ;

                variantsList.add(variant);
            }
        }

        realm.close();

        return variantsList;
    }

    /**
     * Fallback for stage three when the Realm POI read fails.
     */
    private void getMpPoiListFromZip() {
        getObservableMpPoiListFromZip().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserverMpPoiListFromZip());
    }

    /**
     * Stage two. Its observer starts stage three on completion.
     */
    private void getMpPartnersist() {

        getObservableMpPartenersList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserverMpPartners());

    }

    /**
     * Converts the stored track points of the download record whose reference equals mTarckId.
     */
    private Observable<List<MpGpxPoint>> getObservableGpXPath() {

        return Observable.defer(new Callable<ObservableSource<? extends List<MpGpxPoint>>>() {
            @Override
            public ObservableSource<? extends List<MpGpxPoint>> call() throws Exception {

                List<MpGpxPoint> mpGpxPointList = new ArrayList<>();
                Realm realm;
                // The Realm is opened and closed inside this callable, on the same io thread,
                // because Realm instances are bound to the thread that opened them.
                realm = Realm.getDefaultInstance();
                try {
                // findFirst gives null when no download matches. The call on parcours then throws
                // NullPointerException, which defer delivers as onError and which triggers the zip
                // GPX fallback.
                parcours = realm.where(ParcoursDownloaded.class).equalTo("reference", mTarckId).findFirst();


                RealmList<GpxRealm> gpxRealms = new RealmList<>();
                MpGpxPoint mpGpxPoint;
                gpxRealms.clear();
                mpGpxPointList.clear();
                gpxRealms.addAll(parcours.getGpxRealms());
                if (!gpxRealms.isEmpty()) {

                    for (int i= 0; i < gpxRealms.size(); i++) {
                        // The loop index becomes the point id as a string ("0", "1", …), so ids
                        // follow the stored point order.
                        mpGpxPoint = new MpGpxPoint(String.valueOf(i), gpxRealms.get(i).getmDangeract(), gpxRealms.get(i).getmEle(), gpxRealms.get(i).getLongitude(), gpxRealms.get(i).getLatitude(), gpxRealms.get(i).getmOrientation(), gpxRealms.get(i).getmPoiact(),0);
                        mpGpxPointList.add(mpGpxPoint);
                    }
                }

                } finally {
                    realm.close();
                }
                // fromArray with one list argument emits that whole list as a single item and then
                // completes.
                return Observable.fromArray(mpGpxPointList);
            }
        });
    }

    /**
     * Builds the POI list from the download record, attaching each POI's detail items.
     */
    private Observable<List<MpPoiList>> getObservableMpPoiList() {
        return Observable.defer(new Callable<ObservableSource<? extends List<MpPoiList>>>() {
            @Override
            public ObservableSource<? extends List<MpPoiList>> call() throws Exception {
                List<MpPoiList> mpPoiLists = new ArrayList<>();
                Realm realm;
                realm = Realm.getDefaultInstance();
                try {

                parcours = realm.where(ParcoursDownloaded.class).equalTo("reference", mTarckId).findFirst();

                mpPoiLists.clear();
                MpPoiList poi;
                RealmList<PoiRealm> poiList = new RealmList<>();
                poiList.clear();
                // As in the GPX stage, a missing record makes this throw, so the error path
                // switches to the POI XML file.
                poiList.addAll(parcours.getPoiRealmRealmList());
                for (int i = 0; i < poiList.size(); i++) {

                    // A non-numeric id makes parseInt throw, failing the whole emission and
                    // sending it to the zip fallback. Unlike the zip path, POIs at (0,0) are kept
                    // here.
                    poi = new MpPoiList(Integer.parseInt(poiList.get(i).getId()), poiList.get(i).getType(), poiList.get(i).getLat(), poiList.get(i).getLon(),
                            poiList.get(i).getTitre(), getDetailsPoi(poiList.get(i).getId(), mTarckId));

                    mpPoiLists.add(poi);
                }
                } finally {
                    realm.close();
                }


                return Observable.fromArray(mpPoiLists);
            }
        });

    }

    /**
     * Turns the parsed detail items of one POI into MpDetailsPoi, keeping each item's type and
     * order.
     */
    private ArrayList<MpDetailsPoi> getDetailsPoi(String idPoi, String trackId) {
        ArrayList<MpDetailsPoi> mpDetailsPois = new ArrayList<>();
        List<PoiItemDetailOrder> detailsPoi = PoiParser.getPoiDetailsXml(trackId, idPoi);
        MpDetailsPoi mpDetailsPoi;

        for (PoiItemDetailOrder poiDetail : detailsPoi) {
            mpDetailsPoi = new MpDetailsPoi();
            mpDetailsPoi.setType(poiDetail.getType());
            mpDetailsPoi.setOrder(poiDetail.getOrder());
            // Quiz data is rebuilt as MpQuizz with one MpQuestion and its answers. Any other data
            // object is passed through as is.
            if (poiDetail.getData() instanceof Quizz) {
                Quizz quizz = (Quizz) poiDetail.getData();
                MpQuizz mpQuizz = new MpQuizz();
                MpQuestion mpQuestion = new MpQuestion();
                mpQuestion.setContentQuestion(quizz.getQuestion());
                mpQuestion.setAnswerList(getMpAnswerList(quizz.getAnswers()));
                mpQuizz.setQuestion(mpQuestion);
                mpDetailsPoi.setData(mpQuizz);
            } else {
                mpDetailsPoi.setData(poiDetail.getData());
            }
            mpDetailsPois.add(mpDetailsPoi);
        }


        return mpDetailsPois;
    }

    /**
     * Copies each answer's type and data. An empty input gives an empty list.
     */
    private List<MpAnswerList> getMpAnswerList(List<Answer> answers) {
        List<MpAnswerList> mpAnswerLists = new ArrayList<>();
        MpAnswerList mpAnswer;
        for (Answer mpAnswerList : answers) {
            mpAnswer = new MpAnswerList();
            mpAnswer.setType(mpAnswerList.getType());
            mpAnswer.setContentAnswer(mpAnswerList.getData());
            mpAnswerLists.add(mpAnswer);
        }
        return mpAnswerLists;
    }

    /**
     * Reads the partner XML for the current track and keeps only partners that have a position.
     */
    private Observable<List<MpPartners>> getObservableMpPartenersList() {
        return Observable.defer(new Callable<ObservableSource<? extends List<MpPartners>>>() {
            @Override
            public ObservableSource<? extends List<MpPartners>> call() throws Exception {
                List<MpPartners> mpPartnersList = new ArrayList<>();
                Serializer serializer = new Persister();
                // When the file is missing, an empty list is emitted and the stage still
                // completes, so the POI stage still runs.
                File source = new File(TracksZippedFileHelper.getPartnerxXmlPath(mTarckId));
                PartnersList partnersListFromZip;
                if (source.exists()) {
                    try {
                        partnersListFromZip = serializer.read(PartnersList.class, source, false);

                        // A null or empty partner list emits an empty list.
                        if (partnersListFromZip.getPartners() != null && !partnersListFromZip.getPartners().isEmpty()) {

                            List<Partners> partnersList = partnersListFromZip.getPartners();

                            partnersList = fillPartnerListPictures(partnersList);
                            for (Partners partners1 : partnersList) {
                                // Partners without a position are skipped
                                if (!(partners1.getLongitude() == 0 && partners1.getLatitude() == 0)) {
                                    mpPartnersList.add(new MpPartners(partners1.getId(), 2,
                                            partners1.getPictureCircled(),
                                            partners1.getPicturePinned(), partners1.getReference(), partners1.getEntityId(),
                                            partners1.getWebsite(), partners1.getEmail(), partners1.getPhone(), partners1.getLongitude(),
                                            partners1.getLatitude(), partners1.getPostCode(), partners1.getCity(),
                                            partners1.getAddress(), partners1.getDescription(),
                                            partners1.getTypeId(), partners1.getType(),
                                            partners1.getName(), ""));
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any read or conversion failure is logged here instead of becoming
                        // onError. Partners added before the failure are still emitted.
                        Log.e("readPartners", "readPartners ManagerTag readPoiList error" + e.toString());
                    }

                } else {
                    Log.e("readPartners", "readPartners ====>  Not Found or is not parsed");
                }

                return Observable.fromArray(mpPartnersList);
            }
        });

    }

    /**
     * Gives each partner the pinned and circled pictures of the cached partner type with the same
     * type string, changing the partners in place. If several types match, the last one wins. A
     * partner with a null type throws, and the caller's catch handles it.
     */
    private List<Partners> fillPartnerListPictures(List<Partners> partnersList) {
        List<PartnerTypes> partenerTypesList = StorageManager.getInstance(mContext).getPartenerTypesListFromCache();
        for (Partners partners : partnersList) {
            for (PartnerTypes partnerTypes : partenerTypesList) {
                if (partners.getType().equals(partnerTypes.getType())) {
                    partners.setPicturePinned(partnerTypes.getPicturePinned());
                    partners.setPictureCircled(partnerTypes.getPictureCircled());
                }

            }

        }
        return partnersList;


    }

    /**
     * Observer for the Realm POI stage.
     */
    private Observer<List<MpPoiList>> getObserverMpPoiList() {
        return new Observer<List<MpPoiList>>() {
            @Override

            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MpPoiList> listMpPoiList) {

                Log.i("Observable", "PoisList ==  onNext====>" + listMpPoiList.toString());

                mpPoiListArrayList.addAll(listMpPoiList);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observable", "PoisList ==  onError====>" + e.getMessage());
                 // onComplete is not called after an error, so readiness is then reported by the
                 // zip observer.
                 getMpPoiListFromZip();
            }

            @Override
            public void onComplete() {
                Log.i("Observable", "PoisList ==  onComplete====>");
                // Marks the end of the whole chain. Track points and partners were stored in
                // earlier stages.
                isInitialased = true;
                if (mListener != null)
                    mListener.detailMapIsReady(true);
            }
        };

    }

    /**
     * The file is read and parsed when this method is called, on the caller's thread, which is the
     * main thread when reached from onError. subscribeOn only moves the emission of the
     * already-built list.
     */
    private Observable<List<MpPoiList>> getObservableMpPoiListFromZip() {

        List<MpPoiList> mpPoiLists = new ArrayList<>();
        Serializer serializer = new Persister();
        File source = new File(TracksZippedFileHelper.getPoiXmlPath(mTarckId));
        if (source.exists()) {
            try {
                Pois pois = serializer.read(Pois.class, source, false);

                if (pois.getPois() != null && !pois.getPois().isEmpty()) {
                    // Only the first element of getPois() is used, cast to PoisList, and its POIs
                    // are iterated.
                    for (Poi poi : ((PoisList) pois.getPois().get(0)).getPois()) {
                        // POIs without a position are skipped
                        if (!(poi.getLon() == 0 && poi.getLat() == 0)) {
                            // A non-numeric id throws here. The catch below ends the loop and the
                            // POIs added so far are emitted.
                            mpPoiLists.add(new MpPoiList(Integer.valueOf(poi.getId()), poi.getType(), poi.getLat(), poi.getLon(),
                                    poi.getTitre(), getDetailsPoi(poi.getId(), mTarckId)));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("readPoiPoints", "readPois ManagerTag readPoiList error" + e.toString());
            }
        } else {
            Log.e("readPoiPoints", "readPois ====>  Not Found or is not parsed");
        }

        return Observable.fromArray(mpPoiLists);
    }

    /**
     * Observer for the Realm GPX stage.
     */
    private Observer<List<MpGpxPoint>> getObserverGpxPath() {
        return new Observer<List<MpGpxPoint>>() {
            @Override

            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MpGpxPoint> gpxPath) {

                Log.i("Observable", "Path ==  onNext====>" + gpxPath.toString());
                // Replacing the contents instead of the reference keeps lists already handed to
                // callers up to date.
                if (mpGpxPointArrayList != null) {
                    mpGpxPointArrayList.clear();
                    mpGpxPointArrayList.addAll(gpxPath);
                }


            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observable", "Path ==  onError====>" + e.getMessage());
                // Switches to the GPX file. That path advances to the partners stage itself.
                getAllGpxPointsFromZip(mTarckId);
            }

            @Override
            public void onComplete() {
                Log.i("Observable", "Path ==  onComplete====>");
                getMpPartnersist();

            }
        };
    }

    /**
     * Observer for the zip POI fallback. On error it only logs, so the listener is not told and
     * isInitialased stays false.
     */
    private Observer<List<MpPoiList>> getObserverMpPoiListFromZip() {
        return new Observer<List<MpPoiList>>() {
            @Override

            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MpPoiList> listMpPoiList) {

                Log.i("Observable", "PoisList ==  onNext====>" + listMpPoiList.toString());

                mpPoiListArrayList.addAll(listMpPoiList);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observable", "PoisList ==  onError====>" + e.getMessage());

            }

            @Override
            public void onComplete() {
                Log.i("Observable", "PoisList ==  onComplete====>");
                isInitialased = true;
                if (mListener != null)
                    mListener.detailMapIsReady(true);

            }
        };

    }

    /**
     * Both onError and onComplete go on to the partners stage, so a missing or broken GPX file
     * still lets partners and POIs load.
     */
    private void getAllGpxPointsFromZip(String parcoursReference) {

        // Created per call and not stored, so nothing here disposes this subscription early.
        final CompositeDisposable compositeDisposable = new CompositeDisposable();


        compositeDisposable.add(gpxPointsObservable(parcoursReference).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<MpGpxPoint>, ObservableSource<List<MpGpxPoint>>>() {
                    @Override
                    public ObservableSource<List<MpGpxPoint>> apply(List<MpGpxPoint> gpxPoints) throws Exception {
                        return Observable.fromArray(gpxPoints);
                    }
                })
                .subscribeWith(new DisposableObserver<List<MpGpxPoint>>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        getMpPartnersist();
                    }

                    @Override
                    public void onNext(List<MpGpxPoint> points) {
                        Log.d(TAG, "onNext");
                        mpGpxPointArrayList.clear();
                        mpGpxPointArrayList.addAll(points);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                        getMpPartnersist();
                    }
                }));

    }

    /**
     * defer delays the file read until subscription, so it runs on the io scheduler chosen by the
     * caller.
     */
    private Observable<List<MpGpxPoint>> gpxPointsObservable(final String parcoursReference) {
        return Observable.defer(new Callable<ObservableSource<? extends List<MpGpxPoint>>>() {
            @Override
            public ObservableSource<? extends List<MpGpxPoint>> call() throws Exception {
                return Observable.fromArray(getAllGpxFromZip(parcoursReference));
            }
        });

    }

    /**
     * Streams track points from the GPX file and numbers them from 0 as point ids. A missing file
     * gives an empty list.
     */
    private List<MpGpxPoint> getAllGpxFromZip(String parcoursReference) {

        FileInputStream fileInputStream = null;
        File file = new File(TracksZippedFileHelper.getGPXPath(parcoursReference));

        List<MpGpxPoint> trkPtList = new ArrayList<>();
        MpGpxPoint mpGpxPoint;
        if (file.exists()) {


            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Exception  fileInputStream =====> " + e.toString());
            }

            int i = 0;
            final GpxParser gpxParser = new GpxParser(fileInputStream);

            TrkPt trkPt;
            trkPtList.clear();
            try {
                // nextTrkPt returns null at the end of the file. An IOException ends the loop and
                // the points read so far are returned.
                while ((trkPt = gpxParser.nextTrkPt()) != null) {
                    // Uses the seven-argument constructor, while the Realm path passes an extra
                    // trailing 0.
                    mpGpxPoint = new MpGpxPoint(String.valueOf(i), trkPt.getmDangeract(), trkPt.getEle(),
                            trkPt.getLon(), trkPt.getLat(), trkPt.getmOrientation(),
                            trkPt.getmPoiact());
                    trkPtList.add(mpGpxPoint);
                    Log.e(TAG, "GPX =====> " + trkPt.toString());
                    i++;


                }

            } catch (IOException e) {
                Log.e(TAG, "Exception GpxParser " + e.toString());
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Exception  fileInputStream =====> " + e.toString());
                    }
                }
            }


        } else {
            Log.e(TAG, "GPX FIle ====>  Not Found or is not parsed");
        }

        return trkPtList;
    }


    /**
     * Replaces partnersList and sets isInitialased on completion without notifying the listener.
     */
    private Observer<List<Partners>> getObserverPartners() {
        return new Observer<List<Partners>>() {
            @Override

            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Partners> partners) {

                Log.i("Observable", "Path ==  onNext====>" + partners.size());
                if (partnersList != null) {
                    partnersList.clear();
                    partnersList.addAll(partners);
                }


            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observable", "Path ==  onError====>" + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.i("Observable", "Path ==  onComplete====>");
                isInitialased = true;
            }
        };
    }

    /**
     * Observer for the partners stage. It stores the result and starts stage three.
     */
    private Observer<List<MpPartners>> getObserverMpPartners() {
        return new Observer<List<MpPartners>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MpPartners> mpPartnersList) {

                Log.i("Observable", "Path ==  onNext====>" + mpPartnersList.size());
                // The parameter has the same name as the field, so the field is reached through
                // MapDetailsManager.this.
                if (MapDetailsManager.this.mpPartnersList != null) {
                    MapDetailsManager.this.mpPartnersList.clear();
                    MapDetailsManager.this.mpPartnersList.addAll(mpPartnersList);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observable", "Path ==  onError====>" + e.getMessage());
                // The listener is told false and the POI stage is not started.
                if (mListener != null) mListener.detailMapIsReady(false);
            }

            @Override
            public void onComplete() {
                Log.i("Observable", "Path ==  onComplete====>");
               // Partners have been stored, so the last stage loads POIs.
               getMpPoiList();

            }
        };
    }

    public List<Partners> getPartnersList() {
        return partnersList;
    }

    public void setPartnersList(List<Partners> partnersList) {
        this.partnersList = partnersList;
    }

    /**
     * Returns the live list that the partners observer refills.
     */
    public List<MpPartners> getMpPartnersList() {
        return mpPartnersList;
    }

    /**
     * Returns null after onDestroy.
     */
    public ArrayList<TrkPt> getmTracePathPoints() {
        return mTracePathPoints;
    }

    /**
     * Returns the live list. Its contents change when a GPX stage delivers points.
     */
    public ArrayList<MpGpxPoint> getMpGpxPointArrayList() {
        return mpGpxPointArrayList;
    }

    /**
     * Becomes true once the chain has finished and all three lists are filled.
     */
    public boolean isInitialased() {
        return isInitialased;
    }

    public PoisList getPoisList() {
        return poisList;
    }

    /**
     * Returns the live POI list that the POI observers add to.
     */
    public ArrayList<MpPoiList> getMpPoiListArrayList() {

        return mpPoiListArrayList;
    }

    /**
     * Only one listener is kept. A new call replaces the previous one.
     */
    public void setmListener(OnMapDetailIsReady mListener) {

        this.mListener = mListener;
    }

    public void removeListener() {
        this.mListener = null;

    }

    /**
     * Clearing the static INSTANCE makes the next getInstance call build a new object. mTarckId is
     * kept, so getTrackId still returns the last track.
     */
    public void onDestroy() {

        this.isInitialased = false;
        this.mTracePathPoints = null;
        this.mListener = null;
        this.INSTANCE = null;

    }

    public static String getTrackId() {
        return mTarckId;
    }

    /**
     * Called on the main thread with true when POIs have loaded, or false when the partners stage
     * fails.
     */
    public interface OnMapDetailIsReady {
        void detailMapIsReady(boolean isReady);
    }
}
