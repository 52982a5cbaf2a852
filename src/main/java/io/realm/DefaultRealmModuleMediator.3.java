package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;
import java.util.Set;

/**
 * Mediator that maps each Realm model class to its generated proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The set of model classes this mediator handles. getModelClasses returns this same instance
     * on every call rather than a copy. A class added to newInstance needs an entry here as well,
     * and the reverse, or the two views of the schema disagree.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Builds the proxy object for one model class. The proxy is created through the shared object
     * context rather than through constructor arguments. Every exit clears that context, including
     * a successful return, an unknown class and an exception from checkClass. This keeps one
     * call's row and realm from leaking into the next call that reads the context.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before any proxy is constructed, so it
            // already holds the realm, row, column info, default-value flag and excluded fields
            // whenever a constructor below runs. A baseRealm that is not a BaseRealm fails this
            // cast with a ClassCastException, and the finally block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set, so if it throws, the finally block still
            // clears the context.
            checkClass(clazz);

            // Matching is by exact class equality, not assignability. A subclass of a listed model
            // does not match any branch and ends in the missing-proxy exception. Each class
            // appears once, so branch order only affects how many comparisons run, not which proxy
            // is chosen.
            if (clazz.equals(com.dallevex.MPMhikesPresentation.download.models.HikeUrl.class)) {
                // The proxy is cast to the requested type E. Pairing a model class with the wrong
                // proxy would fail here with a ClassCastException, not later.
                return clazz.cast(new com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.messages.model.messagesRealTime.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.hike.ListHikeRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPCountryRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPSearchCriteriaRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPLanguageRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPCriteriaSearchRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPActivityTypeRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPRegionRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ListPoiGamingRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.QuizzGaming.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ReponseGaming.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.TypeDetails.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.QuizzGamingRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.TypeDetailsRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGamingRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ContentPoiRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ReponseGamingRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ContentPoi.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.HikeStatusRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiItemDetailOrder.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ListPoiRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.pois.AnswerRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.pois.QuestionRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ElementRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.pois.QuizzRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.ListGpxRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPointRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.HikeDetailsRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.PartnerRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.MPCriteriaRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.requests.agenda.Agenda.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.requests.getGpxPoiGaming.model.GpxPoiGamingResponseContent.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.requests.hikePoiVariante.model.HikePoiVarianteContent.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.model.PoiGamingContent.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.model.PoiGamingContentRealm.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy());
            } else {
                // Reached for any class with no branch above. The helper builds the exception, and
                // this line throws it, so the method never returns null.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, so the context is empty again once newInstance returns or
            // throws.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared MODEL_CLASSES set itself.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }
}
