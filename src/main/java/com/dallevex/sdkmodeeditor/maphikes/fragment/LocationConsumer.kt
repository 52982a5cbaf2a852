/*
 * Updates the map fragment on each location event: it adds to the total distance, tracks altitude
 * extremes on the current hike, saves the hike and draws a track segment. The previous fix is kept
 * in MpMapFragment.mLastLocation across calls and is replaced at the end of each event. Drawing is
 * handed to AddPolylineRunnable on a new thread, which reads the polylineOptions set just before
 * it starts.
 */
package com.dallevex.sdkmodeeditor.maphikes.fragment

import android.graphics.Color
import android.util.Log

import com.mapbox.mapboxsdk.annotations.PolylineOptions
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.LatLngUtils
import com.dallevex.sdkmodeeditor.util.RxEvent

import io.reactivex.functions.Consumer

internal class LocationConsumer(private val mapFragment: MpMapFragment) : Consumer<RxEvent.EventNotifMapFragment> {
    override fun accept(t: RxEvent.EventNotifMapFragment) {
        try {
            if (t.location != null) {
                // The previous fix is held on MpMapFragment rather than on this instance; null
                // means no earlier fix has been seen.
                if (MpMapFragment.mLastLocation != null) {
                    mapFragment.mTotalDistance = LatLngUtils.calculateNewDistances(mapFragment.mTotalDistance, t.location!!.latitude, t.location!!.longitude, MpMapFragment.mLastLocation!!.latitude, MpMapFragment.mLastLocation!!.longitude
                    )

                    //calculating alt change
                    if (mapFragment.formatter.format(t.location!!.altitude).toInt() >= 0) {
                        // The altitude is formatted and then parsed to an Int; heightDifference
                        // keeps the highest non-negative value, so 120 replaces 95.
                        if (CurrentHike.mHike.heightDifference < mapFragment.formatter.format(t.location!!.altitude).toInt()) {
                            CurrentHike.mHike.heightDifference = mapFragment.formatter.format(t.location!!.altitude).toInt()
                        }
                    } else {
                        // Below zero, heightDifferenceNegative keeps the lowest value, so -8
                        // replaces -3.
                        if (CurrentHike.mHike.heightDifferenceNegative > mapFragment.formatter.format(t.location!!.altitude).toInt()) {
                            CurrentHike.mHike.heightDifferenceNegative = mapFragment.formatter.format(t.location!!.altitude).toInt()
                        }
                    }
                    // The UI is updated only while the fragment is attached, since activity is
                    // null otherwise.
                    if (mapFragment.isAdded) {
                        mapFragment.activity!!.runOnUiThread(UpdateAltitudeRunnable(mapFragment, t))
                    }
                    // This builds a two-point segment from the previous fix to the new one; it
                    // must be set before AddPolylineRunnable is built, because the runnable
                    // captures it.
                    mapFragment.polylineOptions = PolylineOptions().add(LatLng(MpMapFragment.mLastLocation!!.latitude, MpMapFragment.mLastLocation!!.longitude)).add(LatLng(t.location!!.latitude, t.location!!.longitude)).color(Color.BLACK).width(3f)
                    RealmManager.getInstance().saveOrupdateHike(mapFragment.context, CurrentHike.mHike)
                    val runnable = AddPolylineRunnable(mapFragment)
                    val thread = Thread(runnable)
                    thread.start()
                } else {
                    // Without a previous fix, the newest polyline's last point is appended to the
                    // options and redrawn, but only if both exist.
                    if (mapFragment.mapboxMap?.getPolylines() != null && mapFragment.mapboxMap!!.getPolylines().size > 0 && mapFragment.polylineOptions != null) {
                        mapFragment.polylineOptions!!.add(mapFragment.mapboxMap!!.getPolylines()[mapFragment.mapboxMap!!.getPolylines().size - 1].points.last())
                        mapFragment.mapboxMap!!.addPolyline(mapFragment.polylineOptions!!)
                    }
                }
                // The new fix is stored only after both branches have read the old one.
                MpMapFragment.mLastLocation = t.location
                mapFragment.mapboxMap!!.animateCamera(CameraUpdateFactory.newLatLng(LatLng(MpMapFragment.mLastLocation!!.latitude, MpMapFragment.mLastLocation!!.longitude)))
                mapFragment.zoomCamera()
                if (!mapFragment.iAddPoiEnabled) {
                    mapFragment.enableAddPoi(true)
                }
            }
        } catch (e: Exception) {
            // Any exception, such as one from a null map, ends this event's handling with only a
            // log entry.
            Log.e("AddPoiException", e.message)
        }
    }
}
