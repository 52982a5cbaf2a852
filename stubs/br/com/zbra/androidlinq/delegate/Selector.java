package br.com.zbra.androidlinq.delegate;

/** Stand-in for android-linq's Selector (no registry serves the library): maps one value to another. */
public interface Selector<T, R> {
    R select(T value);
}
