/*
 * Holds its view in a nullable field so that onPause can drop the reference, leaving the view null
 * afterwards. The folder-creation method has an empty body.
 */
package com.dallevex.sdkmodeeditor.directionnn.presenter

import com.dallevex.sdkmodeeditor.maphikes.view.PoiDirectionRemotView

open class PoiDirectionPresenterImpl(poiDirectionRemotView: PoiDirectionRemotView) :
    PoiDirectionPresenter {


    var mPoiDirectionRemotView: PoiDirectionRemotView? = poiDirectionRemotView

    override fun onPause() {
        mPoiDirectionRemotView = null

    }

    override fun creatFolderPoi(path: String, folderName: String) {

    }


}
