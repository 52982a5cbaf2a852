/*
 * Holds one gaming quiz's id, question and answer list, set through the full constructor; the
 * no-argument constructor leaves an empty answer list and no question.
 */
package com.dallevex.sdknavigation.poiGamingQuizz.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A gaming quiz: its question and answers.
 */
public class MpQuizzGaming {
    private int idQuizzGaming;
    private String question;
    private List<MpReponseGaming> listeReponse = new ArrayList<>();

    public MpQuizzGaming() {
    }

    public MpQuizzGaming(int idQuizzGaming, String question, List<MpReponseGaming> listeReponse) {
        this.idQuizzGaming = idQuizzGaming;
        this.question = question;
        this.listeReponse = listeReponse;
    }
}
