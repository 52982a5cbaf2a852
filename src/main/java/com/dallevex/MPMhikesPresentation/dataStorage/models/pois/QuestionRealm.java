/*
 * Realm record holding a quiz question's text and its list of possible answers, tied to a POI by
 * idPoi.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.pois;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The question of a POI quiz with its answers.
 */
public class QuestionRealm extends RealmObject {
    private int idPoi;
    private String contentQuestion;
    /**
     * Null until set, so an unset question has no answer list at all rather than an empty one.
     */
    private RealmList<AnswerRealm> answerRealmList;

    public QuestionRealm() {
    }

    public int getIdPoi() {
        return idPoi;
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

    public RealmList<AnswerRealm> getAnswerRealmList() {
        return answerRealmList;
    }

    public void setAnswerRealmList(RealmList<AnswerRealm> answerRealmList) {
        this.answerRealmList = answerRealmList;
    }

}
