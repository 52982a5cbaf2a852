/*
 * Groups payload-only event types as data classes nested in RxEvent, which itself has no members.
 * Each event gets generated equals, hashCode and toString, so two events with equal fields compare
 * equal.
 */
package com.dallevex.sdkmodeeditor.util

import android.content.Context
import android.location.Location
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement
import com.dallevex.sdkmodeeditor.upload.model.ArrowData

class RxEvent {
    /**
     * Each Open event keeps just the object it names, with no behaviour of its own.
     */
    data class EventOpenAddPoiContenuFragment(val hike: MPHike)
    data class EventOpenAddPoiDirectionFragment(val hike: MPHike)
    data class EventOpenPublishFragment(val hike: MPHike)
    data class EventOpenRecordAucioFragment(val poiElement: PoiElement)
    data class EventOpenMediaPreviewFragment(val poiElement: PoiElement)

    /**
     * occurance is stored as given. Zero or negative values are not rejected here.
     */
    data class EventRemoveLastFragment(val occurance: Int)

    data class EventlistHikesFragment(val context: Context)
    data class EventlistHikesFragmentisPublished(val context: Context, val isPulished: Boolean)
    data class EventAddPoiElementInList(val poiElement: PoiElement)
    data class EventPoiAdded(val poi: MpPoi, val arrow: ArrowData)
    data class EventNotifMapFragment(val location: Location)
    /**
     * Token is covered by the generated toString, like every constructor property in these events.
     */
    data class EventOpenUploadHikesFragment(val Token: String, val isPulished: Boolean)
    data class EventOpenMapFragment(val hike: MPHike)

}
