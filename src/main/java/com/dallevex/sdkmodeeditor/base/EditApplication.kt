/*
 * Sets up GiraffeCompressor in debug mode and creates the application folder once per process
 * start, and keeps one process-wide MPHike in mHike, read back through hike.
 */
package com.dallevex.sdkmodeeditor.base

import android.app.Application
import android.content.Context

import com.github.tcking.giraffecompressor.GiraffeCompressor
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike
import com.dallevex.sdkmodeeditor.videocompressor.file.FileUtils

class EditApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        GiraffeCompressor.DEBUG = true
        val context: Context = this
        GiraffeCompressor.init(context)
        FileUtils.createApplicationFolder(context)
    }

    companion object {

        var mHike: MPHike? = null

        val hike: MPHike?
            get() = mHike

    }
}
