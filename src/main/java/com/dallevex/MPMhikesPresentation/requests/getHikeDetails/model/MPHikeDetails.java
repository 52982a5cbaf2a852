/*
 * Holds the details of one hike as mutable fields and lets it travel between Android components as
 * a Parcelable as well as through Java serialization. writeToParcel and the Parcel constructor
 * move a subset of the fields in one shared order, and CREATOR is the entry the platform uses to
 * call that constructor. Equality and hashing use only reference and name. The long constructor
 * copies the partner and criteria lists into the object's own lists, while the list setters keep
 * the caller's list.
 */
package com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Parcel path keeps only the fields that writeToParcel lists, so an object rebuilt from a
 * Parcel can differ from one restored by Java serialization.
 */
public class MPHikeDetails implements Serializable, Parcelable
{
    private String reference;
    private String name;
    private String authorFirstName;
    private String authorLastName;
    private String subTypeDescription;
    private int difficultyId;
    private String difficultyDescription;
    private double longitude;
    private double latitude;
    private int heightDifference;
    private int heightDifferenceNegative;
    private String presentationUrl;
    private String pictureSubType;
    private String description;
    private int lengthInMetres;
    private int climax;
    private String downloadMessages;
    private long lastUpdated;
    private String tilesDownloadUrl;
    private String urlZip;
    private String urlHikeInfo;
    private String authorId;
    private String visibility;
    private int durationInMinutes;
    /**
     * Both lists start empty rather than null, so after the no-argument constructor their getters
     * return empty lists; the setters can still replace them with null.
     */
    private List<MPPartner> partnerList = new ArrayList<>();
    private List<MPCriteria> criteriaList = new ArrayList<>();
    private String urlSchema;
    private int commentsCount;
    private int note;
    private int stateOpen;
    /**
     * This field is public as well as reachable through isSeen() and setSeen(); neither it nor
     * updateFlag is written to a Parcel, so a Parcel copy reads both as false.
     */
    public boolean isSeen;
    private boolean updateFlag;
    /**
     * This field is not parcelled either, so a copy rebuilt from a Parcel holds 0 here.
     */
    private int subTypeId;

    /**
     * Fields from here to isDownloaded are never written by writeToParcel, so a copy rebuilt from
     * a Parcel has them null or false.
     */
    private String nameEntity;
    private List<MPHikeLanguage> listeLanguage;

    private String language;
    private String endSucces;
    private String endFailure;
    private boolean isDownloaded;

    /**
     * Leaves strings and listeLanguage null and numbers zero, with empty partner and criteria
     * lists from the field initializers.
     */
    public MPHikeDetails() {}
    public int getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(int subTypeId) {
        this.subTypeId = subTypeId;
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

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public int getStateOpen() {
        return stateOpen;
    }

    public void setStateOpen(int stateOpen) {
        this.stateOpen = stateOpen;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public String getUrlSchema() {
        return urlSchema;
    }

    public void setUrlSchema(String urlSchema) {
        this.urlSchema = urlSchema;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public String getTilesDownloadUrl() {
        return tilesDownloadUrl;
    }

    public void setTilesDownloadUrl(String tilesDownloadUrl) {
        this.tilesDownloadUrl = tilesDownloadUrl;
    }

    public String getNameEntity() {
        return nameEntity;
    }

    public void setNameEntity(String nameEntity) {
        this.nameEntity = nameEntity;
    }

    public String getUrlHikeInfo() {
        return urlHikeInfo;
    }

    public void setUrlHikeInfo(String urlHikeInfo) {
        this.urlHikeInfo = urlHikeInfo;
    }

    public String getEndSucces() {
        return endSucces;
    }

    public void setEndSucces(String endSucces) {
        this.endSucces = endSucces;
    }

    public String getEndFailure() {
        return endFailure;
    }

    public void setEndFailure(String endFailure) {
        this.endFailure = endFailure;
    }

    /**
     * Returns the live list rather than a copy, so adding to it changes this object.
     */
    public List<MPCriteria> getCriteriaList() {
        return criteriaList;
    }

    /**
     * Stores the given reference as is; unlike the long constructor it does not copy, so the
     * caller and this object share one list.
     */
    public void setCriteriaList(List<MPCriteria> criteriaList) {
        this.criteriaList = criteriaList;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSubTypeDescription() {
        return subTypeDescription;
    }

    public void setSubTypeDescription(String subTypeDescription) {
        this.subTypeDescription = subTypeDescription;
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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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

    public String getPresentationUrl() {
        return presentationUrl;
    }

    public void setPresentationUrl(String presentationUrl) {
        this.presentationUrl = presentationUrl;
    }

    public String getPictureSubType() {
        return pictureSubType;
    }

    public void setPictureSubType(String pictureSubType) {
        this.pictureSubType = pictureSubType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLengthInMetres() {
        return lengthInMetres;
    }

    public void setLengthInMetres(int lengthInMetres) {
        this.lengthInMetres = lengthInMetres;
    }

    public int getClimax() {
        return climax;
    }

    public void setClimax(int climax) {
        this.climax = climax;
    }

    public String getDownloadMessages() {
        return downloadMessages;
    }

    public void setDownloadMessages(String downloadMessages) {
        this.downloadMessages = downloadMessages;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getUrlZip() {
        return urlZip;
    }

    public void setUrlZip(String urlZip) {
        this.urlZip = urlZip;
    }

    public List<MPPartner> getPartnerList() {
        return partnerList;
    }

    /**
     * Like setCriteriaList, this keeps the caller's list itself instead of copying it.
     */
    public void setPartnerList(List<MPPartner> partnerList) {
        this.partnerList = partnerList;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    /**
     * Leaves out subTypeId, stateOpen, note, isSeen, updateFlag, nameEntity, listeLanguage,
     * language, endSucces, endFailure and isDownloaded; each of the two lists prints through its
     * own toString.
     */
    @Override
    public String toString() {
        return "MPHikeDetails{" +
                "reference='" + reference + '\'' +
                ", name='" + name + '\'' +
                ", authorFirstName='" + authorFirstName + '\'' +
                ", authorLastName='" + authorLastName + '\'' +
                ", subTypeDescription='" + subTypeDescription + '\'' +
                ", difficultyId=" + difficultyId +
                ", difficultyDescription='" + difficultyDescription + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", heightDifference=" + heightDifference +
                ", heightDifferenceNegative=" + heightDifferenceNegative +
                ", presentationUrl='" + presentationUrl + '\'' +
                ", pictureSubType='" + pictureSubType + '\'' +
                ", description='" + description + '\'' +
                ", lengthInMetres=" + lengthInMetres +
                ", climax=" + climax +
                ", downloadMessages='" + downloadMessages + '\'' +
                ", lastUpdated=" + lastUpdated +
                ", urlSchema='" + urlSchema + '\'' +
                ", commentsCount=" + commentsCount +
                ", tilesDownloadUrl='" + tilesDownloadUrl + '\'' +
                ", urlZip='" + urlZip + '\'' +
                ", authorId='" + authorId + '\'' +
                ", visibility='" + visibility + '\'' +
                ", durationInMinutes=" + durationInMinutes +
                ", partnerList=" + partnerList +
                ", urlHikeInfo=" + urlHikeInfo +
                ", criteriaList=" + criteriaList +
                '}';
    }

    /**
     * Compares only reference and name, each null-safe through Objects.equals, so two objects with
     * reference "A" and name "B" are equal even if their descriptions differ; the instanceof test
     * lets a subclass instance equal a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MPHikeDetails)) return false;
        MPHikeDetails that = (MPHikeDetails) o;
        return Objects.equals(reference, that.reference) && Objects
                .equals(name, that.name);
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hashes; changing
     * reference or name while the object is in a HashSet or is a HashMap key leaves it filed under
     * the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(reference, name);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, since a Parcel carries no field
     * names; moving, adding or removing one read without the matching write shifts every later
     * value into the wrong field.
     */
    protected MPHikeDetails(Parcel in) {
        reference = in.readString();
        name = in.readString();
        authorFirstName = in.readString();
        authorLastName = in.readString();
        subTypeDescription = in.readString();
        difficultyId = in.readInt();
        difficultyDescription = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        heightDifference = in.readInt();
        heightDifferenceNegative = in.readInt();
        presentationUrl = in.readString();
        pictureSubType = in.readString();
        description = in.readString();
        lengthInMetres = in.readInt();
        climax = in.readInt();
        downloadMessages = in.readString();
        lastUpdated = in.readLong();
        urlSchema = in.readString();
        commentsCount = in.readInt();
        tilesDownloadUrl = in.readString();
        urlZip = in.readString();
        authorId = in.readString();
        visibility = in.readString();
        durationInMinutes = in.readInt();
        // stateOpen and note come right after durationInMinutes in the Parcel, though they sit
        // elsewhere among the fields, and writeToParcel puts them in the same spot.
        stateOpen = in.readInt();
        note = in.readInt();
        partnerList = new ArrayList<>();
        // readList appends to the list passed in, here a fresh empty one, and uses this class
        // loader to resolve element classes while rebuilding them.
        in.readList(partnerList, MPPartner.class.getClassLoader());
        criteriaList = new ArrayList<>();
        // MPCriteria is Serializable rather than Parcelable, so these elements go through the
        // Parcel's Serializable handling.
        in.readList(criteriaList, MPCriteria.class.getClassLoader());
        // urlHikeInfo comes last, after the two lists, both here and in writeToParcel.
        urlHikeInfo = in.readString();
    }

    /**
     * Parcelable requires this: the platform calls createFromParcel to rebuild one object and
     * newArray to allocate an array of them whose slots start null.
     */
    public static final Creator<MPHikeDetails> CREATOR = new Creator<MPHikeDetails>() {
        @Override
        public MPHikeDetails createFromParcel(Parcel in) {
            return new MPHikeDetails(in);
        }

        @Override
        public MPHikeDetails[] newArray(int size) {
            return new MPHikeDetails[size];
        }
    };

    /**
     * The parameters do not follow field order (subTypeId comes right after subTypeDescription,
     * and authorId sits near the end), so positional arguments must match this list exactly.
     */
    public MPHikeDetails(String reference, String name, String authorFirstName, String authorLastName, String subTypeDescription, int subTypeId, int difficultyId, String difficultyDescription, double longitude, double latitude, int heightDifference, int heightDifferenceNegative, String presentationUrl, String pictureSubType, String description, int lengthInMetres, int climax, String downloadMessages, long lastUpdated, String tilesDownloadUrl, String urlZip, String visibility, int durationInMinutes, List<MPPartner> partnerList, List<MPCriteria> criteriaList, String urlSchema, int commentsCount, int note, int stateOpen, String authorId, boolean isSeen, boolean updateFlag,String nameEntity,List<MPHikeLanguage> listeLanguage,String language, String urlHikeInfo, String endSucces, String endFailure, boolean isDownloaded ) {
        this.reference = reference;
        this.name = name;
        this.authorFirstName = authorFirstName;
        this.authorLastName = authorLastName;
        this.subTypeDescription = subTypeDescription;
        this.difficultyId = difficultyId;
        this.difficultyDescription = difficultyDescription;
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
        // addAll copies the elements into this object's own list, so later changes to the caller's
        // list do not show here; a null list argument throws NullPointerException.
        this.partnerList.addAll(partnerList);
        this.criteriaList.addAll(criteriaList);
        this.urlSchema = urlSchema;
        this.commentsCount = commentsCount;
        this.note = note;
        this.stateOpen = stateOpen;
        this.authorId = authorId;
        this.isSeen = isSeen;
        this.updateFlag = updateFlag;
        this.subTypeId = subTypeId;
        this.nameEntity = nameEntity;
        this.urlHikeInfo = urlHikeInfo;
        // Unlike the two lists above, listeLanguage keeps the caller's reference, so both sides
        // see later changes to it.
        this.listeLanguage = listeLanguage;
        this.language = language;
        this.endSucces = endSucces;
        this.endFailure = endFailure;
        this.isDownloaded = isDownloaded;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields that the Parcel constructor reads, in the same order; flags is not used,
     * primitives go through writeInt, writeDouble or writeLong, and each list goes through
     * writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reference);
        dest.writeString(name);
        dest.writeString(authorFirstName);
        dest.writeString(authorLastName);
        dest.writeString(subTypeDescription);
        dest.writeInt(difficultyId);
        dest.writeString(difficultyDescription);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(heightDifference);
        dest.writeInt(heightDifferenceNegative);
        dest.writeString(presentationUrl);
        dest.writeString(pictureSubType);
        dest.writeString(description);
        dest.writeInt(lengthInMetres);
        dest.writeInt(climax);
        dest.writeString(downloadMessages);
        dest.writeLong(lastUpdated);
        dest.writeString(urlSchema);
        dest.writeInt(commentsCount);
        dest.writeString(tilesDownloadUrl);
        dest.writeString(urlZip);
        dest.writeString(authorId);
        dest.writeString(visibility);
        dest.writeInt(durationInMinutes);
        dest.writeInt(stateOpen);
        dest.writeInt(note);
        // writeList stores the size and then each element; a null list is written as size -1,
        // which readList turns into an empty list on the reading side.
        dest.writeList(partnerList);
        dest.writeList(criteriaList);
        dest.writeString(urlHikeInfo);

    }

    /**
     * listeLanguage is not parcelled, so a copy rebuilt from a Parcel returns null here.
     */
    public List<MPHikeLanguage> getListeLanguage() {
        return listeLanguage;
    }

    public void setListeLanguage(List<MPHikeLanguage> listeLanguage) {
        this.listeLanguage = listeLanguage;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * This flag is set only by the long constructor or setDownloaded and is not parcelled, so a
     * Parcel copy reports false.
     */
    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
