/*
 * Holds a quiz question, tied by id to a quiz and a POI, with its answers as MpAnswerList objects;
 * it is Serializable together with its answers.
 */
package com.dallevex.sdknavigation.navigation.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The question of a POI quiz and its answers.
 */
public class MpQuestion implements Serializable {
    private int idQuizz, idPoi;
    private String contentQuestion;
    /**
     * Starts empty, and setAnswerList always stores a new list, so getAnswerList never returns
     * null.
     */
    private List<MpAnswerList> answerList = new ArrayList<>();

    public void setIdQuizz(int idQuizz) {
        this.idQuizz = idQuizz;
    }

    public void setIdPoi(int idPoi) {
        this.idPoi = idPoi;
    }

    public String getContentQuestion() {
        return contentQuestion;
    }

    public void setContentQuestion(String contentQuestion) {
        this.contentQuestion = contentQuestion;
    }

    public List<MpAnswerList> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<MpAnswerList> answerList) {
        // Copies the given list, so later changes to the caller's list do not reach the question;
        // a null argument throws NullPointerException from the ArrayList constructor.
        this.answerList = new ArrayList<>(answerList);
    }
}
