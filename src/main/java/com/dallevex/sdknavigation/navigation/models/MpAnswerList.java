/*
 * Holds one quiz answer, tied to its question by idQuizz; isRight decides from the type text,
 * ignoring case.
 */
package com.dallevex.sdknavigation.navigation.models;

import java.io.Serializable;

/**
 * One answer of a quiz question; its type is "true" for the right answer.
 */
public class MpAnswerList implements Serializable {
    private int idAnswer, idQuizz;
    private String type, contentAnswer;

    public MpAnswerList() {
    }

    public MpAnswerList(int idAnswer, String type, String contentAnswer, int idQuizz) {
        this.idAnswer = idAnswer;
        this.type = type;
        this.contentAnswer = contentAnswer;
        this.idQuizz = idQuizz;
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

    public boolean isRight() {
        // "TRUE" or "True" also count as right. A null type gives false, because the literal is
        // the receiver of equalsIgnoreCase.
        return "true".equalsIgnoreCase(type);
    }
}
