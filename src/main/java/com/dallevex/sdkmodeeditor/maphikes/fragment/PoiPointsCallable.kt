/*
 * Collects the non-null points of interest when called and wraps the filtered list in an
 * Observable that emits it as one item.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi

import io.reactivex.Observable

import java.util.ArrayList
import java.util.concurrent.Callable

internal class PoiPointsCallable(private val pList: List<MpPoi?>) : Callable<Observable<List<MpPoi>>> {

    @Throws(Exception::class)
    override fun call(): Observable<List<MpPoi>> {
        val list = ArrayList<MpPoi>()
        for (poi in pList) {
            poi?.let { list.add(it) }
        }
        return Observable.fromArray(list)
    }
}
