/*
 * Holds one hike record read from JSON. Gson fills each field from the key named in its
 * @SerializedName annotation, or from the field name where there is none, and the getters and
 * setters pass values through unchanged. An instance can move between Android components as a
 * Parcelable or through Java serialization. On the Parcel path, the Parcel constructor must read
 * values back in exactly the order writeToParcel writes them. Only the String fields,
 * hasNewVersion and four of the five lists go into the Parcel, so a copy rebuilt from a Parcel
 * holds null for every numeric field and for marketing, and an empty criteria list.
 */
package com.cytavio.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers two separate copy paths. Java serialization covers every non-transient field, including
 * the numeric ones and marketing, provided their runtime types are serializable. The Parcelable
 * path covers only the 22 values that writeToParcel writes.
 */
public class HikePresentation implements Comparable<HikePresentation>, Serializable, Parcelable {
    private Marketing marketing;

    /**
     * Read by Gson from the key ref, and the first value in the Parcel layout.
     */
    private String ref;

    /**
     * A primitive, so it stays false when the JSON has no hasNewVersion key. In the Parcel it
     * travels as a single byte.
     */
    private boolean hasNewVersion;

    @SerializedName("name")
    private String name;

    /**
     * A boxed Integer like the other numeric fields, so a missing key leaves null rather than 0.
     * Code that unboxes it into an int must check for null first.
     */
    @SerializedName("author-id")
    private Integer authorId;

    @SerializedName("author")
    private String author;

    @SerializedName("picture-url")
    private String pictureUrl;

    @SerializedName("length-in-meters")
    private Integer lengthInMeters;

    @SerializedName("duration-in-minutes")
    private Integer durationInMinutes;

    @SerializedName("difficulty-id")
    private Integer difficultyId;

    @SerializedName("note")
    private Integer note;

    @SerializedName("note-number")
    private Integer noteNumber;

    @SerializedName("timestamp")
    private Integer timestamp;

    @SerializedName("description")
    private String description;

    @SerializedName("height-difference")
    private Integer heightDifference;

    @SerializedName("negative-height-difference")
    private Integer negativeHeightDifference;

    @SerializedName("climax")
    private Integer climax;

    /**
     * The initializer supplies an empty list when Gson finds no criteria key. Criteria is not
     * parceled, and instance initializers also run for the Parcel constructor, so after a Parcel
     * round trip this is again an empty list rather than the original values.
     */
    @SerializedName("criteria")
    private List<Integer> criteria = new ArrayList<Integer>();

    /**
     * Parceled with writeTypedList and Partners.CREATOR, which requires Partners to implement
     * Parcelable for this class to compile.
     */
    @SerializedName("partners")
    private List<Partners> partners = new ArrayList<Partners>();

    @SerializedName("visibility")
    private String visibility;

    @SerializedName("price-ref")
    private String priceRef;

    /**
     * A Double, null when the key is absent. Like longitude it is left out of the Parcel and comes
     * back null on an unparceled copy.
     */
    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("mhikes-certificated")
    private Integer mhikesCertificated;

    @SerializedName("download-url")
    private String downloadUrl;

    @SerializedName("ancestor-entities")
    private List<String> ancestorEntities = new ArrayList<String>();

    /**
     * Filled from the JSON key parent-entities1, with the trailing 1.
     */
    @SerializedName("parent-entities1")
    private List<String> parentEntities = new ArrayList<String>();

    @SerializedName("number")
    private String number;

    /**
     * Filled from the key type-precision-id, while typeId further down reads sub-type-id.
     * getSubTypeId therefore returns the type-precision-id value.
     */
    @SerializedName("type-precision-id")
    private Integer subTypeId;

    @SerializedName("type-precision")
    private String typePrecision;

    @SerializedName("place-start")
    private String placeStart;

    @SerializedName("place-arrival")
    private String placeArrival;

    @SerializedName("state-open")
    private Integer stateOpen;

    @SerializedName("state-details")
    private String stateDetails;

    @SerializedName("duration-min")
    private Integer durationMin;

    @SerializedName("duration-max")
    private Integer durationMax;

    @SerializedName("parent-hike")
    private String parentHike;

    @SerializedName("lang")
    private String lang;

    /**
     * getTypeId returns the value of the sub-type-id key.
     */
    @SerializedName("sub-type-id")
    private Integer typeId;

    /**
     * Kept as the Integer that the JSON supplies rather than a boolean, so callers compare it with
     * a number and must allow for null.
     */
    @SerializedName("is-circular")
    private Integer isCircular;

    /**
     * Unlike the other keys this one is camel case, so the JSON must spell it downloadingTexts.
     */
    @SerializedName("downloadingTexts")
    private List<String>downloadingTexts = new ArrayList<String>();

    @SerializedName("web-url")
    private String webUrl;

    @SerializedName("details-url")
    private String detailsUrl;


    /**
     * Gson uses this no-argument constructor when present, so field initializers run and lists
     * absent from the JSON stay empty instead of null.
     */
    public HikePresentation() {}

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Parcel values carry no names,
     * so each read here must sit at the same position as its write; shifting one read assigns
     * every later value to the wrong field. Fields that are never read keep their defaults.
     */
    protected HikePresentation(Parcel in) {
        ref = in.readString();
        // Reads back the byte written for hasNewVersion; any non-zero value counts as true.
        hasNewVersion = in.readByte() != 0;
        name = in.readString();
        author = in.readString();
        pictureUrl = in.readString();
        description = in.readString();
        // Yields null when the writer passed a null list, so partners can be null after
        // unparceling even though the field starts as an empty list.
        partners = in.createTypedArrayList(Partners.CREATOR);
        visibility = in.readString();
        priceRef = in.readString();
        downloadUrl = in.readString();
        // createStringArrayList likewise returns null when null was written, here and for
        // parentEntities and downloadingTexts.
        ancestorEntities = in.createStringArrayList();
        parentEntities = in.createStringArrayList();
        number = in.readString();
        typePrecision = in.readString();
        placeStart = in.readString();
        placeArrival = in.readString();
        stateDetails = in.readString();
        parentHike = in.readString();
        lang = in.readString();
        downloadingTexts = in.createStringArrayList();
        webUrl = in.readString();
        detailsUrl = in.readString();

    }


    /**
     * Android looks up this static CREATOR field to rebuild instances of a Parcelable, and it
     * delegates to the Parcel constructor.
     */
    public static final Creator<HikePresentation> CREATOR = new Creator<HikePresentation>() {
        @Override
        public HikePresentation createFromParcel(Parcel in) {
            return new HikePresentation(in);
        }

        @Override
        public HikePresentation[] newArray(int size) {
            return new HikePresentation[size];
        }
    };


    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    /**
     * Returns the list held by this object, so changes a caller makes to it show up here and in
     * any later writeToParcel.
     */
    public List<String> getAncestorEntities() {
        return ancestorEntities;
    }

    /**
     * Stores the given reference as is. A null stored here is written to a Parcel as a null list
     * and read back as null.
     */
    public void setAncestorEntities(List<String> ancestorEntities) {
        this.ancestorEntities = ancestorEntities;
    }

    public List<String> getDownloadingTexts() {
        return downloadingTexts;
    }

    public void setDownloadingTexts(List<String> downloadingTexts) {
        this.downloadingTexts = downloadingTexts;
    }

    public Integer getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(Integer subTypeId) {
        this.subTypeId = subTypeId;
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

    public List<String> getParentEntities() {
        return parentEntities;
    }

    public void setParentEntities(List<String> parentEntities) {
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

    public void setRef(String ref){
        this.ref =ref;
    }

    public String getRef(){
        return this.ref;
    }

    public void setMarketing(Marketing marketing){
        this.marketing = marketing;
    }

    public Marketing getMarketing(){ return marketing; }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setPartners(List<Partners> partners){
        this.partners = partners;
    }

    public List<Partners> getPartners(){
        return partners;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public Integer getLengthInMeters() {
        return lengthInMeters;
    }

    public void setLengthInMeters(Integer lengthInMeters) {
        this.lengthInMeters = lengthInMeters;
    }

    public Integer getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(Integer durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public Integer getDifficultyId() {
        return difficultyId;
    }

    public void setDifficultyId(Integer difficultyId) {
        this.difficultyId = difficultyId;
    }

    public Integer getNote() {
        return note;
    }

    public void setNote(Integer note) {
        this.note = note;
    }

    public Integer getNoteNumber() {
        return noteNumber;
    }

    public void setNoteNumber(Integer noteNumber) {
        this.noteNumber = noteNumber;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getHeightDifference() {
        return heightDifference;
    }

    public void setHeightDifference(Integer heightDifference) {
        this.heightDifference = heightDifference;
    }

    public Integer getClimax() {
        return climax;
    }

    public void setClimax(Integer climax) {
        this.climax = climax;
    }

    public List<Integer> getCriteria() {
        return criteria;
    }

    public void setCriteria(List<Integer> criteria) {
        this.criteria = criteria;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getPriceRef() {
        return priceRef;
    }

    public void setPriceRef(String priceRef) {
        this.priceRef = priceRef;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Returns 0 for every pair, so all instances rank equal; a stable sort such as
     * Collections.sort leaves a list in its existing order.
     */
    @Override
    public int compareTo(HikePresentation another) {
        return 0;
    }

    /**
     * Prints one field per line for logging. webUrl and subTypeId do not appear in the output.
     */
    @Override
    public String toString() {
        return "HikePresentation{" + "\n" +
                " marketing=" + marketing

                + "\n, ref='" + ref + '\'' +
                "\n, hasNewVersion=" + hasNewVersion +
                "\n, name='" + name + '\'' +
                "\n, typeId=" + typeId +
                "\n, authorId=" + authorId +
                "\n, author='" + author + '\'' +
                "\n, pictureUrl='" + pictureUrl + '\'' +
                "\n, lengthInMeters=" + lengthInMeters +
                "\n, durationInMinutes=" + durationInMinutes +
                "\n, difficultyId=" + difficultyId +
                "\n, note=" + note +
                "\n, noteNumber=" + noteNumber +
                "\n, timestamp=" + timestamp +
                "\n, description='" + description + '\'' +
                "\n, heightDifference=" + heightDifference +
                "\n, negativeHeightDifference=" + negativeHeightDifference +
                "\n, climax=" + climax + "" +
                "\n, criteria=" + criteria +
                "\n, partners=" + partners +
                "\n, visibility='" + visibility + '\'' +
                "\n, priceRef='" + priceRef + '\'' +
                "\n, latitude=" + latitude +
                "\n, longitude=" + longitude +
                "\n, mhikesCertificated=" + mhikesCertificated +
                "\n, downloadUrl='" + downloadUrl + '\'' +
                "\n, ancestorEntities=" + ancestorEntities +
                "\n, parentEntities=" + parentEntities +
                "\n, number=" + number +
                "\n, typePrecision='" + typePrecision + '\'' +
                "\n, placeStart='" + placeStart + '\'' +
                "\n, placeArrival='" + placeArrival + '\'' +
                "\n, stateOpen=" + stateOpen +
                "\n, stateDetails='" + stateDetails + '\'' +
                "\n, durationMin=" + durationMin +
                "\n, durationMax=" + durationMax +
                "\n, parentHike='" + parentHike + '\'' +
                "\n, lang='" + lang + '\'' +
                "\n, isCircular=" + isCircular +
                "\n, downloadingTexts=" + downloadingTexts +
                "\n, detailsUrl='" + detailsUrl + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the written contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout that the Parcel constructor reads back: 22 values in a fixed order, with
     * the flags argument i unused. A new parceled field must be written here and read at the same
     * position there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ref);
        // Encodes true as 1 and false as 0, matching the != 0 test on read.
        parcel.writeByte((byte) (hasNewVersion ? 1 : 0));
        parcel.writeString(name);
        parcel.writeString(author);
        parcel.writeString(pictureUrl);
        parcel.writeString(description);
        // Writes a count followed by each Partners entry's own parcel output, or a -1 marker when
        // the list is null.
        parcel.writeTypedList(partners);
        parcel.writeString(visibility);
        parcel.writeString(priceRef);
        parcel.writeString(downloadUrl);
        parcel.writeStringList(ancestorEntities);
        parcel.writeStringList(parentEntities);
        parcel.writeString(number);
        parcel.writeString(typePrecision);
        parcel.writeString(placeStart);
        parcel.writeString(placeArrival);
        parcel.writeString(stateDetails);
        parcel.writeString(parentHike);
        parcel.writeString(lang);
        parcel.writeStringList(downloadingTexts);
        parcel.writeString(webUrl);
        parcel.writeString(detailsUrl);

    }



}
