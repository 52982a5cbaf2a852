/*
 * Serializable data holder for one hike route with getters, setters and a readable toString. It
 * holds a text reference, name and picture URL, and integer codes for type, difficulty and open
 * state. It also holds the length in meters, the duration in minutes, a long timestamp and a
 * double note.
 */
package com.dallevex.MPMhikesPresentation.requests.carousel.model;

import java.io.Serializable;

public class Parcours implements Serializable {

    private String reference;
    private String name;
    private int type;
    private int difficulty;
    private int lengthInMeters;
    private int durationInMinutes;
    /**
     * Kept as an int code, not a boolean; the values it takes are not defined in this class.
     */
    private int stateOpen;
    private long timestamp;
    /**
     * Because note is a double, toString prints it with a decimal part, for example 4.0.
     */
    private double note;
    private String pictureUrl;

    /**
     * Leaves the strings null and every number at 0 until setters fill them.
     */
    public Parcours() {
    }

    /**
     * Arguments follow the field order. type, difficulty, lengthInMeters, durationInMinutes and
     * state_open are adjacent ints, so swapping two of them still compiles but stores wrong
     * values. state_open is stored in stateOpen.
     */
    public Parcours(String reference, String name, int type, int difficulty, int lengthInMeters, int durationInMinutes, int state_open, long timestamp, double note, String pictureUrl) {
        this.reference = reference;
        this.name = name;
        this.type = type;
        this.difficulty = difficulty;
        this.lengthInMeters = lengthInMeters;
        this.durationInMinutes = durationInMinutes;
        this.stateOpen = state_open;
        this.timestamp = timestamp;
        this.note = note;
        this.pictureUrl = pictureUrl;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public void setLengthInMeters(int lengthInMeters) {
        this.lengthInMeters = lengthInMeters;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public int getStateOpen() {
        return stateOpen;
    }

    public void setStateOpen(int state_open) {
        this.stateOpen = state_open;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getNote() {
        return note;
    }

    public void setNote(double note) {
        this.note = note;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty name shows as name='' rather
        // than vanishing; numbers print bare.
        return "Parcours{" +
                "reference='" + reference + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", difficulty=" + difficulty +
                ", lengthInMeters=" + lengthInMeters +
                ", durationInMinutes=" + durationInMinutes +
                ", stateOpen=" + stateOpen +
                ", timestamp=" + timestamp +
                ", note=" + note +
                ", pictureUrl='" + pictureUrl + '\'' +
                '}';
    }
}
