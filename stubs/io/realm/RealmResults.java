package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for Realm Java's {@code io.realm.RealmResults}: the read-only, live List of a query's
 * matches (the query runs again once the stored data changed). Its iterator walks the matches as
 * they were when it started, and it can't be read once its Realm is closed.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Store store;
    private final Supplier<List<E>> query;
    private List<E> rows;
    private long seen;

    RealmResults(Realm realm, Store store, Supplier<List<E>> query) {
        this.realm = realm;
        this.store = store;
        this.query = query;
    }

    private List<E> rows() {
        if (realm != null && realm.isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        long version = store.version;
        if (rows == null || version != seen) {
            rows = query.get();
            seen = version;
        }
        return rows;
    }

    /** Deletes the matches from the Realm; true when there were any. */
    public boolean deleteAllFromRealm() {
        List<E> matches = new ArrayList<>(rows());
        if (matches.isEmpty()) return false;
        store.checkWrite();
        store.delete(matches);
        return true;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }
}
