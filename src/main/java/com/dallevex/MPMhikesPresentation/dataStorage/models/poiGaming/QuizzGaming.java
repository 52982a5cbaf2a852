/*
 * Holds one quiz as a Serializable bean: an id, a question string and its answers as a list of
 * ReponseGaming. The answer list starts null, is serialized along with the quiz and keeps whatever
 * order it was given.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming;

import java.io.Serializable;
import java.util.List;

/**
 * The quiz of a gaming POI content with its answers.
 */
public class QuizzGaming implements Serializable {
    private int idQuizzGaming;
    private String question;
    private List<ReponseGaming> listeReponse;

    public QuizzGaming() {
    }

    public int getIdQuizzGaming() {
        return idQuizzGaming;
    }

    public void setIdQuizzGaming(int idQuizzGaming) {
        this.idQuizzGaming = idQuizzGaming;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<ReponseGaming> getListeReponse() {
        return listeReponse;
    }

    public void setListeReponse(List<ReponseGaming> listeReponse) {
        this.listeReponse = listeReponse;
    }

}
