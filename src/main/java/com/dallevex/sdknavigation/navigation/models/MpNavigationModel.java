/*
 * Gathers, as a plain bundle of getters and setters, the trace, the gaming traces, the POIs and
 * gaming POIs, the variants, the hike, the settings and a set of app-level strings and flags for
 * one hike. Nothing is checked or copied: each setter stores the reference it is given, so later
 * changes to a passed list show through. A setter given null makes its getter return null instead
 * of the empty list the field starts with. MpMapDetailsManager.setNavigationData, which takes the
 * trace, POI and variant lists, turns nulls into empty lists.
 */
package com.dallevex.sdknavigation.navigation.models;

import com.dallevex.sdknavigation.poiGamingQuizz.model.MpPoiGaming;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the app hands to the navigation SDK for one hike, through MpSdkSingleton.
 */
public class MpNavigationModel {
    /**
     * The lists start empty, so a model that is never given data returns empty lists, not null.
     */
    private List<MpGpxPoint> mTracePathPoints = new ArrayList<>();
    /**
     * One list of points for each gaming trace.
     */
    private List<List<MpGpxPoint>> mGamingTracePathPointsLists = new ArrayList<>();
    private List<MpPoiList> poiList = new ArrayList<>();
    private List<MpPoiGaming> mPoiGamingList = new ArrayList<>();
    private List<MpVariantContent> variantContentList = new ArrayList<>();
    /**
     * All these strings stay null until set.
     */
    private String packageName, downloadPath, suggestionMail, appName, cguUrl, securityInformation, urlFondCarte;
    private String userId, difficulty;
    /**
     * The hike and the settings start null and, unlike the lists, have no empty default.
     */
    private MpHike navigationHike;
    private MpSettings mpSettings;
    /**
     * The flags start false and distanceHorsTraceOne starts at 0 until their setters run.
     */
    private boolean travelApplication, realTimeTracking, with3DNavigation, gaming, withSygic;
    private int distanceHorsTraceOne;

    public List<MpGpxPoint> getmTracePathPoints() {
        return mTracePathPoints;
    }

    public void setmTracePathPoints(List<MpGpxPoint> tracePathPoints) {
        // Keeps the caller's list itself; later edits to it change the model's trace.
        mTracePathPoints = tracePathPoints;
    }

    public void setmGamingTracePathPointsLists(List<List<MpGpxPoint>> gamingTracePathPointsLists) {
        mGamingTracePathPointsLists = gamingTracePathPointsLists;
    }

    public List<MpPoiList> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<MpPoiList> poiList) {
        this.poiList = poiList;
    }

    public void setmPoiGamingList(List<MpPoiGaming> poiGamingList) {
        mPoiGamingList = poiGamingList;
    }

    public List<MpVariantContent> getVariantContentList() {
        return variantContentList;
    }

    public void setVariantContentList(List<MpVariantContent> variantContentList) {
        this.variantContentList = variantContentList;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Root folder of the downloaded hikes.
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getSuggestionMail() {
        return suggestionMail;
    }

    public void setSuggestionMail(String suggestionMail) {
        this.suggestionMail = suggestionMail;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCguUrl() {
        return cguUrl;
    }

    public void setCguUrl(String cguUrl) {
        this.cguUrl = cguUrl;
    }

    public String getSecurityInformation() {
        return securityInformation;
    }

    public void setSecurityInformation(String securityInformation) {
        this.securityInformation = securityInformation;
    }

    public String getUrlFondCarte() {
        return urlFondCarte;
    }

    public void setUrlFondCarte(String urlFondCarte) {
        this.urlFondCarte = urlFondCarte;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public MpHike getNavigationHike() {
        return navigationHike;
    }

    public void setNavigationHike(MpHike navigationHike) {
        this.navigationHike = navigationHike;
    }

    public MpSettings getMpSettings() {
        return mpSettings;
    }

    public void setMpSettings(MpSettings mpSettings) {
        this.mpSettings = mpSettings;
    }

    public boolean isTravelApplication() {
        return travelApplication;
    }

    public void setTravelApplication(boolean travelApplication) {
        this.travelApplication = travelApplication;
    }

    public boolean isRealTimeTracking() {
        return realTimeTracking;
    }

    public void setRealTimeTracking(boolean realTimeTracking) {
        this.realTimeTracking = realTimeTracking;
    }

    public void setWith3DNavigation(boolean with3DNavigation) {
        this.with3DNavigation = with3DNavigation;
    }

    public void setGaming(boolean gaming) {
        this.gaming = gaming;
    }

    public void setWithSygic(boolean withSygic) {
        this.withSygic = withSygic;
    }

    /**
     * Metres off the trace before the first alert.
     */
    public int getDistanceHorsTraceOne() {
        return distanceHorsTraceOne;
    }

    public void setDistanceHorsTraceOne(int distanceHorsTraceOne) {
        this.distanceHorsTraceOne = distanceHorsTraceOne;
    }
}
