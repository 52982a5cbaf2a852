package io.realm;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm Java's {@code io.realm.Realm} (its native core cannot load on this host).
 * The data of each configuration is kept in memory for the life of the process (see Store), as
 * real objects: a query returns the stored objects themselves, so what a transaction changes on
 * them stays. As in Realm: Realm.init must run before a configuration is built or the default
 * instance is asked for; an instance is cached per thread and configuration and counts its opens,
 * the last close ends it (cancelling an open transaction); one write transaction at a time per
 * configuration; writes need a transaction; cancelTransaction undoes the transaction's writes.
 * An async transaction runs at once on the calling thread (or, when that thread holds the write
 * lock, as soon as it releases it), and its callbacks are posted to the calling thread's Looper.
 * A new Application (a new process on a device; a new test under Robolectric) starts with no
 * Realm.init done, and with the data of its own files folder.
 */
public class Realm implements Closeable {
    private static final String TAG = "Realm";
    private static final ThreadLocal<Map<String, Realm>> CACHE = ThreadLocal.withInitial(HashMap::new);
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final Store store;
    private int openCount;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /**
     * Initialises the library; the first call (per Application) sets the default configuration
     * to "default.realm".
     */
    public static synchronized void init(Context context) {
        checkProcess();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext != app) {
            applicationContext = app;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    /** Forgets the init of an earlier Application of this JVM. */
    static synchronized void checkProcess() {
        Application current = ActivityThread.currentApplication();
        if (applicationContext != null && current != null && applicationContext != current) {
            applicationContext = null;
            defaultConfiguration = null;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            checkProcess();
            configuration = defaultConfiguration;
            if (configuration == null) {
                throw new IllegalStateException(applicationContext == null
                        ? "Call `Realm.init(Context)` before calling this method."
                        : "Set default configuration by using `Realm.setDefaultConfiguration(RealmConfiguration)`.");
            }
        }
        return getInstance(configuration);
    }

    static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> cache = CACHE.get();
        Realm realm = cache.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration, open(configuration));
            cache.put(configuration.getPath(), realm);
        }
        realm.openCount++;
        return realm;
    }

    /** The configuration's store; a higher schema version than the stored one runs the migration. */
    private static Store open(RealmConfiguration configuration) {
        boolean[] created = new boolean[1];
        Store store = Store.of(configuration.getPath(), configuration.getSchemaVersion(), created);
        synchronized (store) {
            long stored = store.schemaVersion;
            if (configuration.getSchemaVersion() < stored) {
                throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                        configuration.getSchemaVersion(), stored));
            }
            if (!created[0] && configuration.getSchemaVersion() > stored) {
                if (configuration.getMigration() != null) {
                    configuration.getMigration().migrate(new DynamicRealm(store), stored, configuration.getSchemaVersion());
                }
                store.schemaVersion = configuration.getSchemaVersion();
            }
        }
        return store;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    boolean isClosed() {
        return closed;
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        store.writeLock.lock();
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Can't commit a non-existing write transaction");
        store.commit();
        endTransaction();
    }

    public void cancelTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Can't cancel a non-existing write transaction");
        store.rollback();
        endTransaction();
    }

    private void endTransaction() {
        inTransaction = false;
        store.writeLock.unlock();
        if (!store.writeLock.isHeldByCurrentThread()) {
            Runnable next;
            while ((next = pollPending()) != null) next.run();
        }
    }

    private Runnable pollPending() {
        synchronized (store.pending) {
            return store.pending.poll();
        }
    }

    public boolean isInTransaction() {
        checkOpen();
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            else Log.w(TAG, "Could not cancel transaction, not currently in a transaction.");
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        Looper looper = Looper.myLooper();
        if ((onSuccess != null || onError != null) && looper == null) {
            throw new IllegalStateException("Callback cannot be delivered on current thread.");
        }
        final Handler handler = looper == null ? null : new Handler(looper);
        Runnable job = () -> {
            Realm background = new Realm(configuration, store);
            background.openCount = 1;
            RuntimeException failure = null;
            try {
                background.executeTransaction(transaction);
            } catch (RuntimeException e) {
                failure = e;
            } finally {
                background.close();
            }
            if (failure == null) {
                if (onSuccess != null) handler.post(onSuccess::onSuccess);
            } else if (onError != null) {
                final Throwable error = failure;
                handler.post(() -> onError.onError(error));
            } else {
                throw new RuntimeException("Async transaction failed", failure);
            }
        };
        if (store.writeLock.isHeldByCurrentThread()) {
            synchronized (store.pending) {
                store.pending.add(job);
            }
        } else {
            job.run();
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object != null && Store.meta(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return copy(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copy(E object, boolean update) {
        checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (Store.DELETED.contains(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
        }
        return (E) store.copy(object, update, new IdentityHashMap<>());
    }

    /** Unmanaged copies of the stored objects, with copies of the objects they link to. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            if (Store.ownerOf(object) != store) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            copies.add((E) store.detach(object, done));
        }
        return copies;
    }

    /** An unmanaged copy of one stored object, with copies of the objects it links to. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (Store.ownerOf(realmObject) != store) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        return (E) store.detach(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, store, clazz, () -> store.all(clazz));
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.deleteAllOf(clazz);
    }

    public void refresh() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
    }

    @Override
    public void close() {
        if (closed) {
            Log.w(TAG, configuration.getPath() + " has been closed already.");
            return;
        }
        if (--openCount > 0) return;
        if (inTransaction) cancelTransaction();
        closed = true;
        Map<String, Realm> cache = CACHE.get();
        if (cache.get(configuration.getPath()) == this) cache.remove(configuration.getPath());
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
