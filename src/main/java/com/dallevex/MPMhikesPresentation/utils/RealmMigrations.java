package com.dallevex.MPMhikesPresentation.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration of the SDK's "SDKListMap" Realm (MpSdkListMapApplication). Version 1 is the first
 * schema the SDK's model classes describe, so there is no older step to convert yet.
 */
public class RealmMigrations implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
