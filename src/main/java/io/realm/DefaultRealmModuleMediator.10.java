package io.realm;

import android.util.JsonReader;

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
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Builds a model object from a JSON stream by choosing the matching proxy class
     * for the requested model type.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before any branch compares classes, so a bad class argument is handled here rather
        // than by the first clazz.equals call below.
        checkClass(clazz);

        // Matching is by exact Class equality, not instanceof. A subclass or a generated proxy
        // class passed in matches no branch and ends in the missing-proxy exception. Each model
        // class appears once, so branch order does not change the result. A second branch for the
        // same class would never be reached.
        if (clazz.equals(messagesRealTime.class)) {
            // clazz.cast returns the proxy's result as the generic E without an unchecked cast. If
            // the object is not an instance of clazz it throws ClassCastException. Any IOException
            // raised while the proxy reads from the JSON stream propagates to the caller
            // unchanged.
            return clazz.cast(com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ListHikeRealm.class)) {
            // Proxy names are the model's package path with dots turned into underscores, then the
            // class name, then "RealmProxy". For example, hike.ListHikeRealm maps to
            // ..._hike_ListHikeRealmRealmProxy. That is why classes already ending in Realm get
            // the doubled "RealmRealm" suffix. A renamed or moved model needs its proxy name here
            // changed to match.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MPHikeRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MPCountryRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MPSearchCriteriaRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MPLanguageRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MPCriteriaSearchRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MPActivityTypeRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MPRegionRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ListPoiGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(QuizzGaming.class)) {
            // QuizzGaming and QuizzGamingRealm are separate model classes with separate proxies.
            // Swapping the two proxy calls would build the wrong type for each request.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReponseGaming.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TypeDetails.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(QuizzGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PoiGaming.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TypeDetailsRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PoiGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ContentPoiRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReponseGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ContentPoi.class)) {
            // ContentPoi and ContentPoiRealm are likewise distinct entries, so each keeps its own
            // branch.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HikeStatusRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PoiItemDetailOrder.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ListPoiRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PoiRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AnswerRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(QuestionRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ElementRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(QuizzRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ListGpxRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GpxPoint.class)) {
            // GpxPoint and GpxPointRealm each have their own proxy. Only the suffix tells the two
            // branches apart.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GpxPointRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HikeDetailsRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PartnerRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MPCriteriaRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MPHikeLanguageRealm.class)) {
            // The languages package holds MPHikeLanguageRealm. The search package has a different
            // MPLanguageRealm with its own branch above.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Agenda.class)) {
            // Classes outside dataStorage, such as request and download models, are dispatched the
            // same way. Their proxy names carry their own package paths.
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HikePoiVarianteContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PoiGamingContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PoiGamingContentRealm.class)) {
            // PoiGamingContent and PoiGamingContentRealm share a package but map to different
            // proxies.
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HikeUrl.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // getMissingProxyClassException returns the exception rather than throwing it, so the
            // explicit throw is required here. Any model class without a branch above, including a
            // newly added one, ends here when read from JSON.
            throw getMissingProxyClassException(clazz);
        }
    }

}
