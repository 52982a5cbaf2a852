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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

/**
 * Maps each model class of this module to its proxy class, so every supported class needs a branch
 * in both methods below. A class added to only one method is accepted by that method, while the
 * other throws for the same class.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {
    /**
     * Returns the column metadata for one model class by asking that class's proxy to read it from
     * schemaInfo. Matching uses Class.equals, which is identity for Class objects, so only the
     * exact model class matches; a subclass or any other class falls through to the final throw.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // This check runs before any comparison, so every branch below can call clazz.equals
        // without its own guard.
        checkClass(clazz);

        // Branch order has no effect on the result, since each class equals at most one literal.
        // New classes can be added anywhere in the chain, though keeping the same order in both
        // methods makes them easier to compare.
        if (clazz.equals(messagesRealTime.class)) {
            return com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ListHikeRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPHikeRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPCountryRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPSearchCriteriaRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPLanguageRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPCriteriaSearchRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPActivityTypeRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPRegionRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ListPoiGamingRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(QuizzGaming.class)) {
            // QuizzGaming and QuizzGamingRealm are separate classes with separate proxies, even
            // though their names differ only by a suffix. The same holds for ReponseGaming,
            // TypeDetails, PoiGaming, ContentPoi, GpxPoint and PoiGamingContent and their
            // Realm-suffixed forms. Each pair needs two branches, and merging them would send one
            // class to the other's proxy.
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReponseGaming.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TypeDetails.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(QuizzGamingRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PoiGaming.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TypeDetailsRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PoiGamingRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ContentPoiRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ReponseGamingRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ContentPoi.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HikeStatusRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PoiItemDetailOrder.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ListPoiRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PoiRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AnswerRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(QuestionRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ElementRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(QuizzRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ListGpxRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GpxPoint.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GpxPointRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HikeDetailsRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PartnerRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPCriteriaRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPHikeLanguageRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Agenda.class)) {
            return com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            return com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HikePoiVarianteContent.class)) {
            return com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PoiGamingContent.class)) {
            return com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PoiGamingContentRealm.class)) {
            return com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HikeUrl.class)) {
            return com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // This is reached for any class not listed above. The exception comes from the base
            // mediator rather than being built here, so the caller sees the same failure as for
            // other unknown classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the simple name for each model class of this module. Each name is a literal in this
     * method and is not read from the class, so renaming a model class does not update its string
     * here. The string has to be edited along with the branch.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // This uses the same guard as createColumnInfo, so both methods reject the same inputs
        // before they reach the chain.
        checkClass(clazz);

        if (clazz.equals(messagesRealTime.class)) {
            // The lowercase first letter matches the class name messagesRealTime exactly. Changing
            // the case here would make this string differ from the class's own simple name.
            return "messagesRealTime";
        } else if (clazz.equals(ListHikeRealm.class)) {
            return "ListHikeRealm";
        } else if (clazz.equals(MPHikeRealm.class)) {
            return "MPHikeRealm";
        } else if (clazz.equals(MPCountryRealm.class)) {
            return "MPCountryRealm";
        } else if (clazz.equals(MPSearchCriteriaRealm.class)) {
            return "MPSearchCriteriaRealm";
        } else if (clazz.equals(MPLanguageRealm.class)) {
            return "MPLanguageRealm";
        } else if (clazz.equals(MPCriteriaSearchRealm.class)) {
            return "MPCriteriaSearchRealm";
        } else if (clazz.equals(MPActivityTypeRealm.class)) {
            return "MPActivityTypeRealm";
        } else if (clazz.equals(MPRegionRealm.class)) {
            return "MPRegionRealm";
        } else if (clazz.equals(ListPoiGamingRealm.class)) {
            return "ListPoiGamingRealm";
        } else if (clazz.equals(QuizzGaming.class)) {
            return "QuizzGaming";
        } else if (clazz.equals(ReponseGaming.class)) {
            return "ReponseGaming";
        } else if (clazz.equals(TypeDetails.class)) {
            return "TypeDetails";
        } else if (clazz.equals(QuizzGamingRealm.class)) {
            return "QuizzGamingRealm";
        } else if (clazz.equals(PoiGaming.class)) {
            return "PoiGaming";
        } else if (clazz.equals(TypeDetailsRealm.class)) {
            return "TypeDetailsRealm";
        } else if (clazz.equals(PoiGamingRealm.class)) {
            return "PoiGamingRealm";
        } else if (clazz.equals(ContentPoiRealm.class)) {
            return "ContentPoiRealm";
        } else if (clazz.equals(ReponseGamingRealm.class)) {
            return "ReponseGamingRealm";
        } else if (clazz.equals(ContentPoi.class)) {
            return "ContentPoi";
        } else if (clazz.equals(HikeStatusRealm.class)) {
            return "HikeStatusRealm";
        } else if (clazz.equals(PoiItemDetailOrder.class)) {
            return "PoiItemDetailOrder";
        } else if (clazz.equals(ListPoiRealm.class)) {
            return "ListPoiRealm";
        } else if (clazz.equals(PoiRealm.class)) {
            return "PoiRealm";
        } else if (clazz.equals(AnswerRealm.class)) {
            return "AnswerRealm";
        } else if (clazz.equals(QuestionRealm.class)) {
            return "QuestionRealm";
        } else if (clazz.equals(ElementRealm.class)) {
            return "ElementRealm";
        } else if (clazz.equals(QuizzRealm.class)) {
            return "QuizzRealm";
        } else if (clazz.equals(ListGpxRealm.class)) {
            return "ListGpxRealm";
        } else if (clazz.equals(GpxPoint.class)) {
            return "GpxPoint";
        } else if (clazz.equals(GpxPointRealm.class)) {
            return "GpxPointRealm";
        } else if (clazz.equals(HikeDetailsRealm.class)) {
            return "HikeDetailsRealm";
        } else if (clazz.equals(PartnerRealm.class)) {
            return "PartnerRealm";
        } else if (clazz.equals(MPCriteriaRealm.class)) {
            return "MPCriteriaRealm";
        } else if (clazz.equals(MPHikeLanguageRealm.class)) {
            return "MPHikeLanguageRealm";
        } else if (clazz.equals(Agenda.class)) {
            return "Agenda";
        } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            return "GpxPoiGamingResponseContent";
        } else if (clazz.equals(HikePoiVarianteContent.class)) {
            return "HikePoiVarianteContent";
        } else if (clazz.equals(PoiGamingContent.class)) {
            return "PoiGamingContent";
        } else if (clazz.equals(PoiGamingContentRealm.class)) {
            return "PoiGamingContentRealm";
        } else if (clazz.equals(HikeUrl.class)) {
            // HikeUrl is the last listed class. A class added after it needs a matching branch in
            // createColumnInfo as well, or that method will throw for it while this one returns a
            // name.
            return "HikeUrl";
        } else {
            // This keeps the else path identical to the one in createColumnInfo, so both methods
            // fail in the same way for a class outside this module.
            throw getMissingProxyClassException(clazz);
        }
    }
}
