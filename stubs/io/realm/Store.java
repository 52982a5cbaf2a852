package io.realm;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Part of the Realm stand-in (Realm's native core cannot load on this host): the in-memory
 * "file" of one configuration. It holds the managed objects of each model class, one write lock
 * (one write transaction at a time, as in Realm), and the state a write transaction started from,
 * so that cancelling it restores the objects, their fields and their lists.
 */
final class Store {
    private static final Map<String, Store> STORES = new HashMap<>();
    /** Managed object -> the store holding it (identity, since models may override equals). */
    private static final Map<Object, Store> OWNER = Collections.synchronizedMap(new IdentityHashMap<>());
    /** Objects deleted from a store, or created in a cancelled transaction: no longer valid. */
    static final Set<Object> DELETED = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    private static final Map<Class<?>, Meta> METAS = new ConcurrentHashMap<>();

    final String path;
    long schemaVersion;
    /** Raised by every change; live results read again when it moved. */
    volatile long version;
    final ReentrantLock writeLock = new ReentrantLock();
    /** Async transactions asked for by the thread holding the write lock, run once it is free. */
    final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private Snapshot snapshot;

    private Store(String path, long schemaVersion) {
        this.path = path;
        this.schemaVersion = schemaVersion;
    }

    static synchronized Store of(String path, long schemaVersion, boolean[] created) {
        Store store = STORES.get(path);
        created[0] = store == null;
        if (store == null) {
            store = new Store(path, schemaVersion);
            STORES.put(path, store);
        }
        return store;
    }

    static Store ownerOf(Object object) {
        return OWNER.get(object);
    }

    /** The model's persisted fields, its primary key and its @LinkingObjects fields. */
    static final class Meta {
        final List<Field> fields = new ArrayList<>();
        final List<Field> backlinks = new ArrayList<>();
        Field primaryKey;

        Field field(String name, Class<?> type) {
            for (Field f : fields) {
                if (f.getName().equals(name)) return f;
            }
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
        }
    }

    static Meta meta(Class<?> type) {
        return METAS.computeIfAbsent(type, t -> {
            Meta meta = new Meta();
            for (Class<?> c = t; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    if (f.isAnnotationPresent(LinkingObjects.class)) {
                        meta.backlinks.add(f);
                        continue;
                    }
                    meta.fields.add(f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) meta.primaryKey = f;
                }
            }
            return meta;
        });
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored objects of one class, as a copy taken now. */
    synchronized <E> List<E> all(Class<E> type) {
        List<Object> table = tables.get(type);
        List<E> copy = new ArrayList<>();
        if (table != null) {
            for (Object o : table) copy.add(type.cast(o));
        }
        return copy;
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * copyToRealm / copyToRealmOrUpdate: copies the object graph into the store and returns the
     * stored object. An object already stored here is returned as it is. An object whose primary
     * key is already stored makes a RealmPrimaryKeyConstraintException, unless update is set: then
     * the stored object takes every field of the given one.
     */
    synchronized Object copy(Object source, boolean update, Map<Object, Object> done) {
        if (source == null) return null;
        if (OWNER.get(source) == this) return source;
        Object copied = done.get(source);
        if (copied != null) return copied;
        Class<?> type = source.getClass();
        Meta meta = meta(type);
        Object target = null;
        if (meta.primaryKey != null) {
            Object key = get(meta.primaryKey, source);
            for (Object stored : table(type)) {
                if (Objects.equals(get(meta.primaryKey, stored), key)) {
                    target = stored;
                    break;
                }
            }
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        boolean created = target == null;
        if (created) target = newInstance(type);
        done.put(source, target);
        for (Field f : meta.fields) {
            Object value = get(f, source);
            if (value instanceof RealmList) {
                RealmList<Object> list = created ? null : (RealmList<Object>) get(f, target);
                if (list == null || list.store != this) {
                    list = new RealmList<>();
                    list.store = this;
                }
                List<Object> items = new ArrayList<>();
                for (Object item : (RealmList<?>) value) items.add(value(item, update, done));
                list.items.clear();
                list.items.addAll(items);
                set(f, target, list);
            } else {
                set(f, target, value(value, update, done));
            }
        }
        if (created) {
            table(type).add(target);
            OWNER.put(target, this);
            for (Field f : meta.backlinks) backlink(f, target);
        }
        version++;
        return target;
    }

    private Object value(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) return copy(value, update, done);
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof byte[]) return ((byte[]) value).clone();
        return value;
    }

    /** copyFromRealm: a copy of the stored object that no store holds, its links copied too. */
    synchronized Object detach(Object source, Map<Object, Object> done) {
        if (!(source instanceof RealmModel)) return value(source, false, done);
        Object copied = done.get(source);
        if (copied != null) return copied;
        Object target = newInstance(source.getClass());
        done.put(source, target);
        for (Field f : meta(source.getClass()).fields) {
            Object value = get(f, source);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) list.items.add(detach(item, done));
                value = list;
            } else {
                value = detach(value, done);
            }
            set(f, target, value);
        }
        return target;
    }

    /** An element added to a managed list: stored too (updated by primary key when it has one). */
    Object adopt(Object element) {
        if (!(element instanceof RealmModel)) return element;
        return copy(element, meta(element.getClass()).primaryKey != null, new IdentityHashMap<>());
    }

    private static Object newInstance(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + type.getName() + " has no no-arg constructor", e);
        }
    }

    private List<Object> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    /** Fills a @LinkingObjects field with the live list of the objects that link to target. */
    private void backlink(Field f, Object target) {
        Class<?> ownerType = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        Field link = meta(ownerType).field(f.getAnnotation(LinkingObjects.class).value(), ownerType);
        set(f, target, new RealmResults<>(null, this, () -> {
            List<Object> owners = new ArrayList<>();
            for (Object owner : all(ownerType)) {
                Object v = get(link, owner);
                if (v == target || (v instanceof RealmList && ((RealmList<?>) v).items.stream().anyMatch(i -> i == target))) {
                    owners.add(owner);
                }
            }
            return owners;
        }));
    }

    /** Deletes the given stored objects; links to them become null, lists drop them. */
    synchronized void delete(Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object o : objects) {
            if (OWNER.get(o) != this) continue;
            table(o.getClass()).removeIf(x -> x == o);
            OWNER.remove(o);
            DELETED.add(o);
            gone.add(o);
        }
        if (gone.isEmpty()) return;
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                for (Field f : meta(o.getClass()).fields) {
                    Object v = get(f, o);
                    if (v instanceof RealmList) ((RealmList<?>) v).items.removeIf(gone::contains);
                    else if (v != null && gone.contains(v)) set(f, o, null);
                }
            }
        }
        version++;
    }

    synchronized void deleteAllOf(Class<?> type) {
        delete(new ArrayList<>(table(type)));
    }

    /** The classes stored here, by simple name (for the migration's schema). */
    synchronized boolean hasClass(String simpleName) {
        for (Class<?> c : tables.keySet()) {
            if (c.getSimpleName().equals(simpleName)) return true;
        }
        return false;
    }

    // ---- write transactions: the state to go back to on cancel -------------------------------

    private static final class Snapshot {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        final Map<Object, Object[]> values = new IdentityHashMap<>();
        final Map<RealmList<?>, Object[]> lists = new IdentityHashMap<>();
    }

    synchronized void begin() {
        Snapshot s = new Snapshot();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            s.tables.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (Object o : e.getValue()) {
                List<Field> fields = meta(o.getClass()).fields;
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), o);
                    if (values[i] instanceof RealmList) {
                        s.lists.put((RealmList<?>) values[i], ((RealmList<?>) values[i]).items.toArray());
                    }
                }
                s.values.put(o, values);
            }
        }
        snapshot = s;
    }

    synchronized void commit() {
        snapshot = null;
        version++;
    }

    synchronized void rollback() {
        Snapshot s = snapshot;
        snapshot = null;
        if (s == null) return;
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                if (!s.values.containsKey(o)) {
                    OWNER.remove(o);
                    DELETED.add(o);
                }
            }
        }
        tables.clear();
        tables.putAll(s.tables);
        for (Map.Entry<Object, Object[]> e : s.values.entrySet()) {
            Object o = e.getKey();
            OWNER.put(o, this);
            DELETED.remove(o);
            List<Field> fields = meta(o.getClass()).fields;
            for (int i = 0; i < fields.size(); i++) set(fields.get(i), o, e.getValue()[i]);
        }
        for (Map.Entry<RealmList<?>, Object[]> e : s.lists.entrySet()) {
            List<Object> items = (List<Object>) e.getKey().items;
            items.clear();
            Collections.addAll(items, e.getValue());
        }
        version++;
    }
}
