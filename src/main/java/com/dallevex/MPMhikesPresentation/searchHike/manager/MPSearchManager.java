/*
 * Reads the stored search criteria from Realm on a background thread and copies each non-empty
 * list into plain model objects held in one shared MPSearchCriteria. On the main thread, it then
 * hands languages, activity types and countries to the registered listener.
 * getObserverSearchCriteria starts the whole chain: the conversion helpers fill the shared object
 * as side effects during the read, and the observer reads it afterwards. Because the shared object
 * is never reset, a list that is empty in Realm keeps whatever an earlier load put there.
 */
package com.dallevex.MPMhikesPresentation.searchHike.manager;

import android.util.Log;

import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPActivityTypeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPCountryRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPCriteriaSearchRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPLanguageRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPRegionRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPSearchCriteriaRealm;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPActivityType;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPCountry;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPLanguage;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPSearchCriteria;
import com.dallevex.MPMhikesPresentation.searchHike.callback.OnSearchDataInteraction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MPSearchManager {

    private static String TAG = MPSearchManager.class.getSimpleName();

    /**
     * Created on the first call to getInstance, so every caller shares the same listener and
     * cached criteria.
     */
    private static MPSearchManager INSTANCE;

    /**
     * Filled by the getList helpers and emitted as is; the same instance is returned on every
     * load.
     */
    private MPSearchCriteria mpSearchCriteria = new MPSearchCriteria();
    private OnSearchDataInteraction onSearchDataInteraction;
    /**
     * Holds the row read during the last load; it came from a Realm instance that is closed before
     * the result is emitted.
     */
    private MPSearchCriteriaRealm mpSearchCriteriaRealm;

    private MPSearchManager() {
    }

    public static MPSearchManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MPSearchManager();
        }
        return INSTANCE;
    }

    public void setOnSearchDataInteractionListener(OnSearchDataInteraction onSearchDataInteractionn) {
        this.onSearchDataInteraction = onSearchDataInteractionn;
    }

    public void removeOnSearchDataInteractionListener() {
        this.onSearchDataInteraction = null;
    }

    /**
     * Each call starts a fresh load: the deferred read runs on the io scheduler and the observer's
     * callbacks on the main thread; the subscription is not kept, so it cannot be cancelled.
     */
    public void getObserverSearchCriteria() {

        getObservableSearchCriteria()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(getObserverMPSearchCriteriaRealm());

    }


     /**
      * Returns the first stored criteria row, or null when the table has none; the same query is
      * built up to three times to check and then fetch.
      */
     private MPSearchCriteriaRealm getSearchCriteriaFromRealm(Realm theRealmInstance) {
         return(theRealmInstance.where(MPSearchCriteriaRealm.class).findAll() != null && !theRealmInstance.where(MPSearchCriteriaRealm.class).findAll().isEmpty()) ? theRealmInstance.where(MPSearchCriteriaRealm.class).findFirst() : null;
     }

     Observable<MPSearchCriteria> getObservableSearchCriteria() {

         // Deferring moves the Realm work to subscription time, so it runs on the io thread chosen
         // by subscribeOn rather than on the caller's thread.
         return Observable.defer(new Callable<ObservableSource<? extends MPSearchCriteria>>() {
            @Override
            public ObservableSource<? extends MPSearchCriteria> call() throws Exception {

                Realm theRealmInstance = Realm.getDefaultInstance();
                try {
                // Realm refuses to begin a transaction while one is already open on the instance,
                // so a leftover one is cancelled first; the transaction here only wraps reads and
                // is committed unchanged.
                if (theRealmInstance.isInTransaction()) theRealmInstance.cancelTransaction();
                theRealmInstance.beginTransaction();
                mpSearchCriteriaRealm = getSearchCriteriaFromRealm(theRealmInstance);

                if (mpSearchCriteriaRealm != null) {

                    // Each list is converted only when present and non-empty; otherwise the shared
                    // object keeps its previous list for that category.
                    if (mpSearchCriteriaRealm.getLanguages() != null && mpSearchCriteriaRealm.getLanguages().size() != 0) {
                        getListLanguage(mpSearchCriteriaRealm.getLanguages());
                    }

                    if (mpSearchCriteriaRealm.getCriteria() != null && mpSearchCriteriaRealm.getCriteria().size() != 0) {
                        getListCriteria(mpSearchCriteriaRealm.getCriteria());
                    }

                    if (mpSearchCriteriaRealm.getActivityTypes() != null && mpSearchCriteriaRealm.getActivityTypes().size() != 0) {
                        getListActivities(mpSearchCriteriaRealm.getActivityTypes());
                    }

                    if (mpSearchCriteriaRealm.getCountries() != null && mpSearchCriteriaRealm.getCountries().size() != 0) {
                        getListCountry(mpSearchCriteriaRealm.getCountries());
                    }
                }
                theRealmInstance.commitTransaction();
                } finally {
                // Also reached after a failure before the commit: the open transaction is rolled
                // back and the instance closed, and the exception then reaches the observer's
                // onError.
                if (theRealmInstance.isInTransaction()) theRealmInstance.cancelTransaction();
                theRealmInstance.close();
                }

                // Emits the one shared object and completes; with no stored row it still emits,
                // carrying whatever earlier loads left.
                return Observable.fromArray(mpSearchCriteria);
            }
        });
     }

    /**
     * Does nothing unless a listener is set; missing or empty lists are replaced by new empty
     * ones, so the listener always receives a non-null list for each of the three categories it is
     * told about.
     */
    private Observer<MPSearchCriteria> getObserverMPSearchCriteriaRealm() {
        return new Observer<MPSearchCriteria>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MPSearchCriteria MPSearchCriteria) {
               Log.e(TAG, "Observable" + "getObserverMPSearchCriteriaRealm" + " ==  onNext====>" + MPSearchCriteria.toString());

                if (onSearchDataInteraction != null) {
                    if (MPSearchCriteria.getLanguages() != null && MPSearchCriteria.getLanguages().size() != 0) {
                        onSearchDataInteraction.onLanguageListLoaded(MPSearchCriteria.getLanguages());
                    } else {
                        onSearchDataInteraction.onLanguageListLoaded(new ArrayList<MPLanguage>());
                    }


                    if (MPSearchCriteria.getCriteria() != null) {
                        MPSearchCriteria.getCriteria().size();
                    }

                    if (MPSearchCriteria.getActivityTypes() != null && MPSearchCriteria.getActivityTypes().size() != 0) {
                        onSearchDataInteraction.onActivitiesListLoaded(MPSearchCriteria.getActivityTypes());
                    } else {
                        onSearchDataInteraction.onActivitiesListLoaded(new ArrayList<MPActivityType>());
                    }


                    if (MPSearchCriteria.getCountries() != null && MPSearchCriteria.getCountries().size() != 0) {
                        onSearchDataInteraction.onCountryListLoaded(MPSearchCriteria.getCountries());
                    } else {
                        onSearchDataInteraction.onCountryListLoaded(new ArrayList<MPCountry>());
                    }

                }

            }

            // Failures are only logged; the listener gets no callback.
            @Override
            public void onError(Throwable e) {

               Log.e(TAG, "Observable" + "getObserverMPSearchCriteriaRealm" + " ==  onError====>" + e.getMessage());
            }

            @Override
            public void onComplete() {
               Log.e(TAG, "Observable" + "getObserverMPSearchCriteriaRealm" + " ==  onComplete====>");

            }
        };
    }


    //            Get list language
    public void getListLanguage(RealmList<MPLanguageRealm> theAllLanguageRealm) {

        // Copies code and description of each language into plain MPLanguage objects so the data
        // outlives the Realm instance; the default instance opened here is closed again once the
        // copy is done.
        Realm realm = Realm.getDefaultInstance();
        List<MPLanguage> listLanguage = new ArrayList<>();

        for (MPLanguageRealm languageRealm : theAllLanguageRealm) {
            MPLanguage mpLanguage = new MPLanguage(languageRealm.getCode(), languageRealm.getDescription());
            listLanguage.add(mpLanguage);
        }
        realm.close();

        mpSearchCriteria.setLanguages(listLanguage);
    }

    //            Get list criteria
    public void getListCriteria(RealmList<MPCriteriaSearchRealm> theAllCriteriaRealm) {

            // Keeps the id, name and both picture URLs of each criterion, in stored order.
            Realm realm = Realm.getDefaultInstance();
            List<MPCriteria> listCriteria = new ArrayList<>();

            for (MPCriteriaSearchRealm criteriaRealm : theAllCriteriaRealm) {
                MPCriteria mpCriteria = new MPCriteria(criteriaRealm.getCriteriaId(), criteriaRealm.getName(), criteriaRealm.getPictureEnabledUrl(), criteriaRealm.getPictureDisabledUrl());

                listCriteria.add(mpCriteria);
            }
            realm.close();

            mpSearchCriteria.setCriteria(listCriteria);
    }

    //            Get list activities

    public void getListActivities(RealmList<MPActivityTypeRealm> theAllActivityRealm) {

            // Copies the main type, subtype, the four picture values and the main type id for each
            // entry.
            Realm realm = Realm.getDefaultInstance();
            List<MPActivityType> listActivities = new ArrayList<>();

            for (MPActivityTypeRealm activityTypeRealm : theAllActivityRealm) {
                MPActivityType mpActivityType = new MPActivityType(activityTypeRealm.getMainType(), activityTypeRealm.getSubType(), activityTypeRealm.getPictureMainTypeDark(), activityTypeRealm.getPictureMainTypeLight(), activityTypeRealm.getPictureSubTypeDark(), activityTypeRealm.getPictureSubTypeLight(), activityTypeRealm.getMainTypeId());
                listActivities.add(mpActivityType);
            }
            realm.close();

            mpSearchCriteria.setActivityTypes(listActivities);

    }

    //                Get list country
    public void getListCountry(RealmList<MPCountryRealm> theAllCountryRealm) {

        // Each country gets its name and a list of region names; a country whose administrative
        // area is null or empty gets an empty list instead.
        Realm realm = Realm.getDefaultInstance();
        List<MPCountry> listCountry = new ArrayList<>();

        for (MPCountryRealm countryRealm : theAllCountryRealm) {

            MPCountry mpCountry = new MPCountry();
            List<String> listRegion = new ArrayList<>();
            if (countryRealm != null && countryRealm.getAdministrativeArea() != null && countryRealm.getAdministrativeArea().size() != 0) {
                listRegion.clear();
                listRegion.addAll(getListRegion(countryRealm.getAdministrativeArea()));
            }


            mpCountry.setCountryName(countryRealm.getCountryName());
            mpCountry.setAdministrativeArea(listRegion);

            listCountry.add(mpCountry);
        }
        realm.close();

        mpSearchCriteria.setCountries(listCountry);
    }

    /**
     * Flattens the regions to their names, keeping the stored order.
     */
    public List<String> getListRegion(RealmList<MPRegionRealm> regionRealms) {

        List<String> listRegion = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        for (MPRegionRealm regionRealm : regionRealms) {
            listRegion.add(regionRealm.getNameRegion());
        }
        realm.close();

        return listRegion;
    }

}
