/*
 * Declares the hike operations a presenter offers a view: publishing, creating, deleting and
 * loading hikes, plus one folder operation.
 */
package com.dallevex.sdkmodeeditor.myhikes.presenter

import android.content.Context

import com.dallevex.sdkmodeeditor.maphikes.model.MPHike

interface HikePresenter {
    fun publishHike(context: Context, mpHike: MPHike);
    fun creatHike(context: Context, newHike: MPHike);
    fun deteleHike(context: Context, mpHike: MPHike);
    fun deleteFolderPoi();
    fun loadAllHike(context: Context);
}
