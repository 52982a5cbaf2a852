/*
 * Sends the hike held in CurrentHike.mHike to the REST backend in separate stages: the hike
 * record, its GPS track, then each POI followed by that POI's content elements, reporting each
 * result to an UploadRemoteView. POIs and contents are walked by index: reccursiveSendPoiApi posts
 * the next POI, whose success stores the server id in newPlaceId, and reccursiveSendContentApi
 * posts one element at a time under that id, moving on to the next POI once a POI's elements are
 * used up. Photos and videos are read or compressed on background tasks, so the current POI index,
 * element index and type are kept in fields and read back by makeTheCurrentContent when the
 * encoded data arrives. No success callback in this class calls the next step; a caller has to
 * invoke the public step methods again after each view notification.
 */
package com.dallevex.sdkmodeeditor.publish.Presenter

import android.content.ContentValues.TAG
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.AsyncTask
import android.os.Environment
import android.util.Log
import android.widget.Toast

import com.github.tcking.giraffecompressor.GiraffeCompressor
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.iceteck.silicompressorr.SiliCompressor
import com.dallevex.sdkmodeeditor.ApplicationStaticValues
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi
import com.dallevex.sdkmodeeditor.myhikes.model.TypeElement
import com.dallevex.sdkmodeeditor.myhikes.model.TypePoiElement
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.rest.RestClient
import com.dallevex.sdkmodeeditor.upload.View.UploadRemoteView
import com.dallevex.sdkmodeeditor.upload.model.Content
import com.dallevex.sdkmodeeditor.upload.model.Coordinates
import com.dallevex.sdkmodeeditor.upload.model.Hike
import com.dallevex.sdkmodeeditor.upload.model.Info
import com.dallevex.sdkmodeeditor.upload.model.Media
import com.dallevex.sdkmodeeditor.upload.model.Meta
import com.dallevex.sdkmodeeditor.upload.model.Picture
import com.dallevex.sdkmodeeditor.upload.model.PictureList
import com.dallevex.sdkmodeeditor.upload.model.Place
import com.dallevex.sdkmodeeditor.upload.model.PlaceWrapper
import com.dallevex.sdkmodeeditor.upload.model.PoiRequestModel
import com.dallevex.sdkmodeeditor.upload.model.Track
import com.dallevex.sdkmodeeditor.upload.model.TrackPublishModel
import com.dallevex.sdkmodeeditor.upload.model.Translation
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.videocompressor.file.FileUtils
import com.dallevex.sdkmodeeditor.videocompressor.video.MediaController

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Base64
import java.util.Locale

import org.json.JSONObject

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

import rx.Subscriber

class UploadPresenterImpl(uploadRemoteView: UploadRemoteView, context1: Context) : UploadPresenter {

    /**
     * Nullable so removeListener can detach the view; the network callbacks check it before
     * notifying, so responses that arrive after detaching are dropped.
     */
    var mUploadRemoteView: UploadRemoteView? = null
    /**
     * Used for the SiliCompressor call, the video folder lookup in createFileVideo and the
     * sound-error toast; the context parameter of UploadContentApi shadows it inside that method.
     */
    var context = context1
    /**
     * Written only by calculateAllContents.
     */
    var sumOfContentElements = 0
    /**
     * Set by UploadContentApi together with the two fields below and read later by
     * makeTheCurrentContent after asynchronous photo or video encoding, so none of them may change
     * until that element has been sent.
     */
    var CuurentContentIndice = 0
    var CuurentPoiIndice = 0
    /**
     * Set by createFileVideo to the file name prefix, without the characters File.createTempFile
     * adds; VideoCompressor builds the compressed file name from it, so createFileVideo must run
     * first or reading it throws.
     */
    lateinit var vedioPath:String
    var CurrentType = 0
    /**
     * Read once when the presenter is built; every request and Translation uses this language
     * code, and a later locale change is not picked up.
     */
    val defaultLanguage: String = Locale.getDefault().getLanguage()
    /**
     * Copied when the presenter is built, so a token stored in ApplicationStaticValues afterwards
     * is not seen by this instance.
     */
    val token = ApplicationStaticValues.token
    /**
     * Overwritten by each successful POI upload and used in the content URL, so all elements of a
     * POI have to be sent before the next POI's upload succeeds; reading it before any POI
     * succeeded throws.
     */
    lateinit var newPlaceId:String

    private var tempVid: File? = null
    /**
     * Full path of the file made by the latest createFileVideo call; read by the GiraffeCompressor
     * subscriber.
     */
    private lateinit var outPath:String
    init {
        this.mUploadRemoteView = uploadRemoteView
    }

    /**
     * Once detached, the results of requests still in flight are ignored rather than delivered.
     */
    override fun removeListener() {
        this.mUploadRemoteView = null
    }

    /**
     * Compresses to JPEG at quality 20 in memory and returns the bytes as standard Base64 without
     * line breaks.
     */
    fun getEncoded64ImageStringFromBitmap(bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG,20, stream)
        val byteFormat = stream.toByteArray()
        // get the base 64 string
        return Base64.getEncoder().encodeToString(byteFormat)
    }


    /**
     * Overwrites f with a lossless PNG of bitmap, whatever its extension, and returns f even when
     * writing failed, since the exception is only printed.
     */
    private fun BitmaptoFile(f: File, bitmap: Bitmap): File {
        val filename: String = Environment.getExternalStorageDirectory().toString()
        val file: File = f
        var outStream: FileOutputStream? = null
        // Encode the file as a PNG image.
        try {
            outStream = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            /* 100 to keep full quality of the image */outStream.flush()
            outStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("file", "" + file)
        return f
    }


    /**
     * Builds a body of the form {"hike": {...}} from the current hike and posts it; the view gets
     * OnUploadHikesSucces with the response or OnUploadHikesailed with the error text.
     */
    override fun loadHikeFromApi(context: Context) {
        Log.e("-----------------++", "Loaddd")
        try {
            val api = RestClient.getApiHikes(ApplicationStaticValues.ENTITY_ID, "")
            // The API object is built before this check, but returning here sends nothing and
            // notifies the view of nothing.
            if (ApplicationStaticValues.IS_CANCELLED) {
                return
            }
            //Send Hike
            if (CurrentHike.mHike.subTypeId == 0)
                // Writes the default back into the shared hike, so it persists after this call.
                CurrentHike.mHike.subTypeId = 1

            var hike = Hike(CurrentHike.mHike.difficultyId,
                    CurrentHike.mHike.durationInMinutes,
                    CurrentHike.mHike.heightDifference,
                    CurrentHike.mHike.heightDifferenceNegative,
                    arrayListOf(Translation(defaultLanguage, CurrentHike.mHike.name, CurrentHike.mHike.descriptionHike)), CurrentHike.mHike.subTypeId)

            // The whole picture file is read into memory, and the same Base64 data goes into both
            // the picture list and the picture, tagged imageIn and ImageOut; a missing file throws
            // and ends as OnUploadHikesailed.
            if (!CurrentHike.mHike.pictureUrl.isBlank()) {
                val text = File(CurrentHike.mHike.pictureUrl).readBytes()
                val encoded = Base64.getEncoder().encodeToString(text)

                hike.setPictureList(PictureList(encoded, Info("imageIn")))
                hike.setPicture(Picture(hike.getPictureList().getData(), Info("ImageOut")))
            }


            // The model is serialized by Gson, parsed by org.json and re-parsed by Gson's
            // JsonParser to get a JsonObject that can be nested under the hike key.
            val gson = Gson()
            val json = gson.toJson(hike)
            val jsonObj = JSONObject(json)
            val Body = JsonObject()
            Body.add("hike", JsonParser().parse(jsonObj.toString()).asJsonObject)

            api.getHikeApi(defaultLanguage,"application/json", token,
                    Body, object : Callback<JsonObject> {
                override fun success(jsonObject: JsonObject?, response: Response?) {
                    if ((jsonObject != null) && (mUploadRemoteView != null) && (mUploadRemoteView != null)) {
                        if (mUploadRemoteView != null) {
                            mUploadRemoteView!!.OnUploadHikesSucces(jsonObject)

                        }
                    }


                }

                override fun failure(error: RetrofitError) {

                    if (mUploadRemoteView != null) {
                        if (mUploadRemoteView != null) {
                            // A null error message reaches the view as the text null, since
                            // toString is called on the nullable value.
                            mUploadRemoteView!!.OnUploadHikesailed(error.message.toString())
                        }
                    }

                }
            })


        } catch (e: Exception) {

            // Covers failures before the request is queued, such as reading the picture file.
            Log.e("Exception 129", e.message)
            mUploadRemoteView?.OnUploadHikesailed(e.message.toString())

        }
    }

    /**
     * Posts every GPX point of the hike, in list order, as string latitude/longitude pairs under
     * the hike's reference. Exceptions before sending are only logged, so the view hears nothing
     * in that case.
     */
    override fun loadTRackFromApi(context: Context) {

        try {
            var api = RestClient.getApi(ApplicationStaticValues.ENTITY_ID, "hike", CurrentHike.mHike.reference)
            if (ApplicationStaticValues.IS_CANCELLED) {
                return
            }

            val coordinateList: ArrayList<Coordinates> = ArrayList()
            for (mp in CurrentHike.mHike.listGpx) {
                coordinateList.add(Coordinates(mp.latitude.toString(), mp.longitude.toString()))

            }
            val track = TrackPublishModel(Track(coordinateList))
            val gson = Gson()
            val json = gson.toJson(track)
            val jsonObj = JSONObject(json)
            val Body = JsonParser().parse(jsonObj.toString()).asJsonObject
            api.TrackApi("application/json", token, Body, object : Callback<JsonObject> {
                override fun success(jsonObject: JsonObject?, response: Response?) {
                    if (mUploadRemoteView != null) {
                        mUploadRemoteView!!.OnUploadTrackSucces()
                    }
                }

                override fun failure(error: RetrofitError) {
                    if (mUploadRemoteView != null) {
                        mUploadRemoteView?.OnUploadtrackailed(error.message.toString())
                    }

                }
            })


        } catch (e: Exception) {

            Log.e("Exception 174", e.message)

        }
    }

    /**
     * Posts the POI after poiIndie, or reports OnUploadDone when none is left. With three POIs, -1
     * sends index 0, while 2 gives 3, which is not below 3, so the upload ends; with an empty list
     * the first call ends at once.
     */
    override fun reccursiveSendPoiApi(poiIndie: Int) {
        val poi: Int = poiIndie + 1

        if (poi < CurrentHike.mHike.listPoi.size) {

            retrofitLoadPoiApi(poi)
        } else {


            if ((mUploadRemoteView != null) && (mUploadRemoteView != null)) {
                mUploadRemoteView?.OnUploadDone()

            }

        }
    }

    override fun loadPoiFromApi(context: Context) {

        reccursiveSendPoiApi(-1)
    }

    /**
     * Sends element contentIndice of POI poiIndice; once contentIndice reaches the element count
     * it moves on. With two elements, index 2 passes control to reccursiveSendPoiApi(poiIndice),
     * and a POI with no elements is skipped straight away. An invalid poiIndice throws, since
     * nothing here catches it.
     */
    override fun reccursiveSendContentApi(poiIndice: Int, contentIndice: Int) {
        val poi: MpPoi = CurrentHike.mHike.listPoi.get(poiIndice)
        if (contentIndice < poi.poiElements.size) {
            UploadContentApi(context, poiIndice, contentIndice)
        } else {

            reccursiveSendPoiApi(poiIndice)
        }

    }

    /**
     * Creates the place for one POI with its title, its coordinates as strings and the hike's
     * description, then stores the id from the response's place object in newPlaceId before
     * telling the view, so the content requests that follow target this place.
     */
    private fun retrofitLoadPoiApi(poiIndie: Int) {


        try {
            var api = RestClient.getApi(ApplicationStaticValues.ENTITY_ID, "hike", CurrentHike.mHike.reference)
            if (ApplicationStaticValues.IS_CANCELLED) {
                return
            }


            var listContent: List<Content> = ArrayList<Content>()
            var place = Place(1, arrayListOf(Translation(defaultLanguage, CurrentHike.mHike.listPoi.get(poiIndie).title, CurrentHike.mHike.descriptionHike)), CurrentHike.mHike.listPoi.get(poiIndie).type, CurrentHike.mHike.listPoi.get(poiIndie).latitude.toString(), CurrentHike.mHike.listPoi.get(poiIndie).longitude.toString())

            val poiWrapper = PlaceWrapper(place)

            val gson = Gson()
            val json = gson.toJson(poiWrapper)
            val jsonObj = JSONObject(json)
            val Body = JsonParser().parse(jsonObj.toString()).asJsonObject

            api.PoiApi("application/json", token, Body, object : Callback<JsonObject> {
                override fun success(t: JsonObject?, response: Response?) {


                    var id = t!!.getAsJsonObject("place").get("id")
                    newPlaceId = id.asString
                    Log.d(TAG, "newId $newPlaceId")

                    if (mUploadRemoteView != null) {
                        mUploadRemoteView?.OnUploadPoiSucces(100, poiIndie, false)
                    }

                }

                override fun failure(error: RetrofitError?) {
                    if (mUploadRemoteView != null) {
                        mUploadRemoteView?.OnUploadPoiFailed(poiIndie, error!!.message.toString())
                    }
                }

            })


        } catch (e: Exception) {

            Log.e("Exception 256", e.message)

        }
    }


    /**
     * Compresses the video into a new file from createFileVideo on the calling thread, then reads
     * the result back, encodes it and sends it as the current element; it relies on the returned
     * path pointing to a finished file.
     */
    fun runCoroutine(tempFile: File) {

        val resultSuccessfulCompression = SiliCompressor.with(context).compressVideo(tempFile.absolutePath, createFileVideo().absolutePath)
        val text = File(resultSuccessfulCompression).readBytes()
        val encoded = Base64.getEncoder().encodeToString(text)

        makeTheCurrentContent(encoded)

    }

    /**
     * Decodes the image twice: the bounds-only pass fills outWidth and outHeight, which size the
     * source area, and the full pass gives the pixels. The EXIF orientation becomes a clockwise
     * angle and createBitmap applies the rotation around the centre, so a 4000x3000 image tagged
     * ROTATE_90 comes back 3000x4000. Flip and transpose tags give 0 and an unrotated copy.
     */
    fun landscapemode(path: String): Bitmap {

        var bitmap: Bitmap

        val btmapOptions = BitmapFactory.Options()

        btmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, btmapOptions)
        bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())

        // Getting Exif information for the given image
        val exif: ExifInterface
        var orientation = ExifInterface.ORIENTATION_NORMAL
        var rotate = 0
        exif = ExifInterface(path)
        // A missing tag falls back to normal orientation.
        orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)?.toInt()
                ?: ExifInterface.ORIENTATION_NORMAL
        // Transform Exif orientation to degree
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotate = 270
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotate = 180
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotate = 90
        }

        val matrix = Matrix()

        matrix.setRotate(rotate.toFloat(), bitmap.width.toFloat() / 2, bitmap.height.toFloat() / 2)

        val correctBmp = Bitmap.createBitmap(bitmap, 0, 0, btmapOptions.outWidth, btmapOptions.outHeight, matrix, true)

        return correctBmp

    }

    /**
     * The first decode only checks that the file is a readable image; if not, the file is returned
     * untouched. Otherwise the EXIF-corrected image is stretched to exactly width by height,
     * without keeping the aspect ratio, and written back over the same file as PNG.
     */
    fun ShrinkBitmap(file: File, width: Int, height: Int): File {
        val bmp = BitmapFactory.decodeFile(file.absolutePath)
        if (bmp != null) {
            val resizedBitmap = Bitmap.createScaledBitmap(landscapemode(file.absolutePath), width, height, true)
            return BitmaptoFile(file, resizedBitmap)

        }

        return file
    }

    /**
     * createFileVideo is called for its side effect of setting vedioPath, which VideoCompressor
     * needs to find the compressed output.
     */
    fun encodeFileto64_2(vedio: File) {

        tempVid = vedio

        val finalFile: File = createFileVideo()

        VideoCompressor(vedio).execute();

    }

    /**
     * Runs MediaController's conversion off the main thread and, on success, hands the compressed
     * file to encodeAsync. The primary constructor leaves tempFile unset, so only an instance made
     * with the one-argument constructor can be executed.
     */
    inner class VideoCompressor() : AsyncTask<Void?, Void?, Boolean?>() {

        lateinit var tempFile: File

        constructor(tempVedio: File) : this() {
            tempFile = tempVedio
        }

        override fun onPreExecute() {
            super.onPreExecute()

            Log.d(TAG, "Start video compression")

        }

        override fun doInBackground(vararg path: Void?): Boolean? {

            return MediaController.getInstance().convertVideo(tempFile.absolutePath);

        }

        override fun onPostExecute(compressed: Boolean?) {
            super.onPostExecute(compressed)
            // A false result sends no content for this element and reports a failure for its POI.
            if (compressed!!) {
                Thread(Runnable {
                    // wait before reading the compressed output file
                    Thread.sleep(10000);
                    // The path is built from FileUtils.OUTPUT_PATH and the vedioPath prefix, not
                    // from the temp file that createFileVideo created.
                    encodeAsync().execute(File(FileUtils.OUTPUT_PATH + "/" + vedioPath + ".mp4"))
                    Log.d(TAG, "Compression successfully!");
                }).start()
            } else {
                mUploadRemoteView?.OnUploadPoiFailed(CuurentPoiIndice, "Video compression failed")
            }
        }
    }

    /**
     * Reads the whole file and Base64-encodes it in doInBackground, then on the main thread passes
     * the text to makeTheCurrentContent, which builds and sends the request from the current index
     * fields. Used both for raw photo files and for compressed videos.
     */
    inner class encodeAsync : AsyncTask<File, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()

            Log.d(TAG, "Start video compression")

        }


        override fun doInBackground(vararg params: File?): String {

            val text = params[0]!!.readBytes()
            val encoded = Base64.getEncoder().encodeToString(text)
            return encoded
        }

        override fun onPostExecute(compressed: String?) {
            super.onPostExecute(compressed)
            Log.i("vediocomp", "=================+>" + compressed)


            Log.d(TAG, "Compression successfully!");

            makeTheCurrentContent(compressed!!)

        }
    }

    /**
     * On completion reads the file at outPath, so createFileVideo must have set the output path
     * before compression starts; onError and onNext only log, so an error sends nothing and tells
     * the view nothing.
     */
    fun createStringSubscriber(): Subscriber<GiraffeCompressor.Result> {
        return object : Subscriber<GiraffeCompressor.Result>() {
            override fun onCompleted() {
                val text = File(outPath).readBytes()
                val encoded = Base64.getEncoder().encodeToString(text)
                makeTheCurrentContent(encoded)
            }

            override fun onError(e: Throwable) {
                Log.i("onError", "==============>" + e)
            }

            override fun onNext(t: GiraffeCompressor.Result?) {
                Log.i("onError", "==============>" + t)
            }
        }
    }


    /**
     * Makes sure the album folder under external storage exists (mkdirs does nothing if it already
     * does), then creates a new empty file named VIDEO_ plus the formatted date, followed by
     * characters File.createTempFile picks, ending in .mp4. Each call creates another file and
     * updates vedioPath and outPath.
     */
    private fun createFileVideo(): File {

        var timeStamp: String = RealmManager.getInstance().loadFormatedCurrentDate()

        var storageDir = context!!.getExternalFilesDir(CurrentHike.getPathCurrentHikeVideo())
        val root: File = Environment.getExternalStorageDirectory()
        val folder = root.absolutePath + ApplicationStaticValues.ALBUM_NAME
        val myDir = File(folder)
        myDir.mkdirs()

        vedioPath = "VIDEO_" + timeStamp

        val file = File.createTempFile(

                vedioPath, /* prefix */
                ".mp4",         /* suffix */
                myDir      /* directory */
        )

        outPath = file.absolutePath
        return file

    }

    /**
     * Reads the whole file on the calling thread; a read error propagates to UploadContentApi,
     * which reports it as a POI failure.
     */
    fun encodeFileto64_1(vedio: File): String {

        var finalFile: String

        val text = vedio.readBytes()

        finalFile = Base64.getEncoder().encodeToString(text)

        return finalFile
    }

    /**
     * Wraps already encoded media for the element at CuurentPoiIndice and CuurentContentIndice and
     * sends it. For a photo in a POI whose type is PAT_HWAY, the media is titled with the
     * element's own title and carries its arrowData; other photos take the POI title. Any other
     * CurrentType is sent as video/mp4, so this path expects only photos and videos.
     */
    private fun makeTheCurrentContent(base64String: String) {
        var contentWrapperPoi = PoiRequestModel()


        if (CurrentType == TypePoiElement.PHOTO.id) {


            if (CurrentHike.mHike.listPoi.get(CuurentPoiIndice).type == TypeElement.PAT_HWAY.id) {
                var currentElment = CurrentHike.mHike.listPoi.get(CuurentPoiIndice).poiElements.get(CuurentContentIndice)

                contentWrapperPoi = PoiRequestModel(Content(currentElment.type, arrayListOf(Translation(defaultLanguage, Media(base64String, Info(currentElment.title, "image/jpeg"), Meta(currentElment.arrowData))))))

            } else {
                var currentElment = CurrentHike.mHike.listPoi.get(CuurentPoiIndice).poiElements.get(CuurentContentIndice)

                contentWrapperPoi = PoiRequestModel(Content(currentElment.type, arrayListOf(Translation(defaultLanguage, Media(base64String, Info(CurrentHike.mHike.listPoi.get(CuurentPoiIndice).title, "image/jpeg"))))))


            }
        } else {

            var currentElment = CurrentHike.mHike.listPoi.get(CuurentPoiIndice).poiElements.get(CuurentContentIndice)

            contentWrapperPoi = PoiRequestModel(Content(currentElment.type, arrayListOf(Translation(defaultLanguage, Media(base64String, Info(CurrentHike.mHike.listPoi.get(CuurentPoiIndice).title, "video/mp4"))))))


        }
        sendretrofitContentApi(contentWrapperPoi, CuurentPoiIndice, CuurentContentIndice)
    }

    /**
     * Records the indices and type, then builds the request by element type: text and unknown
     * types send contentType as the translation text, sound is encoded here and sent at once,
     * while photo and video are encoded asynchronously and sent later by makeTheCurrentContent.
     * Exceptions, including out-of-range indices or unreadable sound files, go to
     * OnUploadPoiFailed for the POI.
     */
    fun UploadContentApi(context: Context, poiIndice: Int, contentIndice: Int) {
        Log.e("-----------------++", "Loaddd")

        try {


            Log.e("conteeeeent", CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).contentType)
            var contentWrapperPoi: PoiRequestModel? = null
            var base64 = ""
            CuurentPoiIndice = poiIndice
            CuurentContentIndice = contentIndice
            if (CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).type == TypePoiElement.TEXTE.id) {
                CurrentType = TypePoiElement.TEXTE.id

                contentWrapperPoi = PoiRequestModel(Content(CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).type, arrayListOf(Translation(defaultLanguage, CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).contentType))))
            } else if (CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).type == TypePoiElement.VIDEO.id) {
                CurrentType = TypePoiElement.VIDEO.id
                if (!CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).path.isBlank()) {

                    encodeFileto64_2(File(CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).path))

                }
            } else if (CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).type == TypePoiElement.SOUND.id) {
                CurrentType = TypePoiElement.SOUND.id
                if (!CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).path.isBlank()) {
                    base64 = encodeFileto64_1(File(CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).path))
                }
                // An empty result leaves contentWrapperPoi null, so only the toast is shown and no
                // request is made.
                if (!base64.isBlank()) {
                    contentWrapperPoi = PoiRequestModel(Content(CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).type, arrayListOf(Translation(defaultLanguage, Media(base64, Info(CurrentHike.mHike.listPoi.get(poiIndice).title, "audio/m4a"))))))
                } else {
                    Toast.makeText(context, "Error converting sound", Toast.LENGTH_LONG).show()
                }

            } else if (CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).type == TypePoiElement.PHOTO.id) {
                CurrentType = TypePoiElement.PHOTO.id

                if (!CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).path.isBlank()) {

                    val tempFile = File(CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).path)

                    encodeAsync().execute(tempFile)
                }
            } else {
                contentWrapperPoi = PoiRequestModel(Content(CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).type, arrayListOf(Translation(defaultLanguage, CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).contentType))))
            }

            // Photo and video leave contentWrapperPoi null here; their request is sent by
            // makeTheCurrentContent once encoding finishes.
            if ((CurrentHike.mHike.listPoi.get(poiIndice).poiElements.get(contentIndice).type != TypePoiElement.VIDEO.id) && (contentWrapperPoi != null)) {
                sendretrofitContentApi(contentWrapperPoi, poiIndice, contentIndice)

            }


        } catch (e: Exception) {

            Log.e("Exception 364", "Exception" + e.message)
            mUploadRemoteView?.OnUploadPoiFailed(poiIndice, e.message.toString())

        }
    }

    /**
     * Resets the total first, so repeated calls do not add up; POIs with 3 and 0 elements give 3.
     */
    fun calculateAllContents(): Int {
        sumOfContentElements = 0
        for (poiItem in CurrentHike.mHike.listPoi) {
            sumOfContentElements += poiItem.poiElements.size
        }



        return sumOfContentElements
    }

    /**
     * Posts the element under the place id stored by the last successful POI upload. On success
     * the view gets a percentage for the POI from integer arithmetic: with 3 elements 100/3 is 33,
     * so the last element, index 2, reports 99. Failures before the request is queued, such as an
     * unset newPlaceId, are only logged.
     */
    fun sendretrofitContentApi(contentWrapperPoi: PoiRequestModel, poiIndice: Int, contentIndice: Int) {


        try {
            var api = RestClient.getApi(ApplicationStaticValues.ENTITY_ID, "hike", CurrentHike.mHike.reference + "/place/" + newPlaceId)
            if (ApplicationStaticValues.IS_CANCELLED) {
                return
            }

            val gson = Gson()
            val json = gson.toJson(contentWrapperPoi)
            val jsonObj = JSONObject(json)
            val Body = JsonParser().parse(jsonObj.toString()).asJsonObject



            api.sendContentApi(defaultLanguage, "application/json", token, Body, object : Callback<JsonObject> {
                override fun success(p0: JsonObject?, p1: Response?) {

                    if (mUploadRemoteView != null) {
                        mUploadRemoteView?.OnUploadContentSuccess((100 / CurrentHike.mHike.listPoi.get(poiIndice).poiElements.size) * (contentIndice + 1), poiIndice, contentIndice)
                    }
                }

                override fun failure(error: RetrofitError?) {
                    if (mUploadRemoteView != null) {
                        mUploadRemoteView?.OnUploadPoiFailed(poiIndice, error!!.message.toString())
                    }
                    Log.e("ExceptionContent", Body.toString())
                }

            })

        } catch (e: Exception) {

            Log.e("Exception 399", e.message)

        }

    }


    private fun exifToDegrees(exifOrientation: Int): Int {
        return if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            90
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            180
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            270
        } else if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) {
            90
        } else 0

    }


}
