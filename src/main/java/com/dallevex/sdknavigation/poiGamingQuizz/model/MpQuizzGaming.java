package com.dallevex.sdknavigation.poiGamingQuizz.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A gaming quiz: its question and answers.
 */
public class MpQuizzGaming {
    private String idQuizzGaming, question;
    private List<MpReponseGaming> listeReponse = new ArrayList<>();

    public MpQuizzGaming() {
    }

    public MpQuizzGaming(String idQuizzGaming, String question, List<MpReponseGaming> listeReponse) {
        this.idQuizzGaming = idQuizzGaming;
        this.question = question;
        this.listeReponse = listeReponse;
    }
}
