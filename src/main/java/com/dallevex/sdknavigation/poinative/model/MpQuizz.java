/*
 * Holds a POI quiz: its ids, content order, type and one MpQuestion, whose answers MpPoiFragment
 * turns into buttons. It is Serializable so it can travel inside MpDetailsPoi in a fragment's
 * arguments bundle, and serializing it requires the MpQuestion it holds to be serializable too.
 */
package com.dallevex.sdknavigation.poinative.model;

import com.dallevex.sdknavigation.navigation.models.MpQuestion;

import java.io.Serializable;

/**
 * A quiz of a POI: one question with its answers.
 */
public class MpQuizz implements Serializable {
    private int idQuizz, idPoi;
    private int orderContent, type;
    private MpQuestion question;

    public void setIdQuizz(int idQuizz) {
        this.idQuizz = idQuizz;
    }

    public void setIdPoi(int idPoi) {
        this.idPoi = idPoi;
    }

    public int getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(int orderContent) {
        this.orderContent = orderContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MpQuestion getQuestion() {
        return question;
    }

    public void setQuestion(MpQuestion question) {
        this.question = question;
    }
}
