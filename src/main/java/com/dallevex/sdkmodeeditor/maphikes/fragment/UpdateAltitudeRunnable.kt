/*
 * Refreshes the fragment's distance display and writes the event's formatted altitude, with its
 * unit, into the altitude text view; it is meant to run on the UI thread.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import android.widget.TextView

import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.util.RxEvent

internal class UpdateAltitudeRunnable(private val mapFragment: MpMapFragment, private val t: RxEvent.EventNotifMapFragment) : Runnable {
    override fun run() {
        mapFragment.updateDistance()
        mapFragment.view!!.findViewById<TextView>(R.id.text_dis_alt).text = (mapFragment.formatter.format(t.location!!.altitude) + " " + mapFragment.context!!.getString(R.string.unit))
    }

}
