/*
 * Holds one hike's detail record as a Realm object, with the hike's reference string as primary
 * key, so each reference maps to at most one stored record. Each field is stored as a column named
 * after the Java field, so renaming, adding or retyping a field changes the Realm schema and needs
 * a schema migration. The three RealmList fields link to MPCriteriaRealm, PartnerRealm and
 * MPHikeLanguageRealm rows, which are stored as separate objects. An instance is either built
 * unmanaged through a constructor and then copied into a Realm, or read back as a managed object
 * whose accessors go through Realm. No method here validates or transforms a value.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail;

import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm copy of a hike's details (MPHikeDetails), keyed by the hike reference.
 */
public class HikeDetailsRealm extends RealmObject {
    /**
     * Coordinates are plain doubles that read 0.0 until set, so a stored 0.0 cannot be told apart
     * from a position that was never given.
     */
    private double latitude;
    private double longitude;
    /**
     * Primitive flags are stored as non-null columns and start false, so a record copied in
     * without them set reads as not updated, not seen and not downloaded.
     */
    private boolean updateFlag;
    private boolean isSeen;
    private boolean isDownloaded;
    private String nameEntity;
    private String authorId;
    private String authorFirstName;
    private String authorLastName;
    /**
     * Like every int and long field here, this starts at 0 when never set. Realm keeps primitive
     * columns non-null, so 0 is also what an unset value reads as.
     */
    private int commentsCount;
    private long lastUpdated;
    private String description;
    private int difficultyId;
    private String difficultyDescription;
    private int durationInMinutes;
    private int heightDifference;
    private int heightDifferenceNegative;
    /**
     * Realm enforces one row per reference. copyToRealm with a reference that is already stored
     * throws, while copyToRealmOrUpdate overwrites the stored record that has that reference.
     */
    @PrimaryKey
    private String reference;
    private String visibility;
    private int stateOpen;
    private int subTypeId;
    private String subTypeDescription;
    private int lengthInMetres;
    private String language;
    private String pictureSubType;
    private int climax;
    private int note;
    private String presentationUrl;
    private String urlZip;
    /**
     * These are Realm links, not embedded values. Deleting this record leaves the linked criteria,
     * partner and language rows in the Realm, and one such row can be linked from several hike
     * records.
     */
    private RealmList<MPCriteriaRealm> mpCriteriaRealms;
    private RealmList<PartnerRealm> partnerList;
    private RealmList<MPHikeLanguageRealm> mpHikeLanguageRealms;
    private String urlSchema;
    private String urlHikeInfo;
    private String downloadMessages;
    private String endFailure;
    private String endSucces;
    private String tilesDownloadUrl;
    private String name;

    /**
     * Realm's annotation processor requires a public no-argument constructor so it can create
     * instances when reading records.
     */
    public HikeDetailsRealm() {
    }

    /**
     * Builds an unmanaged record from 39 positional arguments whose order differs from the field
     * declaration order, so each argument must match its parameter name rather than the field
     * list. The three lists are held as the very objects passed in.
     */
    public HikeDetailsRealm(String reference, String name, String authorFirstName, String authorLastName, String subTypeDescription, int subTypeId, int difficultyId, String difficultyDescription, double longitude, double latitude, int heightDifference, int heightDifferenceNegative, String presentationUrl, String pictureSubType, String description, int lengthInMetres, int climax, String downloadMessages, long lastUpdated, String tilesDownloadUrl, String urlZip, String visibility, int durationInMinutes, RealmList<PartnerRealm> partnerList, RealmList<MPCriteriaRealm> mpCriteriaRealms, RealmList<MPHikeLanguageRealm> mpHikeLanguageRealms, String urlSchema, int commentsCount, int note, int stateOpen, String authorId, boolean isSeen, boolean updateFlag, String nameEntity, String urlHikeInfo, String language, String endSucces, String endFailure, boolean isDownloaded) {
        this.reference = reference;
        this.name = name;
        this.authorFirstName = authorFirstName;
        this.authorLastName = authorLastName;
        this.subTypeDescription = subTypeDescription;
        this.subTypeId = subTypeId;
        this.difficultyId = difficultyId;
        this.difficultyDescription = difficultyDescription;
        // Longitude comes before latitude in the parameters, although latitude is declared first.
        // For a point at latitude 45.9, longitude 6.8, the call passes 6.8 then 45.9. Swapping
        // them stores a wrong position without any error.
        this.longitude = longitude;
        this.latitude = latitude;
        this.heightDifference = heightDifference;
        this.heightDifferenceNegative = heightDifferenceNegative;
        this.presentationUrl = presentationUrl;
        this.pictureSubType = pictureSubType;
        this.description = description;
        this.lengthInMetres = lengthInMetres;
        this.climax = climax;
        this.downloadMessages = downloadMessages;
        this.lastUpdated = lastUpdated;
        this.tilesDownloadUrl = tilesDownloadUrl;
        this.urlZip = urlZip;
        this.visibility = visibility;
        this.durationInMinutes = durationInMinutes;
        this.partnerList = partnerList;
        this.mpCriteriaRealms = mpCriteriaRealms;
        this.mpHikeLanguageRealms = mpHikeLanguageRealms;
        this.urlSchema = urlSchema;
        // commentsCount, note and stateOpen are three adjacent int parameters, so a swapped pair
        // compiles and silently lands in the wrong columns.
        this.commentsCount = commentsCount;
        this.note = note;
        this.stateOpen = stateOpen;
        this.authorId = authorId;
        // isSeen is passed before updateFlag. Both are booleans, so the compiler cannot catch them
        // being swapped.
        this.isSeen = isSeen;
        this.updateFlag = updateFlag;
        this.nameEntity = nameEntity;
        this.urlHikeInfo = urlHikeInfo;
        this.language = language;
        this.endSucces = endSucces;
        this.endFailure = endFailure;
        this.isDownloaded = isDownloaded;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * As with every setter here, on a managed object this must run inside a Realm write
     * transaction or Realm throws. On an unmanaged object it only sets the field.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public void setSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public String getNameEntity() {
        return nameEntity;
    }

    public void setNameEntity(String nameEntity) {
        this.nameEntity = nameEntity;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorFirstName() {
        return authorFirstName;
    }

    public void setAuthorFirstName(String authorFirstName) {
        this.authorFirstName = authorFirstName;
    }

    public String getAuthorLastName() {
        return authorLastName;
    }

    public void setAuthorLastName(String authorLastName) {
        this.authorLastName = authorLastName;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * Stored as a long with no unit fixed by this class.
     */
    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDifficultyId() {
        return difficultyId;
    }

    public void setDifficultyId(int difficultyId) {
        this.difficultyId = difficultyId;
    }

    public String getDifficultyDescription() {
        return difficultyDescription;
    }

    public void setDifficultyDescription(String difficultyDescription) {
        this.difficultyDescription = difficultyDescription;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public int getHeightDifference() {
        return heightDifference;
    }

    public void setHeightDifference(int heightDifference) {
        this.heightDifference = heightDifference;
    }

    public int getHeightDifferenceNegative() {
        return heightDifferenceNegative;
    }

    public void setHeightDifferenceNegative(int heightDifferenceNegative) {
        this.heightDifferenceNegative = heightDifferenceNegative;
    }

    public String getReference() {
        return reference;
    }

    /**
     * On a managed object, Realm rejects a change of the primary key, so moving a stored hike to
     * another reference means storing a new record. On an unmanaged copy this only sets the field
     * before the copy is stored.
     */
    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public int getStateOpen() {
        return stateOpen;
    }

    public void setStateOpen(int stateOpen) {
        this.stateOpen = stateOpen;
    }

    public int getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(int subTypeId) {
        this.subTypeId = subTypeId;
    }

    public String getSubTypeDescription() {
        return subTypeDescription;
    }

    public void setSubTypeDescription(String subTypeDescription) {
        this.subTypeDescription = subTypeDescription;
    }

    public int getLengthInMetres() {
        return lengthInMetres;
    }

    public void setLengthInMetres(int lengthInMetres) {
        this.lengthInMetres = lengthInMetres;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPictureSubType() {
        return pictureSubType;
    }

    public void setPictureSubType(String pictureSubType) {
        this.pictureSubType = pictureSubType;
    }

    public int getClimax() {
        return climax;
    }

    public void setClimax(int climax) {
        this.climax = climax;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public String getPresentationUrl() {
        return presentationUrl;
    }

    public void setPresentationUrl(String presentationUrl) {
        this.presentationUrl = presentationUrl;
    }

    public String getUrlZip() {
        return urlZip;
    }

    public void setUrlZip(String urlZip) {
        this.urlZip = urlZip;
    }

    /**
     * Returns null on an unmanaged object that never received a list. On a managed object the
     * returned list is live, and changing it must happen inside a write transaction. The same
     * holds for partnerList and mpHikeLanguageRealms.
     */
    public RealmList<MPCriteriaRealm> getMpCriteriaRealms() {
        return mpCriteriaRealms;
    }

    public void setMpCriteriaRealms(RealmList<MPCriteriaRealm> mpCriteriaRealms) {
        this.mpCriteriaRealms = mpCriteriaRealms;
    }

    public RealmList<PartnerRealm> getPartnerList() {
        return partnerList;
    }

    public void setPartnerList(RealmList<PartnerRealm> partnerList) {
        this.partnerList = partnerList;
    }

    public RealmList<MPHikeLanguageRealm> getMpHikeLanguageRealms() {
        return mpHikeLanguageRealms;
    }

    public void setMpHikeLanguageRealms(RealmList<MPHikeLanguageRealm> mpHikeLanguageRealms) {
        this.mpHikeLanguageRealms = mpHikeLanguageRealms;
    }

    public String getUrlSchema() {
        return urlSchema;
    }

    public void setUrlSchema(String urlSchema) {
        this.urlSchema = urlSchema;
    }

    public String getUrlHikeInfo() {
        return urlHikeInfo;
    }

    public void setUrlHikeInfo(String urlHikeInfo) {
        this.urlHikeInfo = urlHikeInfo;
    }

    public String getDownloadMessages() {
        return downloadMessages;
    }

    public void setDownloadMessages(String downloadMessages) {
        this.downloadMessages = downloadMessages;
    }

    public String getEndFailure() {
        return endFailure;
    }

    public void setEndFailure(String endFailure) {
        this.endFailure = endFailure;
    }

    public String getEndSucces() {
        return endSucces;
    }

    public void setEndSucces(String endSucces) {
        this.endSucces = endSucces;
    }

    public String getTilesDownloadUrl() {
        return tilesDownloadUrl;
    }

    public void setTilesDownloadUrl(String tilesDownloadUrl) {
        this.tilesDownloadUrl = tilesDownloadUrl;
    }

    /**
     * name is declared last but is the second constructor argument, right after reference.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
