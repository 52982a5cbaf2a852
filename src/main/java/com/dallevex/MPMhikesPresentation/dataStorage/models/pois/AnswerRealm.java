/*
 * Stores one answer as a Realm object with an id, a type string, its text and the id of its quiz.
 * idQuizz is a plain int, not a Realm link, so Realm does not check that a quiz with that id
 * exists. No primary key is declared either, so Realm does not keep idAnswer unique.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.pois;

import io.realm.RealmObject;

/**
 * An answer of a POI quiz question.
 */
public class AnswerRealm extends RealmObject {
    private int idAnswer;
    private String type;
    private String contentAnswer;
    private int idQuizz;

    public AnswerRealm() {
    }

    public int getIdAnswer() {
        return idAnswer;
    }

    public void setIdAnswer(int idAnswer) {
        this.idAnswer = idAnswer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentAnswer() {
        return contentAnswer;
    }

    public void setContentAnswer(String contentAnswer) {
        this.contentAnswer = contentAnswer;
    }

    public int getIdQuizz() {
        return idQuizz;
    }

    public void setIdQuizz(int idQuizz) {
        this.idQuizz = idQuizz;
    }

}
