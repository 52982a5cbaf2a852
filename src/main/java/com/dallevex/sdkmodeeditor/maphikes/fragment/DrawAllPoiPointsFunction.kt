/*
 * Turns a list of points of interest into an Observable that emits each MpPoi in list order, for
 * use as a flatMap step.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DrawAllPoiPointsFunction : Function<List<MpPoi>, Observable<MpPoi>> {
    override fun apply(listList: List<MpPoi>): Observable<MpPoi> {
        return Observable.fromIterable(listList)
    }
}
