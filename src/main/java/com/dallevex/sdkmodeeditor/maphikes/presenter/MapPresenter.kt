/*
 * Declares the map screen's timer controls and its loading of all stored GPX points.
 */
package com.dallevex.sdkmodeeditor.maphikes.presenter

import java.io.Serializable

interface MapPresenter : Serializable {

    fun startMainTimer()
    fun stopMainTimer()

    fun getAllGpxPoints()
}
