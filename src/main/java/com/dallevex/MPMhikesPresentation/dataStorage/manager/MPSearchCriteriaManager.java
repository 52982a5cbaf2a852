/*
 * Turns the search criteria answer into Realm objects and keeps only the latest set.
 * saveSearchCriteria converts the languages, criteria, activity types and countries into a
 * detached MPSearchCriteriaRealm. Then, in one transaction, it deletes every stored
 * MPSearchCriteriaRealm and copies the new one in. Because of that delete, the findFirst in
 * findMPSearchCriteriaFromRealm sees at most one row, or null before any save. Saving goes through
 * the lazily created singleton, and reading goes through the static method with the caller's own
 * Realm.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.manager;

import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPActivityTypeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPCountryRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPCriteriaSearchRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPLanguageRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPRegionRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPSearchCriteriaRealm;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPActivityType;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPCountry;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPLanguage;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPSearchCriteria;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * The search criteria stored in Realm: one MPSearchCriteriaRealm, replaced by each answer of the
 * server (saveSearchCriteria) and read back when it can't answer (MPSearchManager).
 */
public class MPSearchCriteriaManager {
    private static MPSearchCriteriaManager instance;

    /**
     * synchronized so that two threads calling it first at the same moment still end up sharing
     * one instance.
     */
    public static synchronized MPSearchCriteriaManager getInstance() {
        if (instance == null) {
            instance = new MPSearchCriteriaManager();
        }
        return instance;
    }

    /**
     * The result is a managed object of the realm passed in, so it can be read only while that
     * Realm stays open, and only on its thread.
     */
    public static MPSearchCriteriaRealm findMPSearchCriteriaFromRealm(Realm realm) {
        return realm.where(MPSearchCriteriaRealm.class).findFirst();
    }

    /**
     * A null list in the answer gives an empty RealmList rather than null, so readers can iterate
     * every list of the stored criteria without a null check.
     */
    public void saveSearchCriteria(MPSearchCriteria criteria) {
        MPSearchCriteriaRealm stored = new MPSearchCriteriaRealm();
        stored.setLanguages(new RealmList<>());
        if (criteria.getLanguages() != null) {
            for (MPLanguage language : criteria.getLanguages()) {
                stored.getLanguages().add(new MPLanguageRealm(language.getCode(), language.getDescription()));
            }
        }
        stored.setCriteria(new RealmList<>());
        if (criteria.getCriteria() != null) {
            for (MPCriteria each : criteria.getCriteria()) {
                stored.getCriteria().add(new MPCriteriaSearchRealm(each.getCriteriaId(), each.getName(), each.getPictureEnabledUrl(), each.getPictureDisabledUrl()));
            }
        }
        stored.setActivityTypes(new RealmList<>());
        if (criteria.getActivityTypes() != null) {
            for (MPActivityType type : criteria.getActivityTypes()) {
                stored.getActivityTypes().add(new MPActivityTypeRealm(type.getMainType(), type.getSubType(), type.getPictureMainTypeDark(),
                        type.getPictureMainTypeLight(), type.getPictureSubTypeDark(), type.getPictureSubTypeLight(), type.getMainTypeId()));
            }
        }
        stored.setCountries(new RealmList<>());
        if (criteria.getCountries() != null) {
            for (MPCountry country : criteria.getCountries()) {
                // Each administrative area string becomes its own MPRegionRealm; a country with
                // areas "A" and "B" gets a list of two regions.
                MPCountryRealm countryRealm = new MPCountryRealm();
                countryRealm.setCountryName(country.getCountryName());
                countryRealm.setAdministrativeArea(new RealmList<>());
                if (country.getAdministrativeArea() != null) {
                    for (String area : country.getAdministrativeArea()) {
                        countryRealm.getAdministrativeArea().add(new MPRegionRealm(area));
                    }
                }
                stored.getCountries().add(countryRealm);
            }
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            // executeTransaction refuses to start while this thread's Realm is already in a
            // transaction, so any open transaction is cancelled first, which drops its uncommitted
            // changes.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.executeTransaction(r -> {
                // Deleting before copying keeps a single stored criteria set; copyToRealm also
                // copies the nested lists built above.
                r.delete(MPSearchCriteriaRealm.class);
                r.copyToRealm(stored);
            });
        }
    }
}
