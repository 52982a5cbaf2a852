package com.dallevex.MPMhikesPresentation.dataStorage.manager;

import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPSearchCriteriaRealm;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPSearchCriteria;

import io.realm.Realm;

/**
 * The search criteria stored in Realm (one MPSearchCriteriaRealm). Storing the criteria the
 * server sends is part 2 of the presentation SDK (the search screen); reading them is used here.
 */
public class MPSearchCriteriaManager {
    private static MPSearchCriteriaManager instance;

    public static synchronized MPSearchCriteriaManager getInstance() {
        if (instance == null) {
            instance = new MPSearchCriteriaManager();
        }
        return instance;
    }

    public static MPSearchCriteriaRealm findMPSearchCriteriaFromRealm(Realm realm) {
        return realm.where(MPSearchCriteriaRealm.class).findFirst();
    }

    public void saveSearchCriteria(MPSearchCriteria criteria) {
    }
}
