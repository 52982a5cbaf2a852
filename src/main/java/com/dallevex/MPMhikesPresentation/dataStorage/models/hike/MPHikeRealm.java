/*
 * Stores one hike in Realm with the same fields as MPHike; ListHikeRealm lists these objects in
 * mpHikes. Its key is the reference, the same kind of key that names a hike's ListGpxRealm and
 * HikeStatusRealm rows. Unlike MPHike it is not Serializable, and its language list is a RealmList
 * of MPHikeLanguageRealm. It also offers isDownloaded but no getDownloaded, so mapping code
 * written for MPHike must use that name here.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.hike;

import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm copy of an MPHike, keyed by its reference.
 */
public class MPHikeRealm extends RealmObject {
    /**
     * While the object is unmanaged these are plain Java fields; once it is in a Realm, reads go
     * to the database and every setter must run inside a write transaction.
     */
    private String entityId;
    private boolean updateFlag;
    private boolean isSeen;
    private boolean isDownloaded;
    private String nameEntity;
    private long lastUpdated;
    private String administrativeArea;
    private String country;
    private double latitude;
    private double longitude;
    private int difficultyId;
    private String difficultyDescription;
    private int durationInMinutes;
    private int heightDifference;
    private int heightDifferenceNegative;
    private int priorityValue;
    private String keywords;
    /**
     * As primary key, reference allows one row per hike. copyToRealm of a second object with the
     * same reference fails, only an update-style copy replaces the row, and the key can't change
     * once the object is managed. A hike listed under several ListHikeRealm keys (one per language
     * and entity) therefore shares one row, and that row's language field holds just one value at
     * a time.
     */
    @PrimaryKey
    private String reference;
    private int stateOpen;
    private int subTypeId;
    private String subTypeDescription;
    private int lengthInMetres;
    private String pictureUrl;
    private int climax;
    private String baseUrlHikePin;
    private String hikePin;
    private String hikePinSelected;
    private String name;
    private double distance;
    private int note;
    /**
     * When the hike is copied into a Realm, the language objects in this list are copied with it,
     * and the RealmList keeps their order.
     */
    private RealmList<MPHikeLanguageRealm> listeLanguage;
    private String language;

    /**
     * Realm needs this public no-arg constructor to build the objects it reads back; the fields
     * start at 0, false or null.
     */
    public MPHikeRealm() {
    }

    /**
     * Same parameter order as the MPHike constructor, so a conversion can pass an MPHike's getters
     * in that order, converting only listeLanguage to a RealmList of MPHikeLanguageRealm. Many
     * neighbouring parameters share a type, so a swap compiles; passing latitude where longitude
     * goes stores the hike at swapped coordinates. A RealmList passed here is held by reference
     * until the object is copied into a Realm.
     */
    public MPHikeRealm(String reference, String name, String subTypeDescription, int difficultyId, int lengthInMetres, int durationInMinutes, String pictureUrl, int heightDifference, int heightDifferenceNegative, int climax, double longitude, double latitude, long lastUpdated, double distance, String language, int priorityValue, String keywords, int subTypeId, String country, String administrativeArea, String difficultyDescription, int note, int stateOpen, boolean updateFlag, boolean isSeen, String entityId, String nameEntity, String hikePin, String hikePinSelected, String baseUrlHikePin, RealmList<MPHikeLanguageRealm> listeLanguage, boolean isDownloaded) {
        this.reference = reference;
        this.name = name;
        this.subTypeDescription = subTypeDescription;
        this.difficultyId = difficultyId;
        this.lengthInMetres = lengthInMetres;
        this.durationInMinutes = durationInMinutes;
        this.pictureUrl = pictureUrl;
        this.heightDifference = heightDifference;
        this.heightDifferenceNegative = heightDifferenceNegative;
        this.climax = climax;
        this.longitude = longitude;
        this.latitude = latitude;
        this.lastUpdated = lastUpdated;
        this.distance = distance;
        this.language = language;
        this.priorityValue = priorityValue;
        this.keywords = keywords;
        this.subTypeId = subTypeId;
        this.country = country;
        this.administrativeArea = administrativeArea;
        this.difficultyDescription = difficultyDescription;
        this.note = note;
        this.stateOpen = stateOpen;
        this.updateFlag = updateFlag;
        this.isSeen = isSeen;
        this.entityId = entityId;
        this.nameEntity = nameEntity;
        this.hikePin = hikePin;
        this.hikePinSelected = hikePinSelected;
        this.baseUrlHikePin = baseUrlHikePin;
        this.listeLanguage = listeLanguage;
        this.isDownloaded = isDownloaded;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * updateFlag, isSeen and isDownloaded are stored per row, so with one row per reference they
     * are shared by every list holding that hike.
     */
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

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * difficultyId and difficultyDescription, like subTypeId and subTypeDescription, are stored
     * independently and can drift apart if only one of a pair is set.
     */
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

    public int getPriorityValue() {
        return priorityValue;
    }

    public void setPriorityValue(int priorityValue) {
        this.priorityValue = priorityValue;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Set the reference before the first copy into Realm; after that, this setter fails on the
     * managed object.
     */
    public void setReference(String reference) {
        this.reference = reference;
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

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getClimax() {
        return climax;
    }

    public void setClimax(int climax) {
        this.climax = climax;
    }

    /**
     * The three pin strings are stored separately; nothing here combines baseUrlHikePin with the
     * pin names.
     */
    public String getBaseUrlHikePin() {
        return baseUrlHikePin;
    }

    public void setBaseUrlHikePin(String baseUrlHikePin) {
        this.baseUrlHikePin = baseUrlHikePin;
    }

    public String getHikePin() {
        return hikePin;
    }

    public void setHikePin(String hikePin) {
        this.hikePin = hikePin;
    }

    public String getHikePinSelected() {
        return hikePinSelected;
    }

    public void setHikePinSelected(String hikePinSelected) {
        this.hikePinSelected = hikePinSelected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * distance is stored as given; nothing here recomputes it from latitude and longitude.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    /**
     * On a managed object this is a live list: adding to it needs a write transaction, and its
     * contents change as the database does.
     */
    public RealmList<MPHikeLanguageRealm> getListeLanguage() {
        return listeLanguage;
    }

    public void setListeLanguage(RealmList<MPHikeLanguageRealm> listeLanguage) {
        this.listeLanguage = listeLanguage;
    }

    /**
     * language holds one String per row, so with the shared primary key it reflects whichever
     * write came last.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
