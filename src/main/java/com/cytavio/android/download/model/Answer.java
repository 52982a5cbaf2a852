package com.cytavio.android.download.model;

/**
 * An answer of a POI quiz, read from the POI's detail page: its type (the value of an attribute
 * of the answer element) and its text.
 */
public class Answer {
    private String type;
    private String data;

    public Answer() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Answer{type='" + type + "', data='" + data + "'}";
    }
}
