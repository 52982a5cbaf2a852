package io.realm;

/**
 * Stand-in for Realm Java's {@code io.realm.RealmSchema} in a migration: the stored classes by
 * name. The stored objects are Java objects whose fields their classes define, so a schema change
 * asked for by a migration has nothing to convert (the migration is a callback only).
 */
public class RealmSchema {
    private final Store store;

    RealmSchema(Store store) {
        this.store = store;
    }

    /** The stored class of that (simple) name, or null when none is stored. */
    public RealmObjectSchema get(String className) {
        return store.hasClass(className) ? new RealmObjectSchema() : null;
    }
}
