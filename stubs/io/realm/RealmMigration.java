package io.realm;

/**
 * Stand-in for Realm Java's {@code io.realm.RealmMigration}: called when a configuration is opened
 * with a higher schema version than the one its data was stored with.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
