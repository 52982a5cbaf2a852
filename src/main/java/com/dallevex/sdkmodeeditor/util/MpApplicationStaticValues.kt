/*
 * Shared read-only naming constants for editor folders, hike prefixes and timestamps.
 */
package com.dallevex.sdkmodeeditor.util

import com.mapbox.mapboxsdk.Mapbox

object MpApplicationStaticValues {

    var S_EDITOR_FOLDER : String = "Editor"
        private set
    var S_HIKE : String = "hike_"
        private set
    var S_HIKE_SUBTYPE = 1
        private set
    var S_DATE_FORMAT : String = "yyyy_MM_dd_HH_mm_ss"
        private set
    /**
     * Evaluated on first access to this object, so Mapbox must already hold an application
     * context.
     */
    val S_FILE_PROVIDER : String =  Mapbox.getApplicationContext().packageName + ".provider"
}
