package com.dallevex.sdkmodeeditor.util;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class EditorRealmMigrations implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Runs only when upgrading from version 1; schemas opened from any other old version get
        // no changes here.
        if (oldVersion == 1) {
            // adds the age field to UserData
            schema.get("UserData")
                    .addField("age", int.class);
        }
    }
}
