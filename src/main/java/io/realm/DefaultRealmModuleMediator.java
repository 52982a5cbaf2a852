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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mediator of the default Realm module: registers the module's model classes and
 * maps each of them to the expected object schema of its proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Every class in this set also has its own entry in getExpectedObjectSchemaInfoMap. A model
     * added or removed here has to be added or removed there as well, or the two views of the
     * module stop matching.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // 41 is exactly the number of classes added below. HashSet rounds the capacity up to 64
        // buckets, and with the 0.75 load factor it only resizes after 48 entries, so all 41 fit
        // without rehashing.
        Set<Class<? extends RealmModel>> tmp = new HashSet<Class<? extends RealmModel>>(41);
        // The order of these adds has no meaning because HashSet keeps no insertion order. Adding
        // a class twice is silently ignored, so a duplicate line does not change the count.
        tmp.add(messagesRealTime.class);
        tmp.add(ListHikeRealm.class);
        tmp.add(MPHikeRealm.class);
        tmp.add(MPCountryRealm.class);
        tmp.add(MPSearchCriteriaRealm.class);
        tmp.add(MPLanguageRealm.class);
        tmp.add(MPCriteriaSearchRealm.class);
        tmp.add(MPActivityTypeRealm.class);
        tmp.add(MPRegionRealm.class);
        tmp.add(ListPoiGamingRealm.class);
        // QuizzGaming and QuizzGamingRealm are two distinct entries. The same goes for the other
        // pairs with and without a "Realm" suffix in this list, so none of them is a duplicate.
        tmp.add(QuizzGaming.class);
        tmp.add(ReponseGaming.class);
        tmp.add(TypeDetails.class);
        tmp.add(QuizzGamingRealm.class);
        tmp.add(PoiGaming.class);
        tmp.add(TypeDetailsRealm.class);
        tmp.add(PoiGamingRealm.class);
        tmp.add(ContentPoiRealm.class);
        tmp.add(ReponseGamingRealm.class);
        tmp.add(ContentPoi.class);
        tmp.add(HikeStatusRealm.class);
        tmp.add(PoiItemDetailOrder.class);
        tmp.add(ListPoiRealm.class);
        tmp.add(PoiRealm.class);
        tmp.add(AnswerRealm.class);
        tmp.add(QuestionRealm.class);
        tmp.add(ElementRealm.class);
        tmp.add(QuizzRealm.class);
        tmp.add(ListGpxRealm.class);
        tmp.add(GpxPoint.class);
        tmp.add(GpxPointRealm.class);
        tmp.add(HikeDetailsRealm.class);
        tmp.add(PartnerRealm.class);
        tmp.add(MPCriteriaRealm.class);
        tmp.add(MPHikeLanguageRealm.class);
        tmp.add(Agenda.class);
        tmp.add(GpxPoiGamingResponseContent.class);
        tmp.add(HikePoiVarianteContent.class);
        tmp.add(PoiGamingContent.class);
        tmp.add(PoiGamingContentRealm.class);
        tmp.add(HikeUrl.class);
        // The set is wrapped read-only and tmp is not kept anywhere else, so MODEL_CLASSES cannot
        // change after this static block has run once when the class loads.
        MODEL_CLASSES = Collections.unmodifiableSet(tmp);
    }

    /**
     * Builds and returns a new, mutable map on every call, and asks every proxy for its schema
     * again each time. Callers can change the result without affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // As with MODEL_CLASSES, 41 entries fit in 64 buckets under the 48-entry threshold, so the
        // map never resizes here.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(41);
        // Each key must be paired with the proxy of that same model. HashMap.put replaces an
        // earlier value for the same key, so if one model appears twice, the later line wins and
        // the earlier one is lost without any error.
        infoMap.put(messagesRealTime.class, com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ListHikeRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPHikeRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPCountryRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPSearchCriteriaRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPLanguageRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPCriteriaSearchRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPActivityTypeRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPRegionRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ListPoiGamingRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.getExpectedObjectSchemaInfo());
        // QuizzGaming and QuizzGamingRealm are separate models with separate proxies: the proxy
        // name is the model's full name with dots as underscores plus "RealmProxy". That gives
        // ..._QuizzGamingRealmProxy here and ..._QuizzGamingRealmRealmProxy below, so an edit can
        // easily pick the wrong one. The same applies to TypeDetails, PoiGaming, ReponseGaming,
        // ContentPoi, GpxPoint and PoiGamingContent.
        infoMap.put(QuizzGaming.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ReponseGaming.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TypeDetails.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(QuizzGamingRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PoiGaming.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TypeDetailsRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PoiGamingRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ContentPoiRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ReponseGamingRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ContentPoi.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HikeStatusRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PoiItemDetailOrder.class, com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ListPoiRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PoiRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnswerRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(QuestionRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ElementRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(QuizzRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ListGpxRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GpxPoint.class, com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GpxPointRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HikeDetailsRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PartnerRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPCriteriaRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPHikeLanguageRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Agenda.class, com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GpxPoiGamingResponseContent.class, com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HikePoiVarianteContent.class, com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PoiGamingContent.class, com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PoiGamingContentRealm.class, com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HikeUrl.class, com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.getExpectedObjectSchemaInfo());
        // The keys returned here are the same 41 classes as in MODEL_CLASSES, and each one is
        // paired with exactly one schema info.
        return infoMap;
    }

}
