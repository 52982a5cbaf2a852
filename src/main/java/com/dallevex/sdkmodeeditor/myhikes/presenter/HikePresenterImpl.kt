/*
 * Carries out hike operations by calling the RealmManager and MpFolderManeger singletons, then
 * passes each outcome to the held MpHikeRemotViewMp callback. Each method calls back into the view
 * from within the call itself. Create and delete work on the folder first and then on the stored
 * record. They report success only when both steps succeed.
 */
package com.dallevex.sdkmodeeditor.myhikes.presenter

import android.content.Context

import com.dallevex.sdkmodeeditor.maphikes.model.MPHike
import com.dallevex.sdkmodeeditor.maphikes.view.MpHikeRemotViewMp
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.util.MpFolderManeger

class HikePresenterImpl(hikeRemotViewMp: MpHikeRemotViewMp) : HikePresenter {
    var mHikeRemotViewMp = hikeRemotViewMp;
    override fun publishHike(context: Context, mpHike: MPHike) {
        RealmManager.getInstance().setHikePublished(context, mpHike);
        mHikeRemotViewMp.OnPublishHike(true);
    }

    override fun creatHike(context: Context, newHike: MPHike) {
       val isFolderCreated= MpFolderManeger.getInstance().creatHikeFolder(context, newHike.reference)
        val isHikeSaved= RealmManager.getInstance().saveOrupdateHike(context, newHike);
        // Both steps always run, because && only combines their stored results. So a failed folder
        // creation still leaves the hike saved, and the view is told false.
        mHikeRemotViewMp.OnCreatHikeFolder(isFolderCreated&&isHikeSaved);
    }

    override fun deteleHike(context: Context, mpHike: MPHike) {
        val isFolderCreated=  MpFolderManeger.getInstance().deleteHikeFolder(context, mpHike.reference);
        val isHikeDeleted=  RealmManager.getInstance().deleteHike(context, mpHike);
        // The folder removal and the record deletion both run before this line, so a false here
        // can mean that one step succeeded while the other did not.
        mHikeRemotViewMp.OnDeleteHike(isFolderCreated&&isHikeDeleted);
    }
    override fun deleteFolderPoi() {
        TODO("not implemented")
    }

    override fun loadAllHike(context: Context) {
        mHikeRemotViewMp.OnLoadHikes( RealmManager.getInstance().getAllHike(context));
    }

}
