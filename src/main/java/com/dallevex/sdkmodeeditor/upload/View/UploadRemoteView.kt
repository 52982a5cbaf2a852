/*
 * Callback contract through which an upload flow reports results for hikes, tracks, points and
 * their content, failures with messages, and final completion.
 */
package com.dallevex.sdkmodeeditor.upload.View

import com.google.gson.JsonObject

interface UploadRemoteView {

    fun OnUploadHikesSucces(hike : JsonObject)
    fun OnUploadHikesailed(message: String)
    fun OnUploadTrackSucces()
    fun OnUploadtrackailed(message: String)
    fun OnUploadPoiSucces(max : Int,index : Int, isFinished : Boolean)
    fun OnUploadPoiFailed(poiIndex : Int, message : String)
    fun OnUploadContentSuccess(max: Int, poi: Int, content: Int)
    fun OnUploadWithoutPoi()
    fun OnUploadDone()
}
