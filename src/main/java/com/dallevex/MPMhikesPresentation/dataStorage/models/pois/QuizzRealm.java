/*
 * Realm record linking one quiz to its POI and its single question; it has plain accessors only.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.pois;

import io.realm.RealmObject;

/**
 * A quiz of a POI, with its question, at its place in the POI's page.
 */
public class QuizzRealm extends RealmObject {
    private int idQuizz;
    private int idPoi;
    /**
     * Position of the quiz among the POI's content; nothing in this class keeps these positions
     * unique.
     */
    private int orderContent;
    /**
     * The numeric quiz kind is stored as given, with no meaning attached here.
     */
    private int type;
    /**
     * One-to-one link, null until setQuestionRealm is called.
     */
    private QuestionRealm questionRealm;

    public QuizzRealm() {
    }

    public int getIdQuizz() {
        return idQuizz;
    }

    public void setIdQuizz(int idQuizz) {
        this.idQuizz = idQuizz;
    }

    public int getIdPoi() {
        return idPoi;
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

    public QuestionRealm getQuestionRealm() {
        return questionRealm;
    }

    public void setQuestionRealm(QuestionRealm questionRealm) {
        this.questionRealm = questionRealm;
    }

}
