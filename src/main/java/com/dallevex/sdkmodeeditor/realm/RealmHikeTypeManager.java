package com.dallevex.sdkmodeeditor.realm;

import android.content.Context;
import android.util.Log;

import com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * The activity types last received from the server, kept in the default Realm for when it can't
 * be reached.
 */
public class RealmHikeTypeManager {
    private static final String TAG = "RealmHikeTypeManager";
    private static final RealmHikeTypeManager INSTANCE = new RealmHikeTypeManager();

    public static RealmHikeTypeManager getInstance() {
        return INSTANCE;
    }

    private static Realm realm(Context context) {
        if (context != null) {
            Realm.init(context);
        }
        return Realm.getDefaultInstance();
    }

    /** Replaces the stored types with these. */
    public void saveAllHikeType(Context context, final List<HikeTypeListApiResponse> types) {
        try (Realm realm = realm(context)) {
            realm.executeTransaction(r -> {
                r.delete(HikeTypeListApiResponse.class);
                for (HikeTypeListApiResponse type : types) {
                    r.copyToRealmOrUpdate(type);
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "saveAllHikeType", e);
        }
    }

    /** Copies of the stored types (none when the Realm can't be opened). */
    public List<HikeTypeListApiResponse> getAllHikeType(Context context) {
        try (Realm realm = realm(context)) {
            return realm.copyFromRealm(realm.where(HikeTypeListApiResponse.class).findAll());
        } catch (RuntimeException e) {
            Log.e(TAG, "getAllHikeType", e);
            return new ArrayList<>();
        }
    }
}
