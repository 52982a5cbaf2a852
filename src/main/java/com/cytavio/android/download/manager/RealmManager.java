/*
 * Shares one Realm handle for the downloaded-route records. Each with overload lazily creates the
 * single RealmManager and ignores its argument, and the constructor opens the default Realm.
 * getInstance returns null until some with call has run. The query methods read ParcoursDownloaded
 * records, and clearAll deletes every one inside its own transaction.
 */
package com.cytavio.android.download.manager;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.cytavio.android.download.model.ParcoursDownloaded;

import io.realm.Realm;

import java.util.ArrayList;

public class RealmManager {
    private static RealmManager instance;
    private final Realm realm;

    public static RealmManager with(Fragment fragment) {
        if (instance == null) {
            instance = new RealmManager();
        }
        return instance;
    }

    public static RealmManager with(Activity activity) {
        if (instance == null) {
            instance = new RealmManager();
        }
        return instance;
    }

    public static RealmManager with(Application application) {
        if (instance == null) {
            instance = new RealmManager();
        }
        return instance;
    }

    public static RealmManager with() {
        if (instance == null) {
            instance = new RealmManager();
        }
        return instance;
    }

    public static RealmManager getInstance() {
        return instance;
    }

    /**
     * Public, so calling it directly opens another default Realm beside the shared instance.
     */
    public RealmManager() {
        realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return realm;
    }

    public void refresh() {
        realm.refresh();
    }


    public void clearAll() {
        realm.beginTransaction();
        realm.delete(ParcoursDownloaded.class);
        realm.commitTransaction();
    }

    public ArrayList<ParcoursDownloaded> geHikes() {
        // Copies the live query results into an ArrayList, which still holds the Realm-managed
        // objects.
        ArrayList<ParcoursDownloaded> parcoursDownloadedsList = new ArrayList<>(realm.where(ParcoursDownloaded.class).findAll());
        return parcoursDownloadedsList;
    }

    public ParcoursDownloaded getHikeByReference(String reference) {

        // Matches the primary key field "reference" and returns null when no record has that
        // value.
        ParcoursDownloaded parcoursDownloaded = realm.where(ParcoursDownloaded.class).equalTo("reference", reference).findFirst();
        return parcoursDownloaded;
    }
}
