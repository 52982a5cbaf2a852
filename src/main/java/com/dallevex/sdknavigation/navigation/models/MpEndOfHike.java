/*
 * Carries the result of a finished hike as final values and moves it between Android components as
 * a Parcelable. writeToParcel and the private Parcel constructor must keep the same order
 * (reference, distance, duration, rating, toughness, score, maximum score, comments), since a
 * parcel holds values without names. A new field must go in at the same place in both.
 */
package com.dallevex.sdknavigation.navigation.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's evaluation of a finished hike, returned to the app as the result "mpEndOfHike".
 */
public class MpEndOfHike implements Parcelable {
    private final String hike, comments;
    private final int distanceInMeters, durationInMinutes, note, toughness, score, scoreMax;

    public MpEndOfHike(String hike, int distanceInMeters, int durationInMinutes, int note, int toughness, int score,
                       int scoreMax, String comments) {
        this.hike = hike;
        this.distanceInMeters = distanceInMeters;
        this.durationInMinutes = durationInMinutes;
        this.note = note;
        this.toughness = toughness;
        this.score = score;
        this.scoreMax = scoreMax;
        this.comments = comments;
    }

    private MpEndOfHike(Parcel in) {
        // Java evaluates the arguments left to right, so the six readInt calls fill distance,
        // duration, rating, toughness, score and maximum score in the order they were written.
        this(in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                in.readString());
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a parcel.
     */
    public static final Creator<MpEndOfHike> CREATOR = new Creator<MpEndOfHike>() {
        @Override
        public MpEndOfHike createFromParcel(Parcel in) {
            return new MpEndOfHike(in);
        }

        @Override
        public MpEndOfHike[] newArray(int size) {
            return new MpEndOfHike[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hike);
        dest.writeInt(distanceInMeters);
        dest.writeInt(durationInMinutes);
        dest.writeInt(note);
        dest.writeInt(toughness);
        dest.writeInt(score);
        dest.writeInt(scoreMax);
        dest.writeString(comments);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    /**
     * The hike's reference.
     */
    public String getHike() {
        return hike;
    }

    public String getComments() {
        return comments;
    }

    public int getDistanceInMeters() {
        return distanceInMeters;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    /**
     * The rating, 1 to 5 stars (0: none).
     */
    public int getNote() {
        return note;
    }

    public int getScore() {
        return score;
    }

    public int getScoreMax() {
        return scoreMax;
    }
}
