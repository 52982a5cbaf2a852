/*
 * Holds one quiz question and its answers. Both stay null until set, and getAnswers returns the
 * stored list itself, so changes made through it show in this object.
 */
package com.cytavio.android.download.model;

import java.util.ArrayList;

/**
 * A quiz of a POI's detail page: its question and answers.
 */
public class Quizz {
    private String question;
    private ArrayList<Answer> answers;

    public Quizz() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    @Override
    public String toString() {
        return "Quizz{question='" + question + "', answers=" + answers + "}";
    }
}
