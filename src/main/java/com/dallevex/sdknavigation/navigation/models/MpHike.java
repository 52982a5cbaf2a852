/*
 * Describes the hike being followed: identifiers, texts, length and duration, a pair of
 * coordinates, the activity subtype and the partners. The full constructor makes travelId equal to
 * reference, and setTravelId can later set it apart. The partner list is copied when set, so later
 * changes to the caller's list do not reach the hike, but getPartnersList hands out the hike's own
 * list, so changes made through it do.
 */
package com.dallevex.sdknavigation.navigation.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The hike being followed. Serializable: the map fragment keeps it in its arguments.
 */
public class MpHike implements Serializable {
    private String reference, travelId, name, visibility, pictureUrl, nameEntity, endSuccess, endFailure;
    private String description, difficultyDescription;
    private int lengthInMetres, durationInMinutes, subtypeId;
    private double longitude, latitude;
    /**
     * Starts empty, and setPartnersList never stores null, so getPartnersList never returns null.
     * ArrayList and MpPartners are both Serializable, so the partners are serialized with the
     * hike.
     */
    private List<MpPartners> partnersList = new ArrayList<>();

    public MpHike() {
    }

    /**
     * The hike reference is also used as the travel id.
     */
    public MpHike(String reference, String name, String visibility, int lengthInMetres, int durationInMinutes,
                  String description, String pictureUrl, String endSuccess, String endFailure,
                  List<MpPartners> partnersList, String nameEntity, String difficultyDescription,
                  double longitude, double latitude, int subtypeId) {
        this.reference = reference;
        this.travelId = reference;
        this.name = name;
        this.visibility = visibility;
        this.lengthInMetres = lengthInMetres;
        this.durationInMinutes = durationInMinutes;
        this.description = description;
        this.pictureUrl = pictureUrl;
        this.endSuccess = endSuccess;
        this.endFailure = endFailure;
        // Goes through setPartnersList, so a null list becomes empty and any other list is copied.
        setPartnersList(partnersList);
        this.nameEntity = nameEntity;
        this.difficultyDescription = difficultyDescription;
        this.longitude = longitude;
        this.latitude = latitude;
        this.subtypeId = subtypeId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * The folder of the travel the hike belongs to, under the download path.
     */
    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * "public" for a hike anyone can see.
     */
    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getNameEntity() {
        return nameEntity;
    }

    public void setNameEntity(String nameEntity) {
        this.nameEntity = nameEntity;
    }

    public void setEndSuccess(String endSuccess) {
        this.endSuccess = endSuccess;
    }

    public void setEndFailure(String endFailure) {
        this.endFailure = endFailure;
    }

    public int getLengthInMetres() {
        return lengthInMetres;
    }

    public void setLengthInMetres(int lengthInMetres) {
        this.lengthInMetres = lengthInMetres;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    /**
     * The activity type, an index into R.array.mp_search_activity_type_list.
     */
    public int getSubtypeId() {
        return subtypeId;
    }

    public List<MpPartners> getPartnersList() {
        return partnersList;
    }

    public void setPartnersList(List<MpPartners> partnersList) {
        // The copy is shallow: it holds the same MpPartners objects, whose fields are final.
        this.partnersList = partnersList != null ? new ArrayList<>(partnersList) : new ArrayList<>();
    }
}
