package io.realm;

/**
 * Stand-in for Realm Java's {@code io.realm.DynamicRealm}, as handed to a migration: gives the
 * schema of the stored data.
 */
public class DynamicRealm {
    private final Store store;

    DynamicRealm(Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
