package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.TimeUnit;

/**
 * Part of the ArcGIS stand-in (not in the real API): the future its calls return, done at once,
 * since nothing here loads or draws; done-listeners run when added.
 */
public final class DoneFuture<V> implements ListenableFuture<V> {
    private final V value;

    public DoneFuture(V value) {
        this.value = value;
    }

    @Override
    public void addDoneListener(Runnable listener) {
        listener.run();
    }

    @Override
    public boolean removeDoneListener(Runnable listener) {
        return false;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() {
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        return value;
    }
}
