package br.com.zbra.androidlinq;

/** Stand-in for android-linq (no registry serves the library): starts a query over a collection. */
public final class Linq {
    private Linq() {
    }

    public static <T> Stream<T> stream(Iterable<T> source) {
        return new Stream<>(source);
    }
}
