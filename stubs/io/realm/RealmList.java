package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Realm Java's {@code io.realm.RealmList}: a List. Unmanaged (made with new) it is a
 * plain list; a stored object's list is managed: it changes only inside a write transaction,
 * model objects added to it are stored too, and where() queries its elements.
 */
public class RealmList<E> extends AbstractList<E> {
    final List<E> items = new ArrayList<>();
    /** The store of the object holding this list; null while unmanaged. */
    Store store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) throw new IllegalArgumentException("The objects argument cannot be null");
        Collections.addAll(items, objects);
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, managed(object));
    }

    @Override
    public void add(int location, E object) {
        items.add(location, managed(object));
        modCount++;
    }

    @Override
    public E remove(int location) {
        if (store != null) store.checkWrite();
        modCount++;
        return items.remove(location);
    }

    @SuppressWarnings("unchecked")
    private E managed(E object) {
        if (store == null) return object;
        store.checkWrite();
        if (object == null) throw new IllegalArgumentException("RealmList does not accept null values.");
        return (E) store.adopt(object);
    }

    public RealmQuery<E> where() {
        if (store == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
        return new RealmQuery<>(null, store, null, () -> new ArrayList<>(items));
    }
}
