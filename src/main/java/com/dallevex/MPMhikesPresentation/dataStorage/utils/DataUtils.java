/*
 * Static helpers that read, write and delete the app's locally stored hike data in Realm: per-hike
 * status counters and download states, GPX and POI lists, hike flags, hike details and search
 * criteria, plus conversion of stored Realm objects into plain model objects for the rest of the
 * app. Most methods open the thread's default Realm instance, run a short transaction and close it
 * again, so managed objects leave a method only where it is handed a Realm, leaves its instance
 * open, or returns a detached copy. Many writers first cancel any transaction still open on that
 * thread, which rolls back its uncommitted changes before they start their own. The GPX
 * download-status writer shares completion flags with the download presenter and the GPX point
 * manager and, once all are set, drives the download views registered through
 * initDownloadRemoteViews. deleteHike chains the detail, status, GPX, POI and file cleanup in a
 * fixed order.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.utils;

import android.content.res.Resources;
import android.util.Log;

import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.dataStorage.manager.MPGpxPointManager;
import com.dallevex.MPMhikesPresentation.dataStorage.manager.MPSearchCriteriaManager;
import com.dallevex.MPMhikesPresentation.dataStorage.models.HikeStatusRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPointRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.ListGpxRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.ListHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.HikeDetailsRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.MPCriteriaRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.PartnerRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ListPoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPSearchCriteriaRealm;
import com.dallevex.MPMhikesPresentation.detailsHike.utils.DetailUtils;
import com.dallevex.MPMhikesPresentation.download.presenter.MpDownloadPresenter;
import com.dallevex.MPMhikesPresentation.download.utils.CompressHelper;
import com.dallevex.MPMhikesPresentation.download.views.IDownloadRemoteViews;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPPartner;
import com.dallevex.MPMhikesPresentation.searchHike.manager.MpCriteriaSearchManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    /**
     * Log tag built from the class name, used by every log call here except the hikeUrl line.
     */
    private static final String TAG = DataUtils.class.getSimpleName();

    /**
     * View callbacks for the download screen; stored by initDownloadRemoteViews and read only in
     * updateHikeDownloadGpxStatus, which calls it without a null check, so it must be registered
     * before a GPX download can finish.
     */
    public static IDownloadRemoteViews mDownloadRemoteViewsUtils;

    /**
     * Registers the views that the GPX status writer notifies when extraction and saving are
     * complete; a later call replaces the earlier views because the field is static and shared.
     */
    public static void initDownloadRemoteViews(IDownloadRemoteViews downloadRemoteViews) {
        mDownloadRemoteViewsUtils = downloadRemoteViews;
    }


    /************************************************************************************************
     ****************************************Hike Status manager*************************************
     ************************************************************************************************/
    public static void updatePoiSizeHikeStatus(final String reference, int size) {
        // Stores the POI count on a hike's status record, creating the record if none exists.
        // getDefaultInstance returns this thread's reference-counted instance, so a transaction
        // opened earlier on the same thread is visible here.
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            // Cancelling rolls back whatever that open transaction had written but not committed;
            // without it beginTransaction would throw because Realm does not nest transactions,
            // and after it the check below is always true.
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            // The lookup runs inside the transaction so the returned managed object can be
            // modified directly; its setter writes straight to the database.
            HikeStatusRealm hikeStatusRealm = findHikeStatusFromRealm(realm, reference);
            if (hikeStatusRealm != null) {
                hikeStatusRealm.setPoiListsize(size);
                realm.copyToRealmOrUpdate(hikeStatusRealm);
            } else {
                // A new record is inserted only for a non-blank reference; for null, "" or "  "
                // the transaction commits with no change and the count is dropped.
                final HikeStatusRealm hikeStatusRealm1 = new HikeStatusRealm();
                if (!isNullOrBlank(reference)) {
                    hikeStatusRealm1.setReference(reference);
                    hikeStatusRealm1.setPoiListsize(size);
                    realm.copyToRealm(hikeStatusRealm1);
                }
                // Logs the lookup result, which on this branch is always null.
                Log.i(TAG, " DataUtilsComm71 " + hikeStatusRealm);
            }

            // The commit sits after both branches, so the update or the insert lands in one single
            // transaction.
            realm.commitTransaction();
        }
        // Closing releases this method's hold on the thread instance; objects read inside must not
        // be used afterwards.
        realm.close();
    }


    /**
     * Same pattern as the POI writer, but stores the GPX point count that getHikeStatusSizeGpx
     * later reads back; each branch commits on its own, with the same result as one shared commit.
     */
    public static void updateGpxSizeHikeStatus(final String reference, int size) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            HikeStatusRealm hikeStatusRealm = findHikeStatusFromRealm(realm, reference);
            if (hikeStatusRealm != null) {
                hikeStatusRealm.setGpxPointsize(size);
                realm.copyToRealmOrUpdate(hikeStatusRealm);
                realm.commitTransaction();
            } else {
                final HikeStatusRealm hikeStatusRealm1 = new HikeStatusRealm();
                // As for POIs, a blank reference leaves the database unchanged and the count is
                // lost.
                if (!isNullOrBlank(reference)) {
                    hikeStatusRealm1.setReference(reference);
                    hikeStatusRealm1.setGpxPointsize(size);
                    realm.copyToRealm(hikeStatusRealm1);
                }
                Log.i(TAG, " DataUtilsComm107" + hikeStatusRealm);
                realm.commitTransaction();
            }
        }
        realm.close();
    }

    /**
     * Third completion flag for the GPX download; set by the async status write and cleared,
     * together with the presenter and point-manager flags, once all three are true.
     */
    public static boolean isUpdateGpxStatus = false;

    /**
     * Records a GPX download state asynchronously and, when this is the last of three completion
     * steps to finish, tells the download views that extraction is done.
     */
    public static void updateHikeDownloadGpxStatus(final String reference, final int status) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // The transaction body runs later on a Realm background thread with its own instance,
            // the parameter that shadows the outer variable, so this method returns before the
            // write happens and the outer instance is closed in finally right after scheduling.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    HikeStatusRealm hikeStatusRealm = findHikeStatusFromRealm(realm, reference);
                    if (hikeStatusRealm != null) {
                        hikeStatusRealm.setDownloadGpxStatus(status);
                        realm.copyToRealmOrUpdate(hikeStatusRealm);
                    } else {
                        final HikeStatusRealm hikeStatusRealm1 = new HikeStatusRealm();
                        // A blank reference writes nothing, yet the flag below is still set, so
                        // the completion check can still fire.
                        if (!isNullOrBlank(reference)) {
                            hikeStatusRealm1.setReference(reference);
                            hikeStatusRealm1.setDownloadGpxStatus(status);
                            realm.copyToRealm(hikeStatusRealm1);
                        }
                    }
                    Log.i(TAG, " DataUtilsComm147 " + status);
                    // The flag and the view calls below run inside the transaction body, before
                    // Realm commits the status write.
                    isUpdateGpxStatus = true;

                    Log.e(TAG, " isUpdateGpxStatus " + isUpdateGpxStatus);
                    Log.e(TAG, " isExtractDone " + MpDownloadPresenter.isExtractDone);
                    Log.e(TAG, " isGpxSavedInRealm " + MPGpxPointManager.isGpxSavedInRealm);
                    // Whichever of the three steps finishes last triggers the views; here that
                    // means extraction and GPX saving had both already set their flags when this
                    // write ran. Example: extraction done, points saved, then status written, so
                    // the check passes here and the views switch to the finished state for this
                    // reference.
                    if (MpDownloadPresenter.isExtractDone && MPGpxPointManager.isGpxSavedInRealm && isUpdateGpxStatus) {
                        mDownloadRemoteViewsUtils.hideProgressExtraction();
                        mDownloadRemoteViewsUtils.initViewsWhenExtractFileFinished(true, reference);
                        // Resetting all three flags lets the next download start from a clean
                        // state instead of firing at once.
                        MPGpxPointManager.isGpxSavedInRealm = false;
                        isUpdateGpxStatus = false;
                        MpDownloadPresenter.isExtractDone = false;

                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Stores the zip download state synchronously, with the same cancel, find-or-insert and commit
     * sequence as the size writers; a blank reference with no existing record leaves the database
     * unchanged.
     */
    public static void updateHikeDownloadZipStatus(final String reference, final int status) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            HikeStatusRealm hikeStatusRealm = findHikeStatusFromRealm(realm, reference);
            if (hikeStatusRealm != null) {
                hikeStatusRealm.setDownloadZipStatus(status);
                realm.copyToRealmOrUpdate(hikeStatusRealm);
            } else {
                final HikeStatusRealm hikeStatusRealm1 = new HikeStatusRealm();
                if (!isNullOrBlank(reference)) {
                    hikeStatusRealm1.setReference(reference);
                    hikeStatusRealm1.setDownloadZipStatus(status);
                    realm.copyToRealm(hikeStatusRealm1);
                }
            }
            realm.commitTransaction();
        }
        realm.close();
    }


    /**
     * Sets the update flag on a hike in the first ListHikeRealm. The transaction is committed
     * whether or not a matching hike is found.
     */
    public static void setHikeAsUpdate(final String reference) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            MPHikeRealm mpHikeRealm = null;
            // The two findAll calls are separate queries used as an existence test; an empty store
            // leaves mpHikeRealm null, so the commit below writes nothing.
            if (realm.where(ListHikeRealm.class).findAll() != null && !realm.where(ListHikeRealm.class).findAll().isEmpty()) {
                // Only the first ListHikeRealm is searched.
                mpHikeRealm = realm.where(ListHikeRealm.class).findFirst().getMpHikes().where().equalTo("reference", reference).findFirst();
            }
            if (mpHikeRealm != null) {
                mpHikeRealm.setUpdateFlag(true);
                // The setter already writes to the managed object inside the transaction;
                // copyToRealmOrUpdate is then applied to that same managed record.
                realm.copyToRealmOrUpdate(mpHikeRealm);
            }
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Reads the GPX point count stored by updateGpxSizeHikeStatus, returning 0 when no status
     * record matches.
     */
    public static int getHikeStatusSizeGpx(final String reference) {
        int sizeGpx = 0;
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            // Unlike the writers, the lookup happens before any transaction; the short transaction
            // around the getter only wraps the read and changes nothing.
            HikeStatusRealm hikeStatusRealm = findHikeStatusFromRealm(realm, reference);
            if (hikeStatusRealm != null) {
                realm.beginTransaction();
                sizeGpx = hikeStatusRealm.getGpxPointsize();
                realm.commitTransaction();
            }
        }
        // The int is copied out before close, so the result stays valid after the instance is
        // released.
        realm.close();
        return sizeGpx;
    }

    /**
     * Finds the status record for a reference in the caller's Realm, returning null when none
     * exists or the query throws. The result is a managed object bound to that Realm and thread,
     * so it is usable only until the caller closes the instance.
     */
    public static HikeStatusRealm findHikeStatusFromRealm(Realm realm, String reference) {
        HikeStatusRealm hikeStatusRealm = null;
        try {
            // findAll runs twice as an emptiness test before findFirst, which would return null on
            // its own for no match; all three queries read the same data within one call.
            if (realm.where(HikeStatusRealm.class).equalTo("reference", reference).findAll() != null && !realm.where(HikeStatusRealm.class).equalTo("reference", reference).findAll().isEmpty()) {
                hikeStatusRealm = realm.where(HikeStatusRealm.class).equalTo("reference", reference).findFirst();
            }

        } catch (Exception e) {
            // Any query failure is logged and treated as no record, so writers create a new one
            // instead of crashing.
            Log.e(TAG, " Exception Realm 0.87 Nullable Primary Key" + e.toString());
        }
        return hikeStatusRealm;
    }

    /************************************************************************************************
     ****************************************Gpx Point manager***************************************
     ************************************************************************************************/

    public static void deleteGpxListByReference(String ref) {
        // Deletes the GPX list stored for a hike reference, cancelling any open transaction on
        // this thread first, as the status writers do.
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            ListGpxRealm listGpxRealm = findListGpxFromRealm(realm, ref);
            if (listGpxRealm != null) {
                Log.e(TAG, " deleteGpxListByReference ====>   " + listGpxRealm.getReference());
                // deleteFromRealm removes only the ListGpxRealm object itself; GpxPointRealm rows
                // are cleared in bulk only by clearAll.
                listGpxRealm.deleteFromRealm();
            }
            // The commit runs even when nothing was found, ending the transaction opened above.
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Same lookup as findHikeStatusFromRealm, for GPX lists: null for no match or a failed query,
     * and a managed result valid only while the caller's Realm stays open.
     */
    public static ListGpxRealm findListGpxFromRealm(Realm realm, String reference) {
        ListGpxRealm listGpxRealm = null;

        try {
            if (realm.where(ListGpxRealm.class).equalTo("reference", reference).findAll() != null && !realm.where(ListGpxRealm.class).equalTo("reference", reference).findAll().isEmpty()) {
                listGpxRealm = realm.where(ListGpxRealm.class).equalTo("reference", reference).findFirst();
            }
        } catch (Exception e) {
            Log.e(TAG, " Exception Realm 0.87 Nullable Primary Key" + e.toString());
        }

        return listGpxRealm;
    }



    /************************************************************************************************
     ****************************************Pois manager********************************************
     ************************************************************************************************/

    public static void deletePoiListByReference(String ref) {
        // Deletes the POI list stored for a hike reference; deleteHike calls it after committing
        // its own transaction so that the cancel step here cannot roll back the earlier deletes.
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            ListPoiRealm listPoiRealm = findListPoiFromRealm(realm, ref);
            if (listPoiRealm != null) {
                Log.e(TAG, " deletePoiListByReference ====>   " + listPoiRealm.getReference());
                // As with GPX lists, only the list object is removed; PoiRealm rows are cleared in
                // bulk by clearAll.
                listPoiRealm.deleteFromRealm();
            }
            realm.commitTransaction();
        }
        realm.close();

    }

    /**
     * Lookup for POI lists with the same null-on-miss and null-on-exception rule as the other find
     * helpers.
     */
    public static ListPoiRealm findListPoiFromRealm(Realm realm, String reference) {
        ListPoiRealm listPoiRealm = null;

        try {
            if (realm.where(ListPoiRealm.class).equalTo("reference", reference).findAll() != null && !realm.where(ListPoiRealm.class).equalTo("reference", reference).findAll().isEmpty()) {
                listPoiRealm = realm.where(ListPoiRealm.class).equalTo("reference", reference).findFirst();
            }
        } catch (Exception e) {
            Log.e(TAG, " Exception Realm 0.87 Nullable Primary Key" + e.toString());
        }

        return listPoiRealm;
    }

    /**
     * Reads a hike's update flag from the first ListHikeRealm, returning false when a transaction
     * is already open, no list or hike matches, or anything throws.
     */
    public static boolean findHikeFlagByRef(String reference) {
        boolean updateFlagvalue = false;
        // try-with-resources closes the instance on every path, including the skipped branch where
        // a transaction was already open.
        try (Realm realm = Realm.getDefaultInstance()) {
            MPHikeRealm mpHikeRealm = null;
            if (!realm.isInTransaction()) {
                // The read is wrapped in a transaction that writes nothing and is committed right
                // away.
                realm.beginTransaction();

                if (realm.where(ListHikeRealm.class).findAll() != null && !realm.where(ListHikeRealm.class).findAll().isEmpty()) {
                    mpHikeRealm = realm.where(ListHikeRealm.class).findFirst().getMpHikes().where().equalTo("reference", reference).findFirst();
                }
                if (mpHikeRealm != null) {
                    updateFlagvalue = mpHikeRealm.isUpdateFlag();
                }
                realm.commitTransaction();
                realm.close();
            }
        } catch (Throwable e) {
            // any failure returns the flag as read so far
        }
        return updateFlagvalue;
    }

    /**
     * Unlike the other writers, this one does not cancel an open transaction; it does nothing if
     * one is already open on this thread. Only the first ListHikeRealm is searched, as in
     * setHikeAsUpdate.
     */
    public static void updateHikeFlagByRef(String reference, boolean isUpdate) {
        Realm realm = Realm.getDefaultInstance();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();

            MPHikeRealm mpHikeRealm = null;
            if (realm.where(ListHikeRealm.class).findAll() != null && !realm.where(ListHikeRealm.class).findAll().isEmpty()) {
                mpHikeRealm = realm.where(ListHikeRealm.class).findFirst().getMpHikes().where().equalTo("reference", reference).findFirst();
            }
            if (mpHikeRealm != null) {
                // Clearing the update flag also marks the hike unseen; setting it leaves the seen
                // state as it was. Example: isUpdate false on a hike with updateFlag true and seen
                // true leaves both false.
                if (!isUpdate) {
                    mpHikeRealm.setUpdateFlag(false);
                    mpHikeRealm.setSeen(false);

                } else {
                    mpHikeRealm.setUpdateFlag(true);
                }
                realm.copyToRealmOrUpdate(mpHikeRealm);
            }
            // The commit runs even when the hike was not found, so the transaction opened here
            // never stays open.
            realm.commitTransaction();
        }

        realm.close();
    }


    /**
     * Returns the managed hike matching the reference in the first ListHikeRealm, or null. The
     * instance is not closed here, so the returned object stays readable on this thread while that
     * instance remains open.
     */
    public static MPHikeRealm findHikeByRefrence(String reference) {

        Realm realm = Realm.getDefaultInstance();
        MPHikeRealm mpHikeRealm = null;
        if (realm.where(ListHikeRealm.class).findAll() != null && !realm.where(ListHikeRealm.class).findAll().isEmpty()) {
            mpHikeRealm = realm.where(ListHikeRealm.class).findFirst().getMpHikes().where().equalTo("reference", reference).findFirst();
        }
        return mpHikeRealm;
    }



    /************************************************************************************************
     ****************************************Hike presentation***************************************
     ************************************************************************************************/
    public static com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails getHikePresentationFromLocal(String reference) {
        // Rebuilds a detail model for one hike from Realm, returning null when no detail record
        // matches or when a transaction is already open on this thread.
        com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails mpHikeDetails = null;
        Realm realm = Realm.getDefaultInstance();
        if (!realm.isInTransaction()) {
            // The lookup is not wrapped in a transaction, since Realm reads do not need one.
            HikeDetailsRealm hikeDetailsRealm = findDetailHikeFromRealm(realm, reference);
            if (hikeDetailsRealm != null) {
                List<MPPartner> mpPartners = new ArrayList<>();
                // Each relation becomes an empty list when null or empty, so the model never
                // receives null lists from this path; partners arrive sorted by
                // DetailUtils.sortListPartner.
                if (hikeDetailsRealm.getPartnerList() != null && hikeDetailsRealm.getPartnerList().size() != 0) {
                    mpPartners.addAll(getListPartners(hikeDetailsRealm.getPartnerList()));
                }
                List<MPCriteria> mpCriterias = new ArrayList<>();
                if (hikeDetailsRealm.getMpCriteriaRealms() != null && hikeDetailsRealm.getMpCriteriaRealms().size() != 0) {
                    mpCriterias.addAll(getListCriteria(hikeDetailsRealm.getMpCriteriaRealms()));
                }
                List<MPHikeLanguage> mpHikeLanguages = new ArrayList<>();
                if (hikeDetailsRealm.getMpHikeLanguageRealms() != null && hikeDetailsRealm.getMpHikeLanguageRealms().size() != 0) {
                    mpHikeLanguages.addAll(getListLanguages(hikeDetailsRealm.getMpHikeLanguageRealms()));
                }
                // All fields are copied into a plain object before close, because the managed
                // record becomes invalid once the instance is closed.
                mpHikeDetails = new com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails(hikeDetailsRealm.getReference()
                        , hikeDetailsRealm.getName(), hikeDetailsRealm.getAuthorFirstName(), hikeDetailsRealm.getAuthorLastName(),
                        hikeDetailsRealm.getSubTypeDescription(), hikeDetailsRealm.getSubTypeId(), hikeDetailsRealm.getDifficultyId(),
                        hikeDetailsRealm.getDifficultyDescription(), hikeDetailsRealm.getLongitude(), hikeDetailsRealm.getLatitude(),
                        hikeDetailsRealm.getHeightDifference(), hikeDetailsRealm.getHeightDifferenceNegative(),
                        hikeDetailsRealm.getPresentationUrl(), hikeDetailsRealm.getPictureSubType(), hikeDetailsRealm.getDescription(),
                        hikeDetailsRealm.getLengthInMetres(), hikeDetailsRealm.getClimax(), hikeDetailsRealm.getDownloadMessages(),
                        hikeDetailsRealm.getLastUpdated(), hikeDetailsRealm.getTilesDownloadUrl(), hikeDetailsRealm.getUrlZip(),
                        hikeDetailsRealm.getVisibility(), hikeDetailsRealm.getDurationInMinutes(), mpPartners, mpCriterias,
                        hikeDetailsRealm.getUrlSchema(), hikeDetailsRealm.getCommentsCount(), hikeDetailsRealm.getNote(), hikeDetailsRealm.getStateOpen(),
                        hikeDetailsRealm.getAuthorId(), hikeDetailsRealm.isSeen(), hikeDetailsRealm.isUpdateFlag(), hikeDetailsRealm.getNameEntity(),
                        mpHikeLanguages, hikeDetailsRealm.getLanguage(), hikeDetailsRealm.getUrlHikeInfo(), hikeDetailsRealm.getEndSucces(),
                        hikeDetailsRealm.getEndFailure(), hikeDetailsRealm.isDownloaded());
            }
        }
        // The log after close uses only the reference argument, not the closed Realm.
        realm.close();
        Log.e("hikeUrl", " getHikePresentationFromLocal ====>   " + reference);
        return mpHikeDetails;
    }


    /************************************************************************************************
     ****************************************Hike Criteria Search manager***************************************
     ************************************************************************************************/

    public static void clearCriteriaFromRealm() {
        // Removes the stored search criteria, doing nothing if a transaction is already open on
        // this thread.
        Realm realm = Realm.getDefaultInstance();
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            MPSearchCriteriaRealm mpSearchCriteriaRealm = MPSearchCriteriaManager.findMPSearchCriteriaFromRealm(realm);
            if (mpSearchCriteriaRealm != null) {
                // Deleting by class removes every MPSearchCriteriaRealm object, not only the one
                // found; the lookup only decides whether the delete runs.
                realm.delete(mpSearchCriteriaRealm.getClass());
            }
            realm.commitTransaction();
        }
        realm.close();
    }


    /**
     * Resets the criteria singleton to its defaults: zero indexes and progress, an empty filter
     * word, duration bounds 0 to 24, and type and language defaults read from string resources, so
     * resources must be valid. Nothing stored in Realm is touched; clearCriteriaFromRealm does
     * that.
     */
    public static void resetCriteriaManager(Resources resources) {
        MpCriteriaSearchManager.getInstance().setxValueProgressText(0);
        MpCriteriaSearchManager.getInstance().setDifficultyIndex(0);
        MpCriteriaSearchManager.getInstance().setDurationIndex(0);
        MpCriteriaSearchManager.getInstance().setFilterWord("");
        MpCriteriaSearchManager.getInstance().setDurationMax(24);
        MpCriteriaSearchManager.getInstance().setDurationMin(0);
        MpCriteriaSearchManager.getInstance().setTypeIndex(resources.getString(R.string.search_default_type_Activity_list));
        MpCriteriaSearchManager.getInstance().setTypeIndexSelected(0);
        MpCriteriaSearchManager.getInstance().setLanguage(resources.getString(R.string.search_default_type_language_list));
        MpCriteriaSearchManager.getInstance().setIndexOfPays(0);
        MpCriteriaSearchManager.getInstance().setIndexOfStation(0);

    }

    /*******************************************Hike Realm********************************************************/
    public static List<com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails> getAllHikePresentationFromLocal() {
        // Converts every stored hike detail into a plain model, returning an empty list when none
        // exist.
        List<com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails> hikeDetails = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Any transaction still open on this thread is rolled back first, as in the status
        // writers, and a read-only transaction is then held while the live results are iterated.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            List<HikeDetailsRealm> hikeDetailsRealms = findAllDetailHikeFromRealm(realm);
            if (hikeDetailsRealms != null && !hikeDetailsRealms.isEmpty()) {
                // The results are a live Realm collection, so conversion must finish before the
                // commit and close below.
                for (HikeDetailsRealm hikeDetailsRealm : hikeDetailsRealms) {
                    List<MPPartner> mpPartners = new ArrayList<>();
                    if (hikeDetailsRealm.getPartnerList() != null && hikeDetailsRealm.getPartnerList().size() != 0) {
                        mpPartners.addAll(getListPartners(hikeDetailsRealm.getPartnerList()));
                    }
                    List<MPCriteria> mpCriterias = new ArrayList<>();
                    if (hikeDetailsRealm.getMpCriteriaRealms() != null && hikeDetailsRealm.getMpCriteriaRealms().size() != 0) {
                        mpCriterias.addAll(getListCriteria(hikeDetailsRealm.getMpCriteriaRealms()));
                    }
                    List<MPHikeLanguage> mpHikeLanguages = new ArrayList<>();
                    if (hikeDetailsRealm.getMpHikeLanguageRealms() != null && hikeDetailsRealm.getMpHikeLanguageRealms().size() != 0) {
                        mpHikeLanguages.addAll(getListLanguages(hikeDetailsRealm.getMpHikeLanguageRealms()));
                    }
                    com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails mpHikeDetails = new com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails(hikeDetailsRealm.getReference()
                            , hikeDetailsRealm.getName(), hikeDetailsRealm.getAuthorFirstName(), hikeDetailsRealm.getAuthorLastName(),
                            hikeDetailsRealm.getSubTypeDescription(), hikeDetailsRealm.getSubTypeId(), hikeDetailsRealm.getDifficultyId(),
                            hikeDetailsRealm.getDifficultyDescription(), hikeDetailsRealm.getLongitude(), hikeDetailsRealm.getLatitude(),
                            hikeDetailsRealm.getHeightDifference(), hikeDetailsRealm.getHeightDifferenceNegative(),
                            hikeDetailsRealm.getPresentationUrl(), hikeDetailsRealm.getPictureSubType(), hikeDetailsRealm.getDescription(),
                            hikeDetailsRealm.getLengthInMetres(), hikeDetailsRealm.getClimax(), hikeDetailsRealm.getDownloadMessages(),
                            hikeDetailsRealm.getLastUpdated(), hikeDetailsRealm.getTilesDownloadUrl(), hikeDetailsRealm.getUrlZip(),
                            hikeDetailsRealm.getVisibility(), hikeDetailsRealm.getDurationInMinutes(), mpPartners, mpCriterias,
                            hikeDetailsRealm.getUrlSchema(), hikeDetailsRealm.getCommentsCount(), hikeDetailsRealm.getNote(), hikeDetailsRealm.getStateOpen(),
                            hikeDetailsRealm.getAuthorId(), hikeDetailsRealm.isSeen(), hikeDetailsRealm.isUpdateFlag(), hikeDetailsRealm.getNameEntity(),
                            mpHikeLanguages, hikeDetailsRealm.getLanguage(), hikeDetailsRealm.getUrlHikeInfo(), hikeDetailsRealm.getEndSucces(),
                            hikeDetailsRealm.getEndFailure(), hikeDetailsRealm.isDownloaded());
                    // Output order follows the Realm query result order; no sorting is applied.
                    hikeDetails.add(mpHikeDetails);
                }
            }
            realm.commitTransaction();
        }
        realm.close();
        return hikeDetails;
    }

    /**
     * Matches the reference exactly with equalTo and searches every MPHikeRealm.
     * findHikeByRefrence, by contrast, searches only the first list.
     */
    public static boolean isDownloadedHikeRealm(String reference) {
        boolean isDownloaded = false;
        Realm realm = Realm.getDefaultInstance();
        MPHikeRealm mpHikeRealm = realm.where(MPHikeRealm.class).equalTo("reference", reference).findFirst();
        // Returns false when no hike row has this reference; the boolean is read before close, so
        // it stays valid.
        if (mpHikeRealm != null) {
            isDownloaded = mpHikeRealm.isDownloaded();
        }
        realm.close();
        return isDownloaded;
    }


    /**
     * Same exact-match lookup, but over hike detail records; false when none matches.
     */
    public static boolean isDownloadedDetailsHikeRealm(String reference) {
        boolean isDownloaded = false;
        Realm realm = Realm.getDefaultInstance();
        HikeDetailsRealm hikeDetailsRealm = realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findFirst();
        if (hikeDetailsRealm != null) {
            isDownloaded = hikeDetailsRealm.isDownloaded();
        }
        realm.close();
        return isDownloaded;
    }


    /**
     * Returns the language stored on the first hike row with this reference, or an empty string
     * when none matches; the string is read before close so it stays usable.
     */
    public static String defaultHikeLAnguge(String reference) {
        String defaultLAng = "";
        Realm realm = Realm.getDefaultInstance();
        MPHikeRealm mpHikeRealm = realm.where(MPHikeRealm.class).equalTo("reference", reference).findFirst();
        if (mpHikeRealm != null) {
            defaultLAng = mpHikeRealm.getLanguage();
        }
        realm.close();
        return defaultLAng;
    }

    /**
     * Builds a plain hike model from a managed MPHikeRealm, including its language list via
     * getListLanguages; the argument must be non-null and its Realm still open. The private
     * getMPHike below copies the same fields.
     */
    public static MPHike getMPhike(MPHikeRealm mpHikeRealm) {

        MPHike mpHike = null;
        mpHike = new MPHike(mpHikeRealm.getReference(), mpHikeRealm.getName(), mpHikeRealm.getSubTypeDescription(), mpHikeRealm.getDifficultyId(),
                mpHikeRealm.getLengthInMetres(), mpHikeRealm.getDurationInMinutes(), mpHikeRealm.getPictureUrl(), mpHikeRealm.getHeightDifference(),
                mpHikeRealm.getHeightDifferenceNegative(), mpHikeRealm.getClimax(), mpHikeRealm.getLongitude(), mpHikeRealm.getLatitude(),
                mpHikeRealm.getLastUpdated(), mpHikeRealm.getDistance(), mpHikeRealm.getLanguage(), mpHikeRealm.getPriorityValue(),
                mpHikeRealm.getKeywords(), mpHikeRealm.getSubTypeId(), mpHikeRealm.getCountry(), mpHikeRealm.getAdministrativeArea(),
                mpHikeRealm.getDifficultyDescription(), mpHikeRealm.getNote(), mpHikeRealm.getStateOpen(), mpHikeRealm.isUpdateFlag(),
                mpHikeRealm.isSeen(), mpHikeRealm.getEntityId(), mpHikeRealm.getNameEntity(), mpHikeRealm.getHikePin(),
                mpHikeRealm.getHikePinSelected(), mpHikeRealm.getBaseUrlHikePin(), getListLanguages(mpHikeRealm.getListeLanguage()), mpHikeRealm.isDownloaded());

        return mpHike;
    }

    /**
     * Converts partner records to plain models and returns them in the order produced by
     * DetailUtils.sortListPartner. Callers here check for null and empty first; a null list would
     * throw on iteration.
     */
    public static List<MPPartner> getListPartners(RealmList<PartnerRealm> partnerRealms) {
        List<MPPartner> mpPartners = new ArrayList<>();
        for (PartnerRealm partnerRealm : partnerRealms) {
            MPPartner mpPartner = new MPPartner(partnerRealm.getPartnerId(), partnerRealm.getName(),
                    partnerRealm.getType(), partnerRealm.getTypeId(), partnerRealm.getDescription(),
                    partnerRealm.getAddress(), partnerRealm.getPostCode(), partnerRealm.getCity(), partnerRealm.getLatitude(),
                    partnerRealm.getLongitude(), partnerRealm.getPhone(), partnerRealm.getEmail(),
                    partnerRealm.getWebsite(), partnerRealm.getPicturePinned(), partnerRealm.getPictureCircled(), partnerRealm.getCellType());
            mpPartners.add(mpPartner);
        }
        List<MPPartner> sortedPartners = new ArrayList<>();
        sortedPartners.clear();
        // The sorted result is copied into a fresh ArrayList, so the caller gets a mutable list
        // whatever list type the sorter returns.
        sortedPartners.addAll(DetailUtils.sortListPartner(mpPartners));
        return sortedPartners;

    }

    /**
     * Converts criteria records one to one, keeping Realm list order; an empty list gives an empty
     * result.
     */
    public static List<MPCriteria> getListCriteria(RealmList<MPCriteriaRealm> mpCriteriaRealms) {
        List<MPCriteria> mpCriterias = new ArrayList<>();
        for (MPCriteriaRealm mpCriteriaRealm : mpCriteriaRealms) {

            MPCriteria mpCriteria = new MPCriteria(mpCriteriaRealm.getCriteriaId(), mpCriteriaRealm.getName(),
                    mpCriteriaRealm.getPictureEnabledUrl(), mpCriteriaRealm.getPictureDisabledUrl());
            mpCriterias.add(mpCriteria);
        }
        return mpCriterias;
    }

    /**
     * Converts language records one to one in list order, copying the same five fields as
     * convertListLanguageRealm.
     */
    public static List<MPHikeLanguage> getListLanguages(RealmList<MPHikeLanguageRealm> mpHikeLanguageRealms) {
        List<com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage> mpHikeLanguages = new ArrayList<>();
        for (com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm mpHikeLanguageRealm : mpHikeLanguageRealms) {

            com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage mpHikeLanguage = new com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage(mpHikeLanguageRealm.getLanguageId(), mpHikeLanguageRealm.getCode(),
                    mpHikeLanguageRealm.getLanguageName(), mpHikeLanguageRealm.getFlag(), mpHikeLanguageRealm.isActive());
            mpHikeLanguages.add(mpHikeLanguage);

        }
        return mpHikeLanguages;
    }

    /**
     * Lookup for hike details in the caller's Realm, with the same null-on-miss and
     * null-on-exception rule as the other find helpers; the managed result lives only as long as
     * that Realm.
     */
    public static HikeDetailsRealm findDetailHikeFromRealm(Realm realm, String reference) {
        HikeDetailsRealm hikeDetailsRealm = null;
        try {
            if (realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findAll() != null && !realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findAll().isEmpty()) {
                hikeDetailsRealm = realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findFirst();
            }
        } catch (Exception e) {
            Log.e(TAG, " Exception Realm 0.87 Nullable Primary Key" + e.toString());
        }
        return hikeDetailsRealm;
    }

    /**
     * Overload that manages its own instance and returns a detached copy, so the result can be
     * used after close. It returns null when no detail matches, when the query throws, or without
     * querying when a transaction is already open.
     */
    public static HikeDetailsRealm findDetailHikeFromRealm(String reference) {
        Realm realm = Realm.getDefaultInstance();
        HikeDetailsRealm hikeDetailsRealm = null;
        if (!realm.isInTransaction()) {
            try {
                if (realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findAll() != null && !realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findAll().isEmpty()) {
                    // copyFromRealm makes an unmanaged copy, so edits to it are not saved until
                    // written back in a transaction.
                    hikeDetailsRealm = realm.copyFromRealm(realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findFirst());
                }
            } catch (Exception e) {
                Log.e(TAG, " Exception Realm 0.87 Nullable Primary Key" + e.toString());
            } finally {
                // finally closes the instance whether the copy succeeded or the query failed.
                realm.close();
            }
        }
        return hikeDetailsRealm;
    }

    /**
     * Converts every hike in the first ListHikeRealm to plain models, or returns an empty list
     * when no list exists.
     */
    public static List<MPHike> getAllHikesFromrealm() {

        Realm realm = Realm.getDefaultInstance();
        // beginTransaction is called with no open-transaction check, so callers must not hold an
        // open transaction on this thread or Realm throws.
        realm.beginTransaction();
        List<MPHike> mpHikes = new ArrayList<>();
        ListHikeRealm hike = null;
        if (realm.where(ListHikeRealm.class).findAll() != null && !realm.where(ListHikeRealm.class).findAll().isEmpty()) {
            hike = realm.where(ListHikeRealm.class).findFirst();
            // The result keeps the order of the stored RealmList.
            for (MPHikeRealm hikeRealm : hike.getMpHikes()) {
                mpHikes.add(getMPHike(hikeRealm));
            }
        }
        realm.commitTransaction();
        realm.close();
        return mpHikes;
    }

    /**
     * Private twin of getMPhike copying the same fields, used only by getAllHikesFromrealm, with
     * languages converted by convertListLanguageRealm.
     */
    private static MPHike getMPHike(MPHikeRealm mpHikeRealm) {

        return new MPHike(mpHikeRealm.getReference(), mpHikeRealm.getName(), mpHikeRealm.getSubTypeDescription(), mpHikeRealm.getDifficultyId(), mpHikeRealm.getLengthInMetres(), mpHikeRealm.getDurationInMinutes(),
                mpHikeRealm.getPictureUrl(), mpHikeRealm.getHeightDifference(), mpHikeRealm.getHeightDifferenceNegative(), mpHikeRealm.getClimax(), mpHikeRealm.getLongitude(), mpHikeRealm.getLatitude(),
                mpHikeRealm.getLastUpdated(), mpHikeRealm.getDistance(), mpHikeRealm.getLanguage(), mpHikeRealm.getPriorityValue(), mpHikeRealm.getKeywords(),
                mpHikeRealm.getSubTypeId(), mpHikeRealm.getCountry(), mpHikeRealm.getAdministrativeArea(), mpHikeRealm.getDifficultyDescription(), mpHikeRealm.getNote(),
                mpHikeRealm.getStateOpen(), mpHikeRealm.isUpdateFlag(), mpHikeRealm.isSeen(), mpHikeRealm.getEntityId(), mpHikeRealm.getNameEntity(), mpHikeRealm.getHikePin(),
                mpHikeRealm.getHikePinSelected(), mpHikeRealm.getBaseUrlHikePin(), convertListLanguageRealm(mpHikeRealm.getListeLanguage()), mpHikeRealm.isDownloaded());
    }

    /**
     * Same conversion as getListLanguages; a null list throws on iteration.
     */
    private static List<com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage> convertListLanguageRealm(RealmList<MPHikeLanguageRealm> mpHikeLanguageRealms) {
        List<com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage> mpHikeLanguages = new ArrayList<>();
        for (com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm mpHikeLanguageRealm : mpHikeLanguageRealms) {
            mpHikeLanguages.add(new com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage(mpHikeLanguageRealm.getLanguageId(), mpHikeLanguageRealm.getCode(), mpHikeLanguageRealm.getLanguageName(), mpHikeLanguageRealm.getFlag(), mpHikeLanguageRealm.isActive()));
        }
        return mpHikeLanguages;
    }


    /**
     * Returns all hike detail records as a live managed collection tied to the caller's Realm, or
     * an empty ArrayList when there are none or the query fails. Entries can be read only while
     * that Realm is open.
     */
    public static List<HikeDetailsRealm> findAllDetailHikeFromRealm(Realm realm) {
        List<HikeDetailsRealm> hikeDetailsRealms = new ArrayList<>();
        try {
            if (realm.where(HikeDetailsRealm.class).findAll() != null && !realm.where(HikeDetailsRealm.class).findAll().isEmpty()) {
                hikeDetailsRealms = realm.where(HikeDetailsRealm.class).findAll();
            }

        } catch (Exception e) {
            Log.e(TAG, " Exception Realm 0.87 Nullable Primary Key" + e.toString());
        }
        return hikeDetailsRealms;
    }

    /**
     * True for null or for strings made only of characters that String.trim removes; example: "  "
     * trims to "" and gives true, while " a " gives false.
     */
    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().equals("");
    }


    /**
     * Removes a hike's stored details, status, GPX list, POI list and download folder; a blank
     * reference does nothing.
     */
    public static void deleteHike(String reference) {
        if (!isNullOrBlank(reference)) {
            Realm realm = Realm.getDefaultInstance();
            // If a transaction is already open on this thread, nothing is deleted at all, files
            // included.
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
                HikeDetailsRealm hikeDetailsRealm = findDetailHikeFromRealm(realm, reference);
                HikeStatusRealm hikeStatusRealm = findHikeStatusFromRealm(realm, reference);
                if (hikeDetailsRealm != null) {
                    hikeDetailsRealm.deleteFromRealm();
                }
                if (hikeStatusRealm != null) {
                    hikeStatusRealm.deleteFromRealm();
                }

                // The commit must happen before the helpers below, because each of them cancels
                // any transaction open on this thread, which would undo these deletes.
                realm.commitTransaction();
                // These helpers get the same thread instance from getDefaultInstance and run their
                // own separate transactions, so a failure there leaves the details and status
                // already deleted.
                deleteGpxListByReference(reference);
                deletePoiListByReference(reference);
                clearFolderwhenHikeDeleted(reference);
            }
            // Each helper pairs its own getDefaultInstance with close, so this close releases the
            // reference taken at the top of this method.
            realm.close();
        }
    }


    /**
     * Builds the hike's download folder path and hands it to CompressHelper for deletion. Example:
     * a reference "H12" gives MP_SDK_DOWNLOAD_PATH followed by "H12/"; a null reference gives the
     * folder name "null".
     */
    public static void clearFolderwhenHikeDeleted(String hikeReference) {

        String dirPath = String.format(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + "%s/", String.valueOf(hikeReference));
        CompressHelper.deleteZipWhenClickCancel(new File(dirPath));
    }


    /**
     * Deletes every ListHikeRealm object inside executeTransaction, which commits on success and
     * cancels if the body throws; other classes, such as the MPHikeRealm rows the lists hold, are
     * not deleted by this call.
     */
    public static void clearAllHikes() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(ListHikeRealm.class);
            }
        });
        realm.close();
    }


    /**
     * Wipes nine stored classes in one transaction: GPX points and lists, POI lists and points,
     * hike lists, statuses, details, criteria and partners. MPHikeRealm, MPHikeLanguageRealm and
     * MPSearchCriteriaRealm are not in that set and stay stored. beginTransaction is
     * unconditional, so no transaction may be open on this thread.
     */
    public static void clearAll() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(GpxPointRealm.class);
        realm.delete(ListGpxRealm.class);
        realm.delete(ListPoiRealm.class);
        realm.delete(ListHikeRealm.class);
        realm.delete(PoiRealm.class);
        realm.delete(HikeStatusRealm.class);
        realm.delete(HikeDetailsRealm.class);
        realm.delete(MPCriteriaRealm.class);
        realm.delete(PartnerRealm.class);
        realm.commitTransaction();
        realm.close();
    }
}
