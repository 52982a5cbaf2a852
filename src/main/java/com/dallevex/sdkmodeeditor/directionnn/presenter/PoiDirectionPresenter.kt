/*
 * Declares a folder-creation call taking a path and a folder name, plus a pause hook.
 */
package com.dallevex.sdkmodeeditor.directionnn.presenter

interface PoiDirectionPresenter {

    fun creatFolderPoi(path: String, folderName: String)

    fun onPause()

}
