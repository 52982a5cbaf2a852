/*
 * Declares the realmGet$/realmSet$ accessor pairs through which Realm reads and writes each stored
 * field of a hike-detail record, from coordinates, flags and counters to text fields and three
 * to-many lists. On a managed object the getters read the stored row and the setters write to it.
 * Realm allows those writes only inside a write transaction, on the thread that owns the Realm
 * instance. Every field here has both a getter and a setter.
 */
package io.realm;

import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.MPCriteriaRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.PartnerRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm;

/**
 * Each accessor name keeps its field's spelling and case after the dollar sign, so callers must
 * match it exactly, for example realmGet$endSucces.
 */
public interface com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxyInterface {
    /**
     * Primitive double, int, long and boolean fields cannot hold null, so one never set reads back
     * as its zero value: 0.0 for latitude, 0 for counts, false for flags.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    /**
     * updateFlag, isSeen, isDownloaded, nameEntity and lastUpdated have the same names as fields
     * on the hike-list record, but the two records are separate objects with separate values.
     */
    public boolean realmGet$updateFlag();
    public void realmSet$updateFlag(boolean value);
    public boolean realmGet$isSeen();
    public void realmSet$isSeen(boolean value);
    public boolean realmGet$isDownloaded();
    public void realmSet$isDownloaded(boolean value);
    public String realmGet$nameEntity();
    public void realmSet$nameEntity(String value);
    public String realmGet$authorId();
    public void realmSet$authorId(String value);
    public String realmGet$authorFirstName();
    public void realmSet$authorFirstName(String value);
    public String realmGet$authorLastName();
    public void realmSet$authorLastName(String value);
    public int realmGet$commentsCount();
    public void realmSet$commentsCount(int value);
    /**
     * lastUpdated is a long, so values beyond int's 2,147,483,647 still fit without overflow.
     */
    public long realmGet$lastUpdated();
    public void realmSet$lastUpdated(long value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public int realmGet$difficultyId();
    public void realmSet$difficultyId(int value);
    public String realmGet$difficultyDescription();
    public void realmSet$difficultyDescription(String value);
    public int realmGet$durationInMinutes();
    public void realmSet$durationInMinutes(int value);
    public int realmGet$heightDifference();
    public void realmSet$heightDifference(int value);
    public int realmGet$heightDifferenceNegative();
    public void realmSet$heightDifferenceNegative(int value);
    public String realmGet$reference();
    public void realmSet$reference(String value);
    public String realmGet$visibility();
    public void realmSet$visibility(String value);
    public int realmGet$stateOpen();
    public void realmSet$stateOpen(int value);
    public int realmGet$subTypeId();
    public void realmSet$subTypeId(int value);
    public String realmGet$subTypeDescription();
    public void realmSet$subTypeDescription(String value);
    public int realmGet$lengthInMetres();
    public void realmSet$lengthInMetres(int value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$pictureSubType();
    public void realmSet$pictureSubType(String value);
    public int realmGet$climax();
    public void realmSet$climax(int value);
    public int realmGet$note();
    public void realmSet$note(int value);
    public String realmGet$presentationUrl();
    public void realmSet$presentationUrl(String value);
    public String realmGet$urlZip();
    public void realmSet$urlZip(String value);
    /**
     * On a managed object the RealmList getters return a live list backed by the database, so
     * adding or removing items needs a write transaction and later reads see the change.
     */
    public RealmList<MPCriteriaRealm> realmGet$mpCriteriaRealms();
    public void realmSet$mpCriteriaRealms(RealmList<MPCriteriaRealm> value);
    public RealmList<PartnerRealm> realmGet$partnerList();
    public void realmSet$partnerList(RealmList<PartnerRealm> value);
    public RealmList<MPHikeLanguageRealm> realmGet$mpHikeLanguageRealms();
    public void realmSet$mpHikeLanguageRealms(RealmList<MPHikeLanguageRealm> value);
    public String realmGet$urlSchema();
    public void realmSet$urlSchema(String value);
    public String realmGet$urlHikeInfo();
    public void realmSet$urlHikeInfo(String value);
    public String realmGet$downloadMessages();
    public void realmSet$downloadMessages(String value);
    public String realmGet$endFailure();
    public void realmSet$endFailure(String value);
    public String realmGet$endSucces();
    public void realmSet$endSucces(String value);
    public String realmGet$tilesDownloadUrl();
    public void realmSet$tilesDownloadUrl(String value);
    /**
     * name is stored apart from nameEntity, so setting one through these accessors leaves the
     * other unchanged.
     */
    public String realmGet$name();
    public void realmSet$name(String value);
}
