package com.dallevex.sdkmodeeditor.maphikes.view

/**
 * It is the Base Remote View Interface which is implemented by other activity and used for showing progress and its hide.
 */
interface MpBaseRemoteView {

    /**
     * Shows a progress indicator until hideProgress is called.
     */
    fun  showProgress()

    fun  hideProgress()

}
