package com.dallevex.sdknavigation.poiGamingQuizz.model;

/**
 * One content of a gaming POI (a quiz, a QR code or a text entry to find).
 */
public class MpContentPoi {
    private String qrCode, contentTextEntry, value, purpose;
    private MpQuizzGaming quizz;
    private int idContentPoi, type, contentOrder;

    public MpContentPoi() {
    }

    public MpContentPoi(int idContentPoi, MpQuizzGaming quizz, String qrCode, String contentTextEntry, int type,
                        int contentOrder, String value, String purpose) {
        this.idContentPoi = idContentPoi;
        this.quizz = quizz;
        this.qrCode = qrCode;
        this.contentTextEntry = contentTextEntry;
        this.type = type;
        this.contentOrder = contentOrder;
        this.value = value;
        this.purpose = purpose;
    }
}
