package io.realm;

import java.util.Collections;

/**
 * Stand-in for Realm Java's {@code io.realm.RealmObject}: the base class of model classes, with
 * deleteFromRealm for a stored object.
 */
public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        Store store = Store.ownerOf(this);
        if (store == null) {
            if (Store.DELETED.contains(this)) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.checkWrite();
        store.delete(Collections.singletonList(this));
    }
}
