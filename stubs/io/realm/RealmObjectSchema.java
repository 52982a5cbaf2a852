package io.realm;

/**
 * Stand-in for Realm Java's {@code io.realm.RealmObjectSchema} in a migration (see RealmSchema).
 */
public class RealmObjectSchema {

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }
}
