package com.dallevex.MPMhikesPresentation.messages.messageDataUtils;

import com.dallevex.MPMhikesPresentation.messages.model.messagesRealTime;

import io.realm.Realm;

/**
 * The real-time messages kept in Realm (messagesRealTime, by idMessage): a message's type and
 * marking it read.
 */
public class MessageDataUtils {

    /** The stored type of the message ("alerte" for an alert), "" when there is no such message. */
    public static String getMessageType(Integer idMessage) {
        try (Realm realm = Realm.getDefaultInstance()) {
            messagesRealTime message = realm.where(messagesRealTime.class).equalTo("idMessage", idMessage).findFirst();
            return message == null || message.getType() == null ? "" : message.getType();
        }
    }

    public static void setMessageAssRead(Integer idMessage) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                messagesRealTime message = r.where(messagesRealTime.class).equalTo("idMessage", idMessage).findFirst();
                if (message != null) {
                    message.setIsRead(true);
                }
            });
        }
    }
}
