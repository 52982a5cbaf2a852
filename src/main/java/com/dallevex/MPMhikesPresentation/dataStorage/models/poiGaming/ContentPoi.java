/*
 * Represents one content entry of a gaming POI as a Serializable bean: an id, a type code, an
 * order value, text and value strings, a QR code string and a quiz that may be null. Serializing
 * it also serializes the linked QuizzGaming and that quiz's answers, which only works because
 * those classes are Serializable too.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming;

import java.io.Serializable;

/**
 * A content of a gaming POI; a quiz content holds its quiz.
 */
public class ContentPoi implements Serializable {
    private int idContentPoi;
    private QuizzGaming quizz;
    private String qrCode;
    private String contentTextEntry;
    /**
     * type and contentOrder are ints that start at 0. This class neither sorts by contentOrder nor
     * restricts the values of type.
     */
    private int type;
    private int contentOrder;
    private String value;
    private String purpose;

    /**
     * Only a no-argument constructor exists, so fields start as null or 0 until their setters run.
     */
    public ContentPoi() {
    }

    public int getIdContentPoi() {
        return idContentPoi;
    }

    public void setIdContentPoi(int idContentPoi) {
        this.idContentPoi = idContentPoi;
    }

    public QuizzGaming getQuizz() {
        return quizz;
    }

    public void setQuizz(QuizzGaming quizz) {
        this.quizz = quizz;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getContentTextEntry() {
        return contentTextEntry;
    }

    public void setContentTextEntry(String contentTextEntry) {
        this.contentTextEntry = contentTextEntry;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentOrder() {
        return contentOrder;
    }

    public void setContentOrder(int contentOrder) {
        this.contentOrder = contentOrder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

}
