/*
 * Keeps the user's current search filters in one lazily created singleton so that screens can
 * share them. The filters are country and region, difficulty, type and duration indexes, duration
 * bounds, filter word, language, activity and station. Callers read and write them through plain
 * getters and setters, and only setStationId checks its input. The cached language list starts
 * null and must be set before getListOfLanguagesDescriptions is called.
 */
package com.cytavio.android.search.manager;

import android.util.Log;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.rest.model.Language;

import java.util.ArrayList;
import java.util.List;

public class SearchManager {
    private static SearchManager INSTANCE = null;
    private String pays = "";
    private String region;
    private int difficultyIndex = 0;
    private int typeIndex = 0;
    private String selectedLanguage;
    private String selectedActivity;

    public int getCheckedSearchItem() {
        return checkedSearchItem;
    }

    public void setCheckedSearchItem(int checkedSearchItem) {
        this.checkedSearchItem = checkedSearchItem;
    }

    private int checkedSearchItem;
    private int typeIndexSelected;
    /**
     * Starts at -1, which can never be a list index, while the difficulty, type and duration
     * indexes start at 0.
     */
    private int language = -1;
    /**
     * Starts at -1, like language and indexOfStation, rather than at a valid position.
     */
    private int indexOfPays = -1;

    public int getDurationIndex() {
        return durationIndex;
    }

    public void setDurationIndex(int durationIndex) {
        this.durationIndex = durationIndex;
    }

    private int durationIndex = 0;
    private String filterWord ="";
    private int xValueProgressText;
    /**
     * Duration bounds default to 0 and 24, and no setter keeps durationMin at or below
     * durationMax.
     */
    private int durationMin = 0;
    private int durationMax = 24;
    private String stationId;


    public int getIndexOfStation() {
        return indexOfStation;
    }

    public void setIndexOfStation(int indexOfStation) {
        this.indexOfStation = indexOfStation;
    }

    private int indexOfStation = -1;



    public List<Language> getListOflanguages() {
        return listOflanguages;
    }

    public void setListOflanguages(List<Language> listOflanguages) {
        this.listOflanguages = listOflanguages;
    }

    /**
     * Null until setListOflanguages is called, and getListOfLanguagesDescriptions reads it without
     * a null check.
     */
    private List<Language> listOflanguages;

    /**
     * Maps each language to its description in the same order, so a list of two languages gives
     * two descriptions at the same positions and an index into the result also indexes
     * listOflanguages.
     */
    public List<String> getListOfLanguagesDescriptions(){
        List<String> languagesDescriptions = new ArrayList<>();
        for (int i =0; i<listOflanguages.size(); i++){
            languagesDescriptions.add(listOflanguages.get(i).getDescription());
        }
        return languagesDescriptions;
    }


    /**
     * Builds the single instance on first use, and every later call returns that same object with
     * whatever filters earlier screens stored.
     */
    public static SearchManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SearchManager();
        }
        return INSTANCE;

    }

    /**
     * Private, so getInstance is the only way to obtain an instance, and stationId starts at the
     * application's default entity id rather than null.
     */
    private SearchManager() {
        this.pays = "";
        this.checkedSearchItem =0;
        this.selectedLanguage="";
        this.selectedActivity="";
        this.stationId= ApplicationStaticValues.ENTITY_ID;
        // Logs the starting state, in which region and listOflanguages are still null; toString
        // leaves out selectedLanguage, selectedActivity, stationId and checkedSearchItem.
        Log.i("SearchManager", this.toString());
    }



    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        // A null id falls back to the application default, so getStationId keeps returning a
        // value; an empty string is stored as given.
        if (stationId ==null){
            stationId =ApplicationStaticValues.ENTITY_ID;
        }
        this.stationId = stationId;
    }

    public String getSelectedActivity() {
        return selectedActivity;
    }

    public void setSelectedActivity(String selectedActivity) {
        this.selectedActivity = selectedActivity;
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }


    public int getDifficultyIndex() {
        return difficultyIndex;
    }

    public void setDifficultyIndex(int difficultyIndex) {
        this.difficultyIndex = difficultyIndex;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public int getTypeIndexSelected() {
        return typeIndexSelected;
    }

    public void setTypeIndexSelected(int typeIndexSelected) {
        this.typeIndexSelected = typeIndexSelected;
    }

    public String getFilterWord() {
        return filterWord;
    }

    public void setFilterWord(String filterWord) {
        this.filterWord = filterWord;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getxValueProgressText() {
        return xValueProgressText;
    }

    public void setxValueProgressText(int xValueProgressText) {
        this.xValueProgressText = xValueProgressText;
    }

    public int getDurationMin() {
        return durationMin;
    }

    public void setDurationMin(int durationMin) {
        this.durationMin = durationMin;
    }

    public int getDurationMax() {
        return durationMax;
    }

    public void setDurationMax(int durationMax) {
        this.durationMax = durationMax;
    }

    public String getPays() {
        return pays;
    }

    public void setPays(String pays) {
        this.pays = pays;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getIndexOfPays() {
        return indexOfPays;
    }

    public void setIndexOfPays(int indexOfPays) {
        this.indexOfPays = indexOfPays;
    }

    @Override
    public String toString() {
        // Puts each field on its own line so the log output stays readable.
        return "SearchManager{" +
                "\n difficultyIndex=" + difficultyIndex +
                "\n , durationIndex=" + durationIndex +
                "\n , typeIndex=" + typeIndex +
                "\n , typeIndexSelected=" + typeIndexSelected +
                "\n , filterWord='" + filterWord + '\'' +
                "\n , language=" + language +
                "\n , xValueProgressText=" + xValueProgressText +
                "\n , durationMin=" + durationMin +
                "\n , durationMax=" + durationMax +
                "\n , pays='" + pays + '\'' +
                "\n , region='" + region + '\'' +
                "\n , indexOfPays=" + indexOfPays +
                "\n , indexOfStation=" + indexOfStation +
                "\n , listOflanguages=" + listOflanguages +
                '}';
    }
}
