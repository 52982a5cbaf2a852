package com.dallevex.sdkmodeeditor.maphikes.view

import com.dallevex.sdkmodeeditor.maphikes.model.MPHike

import java.util.ArrayList

/**
 * Remote view notified of hike operation results.
 */
interface MpHikeRemotViewMp : MpBaseRemoteView{
    /**
     * it return true when hike folder created.
     */
    fun OnCreatHikeFolder(isCreadted: Boolean)
    /**
     * Called when hikes are loaded.
     */
    fun OnLoadHikes (list: ArrayList<MPHike>)
    /**
     * it called for return Publish Hike result
     */
    fun OnPublishHike (isSucces :Boolean)
    /**
     * it called for return delete hike result
     */
    fun OnDeleteHike(isSucces :Boolean)
}
