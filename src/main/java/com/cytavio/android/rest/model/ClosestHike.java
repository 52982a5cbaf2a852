/*
 * Holds one hike as Gson reads it from the server, with a getter and setter for each field, a
 * toString dump and a comparison stub. Values come in through field reflection keyed by
 * SerializedName and go out through the getters; no logic links the fields to one another. Every
 * numeric field is a boxed Integer or Double, so an absent key leaves null, and auto-unboxing such
 * a getter's result throws NullPointerException. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and adding or removing a field makes previously serialized
 * copies unreadable.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a hike. Most keys are hyphenated and mapped through SerializedName, so fields can
 * be renamed but the annotation strings must match the server. Because this is Serializable,
 * Partners, Entity and Marketing must be Serializable too, or writing it throws
 * NotSerializableException.
 */
public class ClosestHike implements Comparable<HikePresentation>, Serializable {

    /**
     * Gson sets fields by reflection, not through the setters, so code placed in a setter does not
     * run during parsing.
     */
    @SerializedName("name")
    private String name;

    /**
     * A non-integer JSON value here, such as a fractional number, makes Gson fail the whole parse,
     * not just this field.
     */
    @SerializedName("type-id")
    private Integer typeId;

    @SerializedName("author-id")
    private Integer authorId;

    /**
     * Typed as String, so a JSON number here is accepted as its text, whereas an object or array
     * would fail the parse.
     */
    @SerializedName("number")
    private String number;

    @SerializedName("author")
    private String author;

    @SerializedName("picture-url")
    private String pictureUrl;

    /**
     * Boxed length whose unit the key itself names; null, not zero, when the key is absent.
     */
    @SerializedName("length-in-meters")
    private Integer lengthInMeters;

    /**
     * This duration and the duration-min and duration-max pair below are independent fields, and
     * nothing here keeps them consistent.
     */
    @SerializedName("duration-in-minutes")
    private Integer durationInMinutes;

    @SerializedName("difficulty-id")
    private Integer difficultyId;

    @SerializedName("note")
    private Integer note;

    @SerializedName("note-number")
    private Integer noteNumber;

    /**
     * Stored in a 32-bit Integer: a JSON value above 2147483647 cannot be read and aborts parsing
     * with an exception.
     */
    @SerializedName("timestamp")
    private Integer timestamp;

    @SerializedName("description")
    private String description;

    /**
     * heightDifference and negativeHeightDifference are separate keys; neither is computed from
     * the other, so each is null unless the server sends it.
     */
    @SerializedName("height-difference")
    private Integer heightDifference;

    @SerializedName("negative-height-difference")
    private Integer negativeHeightDifference;

    @SerializedName("climax")
    private Integer climax;

    /**
     * Starts empty, and Gson builds the object through the implicit no-argument constructor, so
     * this initializer runs; a missing key therefore leaves an empty list, but an explicit JSON
     * null or a null setter argument replaces it with null.
     */
    @SerializedName("criteria")
    private List<Integer> criteria = new ArrayList<Integer>();

    /**
     * Gson creates the Partners entries from their own fields, and the getter hands out this same
     * list, so edits by callers change the hike.
     */
    @SerializedName("partners")
    private List<Partners> partners = new ArrayList<Partners>();

    @SerializedName("visibility")
    private String visibility;

    @SerializedName("type-precision")
    private String typePrecision;

    @SerializedName("place-start")
    private String placeStart;

    @SerializedName("place-arrival")
    private String placeArrival;

    /**
     * Integer flag from state-open; any integer the server sends is stored unchecked, with
     * stateDetails below holding text beside it.
     */
    @SerializedName("state-open")
    private Integer stateOpen;

    @SerializedName("state-details")
    private String stateDetails;

    @SerializedName("price-ref")
    private String priceRef;

    /**
     * Boxed coordinates: a hike without a position yields null for each, so check before unboxing
     * into double.
     */
    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    /**
     * Read as an Integer, not a boolean, so a JSON true or false here makes Gson throw.
     */
    @SerializedName("mhikes-certificated")
    private Integer mhikesCertificated;

    @SerializedName("download-url")
    private String downloadUrl;

    /**
     * Gson fills each Entity here from JSON and ignores its Simple XML annotations, mapping by the
     * Entity field names, which carry no SerializedName.
     */
    @SerializedName("ancestor-entities")
    private List<Entity> ancestorEntities = new ArrayList<Entity>();

    /**
     * The Java name drops the trailing digit of the key; the key must stay as written for the list
     * to fill.
     */
    @SerializedName("parent-entities1")
    private List<Entity> parentEntities = new ArrayList<Entity>();

    /**
     * No SerializedName, so Gson reads this only from a key spelled exactly marketing; renaming
     * the field changes the key it reads.
     */
    private Marketing marketing;

    /**
     * Distinct from reference below and, like hasNewVersion, mapped by its field name; the
     * primitive flag stays false whenever its key is missing.
     */
    private String ref;
    private boolean hasNewVersion;

    @SerializedName("reference")
    private String reference;

    @SerializedName("duration-min")
    private Integer durationMin;

    @SerializedName("duration-max")
    private Integer durationMax;

    @SerializedName("parent-hike")
    private String parentHike;

    @SerializedName("lang")
    private String lang;

    /**
     * Also an Integer rather than a boolean, so code testing circularity must compare values and
     * handle null.
     */
    @SerializedName("is-circular")
    private Integer isCircular;

    /**
     * Unlike the hyphenated keys above, this key is camel case and matches the field name.
     */
    @SerializedName("downloadingTexts")
    private List<String> downloadingTexts = new ArrayList<String>();





    /**
     * Returns the live list, not a copy, so callers adding texts change this object; the same
     * holds for every list getter here.
     */
    public List<String> getDownloadingTexts() {
        return downloadingTexts;
    }

    /**
     * Stores the given list as is, so later changes by the caller show through; null is accepted.
     */
    public void setDownloadingTexts(List<String> downloadingTexts) {
        this.downloadingTexts = downloadingTexts;
    }

    public Integer getNegativeHeightDifference() {
        return negativeHeightDifference;
    }

    public void setNegativeHeightDifference(Integer negativeHeightDifference) {
        this.negativeHeightDifference = negativeHeightDifference;
    }

    public Integer getMhikesCertificated() {
        return mhikesCertificated;
    }

    public void setMhikesCertificated(Integer mhikesCertificated) {
        this.mhikesCertificated = mhikesCertificated;
    }

    public List<Entity> getAncestorEntities() {
        return ancestorEntities;
    }

    public void setAncestorEntities(List<Entity> ancestorEntities) {
        this.ancestorEntities = ancestorEntities;
    }

    public List<Entity> getParentEntities() {
        return parentEntities;
    }

    public void setParentEntities(List<Entity> parentEntities) {
        this.parentEntities = parentEntities;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTypePrecision() {
        return typePrecision;
    }

    public void setTypePrecision(String typePrecision) {
        this.typePrecision = typePrecision;
    }

    public String getPlaceStart() {
        return placeStart;
    }

    public void setPlaceStart(String placeStart) {
        this.placeStart = placeStart;
    }

    public String getPlaceArrival() {
        return placeArrival;
    }

    public void setPlaceArrival(String placeArrival) {
        this.placeArrival = placeArrival;
    }

    public Integer getStateOpen() {
        return stateOpen;
    }

    public void setStateOpen(Integer stateOpen) {
        this.stateOpen = stateOpen;
    }

    public String getStateDetails() {
        return stateDetails;
    }

    public void setStateDetails(String stateDetails) {
        this.stateDetails = stateDetails;
    }

    public Integer getDurationMin() {
        return durationMin;
    }

    public void setDurationMin(Integer durationMin) {
        this.durationMin = durationMin;
    }

    public Integer getDurationMax() {
        return durationMax;
    }

    public void setDurationMax(Integer durationMax) {
        this.durationMax = durationMax;
    }

    public String getParentHike() {
        return parentHike;
    }

    public void setParentHike(String parentHike) {
        this.parentHike = parentHike;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Integer getIsCircular() {
        return isCircular;
    }

    public void setIsCircular(Integer isCircular) {
        this.isCircular = isCircular;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }

    public void setMarketing(Marketing marketing) {
        this.marketing = marketing;
    }

    public Marketing getMarketing() {
        return marketing;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setPartners(List<Partners> partners) {
        this.partners = partners;
    }

    public List<Partners> getPartners() {
        return partners;
    }



    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The typeId
     */
    public Integer getTypeId() {
        return typeId;
    }

    /**
     *
     * @param typeId
     * The type-id
     */
    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    /**
     *
     * @return
     * The authorId
     */
    public Integer getAuthorId() {
        return authorId;
    }

    /**
     *
     * @param authorId
     * The author-id
     */
    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    /**
     *
     * @return
     * The author
     */
    public String getAuthor() {
        return author;
    }

    /**
     *
     * @param author
     * The author
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     *
     * @return
     * The pictureUrl
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     *
     * @param pictureUrl
     * The picture-url
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     *
     * @return
     * The lengthInMeters
     */
    public Integer getLengthInMeters() {
        return lengthInMeters;
    }

    /**
     *
     * @param lengthInMeters
     * The length-in-meters
     */
    public void setLengthInMeters(Integer lengthInMeters) {
        this.lengthInMeters = lengthInMeters;
    }

    /**
     *
     * @return
     * The durationInMinutes
     */
    public Integer getDurationInMinutes() {
        return durationInMinutes;
    }

    /**
     *
     * @param durationInMinutes
     * The duration-in-minutes
     */
    public void setDurationInMinutes(Integer durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    /**
     *
     *
     * @return
     * The difficultyId
     */
    public Integer getDifficultyId() {
        return difficultyId;
    }

    /**
     *
     * @param difficultyId
     * The difficulty-id
     */
    public void setDifficultyId(Integer difficultyId) {
        this.difficultyId = difficultyId;
    }

    /**
     *
     * @return
     * The note
     */
    public Integer getNote() {
        return note;
    }

    /**
     *
     * @param note
     * The note
     */
    public void setNote(Integer note) {
        this.note = note;
    }

    /**
     *
     * @return
     * The noteNumber
     */
    public Integer getNoteNumber() {
        return noteNumber;
    }

    /**
     *
     * @param noteNumber
     * The note-number
     */
    public void setNoteNumber(Integer noteNumber) {
        this.noteNumber = noteNumber;
    }

    /**
     *
     * @return
     * The timestamp
     */
    public Integer getTimestamp() {
        return timestamp;
    }

    /**
     *
     * @param timestamp
     * The timestamp
     */
    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The  heightDifference
     */
    public Integer getHeightDifference() {
        return heightDifference;
    }

    /**
     *
     * @param heightDifference
     * The height-difference
     */
    public void setHeightDifference(Integer heightDifference) {
        this.heightDifference = heightDifference;
    }

    /**
     *
     * @return
     * The climax
     */
    public Integer getClimax() {
        return climax;
    }

    /**
     *
     * @param climax
     * The climax
     */
    public void setClimax(Integer climax) {
        this.climax = climax;
    }

    /**
     *
     * @return
     * The criteria
     */
    public List<Integer> getCriteria() {
        return criteria;
    }

    /**
     *
     * @param criteria
     * The criteria
     */
    public void setCriteria(List<Integer> criteria) {
        this.criteria = criteria;
    }


    /**
     *
     * @return
     * The visibility
     */
    public String getVisibility() {
        return visibility;
    }

    /**
     *
     * @param visibility
     * The visibility
     */
    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     *
     * @return
     * The priceRef
     */
    public String getPriceRef() {
        return priceRef;
    }

    /**
     *
     * @param priceRef
     * The price-ref
     */
    public void setPriceRef(String priceRef) {
        this.priceRef = priceRef;
    }

    /**
     *
     * @return
     * The latitude
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     *
     * @param latitude
     * The latitude
     */
    public void setLatitude(Double latitude) {
        // Setters do no range checks: any latitude or longitude, including NaN, is stored as
        // given.
        this.latitude = latitude;

    }

    /**
     *
     * @return
     * The longitude
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     *
     * @param longitude
     * The longitude
     */
    public void setLongitude(Double longitude) {

        this.longitude = longitude;
    }




    /**
     *
     * @return
     * The downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     *
     * @param downloadUrl
     * The download-url
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Reads the annotated reference key, whereas getRef returns the unannotated ref field; the two
     * are never synchronized.
     */
    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Reports equality for any argument, null included, so any code ordering through this method
     * sees every hike as tied; no field plays a part.
     */
    @Override
    public int compareTo(HikePresentation hikePresentation) {
        return 0;
    }



    @Override public String toString()
    {
        // Prints every field on its own line and quotes most string values; nested partners,
        // entities and marketing appear through their own toString, and Entity output starts with
        // a newline, so lists spread over many lines.
        return "ClosestHike{" + "\n marketing=" + marketing + "\n" +
                ", ref='" + ref + "'\n" +
                ", hasNewVersion=" + hasNewVersion + "\n" +
                ", reference='" + reference + "'\n" +
                ", name='" + name + "'\n" +
                ", typeId=" + typeId + "\n" +
                ", authorId=" + authorId + "\n" +
                ", author='" + author + "'\n" +
                ", pictureUrl='" + pictureUrl + "'\n" +
                ", lengthInMeters=" + lengthInMeters + "\n" +
                ", durationInMinutes=" + durationInMinutes + "\n" +
                ", difficultyId=" + difficultyId + "\n" +
                ", note=" + note + "\n" +
                ", noteNumber=" + noteNumber + "\n" +
                ", timestamp=" + timestamp + "\n" +
                ", description='" + description + "'\n" +
                ", heightDifference=" + heightDifference + "\n" +
                ", negativeHeightDifference=" + negativeHeightDifference + "\n" +
                ", climax=" + climax + "\n" +
                ", criteria=" + criteria + "\n" +
                ", partners=" + partners + "\n" +
                ", visibility='" + visibility + "'\n" +
                ", priceRef='" + priceRef + "'\n" +
                ", latitude=" + latitude + "\n" +
                ", longitude=" + longitude + "\n" +
                ", mhikesCertificated=" +mhikesCertificated + "\n" +
                ", downloadUrl='" + downloadUrl + "'\n" +
                ", ancestorEntities=" + ancestorEntities + "\n" +
                ", parentEntities=" + parentEntities + "\n" +
                ", number=" + number + "\n" +
                ", typePrecision='" + typePrecision + "'\n" +
                ", placeStart='" + placeStart + "'\n" +
                ", placeArrival='" + placeArrival + "'\n" +
                ", stateOpen=" + stateOpen + "\n" +
                ", stateDetails='" + stateDetails + "'\n" +
                ", durationMin=" + durationMin + "\n" +
                ", durationMax=" + durationMax + "\n" +
                ", parentHike='" + parentHike + "'\n" +
                ", lang='" + lang + "'\n" +
                ", isCircular=" + isCircular + "\n" +
                ", downloadingTexts=" + downloadingTexts + "}";
    }

}
