/*
 * Holds one quiz answer as a Serializable bean with an id, a type string and the answer text. type
 * is free text here, and this class neither compares nor validates it, so what each type value
 * means is decided by the code that reads it.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming;

import java.io.Serializable;

/**
 * An answer of a gaming quiz.
 */
public class ReponseGaming implements Serializable {
    private int idReponse;
    private String type;
    private String contenuReponse;

    public ReponseGaming() {
    }

    public int getIdReponse() {
        return idReponse;
    }

    public void setIdReponse(int idReponse) {
        this.idReponse = idReponse;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContenuReponse() {
        return contenuReponse;
    }

    public void setContenuReponse(String contenuReponse) {
        this.contenuReponse = contenuReponse;
    }

}
