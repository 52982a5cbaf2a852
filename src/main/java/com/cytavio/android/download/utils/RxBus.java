package com.cytavio.android.download.utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * Process-wide string event bus. A subscriber gets only messages published after it subscribes,
 * and disposing the returned Disposable stops delivery.
 */
public class RxBus {
    private static PublishSubject<String> sSubject = PublishSubject.create();

    private RxBus() {
    }

    /**
     * Subscribe to the emitted events.
     */
    public static Disposable subscribe(Consumer<String> action) {
        return sSubject.subscribe(action);
    }

    /**
     * Pass any event down to event listeners.
     */
    public static void publish(String message) {
        sSubject.onNext(message);
    }
}
