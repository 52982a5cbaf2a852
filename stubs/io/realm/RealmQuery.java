/*
 * Tests each condition against field values read by reflection; unlike Realm Java, it offers only
 * string and integer equality and string containment.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in for Realm Java's {@code io.realm.RealmQuery}: conditions on the fields of the stored
 * objects of a class (or of a managed list's elements), evaluated on the objects themselves.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Store store;
    private final Class<E> clazz;
    private final Supplier<List<E>> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Store store, Class<E> clazz, Supplier<List<E>> source) {
        this.realm = realm;
        this.store = store;
        this.clazz = clazz;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        if (value == null) throw new IllegalArgumentException("Non-null 'value' required");
        return condition(fieldName, v -> v instanceof String && ((String) v).contains(value));
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        // A managed list's query (clazz null) skips this check, so an unknown field fails only
        // when evaluated, not when added as in Realm Java.
        if (clazz != null) Store.meta(clazz).field(fieldName, clazz);
        conditions.add(o -> test.test(Store.get(Store.meta(o.getClass()).field(fieldName, o.getClass()), o)));
        return this;
    }

    public RealmResults<E> findAll() {
        final List<Predicate<Object>> now = new ArrayList<>(conditions);
        return new RealmResults<>(realm, store, () -> evaluate(now));
    }

    public E findFirst() {
        List<E> matches = evaluate(conditions);
        return matches.isEmpty() ? null : matches.get(0);
    }

    private List<E> evaluate(List<Predicate<Object>> tests) {
        if (realm != null && realm.isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        List<E> matches = new ArrayList<>();
        for (E o : source.get()) {
            if (tests.stream().allMatch(t -> t.test(o))) matches.add(o);
        }
        return matches;
    }
}
