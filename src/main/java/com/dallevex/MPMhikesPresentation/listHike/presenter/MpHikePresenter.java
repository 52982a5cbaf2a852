/*
 * Loads hike lists for the view from the server, from a search, from an author query or from a
 * Realm cache, and hands them to the view as MPHike lists. A server fetch happens only once a
 * stored timestamp has passed. The server result has stored flags merged in from the held list, is
 * written as one ListHikeRealm, and is then read back into the shared hikeContents list that the
 * view receives. Otherwise the cached list is read from Realm under a key built from the device
 * language and the entity id. Search and author results skip the cache and are filled in hike by
 * hike from stored state.
 */
package com.dallevex.MPMhikesPresentation.listHike.presenter;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.ListHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.detailsHike.detailhikeDAO.MpDetailHikeDataUtil;
import com.dallevex.MPMhikesPresentation.listHike.view.MpHikeView;
import com.dallevex.MPMhikesPresentation.requests.getHikes.manager.GetAllHikesManager;
import com.dallevex.MPMhikesPresentation.requests.getHikes.model.GetHikesRequestContent;
import com.dallevex.MPMhikesPresentation.requests.getHikes.model.MPHikesResponse;
import com.dallevex.MPMhikesPresentation.requests.getHikesByAuthor.manager.listener.ParcoursByAuthorListener;
import com.dallevex.MPMhikesPresentation.requests.getHikesByAuthor.manager.manager.ParcoursByAuthorManager;
import com.dallevex.MPMhikesPresentation.requests.getHikesByAuthor.manager.model.GetHikesByAuthorRequestContent;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.manager.GetSearchHikeManager;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;
import com.cytavio.android.utils.NetworkAvailable;
import com.dallevex.MPMhikesPresentation.utils.RequestUtilsManger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Acts as the listener for its own request managers, so every network result comes back through
 * the callbacks below. Most callbacks check hikeRemoteView for null before touching it.
 */
public class MpHikePresenter implements MpHikeView.HikeAction, GetAllHikesManager.GetAllHikesListener,
        GetSearchHikeManager.OnSearchHikeListener, ParcoursByAuthorListener {

    private MpHikeView.HikeRemoteView hikeRemoteView;
    /**
     * Holds the hikes last shown. The same instance is passed to the view, cast to ArrayList,
     * which works because the constructor creates an ArrayList. It is written from Rx and Realm
     * callbacks, so most accesses lock on the list itself.
     */
    private List<MPHike> hikeContents;
    private GetAllHikesManager getAllHikesManager;
    private GetSearchHikeManager getSearchHikeManager;
    private ParcoursByAuthorManager parcoursByAuthorManager;
    private String TAG = MpHikePresenter.class.getName();
    private Context context;
    /**
     * Read once, when the presenter is built. A later locale change does not alter the cache key
     * used in getObservableHikes.
     */
    private String defaultLanguage = Locale.getDefault().getLanguage();
    private String def = Locale.getDefault().getLanguage();
    /**
     * Stores the time before which getMyHikeList reads the cache instead of the server.
     */
    RequestUtilsManger requestUtilsManger;

    /**
     * Only the all-hikes manager gets its listener here. The search manager is given its listener
     * on each search, and the author manager is created per call.
     */
    public MpHikePresenter(MpHikeView.HikeRemoteView hikeRemoteView, Context context) {
        this.hikeRemoteView = hikeRemoteView;
        hikeContents = new ArrayList<>();
        getAllHikesManager = new GetAllHikesManager();
        getAllHikesManager.setAllHikesListener(this);
        getSearchHikeManager = new GetSearchHikeManager();
        this.context = context;
        requestUtilsManger = new RequestUtilsManger(context);
    }

    @Override
    public void getMyHikeList(String languageCode, String entityId, double longitude, double latitude) {
        // For these three fixed entity ids an application-wide update flag is switched on before
        // any loading starts.
        if (entityId.equals("5b4dd9c60e5a97.95259256") || entityId.equals("5d3e9629538228.86760599") || entityId.equals("582f027536ef89.12488")) {
            MpSdkListMapApplication.setIsUpdateFlagByEntity(true);
        }
        // Progress is shown here and hidden by whichever success or failure callback ends the
        // load.
        if (null != hikeRemoteView) {
            hikeRemoteView.showProgress();
        }

        new NetworkAvailable();
        // Only ask the server again once the cached list has expired
        if (System.currentTimeMillis() > requestUtilsManger.gettimeofNextResquet()) {
            Log.i("TimeHike", " sendGetAllHikesManagerRequest from motwin");
            // Compares against the stored time. For example, a fetch at 10:00 stores 10:30, so any
            // call before 10:30 takes the local branch.
            getAllHikesManager.sendGetAllHikesManagerRequest(new GetHikesRequestContent(languageCode, longitude, latitude, entityId));
        } else {
            // Reads from Realm asynchronously, and the result reaches the view through
            // onHikeSuccess or onHikeFailure.
            getAllHikeFromLocal();
            Log.i("TimeHike", " sendGetAllHikesManagerRequest from local");

        }
    }

    @Override
    public void getListHikesFromSearch(SearchCriteriaParams searchCriteriaParams) {
        if (null != hikeRemoteView) {
            hikeRemoteView.showProgress();
        }
        // The listener is set before each request, so a search result always returns to this
        // presenter.
        getSearchHikeManager.setSearchHikesListener(this);
        getSearchHikeManager.sendSearchHikesManagerRequest(searchCriteriaParams);

    }

    @Override
    public void clearAllHikes() {
        // Clears memory first, then deletes every stored list in one synchronous transaction on
        // the calling thread. The next-request time is not reset.
        synchronized (hikeContents) {
            hikeContents.clear();
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(ListHikeRealm.class);
                }
            });
        }

    }

    @Override
    public void onHikeDetach() {
        // Only the all-hikes manager is detached here. The search and author managers keep their
        // listeners.
        if (null != getAllHikesManager) {
            getAllHikesManager.removeListener();
        }
        synchronized (hikeContents) {
            hikeContents.clear();
        }

    }

    @Override
    public void getHikesByAuthor(String idAuthor, String languageCode, String entityId, double longitude, double latitude) {
        // Builds a new manager on each call. No progress indicator is shown for this request.
        parcoursByAuthorManager = new ParcoursByAuthorManager();
        parcoursByAuthorManager.setProfilAuthorListener(this);
        parcoursByAuthorManager.getProfilAuthorByIdRequest(new GetHikesByAuthorRequestContent(languageCode, idAuthor, longitude, latitude, entityId));
    }

    //region ============================== GetAllHikesListener =========================================================================

    /**
     * Save All Hikes in realm
     */

    @Override
    public void getAllHikesSucceeded(List<MPHike> hikeContents, MPHikesResponse response) {

        // The cache is refreshed only while a view is attached. The next request is set to now
        // plus 30 minutes, which is 1,800,000 ms. The list is then stamped with the device
        // language and saved.
        if (null != hikeRemoteView) {
            long currentTime = System.currentTimeMillis();
            long nextRequest = currentTime + TimeUnit.MINUTES.toMillis(30);
            requestUtilsManger.setNextTimeToSendRequestTime(nextRequest);
            // Stored flags are reset here first and then restored from the held list in
            // getObservableHike.
            saveAllHike(addDefaultLang(hikeContents));
        }
    }

    /**
     * Works in place on the given list and returns that same list. Each hike gets the current
     * device language and has downloaded and seen set to false.
     */
    private List<MPHike> addDefaultLang(List<MPHike> hikeContents) {
        List<MPHike> hikes = hikeContents;
        for (MPHike hike : hikes) {
            String defaultLanguage = Locale.getDefault().getLanguage();
            hike.setLanguage(defaultLanguage);
            hike.setDownloaded(false);
            hike.setSeen(false);
        }
        return hikes;
    }

    @Override
    public void requestFailed(int RequestFailed, String errorMsg) {
        Log.e(TAG, " requestFailed ==> " + errorMsg);
        if (null != hikeRemoteView) {
            hikeRemoteView.hideProgress();
            hikeRemoteView.onHikeFailure(MpApplicationStaticValues.REQUEST_FAILED);
        }
    }

    @Override
    public void requestDidTimeOut(String timeOutErrorMsg) {
        Log.e(TAG, " requestDidTimeOut ==> " + timeOutErrorMsg);
        if (null != hikeRemoteView) {
            hikeRemoteView.hideProgress();
            hikeRemoteView.onHikeFailure(MpApplicationStaticValues.REQUEST_TIME_OUT);
        }
    }

    /**
     * Converts each hike with getMPHikeRealm and keeps the input order, so an empty input gives an
     * empty RealmList.
     */
    public RealmList<MPHikeRealm> convertlist(List<MPHike> mpHikelist) {
        RealmList<MPHikeRealm> mpHikesRealmsList = new RealmList<>();
        for (MPHike h : mpHikelist) {
            mpHikesRealmsList.add(this.getMPHikeRealm(h));
        }
        return mpHikesRealmsList;
    }

    /**
     * The Realm list is built on an io thread when subscribing. Results are delivered on the main
     * thread, and flatMap re-emits that list as a single item. onNext therefore runs once per
     * save.
     */
    private void saveAllHike(List<MPHike> hikeContents) {

        getObservableHike(hikeContents).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RealmList<MPHikeRealm>, ObservableSource<RealmList<MPHikeRealm>>>() {
                    @Override
                    public ObservableSource<RealmList<MPHikeRealm>> apply(RealmList<MPHikeRealm> hikeContent) throws Exception {
                        return Observable.fromArray(hikeContent);
                    }
                })
                .subscribeWith(new Observer<RealmList<MPHikeRealm>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Called before the io work starts, so progress stays visible while the
                        // stored flags are merged.
                        hikeRemoteView.showProgress();
                        Log.i(TAG, "saveAllHike onSubscribe: ");
                    }

                    @Override
                    public void onNext(RealmList<MPHikeRealm> hikeContent) {
                        Log.i(TAG, "saveAllHike onNext: ");
                        // This instance serves only the isInTransaction check. The async
                        // transaction runs with its own Realm, and its callbacks come back later
                        // on this thread. If a transaction is already open, the save is skipped
                        // without any callback.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            if (!realm.isInTransaction()) {
                                realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Wraps the whole list in one ListHikeRealm.
                                        // copyToRealmOrUpdate replaces any stored list that has
                                        // the same primary key.
                                        ListHikeRealm listHikes = new ListHikeRealm();

                                        listHikes.setMpHikes(hikeContent);
                                        realm.copyToRealmOrUpdate(listHikes);
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // The in-memory list and the view are updated only after
                                        // the write commits, so the view never shows a list that
                                        // failed to save.
                                        addMphikesWithRx(hikeContent);

                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        // Transaction failed and was automatically canceled.
                                        Log.e(TAG, "saveAllHike transaction onError: " + error.toString());
                                        if (null != hikeRemoteView) {
                                            hikeRemoteView.hideProgress();
                                            hikeRemoteView.onHikeFailure(MpApplicationStaticValues.REQUEST_FAILED);
                                        }
                                    }
                                });

                            }
                        } catch (Exception e) {
                            Log.e("Exception All hikes", e.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "saveAllHike onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "saveAllHike onComplete: ");
                        // Runs once the single emission has been handed to the async transaction.
                        // Progress can therefore hide before the write finishes.
                        hikeRemoteView.hideProgress();
                    }
                });
    }

    /**
     * Rebuilds the held list from the saved Realm objects and then hands it to the view.
     */
    private void addMphikesWithRx(RealmList<MPHikeRealm> hikeContent) {

        // Items are emitted on a computation thread, but the map and the subscriber run on the
        // main thread because observeOn comes first.
        Observable.fromIterable(hikeContent)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(realm -> getMPHike(realm))
                .subscribe(
                        hike -> {
                            synchronized (this.hikeContents) {
                                this.hikeContents.add(hike);
                            }
                        },
                        throwable -> {
                        },
                        () -> this.hikeRemoteView.onHikeSuccess((ArrayList<MPHike>) this.hikeContents),
                        disposable1 -> {
                            // On subscribe the held list is emptied, so the view receives exactly
                            // the saved hikes in saved order. Errors are ignored, and the view is
                            // not called if one occurs.
                            synchronized (this.hikeContents) {
                                this.hikeContents.clear();
                            }
                        }
                );
    }

    private RealmList<MPHikeRealm> saveHikeWithLanguge(RealmList<MPHikeRealm> hikeContentRealm, Realm realmList) {
        if (realmList.where(ListHikeRealm.class)
                .findFirst() == null) {
            return hikeContentRealm;

        } else {
            RealmList<MPHikeRealm> hikesNewLounge = realmList.where(ListHikeRealm.class)
                    .findFirst().getMpHikes();
            for (MPHikeRealm h : hikeContentRealm) {
                for (MPHikeRealm he : hikesNewLounge) {
                    if (h.getReference().equals(he.getReference())) {
                        if (!h.getLanguage().equals(he.getLanguage())) {
                            h.setLanguage(he.getLanguage());
                        }
                        if (h.isDownloaded() != he.isDownloaded()) {
                            h.setDownloaded(he.isDownloaded());

                        }

                    }
                }
            }
        }
        return hikeContentRealm;
    }

    @Override
    public MPHike getshortHike(ArrayList<MPHike> hikes, Location userLocation) {
        Location locationB = new Location("");
        MPHike hike = new MPHike();
        for (int i = 0; i < hikes.size(); i++) {
            locationB.setLatitude(hikes.get(i).getLatitude());
            locationB.setLongitude(hikes.get(i).getLongitude());
            float distance = userLocation.distanceTo(locationB);
            hike = hikes.get(i);
            if (i + 1 < hikes.size() && hikes.get(i + 1) != null) {
                locationB.setLatitude(hikes.get(i + 1).getLatitude());
                locationB.setLongitude(hikes.get(i + 1).getLongitude());
                float dst = userLocation.distanceTo(locationB);
                if (distance < dst) {
                    hikes.remove(i + 1);
                    hike = hikes.get(i);
                } else {
                    hike = hikes.get(i + 1);
                    hikes.remove(i);
                }
                // Stays on the same index so that the kept hike is compared with the next
                // remaining one.
                i--;
            }
        }
        return hike;
    }

    /**
     * The work is deferred, so the merge reads the held list at subscription time on the io
     * thread. The parameter shadows the field, which is why the field is reached through
     * MpHikePresenter.this.
     */
    Observable<RealmList<MPHikeRealm>> getObservableHike(List<MPHike> hikeContents) {
        return Observable.defer(new Callable<ObservableSource<? extends RealmList<MPHikeRealm>>>() {
            @Override
            public ObservableSource<? extends RealmList<MPHikeRealm>> call() throws Exception {
                final RealmList<MPHikeRealm> hikeContentRealm = new RealmList<>();
                for (MPHike hikeC : hikeContents
                ) {
                    // The outer MpHikePresenter.this is the held list from the previous load.
                    // searchInRealmList looks in it by reference.
                    MPHikeRealm h = getMPHikeRealm(hikeC);
                    MPHike m = searchInRealmList(hikeC.getReference());
                    // A hike unknown to an already loaded list is flagged as new
                    if (!MpHikePresenter.this.hikeContents.isEmpty() && MpHikePresenter.this.hikeContents != null && m == null) {
                        h.setUpdateFlag(true);
                    }
                    // Example: the held hike R1 has lastUpdated 100 and is downloaded. If the
                    // incoming R1 has 120, it gets the update flag and keeps downloaded, while
                    // seen stays false. If it has 100, the update flag, seen and downloaded are
                    // all copied over.
                    if (m != null) {

                        if (hikeC.getLastUpdated() != m.getLastUpdated()) {
                            h.setUpdateFlag(true);
                            if (m.getDownloaded()) h.setDownloaded(true);

                        } else {
                            if (m.isUpdateFlag()) h.setUpdateFlag(true);
                            if (m.isSeen()) h.setSeen(true);
                            if (m.getDownloaded()) h.setDownloaded(true);
                        }
                    }
                    hikeContentRealm.add(h);

                }
                // Emits the whole merged list as one item, even when it is empty.
                return Observable.fromArray(hikeContentRealm);
            }
        });
    }

    /**
     * A linear search by reference under the list lock. It returns the first match, or null if
     * there is none.
     */
    private MPHike searchInRealmList(String reference) {
        synchronized (hikeContents) {
            for (MPHike hike : hikeContents) {
                if (hike.getReference().equals(reference)) {
                    return hike;
                }
            }
        }
        return null;
    }

    @Override
    public void getAllHikeFromLocal() {
        getObservableHikes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MPHike>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The held list is cleared before the read. If nothing is stored, it stays
                        // empty and the view gets a failure.
                        synchronized (hikeContents) {
                            hikeContents.clear();
                        }
                        Log.i(TAG, "getAllHikeFromLocal onSubscribe: ");
                    }

                    @Override
                    public void onNext(List<MPHike> aLong) {
                        Log.i(TAG, "getAllHikeFromLocal OnNext: ");

                        // If the view has detached, nothing is stored and no callback is made.
                        if (aLong != null && !aLong.isEmpty() && null != hikeRemoteView) {
                            synchronized (hikeContents) {
                                hikeContents.clear();
                                hikeContents.addAll(aLong);
                            }
                            getHikeSuccess();
                        } else if (null != hikeRemoteView) {
                            hikeRemoteView.hideProgress();
                            hikeRemoteView.onHikeFailure(MpApplicationStaticValues.REQUEST_FAILED);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged. Progress is not hidden on this path.
                        Log.i(TAG, "getAllHikeFromLocal onError: " + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "getAllHikeFromLocal onComplete: ");

                    }
                });
    }

    @Override
    public void getHikeSuccess() {
        // An empty list produces no callback, so callers must handle failure themselves.
        // getAllHikeFromLocal fills the list before calling this.
        if (hikeContents.size() > 0) {
            this.hikeRemoteView.onHikeSuccess((ArrayList<MPHike>) hikeContents);
        }
    }

    private Observable<List<MPHike>> getObservableHikes() {
        // Deferred, so the Realm read runs on the subscribing io thread. A transaction that is
        // already open on that thread is cancelled before a new one begins.
        return Observable.defer(new Callable<Observable<List<MPHike>>>() {
            @Override
            public Observable<List<MPHike>> call() throws Exception {
                List<MPHike> mpHikes = new ArrayList<>();
                try (Realm realm = Realm.getDefaultInstance()) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    realm.beginTransaction();
                    if (realm.where(ListHikeRealm.class).findAll() != null && !realm.where(ListHikeRealm.class).findAll().isEmpty()) {
                        if (!realm.where(ListHikeRealm.class)
                                .equalTo("reference", "HikeRef" + defaultLanguage + MpSdkListMapApplication.EntityID).findAll().isEmpty()) {
                            mpHikes = realm.where(ListHikeRealm.class)
                                    .equalTo("reference", "HikeRef" + defaultLanguage + MpSdkListMapApplication.EntityID).findFirst().getMpHikes()
                                    .stream().map(realmHike -> getMPHike(realmHike)).collect(Collectors.toList());
                        }
                    }
                    realm.commitTransaction();
                    realm.close();
                } catch (Exception e) {
                    Log.e(TAG, " HikeRealm Exception ====> " + e.getMessage());
                }

                // On any exception the empty list is still emitted, which onNext treats as a
                // failure.
                return Observable.fromArray(mpHikes);
            }
        });
    }

    //endregion

    //region ============================== OnSearchHikeListener ==========================================================================

    @Override
    public void onRequestSearchHikeSucceeded(List<MPHike> hikeContents, MPHikesResponse response) {
        if (null != hikeRemoteView) {
            hikeRemoteView.hideProgress();
            // Search results do not touch the held list or the Realm cache. Each hike's stored
            // state is looked up by its reference.
            hikeRemoteView.onHikeSuccess((ArrayList<MPHike>) addDefaultHikedLang(hikeContents));
        }

    }

    /**
     * Works in place. Language, downloaded, update flag and seen are each read from stored data
     * for the hike's reference, so a hike never stored takes whatever those lookups return.
     */
    private List<MPHike> addDefaultHikedLang(List<MPHike> hikeContents) {
        // getting reference
        List<MPHike> hikes = hikeContents;
        for (MPHike hike : hikes) {
            String ref = hike.getReference();
            String language = DataUtils.defaultHikeLAnguge(ref);
            hike.setLanguage(language);
            hike.setDownloaded(DataUtils.isDownloadedHikeRealm(ref));
            hike.setUpdateFlag(MpDetailHikeDataUtil.isHAsUpdateFlagRealm(ref));
            hike.setSeen(MpDetailHikeDataUtil.isSeenHike(ref));
        }
        return hikes;
    }


    @Override
    public void onRequestSearchHikeFailed(int RequestFailed, String errorMsg) {
        if (null != hikeRemoteView) {
            hikeRemoteView.hideProgress();
            hikeRemoteView.onHikeFailure(MpApplicationStaticValues.REQUEST_FAILED);
        }
    }

    @Override
    public void ronRequestSearchHikeDidTimeOut(String timeOutErrorMsg) {
        if (null != hikeRemoteView) {
            hikeRemoteView.hideProgress();
            hikeRemoteView.onHikeFailure(MpApplicationStaticValues.REQUEST_TIME_OUT);
        }

    }

    //endregion

    //region ==============================ParcoursByAuthorListener=============================================================================

    @Override
    public void getParcoursByAuthorRequestSucceeded(MPHikesResponse mpHikesResponse, int fromRemote) {

        // 100 is reported as success and 300 as failure. Any other value gives no callback, so
        // progress is left as it is.
        switch (fromRemote) {
            case 100:
                // Unlike the other callbacks, this path calls the view without a null check, so
                // the view must still be attached.
                hikeRemoteView.onHikeSuccess((ArrayList<MPHike>) addDefaultHikedLang(mpHikesResponse.getHikesList()));
                break;
            case 300:
                hikeRemoteView.onHikeFailure(MpApplicationStaticValues.REQUEST_FAILED);
                break;
        }
    }

    @Override
    public void getParcoursByAuthorRequestFailed() {
        // A timeout and a failure are both reported as REQUEST_FAILED on the author path.
        hikeRemoteView.onHikeFailure(MpApplicationStaticValues.REQUEST_FAILED);

    }

    @Override
    public void getParcoursByAuthorRequestDidtimeOut() {
        hikeRemoteView.onHikeFailure(MpApplicationStaticValues.REQUEST_FAILED);
    }

    //endregion


    //Convert List to realm and realm to hike

    private MPHike getMPHike(MPHikeRealm mpHikeRealm) {
        // Copies field by field into the MPHike constructor, so the argument order must match it
        // exactly. The language list must be non-null, because convertListLanguageRealm iterates
        // it without a check.
        return new MPHike(mpHikeRealm.getReference(), mpHikeRealm.getName(),
                mpHikeRealm.getSubTypeDescription(), mpHikeRealm.getDifficultyId(),
                mpHikeRealm.getLengthInMetres(), mpHikeRealm.getDurationInMinutes(),
                mpHikeRealm.getPictureUrl(), mpHikeRealm.getHeightDifference(),
                mpHikeRealm.getHeightDifferenceNegative(), mpHikeRealm.getClimax(),
                mpHikeRealm.getLongitude(), mpHikeRealm.getLatitude(),
                mpHikeRealm.getLastUpdated(), mpHikeRealm.getDistance(),
                mpHikeRealm.getLanguage(), mpHikeRealm.getPriorityValue(),
                mpHikeRealm.getKeywords(), mpHikeRealm.getSubTypeId(),
                mpHikeRealm.getCountry(), mpHikeRealm.getAdministrativeArea(),
                mpHikeRealm.getDifficultyDescription(), mpHikeRealm.getNote(),
                mpHikeRealm.getStateOpen(), mpHikeRealm.isUpdateFlag(), mpHikeRealm.isSeen(),
                mpHikeRealm.getEntityId(), mpHikeRealm.getNameEntity(), mpHikeRealm.getHikePin(),
                mpHikeRealm.getHikePinSelected(),
                mpHikeRealm.getBaseUrlHikePin(),
                convertListLanguageRealm(mpHikeRealm.getListeLanguage()), mpHikeRealm.isDownloaded());
    }

    private MPHikeRealm getMPHikeRealm(MPHike mpHike) {
        // This mirrors getMPHike in the reverse direction. A field added to one model must be
        // added to both converters.
        return new MPHikeRealm(mpHike.getReference(), mpHike.getName(),
                mpHike.getSubTypeDescription(), mpHike.getDifficultyId(),
                mpHike.getLengthInMetres(), mpHike.getDurationInMinutes(),
                mpHike.getPictureUrl(), mpHike.getHeightDifference(),
                mpHike.getHeightDifferenceNegative(), mpHike.getClimax(),
                mpHike.getLongitude(), mpHike.getLatitude(),
                mpHike.getLastUpdated(), mpHike.getDistance(),
                mpHike.getLanguage(), mpHike.getPriorityValue(),
                mpHike.getKeywords(), mpHike.getSubTypeId(),
                mpHike.getCountry(), mpHike.getAdministrativeArea(),
                mpHike.getDifficultyDescription(), mpHike.getNote(),
                mpHike.getStateOpen(), mpHike.isUpdateFlag(), mpHike.isSeen(),
                mpHike.getEntityId(), mpHike.getNameEntity(),
                mpHike.getHikePin(), mpHike.getHikePinSelected(),
                mpHike.getBaseUrlHikePin(),
                convertListLanguage(mpHike.getListeLanguage()), mpHike.getDownloaded());
    }

    /**
     * Builds plain language objects, one for each Realm entry, in the same order.
     */
    private List<MPHikeLanguage> convertListLanguageRealm(RealmList<MPHikeLanguageRealm> list) {
        List<MPHikeLanguage> mpHikeLanguageList = new ArrayList<>();
        for (MPHikeLanguageRealm mpHikeLanguageRealm : list) {
            mpHikeLanguageList.add(new MPHikeLanguage(
                    mpHikeLanguageRealm.getLanguageId(),
                    mpHikeLanguageRealm.getCode(),
                    mpHikeLanguageRealm.getLanguageName(),
                    mpHikeLanguageRealm.getFlag(),
                    mpHikeLanguageRealm.isActive()
            ));
        }
        return mpHikeLanguageList;
    }

    private RealmList<MPHikeLanguageRealm> convertListLanguage(List<MPHikeLanguage> list) {
        RealmList<MPHikeLanguageRealm> mpHikeLanguageList = new RealmList<>();
        // A null list becomes an empty RealmList, so a hike without languages can still be stored.
        if (list != null) {
            for (MPHikeLanguage mpHikeLanguage : list) {
                mpHikeLanguageList.add(new MPHikeLanguageRealm(
                        mpHikeLanguage.getLanguageId(),
                        mpHikeLanguage.getCode(),
                        mpHikeLanguage.getLanguageName(),
                        mpHikeLanguage.getFlag(),
                        mpHikeLanguage.isActive()
                ));
            }
        }
        return mpHikeLanguageList;
    }

}
