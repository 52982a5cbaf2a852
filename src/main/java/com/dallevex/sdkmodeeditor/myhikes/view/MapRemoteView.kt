/*
 * Declares one callback through which a view receives a time value.
 */
package com.dallevex.sdkmodeeditor.myhikes.view

interface MapRemoteView {
    fun onTimeCahnged(time:Long);
}
