/*
 * Flattens a list of coordinates into an Observable that emits each LatLng in list order, for use
 * as a flatMap step.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import com.mapbox.mapboxsdk.geometry.LatLng

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DrawAllGpxPointsFunction : Function<List<LatLng>, Observable<LatLng>> {
    override fun apply(listList: List<LatLng>): Observable<LatLng> {
        return Observable.fromIterable(listList)
    }
}
