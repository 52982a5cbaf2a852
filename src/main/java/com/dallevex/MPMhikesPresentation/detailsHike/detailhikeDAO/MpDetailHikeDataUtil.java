/*
 * Converts hike details received from the network into Realm model objects and stores them, and
 * reads or toggles per-hike flags (downloaded, seen, update flag) looked up by their "reference"
 * field. saveHike hands the conversion to getHikeDetailsRealm, which builds the partner, criteria
 * and language child lists through savePartner, saveCriteriaList and saveLanguagesList and then
 * writes the result in an asynchronous transaction. The flag setters share one pattern on the
 * thread's default Realm: cancel any open transaction, write synchronously, commit and close. The
 * readers copy a primitive out before closing the instance, while findHikeByRef leaves its
 * instance open and returns a live object.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.detailhikeDAO;

import android.util.Log;

import com.dallevex.MPMhikesPresentation.dataStorage.models.HikeStatusRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.ListHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.HikeDetailsRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.MPCriteriaRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.PartnerRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPPartner;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public class MpDetailHikeDataUtil {
    /**
     * The log tag is taken from DataUtils, so entries logged here appear under that class's name.
     */
    private final static String TAG = DataUtils.class.getSimpleName();

    /**
     * Every method is static, so an instance holds no state.
     */
    public MpDetailHikeDataUtil() {
    }


    /**
     * Method to save or  update  {@link com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails} in realm
     *
     * @param mpHikeDetails, the MPHikeDetails  to be saved in db.
     */
    public static void saveHike(final MPHikeDetails mpHikeDetails) {
        // The try-with-resources closes this instance as soon as the block exits, right after the
        // transaction is queued; the write itself goes through the bgRealm passed to execute.
        try (final Realm realm = Realm.getDefaultInstance()) {
                // Cancelling discards any uncommitted changes another caller on this thread had
                // open on the shared default instance, so the async transaction can be started.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                if (!realm.isInTransaction()) {
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm bgRealm) {
                            // The conversion runs inside the background transaction; for null
                            // details or an empty reference it yields null, copyToRealmOrUpdate
                            // then throws, and Realm hands that error to the empty onError
                            // callback below.
                            HikeDetailsRealm hikeDetailsRealm = getHikeDetailsRealm(mpHikeDetails);
                            // Inserts the object, or overwrites the stored one with the same
                            // primary key, together with its partner, criteria and language lists.
                            bgRealm.copyToRealmOrUpdate(hikeDetailsRealm);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {

                        }
                    });
                }
        } catch (Exception e) {
            // Only exceptions thrown on this thread are caught here, such as failing to open the
            // Realm; errors in the background write never reach this block.
            Log.e("Exception All hikes", e.getMessage());
        }
    }
    /**
     * Returns null when the details are null or the reference is null or empty; otherwise returns
     * a new unmanaged object, so nothing is written until the caller copies it into a Realm.
     */
    public static HikeDetailsRealm getHikeDetailsRealm(final MPHikeDetails mpHikeDetails){
        HikeDetailsRealm hikeDetailsRealm=null;
        if(mpHikeDetails!=null) {
            // The child lists start empty and stay empty when the source list is null or has no
            // items, so the built object never holds null lists.
            RealmList<PartnerRealm> partnerRealms = new RealmList<>();
            RealmList<MPCriteriaRealm> criteriaRealms = new RealmList<>();
            RealmList<MPHikeLanguageRealm> languageRealms = new RealmList<>();
            //save partner if it is not null
            if (mpHikeDetails.getPartnerList() != null && mpHikeDetails.getPartnerList().size() != 0)
                partnerRealms.addAll(savePartner(mpHikeDetails.getPartnerList()));

            //save criteria if it is not null
            if (mpHikeDetails.getCriteriaList() != null && mpHikeDetails.getCriteriaList().size() != 0)
                criteriaRealms.addAll(saveCriteriaList(mpHikeDetails.getCriteriaList()));

            //save languages if it is not null
            if (mpHikeDetails.getListeLanguage() != null && mpHikeDetails.getListeLanguage().size() != 0)
                languageRealms.addAll(saveLanguagesList(mpHikeDetails.getListeLanguage()));

            // The reference is required: an empty string gives a null result even though the child
            // lists were already built.
            if (mpHikeDetails.getReference() != null && mpHikeDetails.getReference().length() > 0) {
                // Arguments are positional and many share a type, so their order must follow the
                // HikeDetailsRealm constructor exactly; a swap of two strings or two numbers still
                // compiles.
                hikeDetailsRealm =new HikeDetailsRealm(mpHikeDetails.getReference(), mpHikeDetails.getName(), mpHikeDetails.getAuthorFirstName(),
                        mpHikeDetails.getAuthorLastName(), mpHikeDetails.getSubTypeDescription(),
                        mpHikeDetails.getSubTypeId(), mpHikeDetails.getDifficultyId(), mpHikeDetails.getDifficultyDescription(),
                        mpHikeDetails.getLongitude(), mpHikeDetails.getLatitude(), mpHikeDetails.getHeightDifference(),
                        mpHikeDetails.getHeightDifferenceNegative(), mpHikeDetails.getPresentationUrl(), mpHikeDetails.getPictureSubType(),
                        mpHikeDetails.getDescription(), mpHikeDetails.getLengthInMetres(), mpHikeDetails.getClimax(),
                        mpHikeDetails.getDownloadMessages(), mpHikeDetails.getLastUpdated(), mpHikeDetails.getTilesDownloadUrl(),
                        mpHikeDetails.getUrlZip(), mpHikeDetails.getVisibility(), mpHikeDetails.getDurationInMinutes(),
                        partnerRealms, criteriaRealms, languageRealms, mpHikeDetails.getUrlSchema(), mpHikeDetails.getCommentsCount(),
                        mpHikeDetails.getNote(), mpHikeDetails.getStateOpen(), mpHikeDetails.getAuthorId(), mpHikeDetails.isSeen(),
                        mpHikeDetails.isUpdateFlag(), mpHikeDetails.getNameEntity(), mpHikeDetails.getUrlHikeInfo(), mpHikeDetails.getLanguage(), mpHikeDetails.getEndSucces(), mpHikeDetails.getEndFailure(),
                        mpHikeDetails.isDownloaded()
                        );
            }
        }
        return hikeDetailsRealm;


    }

    /**
     * Method that get a certain detail hike in data base. the detail hike is detected using  reference
     *
     * @param realm, the realm instance to query.
     * @param reference, the reference of the hike to find in db.
     * @return {@link HikeDetailsRealm}, the hike details in data base.
     */
    public static HikeDetailsRealm findDetailHikeFromRealm(final Realm realm, final String reference) {
        HikeDetailsRealm hikeDetails = null;
        try {
            // When no stored object has this reference, the result stays null; a query exception
            // is logged and also gives null.
            if ((realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findAll()) != null && !realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findAll().isEmpty()) {
                // The object found is managed by the caller's Realm and is only valid while that
                // instance stays open.
                hikeDetails = realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findFirst();
            }
        } catch (Exception e) {
            Log.e(TAG, " Exception Realm 0.87 Nullable Primary Key" + e.toString());
        }
        return hikeDetails;
    }

    /**
     * @param list : list of partner API
     * @return RealmList of partner DB
     */
    public static RealmList<PartnerRealm> savePartner(List<MPPartner> list) {
        // Each API partner becomes a new unmanaged PartnerRealm with its fields copied in
        // constructor order; a null list or a null element throws, which is why
        // getHikeDetailsRealm checks the list first.
        RealmList<PartnerRealm> partners = new RealmList<>();
        for (MPPartner each : list) {
            partners.add(new PartnerRealm(each.getPartnerId(), each.getName(), each.getType(), each.getTypeId(),
                    each.getDescription(), each.getAddress(), each.getPostCode(), each.getCity(), each.getLatitude(),
                    each.getLongitude(), each.getPhone(), each.getEmail(), each.getWebsite(), each.getPicturePinned(),
                    each.getPictureCircled(), each.getCellType()));
        }

        return partners;
    }

    /**
     * @param list : list of criteria API
     * @return RealmList of criteria DB
     */
    public static RealmList<MPCriteriaRealm> saveCriteriaList(List<MPCriteria> list) {

        RealmList<MPCriteriaRealm> criteriaRealms = new RealmList<>();
        for (MPCriteria each : list) {
            // One MPCriteriaRealm per criterion, in the same order, carrying its id, name and
            // enabled and disabled picture URLs.
            criteriaRealms.add(new MPCriteriaRealm(each.getCriteriaId(), each.getName(), each.getPictureEnabledUrl(), each.getPictureDisabledUrl()));
        }


        return criteriaRealms;
    }

    /**
     * @param list : list of languages API
     * @return list of languages DB
     */
    public static RealmList<MPHikeLanguageRealm> saveLanguagesList(List<MPHikeLanguage> list) {
        RealmList<MPHikeLanguageRealm> MPHikeLanguageRealms = new RealmList<>();
        for (MPHikeLanguage each : list) {
            // Copies id, code, name, flag and active state, so two API languages give a two-item
            // list in the same order.
            MPHikeLanguageRealms.add(new MPHikeLanguageRealm(each.getLanguageId(), each.getCode(), each.getLanguageName(), each.getFlag(), each.isActive()));
        }

        return MPHikeLanguageRealms;
    }
    /**
     * Sets the downloaded flag on the list-level hike (MPHikeRealm) synchronously on the calling
     * thread; the HikeDetailsRealm copy is changed only by UpdateHikeDetailsDownlodedStateRealm,
     * so callers update both to keep them in step.
     */
    public static void UpdateDownlodedStateRealm(String reference,boolean downloded){

        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            // With no hike for this reference the flag is not set, but the empty transaction is
            // still committed.
            MPHikeRealm mpHikeRealm = realm.where(MPHikeRealm.class).equalTo("reference", reference).findFirst();
            if (mpHikeRealm != null) {
                mpHikeRealm.setDownloaded(downloded);
                // The object is already managed here, so the setter has already changed the stored
                // value before this call.
                realm.copyToRealmOrUpdate(mpHikeRealm);
            }

            realm.commitTransaction();
        }
        realm.close();
    }
    /**
     * Same steps as UpdateDownlodedStateRealm, applied to the stored hike details instead of the
     * list entry.
     */
    public static void UpdateHikeDetailsDownlodedStateRealm(String reference,boolean downloaded){

        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            HikeDetailsRealm hikeDetailsRealm = realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findFirst();
            if (hikeDetailsRealm != null) {
                hikeDetailsRealm.setDownloaded(downloaded);
                realm.copyToRealmOrUpdate(hikeDetailsRealm);
            }
            realm.commitTransaction();
        }
        realm.close();
    }
    //method to check if hike have downloaded state already in realm
    public static boolean isDownloadedHikeRealm (String ref) {

        // The flag is read into a primitive before close, so the result stays valid afterwards; an
        // unknown reference gives false.
        Realm realm = Realm.getDefaultInstance();
        boolean downladedState=false;
        MPHikeRealm mpHikeRealm  =realm.where(MPHikeRealm.class).equalTo("reference", ref).findFirst();
        if (mpHikeRealm != null) {
            downladedState=mpHikeRealm.isDownloaded();
        }
        realm.close();
        return downladedState;
    }

    //method to find hike in realm
    public static MPHikeRealm findHikeByRef(String reference) {
        // Searches only the hike list inside the first ListHikeRealm, not every stored
        // MPHikeRealm, and keeps this instance open so the returned managed object stays usable on
        // this thread.
        Realm realm = Realm.getDefaultInstance();
        boolean hikeExist = false;
        MPHikeRealm hikeToUpdate = null;
        ListHikeRealm hikes=null;
        // When this thread's instance is already inside a transaction, the search is skipped and
        // null is returned.
        if (!realm.isInTransaction()) {
            realm.beginTransaction();

            // The read runs inside a write transaction that is committed without changes.
            if (realm.where(ListHikeRealm.class).findAll() != null && !realm.where(ListHikeRealm.class).findAll().isEmpty()) {
                hikes=realm.where(ListHikeRealm.class).findFirst();
                // equalTo() matches the whole reference; the first matching
                // hike in list order is returned. The object is live and tied to this thread's
                // default Realm.
                hikeToUpdate = hikes.getMpHikes().where().equalTo("reference", reference).findFirst();
                if (hikeToUpdate != null) {
                    hikeExist = true;
                }
            }
            realm.commitTransaction();
        }
        if (hikeExist) {
            return hikeToUpdate;
        } else
            return null;
    }
    public static int getHikeStatusSizePoiList(String ref){
        // Returns 0 when no status is stored for the reference, so 0 can mean either an empty list
        // or a missing status.
        int poiListize=0;
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            // The status is looked up only after any open transaction was cancelled; its size is
            // read inside a short transaction and copied before close.
            HikeStatusRealm hikeStatusRealm= DataUtils.findHikeStatusFromRealm(realm,ref);
            if (hikeStatusRealm!= null) {
                realm.beginTransaction();

                 poiListize =hikeStatusRealm.getPoiListsize();
               realm.commitTransaction();
            }
        }
        realm.close();
        return poiListize;
    }
    /**
     * Sets the update flag on the list-level hike with the same cancel, write, commit and close
     * pattern; an unknown reference changes nothing.
     */
    public static void setUpdateFlagState(String reference, boolean state){
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            MPHikeRealm mpHikeRealm  =realm.where(MPHikeRealm.class).equalTo("reference", reference).findFirst();
            if(mpHikeRealm !=null){
                mpHikeRealm.setUpdateFlag(state);
                realm.copyToRealmOrUpdate(mpHikeRealm);
            }
            realm.commitTransaction();
        }
        realm.close();

    }
    /**
     * Marks the list-level hike as seen or unseen; like the other setters, it discards any
     * transaction another caller left open on this thread.
     */
    public static void setIsseenState(String reference, boolean state){
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
            MPHikeRealm mpHikeRealm  =realm.where(MPHikeRealm.class).equalTo("reference", reference).findFirst();
            if (mpHikeRealm != null) {
                mpHikeRealm.setSeen(state);
                realm.copyToRealmOrUpdate(mpHikeRealm);
            }
            realm.commitTransaction();
        }
        realm.close();
    }
    public  static boolean isSeenHike(String ref){
        Realm realm = Realm.getDefaultInstance();
        MPHikeRealm mpHikeRealm  =realm.where(MPHikeRealm.class).equalTo("reference", ref).findFirst();
        // A missing hike counts as not seen, so an unknown reference returns false rather than
        // failing.
        boolean seen = mpHikeRealm != null && mpHikeRealm.isSeen();
        realm.close();
        return seen;
    }
   public static boolean isHAsUpdateFlagRealm(String ref){
        Realm realm = Realm.getDefaultInstance();
        MPHikeRealm mpHikeRealm  =realm.where(MPHikeRealm.class).equalTo("reference", ref).findFirst();

        // The flag is read before close; a missing hike gives false, the same as a stored hike
        // whose flag is cleared.
        boolean updateFlag = mpHikeRealm != null && mpHikeRealm.isUpdateFlag();
        realm.close();
        return updateFlag;
    }

}
