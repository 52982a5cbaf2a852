package br.com.zbra.androidlinq;

import br.com.zbra.androidlinq.delegate.Predicate;
import br.com.zbra.androidlinq.delegate.Selector;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;

/** Stand-in for android-linq's Stream (no registry serves the library): a query over a snapshot of values. */
public class Stream<T> {
    private final List<T> values;

    /**
     * Copies the source now, so later changes to it go unseen; android-linq's stream wraps its
     * source and reads it only when iterated.
     */
    Stream(Iterable<T> source) {
        values = new ArrayList<>();
        for (T value : source) {
            values.add(value);
        }
    }

    public Stream<T> where(Predicate<T> predicate) {
        List<T> kept = new ArrayList<>();
        for (T value : values) {
            if (predicate.apply(value)) {
                kept.add(value);
            }
        }
        return new Stream<>(kept);
    }

    public <R> Stream<R> select(Selector<T, R> selector) {
        List<R> mapped = new ArrayList<>();
        for (T value : values) {
            mapped.add(selector.select(value));
        }
        return new Stream<>(mapped);
    }

    /** Drops repeated values (by equals), keeping the first of each. */
    public Stream<T> distinct() {
        return new Stream<>(new LinkedHashSet<>(values));
    }

    public T first() {
        if (values.isEmpty()) {
            throw new NoSuchElementException("The stream is empty");
        }
        return values.get(0);
    }

    public List<T> toList() {
        return new ArrayList<>(values);
    }
}
