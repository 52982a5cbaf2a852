/*
 * Declares upload operations: detaching a listener, API loads of hikes, tracks and POIs, and
 * index-driven sends of POIs and contents.
 */
package com.dallevex.sdkmodeeditor.publish.Presenter

import android.content.Context

interface UploadPresenter
{
    fun removeListener();
    fun loadHikeFromApi(context: Context);
    fun loadTRackFromApi(context: Context);
    fun loadPoiFromApi(context: Context);
    fun reccursiveSendContentApi(poiIndice: Int,contentIndice: Int);
    fun reccursiveSendPoiApi(poiIndice: Int);
}
