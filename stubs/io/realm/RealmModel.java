package io.realm;

/**
 * Stand-in for Realm Java's {@code io.realm.RealmModel}: the marker of a model class (with
 * {@code @RealmClass}) whose objects the Realm stand-in stores.
 */
public interface RealmModel {
}
