/*
 * Gson model of a hike record: numeric stats such as toughness, duration and height values,
 * translations, geometry, pictures and many loosely typed fields, each bound to a JSON key by
 * @SerializedName. The constructor fills only six fields; the rest stay null until a setter runs
 * or Gson fills them. HikeModel nests one instance under the key hike. Numeric fields are boxed
 * Integers, so a missing key reads back as null rather than 0, and with Gson's default settings
 * null fields are left out when serializing.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Hike {
    /**
     * Holds the list passed in, not a copy, so later changes to that list show up in the
     * serialized output.
     */
    @Expose
    @SerializedName("translations")
    private ArrayList<Translation> translations;
    @Expose
    @SerializedName("heightDifferenceNegative")
    private Integer heightDifferenceNegative;
    @Expose
    @SerializedName("heightDifference")
    private Integer heightDifference;
    /**
     * Duration is a whole number of minutes, e.g. 2 h 30 is stored as 150.
     */
    @Expose
    @SerializedName("durationInMinutes")
    private Integer durationInMinutes;
    @Expose
    @SerializedName("toughness")
    private Integer toughness;
    /**
     * Typed as List<Object>, so Gson reads each element as a generic map, list, string, number or
     * boolean rather than a model class such as PartnersItem.
     */
    @Expose
    @SerializedName("partners")
    private List<Object> partners = null;
    @Expose
    @SerializedName("pois")
    private List<Object> pois = null;
    /**
     * Geometry is serialized as a nested object under the geojson key.
     */
    @Expose
    @SerializedName("geojson")
    private Geojson geojson;
    /**
     * Object fields accept any JSON shape; a JSON number read into one becomes a Double, e.g. 3
     * reads back as 3.0.
     */
    @Expose
    @SerializedName("url")
    private Object url;
    @Expose
    @SerializedName("linkedPdf")
    private Object linkedPdf;
    @Expose
    @SerializedName("entityArrival")
    private String entityArrival;
    @Expose
    @SerializedName("entityStart")
    private String entityStart;
    @Expose
    @SerializedName("subtype")
    private Integer subtype;
    /**
     * State is free text; nothing here restricts its values.
     */
    @Expose
    @SerializedName("state")
    private String state;
    /**
     * Held as an Integer, not a boolean, so the JSON must carry a number here; a JSON true or
     * false fails to parse.
     */
    @Expose
    @SerializedName("isCircular")
    private Integer isCircular;
    @Expose
    @SerializedName("open")
    private Integer open;
    @Expose
    @SerializedName("number")
    private String number;
    @Expose
    @SerializedName("mhikesCertificated")
    private Integer mhikesCertificated;
    @Expose
    @SerializedName("manualNote")
    private Integer manualNote;
    @Expose
    @SerializedName("note")
    private Integer note;
    /**
     * Zoom limits are strings, so Gson writes them quoted, e.g. "14" rather than 14, and a numeric
     * JSON value is read as its text.
     */
    @Expose
    @SerializedName("zoomMax")
    private String zoomMax;
    @Expose
    @SerializedName("zoomMin")
    private String zoomMin;
    @Expose
    @SerializedName("criterias")
    private Object criterias;
    @Expose
    @SerializedName("climax")
    private Object climax;
    @Expose
    @SerializedName("minimumDuration")
    private Object minimumDuration;
    /**
     * Price is a string, so no numeric formatting or rounding is applied.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("author")
    private Integer author;
    @Expose
    @SerializedName("entityId")
    private String entityId;
    @Expose
    @SerializedName("externalId")
    private Object externalId;
    /**
     * String id, unlike PartnersItem whose id is an int.
     */
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * picture and pictureList are separate keys, set independently; the constructor touches
     * neither.
     */
    @Expose
    @SerializedName("picture")
    private Picture picture;
    @Expose
    @SerializedName("pictureList")
    private PictureList pictureList;
    /**
     * type is set by the constructor while subtype, a separate Integer key, is not.
     */
    @Expose
    @SerializedName("type")
    private Integer type;

    /**
     * Takes heightDifference before heightDifferenceNegative and toughness first, an order that
     * differs from the field order above, so check argument positions when calling it.
     */
    public Hike(Integer toughness, Integer durationInMinutes, Integer heightDifference,
                Integer heightDifferenceNegative, ArrayList<Translation> translations,
                Integer type) {
        this.toughness = toughness;
        this.durationInMinutes = durationInMinutes;
        this.heightDifference = heightDifference;
        this.heightDifferenceNegative = heightDifferenceNegative;
        this.translations = translations;
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Picture getPicture() {
        return picture;
    }

    public PictureList getPictureList() {
        return pictureList;
    }

    public void setPictureList(PictureList pictureList) {
        this.pictureList = pictureList;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getExternalId() {
        return externalId;
    }

    public void setExternalId(Object externalId) {
        this.externalId = externalId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Integer getAuthor() {
        return author;
    }

    public void setAuthor(Integer author) {
        this.author = author;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getToughness() {
        return toughness;
    }

    public void setToughness(Integer toughness) {
        this.toughness = toughness;
    }

    public Integer getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(Integer durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public Object getMinimumDuration() {
        return minimumDuration;
    }

    public void setMinimumDuration(Object minimumDuration) {
        this.minimumDuration = minimumDuration;
    }

    public Integer getHeightDifference() {
        return heightDifference;
    }

    public void setHeightDifference(Integer heightDifference) {
        this.heightDifference = heightDifference;
    }

    public Integer getHeightDifferenceNegative() {
        return heightDifferenceNegative;
    }

    public void setHeightDifferenceNegative(Integer heightDifferenceNegative) {
        this.heightDifferenceNegative = heightDifferenceNegative;
    }

    public Object getClimax() {
        return climax;
    }

    public void setClimax(Object climax) {
        this.climax = climax;
    }

    public Object getCriterias() {
        return criterias;
    }

    public void setCriterias(Object criterias) {
        this.criterias = criterias;
    }

    public String getZoomMin() {
        return zoomMin;
    }

    public void setZoomMin(String zoomMin) {
        this.zoomMin = zoomMin;
    }

    public String getZoomMax() {
        return zoomMax;
    }

    public void setZoomMax(String zoomMax) {
        this.zoomMax = zoomMax;
    }

    public Integer getNote() {
        return note;
    }

    public void setNote(Integer note) {
        this.note = note;
    }

    public Integer getManualNote() {
        return manualNote;
    }

    public void setManualNote(Integer manualNote) {
        this.manualNote = manualNote;
    }

    public Integer getMhikesCertificated() {
        return mhikesCertificated;
    }

    public void setMhikesCertificated(Integer mhikesCertificated) {
        this.mhikesCertificated = mhikesCertificated;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Integer getOpen() {
        return open;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public Integer getIsCircular() {
        return isCircular;
    }

    public void setIsCircular(Integer isCircular) {
        this.isCircular = isCircular;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public String getEntityStart() {
        return entityStart;
    }

    public void setEntityStart(String entityStart) {
        this.entityStart = entityStart;
    }

    public String getEntityArrival() {
        return entityArrival;
    }

    public void setEntityArrival(String entityArrival) {
        this.entityArrival = entityArrival;
    }

    public Object getLinkedPdf() {
        return linkedPdf;
    }

    public void setLinkedPdf(Object linkedPdf) {
        this.linkedPdf = linkedPdf;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so changes by the caller alter this hike.
     */
    public ArrayList<Translation> getTranslations() {
        return translations;
    }

    public void setTranslations(ArrayList<Translation> translations) {
        this.translations = translations;
    }

    /**
     * Null unless set or present in parsed JSON, since the constructor leaves it unset.
     */
    public List<Object> getPois() {
        return pois;
    }

    public void setPois(List<Object> pois) {
        this.pois = pois;
    }

    public List<Object> getPartners() {
        return partners;
    }

    public void setPartners(List<Object> partners) {
        this.partners = partners;
    }

    public Geojson getGeojson() {
        return geojson;
    }

    public void setGeojson(Geojson geojson) {
        this.geojson = geojson;
    }

}
