package com.dallevex.sdkmodeeditor.maphikes.fragment

internal class AddPolylineRunnable(private val mapFragment: MpMapFragment) : Runnable {
    override fun run() {
        // Blocks this worker thread for 1.3 seconds before adding the segment.
        Thread.sleep(1300)
        mapFragment.mapboxMap!!.addPolyline(mapFragment.polylineOptions!!)
    }

}
