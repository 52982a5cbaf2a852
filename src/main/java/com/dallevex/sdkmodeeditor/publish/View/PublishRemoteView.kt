/*
 * Callbacks that the publish presenter uses to report hike-type loading, saving and publishing
 * outcomes back to its screen.
 */
package com.dallevex.sdkmodeeditor.publish.View

import com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse

interface PublishRemoteView {
    fun OnLoadActivitySucces(list: ArrayList<HikeTypeListApiResponse>);
    fun OnLoadActivityFailed(message: String);
    fun OnHikeSaved(isSaved:Boolean);
    fun OnHikePublished(isPublished:Boolean);
}
