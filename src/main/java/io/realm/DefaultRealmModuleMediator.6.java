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
 * Batch insert: picks the proxy for the model type of the first element in a
 * collection and inserts that element, then routes the remaining elements of
 * the iterator to the same proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Inserts every object in the collection through the generated proxy for the model type of its
     * first element. Each proxy has two insert forms: one for a single object and one for an
     * iterator over the remaining objects.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // An iterator is used instead of indexing so that the unread tail of the collection can be
        // handed straight to the proxy's batch insert after the first element is taken.
        Iterator<? extends RealmModel> iter = objects.iterator();
        // A single map keyed by object with Long values is shared by every insert call in this
        // batch, both the single-object one and the iterator one. It is presized to the collection
        // size because the loop below is expected to add roughly one entry per element.
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection inserts nothing and throws nothing, and the cache is left unused.
        if (iter.hasNext()) {
            // A null element passes the instanceof test as false and then fails on getClass with a
            // NullPointerException, so null entries are not allowed at the head of the collection.
            RealmModel object = iter.next();
            // Objects read from a Realm are instances of generated proxy subclasses of the model
            // class, so a proxy is mapped back to its superclass before matching. Without this
            // step a proxy instance would match none of the exact class checks below and would end
            // in the missing proxy exception. Only one level is stripped, so a proxy is expected
            // to extend its model class directly.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            // Matching uses equals on the exact class rather than instanceof, so the order of the
            // branches does not affect which proxy is chosen. A subclass of a model that is not a
            // Realm proxy will not match and falls through to the exception.
            if (clazz.equals(messagesRealTime.class)) {
                // Each generated proxy name is the model's package path with dots replaced by
                // underscores, followed by the class name and RealmProxy. A model named with a
                // Realm suffix therefore ends in RealmRealmProxy.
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
                // QuizzGaming and QuizzGamingRealm are separate model classes with separate
                // proxies. Keep each branch paired with the proxy whose name ends in its own class
                // name.
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.insert(realm, (QuizzGaming) object, cache);
            } else if (clazz.equals(ReponseGaming.class)) {
                // ReponseGaming and ReponseGamingRealm are matched separately for the same reason
                // as the other paired model classes above.
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.insert(realm, (ReponseGaming) object, cache);
            } else if (clazz.equals(TypeDetails.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.insert(realm, (TypeDetails) object, cache);
            } else if (clazz.equals(QuizzGamingRealm.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.insert(realm, (QuizzGamingRealm) object, cache);
            } else if (clazz.equals(PoiGaming.class)) {
                // PoiGaming and PoiGamingRealm are both listed and are routed to different
                // proxies. The exact class check keeps them apart.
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
                // ContentPoi and ContentPoiRealm are likewise distinct model classes, each
                // dispatched to its own proxy.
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
                // GpxPoint and GpxPointRealm are separate classes with separate proxies. Matching
                // the wrong pair would write the object into the other model's table layout.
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
                // PoiGamingContent and PoiGamingContentRealm live in the same package but are
                // distinct models, each with its own proxy.
                com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.insert(realm, (PoiGamingContent) object, cache);
            } else if (clazz.equals(PoiGamingContentRealm.class)) {
                com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.insert(realm, (PoiGamingContentRealm) object, cache);
            } else if (clazz.equals(HikeUrl.class)) {
                com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insert(realm, (HikeUrl) object, cache);
            } else {
                // A class with no generated proxy in this module fails before anything from this
                // call is inserted, because the first element is the first thing written. An empty
                // collection never reaches this point.
                throw getMissingProxyClassException(clazz);
            }

            // Only the first element's class picks the proxy for the whole batch. The remaining
            // elements are not inspected here but are handed to the same proxy, so callers should
            // pass a collection that holds a single model type. A one-element collection stops
            // after the first insert.
            if (iter.hasNext()) {
                // This chain repeats the dispatch of the first chain on the same clazz value, so
                // each branch here must call the same proxy as its counterpart above.
                if (clazz.equals(messagesRealTime.class)) {
                    // The iterator is the same one that already yielded the first element, so the
                    // proxy receives only the remaining elements and the first one is not inserted
                    // twice. The same cache is passed on, so entries made for the first element
                    // stay visible for the rest of the batch.
                    com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ListHikeRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MPHikeRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MPCountryRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MPSearchCriteriaRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MPLanguageRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MPCriteriaSearchRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MPActivityTypeRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MPRegionRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ListPoiGamingRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(QuizzGaming.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ReponseGaming.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(TypeDetails.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(QuizzGamingRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(PoiGaming.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(TypeDetailsRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(PoiGamingRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ContentPoiRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ReponseGamingRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ContentPoi.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(HikeStatusRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(PoiItemDetailOrder.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ListPoiRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(PoiRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(AnswerRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(QuestionRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ElementRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(QuizzRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(ListGpxRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(GpxPoint.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(GpxPointRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(HikeDetailsRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(PartnerRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MPCriteriaRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(MPHikeLanguageRealm.class)) {
                    com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(Agenda.class)) {
                    com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
                    com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(HikePoiVarianteContent.class)) {
                    com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(PoiGamingContent.class)) {
                    com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(PoiGamingContentRealm.class)) {
                    com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.insert(realm, iter, cache);
                } else if (clazz.equals(HikeUrl.class)) {
                    com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insert(realm, iter, cache);
                } else {
                    // This chain must list the same classes as the first chain. Any class that
                    // reaches this point has already matched a branch above, so this throw only
                    // fires if the two chains fall out of step. When a model is added or removed,
                    // change both chains together.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
