package io.realm;

import com.dallevex.MPMhikesPresentation.dataStorage.models.HikeStatusRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPointRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.ListGpxRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.ListHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.HikeDetailsRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.MPCriteriaRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.PartnerRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ContentPoi;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ContentPoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ListPoiGamingRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGamingRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.QuizzGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.QuizzGamingRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ReponseGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ReponseGamingRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.TypeDetails;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.TypeDetailsRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.AnswerRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ElementRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ListPoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiItemDetailOrder;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.QuestionRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.QuizzRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPActivityTypeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPCountryRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPCriteriaSearchRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPLanguageRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPRegionRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPSearchCriteriaRealm;
import com.dallevex.MPMhikesPresentation.download.models.HikeUrl;
import com.dallevex.MPMhikesPresentation.messages.model.messagesRealTime;
import com.dallevex.MPMhikesPresentation.requests.agenda.Agenda;
import com.dallevex.MPMhikesPresentation.requests.getGpxPoiGaming.model.GpxPoiGamingResponseContent;
import com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.model.PoiGamingContent;
import com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.model.PoiGamingContentRealm;
import com.dallevex.MPMhikesPresentation.requests.hikePoiVariante.model.HikePoiVarianteContent;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Mediator that maps each Realm model type to its generated proxy. Detached
 * copies are created by dispatching on the superclass of the given object.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns an unmanaged copy of a managed object, following its links at most maxDepth levels
     * deep. The argument must be a generated proxy instance. An unmanaged model instance yields
     * its parent class here rather than its own type, so it is not dispatched as that type. A null
     * argument fails on getClass() before any branch is tried.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is a generated proxy, so its superclass is the model type
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Every branch compares with equals, so a class matches only its own branch. A subclass of
        // a listed type is not caught by its parent's branch, and reordering the branches never
        // changes which one runs.
        if (clazz.equals(messagesRealTime.class)) {
            // Each copy starts at depth 0, so maxDepth counts from the object passed in. The
            // caller's cache is handed down unchanged, so all proxies working on one copy share
            // it. The clazz.cast cannot fail, because clazz is the object's own model type and the
            // proxy returns an instance of that type.
            return clazz.cast(com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.createDetachedCopy((messagesRealTime) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ListHikeRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.createDetachedCopy((ListHikeRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MPHikeRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.createDetachedCopy((MPHikeRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MPCountryRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.createDetachedCopy((MPCountryRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MPSearchCriteriaRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.createDetachedCopy((MPSearchCriteriaRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MPLanguageRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.createDetachedCopy((MPLanguageRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MPCriteriaSearchRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.createDetachedCopy((MPCriteriaSearchRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MPActivityTypeRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.createDetachedCopy((MPActivityTypeRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MPRegionRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.createDetachedCopy((MPRegionRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ListPoiGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.createDetachedCopy((ListPoiGamingRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(QuizzGaming.class)) {
            // QuizzGaming and QuizzGamingRealm are separate model types with separate proxies.
            // Because matching is exact, neither branch catches the other, and each must keep
            // calling its own proxy.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.createDetachedCopy((QuizzGaming) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ReponseGaming.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.createDetachedCopy((ReponseGaming) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(TypeDetails.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.createDetachedCopy((TypeDetails) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(QuizzGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.createDetachedCopy((QuizzGamingRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PoiGaming.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.createDetachedCopy((PoiGaming) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(TypeDetailsRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.createDetachedCopy((TypeDetailsRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PoiGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.createDetachedCopy((PoiGamingRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ContentPoiRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.createDetachedCopy((ContentPoiRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ReponseGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.createDetachedCopy((ReponseGamingRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ContentPoi.class)) {
            // ContentPoi and ContentPoiRealm are distinct types. Swapping their proxies would give
            // a copy of the wrong model class, and the clazz.cast would then throw.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.createDetachedCopy((ContentPoi) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(HikeStatusRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.createDetachedCopy((HikeStatusRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PoiItemDetailOrder.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.createDetachedCopy((PoiItemDetailOrder) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ListPoiRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.createDetachedCopy((ListPoiRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PoiRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.createDetachedCopy((PoiRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(AnswerRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.createDetachedCopy((AnswerRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(QuestionRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.createDetachedCopy((QuestionRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ElementRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.createDetachedCopy((ElementRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(QuizzRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.createDetachedCopy((QuizzRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(ListGpxRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.createDetachedCopy((ListGpxRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(GpxPoint.class)) {
            // GpxPoint and GpxPointRealm each have their own proxy, so points of one type are
            // never copied through the other's proxy.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.createDetachedCopy((GpxPoint) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(GpxPointRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.createDetachedCopy((GpxPointRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(HikeDetailsRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.createDetachedCopy((HikeDetailsRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PartnerRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.createDetachedCopy((PartnerRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MPCriteriaRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.createDetachedCopy((MPCriteriaRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(MPHikeLanguageRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.createDetachedCopy((MPHikeLanguageRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(Agenda.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.createDetachedCopy((Agenda) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.createDetachedCopy((GpxPoiGamingResponseContent) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(HikePoiVarianteContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.createDetachedCopy((HikePoiVarianteContent) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PoiGamingContent.class)) {
            // PoiGamingContent and PoiGamingContentRealm are matched separately, like the other
            // plain and Realm-suffixed pairs above.
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.createDetachedCopy((PoiGamingContent) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PoiGamingContentRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.createDetachedCopy((PoiGamingContentRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(HikeUrl.class)) {
            // Any model type added to the schema needs a branch of its own in this chain. Without
            // one, copies of that type reach the exception below.
            return clazz.cast(com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.createDetachedCopy((HikeUrl) realmObject, 0, maxDepth, cache));
        }
        else {
            // An unlisted type gets neither null nor the original object back. Callers always
            // receive either a detached copy or this exception.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * This is a fixed answer to the Realm runtime, not a check made at run time.
     */
    @Override
    public boolean transformerApplied() {
        // Always true in this mediator, whatever models are registered.
        return true;
    }
}
