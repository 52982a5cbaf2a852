/*
 * Converts GPX records into map coordinates when called, returning an Observable that emits the
 * whole coordinate list as one item.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import com.mapbox.mapboxsdk.geometry.LatLng
import com.dallevex.sdkmodeeditor.maphikes.model.MpGpx

import io.reactivex.Observable

import java.util.ArrayList
import java.util.concurrent.Callable

internal class GpxPointsCallable(private val pList: List<MpGpx?>) : Callable<Observable<List<LatLng>>> {

    @Throws(Exception::class)
    override fun call(): Observable<List<LatLng>> {
        val list = ArrayList<LatLng>()
        for (gpx in pList) {
            // Null entries are skipped, so the result can be shorter than the input.
            gpx?.let { list.add(LatLng(it.latitude, it.longitude)) }
        }
        return Observable.fromArray(list)
    }
}
