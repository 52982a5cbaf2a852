/*
 * Holds one club's data as plain fields, with a getter and setter for each. A Club is built either
 * field by field after the empty constructor or all at once through the thirteen-argument
 * constructor that the cursor helper uses. It implements Serializable, and every field is a
 * String, a primitive or a Long, so a whole Club can go through Java serialization.
 */
package com.dallevex.MPMhikesPresentation.listClubContinuesQuery.model;

import java.io.Serializable;

public class Club implements Serializable {

    private String idClub;
    private String name;
    private String urlPicture;
    /**
     * distance is a boxed Long, so unlike the double and int fields it can hold null, and unboxing
     * a null value throws.
     */
    private Long distance;
    private String discriptionClub;
    private String urlMomento;
    private String entityId;
    /**
     * Coordinates are stored exactly as given; no range is checked here.
     */
    private double longitude;
    private double latitude;
    private String destination;
    private String type;
    private int countAnimation;
    private int countHike;

    public int getCountHike() {
        return countHike;
    }

    public void setCountHike(int countHike) {
        this.countHike = countHike;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCountAnimation() {
        return countAnimation;
    }

    public void setCountAnimation(int countAnimation) {
        this.countAnimation = countAnimation;
    }


    /**
     * The empty constructor leaves every reference field null and every number at zero until
     * setters fill them.
     */
    public Club() {
    }

    /**
     * Values are assigned by position, so callers must pass them in exactly this order; swapping
     * two adjacent Strings or the two doubles would still compile but would put the values in the
     * wrong fields.
     */
    public Club(String idClub, String name, String urlPicture, Long distance, String discriptionClub, String urlMomento, String entityId, double longitude, double latitude, String destination, String type, int countAnimation, int countHike) {
        this.idClub = idClub;
        this.name = name;
        this.urlPicture = urlPicture;
        this.distance = distance;
        this.discriptionClub = discriptionClub;
        this.urlMomento = urlMomento;
        this.entityId = entityId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.destination = destination;
        this.type = type;
        this.countAnimation = countAnimation;
        this.countHike = countHike;
    }

    public String getIdClub() {
        return idClub;
    }

    public void setIdClub(String idClub) {
        this.idClub = idClub;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlPicture() {
        return urlPicture;
    }

    public void setUrlPicture(String urlPicture) {
        this.urlPicture = urlPicture;
    }

    /**
     * Returns null for a club built with the empty constructor that was never given a distance.
     */
    public Long getDistance() {
        return distance;
    }

    public void setDistance(Long distance) {
        this.distance = distance;
    }

    public String getDiscriptionClub() {
        return discriptionClub;
    }

    public void setDiscriptionClub(String discriptionClub) {
        this.discriptionClub = discriptionClub;
    }

    public String getUrlMomento() {
        return urlMomento;
    }

    public void setUrlMomento(String urlMomento) {
        this.urlMomento = urlMomento;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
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

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    public String toString() {
        // The text starts with "Clubs{" and puts the two count values between single quotes like
        // the string fields, e.g. countHike='3'.
        return "Clubs{" +
                "idClub='" + idClub + '\'' +
                ", name='" + name + '\'' +
                ", urlPicture='" + urlPicture + '\'' +
                ", distance=" + distance +
                ", discriptionClub='" + discriptionClub + '\'' +
                ", urlMomento='" + urlMomento + '\'' +
                ", entityId='" + entityId + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", destination='" + destination + '\'' +
                ", type='" + type + '\'' +
                ", countAnimation='" + countAnimation + '\'' +
                ", countHike='" + countHike + '\'' +
                '}';
    }
}
