package com.dallevex.sdkmodeeditor.realm;

import android.content.Context;
import android.util.Log;

import com.dallevex.sdkmodeeditor.maphikes.model.MPHike;
import com.dallevex.sdkmodeeditor.util.MpApplicationStaticValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import io.realm.Realm;

/**
 * The editor's hikes in the app's default Realm. The screens work on unmanaged copies (the
 * current hike is changed outside transactions), so a save copies the hike in by its reference
 * and the list hands out copies.
 */
public class RealmManager {
    private static final String TAG = "RealmManager";
    private static final RealmManager INSTANCE = new RealmManager();

    public static RealmManager getInstance() {
        return INSTANCE;
    }

    private static Realm realm(Context context) {
        if (context != null) {
            Realm.init(context);
        }
        return Realm.getDefaultInstance();
    }

    /** Stores the hike with its track and POIs, replacing the one of the same reference. */
    public boolean saveOrupdateHike(Context context, final MPHike hike) {
        try (Realm realm = realm(context)) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(hike));
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "saveOrupdateHike", e);
            return false;
        }
    }

    /** Deletes the stored hike of this reference; true when there was one. */
    public boolean deleteHike(Context context, MPHike hike) {
        try (Realm realm = realm(context)) {
            boolean[] deleted = new boolean[1];
            realm.executeTransaction(r -> {
                deleted[0] = r.where(MPHike.class).equalTo("reference", hike.getReference()).findAll().deleteAllFromRealm();
            });
            return deleted[0];
        } catch (RuntimeException e) {
            Log.e(TAG, "deleteHike", e);
            return false;
        }
    }

    /** Copies of the stored hikes. */
    public ArrayList<MPHike> getAllHike(Context context) {
        try (Realm realm = realm(context)) {
            return new ArrayList<>(realm.copyFromRealm(realm.where(MPHike.class).findAll()));
        }
    }

    public void setHikePublished(Context context, MPHike hike) {
        hike.setPublished(true);
        saveOrupdateHike(context, hike);
    }

    /** A new unique primary key. */
    public String getNewId() {
        return UUID.randomUUID().toString();
    }

    /** Now, in the editor's date format (used in file names and ids). */
    public String loadFormatedCurrentDate() {
        return new SimpleDateFormat(MpApplicationStaticValues.INSTANCE.getS_DATE_FORMAT()).format(new Date());
    }
}
