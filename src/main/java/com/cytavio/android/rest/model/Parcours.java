/*
 * Holds one hike: Simple XML fills the annotated fields from a hike element's attributes and its
 * optional parent-entities child, and ignores anything it does not map. The fields without
 * annotations are set later through setters. An attribute marked required=false leaves its field
 * at 0, false or null when absent; the other attributes must be present or parsing fails. The
 * object also travels in Android Parcels, where writeToParcel and the Parcel constructor must keep
 * the same field order. It feeds Google Maps clustering through getPosition, and station lookups
 * go through getEntities, which returns null when no parent-entities element was read.
 */
package com.cytavio.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Le bon vieux pojo qui nous permet de deserialiser les infos du parcours xml
 */
@Root(name = "hike", strict = false)
@SuppressWarnings("unused")
public class Parcours implements Comparable<Parcours>, Serializable, Parcelable, ClusterItem {
    /**
     * Required, like every attribute here without required=false, so parsing a hike element that
     * lacks it fails.
     */
    @Attribute(name = "reference")
    public String reference;

    @Attribute(name = "name")
    public String name;

    /**
     * Read from sub-type-id and returned by getType, whereas subType below is read from
     * type-precision-id.
     */
    @Attribute(name = "sub-type-id", required = false)
    public int type;

    /**
     * Backs two accessor pairs, getSubType/setSubType and getSuBType/setSuBType, which both read
     * and write this one field.
     */
    @Attribute(name = "type-precision-id", required = false)
    public int subType;

    @Attribute(name = "author")
    public String author;

    @Attribute(name = "author-id", required = false)
    public int authorId;

    @Attribute(name = "price-reference")
    public String priceReference;

    /**
     * Kept as the raw id from difficulty-id; nothing in this class maps it to a label.
     */
    @Attribute(name = "difficulty-id")
    public int difficulty;

    /**
     * Whole meters as given by the XML; nothing here converts units.
     */
    @Attribute(name = "length-in-meters")
    public int lengthInMeters;

    @Attribute(name = "duration-in-minutes")
    public int durationInMinutes;

    /**
     * Carried through the Parcel but left out of toString.
     */
    @Attribute(name = "state-open")
    public int stateOpen;

    /**
     * Kept as a long both when parsed and when parceled with writeLong and readLong.
     */
    @Attribute(name = "timestamp")
    public long timestamp;

    @Attribute(name = "visibility")
    public String visibility;

    /**
     * Together with latitude, gives the point that getPosition hands to the map clusterer.
     */
    @Attribute(name = "longitude")
    public double longitude;

    @Attribute(name = "latitude")
    public double latitude;

    /**
     * Stays 0 when the note attribute is absent; the number of ratings is held separately in
     * noteNumber, which the XML never fills.
     */
    @Attribute(name = "note", required = false)
    public int note;

    /**
     * Capitalised field name; getDescription and setDescription are its accessors.
     */
    @Attribute(name = "description", required = false)
    public String Description;

    /**
     * Private, unlike most parsed fields, so outside code goes through getClimax and setClimax.
     */
    @Attribute(name = "climax", required = false)
    private int climax;

    @Attribute(name = "picture-url")
    public String pictureUrl;

    @Attribute(name = "presentation-url")
    public String presentationUrl;

    @Attribute(name = "content-level", required = false)
    public int contentLevel;

    @Attribute(name = "download-url")
    public String downloadUrl;

    /**
     * Has no annotation, so the XML never fills it; it is set through setInfoWebUrl and is carried
     * through the Parcel.
     */
    public String infoWebUrl;

    /**
     * Has no explicit name, so Simple XML matches an attribute spelled like the field,
     * hasNewVersion; when that attribute is absent the value is false.
     */
    @Attribute(required = false)
    private boolean hasNewVersion;

    /**
     * Kept as a String, so the attribute text is stored as it appears rather than converted to a
     * number.
     */
    @Attribute(name = "number", required = false)
    private String number;

    /**
     * The only child element mapped; when it is missing this stays null, and getEntities,
     * getStation and getFullStation all allow for that.
     */
    @Element(name = "parent-entities", required = false)
    public Entities parentEntities;

    /**
     * Flag set only through setDeleting or setIsDeleting, never from the XML.
     */
    private boolean isDeleting;

    /**
     * Le type de cell dans la liste de résultat
     */
    private int cellType;

    /**
     * Les URLs des photos
     */
    public String pictureUrlList;

    /**
     * Les entités ancêtres
     */
    @Attribute(name = "ancestor-entities", required = false)
    public String ancestorEntities;

    /**
     * Le nom des entités parentes
     */
    @Attribute(name = "parent-entities-name", required = false)
    public String parentEntitiesName;

    /**
     * La zone administrative de niveau 1
     */
    @Attribute(name = "administrative_area_level_1", required = false)
    public String areaLevel1;

    /**
     * La zone administrative de niveau 2
     */
    @Attribute(name = "administrative_area_level_2", required = false)
    public String areaLevel2;

    /**
     * Optional like the two area levels; absent means null.
     */
    @Attribute(name = "country", required = false)
    public String country;

    /**
     * Le nom des entités ancêtres
     */
    @Attribute(name = "ancestor-entities-name", required = false)
    public String ancestorEntitiesName;

    /**
     * Lieux de départ et d'arrivée
     */
    @Attribute(name = "place-start", required = false)
    public String placeStart;

    /**
     * An absent attribute leaves it null, as with placeStart.
     */
    @Attribute(name = "place-arrival", required = false)
    public String placeArrival;

    /**
     * Le marketing !
     */
    private Marketing marketing;

    /**
     * Le nombre de personnes qui ont noté
     */
    private Integer noteNumber;

    /**
     * Les partenaires du parcours
     */
    private List<Partners> partners;

    /**
     * La hauteur de dénivelé
     */
    private int heightDifference;

    /**
     * Not parsed from XML; set through setDetailsUrl and written last in the Parcel.
     */
    private String detailsUrl;

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Le nom de l'entité
     */
    public String mEntityName;

    public String getmEntityName() {
        return mEntityName;
    }

    public void setmEntityName(String mEntityName) {
        this.mEntityName = mEntityName;
    }


    /**
     * La liste des critères du parcours
     */
    private List<Integer> criteria = new ArrayList<>();

    public List<Integer> getCriteria() {
        return criteria;
    }

    public void setCriteria(List<Integer> criteria) {
        this.criteria = criteria;
    }


    /**
     * Les textes liés au téléchargement
     */
    @SerializedName("downloadingTexts")
    private List<String> downloadingTexts = new ArrayList<>();

    public List<String> getDownloadingTexts() {
        return downloadingTexts;
    }

    public void setDownloadingTexts(List<String> downloadingTexts) {
        this.downloadingTexts = downloadingTexts;
    }

    /**
     * Second spelling of the subType accessors; it reads the same field as getSubType, so a change
     * through one pair is seen by the other.
     */
    public int getSuBType() {
        return subType;
    }

    public void setSuBType(int subType) {
        this.subType = subType;
    }

    public String getParentEntitiesName() {
        return parentEntitiesName;
    }

    public void setParentEntitiesName(String parentEntitiesName) {
        this.parentEntitiesName = parentEntitiesName;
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

    /**
     * Same effect as setIsDeleting further down.
     */
    public void setDeleting(boolean deleting) {
        isDeleting = deleting;
    }

    public String getAncestorEntitiesName() {
        return ancestorEntitiesName;
    }

    public void setAncestorEntitiesName(String ancestorEntitiesName) {
        this.ancestorEntitiesName = ancestorEntitiesName;
    }


    /**
     * Retourne la note de ce parcours
     */
    public int getNote() {
        return note;
    }

    /**
     * Retourne le nombre de notes pour ce parcours
     */
    public Integer getNoteNumber() {
        return noteNumber;
    }

    public void setNote(int note) {
        this.note = note;
    }

    /**
     * Boxed Integer, so the count can stay null when nothing was set; it is not written to the
     * Parcel.
     */
    public void setNoteNumber(Integer noteNumber) {
        this.noteNumber = noteNumber;
    }

    public void setMarketing(Marketing marketing) {
        this.marketing = marketing;
    }

    public Marketing getMarketing() {
        return marketing;
    }

    public int getHeightDifference() {
        return heightDifference;
    }

    public int getClimax() {
        return climax;
    }

    public void setHeightDifference(int heightDifference) {
        this.heightDifference = heightDifference;
    }

    public void setClimax(int climax) {
        this.climax = climax;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here; partners are not
     * parceled.
     */
    public void setPartners(List<Partners> partners) {
        this.partners = partners;
    }

    public List<Partners> getPartners() {
        return partners;
    }

    public int getStateOpen() {
        return stateOpen;
    }

    public void setStateOpen(int stateOpen) {
        this.stateOpen = stateOpen;
    }

    /**
     * Retourne les entités parentes
     */
    public Entities getParentEntities() {
        return parentEntities;
    }

    public void setParentEntities(Entities entities) {
        parentEntities = entities;
    }

    /**
     * Leaves every field at its default except criteria and downloadingTexts, which start as empty
     * lists from their initializers.
     */
    public Parcours() {
    }

    /**
     * Ajout des photos en list
     */
    public void setPictureUrlList(String picture_url_list) {
        pictureUrlList = picture_url_list;
    }

    /**
     * Retourne les photos du parcours
     */
    public String getPictureUrlList() {
        return pictureUrlList;
    }

    /**
     * Retourne la description
     */
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Retourne le type de la cellule pour la list view
     */
    public int getCellType() {
        return cellType;
    }

    /**
     * Définit le type de la cellule pour la list view
     */
    public void setCellType(int cell_type) {
        cellType = cell_type;
    }

    /**
     * Return the reference
     */
    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Retourne le nom du parcours
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Retourne le type du parcours
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Retourne l'id de l'auteur
     */
    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int author_id) {
        authorId = author_id;
    }

    /**
     * Retourne le nom de l'auteur
     */
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Retourne la réf prix du parcours
     */
    public String getPriceReference() {
        return priceReference;
    }

    public void setPriceReference(String price_reference) {
        priceReference = price_reference;
    }

    /**
     * Retourne la difficulté du parcours
     */
    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Retourne la longueur du parcours en mètres
     */
    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public void setLengthInMeters(int length_in_meters) {
        lengthInMeters = length_in_meters;
    }

    /**
     * Retourne la durée en minutes du parcours
     */
    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(int duration_in_minutes) {
        durationInMinutes = duration_in_minutes;
    }

    /**
     * Retourne le timestamp du parcours
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Retourne la longitude du départ
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Retourne la latitude du départ
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Retourne le visibility du parcours
     */
    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * Retourne le lien vers la première photo du parcours
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String picture_url) {
        pictureUrl = picture_url;
    }

    /**
     * Retourne le lien vers la présentation du parcours
     */
    public String getPresentationUrl() {
        return presentationUrl;
    }

    public void setPresentationUrl(String presentation_url) {
        presentationUrl = presentation_url;
    }

    /**
     * Le niveau de contenu
     */
    public int getContentLevel() {
        return contentLevel;
    }

    public void setContentLevel(int content_level) {
        contentLevel = content_level;
    }

    /**
     * Retourne le lien vers le téléchargement du parcours
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String download_url) {
        downloadUrl = download_url;
    }

    /**
     * Retourne le lien vers l'info web du parcours
     */
    public String getInfoWebUrl() {
        return infoWebUrl;
    }

    public void setInfoWebUrl(String info_web_url) {
        infoWebUrl = info_web_url;
    }

    /**
     * Retourne si il y a une maj dispo
     */
    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean new_version) {
        hasNewVersion = new_version;
    }

    /**
     * Retourne si le parcours est en suppression
     */
    public boolean isDeleting() {
        return isDeleting;
    }

    public void setIsDeleting(boolean isDeleting) {
        this.isDeleting = isDeleting;
    }

    /**
     * Retourne la hiérarchie du parcours
     */
    public String getAncestorEntities() {
        return ancestorEntities;
    }

    public void setAncestorEntities(String ancestor_entities) {
        ancestorEntities = ancestor_entities;
    }

    /**
     * Retourne la zone administrative de niveau 1
     */
    public String getAreaLevel1() {
        return areaLevel1;
    }

    public void setAreaLevel1(String area_level_1) {
        areaLevel1 = area_level_1;
    }

    /**
     * Retourne la zone administrative de niveau 2
     */
    public String getAreaLevel2() {
        return areaLevel2;
    }

    public void setAreaLevel2(String area_level_2) {
        areaLevel2 = area_level_2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Retourne le nom de la station
     */
    public String getStation() {
        // Returns the first parent entity's name, or an empty string, never null, when
        // parentEntities is null, its list is null or empty, or the first entry is null. Each
        // getEntities call reads parentEntities again.
        if (getEntities() != null && !getEntities().isEmpty() && getEntities().get(0) != null) {
            return (getEntities().get(0)).getName();
        } else {
            return "";
        }
    }

    /**
     * Same checks as getStation, but returns the first Entity itself, or null instead of an empty
     * string.
     */
    public Entity getFullStation() {
        if (getEntities() != null && !getEntities().isEmpty() && getEntities().get(0) != null) {
            return getEntities().get(0);
        } else {
            return null;
        }
    }

    /**
     * Retourne le numéro du parcours
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Multi-line dump for logging; subType, stateOpen, number, criteria, downloadingTexts and
     * mEntityName are not included.
     */
    @Override
    public String toString() {
        return "Parcours{" +
                "\n reference='" + reference + '\'' +
                "\n, name='" + name + '\'' +
                "\n, type=" + type +
                "\n, author='" + author + '\'' +
                "\n, authorId=" + authorId +
                "\n, priceReference='" + priceReference + '\'' +
                "\n, difficulty=" + difficulty +
                "\n, lengthInMeters=" + lengthInMeters +
                "\n, durationInMinutes=" + durationInMinutes +
                "\n, timestamp=" + timestamp +
                "\n, visibility='" + visibility + '\'' +
                "\n, longitude=" + longitude +
                "\n, latitude=" + latitude +
                "\n, note=" + note +
                "\n, Description='" + Description + '\'' +
                "\n, climax=" + climax +
                "\n, pictureUrl='" + pictureUrl + '\'' +
                "\n, presentationUrl='" + presentationUrl + '\'' +
                "\n, contentLevel=" + contentLevel +
                "\n, downloadUrl='" + downloadUrl + '\'' +
                "\n, infoWebUrl='" + infoWebUrl + '\'' +
                "\n, hasNewVersion=" + hasNewVersion +
                "\n, isDeleting=" + isDeleting +
                "\n, cellType=" + cellType +
                "\n, partners=" + partners +
                "\n, heightDifference=" + heightDifference +
                "\n, pictureUrlList='" + pictureUrlList + '\'' +
                "\n, marketing=" + marketing +
                "\n, noteNumber=" + noteNumber +
                "\n, ancestorEntities='" + ancestorEntities + '\'' +
                "\n, parentEntitiesName='" + parentEntitiesName + '\'' +
                "\n, areaLevel1='" + areaLevel1 + '\'' +
                "\n, areaLevel2='" + areaLevel2 + '\'' +
                "\n, country='" + country + '\'' +
                "\n, ancestorEntitiesName='" + ancestorEntitiesName + '\'' +
                "\n, placeStart='" + placeStart + '\'' +
                "\n, placeArrival='" + placeArrival + '\'' +
                "\n, parentEntities='" + parentEntities + '\'' +
                "\n, detailsUrl='" + detailsUrl + '\'' +
                '}';
    }

    /**
     * Reports every pair as equal, so a stable sort such as Collections.sort leaves hikes in their
     * existing order.
     */
    @Override
    public int compareTo(Parcours parcours) {
        return 0;
    }

    /**
     * Returns the list held by parentEntities, or null when that element was absent, so callers
     * must handle null as well as an empty list.
     */
    public List<Entity> getEntities() {
        // parent-entities est optionnel dans le xml
        if (parentEntities == null) {
            return null;
        }
        return parentEntities.getEntities();
    }

    /**
     * Replaces the list inside the existing parentEntities holder without creating one, so
     * parentEntities must already be non-null.
     */
    public void setEntities(ArrayList<Entity> entities) {
        parentEntities.setEntities(entities);
    }

    /**
     * 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: the Parcel constructor reads values back in the
     * same sequence, so adding, removing or moving a write needs the same change there. Marketing,
     * partners, parentEntities, criteria, noteNumber and mEntityName are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reference);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeString(author);
        dest.writeInt(authorId);
        dest.writeString(priceReference);
        dest.writeInt(difficulty);
        dest.writeInt(lengthInMeters);
        dest.writeInt(durationInMinutes);
        dest.writeInt(stateOpen);
        dest.writeLong(timestamp);
        dest.writeString(visibility);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(note);
        dest.writeString(Description);
        dest.writeInt(climax);
        dest.writeString(pictureUrl);
        dest.writeString(presentationUrl);
        dest.writeInt(contentLevel);
        dest.writeString(downloadUrl);
        dest.writeString(infoWebUrl);
        // Booleans go out as one byte, 1 for true and 0 for false; the constructor reads any
        // non-zero byte as true.
        dest.writeByte((byte) (hasNewVersion ? 1 : 0));
        dest.writeString(number);
        dest.writeByte((byte) (isDeleting ? 1 : 0));
        dest.writeInt(cellType);
        dest.writeInt(heightDifference);
        dest.writeString(pictureUrlList);
        dest.writeString(ancestorEntities);
        dest.writeString(parentEntitiesName);
        dest.writeString(areaLevel1);
        dest.writeString(areaLevel2);
        dest.writeString(country);
        dest.writeString(ancestorEntitiesName);
        dest.writeString(placeStart);
        dest.writeString(placeArrival);
        // Read back with createStringArrayList, which builds a fresh ArrayList on the receiving
        // side.
        dest.writeStringList(downloadingTexts);
        dest.writeString(detailsUrl);
    }

    /**
     * Reads in exactly writeToParcel's order. Field initializers run first, so afterwards criteria
     * is an empty list, while marketing, partners, parentEntities, noteNumber and mEntityName stay
     * null.
     */
    public Parcours(Parcel in) {
        reference = in.readString();
        name = in.readString();
        type = in.readInt();
        subType = in.readInt();
        author = in.readString();
        authorId = in.readInt();
        priceReference = in.readString();
        difficulty = in.readInt();
        lengthInMeters = in.readInt();
        durationInMinutes = in.readInt();
        stateOpen = in.readInt();
        timestamp = in.readLong();
        visibility = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        note = in.readInt();
        Description = in.readString();
        climax = in.readInt();
        pictureUrl = in.readString();
        presentationUrl = in.readString();
        contentLevel = in.readInt();
        downloadUrl = in.readString();
        infoWebUrl = in.readString();
        hasNewVersion = in.readByte() != 0;
        number = in.readString();
        isDeleting = in.readByte() != 0;
        cellType = in.readInt();
        heightDifference = in.readInt();
        pictureUrlList = in.readString();
        ancestorEntities = in.readString();
        parentEntitiesName = in.readString();
        areaLevel1 = in.readString();
        areaLevel2 = in.readString();
        country = in.readString();
        ancestorEntitiesName = in.readString();
        placeStart = in.readString();
        placeArrival = in.readString();
        // Replaces the list made by the field initializer with the one rebuilt from the Parcel.
        downloadingTexts = in.createStringArrayList();
        detailsUrl = in.readString();
    }

    /**
     * Lets Android rebuild a Parcours from a Parcel through the constructor above and allocate
     * typed arrays of them.
     */
    public static final Creator<Parcours> CREATOR = new Creator<Parcours>() {
        @Override
        public Parcours createFromParcel(Parcel in) {
            return new Parcours(in);
        }

        @Override
        public Parcours[] newArray(int size) {
            return new Parcours[size];
        }
    };

    /**
     * Builds a new LatLng on each call, latitude first; the Maps LatLng constructor clamps
     * latitude to -90..90 and wraps longitude into -180..180.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    /**
     * The clusterer gets no title or snippet; both return null.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
