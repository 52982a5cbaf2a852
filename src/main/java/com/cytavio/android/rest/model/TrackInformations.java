/*
 * Simple XML maps a track description with root "xml" onto this class. strict=false skips unknown
 * elements, but every @Element without required=false must be present or reading fails. urlInfo,
 * the two thumbnail URLs, the partners list and marketing carry no annotation, so the parser never
 * fills them; only their setters do. length and heightDifference each have two setters. compareTo
 * orders tracks by massif and then by name, so lists of them can be sorted directly. The public
 * fields can be assigned without going through their setters.
 */
package com.cytavio.android.rest.model;

import com.cytavio.android.navigation.model.GeoPoint;
import com.cytavio.android.navigation.model.TrackBounds;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "xml", strict = false)
public class TrackInformations implements Comparable<TrackInformations> {

    /**
     * There are nine required elements: ref, version, massif, gen-timestamp, timestamp, name,
     * duration, start-geo and end-geo. If any one is missing, the whole document fails to
     * deserialize.
     */
    @Element(name = "ref")
    private String ref;

    /**
     * tarif is optional and stays null when its element is missing.
     */
    @Element(name = "tarif", required = false)
    private String tarif;

    @Element(name = "version")
    private int version;

    @Element(name = "massif")
    private String massif;

    @Element(name = "gen-timestamp")
    private long genTimestamp;

    /**
     * priceReference is public, so callers can read or write it directly as well as through its
     * accessors.
     */
    @Element(name = "price-reference", required = false)
    public String priceReference;

    @Element(name = "timestamp")
    private long timestamp;

    @Element(name = "name")
    private String name;

    /**
     * length and lengthInMeters are separate optional elements. A missing one stays 0, so 0 cannot
     * be told apart from an absent value.
     */
    @Element(name = "length", required = false)
    private long length;

    @Element(name = "length-in-meters", required = false)
    public long lengthInMeters;

    /**
     * durationInMinutes is optional, while duration is required. The two are read from different
     * elements and never derived from each other.
     */
    @Element(name = "duration-in-minutes", required = false)
    public int durationInMinutes;

    @Element(name = "duration")
    private int duration;

    /**
     * startGeo and endGeo are nested elements parsed into GeoPoint, so GeoPoint needs its own
     * Simple XML mapping. Both are required.
     */
    @Element(name = "start-geo")
    private GeoPoint startGeo;

    @Element(name = "end-geo")
    private GeoPoint endGeo;

    @Element(name = "type", required = false)
    private String type;

    /**
     * subType is bound to "type-precision-id" and typeId to "sub-type-id". When matching XML to
     * getters, follow these annotations, not the field names. Both are Integer, so a missing
     * element leaves null rather than 0.
     */
    @Element(name = "type-precision-id", required = false)
    private Integer subType;

    @Element(name = "sub-type-id", required = false)
    private Integer typeId;

    @Element(name = "level", required = false)
    private String level;

    /**
     * levelId, difficulty, climax, heightDifference, noteNumber, note and author_id are optional
     * primitive ints. Each falls back to 0 when its element is absent.
     */
    @Element(name = "level-id", required = false)
    private int levelId;

    /**
     * trackBounds is an optional nested element. It is null when the element is missing, so check
     * for null before using it.
     */
    @Element(name = "track-bounds", required = false)
    private TrackBounds trackBounds;

    @Element(name = "description", required = false)
    private String description;

    @Element(name = "long-description", required = false)
    private String longDescription;

    @Element(name = "map", required = false)
    private String map;

    @Element(name = "visibility", required = false)
    private String visibility;

    /**
     * difficulty is read from "difficulty-id" and is public, so it can also be written without
     * setDifficulty.
     */
    @Element(name = "difficulty-id", required = false)
    public int difficulty;

    @Element(name = "climax", required = false)
    private int climax;

    @Element(name = "height-difference", required = false)
    private int heightDifference;

    @Element(name = "criteria", required = false)
    private String criteria;

    @Element(name = "note-number", required = false)
    private int noteNumber;

    @Element(name = "note", required = false)
    private int note;

    /**
     * longitude and latitude are optional doubles. When missing they fall back to 0.0, which is
     * itself a valid coordinate.
     */
    @Element(name = "longitude", required = false)
    public double longitude;

    @Element(name = "latitude", required = false)
    public double latitude;

    @Element(name = "date", required = false)
    private String date;

    /**
     * number is kept as a String, so leading zeros and non-digit characters in the element survive
     * as they are.
     */
    @Element(name = "number", required = false)
    private String number; 

    @Element(name = "author-id", required = false)
    private int author_id;

    @Element(name = "author", required = false)
    private String author;

    /**
     * downloadUrl and detailsUrl are public optional strings and stay null when their elements are
     * missing.
     */
    @Element(name = "download-url", required = false)
    public String downloadUrl;

    /**
     * urlInfo, urlImageThmub, urlImageThmubList, AllPartners and marketing have no Simple XML
     * annotation. Parsing leaves them null, and only their setters ever fill them.
     */
    private String urlInfo;
    private String urlImageThmub;
    private String urlImageThmubList;
    private List<Partners> AllPartners;
    @Element(name = "details-url", required = false)
    public String detailsUrl;
    @Element(name = "reference", required = false)
    private String reference;


    private Marketing marketing;

    /**
     * Returns null when "type-precision-id" was absent. Assigning the result to an int unboxes it
     * and throws NullPointerException in that case.
     */
    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    /**
     * Compares massif first and name second, both with String.compareTo, which is case-sensitive
     * and lexicographic. For example, massif "Alps" against "Jura" gives a negative result
     * whatever the names are. Two tracks both in "Alps" and named "Beta" and "Alpha" give a
     * positive result, so "Alpha" sorts first. A null massif on either track, or a null name when
     * the massifs are equal, throws NullPointerException. Tracks read from XML always have both,
     * because the two elements are required.
     */
    @Override
    public int compareTo(TrackInformations another) {
        if (massif.equals(another.massif)) {
            return name.compareTo(another.name);
        }
        return massif.compareTo(another.massif);
    }

    public void setUrlImageThmubList(String urlImageThmubList) {
        this.urlImageThmubList = urlImageThmubList;
    }

    /**
     * setHeightDifference and setHeight_difference both write heightDifference, so either spelling
     * has the same effect.
     */
    public void setHeightDifference(int heightDifference) {
        this.heightDifference = heightDifference;
    }

    public String getUrlImageThmubList() {
        return urlImageThmubList;
    }

    public void setMarketing(Marketing marketing) {
        this.marketing = marketing;
    }

    public Marketing getMarketing() {
        return marketing;
    }


    public String getReference() {
        return reference;
    }
    public void setReference(String reference) {
        this.reference = reference;
    }
    /**
     * setLength and setLenght both write the same length field, and getLength and getLenght both
     * read it.
     */
    public void setLength(long length) {
        this.length = length;
    }
    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPartners.
     */
    public void setPartners(List<Partners> AllPartners){
    	this.AllPartners = AllPartners;
    }
    /**
     * Returns null until setPartners has been called, because parsing never fills this list.
     */
    public List<Partners> getPartners(){
    	return this.AllPartners;
    }
    public long getLength() {
        return length;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTarif(String tarif) {
        this.tarif = tarif;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setMassif(String massif) {
        this.massif = massif;
    }

    public void setGenTimestamp(long genTimestamp) {
        this.genTimestamp = genTimestamp;
    }

    public void setPriceReference(String priceReference) {
        this.priceReference = priceReference;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLenght(long length) {
        this.length = length;
    }

    public void setLengthInMeters(long lengthInMeters) {
        this.lengthInMeters = lengthInMeters;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartGeo(GeoPoint startGeo) {
        this.startGeo = startGeo;
    }

    public void setEndGeo(GeoPoint endGeo) {
        this.endGeo = endGeo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setTrackBounds(TrackBounds trackBounds) {
        this.trackBounds = trackBounds;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setClimax(int climax) {
        this.climax = climax;
    }

    public void setHeight_difference(int heightDifference) {
        this.heightDifference = heightDifference;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public void setNoteNumber(int noteNumber) {
        this.noteNumber = noteNumber;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDate(String string) {
        this.date = string;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUrlInfo(String urlInfo) {
        this.urlInfo = urlInfo;
    }

    public void setUrlImageThmub(String urlImageThmub) {
        this.urlImageThmub = urlImageThmub;
    }


    //getters

    public String getRef() {
        return ref;
    }

    public String getTarif() {
        return tarif;
    }

    public int getVersion() {
        return version;
    }

    public String getMassif() {
        return massif;
    }

    public long getGenTimestamp() {
        return genTimestamp;
    }

    public String getPriceReference() {
        return priceReference;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public long getLenght() {
        return length;
    }

    public long getLengthInMeters() {
        return lengthInMeters;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public int getDuration() {
        return duration;
    }

    public GeoPoint getStartGeo() {
        return startGeo;
    }

    public GeoPoint getEndGeo() {
        return endGeo;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns null when "sub-type-id" was absent, so unboxing it to int throws
     * NullPointerException in that case.
     */
    public Integer getTypeId() {
        return typeId;
    }

    public String getLevel() {
        return level;
    }

    public int getLevelId() {
        return levelId;
    }

    public TrackBounds getTrackBounds() {
        return trackBounds;
    }

    public String getDescription() {
        return description;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getMap() {
        return map;
    }

    public String getVisibility() {
        return visibility;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getClimax() {
        return climax;
    }

    public int getHeightDifference() {
        return heightDifference;
    }

    public String getCriteria() {
        return criteria;
    }

    public int getNoteNumber() {
        return noteNumber;
    }

    public int getNote() {
        return note;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getDate() {
        return date;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUrlInfo() {
        return urlInfo;
    }

    public String getUrlImageThmub() {
        return urlImageThmub;
    }

    @Override
    public String toString() {
        // Prints most fields on one line. subType, number, reference, urlImageThmubList, the
        // partners list and marketing are left out. length is labelled "lenght" and
        // heightDifference "height_difference".
        return "TrackInformations{" +
                "ref='" + ref + '\'' +
                ", tarif='" + tarif + '\'' +
                ", version=" + version +
                ", massif='" + massif + '\'' +
                ", genTimestamp=" + genTimestamp +
                ", priceReference='" + priceReference + '\'' +
                ", timestamp=" + timestamp +
                ", name='" + name + '\'' +
                ", lenght=" + length +
                ", lengthInMeters=" + lengthInMeters +
                ", durationInMinutes='" + durationInMinutes + '\'' +
                ", duration='" + duration + '\'' +
                ", startGeo=" + startGeo +
                ", endGeo=" + endGeo +
                ", type='" + type + '\'' +
                ", typeId=" + typeId +
                ", level='" + level + '\'' +
                ", levelId=" + levelId +
                ", trackBounds=" + trackBounds +
                ", description='" + description + '\'' +
                ", longDescription='" + longDescription + '\'' +
                ", map='" + map + '\'' +
                ", visibility='" + visibility + '\'' +
                ", difficulty=" + difficulty +
                ", climax=" + climax +
                ", height_difference=" + heightDifference +
                ", criteria='" + criteria + '\'' +
                ", noteNumber=" + noteNumber +
                ", note=" + note +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", date='" + date + '\'' +
                ", author_id=" + author_id +
                ", author='" + author + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", urlInfo='" + urlInfo + '\'' +
                ", urlImageThmub='" + urlImageThmub + '\'' +
                ", detailsUrl='" + detailsUrl + '\'' +
                '}';
    }
}
