package com.dallevex.sdkmodeeditor.maphikes.view

/**
 * Remote view notified of poi content results.
 */
interface PoiContenuRemotView : MpBaseRemoteView {
    /**
     * Trigger when poi saved and notify the UI Activity.
     */
    fun OnSavePoiDataPoiContenuResult(isSuccess: Boolean)
}
