/*
 * Sleeps 1.3 seconds on a worker thread, then adds a polyline to the map on the main thread.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import android.os.Handler
import android.os.Looper

internal class AddPolylineRunnable(private val mapFragment: MpMapFragment) : Runnable {
    /**
     * This is read when the runnable is built, so later reassignments of the fragment field are
     * not seen.
     */
    private val polylineOptions = mapFragment.polylineOptions
    override fun run() {
        Thread.sleep(1300)
        Handler(Looper.getMainLooper()).post {
            mapFragment.mapboxMap!!.addPolyline(polylineOptions!!)
        }
    }

}
