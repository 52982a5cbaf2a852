package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

/** Stand-in for ArcGIS Runtime's ListenableFuture: a Future that calls listeners once it is done. */
public interface ListenableFuture<V> extends Future<V> {
    void addDoneListener(Runnable listener);

    boolean removeDoneListener(Runnable listener);
}
