/*
 * Declares the publish-screen presenter operations: detaching the view, loading activities from
 * the API, and saving and publishing a hike.
 */
package com.dallevex.sdkmodeeditor.publish.Presenter

import android.content.Context

import com.dallevex.sdkmodeeditor.maphikes.model.MPHike

interface PublishPresenter
{
    fun onPause();
    fun loadActivityFromApi(context: Context);
    fun saveHike(context: Context,hike: MPHike);
    fun PublishHike(context: Context,mHike: MPHike);
}
