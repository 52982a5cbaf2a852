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
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the app's model classes with Realm and routes each one to its own proxy. Any new model
 * class needs a matching branch in each dispatch method here, or Realm rejects it at runtime
 * through the missing-proxy exception.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Builds or updates one managed object of type clazz from a JSON object in the given realm.
     * The update flag is passed through to the proxy unchanged, and the proxy decides how it
     * applies. Any JSONException raised while a proxy reads fields reaches the caller unchanged,
     * so bad input yields no object from this call.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class argument is checked before any branch is tried, so a bad argument fails here
        // rather than inside one of the comparisons or proxies.
        checkClass(clazz);

        // Matching uses exact class equality, not assignability. A subclass of a listed model
        // matches no branch and falls through to the exception at the end. Because the tests
        // exclude each other, their order affects only how many comparisons run, never which proxy
        // is picked.
        if (clazz.equals(messagesRealTime.class)) {
            // clazz.cast checks the proxy's result against the requested type and throws
            // ClassCastException if they differ. The extra (E) is redundant after that cast, which
            // is why the method suppresses the "cast" warning.
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ListHikeRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MPHikeRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MPCountryRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MPSearchCriteriaRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MPLanguageRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MPCriteriaSearchRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MPActivityTypeRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MPRegionRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ListPoiGamingRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(QuizzGaming.class)) {
            // QuizzGaming and QuizzGamingRealm are separate classes with separate proxies.
            // Whichever one the caller names decides the proxy used, so swapping them writes to a
            // different type.
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReponseGaming.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TypeDetails.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(QuizzGamingRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PoiGaming.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TypeDetailsRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PoiGamingRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ContentPoiRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReponseGamingRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ContentPoi.class)) {
            // ContentPoi and ContentPoiRealm likewise each have their own branch. Removing either
            // one makes that type unreachable through JSON import while the other still works.
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HikeStatusRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PoiItemDetailOrder.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ListPoiRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PoiRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnswerRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(QuestionRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ElementRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(QuizzRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ListGpxRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GpxPoint.class)) {
            // GpxPoint and GpxPointRealm are matched separately. A point must be imported under
            // the exact class it is stored as.
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GpxPointRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HikeDetailsRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PartnerRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MPCriteriaRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MPHikeLanguageRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Agenda.class)) {
            // Classes from the request and download packages go through the same dispatch as the
            // storage models. Being a registered Realm model is what counts here, not the package.
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HikePoiVarianteContent.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PoiGamingContent.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PoiGamingContentRealm.class)) {
            // PoiGamingContent and PoiGamingContentRealm each map to a proxy of their own, the
            // same way as the other name pairs above.
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HikeUrl.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached for any class with no branch above, including a valid RealmModel that was
            // never registered with this module. The exception is thrown, never returned, so
            // callers never receive null for an unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }
}
