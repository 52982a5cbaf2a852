package com.dallevex.sdknavigation.poiGamingQuizz.model;

/**
 * One answer of a gaming quiz.
 */
public class MpReponseGaming {
    private String idReponse, type, contenuReponse;

    public MpReponseGaming() {
    }

    public MpReponseGaming(String idReponse, String type, String contenuReponse) {
        this.idReponse = idReponse;
        this.type = type;
        this.contenuReponse = contenuReponse;
    }
}
