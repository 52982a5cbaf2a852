/*
 * A bean for one activity type, with a dark and a light picture for both its main type and its sub
 * type, plus a numeric main type id. It can be built whole or empty and then set field by field.
 */
package com.dallevex.MPMhikesPresentation.requests.searchCriteria.model;

/**
 * An activity type hikes can be searched by (getSearchCriteria): its main type, sub type and pictures.
 */
public class MPActivityType {
    /**
     * mainType and subType are names held as plain strings; this class does not tie one to the
     * other.
     */
    private String mainType;
    private String subType;
    /**
     * Four picture strings, one dark and one light each for the main type and the sub type; none
     * is checked or defaulted.
     */
    private String pictureMainTypeDark;
    private String pictureMainTypeLight;
    private String pictureSubTypeDark;
    private String pictureSubTypeLight;
    /**
     * An int, so an entry built empty reads 0 rather than null.
     */
    private int mainTypeId;

    public MPActivityType() {
    }

    /**
     * Pictures go main dark, main light, sub dark, sub light, then the id comes last. All six
     * leading arguments are strings, so two swapped arguments still compile.
     */
    public MPActivityType(String mainType, String subType, String pictureMainTypeDark, String pictureMainTypeLight, String pictureSubTypeDark, String pictureSubTypeLight, int mainTypeId) {
        this.mainType = mainType;
        this.subType = subType;
        this.pictureMainTypeDark = pictureMainTypeDark;
        this.pictureMainTypeLight = pictureMainTypeLight;
        this.pictureSubTypeDark = pictureSubTypeDark;
        this.pictureSubTypeLight = pictureSubTypeLight;
        this.mainTypeId = mainTypeId;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getPictureMainTypeDark() {
        return pictureMainTypeDark;
    }

    public void setPictureMainTypeDark(String pictureMainTypeDark) {
        this.pictureMainTypeDark = pictureMainTypeDark;
    }

    public String getPictureMainTypeLight() {
        return pictureMainTypeLight;
    }

    public void setPictureMainTypeLight(String pictureMainTypeLight) {
        this.pictureMainTypeLight = pictureMainTypeLight;
    }

    public String getPictureSubTypeDark() {
        return pictureSubTypeDark;
    }

    public void setPictureSubTypeDark(String pictureSubTypeDark) {
        this.pictureSubTypeDark = pictureSubTypeDark;
    }

    public String getPictureSubTypeLight() {
        return pictureSubTypeLight;
    }

    public void setPictureSubTypeLight(String pictureSubTypeLight) {
        this.pictureSubTypeLight = pictureSubTypeLight;
    }

    public int getMainTypeId() {
        return mainTypeId;
    }

    public void setMainTypeId(int mainTypeId) {
        this.mainTypeId = mainTypeId;
    }
}
