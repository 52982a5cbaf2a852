/*
 * Gson-mapped request body for publishing a track: it carries a Track plus six string options,
 * each written under the JSON key given in its SerializedName annotation. The one-argument
 * constructor leaves every option null, the seven-argument constructor fills them all at once, and
 * setters can change any of them afterwards.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackPublishModel {
    /**
     * Each field is marked Expose, so it is still serialized by a Gson instance that drops fields
     * lacking that annotation.
     */
    @SerializedName("track")
    @Expose
    private Track track;
    @SerializedName("magnetize")
    @Expose
    private String magnetize;
    @SerializedName("clean")
    @Expose
    private String clean;
    @SerializedName("intersections")
    @Expose
    private String intersections;
    @SerializedName("elevation")
    @Expose
    private String elevation;
    /**
     * The JSON key keeps the "[]" suffix while the Java field holds a single String.
     */
    @SerializedName("publish[]")
    @Expose
    private String publish;
    @SerializedName("async")
    @Expose
    private String async;

    public void setTrack(Track track) {
        this.track = track;
    }

    /**
     * Leaves magnetize, clean, intersections, elevation, publish and async null, and Gson omits
     * null fields unless serializeNulls is enabled.
     */
    public TrackPublishModel(Track track) {
        this.track = track;
    }

    public TrackPublishModel(Track track, String magnetize, String clean, String intersections, String elevation, String publish, String async) {
        this.track = track;
        this.magnetize = magnetize;
        this.clean = clean;
        this.intersections = intersections;
        this.elevation = elevation;
        this.publish = publish;
        this.async = async;
    }

    public Track getTrack() {
        return track;
    }

    public String getMagnetize() {
        return magnetize;
    }

    public void setMagnetize(String magnetize) {
        this.magnetize = magnetize;
    }

    public String getClean() {
        return clean;
    }

    public void setClean(String clean) {
        this.clean = clean;
    }

    public String getIntersections() {
        return intersections;
    }

    public void setIntersections(String intersections) {
        this.intersections = intersections;
    }

    public String getElevation() {
        return elevation;
    }

    public void setElevation(String elevation) {
        this.elevation = elevation;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getAsync() {
        return async;
    }

    public void setAsync(String async) {
        this.async = async;
    }
}
