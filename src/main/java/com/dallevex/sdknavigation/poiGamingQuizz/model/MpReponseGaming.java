/*
 * Holds one quiz answer's id, type and text, set only through the full constructor; the empty
 * constructor leaves them unset.
 */
package com.dallevex.sdknavigation.poiGamingQuizz.model;

/**
 * One answer of a gaming quiz.
 */
public class MpReponseGaming {
    private int idReponse;
    private String type, contenuReponse;

    public MpReponseGaming() {
    }

    public MpReponseGaming(int idReponse, String type, String contenuReponse) {
        this.idReponse = idReponse;
        this.type = type;
        this.contenuReponse = contenuReponse;
    }
}
