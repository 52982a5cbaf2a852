/*
 * Realm stores this with no primary key marked; MessageDataUtils finds a record with a query on
 * idMessage and sets isRead inside a write transaction.
 */
package com.dallevex.MPMhikesPresentation.messages.model;

import io.realm.RealmObject;

/**
 * Realm record of a real-time message: its id, text, type, date (in seconds) and read state.
 */
public class messagesRealTime extends RealmObject {
    /**
     * Realm queries name this field by the string "idMessage", so renaming it breaks them.
     */
    private Integer idMessage;
    private String message;
    private String type;
    private long dateMessage;
    private boolean isRead;

    public messagesRealTime() {
    }

    public Integer getIdMessage() {
        return idMessage;
    }

    public void setIdMessage(Integer idMessage) {
        this.idMessage = idMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDateMessage() {
        return dateMessage;
    }

    public void setDateMessage(long dateMessage) {
        this.dateMessage = dateMessage;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

}
