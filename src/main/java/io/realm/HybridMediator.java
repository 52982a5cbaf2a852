/*
 * Routes Realm persistence work for six model classes (MpGpx, MPHike, MpPoi, PoiElement,
 * HikeTypeListApiResponse and ArrowData) to the static methods of each class's matching RealmProxy
 * class. Each dispatch method finds the model class, either from an argument or from an object's
 * runtime class, and compares it against the six classes in the same fixed order. On a match it
 * forwards the call, casting arguments and results to the concrete types. On no match it throws
 * the exception built by getMissingProxyClassException. The only shared state is the immutable
 * MODEL_CLASSES set. newInstance also fills and then clears the BaseRealm object context around
 * proxy construction.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm module whose mediator answers schema, naming, construction, copy, insert, JSON and
 * detached-copy requests for its model classes. Supporting a new model class means adding it to
 * MODEL_CLASSES and to getExpectedObjectSchemaInfoMap, and adding a branch to every dispatch
 * method. A class left out of any of these is rejected by that method's else branch.
 */
@RealmModule
@SuppressWarnings("all")
class HybridMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Fixed set of model classes this module serves, built once at class initialisation and shared
     * by every caller of getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 6 matches the six classes added below. The backing HashMap rounds it up
        // to 8 buckets with a resize threshold of 8 × 0.75 = 6, so adding the sixth element does
        // not trigger a resize.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class);
        modelClasses.add(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class);
        modelClasses.add(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class);
        modelClasses.add(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class);
        modelClasses.add(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class);
        modelClasses.add(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class);
        // Only the unmodifiable view escapes, so callers of getModelClasses cannot add or remove
        // classes. Because the local set is never referenced again, the contents stay fixed.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call from each proxy's expected schema description, with one
     * entry per model class. Its key set should stay in step with MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 6 for six entries: the threshold is 6 and a resize happens only when the size
        // exceeds it, so the six puts below fit without rehashing.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        infoMap.put(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class, io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class, io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class, io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class, io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class, io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class, io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.getExpectedObjectSchemaInfo());
        // The caller receives its own mutable map, and changing it does not affect later calls.
        return infoMap;
    }

    /**
     * Produces the column metadata for one model class from the given schema info by delegating to
     * that class's proxy. The returned ColumnInfo is what copyOrUpdate later fetches from
     * realm.getSchema() and casts to the proxy-specific subtype.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Validates the argument through the inherited check before any comparison, so the class
        // comparisons below never run on an argument that the inherited check rejects.
        checkClass(clazz);

        if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
            return io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
            return io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
            return io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
            return io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
            return io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
            return io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class that passed checkClass but is not one of the six served here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a fixed name string. Here every string equals the Java simple name
     * of its class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
            // Literal rather than clazz.getSimpleName(), so the returned name stays the same even
            // if the Java class is renamed. Keep it in step with any other place that uses the
            // same name.
            return "MpGpx";
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
            return "MPHike";
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
            return "MpPoi";
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
            return "PoiElement";
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
            return "HikeTypeListApiResponse";
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
            return "ArrowData";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy instance for clazz while the shared object context holds the realm,
     * row, column info, default-value flag and excluded fields. The caller gets back the proxy
     * typed as the requested model class.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // One context object is fetched before the try, so the same instance that is set below is
        // the one cleared in finally.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before the proxy is constructed, so it already holds these
            // values for the whole of construction.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Runs inside the try, so the context is still cleared if the class check throws.
            checkClass(clazz);

            if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
                // The cast succeeds because each proxy is an instance of its model class, and it
                // gives the caller type E without an unchecked cast.
                return clazz.cast(new io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy());
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
                return clazz.cast(new io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy());
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
                return clazz.cast(new io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy());
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
                return clazz.cast(new io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy());
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
                return clazz.cast(new io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy());
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
                return clazz.cast(new io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on success and on every exception path, leaving the context empty. A later
            // newInstance therefore never starts with another call's realm, row or column info.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set instance on every call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm, or updates the stored copy when update is set, through the proxy
     * of obj's model class. The caller-supplied cache and import flags are passed straight
     * through. The model class is derived from the object itself: a proxy object is a direct
     * subclass of its model class, so its superclass is used, and any other object uses its own
     * class.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // Unlike the class-argument methods, this one does not call checkClass. An object of an
        // unserved class falls through every comparison to the else branch.
        if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
            // Example: a managed MPHike arrives as an MPHikeRealmProxy, and getSuperclass gives
            // MPHike.class. An unmanaged MPHike gives MPHike.class directly, so both reach the
            // MPHike branch. The column info is looked up from the realm's schema and cast to the
            // proxy's own ColumnInfo subtype, which holds only if createColumnInfo built it for
            // that class.
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.copyOrUpdate(realm, (io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.MpGpxColumnInfo) realm.getSchema().getColumnInfo(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class), (com.dallevex.sdkmodeeditor.maphikes.model.MpGpx) obj, update, cache, flags));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.copyOrUpdate(realm, (io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.MPHikeColumnInfo) realm.getSchema().getColumnInfo(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class), (com.dallevex.sdkmodeeditor.maphikes.model.MPHike) obj, update, cache, flags));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.copyOrUpdate(realm, (io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.MpPoiColumnInfo) realm.getSchema().getColumnInfo(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class), (com.dallevex.sdkmodeeditor.myhikes.model.MpPoi) obj, update, cache, flags));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.copyOrUpdate(realm, (io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.PoiElementColumnInfo) realm.getSchema().getColumnInfo(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class), (com.dallevex.sdkmodeeditor.myhikes.model.PoiElement) obj, update, cache, flags));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.copyOrUpdate(realm, (io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.HikeTypeListApiResponseColumnInfo) realm.getSchema().getColumnInfo(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class), (com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse) obj, update, cache, flags));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.copyOrUpdate(realm, (io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.ArrowDataColumnInfo) realm.getSchema().getColumnInfo(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class), (com.dallevex.sdkmodeeditor.upload.model.ArrowData) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its model class's proxy. The cache, keyed by model object with a
     * Long value, belongs to the caller and is handed on unchanged, so several inserts can share
     * it.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // The class is resolved the same way as in copyOrUpdate, so managed and unmanaged objects
        // of one model class take the same branch.
        if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
            io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.maphikes.model.MpGpx) object, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
            io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.maphikes.model.MPHike) object, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
            io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.myhikes.model.MpPoi) object, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
            io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.myhikes.model.PoiElement) object, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
            io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse) object, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
            io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.upload.model.ArrowData) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, with the class of the first element choosing the proxy for every
     * element. An empty collection returns without touching the realm or checking any class.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache is shared by the first-element insert and the bulk insert below. It is sized
        // to the collection, and its Long values are left to the proxies.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // False for an empty collection, which skips everything, including class resolution.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // The first element is inserted on its own. This is the only element whose class is
            // tested here.
            if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
                io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.maphikes.model.MpGpx) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
                io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.maphikes.model.MPHike) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
                io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.myhikes.model.MpPoi) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
                io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.myhikes.model.PoiElement) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
                io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
                io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.insert(realm, (com.dallevex.sdkmodeeditor.upload.model.ArrowData) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Remaining elements are handled only when there is more than one. Example: a list of
            // three ArrowData objects inserts the first above, then passes the iterator, now at
            // the second element, to the ArrowData proxy for the other two.
            if (iterator.hasNext()) {
                // access the clazz only once and use it in a type safe way in the methods below
                if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
                    // The iterator has already yielded the first element, so the proxy sees only
                    // the rest. Calling objects.iterator() again here would insert the first
                    // element twice.
                    io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Upsert counterpart of the single-object insert. It resolves the class the same way and
     * forwards the caller's cache to the proxy's insertOrUpdate.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
            io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.maphikes.model.MpGpx) obj, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
            io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.maphikes.model.MPHike) obj, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
            io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.myhikes.model.MpPoi) obj, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
            io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.myhikes.model.PoiElement) obj, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
            io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse) obj, cache);
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
            io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.upload.model.ArrowData) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Upsert counterpart of the collection insert: the first element picks the proxy, gets
     * upserted alone, and the advanced iterator carries the rest. An empty collection is a no-op.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Shared by the single upsert and the bulk upsert, so both record into one map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Skips all work, including class resolution, when the collection has no elements.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
                io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.maphikes.model.MpGpx) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
                io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.maphikes.model.MPHike) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
                io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.myhikes.model.MpPoi) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
                io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.myhikes.model.PoiElement) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
                io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse) object, cache);
            } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
                io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.insertOrUpdate(realm, (com.dallevex.sdkmodeeditor.upload.model.ArrowData) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The bulk path runs only when at least a second element exists, and it uses the class
            // resolved from the first element.
            if (iterator.hasNext()) {
                // access the clazz only once and use it in a type safe way in the methods below
                if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
                    // Passing the same iterator means the already-upserted first element is not
                    // revisited.
                    io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
                    io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object of clazz from a JSONObject, or updates the stored one when update is true,
     * by delegating to that class's proxy. Any JSONException from parsing propagates unchanged to
     * the caller.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Checks the requested class before dispatching; the class comes from the argument, not
        // from the JSON content.
        checkClass(clazz);

        if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
            // The update flag is passed through as given, so create-versus-update is decided by
            // the proxy for each class.
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from a streaming JsonReader through the proxy. This path takes no
     * update flag, and any IOException from the reader propagates.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Same class check as the other methods that take a class argument, done before the reader
        // is touched.
        checkClass(clazz);

        if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of realmObject down to maxDepth levels of references, using the
     * caller's cache. The copy is returned typed as the same model class.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MpGpx.class)) {
            // Starts the depth count at 0 for the object passed in, and the proxy compares it
            // against maxDepth.
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxy.createDetachedCopy((com.dallevex.sdkmodeeditor.maphikes.model.MpGpx) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.maphikes.model.MPHike.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxy.createDetachedCopy((com.dallevex.sdkmodeeditor.maphikes.model.MPHike) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.MpPoi.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxy.createDetachedCopy((com.dallevex.sdkmodeeditor.myhikes.model.MpPoi) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.myhikes.model.PoiElement.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxy.createDetachedCopy((com.dallevex.sdkmodeeditor.myhikes.model.PoiElement) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxy.createDetachedCopy((com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dallevex.sdkmodeeditor.upload.model.ArrowData.class)) {
            return clazz.cast(io.realm.com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxy.createDetachedCopy((com.dallevex.sdkmodeeditor.upload.model.ArrowData) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for unserved classes, and also for an unmanaged object whose superclass is
            // not one of the six model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports to the base mediator whether the transformer was applied. This module gives the same
     * answer on every call.
     */
    @Override
    public boolean transformerApplied() {
        // A constant true, with no dependence on any state or argument.
        return true;
    }
}
