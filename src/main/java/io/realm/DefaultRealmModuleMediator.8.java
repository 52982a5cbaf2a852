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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This mediator routes insertOrUpdate for every model class named in the chains below to that
 * class's generated proxy. A model class that appears in neither chain cannot be written through
 * this path.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Picks the generated proxy matching the class of the first model, hands it that model,
     * then hands it the rest of the iterator.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> collection) {
        // This one iterator is consumed by both steps. The first step takes one element here, and
        // the second step receives the same iterator already advanced past it, so no element is
        // written twice.
        Iterator<? extends RealmModel> it = collection.iterator();
        Class clazz;
        // An empty collection writes nothing and returns quietly. This holds even when the element
        // type has no proxy, because the class is never looked at.
        if (it.hasNext()) {
            RealmModel first = it.next();
            // A managed object is an instance of a generated proxy class, so its own class matches
            // none of the model classes checked below. Its superclass is used instead so managed
            // and unmanaged objects of the same model reach the same proxy.
            if (first instanceof RealmObjectProxy) {
                clazz = first.getClass().getSuperclass();
            } else {
                // An unmanaged object is dispatched on its exact runtime class. The checks below
                // use equals, not instanceof, so an unmanaged subclass of a model class matches
                // nothing and ends in the exception at the bottom.
                clazz = first.getClass();
            }
            // The same map goes to the single-object call and the iterator call. Whatever the
            // first call records in it is therefore visible when the rest are written. The initial
            // capacity is only a sizing hint taken from the collection's size. For example, 40
            // points give a map created for 40 entries.
            HashMap<RealmModel,Long> cache = new HashMap<RealmModel,Long>(collection.size());
            // The class of the first element alone decides which proxy handles the whole
            // collection. Callers must pass a collection holding a single model class. Because
            // every check is an exact equals, the order of this chain does not change which branch
            // runs.
            if (clazz.equals(messagesRealTime.class)) {
                // Each branch casts the first element to the class just matched. The cast cannot
                // fail here, because the element's class, or its superclass for a managed object,
                // equals that class.
                com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.insertOrUpdate(realm, (messagesRealTime) first, cache);
            } else if (clazz.equals(ListHikeRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.insertOrUpdate(realm, (ListHikeRealm) first, cache);
            } else if (clazz.equals(MPHikeRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.insertOrUpdate(realm, (MPHikeRealm) first, cache);
            } else if (clazz.equals(MPCountryRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.insertOrUpdate(realm, (MPCountryRealm) first, cache);
            } else if (clazz.equals(MPSearchCriteriaRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.insertOrUpdate(realm, (MPSearchCriteriaRealm) first, cache);
            } else if (clazz.equals(MPLanguageRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.insertOrUpdate(realm, (MPLanguageRealm) first, cache);
            } else if (clazz.equals(MPCriteriaSearchRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.insertOrUpdate(realm, (MPCriteriaSearchRealm) first, cache);
            } else if (clazz.equals(MPActivityTypeRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.insertOrUpdate(realm, (MPActivityTypeRealm) first, cache);
            } else if (clazz.equals(MPRegionRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.insertOrUpdate(realm, (MPRegionRealm) first, cache);
            } else if (clazz.equals(ListPoiGamingRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.insertOrUpdate(realm, (ListPoiGamingRealm) first, cache);
            } else if (clazz.equals(QuizzGaming.class)) {
                // QuizzGaming and QuizzGamingRealm are separate model classes, each with its own
                // proxy. Routing one to the other's proxy would throw a ClassCastException at this
                // cast.
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.insertOrUpdate(realm, (QuizzGaming) first, cache);
            } else if (clazz.equals(ReponseGaming.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.insertOrUpdate(realm, (ReponseGaming) first, cache);
            } else if (clazz.equals(TypeDetails.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.insertOrUpdate(realm, (TypeDetails) first, cache);
            } else if (clazz.equals(QuizzGamingRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.insertOrUpdate(realm, (QuizzGamingRealm) first, cache);
            } else if (clazz.equals(PoiGaming.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.insertOrUpdate(realm, (PoiGaming) first, cache);
            } else if (clazz.equals(TypeDetailsRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.insertOrUpdate(realm, (TypeDetailsRealm) first, cache);
            } else if (clazz.equals(PoiGamingRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.insertOrUpdate(realm, (PoiGamingRealm) first, cache);
            } else if (clazz.equals(ContentPoiRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.insertOrUpdate(realm, (ContentPoiRealm) first, cache);
            } else if (clazz.equals(ReponseGamingRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.insertOrUpdate(realm, (ReponseGamingRealm) first, cache);
            } else if (clazz.equals(ContentPoi.class)) {
                // ContentPoi and ContentPoiRealm likewise have separate proxies and separate
                // branches. Keep them paired the same way in both chains.
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.insertOrUpdate(realm, (ContentPoi) first, cache);
            } else if (clazz.equals(HikeStatusRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.insertOrUpdate(realm, (HikeStatusRealm) first, cache);
            } else if (clazz.equals(PoiItemDetailOrder.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.insertOrUpdate(realm, (PoiItemDetailOrder) first, cache);
            } else if (clazz.equals(ListPoiRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.insertOrUpdate(realm, (ListPoiRealm) first, cache);
            } else if (clazz.equals(PoiRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.insertOrUpdate(realm, (PoiRealm) first, cache);
            } else if (clazz.equals(AnswerRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.insertOrUpdate(realm, (AnswerRealm) first, cache);
            } else if (clazz.equals(QuestionRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.insertOrUpdate(realm, (QuestionRealm) first, cache);
            } else if (clazz.equals(ElementRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.insertOrUpdate(realm, (ElementRealm) first, cache);
            } else if (clazz.equals(QuizzRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.insertOrUpdate(realm, (QuizzRealm) first, cache);
            } else if (clazz.equals(ListGpxRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.insertOrUpdate(realm, (ListGpxRealm) first, cache);
            } else if (clazz.equals(GpxPoint.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.insertOrUpdate(realm, (GpxPoint) first, cache);
            } else if (clazz.equals(GpxPointRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.insertOrUpdate(realm, (GpxPointRealm) first, cache);
            } else if (clazz.equals(HikeDetailsRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.insertOrUpdate(realm, (HikeDetailsRealm) first, cache);
            } else if (clazz.equals(PartnerRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.insertOrUpdate(realm, (PartnerRealm) first, cache);
            } else if (clazz.equals(MPCriteriaRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.insertOrUpdate(realm, (MPCriteriaRealm) first, cache);
            } else if (clazz.equals(MPHikeLanguageRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.insertOrUpdate(realm, (MPHikeLanguageRealm) first, cache);
            } else if (clazz.equals(Agenda.class)) {
                com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.insertOrUpdate(realm, (Agenda) first, cache);
            } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
                com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.insertOrUpdate(realm, (GpxPoiGamingResponseContent) first, cache);
            } else if (clazz.equals(HikePoiVarianteContent.class)) {
                com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.insertOrUpdate(realm, (HikePoiVarianteContent) first, cache);
            } else if (clazz.equals(PoiGamingContent.class)) {
                com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.insertOrUpdate(realm, (PoiGamingContent) first, cache);
            } else if (clazz.equals(PoiGamingContentRealm.class)) {
                com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.insertOrUpdate(realm, (PoiGamingContentRealm) first, cache);
            } else if (clazz.equals(HikeUrl.class)) {
                com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insertOrUpdate(realm, (HikeUrl) first, cache);
            } else {
                // An unrecognised class is rejected before anything is written, since the first
                // element never reached a proxy. The remaining elements are not touched either.
                throw getMissingProxyClassException(clazz);
            }
            // A collection with one element is finished at this point. Without this return, the
            // iterator call below would run on an exhausted iterator for no reason.
            if (!it.hasNext()) {
                return;
            }
            // This chain must list exactly the same classes as the chain above, each paired with
            // the same proxy. If a class is added above but not here, its first element is written
            // and then the exception below is thrown. That would leave a partial write.
            if (clazz.equals(messagesRealTime.class)) {
                // From here on the proxy receives the iterator itself, not a list. It writes
                // whatever elements remain, in iteration order, using the cache filled by the
                // first call.
                com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(ListHikeRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(MPHikeRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(MPCountryRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(MPSearchCriteriaRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(MPLanguageRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(MPCriteriaSearchRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(MPActivityTypeRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(MPRegionRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(ListPoiGamingRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(QuizzGaming.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(ReponseGaming.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(TypeDetails.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(QuizzGamingRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(PoiGaming.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(TypeDetailsRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(PoiGamingRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(ContentPoiRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(ReponseGamingRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(ContentPoi.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(HikeStatusRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(PoiItemDetailOrder.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(ListPoiRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(PoiRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(AnswerRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(QuestionRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(ElementRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(QuizzRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(ListGpxRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(GpxPoint.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(GpxPointRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(HikeDetailsRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(PartnerRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(MPCriteriaRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(MPHikeLanguageRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(Agenda.class)) {
                com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
                com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(HikePoiVarianteContent.class)) {
                com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(PoiGamingContent.class)) {
                com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(PoiGamingContentRealm.class)) {
                com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.insertOrUpdate(realm, it, cache);
            } else if (clazz.equals(HikeUrl.class)) {
                com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insertOrUpdate(realm, it, cache);
            } else {
                // When this is reached, the first element has already been written by the matching
                // branch of the first chain. It can only happen if the two chains have drifted
                // apart.
                throw getMissingProxyClassException(clazz);
            }
        }
    }

}
