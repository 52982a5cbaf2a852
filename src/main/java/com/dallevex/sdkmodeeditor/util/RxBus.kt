/*
 * Process-wide event bus over one PublishSubject: publish emits any object and listen filters by
 * class, so subscribers only get events sent after subscribing.
 */
package com.dallevex.sdkmodeeditor.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {

    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)

}
