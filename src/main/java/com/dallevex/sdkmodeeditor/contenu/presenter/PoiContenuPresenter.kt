/*
 * Declares a single call that receives a point of interest to save.
 */
package com.dallevex.sdkmodeeditor.contenu.presenter

import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi

interface PoiContenuPresenter {
    fun savePoiData(mpPoi: MpPoi)
}
