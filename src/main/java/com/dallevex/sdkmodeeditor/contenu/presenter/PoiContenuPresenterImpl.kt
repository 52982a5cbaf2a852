/*
 * Implements the save contract by reporting success to the view on every call; the passed poi is
 * not read or stored in this method.
 */
package com.dallevex.sdkmodeeditor.contenu.presenter

import com.dallevex.sdkmodeeditor.maphikes.view.PoiContenuRemotView
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi

open class PoiContenuPresenterImpl(poiContenuRemotView: PoiContenuRemotView) :
    PoiContenuPresenter {


    var mPoiContenuRemotView: PoiContenuRemotView = poiContenuRemotView

    override fun savePoiData(poi: MpPoi) {
        mPoiContenuRemotView.OnSavePoiDataPoiContenuResult(true)
    }


}
