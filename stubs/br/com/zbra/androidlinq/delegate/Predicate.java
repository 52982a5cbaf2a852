package br.com.zbra.androidlinq.delegate;

/** Stand-in for android-linq's Predicate (no registry serves the library). */
public interface Predicate<T> {
    boolean apply(T value);
}
