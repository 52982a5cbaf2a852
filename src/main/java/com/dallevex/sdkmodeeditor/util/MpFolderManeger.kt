/*
 * Shared helper that manages per-hike folders under the app's external files directory, builds
 * timestamped names, and renders a view into a bitmap saved as JPEG. Each folder path is the
 * editor folder constant plus a hike reference, so every method resolves the same location for the
 * same reference.
 */
package com.dallevex.sdkmodeeditor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class MpFolderManeger {



    /*################## Application folders ####################################################*/


    companion object {
        /**
         * Created eagerly with the companion; getInstance always returns this one object.
         */
        private val instance = MpFolderManeger ()

        fun getInstance() : MpFolderManeger {
            return instance
        }
    }

    fun creatHikeFolder(context: Context, hikeReference: String) : Boolean {
        // getExternalFilesDir returns null when external storage is unavailable, and the !! then
        // throws instead of returning false.
        val file = context.getExternalFilesDir(MpApplicationStaticValues.S_EDITOR_FOLDER + File.separator + hikeReference)
        if(!file!!.exists()){
            // An existing folder counts as success; otherwise the result is whatever mkdirs
            // reports.
            return file.mkdirs()
        } else{
            return true
        }
    }


    // Does not remove anything; reports success unless the folder cannot be resolved
    fun deleteHikeFolder (context: Context, hikeReference: String) : Boolean{
        var succeeded : Boolean = false
        val file = context.getExternalFilesDir(MpApplicationStaticValues.S_EDITOR_FOLDER + File.separator + hikeReference)
        try {
            file!!.exists()
            succeeded = true
        } catch (ex : Exception){
            succeeded = false
        }

        return succeeded
    }

    fun renameHikeFolder(context: Context, hikeReferenceOld: String, hikeReferenceNew: String) : Boolean{
        var succeeded = false
        val oldFile = context.getExternalFilesDir(MpApplicationStaticValues.S_EDITOR_FOLDER + File.separator + hikeReferenceOld)
        val newFile = context.getExternalFilesDir(MpApplicationStaticValues.S_EDITOR_FOLDER + File.separator + hikeReferenceNew)
        try {
            // Returns the result reported by renameTo, or false if an exception is thrown.
            succeeded = oldFile!!.renameTo(newFile)
            newFile!!.exists()
        } catch (ex : Exception){
            succeeded = false
        }
        return succeeded
    }

    fun getTimeStampWithPrefix(prefix : String) : String{
        // The format yields 19 characters in the default time zone, so the prefix hike_ gives a
        // 24-character name.
        val timeStamp = SimpleDateFormat(MpApplicationStaticValues.S_DATE_FORMAT).format(Date())
        return prefix + timeStamp
    }



    /*################## Save Image ####################################################*/

    fun setViewToBitmapImage (view : View) : Bitmap{
        // Both must be positive; a view not yet laid out reports 0 and createBitmap throws.
        var viewWidth = view.width
        var viewHeight = view.height

        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view needs about 8.3 MB.
        val mergeBitmap = Bitmap.createBitmap(viewWidth , viewHeight , Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mergeBitmap)
        val backgroundDrawable = view.background

        if(backgroundDrawable!=null){
            backgroundDrawable.draw(canvas)
        } else {
            // The white fill keeps transparent areas from turning black, since JPEG stores no
            // alpha.
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)

        return mergeBitmap
    }

    fun saveMergedImage (fullPath: String, bitmap : Bitmap) : Boolean{
        val file = File(fullPath)

        // Any existing file at the path is replaced.
        if(file.exists())
            file.delete()

        var saved : Boolean
        try {
            // use closes the stream even when compress or flush throws; any exception makes the
            // method return false.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
            }
            saved = true
        } catch (ex : Exception){
            ex.printStackTrace()
            saved = false
        }
        file.exists()
        return saved
    }




}
