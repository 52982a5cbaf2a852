/*
 * Holds one hike comment with its author's first and last name and the id of the hike it belongs
 * to. The only constructor takes no arguments, so a caller fills the comment through the setters;
 * until then idComment stays 0 and every string is null.
 */
package com.dallevex.MPMhikesPresentation.continuousQuery.listComments.model;

/**
 * A comment on a hike, a row of the hike comments continuous query.
 */
public class MpComment {
    private int idComment;
    private String hikeId;
    private String firstName;
    private String lastName;
    private String comment;
    /**
     * note is kept as text here, whereas MPHike keeps its note as an int, so moving a value
     * between the two needs a parse.
     */
    private String note;

    public MpComment() {
    }

    public int getIdComment() {
        return idComment;
    }

    public void setIdComment(int idComment) {
        this.idComment = idComment;
    }

    public String getHikeId() {
        return hikeId;
    }

    public void setHikeId(String hikeId) {
        this.hikeId = hikeId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
