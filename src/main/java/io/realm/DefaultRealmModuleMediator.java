/*
 * Routes schema setup, object creation, copying, bulk inserts and JSON import for 41 Realm model
 * classes to static methods on each class's proxy. Most methods test the incoming Class against a
 * fixed chain of Class.equals comparisons. The matching branch calls the proxy method of the same
 * name; when nothing matches, the method throws the exception built by
 * getMissingProxyClassException. The write paths take the superclass of any object implementing
 * RealmObjectProxy, because a managed object is an instance of its model's proxy subclass. The
 * MODEL_CLASSES set, the schema map and every dispatch chain list the same 41 classes, so a model
 * must be added to or removed from all of them together.
 */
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import java.util.List;
import io.realm.internal.RealmObjectProxy;
import java.util.Collection;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.JsonReader;
import java.io.IOException;

/**
 * Mediator of the default Realm module: registers the module's model classes and
 * maps each of them to the expected object schema of its proxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the model classes this module contributes, built once when the class is loaded and
     * returned by every call to getModelClasses. Its contents must match the branches of the
     * dispatch methods below. A class that is in this set but absent from one chain would pass
     * registration and then end in getMissingProxyClassException the first time that chain is
     * asked to handle it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 41 equals the number of add calls that follow. With HashSet's
        // default load factor of 0.75, the backing table is rounded up to 64 buckets with a resize
        // threshold of 48. All 41 entries therefore fit without a rehash while the set is being
        // filled, and a few more models could be added before the capacity matters at all.
        Set<Class<? extends RealmModel>> tmp = new HashSet<Class<? extends RealmModel>>(41);
        // The order of these add calls carries no meaning. A HashSet iterates in an order set by
        // the hash codes of the Class objects, so no caller may rely on messagesRealTime, or any
        // other class, coming first when the set is walked.
        tmp.add(messagesRealTime.class);
        tmp.add(ListHikeRealm.class);
        tmp.add(MPHikeRealm.class);
        tmp.add(MPCountryRealm.class);
        // MPSearchCriteriaRealm here and MPCriteriaSearchRealm two lines down are different
        // classes whose names use the same words in a different order. Each has its own branch in
        // every chain below, so when one of them is edited, the change must not be copied onto the
        // other by mistake.
        tmp.add(MPSearchCriteriaRealm.class);
        tmp.add(MPLanguageRealm.class);
        tmp.add(MPCriteriaSearchRealm.class);
        tmp.add(MPActivityTypeRealm.class);
        tmp.add(MPRegionRealm.class);
        tmp.add(ListPoiGamingRealm.class);
        // QuizzGaming and QuizzGamingRealm, three lines down, are two separate entries. Each has
        // its own proxy and its own schema entry in the map below, so both must stay listed even
        // though their names differ only by the Realm suffix.
        tmp.add(QuizzGaming.class);
        tmp.add(ReponseGaming.class);
        // TypeDetails and TypeDetailsRealm follow the same pattern as the other suffixed pairs.
        // The set holds two unrelated Class objects, and every dispatch chain below tests them
        // separately with its own proxy call.
        tmp.add(TypeDetails.class);
        tmp.add(QuizzGamingRealm.class);
        tmp.add(PoiGaming.class);
        tmp.add(TypeDetailsRealm.class);
        tmp.add(PoiGamingRealm.class);
        tmp.add(ContentPoiRealm.class);
        tmp.add(ReponseGamingRealm.class);
        // ContentPoi sits here, after its partner ContentPoiRealm, while the other suffixed pairs
        // list the plain name first. Because a set has no order, this placement changes nothing.
        // It matters only to a reader scanning the list for the partner of a class.
        tmp.add(ContentPoi.class);
        // HikeStatusRealm lives directly in the dataStorage.models package rather than in one of
        // its subpackages. That is why its proxy name in the methods below has no subpackage
        // segment between models and the class name, unlike every other dataStorage model here.
        tmp.add(HikeStatusRealm.class);
        tmp.add(PoiItemDetailOrder.class);
        // ListPoiRealm, from the pois package, and ListPoiGamingRealm, from poiGaming, have
        // similar names but are separate models. Each has its own proxy, and the two must not
        // share a branch anywhere below.
        tmp.add(ListPoiRealm.class);
        tmp.add(PoiRealm.class);
        tmp.add(AnswerRealm.class);
        tmp.add(QuestionRealm.class);
        tmp.add(ElementRealm.class);
        tmp.add(QuizzRealm.class);
        tmp.add(ListGpxRealm.class);
        // GpxPoint and GpxPointRealm are both registered. Following the naming rule, the first
        // maps to a proxy ending in GpxPointRealmProxy and the second to one ending in
        // GpxPointRealmRealmProxy. Because the names differ only by one repeated Realm, any edit
        // to a chain below should check that each class is paired with the proxy named from its
        // own full name.
        tmp.add(GpxPoint.class);
        tmp.add(GpxPointRealm.class);
        tmp.add(HikeDetailsRealm.class);
        tmp.add(PartnerRealm.class);
        // MPCriteriaRealm is a third criteria model, alongside MPSearchCriteriaRealm and
        // MPCriteriaSearchRealm. It lives in the hikeDetail package, and the proxy names used
        // below carry that segment. The package is the quickest way to tell these three apart in a
        // long chain.
        tmp.add(MPCriteriaRealm.class);
        tmp.add(MPHikeLanguageRealm.class);
        // Classes from the requests and download packages, starting with Agenda, are registered
        // with the same standing as the dataStorage models. Anything placed in this set is handled
        // like the rest, whatever package it comes from.
        tmp.add(Agenda.class);
        // GpxPoiGamingResponseContent comes from the requests.getGpxPoiGaming.model package, and
        // its proxy name below carries every one of those segments. Moving the class changes the
        // proxy it must be paired with in each chain.
        tmp.add(GpxPoiGamingResponseContent.class);
        tmp.add(HikePoiVarianteContent.class);
        // PoiGamingContent and PoiGamingContentRealm, in requests.hikePoiGaming.model, are a
        // different pair from PoiGaming and PoiGamingRealm in dataStorage.models.poiGaming. All
        // four names share a prefix, and each has its own proxy and branch.
        tmp.add(PoiGamingContent.class);
        tmp.add(PoiGamingContentRealm.class);
        // HikeUrl is the 41st and last registration. The HashSet above and the HashMap in
        // getExpectedObjectSchemaInfoMap are both sized for 41. A 42nd model would still fit under
        // the 48-entry resize threshold, so adding one does not depend on changing those numbers.
        tmp.add(HikeUrl.class);
        // Wrapping the set in Collections.unmodifiableSet makes add, remove and clear throw
        // UnsupportedOperationException for any caller of getModelClasses. The single shared
        // instance therefore cannot be changed after this static block finishes. The temporary
        // HashSet is a local variable, so nothing else can reach it to change it behind the
        // wrapper.
        MODEL_CLASSES = Collections.unmodifiableSet(tmp);
    }

    /**
     * Builds a new map from each model class to the object schema its proxy expects, with one
     * entry per registered class. A fresh HashMap is created on every call, so a caller may change
     * the returned map without affecting later calls. The cost is that all 41 proxy getters run
     * each time.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A capacity of 41 for 41 puts. As with the model set, HashMap rounds this up to a 64-slot
        // table with a threshold of 48, so the map is filled without resizing.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(41);
        // The key is the model class, and the value comes from the proxy's static
        // getExpectedObjectSchemaInfo. The proxy, not this class, decides what schema is expected
        // for messagesRealTime.
        infoMap.put(messagesRealTime.class, com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ListHikeRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPHikeRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPCountryRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPSearchCriteriaRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.getExpectedObjectSchemaInfo());
        // MPLanguageRealm, from the search package, and MPHikeLanguageRealm, further down from the
        // languages package, are separate models with separate proxies. Each needs its own entry
        // here.
        infoMap.put(MPLanguageRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPCriteriaSearchRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPActivityTypeRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPRegionRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ListPoiGamingRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.getExpectedObjectSchemaInfo());
        // QuizzGaming maps to the proxy whose name ends in QuizzGamingRealmProxy.
        // QuizzGamingRealm, three lines down, maps to the one ending in
        // QuizzGamingRealmRealmProxy. Swapping these two lines would pair each class with the
        // other's expected schema.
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
        // ListGpxRealm and the two GPX point models that follow all come from the
        // dataStorage.models.gpx package. Each still needs its own entry here, because the map is
        // keyed by exact Class object.
        infoMap.put(ListGpxRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GpxPoint.class, com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GpxPointRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HikeDetailsRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PartnerRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPCriteriaRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MPHikeLanguageRealm.class, com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.getExpectedObjectSchemaInfo());
        // From here on, the keys are the request and download models. The map treats them no
        // differently, so every registered class needs an entry here whatever package it comes
        // from.
        infoMap.put(Agenda.class, com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GpxPoiGamingResponseContent.class, com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.getExpectedObjectSchemaInfo());
        // HikePoiVarianteContent comes from requests.hikePoiVariante.model, and its proxy name
        // carries that full path. The class and the proxy on this line must name the same model.
        infoMap.put(HikePoiVarianteContent.class, com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PoiGamingContent.class, com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PoiGamingContentRealm.class, com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.getExpectedObjectSchemaInfo());
        // HikeUrl closes the map with the 41st entry, which keeps the key set equal to
        // MODEL_CLASSES. A registered class missing here would have no expected schema in the
        // returned map.
        infoMap.put(HikeUrl.class, com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.getExpectedObjectSchemaInfo());
        // The returned map belongs to the caller. Nothing in this class keeps a reference to it
        // after the return.
        return infoMap;
    }

    /**
     * Asks the matching proxy to build the ColumnInfo for one model from the given OsSchemaInfo,
     * which is passed through untouched. The chain tests classes in the order of the model list,
     * so a class at the end such as HikeUrl costs up to 41 equals calls before its branch is
     * reached.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass from the base mediator runs before any comparison. Whatever it rejects never
        // reaches the chain or getMissingProxyClassException.
        checkClass(clazz);

        // Class.equals is an identity comparison for Class objects. A subclass of
        // messagesRealTime, or the class of a proxy instance, does not match this branch, so
        // callers must pass the model class itself.
        if (clazz.equals(messagesRealTime.class)) {
            return com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ListHikeRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPHikeRealm.class)) {
            return com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MPCountryRealm.class)) {
            // For the cast in copyOrUpdate to hold, this branch must build MPCountryRealm's
            // ColumnInfo through the same proxy whose nested MPCountryRealmColumnInfo type
            // copyOrUpdate casts to.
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
            // ListPoiGamingRealm gets its own ColumnInfo even though its name resembles
            // ListPoiRealm further down. The two are distinct classes with distinct proxies, and
            // each branch must keep its own proxy call.
            return com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(QuizzGaming.class)) {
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
            // HikeStatusRealm's ColumnInfo comes from the proxy whose name skips the subpackage. A
            // search through these chains for a subpackage such as hike or pois will not find this
            // branch.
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
            // Agenda's ColumnInfo is built by a proxy named from the requests.agenda package. The
            // class sits outside dataStorage, but this branch is otherwise identical to the ones
            // above.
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
            // HikeUrl is the final branch and the 41st comparison. Every call for this class walks
            // the whole chain before it reaches its proxy.
            return com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException returns the exception rather than throwing it, so the
            // throw keyword here is what ends the call. Without it, this path would produce no
            // return value and the method would not compile.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the name by which Realm knows each model in the schema. The strings are literals
     * rather than clazz.getSimpleName(), so each stays as written even if the Java class is
     * renamed. No two may be equal, because the name identifies the class within the schema.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(messagesRealTime.class)) {
            // The name for messagesRealTime keeps its lowercase first letter exactly as the class
            // is spelled. Any code that refers to this model by name must use the same spelling,
            // including the case.
            return "messagesRealTime";
        } else if (clazz.equals(ListHikeRealm.class)) {
            // ListHikeRealm is returned with its Realm suffix. The suffix is part of the model's
            // name, and it is what keeps it apart from any model without the suffix.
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
            // QuizzGaming and, three branches later, QuizzGamingRealm return different names. The
            // two models stay separate in the schema even though one name is a prefix of the
            // other.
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
            // PoiItemDetailOrder has no Realm suffix, so its name is exactly the class name. Its
            // proxy name below is the package path plus PoiItemDetailOrderRealmProxy, with a
            // single Realm.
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
            // GpxPoint returns "GpxPoint", and the next branch returns "GpxPointRealm". Schema
            // names are compared as whole strings, so the shared prefix does not link the two
            // models.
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
            // Agenda is returned without its package, like every other name here. Two models in
            // different packages with the same simple name would therefore produce the same name.
            // A new model needs a simple name not used by any of these 41.
            return "Agenda";
        } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            return "GpxPoiGamingResponseContent";
        } else if (clazz.equals(HikePoiVarianteContent.class)) {
            return "HikePoiVarianteContent";
        } else if (clazz.equals(PoiGamingContent.class)) {
            return "PoiGamingContent";
        } else if (clazz.equals(PoiGamingContentRealm.class)) {
            // PoiGamingContentRealm is one of four names here that begin with PoiGaming; the
            // others are PoiGaming, PoiGamingRealm and PoiGamingContent. Each literal must stay
            // distinct from the other three.
            return "PoiGamingContentRealm";
        } else if (clazz.equals(HikeUrl.class)) {
            // HikeUrl is the last literal. A model added to the module needs a new branch before
            // the else, or this method ends in the missing-proxy exception for it.
            return "HikeUrl";
        } else {
            // An unknown class reaches this throw only after checkClass has let it through and all
            // 41 comparisons have failed.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy object bound to an existing row. The realm, row, column info, default-value
     * flag and excluded fields are not passed to the constructor. They are first placed in
     * BaseRealm's thread-local object context, and the proxy's no-argument constructor runs while
     * that context is set. The order set, construct, clear is what ties the new object to its row.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context object is fetched once and used for both set and clear. The finally block
        // therefore clears the same instance this call filled in.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast of baseRealm to BaseRealm happens inside the try. If the argument is not a
            // BaseRealm, the ClassCastException still passes through the finally block and the
            // context is cleared.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set. Because it is inside the try, a rejected
            // class still leaves the context cleared for the next call on this thread.
            checkClass(clazz);

            // This chain starts with HikeUrl, unlike the others, and names each model by its fully
            // qualified name instead of the import. Both forms refer to the same Class objects.
            // Since the branches test distinct classes, their order changes only the number of
            // comparisons: HikeUrl costs one here but 41 in createColumnInfo.
            if (clazz.equals(com.dallevex.MPMhikesPresentation.download.models.HikeUrl.class)) {
                // clazz.cast checks the new proxy against the requested type at runtime and gives
                // it the static type E. It succeeds because each proxy extends the model class it
                // is paired with.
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
                // PoiGaming builds the proxy ending in PoiGamingRealmProxy, while PoiGamingRealm,
                // two branches down, builds the one ending in PoiGamingRealmRealmProxy. Pairing a
                // class with its partner's proxy would make clazz.cast fail with
                // ClassCastException.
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
                // HikeStatusRealm is tested by its fully qualified name, which shows directly that
                // the class sits in dataStorage.models with no subpackage.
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
                // Agenda's proxy is constructed under the same context as every other model. The
                // request models get no different treatment in newInstance.
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.requests.getGpxPoiGaming.model.GpxPoiGamingResponseContent.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.requests.hikePoiVariante.model.HikePoiVarianteContent.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.model.PoiGamingContent.class)) {
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy());
            } else if (clazz.equals(com.dallevex.MPMhikesPresentation.requests.hikePoiGaming.model.PoiGamingContentRealm.class)) {
                // PoiGamingContentRealm is the last branch in this chain, because HikeUrl was
                // tested first. A model added here can go anywhere in the chain, as long as it
                // comes before the else.
                return clazz.cast(new com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy());
            } else {
                // The exception leaves through the finally block, so even an unregistered class
                // does not leave row or column info behind in the thread's context.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing the context after construction means the next newInstance call on this
            // thread starts from an empty context. Without it, the thread would keep holding this
            // call's realm, row and column info after the method returns.
            objectContext.clear();
        }
    }

    /**
     * Hands out the same unmodifiable set on every call. Callers may iterate it freely but cannot
     * change the module's model list.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands an object to the copyOrUpdate of its model's proxy and returns the proxy's result. The
     * model's ColumnInfo is looked up from the realm's schema on each call and cast to the
     * ColumnInfo type nested in that proxy. The update flag, the cache and the import flags are
     * passed on unchanged, so the proxy decides whether an existing object is updated.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because object is either
        // generated by RealmProxy or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Unlike createColumnInfo, this method calls no checkClass; the class comes from the
        // object itself. A class that matches none of the 41 tests falls through every if to the
        // throw at the end. For example, a plain subclass of PoiRealm that is not a proxy has the
        // subclass as its class, matches nothing, and ends in the missing-proxy exception.
        if (clazz.equals(messagesRealTime.class)) {
            // getColumnInfo returns a general ColumnInfo. The cast to messagesRealTimeColumnInfo
            // holds because createColumnInfo builds each model's info through this same proxy.
            return clazz.cast(com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.messagesRealTimeColumnInfo) realm.getSchema().getColumnInfo(messagesRealTime.class), (messagesRealTime) object, update, cache, flags));
        }
        // Each branch is a separate if with its own return rather than an else-if. Every matching
        // branch returns, so the effect is the same and at most one proxy is called.
        if (clazz.equals(ListHikeRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.ListHikeRealmColumnInfo) realm.getSchema().getColumnInfo(ListHikeRealm.class), (ListHikeRealm) object, update, cache, flags));
        }
        if (clazz.equals(MPHikeRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.MPHikeRealmColumnInfo) realm.getSchema().getColumnInfo(MPHikeRealm.class), (MPHikeRealm) object, update, cache, flags));
        }
        if (clazz.equals(MPCountryRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.MPCountryRealmColumnInfo) realm.getSchema().getColumnInfo(MPCountryRealm.class), (MPCountryRealm) object, update, cache, flags));
        }
        if (clazz.equals(MPSearchCriteriaRealm.class)) {
            // MPSearchCriteriaRealm is cast to MPSearchCriteriaRealmColumnInfo. The similarly
            // named MPCriteriaSearchRealm, two branches later, has its own column-info type, and
            // the two casts must not be exchanged.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.MPSearchCriteriaRealmColumnInfo) realm.getSchema().getColumnInfo(MPSearchCriteriaRealm.class), (MPSearchCriteriaRealm) object, update, cache, flags));
        }
        if (clazz.equals(MPLanguageRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.MPLanguageRealmColumnInfo) realm.getSchema().getColumnInfo(MPLanguageRealm.class), (MPLanguageRealm) object, update, cache, flags));
        }
        if (clazz.equals(MPCriteriaSearchRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.MPCriteriaSearchRealmColumnInfo) realm.getSchema().getColumnInfo(MPCriteriaSearchRealm.class), (MPCriteriaSearchRealm) object, update, cache, flags));
        }
        if (clazz.equals(MPActivityTypeRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.MPActivityTypeRealmColumnInfo) realm.getSchema().getColumnInfo(MPActivityTypeRealm.class), (MPActivityTypeRealm) object, update, cache, flags));
        }
        if (clazz.equals(MPRegionRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.MPRegionRealmColumnInfo) realm.getSchema().getColumnInfo(MPRegionRealm.class), (MPRegionRealm) object, update, cache, flags));
        }
        if (clazz.equals(ListPoiGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.ListPoiGamingRealmColumnInfo) realm.getSchema().getColumnInfo(ListPoiGamingRealm.class), (ListPoiGamingRealm) object, update, cache, flags));
        }
        if (clazz.equals(QuizzGaming.class)) {
            // QuizzGaming's column-info type is QuizzGamingColumnInfo, while QuizzGamingRealm
            // below uses QuizzGamingRealmColumnInfo. Each cast must name the type nested in the
            // proxy being called, because that proxy's copyOrUpdate takes its own type as a
            // parameter.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.QuizzGamingColumnInfo) realm.getSchema().getColumnInfo(QuizzGaming.class), (QuizzGaming) object, update, cache, flags));
        }
        if (clazz.equals(ReponseGaming.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.ReponseGamingColumnInfo) realm.getSchema().getColumnInfo(ReponseGaming.class), (ReponseGaming) object, update, cache, flags));
        }
        if (clazz.equals(TypeDetails.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.TypeDetailsColumnInfo) realm.getSchema().getColumnInfo(TypeDetails.class), (TypeDetails) object, update, cache, flags));
        }
        if (clazz.equals(QuizzGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.QuizzGamingRealmColumnInfo) realm.getSchema().getColumnInfo(QuizzGamingRealm.class), (QuizzGamingRealm) object, update, cache, flags));
        }
        if (clazz.equals(PoiGaming.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.PoiGamingColumnInfo) realm.getSchema().getColumnInfo(PoiGaming.class), (PoiGaming) object, update, cache, flags));
        }
        if (clazz.equals(TypeDetailsRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.TypeDetailsRealmColumnInfo) realm.getSchema().getColumnInfo(TypeDetailsRealm.class), (TypeDetailsRealm) object, update, cache, flags));
        }
        if (clazz.equals(PoiGamingRealm.class)) {
            // The column info is fetched from realm.getSchema() at call time. No ColumnInfo is
            // stored in this class, so each copy uses what the given realm's schema holds at that
            // moment.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.PoiGamingRealmColumnInfo) realm.getSchema().getColumnInfo(PoiGamingRealm.class), (PoiGamingRealm) object, update, cache, flags));
        }
        if (clazz.equals(ContentPoiRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.ContentPoiRealmColumnInfo) realm.getSchema().getColumnInfo(ContentPoiRealm.class), (ContentPoiRealm) object, update, cache, flags));
        }
        if (clazz.equals(ReponseGamingRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.ReponseGamingRealmColumnInfo) realm.getSchema().getColumnInfo(ReponseGamingRealm.class), (ReponseGamingRealm) object, update, cache, flags));
        }
        if (clazz.equals(ContentPoi.class)) {
            // ContentPoi is cast to ContentPoiColumnInfo from its own proxy, not to the
            // ContentPoiRealmColumnInfo used two branches up. Each proxy nests its own column-info
            // type.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.ContentPoiColumnInfo) realm.getSchema().getColumnInfo(ContentPoi.class), (ContentPoi) object, update, cache, flags));
        }
        if (clazz.equals(HikeStatusRealm.class)) {
            // HikeStatusRealm's column-info type is nested in the proxy whose name skips the
            // subpackage. The model object is passed with a plain cast, which succeeds because
            // clazz equals HikeStatusRealm.class.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.HikeStatusRealmColumnInfo) realm.getSchema().getColumnInfo(HikeStatusRealm.class), (HikeStatusRealm) object, update, cache, flags));
        }
        if (clazz.equals(PoiItemDetailOrder.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.PoiItemDetailOrderColumnInfo) realm.getSchema().getColumnInfo(PoiItemDetailOrder.class), (PoiItemDetailOrder) object, update, cache, flags));
        }
        if (clazz.equals(ListPoiRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.ListPoiRealmColumnInfo) realm.getSchema().getColumnInfo(ListPoiRealm.class), (ListPoiRealm) object, update, cache, flags));
        }
        if (clazz.equals(PoiRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.PoiRealmColumnInfo) realm.getSchema().getColumnInfo(PoiRealm.class), (PoiRealm) object, update, cache, flags));
        }
        if (clazz.equals(AnswerRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.AnswerRealmColumnInfo) realm.getSchema().getColumnInfo(AnswerRealm.class), (AnswerRealm) object, update, cache, flags));
        }
        if (clazz.equals(QuestionRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.QuestionRealmColumnInfo) realm.getSchema().getColumnInfo(QuestionRealm.class), (QuestionRealm) object, update, cache, flags));
        }
        if (clazz.equals(ElementRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.ElementRealmColumnInfo) realm.getSchema().getColumnInfo(ElementRealm.class), (ElementRealm) object, update, cache, flags));
        }
        if (clazz.equals(QuizzRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.QuizzRealmColumnInfo) realm.getSchema().getColumnInfo(QuizzRealm.class), (QuizzRealm) object, update, cache, flags));
        }
        if (clazz.equals(ListGpxRealm.class)) {
            // ListGpxRealm's column info is fetched by ListGpxRealm.class. As in every branch, the
            // class literal, the column-info type, the model cast and the proxy must all name the
            // same model.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.ListGpxRealmColumnInfo) realm.getSchema().getColumnInfo(ListGpxRealm.class), (ListGpxRealm) object, update, cache, flags));
        }
        if (clazz.equals(GpxPoint.class)) {
            // The cast to GpxPoint succeeds for both a plain GpxPoint and its proxy, because in
            // the proxy case clazz was taken from the superclass.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.GpxPointColumnInfo) realm.getSchema().getColumnInfo(GpxPoint.class), (GpxPoint) object, update, cache, flags));
        }
        if (clazz.equals(GpxPointRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.GpxPointRealmColumnInfo) realm.getSchema().getColumnInfo(GpxPointRealm.class), (GpxPointRealm) object, update, cache, flags));
        }
        if (clazz.equals(HikeDetailsRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.HikeDetailsRealmColumnInfo) realm.getSchema().getColumnInfo(HikeDetailsRealm.class), (HikeDetailsRealm) object, update, cache, flags));
        }
        if (clazz.equals(PartnerRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.PartnerRealmColumnInfo) realm.getSchema().getColumnInfo(PartnerRealm.class), (PartnerRealm) object, update, cache, flags));
        }
        if (clazz.equals(MPCriteriaRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.MPCriteriaRealmColumnInfo) realm.getSchema().getColumnInfo(MPCriteriaRealm.class), (MPCriteriaRealm) object, update, cache, flags));
        }
        if (clazz.equals(MPHikeLanguageRealm.class)) {
            // MPHikeLanguageRealm is the last dataStorage model tested before the request and
            // download models that follow.
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.MPHikeLanguageRealmColumnInfo) realm.getSchema().getColumnInfo(MPHikeLanguageRealm.class), (MPHikeLanguageRealm) object, update, cache, flags));
        }
        // Models outside the dataStorage packages are dispatched the same way as the rest. The
        // proxy name is the full class name with dots replaced by underscores, followed by
        // "RealmProxy". For example, com.dallevex.MPMhikesPresentation.requests.agenda.Agenda
        // gives com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy. Moving a
        // model to another package changes that name, so this branch has to change with it.
        if (clazz.equals(Agenda.class)) {
            // The Agenda branch passes AgendaColumnInfo, fetched by Agenda.class, together with
            // the object cast to Agenda. If the column-info type and the proxy named a different
            // model, the proxy call would not compile.
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.AgendaColumnInfo) realm.getSchema().getColumnInfo(Agenda.class), (Agenda) object, update, cache, flags));
        }
        if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            // GpxPoiGamingResponseContent's column-info type is
            // GpxPoiGamingResponseContentColumnInfo, nested in the proxy named from the full
            // requests.getGpxPoiGaming.model path.
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.GpxPoiGamingResponseContentColumnInfo) realm.getSchema().getColumnInfo(GpxPoiGamingResponseContent.class), (GpxPoiGamingResponseContent) object, update, cache, flags));
        }
        if (clazz.equals(HikePoiVarianteContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.HikePoiVarianteContentColumnInfo) realm.getSchema().getColumnInfo(HikePoiVarianteContent.class), (HikePoiVarianteContent) object, update, cache, flags));
        }
        if (clazz.equals(PoiGamingContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.PoiGamingContentColumnInfo) realm.getSchema().getColumnInfo(PoiGamingContent.class), (PoiGamingContent) object, update, cache, flags));
        }
        if (clazz.equals(PoiGamingContentRealm.class)) {
            // PoiGamingContentRealm uses PoiGamingContentRealmColumnInfo, and PoiGamingContent,
            // one branch up, uses PoiGamingContentColumnInfo. The pair differs in the same way as
            // the dataStorage suffixed pairs.
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.PoiGamingContentRealmColumnInfo) realm.getSchema().getColumnInfo(PoiGamingContentRealm.class), (PoiGamingContentRealm) object, update, cache, flags));
        }
        if (clazz.equals(HikeUrl.class)) {
            // HikeUrl is the last class tested. An object of any other class falls out of the
            // sequence of ifs here.
            return clazz.cast(com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.copyOrUpdate(realm, (com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.HikeUrlColumnInfo) realm.getSchema().getColumnInfo(HikeUrl.class), (HikeUrl) object, update, cache, flags));
        }
        // Reached when the object's class, after the proxy adjustment, is none of the 41 models.
        // No proxy is called, so nothing of the object reaches the realm.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Writes one object through its proxy's insert and returns nothing. The caller's cache map,
     * whose values are Longs, is passed down unchanged, so the caller and the proxy work on one
     * shared map across repeated calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed proxy is a subclass of the model class, so route by its superclass.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Because the class is taken from the superclass for proxies, a managed messagesRealTime
        // and an unmanaged one both reach this branch. clazz is a raw Class here, so, unlike in
        // copyOrUpdate, no unchecked cast needs suppressing.
        if (clazz.equals(messagesRealTime.class)) {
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
            // ListPoiGamingRealm's insert is reached only for that exact class. Its similarly
            // named ListPoiRealm counterpart, further down, has a branch of its own.
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.insert(realm, (ListPoiGamingRealm) object, cache);
        } else if (clazz.equals(QuizzGaming.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.insert(realm, (QuizzGaming) object, cache);
        } else if (clazz.equals(ReponseGaming.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.insert(realm, (ReponseGaming) object, cache);
        } else if (clazz.equals(TypeDetails.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.insert(realm, (TypeDetails) object, cache);
        } else if (clazz.equals(QuizzGamingRealm.class)) {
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
            // The cast to HikeStatusRealm compiles for any RealmModel argument. It succeeds at
            // runtime because this branch is taken only when the object's model class is
            // HikeStatusRealm.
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
            // ListGpxRealm goes to its own proxy's insert. The point models in the same package
            // are reached only when they are passed to insert themselves, as far as this dispatch
            // is concerned.
            com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.insert(realm, (ListGpxRealm) object, cache);
        } else if (clazz.equals(GpxPoint.class)) {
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
            // HikeUrl is the last of the 41 insert branches. A HikeUrl object is compared 40 times
            // without a match before it reaches this call.
            com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insert(realm, (HikeUrl) object, cache);
        } else {
            // No proxy insert runs for an unlisted class, so the cache the caller passed is left
            // as it was.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection with one shared cache, choosing the proxy from the first element
     * only. The first element goes through the single-object insert and the rest through the
     * proxy's iterator overload. A collection of three HikeUrl objects therefore makes two proxy
     * calls: one with the first object, and one with the iterator positioned at the second.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created before the first element is taken, and the same iterator is
        // later handed to the proxy. The proxy continues from where this method stopped, not from
        // the start.
        Iterator<? extends RealmModel> iter = objects.iterator();
        // The cache is sized to the collection and is created even for an empty one. It lives only
        // for this call, so objects inserted by separate calls do not share entries.
        HashMap<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything, and the method returns without error and without
        // any proxy call.
        if (iter.hasNext()) {
            RealmModel object = iter.next();
            // Only the first element's class is examined. Every later element is expected to be of
            // the same model class, because all of them go to this class's proxy without being
            // checked here.
            Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(messagesRealTime.class)) {
                // The first element is written on its own, with the cache that the remaining
                // elements will share.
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
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.insert(realm, (QuizzGaming) object, cache);
            } else if (clazz.equals(ReponseGaming.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.insert(realm, (ReponseGaming) object, cache);
            } else if (clazz.equals(TypeDetails.class)) {
                com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.insert(realm, (TypeDetails) object, cache);
            } else if (clazz.equals(QuizzGamingRealm.class)) {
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
                // Trace for a list [h1, h2] of HikeUrl: iter.next() returns h1, 40 comparisons
                // fail, and this line inserts h1. iter.hasNext() is then true, and the second
                // chain passes the iterator, now at h2, to the same proxy.
                com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insert(realm, (HikeUrl) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }

            // The remaining elements go to the proxy as the partly consumed iterator, together
            // with the cache the first insert has already used. All elements of the collection
            // share one cache.
            if (iter.hasNext()) {
                if (clazz.equals(messagesRealTime.class)) {
                    // The same clazz chooses the iterator overload, so the first element and the
                    // rest are handled by one proxy class.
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
                    // For HikeUrl the iterator overload receives every element after the first.
                    // The proxy's iterator overload handles the rest of the list without coming
                    // back through this dispatch.
                    com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insert(realm, iter, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts or updates one object through its proxy, using the caller's cache. It follows the
     * same routing as the single insert, differing only in the proxy method called, so a change to
     * one chain usually belongs in the other as well.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // An object that implements RealmObjectProxy but whose class is not a direct subclass of a
        // model yields a superclass that matches nothing, and the call ends in the missing-proxy
        // exception.
        Class clazz = (obj instanceof RealmObjectProxy) ?
                obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(messagesRealTime.class)) {
            // messagesRealTime goes to its proxy's insertOrUpdate. Whether an existing row is
            // updated or a new one is added is decided inside that proxy, not here.
            com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.insertOrUpdate(realm, (messagesRealTime) obj, cache);
        } else if (clazz.equals(ListHikeRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hike_ListHikeRealmRealmProxy.insertOrUpdate(realm, (ListHikeRealm) obj, cache);
        } else if (clazz.equals(MPHikeRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxy.insertOrUpdate(realm, (MPHikeRealm) obj, cache);
        } else if (clazz.equals(MPCountryRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCountryRealmRealmProxy.insertOrUpdate(realm, (MPCountryRealm) obj, cache);
        } else if (clazz.equals(MPSearchCriteriaRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPSearchCriteriaRealmRealmProxy.insertOrUpdate(realm, (MPSearchCriteriaRealm) obj, cache);
        } else if (clazz.equals(MPLanguageRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPLanguageRealmRealmProxy.insertOrUpdate(realm, (MPLanguageRealm) obj, cache);
        } else if (clazz.equals(MPCriteriaSearchRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPCriteriaSearchRealmRealmProxy.insertOrUpdate(realm, (MPCriteriaSearchRealm) obj, cache);
        } else if (clazz.equals(MPActivityTypeRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPActivityTypeRealmRealmProxy.insertOrUpdate(realm, (MPActivityTypeRealm) obj, cache);
        } else if (clazz.equals(MPRegionRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_search_MPRegionRealmRealmProxy.insertOrUpdate(realm, (MPRegionRealm) obj, cache);
        } else if (clazz.equals(ListPoiGamingRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ListPoiGamingRealmRealmProxy.insertOrUpdate(realm, (ListPoiGamingRealm) obj, cache);
        } else if (clazz.equals(QuizzGaming.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmProxy.insertOrUpdate(realm, (QuizzGaming) obj, cache);
        } else if (clazz.equals(ReponseGaming.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmProxy.insertOrUpdate(realm, (ReponseGaming) obj, cache);
        } else if (clazz.equals(TypeDetails.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmProxy.insertOrUpdate(realm, (TypeDetails) obj, cache);
        } else if (clazz.equals(QuizzGamingRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_QuizzGamingRealmRealmProxy.insertOrUpdate(realm, (QuizzGamingRealm) obj, cache);
        } else if (clazz.equals(PoiGaming.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmProxy.insertOrUpdate(realm, (PoiGaming) obj, cache);
        } else if (clazz.equals(TypeDetailsRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_TypeDetailsRealmRealmProxy.insertOrUpdate(realm, (TypeDetailsRealm) obj, cache);
        } else if (clazz.equals(PoiGamingRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_PoiGamingRealmRealmProxy.insertOrUpdate(realm, (PoiGamingRealm) obj, cache);
        } else if (clazz.equals(ContentPoiRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmRealmProxy.insertOrUpdate(realm, (ContentPoiRealm) obj, cache);
        } else if (clazz.equals(ReponseGamingRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ReponseGamingRealmRealmProxy.insertOrUpdate(realm, (ReponseGamingRealm) obj, cache);
        } else if (clazz.equals(ContentPoi.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_poiGaming_ContentPoiRealmProxy.insertOrUpdate(realm, (ContentPoi) obj, cache);
        } else if (clazz.equals(HikeStatusRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_HikeStatusRealmRealmProxy.insertOrUpdate(realm, (HikeStatusRealm) obj, cache);
        } else if (clazz.equals(PoiItemDetailOrder.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiItemDetailOrderRealmProxy.insertOrUpdate(realm, (PoiItemDetailOrder) obj, cache);
        } else if (clazz.equals(ListPoiRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ListPoiRealmRealmProxy.insertOrUpdate(realm, (ListPoiRealm) obj, cache);
        } else if (clazz.equals(PoiRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxy.insertOrUpdate(realm, (PoiRealm) obj, cache);
        } else if (clazz.equals(AnswerRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_AnswerRealmRealmProxy.insertOrUpdate(realm, (AnswerRealm) obj, cache);
        } else if (clazz.equals(QuestionRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuestionRealmRealmProxy.insertOrUpdate(realm, (QuestionRealm) obj, cache);
        } else if (clazz.equals(ElementRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_ElementRealmRealmProxy.insertOrUpdate(realm, (ElementRealm) obj, cache);
        } else if (clazz.equals(QuizzRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_pois_QuizzRealmRealmProxy.insertOrUpdate(realm, (QuizzRealm) obj, cache);
        } else if (clazz.equals(ListGpxRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_ListGpxRealmRealmProxy.insertOrUpdate(realm, (ListGpxRealm) obj, cache);
        } else if (clazz.equals(GpxPoint.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmProxy.insertOrUpdate(realm, (GpxPoint) obj, cache);
        } else if (clazz.equals(GpxPointRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_gpx_GpxPointRealmRealmProxy.insertOrUpdate(realm, (GpxPointRealm) obj, cache);
        } else if (clazz.equals(HikeDetailsRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_HikeDetailsRealmRealmProxy.insertOrUpdate(realm, (HikeDetailsRealm) obj, cache);
        } else if (clazz.equals(PartnerRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxy.insertOrUpdate(realm, (PartnerRealm) obj, cache);
        } else if (clazz.equals(MPCriteriaRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_MPCriteriaRealmRealmProxy.insertOrUpdate(realm, (MPCriteriaRealm) obj, cache);
        } else if (clazz.equals(MPHikeLanguageRealm.class)) {
            com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.insertOrUpdate(realm, (MPHikeLanguageRealm) obj, cache);
        } else if (clazz.equals(Agenda.class)) {
            com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.insertOrUpdate(realm, (Agenda) obj, cache);
        } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.insertOrUpdate(realm, (GpxPoiGamingResponseContent) obj, cache);
        } else if (clazz.equals(HikePoiVarianteContent.class)) {
            com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.insertOrUpdate(realm, (HikePoiVarianteContent) obj, cache);
        } else if (clazz.equals(PoiGamingContent.class)) {
            com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.insertOrUpdate(realm, (PoiGamingContent) obj, cache);
        } else if (clazz.equals(PoiGamingContentRealm.class)) {
            com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.insertOrUpdate(realm, (PoiGamingContentRealm) obj, cache);
        } else if (clazz.equals(HikeUrl.class)) {
            // HikeUrl is the final insertOrUpdate branch and, as elsewhere, the most expensive one
            // to reach through the chain.
            com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insertOrUpdate(realm, (HikeUrl) obj, cache);
        } else {
            // An unlisted class leaves the realm and the cache untouched, because no proxy call
            // runs before this throw.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Picks the generated proxy matching the class of the first model, hands it that model,
     * then hands it the rest of the iterator.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> collection) {
        // One iterator feeds both the single-object call and the later iterator call, so each
        // element is read once, in the collection's iteration order.
        Iterator<? extends RealmModel> it = collection.iterator();
        Class clazz;
        if (it.hasNext()) {
            RealmModel first = it.next();
            if (first instanceof RealmObjectProxy) {
                clazz = first.getClass().getSuperclass();
            } else {
                clazz = first.getClass();
            }
            // The cache is created only after a first element has been read, so an empty
            // collection allocates nothing. It is sized to the whole collection and shared by both
            // proxy calls below.
            HashMap<RealmModel,Long> cache = new HashMap<RealmModel,Long>(collection.size());
            if (clazz.equals(messagesRealTime.class)) {
                // The first element is written on its own before the rest. An unlisted first
                // element therefore throws before anything is written from this collection.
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
                // For a single-element list holding one HikeUrl, this is the only proxy call.
                // Afterwards it.hasNext() is false, and the method returns before the second
                // chain.
                com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insertOrUpdate(realm, (HikeUrl) first, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With a single-element collection the work is done once the first element is written.
            // The second chain therefore runs only when the iterator still holds at least one
            // element.
            if (!it.hasNext()) {
                return;
            }
            // The same clazz picks the iterator overload of the proxy that handled the first
            // element. A list of five PoiRealm objects is written as one element followed by an
            // iterator over the other four.
            if (clazz.equals(messagesRealTime.class)) {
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
                // HikeUrl's iterator overload receives the remaining elements, together with the
                // cache the first call filled.
                com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.insertOrUpdate(realm, it, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    /**
     * Creates or updates an object of the requested class from a JSONObject through the matching
     * proxy, passing the update flag through. A JSONException raised while the proxy reads the
     * JSON propagates to the caller.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs before any JSON is read, so a rejected class is reported before the
        // proxy touches the JSONObject.
        checkClass(clazz);

        // The cast suppression covers the (E) cast around clazz.cast. clazz.cast has already
        // checked the proxy's result against the requested type.
        if (clazz.equals(messagesRealTime.class)) {
            // For messagesRealTime the JSON goes to that model's proxy alone. The fields in the
            // JSONObject are interpreted by the proxy, not by this method.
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
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HikePoiVarianteContent.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PoiGamingContent.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PoiGamingContentRealm.class)) {
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HikeUrl.class)) {
            // A call with HikeUrl.class passes checkClass, fails 40 comparisons and lands here.
            // The proxy's result is checked by clazz.cast before the (E) cast is applied.
            return (E) clazz.cast(com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // When no branch matches, the JSONObject has not been read at all, because only a
            // proxy call reads it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a model object from a JSON stream by choosing the matching proxy class
     * for the requested model type.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // As on the JSONObject path, checkClass comes first, so a rejected class is reported
        // before a single token is taken from the reader.
        checkClass(clazz);

        // Only the chosen proxy advances the JsonReader, and each branch makes exactly one call.
        // The reader's position after the return reflects what that proxy consumed, and an
        // IOException from it reaches the caller unchanged.
        if (clazz.equals(messagesRealTime.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_messages_model_messagesRealTimeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ListHikeRealm.class)) {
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
            return clazz.cast(com_dallevex_MPMhikesPresentation_dataStorage_models_languages_MPHikeLanguageRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Agenda.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_agenda_AgendaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GpxPoiGamingResponseContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_getGpxPoiGaming_model_GpxPoiGamingResponseContentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HikePoiVarianteContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiVariante_model_HikePoiVarianteContentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PoiGamingContent.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PoiGamingContentRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HikeUrl.class)) {
            // HikeUrl's proxy reads the stream only after the 40 earlier comparisons have failed.
            // None of those comparisons touches the reader.
            return clazz.cast(com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // For an unlisted class the reader stays where the caller positioned it, because no
            // branch read from it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of an object through the proxy of its model class, limited to
     * maxDepth levels. The cache, keyed by RealmModel, is passed to the proxy unchanged, so the
     * proxy can consult and update the same map that the caller passed in.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is a generated proxy, so its superclass is the model type
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class is taken from the superclass without an instanceof check, so the argument is
        // expected to be a managed proxy. An unmanaged messagesRealTime would yield its own
        // superclass, which matches none of these branches unless it is itself a listed model, and
        // the call would end in the missing-proxy exception.
        if (clazz.equals(messagesRealTime.class)) {
            // The starting depth of 0 marks this object as the top of the copy. maxDepth is passed
            // on unchanged as the limit for that depth.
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
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmProxy.createDetachedCopy((PoiGamingContent) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(PoiGamingContentRealm.class)) {
            return clazz.cast(com_dallevex_MPMhikesPresentation_requests_hikePoiGaming_model_PoiGamingContentRealmRealmProxy.createDetachedCopy((PoiGamingContentRealm) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(HikeUrl.class)) {
            // createDetachedCopy on a managed HikeUrl: getClass() is its proxy, getSuperclass() is
            // HikeUrl, 40 comparisons fail, and this branch copies from depth 0.
            return clazz.cast(com_dallevex_MPMhikesPresentation_download_models_HikeUrlRealmProxy.createDetachedCopy((HikeUrl) realmObject, 0, maxDepth, cache));
        }
        else {
            // If the superclass is not one of the listed models, no copy is made and the cache is
            // left untouched.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns true unconditionally, with no field or check behind it. Realm reads this flag to
     * learn whether its build-time transformer has processed the model classes.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
