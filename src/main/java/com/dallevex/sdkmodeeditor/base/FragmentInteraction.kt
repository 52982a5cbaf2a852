package com.dallevex.sdkmodeeditor.base

/**
 * What the editor's screens ask of their activity: to log a screen event.
 */
interface FragmentInteraction {
    fun sendTrackEventScreen(category: String?, action: String?)
}
