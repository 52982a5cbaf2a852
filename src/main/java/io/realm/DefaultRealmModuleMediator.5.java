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
 * Maps each model class of the default module to its proxy, so every class stored in this Realm
 * needs a matching branch in each dispatch method. A class with no branch reaches the exception at
 * the end and is never written.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes one object through the proxy for its exact model class. The cache maps objects
     * already written to their row keys and is passed to the proxy unchanged. A nested object, or
     * one reached twice in the same graph, can then be written once and reused rather than
     * inserted again. A null object fails with a NullPointerException at getClass before any
     * branch is tried, because instanceof is false for null.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed proxy is a subclass of the model class, so route by its superclass.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Matching uses equals on the resolved class, not instanceof, so the order of the branches
        // has no effect. A plain subclass of a model class matches none of them and falls through
        // to the exception. Only proxies are mapped back to their model, by the superclass step
        // above.
        if (clazz.equals(messagesRealTime.class)) {
            // The cast cannot fail here: either the object is exactly this class, or it is a proxy
            // whose superclass is this class, and a proxy is assignable to the model it extends.
            com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.insert(realm, (messagesRealTime) object, cache);
        } else if (clazz.equals(ListHikeRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.insert(realm, (ListHikeRealm) object, cache);
        } else if (clazz.equals(MPHikeRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.insert(realm, (MPHikeRealm) object, cache);
        } else if (clazz.equals(MPCountryRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.insert(realm, (MPCountryRealm) object, cache);
        } else if (clazz.equals(MPSearchCriteriaRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.insert(realm, (MPSearchCriteriaRealm) object, cache);
        } else if (clazz.equals(MPLanguageRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.insert(realm, (MPLanguageRealm) object, cache);
        } else if (clazz.equals(MPCriteriaSearchRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.insert(realm, (MPCriteriaSearchRealm) object, cache);
        } else if (clazz.equals(MPActivityTypeRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.insert(realm, (MPActivityTypeRealm) object, cache);
        } else if (clazz.equals(MPRegionRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.insert(realm, (MPRegionRealm) object, cache);
        } else if (clazz.equals(ListPoiGamingRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.insert(realm, (ListPoiGamingRealm) object, cache);
        } else if (clazz.equals(QuizzGaming.class)) {
            // QuizzGaming and QuizzGamingRealm are separate model classes with separate proxies.
            // Exact class matching keeps one from being written as the other, and the same holds
            // for ReponseGaming, TypeDetails, PoiGaming, ContentPoi, GpxPoint and PoiGamingContent
            // and their Realm-named counterparts.
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.insert(realm, (QuizzGaming) object, cache);
        } else if (clazz.equals(ReponseGaming.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.insert(realm, (ReponseGaming) object, cache);
        } else if (clazz.equals(TypeDetails.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.insert(realm, (TypeDetails) object, cache);
        } else if (clazz.equals(QuizzGamingRealm.class)) {
            // This branch writes only QuizzGamingRealm. A QuizzGaming never reaches it because of
            // the equality test.
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.insert(realm, (QuizzGamingRealm) object, cache);
        } else if (clazz.equals(PoiGaming.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.insert(realm, (PoiGaming) object, cache);
        } else if (clazz.equals(TypeDetailsRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.insert(realm, (TypeDetailsRealm) object, cache);
        } else if (clazz.equals(PoiGamingRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.insert(realm, (PoiGamingRealm) object, cache);
        } else if (clazz.equals(ContentPoiRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.insert(realm, (ContentPoiRealm) object, cache);
        } else if (clazz.equals(ReponseGamingRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.insert(realm, (ReponseGamingRealm) object, cache);
        } else if (clazz.equals(ContentPoi.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.insert(realm, (ContentPoi) object, cache);
        } else if (clazz.equals(HikeStatusRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.insert(realm, (HikeStatusRealm) object, cache);
        } else if (clazz.equals(PoiItemDetailOrder.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.insert(realm, (PoiItemDetailOrder) object, cache);
        } else if (clazz.equals(ListPoiRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.insert(realm, (ListPoiRealm) object, cache);
        } else if (clazz.equals(PoiRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.insert(realm, (PoiRealm) object, cache);
        } else if (clazz.equals(AnswerRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.insert(realm, (AnswerRealm) object, cache);
        } else if (clazz.equals(QuestionRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.insert(realm, (QuestionRealm) object, cache);
        } else if (clazz.equals(ElementRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.insert(realm, (ElementRealm) object, cache);
        } else if (clazz.equals(QuizzRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.insert(realm, (QuizzRealm) object, cache);
        } else if (clazz.equals(ListGpxRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.insert(realm, (ListGpxRealm) object, cache);
        } else if (clazz.equals(GpxPoint.class)) {
            // GpxPoint and GpxPointRealm each need a branch, because one proxy never writes the
            // other's class.
            com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.insert(realm, (GpxPoint) object, cache);
        } else if (clazz.equals(GpxPointRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.insert(realm, (GpxPointRealm) object, cache);
        } else if (clazz.equals(HikeDetailsRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.insert(realm, (HikeDetailsRealm) object, cache);
        } else if (clazz.equals(PartnerRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.insert(realm, (PartnerRealm) object, cache);
        } else if (clazz.equals(MPCriteriaRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.insert(realm, (MPCriteriaRealm) object, cache);
        } else if (clazz.equals(MPHikeLanguageRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.insert(realm, (MPHikeLanguageRealm) object, cache);
        } else if (clazz.equals(Agenda.class)) {
            com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.insert(realm, (Agenda) object, cache);
        } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.insert(realm, (GpxPoiGamingResponseContent) object, cache);
        } else if (clazz.equals(HikePoiVarianteContent.class)) {
            com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.insert(realm, (HikePoiVarianteContent) object, cache);
        } else if (clazz.equals(PoiGamingContent.class)) {
            com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.insert(realm, (PoiGamingContent) object, cache);
        } else if (clazz.equals(PoiGamingContentRealm.class)) {
            com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.insert(realm, (PoiGamingContentRealm) object, cache);
        } else if (clazz.equals(HikeUrl.class)) {
            com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insert(realm, (HikeUrl) object, cache);
        } else {
            // This is reached by any class not listed above. That includes model classes left out
            // of the module and subclasses of model classes that are not proxies. No row is
            // written, and nothing already recorded in the cache by earlier calls is undone here.
            throw getMissingProxyClassException(clazz);
        }
    }
}
