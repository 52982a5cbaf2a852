package io.realm.exceptions;

/** Stand-in for Realm Java's exception: copyToRealm of an object whose primary key is stored. */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
