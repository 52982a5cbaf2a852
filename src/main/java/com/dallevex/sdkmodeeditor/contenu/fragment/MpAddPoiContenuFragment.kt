/*
 * Lets the user build a new point of interest at the last known map location. The user picks a
 * type, enters a title, and attaches text, photo, video or audio elements, then saves through the
 * presenter. Elements reach the list only through the RxBus EventAddPoiElementInList event. The
 * fragment subscribes to that event in onCreate and also publishes it after a camera result, so
 * captured photos and videos take the same path as elements from any other publisher. For capture,
 * the output file path is created before the camera intent starts, kept in a field and saved
 * across recreation, so onActivityResult can build the element from it. Saving checks the title,
 * fills mCurrentPoi and hands it to the presenter, whose callback publishes EventPoiAdded and pops
 * the back stack.
 */
package com.dallevex.sdkmodeeditor.contenu.fragment

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dallevex.sdkmodeeditor.ApplicationStaticValues
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.contenu.adapter.PoiElementAdapter
import com.dallevex.sdkmodeeditor.contenu.presenter.PoiContenuPresenter
import com.dallevex.sdkmodeeditor.contenu.presenter.PoiContenuPresenterImpl
import com.dallevex.sdkmodeeditor.maphikes.fragment.MpMapFragment
import com.dallevex.sdkmodeeditor.maphikes.view.PoiContenuRemotView
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement
import com.dallevex.sdkmodeeditor.myhikes.model.PoiType
import com.dallevex.sdkmodeeditor.myhikes.model.TypePoiElement
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.upload.model.ArrowData
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.MpApplicationStaticValues
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.realm.RealmList

import java.io.File
import java.util.Arrays

/**
 * Implements PoiContenuRemotView so the presenter created in onViewCreated can report the save
 * result back through OnSavePoiDataPoiContenuResult.
 */
class MpAddPoiContenuFragment : Fragment(), PoiContenuRemotView {

    /**
     * Created in onCreate and disposed in onDestroy; being lateinit, onDestroy relies on onCreate
     * having run.
     */
    private lateinit var mEventAddPoiElementInListDisposable: Disposable
    private lateinit var mPoiContenuPresenter: PoiContenuPresenter

    lateinit var recyclerV: RecyclerView
    private lateinit var mTypePoi: PoiType
    /**
     * The adapter is built on this same list, so appending to it and calling notifyDataSetChanged
     * is enough to show a new row; on save it becomes the POI's element list.
     */
    val mPoiElements = RealmList<PoiElement>()
    /**
     * Request codes told apart in onActivityResult: 1 for a photo, 2 for a video.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    val REQUEST_VIDEO_CAPTURE = 2
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private val PERMISSION_REQUEST_CODE = 101
    /**
     * Set by createFile or createFileVideo before the capture intent starts, and read back in
     * onActivityResult; empty until a capture has been started.
     */
    private var mCurrentPhotoPath: String = ""
    private var mCurrentVideoPath: String = ""
    /**
     * Replaced in newInstance with one carrying a date-based id; after recreation onCreate
     * restores that id from the saved state.
     */
    private var mCurrentPoi: MpPoi = MpPoi()
    /**
     * Holds S_DO_PHOTO or S_DO_VIDEO from the last capture button, so the permission callback
     * knows which capture to resume.
     */
    var mActionString: String = ""

    companion object {

        var S_DO_VIDEO = "video"
        var S_DO_PHOTO = "photo"
        /**
         * The POI id is RealmManager's formatted current date, and the arguments bundle stays
         * empty, so the id survives recreation only through onSaveInstanceState.
         */
        @JvmStatic
        fun newInstance(): MpAddPoiContenuFragment {
            val fragment = MpAddPoiContenuFragment()
            val args = Bundle()
            fragment.mCurrentPoi = MpPoi()
            fragment.mCurrentPoi.id = (RealmManager.getInstance().loadFormatedCurrentDate())

            fragment.arguments = args
            return fragment
        }

    }

    /**
     * On success, listeners get the POI with a new ArrowData, then this fragment leaves the back
     * stack. On failure the screen stays open with the user's input.
     */
    override fun OnSavePoiDataPoiContenuResult(isSuccess: Boolean) {
        if (isSuccess) {
            RxBus.publish(RxEvent.EventPoiAdded(mCurrentPoi, ArrowData()))
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the keys written by onSaveInstanceState; a missing string falls back to an
        // empty value, and a missing id keeps the fresh POI's id.
        savedInstanceState?.let {
            it.getString("poi_id")?.let { id -> mCurrentPoi.id = id }
            mCurrentPhotoPath = it.getString("photo_path") ?: ""
            mCurrentVideoPath = it.getString("video_path") ?: ""
            mActionString = it.getString("action") ?: ""
        }
        // Precondition: MpMapFragment.mLastLocation must already hold a location, or the !! throws
        // while the fragment is being created.
        mCurrentPoi.longitude = MpMapFragment.mLastLocation!!.longitude
        mCurrentPoi.latitude = MpMapFragment.mLastLocation!!.latitude
        // Each published element first gets a new id from RealmManager, then is appended only if
        // the list does not already contain it, so the same object published twice is added once.
        mEventAddPoiElementInListDisposable = RxBus.listen(RxEvent.EventAddPoiElementInList::class.java).subscribe(Consumer {
            val newId = RealmManager.getInstance().newId
            it.poiElement.id = newId
            if (!mPoiElements.contains(it.poiElement)) {
                mPoiElements.add(it.poiElement)
                if (recyclerV.adapter != null) {
                    recyclerV.adapter?.notifyDataSetChanged()
                }
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_poi_contenu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter exists only from here on; the save button that uses it is wired later in
        // this method.
        mPoiContenuPresenter = PoiContenuPresenterImpl(this)
        // Called after the view exists because prepareSpinnerType looks up the spinner through
        // view.
        prepareSpinnerType()
        recyclerV = view.findViewById(R.id.mRecyclerView)
        recyclerV.layoutManager = LinearLayoutManager(activity)
        // Keeps up to 60 off-screen rows bound instead of rebinding them when scrolled back.
        recyclerV.setItemViewCacheSize(60)
        recyclerV.adapter = PoiElementAdapter(mPoiElements, activity!!)

        view!!.findViewById<ImageView>(R.id.mAddTextImageView).setOnClickListener {
            val dailog = TextPoiDialogFragment()
            dailog.show(activity!!.supportFragmentManager, "")
        }

        // The action is recorded before the permission check so that, if the dialog is needed,
        // onRequestPermissionsResult can resume the photo capture.
        view!!.findViewById<ImageView>(R.id.mAddPhotoImageView).setOnClickListener {
            mActionString = S_DO_PHOTO
            if (checkPersmission()) {
                takePicture()
            } else {
                requestPermission()
            }
        }
        view!!.findViewById<ImageView>(R.id.close_view).setOnClickListener {
            activity?.onBackPressed()
        }

        view!!.findViewById<ImageView>(R.id.mAddVideoImageView).setOnClickListener {
            mActionString = S_DO_VIDEO
            if (checkPersmission()) {
                startVideoRecording()
            } else {
                requestPermission()
            }
        }

        // Only asks, through RxBus, for the audio recording screen to open with an empty element;
        // nothing is added to the list here.
        view!!.findViewById<ImageView>(R.id.mAddAudioImageView).setOnClickListener {

            RxBus.publish(RxEvent.EventOpenRecordAucioFragment(PoiElement()))
        }

        // Hides the keyboard first, then copies title, selected type and element list into
        // mCurrentPoi and saves only when isValidData passes.
        view!!.findViewById<TextView>(R.id.mSaveButton).setOnClickListener {
            val mgr = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mgr.hideSoftInputFromWindow(view!!.findViewById<TextView>(R.id.mSaveButton).getWindowToken(), 0)
            if (isValidData()) {
                mCurrentPoi.title = view!!.findViewById<EditText>(R.id.mTitleEdittext).text.toString()
                // mTypePoi already holds the first type before any selection, so saving without
                // touching the spinner stores type id 1.
                mCurrentPoi.type = mTypePoi.id!!
                mCurrentPoi.poiElements = mPoiElements
                mPoiContenuPresenter.savePoiData(mCurrentPoi)
            }
        }

    }

    /**
     * Fails only on an empty title, shown as an error on the field; a title of "  " passes because
     * the text is not trimmed.
     */
    fun isValidData(): Boolean {
        var valid = true
        val title = view!!.findViewById<EditText>(R.id.mTitleEdittext).text.toString()

        if (title.equals("", ignoreCase = true)) {
            view!!.findViewById<EditText>(R.id.mTitleEdittext).requestFocus()
            view!!.findViewById<EditText>(R.id.mTitleEdittext).error = getString(R.string.poi_contenu_plz_enter_title)
            valid = false
        }

        return valid
    }

    /**
     * Keys match those read back in onCreate; the element list itself is not saved here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("poi_id", mCurrentPoi.id)
        outState.putString("photo_path", mCurrentPhotoPath)
        outState.putString("video_path", mCurrentVideoPath)
        outState.putString("action", mActionString)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!mEventAddPoiElementInListDisposable.isDisposed)
            mEventAddPoiElementInListDisposable.dispose()
    }

    /**
     * Builds five fixed types whose ids skip 2 (1, 3, 4, 5, 6), so spinner position and id differ:
     * selecting position 1 sets mTypePoi to id 3.
     */
    fun prepareSpinnerType() {
        val types = ArrayList<PoiType>()
        types.add(PoiType(1, getString(R.string.text_poi_type_0)))
        types.add(PoiType(3, getString(R.string.text_poi_type_2)))
        types.add(PoiType(4, getString(R.string.text_poi_type_3)))
        types.add(PoiType(5, getString(R.string.text_poi_type_4)))
        types.add(PoiType(6, getString(R.string.text_poi_type_5)))

        val SPINNERLIST = types.map { element -> element.libelle }.toTypedArray()
        val adapter: ArrayAdapter<String>

        val spinnerArrayAdapter = ArrayList<String?>(Arrays.asList(*SPINNERLIST))
        // isEnabled returns true for every row, so all five types can be picked.
        adapter = object : ArrayAdapter<String>(activity!!, R.layout.spinner_item, spinnerArrayAdapter) {
            override fun isEnabled(position: Int): Boolean {
                return true
            }
        }
        mTypePoi = types[0]
        adapter.setDropDownViewResource(R.layout.spinner_item)
        view!!.findViewById<Spinner>(R.id.mTypeSpinner).adapter = adapter
        view!!.findViewById<Spinner>(R.id.mTypeSpinner)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Maps the spinner position straight into types, which shares the spinner's order.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (position >= 0) {
                    mTypePoi = types[position]
                    this@MpAddPoiContenuFragment.view!!.findViewById<Spinner>(R.id.mTypeSpinner).setSelection(position, true)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
    }

    /**
     * createFile sets mCurrentPhotoPath and the camera writes the full image to that file through
     * a FileProvider URI, with a landscape screen-orientation extra added.
     */
    private fun takePicture() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        photoFile = createFile()
        val fileProvider = FileProvider.getUriForFile(activity!!, MpApplicationStaticValues.S_FILE_PROVIDER, photoFile)
        takePictureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)

    }


    /**
     * Same pattern as takePicture with createFileVideo; EXTRA_VIDEO_QUALITY 1 asks the camera app
     * for high quality.
     */
    fun startVideoRecording() {
        val filevideo: File
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        filevideo = createFileVideo()
        val fileProvider = FileProvider.getUriForFile(activity!!, MpApplicationStaticValues.S_FILE_PROVIDER, filevideo)
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
        startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE)

    }

    /**
     * Cancelled or failed captures are ignored. On success the element is published rather than
     * added directly, so the subscription from onCreate assigns its id and appends it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                val elementPhoto = PoiElement()
                elementPhoto.path = mCurrentPhotoPath
                elementPhoto.type = TypePoiElement.PHOTO.id
                RxBus.publish(RxEvent.EventAddPoiElementInList(elementPhoto))
            }
            if (requestCode == REQUEST_VIDEO_CAPTURE) {
                val elementVideo = PoiElement()
                elementVideo.path = mCurrentVideoPath
                elementVideo.type = TypePoiElement.VIDEO.id
                RxBus.publish(RxEvent.EventAddPoiElementInList(elementVideo))
            }
        }
    }

    /**
     * Returns true only when camera, read-storage and write-storage permissions are all granted.
     */
    private fun checkPersmission(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA)
        val readStoragePermission = ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE)
        val writeStoragePermission = ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (cameraPermission == PackageManager.PERMISSION_GRANTED
                && readStoragePermission == PackageManager.PERMISSION_GRANTED
                && writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        return false
    }

    private fun requestPermission() {
        // The grant results come back in this same order: read, write, camera.
        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                PERMISSION_REQUEST_CODE)
    }

    /**
     * Resumes the capture named by mActionString only when the answer belongs to this request and
     * the results are granted; otherwise nothing happens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                if (mActionString == S_DO_PHOTO)
                    takePicture()
                else if (mActionString == S_DO_VIDEO)
                    startVideoRecording()
            }
        }
    }

    /**
     * Stores the photo under the app's external files folder for the current hike's picture path,
     * throwing NullPointerException if that folder is unavailable, and creating it if missing. A
     * name looks like poi_<date>_<random>.jpg.
     */
    private fun createFile(): File {
        val dateImage = RealmManager.getInstance().loadFormatedCurrentDate()
        val storageDir = activity!!.getExternalFilesDir(CurrentHike.getPathCurrentHikePicture()) ?: throw NullPointerException()

        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // createTempFile inserts random characters between prefix and suffix, so two captures with
        // the same formatted date get different names. The file goes into the app's own folder.
        val image = File.createTempFile(
                "poi_" + dateImage + "_", /* prefixe */
                ".jpg", /* saufixe */
                storageDir   /* dossier */
        )

        mCurrentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Names the video poi_<date>_<random>.mp4 in the folder built from external storage plus
     * ALBUM_NAME, creating that folder when missing, and records its path in mCurrentVideoPath.
     */
    private fun createFileVideo(): File {
        val dateVideo = RealmManager.getInstance().loadFormatedCurrentDate()
        val storageDir = activity!!.getExternalFilesDir(CurrentHike.getPathCurrentHikeVideo()) ?: throw NullPointerException()
        val storeDir = File(Environment.getExternalStorageDirectory().absolutePath + ApplicationStaticValues.ALBUM_NAME)

        if (!storeDir.exists()) {
            storeDir.mkdirs()
        }
        val video = File.createTempFile(
                "poi_" + dateVideo + "_", /* prefixe */
                ".mp4", /* saufixe */
                storeDir   /* dossier */
        )

        mCurrentVideoPath = video.absolutePath
        return video
    }

    /**
     * Gives the toolbar a close icon whose click acts like the back button.
     */
    fun configToolbar() {
        view!!.findViewById<Toolbar>(R.id.toolbar).navigationIcon = activity!!.resources.getDrawable(R.drawable.icon_close)
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

    }

}
