/*
 * Edits the details of the hike held in CurrentHike.mHike (name, duration, description, photo,
 * difficulty and activity sub type) before it is saved to Realm or sent on for upload.
 * onViewCreated fills the form, wires the buttons and asks the presenter for activity types. The
 * presenter answers through the PublishRemoteView callbacks, which build the activity spinner from
 * API data, the Realm cache or a string-array fallback. Text watchers and spinner listeners keep
 * the cache fields current, so onDestroy can write the form back to Realm unless the close dialog
 * has deleted the hike. Save and publish both pass dataIsValide first, and the photo flow runs
 * from the permission check through a temp file and the camera intent to onActivityResult.
 */
package com.dallevex.sdkmodeeditor.publish

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import com.dallevex.sdkmodeeditor.ApplicationStaticValues
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.myhikes.fragment.MpHikesFragment
import com.dallevex.sdkmodeeditor.publish.Presenter.PublishPresenter
import com.dallevex.sdkmodeeditor.publish.Presenter.PublishPresenterImpl
import com.dallevex.sdkmodeeditor.publish.View.PublishRemoteView
import com.dallevex.sdkmodeeditor.publish.model.DifficulteType
import com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse
import com.dallevex.sdkmodeeditor.realm.RealmHikeTypeManager
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.MpApplicationStaticValues
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent
import com.dallevex.sdkmodeeditor.utils.NetworkAvailable

import java.io.File
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class PublishFragment : Fragment, PublishRemoteView, AppBarLayout.OnOffsetChangedListener {
    /**
     * Set only by the difficulty spinner listener. setData and setDestroyedHike read its libelle,
     * so the spinner must have reported a selection before either runs.
     */
    private lateinit var mTypeDifficulte: DifficulteType
    /**
     * Starts as an empty response and becomes list[position] on each activity selection.
     * setDestroyedHike sets it to null while it still holds the placeholder entry.
     */
    private var mTypeActivite: HikeTypeListApiResponse? = HikeTypeListApiResponse()
    lateinit var mPulishPresenter: PublishPresenter
    /**
     * Request code sent with the camera intent and matched in onActivityResult.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    /**
     * Absolute path of the JPEG made by createFile; blank means there is no photo. It is cleared
     * at the end of onViewCreated, after setDestroyedHike, and when a capture does not return
     * RESULT_OK.
     */
    private var mCurrentPhotoPath = ""
    /**
     * Request code shared by requestPermission and onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST_CODE = 101
    private var errorTextDifficulty: TextView? = null
    private var errorTextActivity: TextView? = null
    /**
     * Given only through the one-argument constructor. When it is null or empty, the generated
     * hike name leaves out the user.
     */
    private var userName: String? = null
    private var currentday: String? = null
    private var currentTime: String? = null
    /**
     * CacheHikeName, CacheDescri and CacheDefuHIke mirror the name field, the description field
     * and the difficulty id, so setDestroyedHike can work without reading the views.
     */
    private var CacheHikeName: String = ""
    private var CacheDescri: String = ""
    private var CacheDefuHIke: Int = 0
    /**
     * Position of the last chosen activity. A rebuilt activity spinner is set back to this
     * position.
     */
    private var selectedActivity: Int = 0
    /**
     * Set once the close dialog has deleted the hike, so onDestroy does not save it again.
     */
    private var mHikeDeleted = false
    /**
     * Holds the activity types from the last presenter callback. On the success path it is handed
     * to prepareSpinnerActiviteType, which inserts the placeholder at index 0 of this same list.
     */
    private val mHikeTypeApiList: ArrayList<HikeTypeListApiResponse> =
        ArrayList<HikeTypeListApiResponse>()

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private var mCurrentState: State = State.IDLE

    /**
     * Used when the caller knows the user's name, which then goes into the default hike name.
     */
    constructor(userName: String?) {
        this.userName = userName
    }

    /**
     * The no-argument form is used by newInstance. Because the framework also needs it to recreate
     * the fragment, userName is null on those paths.
     */
    constructor() : super()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_publish, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the name field on resume, so the cache holds the current text even if no edit
        // has fired the watcher.
        CacheHikeName = requireView().mNameParcoursEdittext.text.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created first, because loadActivityFromApi below and onPause both call the presenter.
        mPulishPresenter = PublishPresenterImpl(this)
        requireView().mDureeEdittext.setText(CurrentHike.mHike.hikeDuration)
        // Shows a photo path already held by this instance in the header, with Glide caching it on
        // disk.
        if (!mCurrentPhotoPath.isBlank()) {
            Glide.with(requireContext()).load(mCurrentPhotoPath)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(requireView().hikes_picture)
        }
        //set de name of the parcour
        currentTime = LocalDateTime.now().format(
            DateTimeFormatter.ofPattern(
                "HH:mm "
            )
        )

        (view.findViewById(R.id.mCloseFragmentImageView) as ImageView).setOnClickListener {
            // Confirming this dialog deletes the hike; see showAlerDialog.
            showAlerDialog(
                getString(R.string.title_dialog_exit_map),
                getString(R.string.message_dialog_exit_map)
            )
        }

        // Registers this fragment as a listener, so onOffsetChanged lays out the error views again
        // as the app bar moves.
        requireView().appbar.addOnOffsetChangedListener(this)
        // The day pattern has a space on each side, and the time pattern above ends with a space.
        // The name is therefore the label, the user, the "of" string, the day and then the time,
        // with spaces between them.
        currentday = LocalDateTime.now().format(
            DateTimeFormatter.ofPattern(
                " dd/MM/yyyy "
            )
        )

        if (userName != null && userName != "") {
            requireView().mNameParcoursEdittext.setText(getString(R.string.hike_of) + " " + userName + " " + getString(
                R.string.of
            ) + currentday + currentTime)
        } else {
            requireView().mNameParcoursEdittext.setText(getString(R.string.hike_off) + " " + getString(
                R.string.of
            ) + currentday + currentTime)
        }

        // Seeds the cache with the generated name, in case the user never edits the field.
        CacheHikeName = requireView().mNameParcoursEdittext.text.toString()
        // The camera opens only when all three permissions are already granted; otherwise they are
        // requested, and onRequestPermissionsResult starts the capture.
        requireView().btn_takePhoto?.setOnClickListener {
            if (checkPersmission()) {
                takePicture()
            } else {
                requestPermission()
            }
        }

        (view.findViewById(R.id.icon_Hikes) as ImageView).setOnClickListener {
            activity?.onBackPressed()
        }

        configToolbar()
        // Init spinner difficulty
        prepareSpinnerDifficulteType()
        // The result comes back through OnLoadActivitySucces or OnLoadActivityFailed, and both of
        // those build the activity spinner.
        context?.let { mPulishPresenter.loadActivityFromApi(it) }
        // Copies the form into the hike and writes it to Realm, then hands it to the presenter.
        // OnHikeSaved reacts to the presenter's result, and the list-refresh event is posted only
        // while an activity is attached.
        requireView().mSaveButton?.setOnClickListener {
            if (dataIsValide()) {
                saveData()
                mPulishPresenter.saveHike(requireContext(), CurrentHike.mHike)
                if (activity != null) {
                    RxBus.publish(RxEvent.EventlistHikesFragment(requireActivity()))
                }
            }
        }
        // alertPublish runs the validation again inside its confirm button, since the form can
        // change while the dialog is open.
        requireView().publierButton.setOnClickListener {
            if (dataIsValide()) {
                alertPublish()
            }
        }
        // Both callbacks refresh the cache, so after every edit it holds the field's full text.
        requireView().mNameParcoursEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                CacheHikeName = requireView().mNameParcoursEdittext.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                CacheHikeName = requireView().mNameParcoursEdittext.text.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        requireView().mDescriptionEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                CacheDescri = requireView().mDescriptionEdittext.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                CacheDescri = requireView().mDescriptionEdittext.text.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Runs after the photo check above, so a later view creation starts with no photo.
        mCurrentPhotoPath = ""
    }

    /**
     * The positive button deletes the current hike from Realm and sets mHikeDeleted before
     * leaving, which stops onDestroy from saving it again. It then replaces this screen with
     * MpHikesFragment without adding a back-stack entry.
     */
    private fun showAlerDialog(title: String, msg: String) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setPositiveButton(getString(R.string.yes)) { dialog, which ->
            RealmManager.getInstance().deleteHike(requireActivity(), CurrentHike.mHike)
            mHikeDeleted = true
            openFragment(MpHikesFragment(), false)
        }
        builder.setNegativeButton(getString(R.string.no)) { _, _ ->
        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Shown in place of publishing when ApplicationStaticValues.IS_CONNECTED_WITH_FACEBOOK equals
     * 1.
     */
    internal fun showAlerFacebookDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("Alert")
        builder.setMessage(getString(R.string.connected_with_facebook_alert))
        builder.setPositiveButton(getString(R.string.yes)) { dialog, which ->
            dialog.dismiss()
        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Replaces whatever is in mp_frame_layout and tags the fragment with its class name. When
     * withBackStack is true, the same tag names the back-stack entry.
     */
    fun openFragment(fragment: Fragment, withBackStack: Boolean) {
        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        val tag = fragment.javaClass.name
        fragmentTransaction.replace(R.id.mp_frame_layout, fragment, tag)
        if (withBackStack) fragmentTransaction.addToBackStack(tag)
        fragmentTransaction.commit()

    }

    /**
     * ArrayAdapter uses the position as the item id, so id 0 is the placeholder row. Each error
     * view is hidden only once its own spinner has a real choice.
     */
    fun removeErrorHint() {
        if (requireView().mDifficulteSpinner.selectedItemId != 0L) requireView().diffInvisibleError?.visibility =
            View.GONE
        if (requireView().mActivitySpinner.selectedItemId != 0L) requireView().activInvisibleError?.visibility =
            View.GONE
    }

    /**
     * The when block shows a dialog for the first failing rule only. For example, an empty name
     * together with no activity shows just the name message. The result is worked out separately,
     * and all three rules must pass.
     */
    fun dataIsValide(): Boolean {
        var isvalidate = false
        var validName = false
        var validSubType = false
        var validDiff = false
        when {
            // Compares against the empty string only, so a name made of spaces counts as filled.
            requireView().mNameParcoursEdittext?.text.toString().equals("", true) -> {
                showSpinnerAlert(
                    getString(R.string.required_nom_parcours)
                )
             }
        requireView().mActivitySpinner.selectedItemId.toInt() == 0 -> {
            showSpinnerAlert(
                getString(R.string.required_activity)
            )
        }

            requireView().mDifficulteSpinner.selectedItemId.toInt() == 0 -> {
            showSpinnerAlert(
                getString(R.string.required_difficulty)
            )
        }

            else -> {

            }
        }

        if (!requireView().mNameParcoursEdittext?.text.toString().equals("", true)) validName =
            true
        if (requireView().mActivitySpinner.selectedItemId.toInt() != 0) validSubType = true
        if (requireView().mDifficulteSpinner.selectedItemId.toInt() != 0) validDiff = true
        requireView().mDescriptionEdittext?.text.toString().equals("", true)
        isvalidate = validName && validSubType && validDiff
        return isvalidate
    }

    /**
     * Uses the platform AlertDialog with a fixed "Erreur" title; the button only closes it.
     */
    fun showSpinnerAlert(message: String) {

        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(activity)
        builder.setTitle("Erreur")
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.ok)) { dialog, which ->
            dialog.dismiss()
            dialog.cancel()
        }
        val alertDialog: android.app.AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Starts the app bar expanded with the collapsing title turned off. The title TextView is used
     * instead, shown only when the bar is fully collapsed.
     */
    fun configToolbar() {

        requireView().appbar.setExpanded(true)

        requireView().collapsing_toolbar.isTitleEnabled = false
        requireView().appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var scrollRange = -1
            var isShow = false

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

                // The scroll range is read on the first callback and kept after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // The offset is negative while collapsing. With a range of 300, an offset of -300
                // sums to 0, which means fully collapsed; isShow makes the hide branch run once on
                // the way back out.
                if (scrollRange + verticalOffset == 0) {
                    requireView().toolbar_name_hike.visibility = View.VISIBLE
                    requireView().toolbar_name_hike.isSelected = true
                    isShow = true
                } else if (isShow) {
                    requireView().toolbar_name_hike.visibility = View.GONE
                    requireView().toolbar_name_hike.isSelected = false
                    isShow = false
                }
            }
        })
    }


    override fun onDestroy() {
        // Saves the form on every destroy unless the hike was deleted through the close dialog.
        if (!mHikeDeleted) saveWhenDestroy()
        super.onDestroy()
    }

    /**
     * Fills the hike from the cache fields rather than the views, because the view is already
     * destroyed before onDestroy runs. The name is only replaced when the cache is not empty.
     */
    private fun setDestroyedHike() {
        if (CacheHikeName != "") CurrentHike.mHike.name = CacheHikeName
        CurrentHike.mHike.pictureUrl = mCurrentPhotoPath
        CurrentHike.mHike.difficultyDescription = "${mTypeDifficulte.libelle}"
        CurrentHike.mHike.difficultyId = CacheDefuHIke
        if (mTypeActivite != null) {
            // While the activity is still the placeholder label, no sub type is stored.
            if ("${mTypeActivite!!.sub_type}" == getString(R.string.publish_default_hike_activity_type))
                mTypeActivite = null
        }

        if (mTypeActivite != null) {
            CurrentHike.mHike.subTypeDescription = "${mTypeActivite!!.sub_type}"
            CurrentHike.mHike.subTypeId = mTypeActivite!!.id
        }
        CurrentHike.mHike.descriptionHike = CacheDescri
        // Clears the path after copying it, so the next photo starts blank.
        mCurrentPhotoPath = ""
    }

    private fun saveWhenDestroy() {
        setDestroyedHike()
        RealmManager.getInstance().saveOrupdateHike(context, CurrentHike.mHike)
    }

    /**
     *
     * Set Data in current hike
     */
    private fun setData() {
        // Unlike setDestroyedHike, this reads the difficulty id and the description straight from
        // the views. It runs only after dataIsValide has passed, so a real activity has been
        // chosen.
        CurrentHike.mHike.name = CacheHikeName
        CurrentHike.mHike.pictureUrl = mCurrentPhotoPath
        CurrentHike.mHike.difficultyDescription = "${mTypeDifficulte.libelle}"
        CurrentHike.mHike.difficultyId = requireView().mDifficulteSpinner.selectedItemId.toInt()
        CurrentHike.mHike.descriptionHike = requireView().mDescriptionEdittext.text.toString()

        if (mTypeActivite != null) {
            CurrentHike.mHike.subTypeDescription = "${mTypeActivite!!.sub_type}"
            CurrentHike.mHike.subTypeId = mTypeActivite!!.id
        }
    }

    /**
     * Copies the form into CurrentHike.mHike and then writes it to Realm with saveOrupdateHike.
     */
    internal fun saveData() {
        setData()
        RealmManager.getInstance().saveOrupdateHike(context, CurrentHike.mHike)
    }

    /**
     * With no network it only shows a notice. Otherwise it opens a confirm dialog whose OK button
     * validates again. If the Facebook flag is 1, that button shows the Facebook alert; if not, it
     * saves and posts EventOpenUploadHikesFragment("", true).
     */
    fun alertPublish() {
        val isConnected = NetworkAvailable.isConnectedToNetwork(context)
        if (isConnected) {
            val builder =
                android.app.AlertDialog.Builder(context)
            requireActivity().runOnUiThread {
                builder.setTitle(resources.getString(R.string.title_popup))
                builder.setMessage(getString(R.string.messsage_publish))
                builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                    if (dataIsValide()) {
                        if (ApplicationStaticValues.IS_CONNECTED_WITH_FACEBOOK == 1) {
                            dialog.dismiss()
                            showAlerFacebookDialog()
                        } else {
                            saveData()
                            RxBus.publish(RxEvent.EventOpenUploadHikesFragment("", true))
                        }
                    }
                }
                builder.setNegativeButton(
                    resources.getString(R.string.annuler)
                ) { dialog, which ->
                }
                val dialog = builder.create()
                dialog.show()
                // The dialog's buttons exist only after show(), so their text transformation and
                // colour are changed here. Setting transformationMethod to null keeps the labels'
                // own letter case.
                val buttonbackground = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                buttonbackground.transformationMethod = null
                val buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                buttonNegative.transformationMethod = null
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(resources.getColor(R.color.primary_color))
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(resources.getColor(R.color.primary_color))
            }
        } else {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(R.string.titel_alert_absance_network)
            builder.setMessage(R.string.body_absance_network)
            builder.setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                dialog.dismiss()
            }

            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * Passes the pause on to the presenter.
     */
    override fun onPause() {
        super.onPause()
        mPulishPresenter.onPause()

    }

    /**
     * Builds five entries: id 0 is the placeholder and ids 1 to 4 are the difficulty levels. Each
     * id equals its position, so CacheDefuHIke matches the selectedItemId that setData reads.
     */
    fun prepareSpinnerDifficulteType() {
        val difficulterTypeList = ArrayList<DifficulteType>()
        difficulterTypeList.add(DifficulteType(0, getString(R.string.default_Select)))
        difficulterTypeList.add(DifficulteType(1, getString(R.string.text_difficulte_type_1)))
        difficulterTypeList.add(DifficulteType(2, getString(R.string.text_difficulte_type_2)))
        difficulterTypeList.add(DifficulteType(3, getString(R.string.text_difficulte_type_3)))
        difficulterTypeList.add(DifficulteType(4, getString(R.string.text_difficulte_type_4)))
        val typeList = ArrayList<String?>(difficulterTypeList.map { it.libelle })
        val adapter = object : ArrayAdapter<String>(requireActivity(), R.layout.spinner_item, typeList) {

            // Greys out the placeholder in the dropdown, so it cannot be picked again once a real
            // choice has been made.
            override fun isEnabled(position: Int): Boolean {
                return position != 0
            }
        }
        adapter.setDropDownViewResource(R.layout.spinner_item)
        requireView().mDifficulteSpinner.adapter = adapter
        requireView().mDifficulteSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    mTypeDifficulte = difficulterTypeList[position]
                    // The id is not null for any of the five entries built above.
                    CacheDefuHIke = difficulterTypeList[position].id!!
                    requireView().mDifficulteSpinner.setSelection(position, true)
                    // Position 0 is the placeholder, so choosing it does not clear any error hint.
                    if (position > 0) removeErrorHint()
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}

            }
        // Starts on the placeholder, which means difficulty id 0 until the user chooses.
        requireView().mDifficulteSpinner.setSelection(0)
    }

    /**
     * Sorts the given list by sub_type and then inserts the placeholder at index 0, changing the
     * caller's list. For example, [B, A] becomes [placeholder, A, B], so position 1 selects A.
     */
    fun prepareSpinnerActiviteType(list: ArrayList<HikeTypeListApiResponse>?) {
        val defaultValue = HikeTypeListApiResponse()
        defaultValue.sub_type = getString(R.string.publish_default_hike_activity_type)
        if (list!!.size > 1) list.sortBy { it.sub_type }
        list.add(0, defaultValue)
        val typeList = ArrayList<String?>(list.map { it.sub_type })
        val adapter = object : ArrayAdapter<String>(requireActivity(), R.layout.spinner_item, typeList) {

            override fun isEnabled(position: Int): Boolean {
                return position != 0
            }
        }
        adapter.setDropDownViewResource(R.layout.spinner_item)
        requireView().mActivitySpinner.adapter = adapter
        requireView().mActivitySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    // Positions index into the list after the placeholder was inserted, so they
                    // match the adapter rows.
                    mTypeActivite = list[position]
                    requireView().mActivitySpinner.setSelection(position, true)
                    selectedActivity = position
                    if (position > 0) removeErrorHint()
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}

            }
        // Puts back the activity the user chose before the spinner was rebuilt.
        if (selectedActivity != 0) requireView().mActivitySpinner.setSelection(selectedActivity)
        else requireView().mActivitySpinner.setSelection(0)
    }

    @Throws(IOException::class)
    private fun createFile(): File {
        // The date string goes into the file name, and createTempFile adds a random part between
        // the prefix and ".jpg".
        val date = RealmManager.getInstance().loadFormatedCurrentDate()
        // getExternalFilesDir returns null when shared storage is unavailable, and that case
        // throws here.
        val storageDirectory =
            requireActivity().getExternalFilesDir(CurrentHike.getPathCurrentHike())
                ?: throw NullPointerException()

        if (!storageDirectory.exists()) storageDirectory.mkdirs()
        val defaultImageState = File.createTempFile(
            "hike_${date}_",
            ".jpg",
            storageDirectory
        ).absolutePath
        // The path is stored before the camera starts, so onActivityResult knows which file to
        // show or delete.
        mCurrentPhotoPath = defaultImageState
        return File(defaultImageState)
    }

    /**
     * The camera writes the full-size image to the FileProvider URI passed as EXTRA_OUTPUT, and
     * the result arrives in onActivityResult with REQUEST_IMAGE_CAPTURE.
     */
    private fun takePicture() {
        val takeImageIntent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile = createFile()

        val fileProvider = FileProvider.getUriForFile(
            requireActivity(), MpApplicationStaticValues.S_FILE_PROVIDER, photoFile
        )
        takeImageIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileProvider)
        startActivityForResult(takeImageIntent, REQUEST_IMAGE_CAPTURE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The results follow the order of requestPermission (read, write, camera), and all
            // three must be granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED
            ) {
                takePicture()
            } else {
                Toast.makeText(requireActivity(), "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns true only when camera, read and write storage are all granted.
     */
    private fun checkPersmission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        return false
    }

    /**
     * The array order decides the grantResults indexes that onRequestPermissionsResult checks.
     */
    private fun requestPermission() {
        //this func will ask for permission
        requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ),
            PERMISSION_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On success, the photo is shown with the primary colour as the error image and its path
        // is stored in the hike.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            if (!mCurrentPhotoPath.isBlank()) {
                Glide.with(requireContext()).load(mCurrentPhotoPath)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.color.primary_color)
                    .into(requireView().hikes_picture)
                CurrentHike.mHike.pictureUrl = mCurrentPhotoPath
            }
        } else {
            // Any other request code or result deletes the file made for the capture and clears
            // the path.
            File(mCurrentPhotoPath).delete()
            mCurrentPhotoPath = ""
        }
    }

    /**
     * An empty list is ignored, so the activity spinner is not built from it.
     */
    override fun OnLoadActivitySucces(list: ArrayList<HikeTypeListApiResponse>) {
        if (list.size > 0) {
            mHikeTypeApiList.clear()
            mHikeTypeApiList.addAll(list)
            prepareSpinnerActiviteType(mHikeTypeApiList)
        }
    }

    /**
     * Falls back to the activity types stored in Realm. When there are none, each string in
     * default_activity_types becomes one entry. The spinner gets a fresh list, so the placeholder
     * is never added to mHikeTypeApiList on this path.
     */
    override fun OnLoadActivityFailed(message: String) {
        Log.i("onLoadActivityError", message)
        mHikeTypeApiList.clear()
        val localTypeList = RealmHikeTypeManager.getInstance().getAllHikeType(context)
        mHikeTypeApiList.addAll(localTypeList)
        val list = ArrayList<HikeTypeListApiResponse>()
        if (mHikeTypeApiList.size < 1) {
            val default = resources.getStringArray(R.array.default_activity_types)
            default.forEach {
                list.add(HikeTypeListApiResponse(it))

            }
        } else list.addAll(mHikeTypeApiList)
        prepareSpinnerActiviteType(list)
    }

    /**
     * On success, asks through RxBus for the last fragments to be removed, passing 2; nothing
     * happens on failure.
     */
    override fun OnHikeSaved(isSucces: Boolean) {
        if (isSucces) RxBus.publish(RxEvent.EventRemoveLastFragment(2))

    }

    /**
     * Publishes the same removal event as OnHikeSaved, and only on success.
     */
    override fun OnHikePublished(isSucces: Boolean) {
        if (isSucces) RxBus.publish(RxEvent.EventRemoveLastFragment(2))
    }

    /**
     * Wraps the message in white font HTML, so "Required" becomes <font
     * color='white'>Required</font> before it is parsed into a Spanned.
     */
    fun getErrorMessage(message: String): Spanned {
        val errorMesage = String.format("<font color='white'>%s</font>", message)
        return Html.fromHtml(errorMesage)
    }

    /**
     * Lays out both error views again on every app bar offset change.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        requireView().diffInvisibleError.requestLayout()
        requireView().activInvisibleError.requestLayout()
    }

    companion object {
        fun newInstance() =
            PublishFragment()
    }

}

// The views of fragment_publish, looked up by their ids.
private val View.mNameParcoursEdittext: android.widget.EditText get() = findViewById(R.id.mNameParcoursEdittext)
/**
 * Each access runs findViewById again on the receiver, so every requireView() call does a fresh
 * lookup and nothing is cached.
 */
private val View.mDureeEdittext: android.widget.EditText get() = findViewById(R.id.mDureeEdittext)
private val View.mDescriptionEdittext: android.widget.EditText get() = findViewById(R.id.mDescriptionEdittext)
private val View.mDifficulteSpinner: android.widget.Spinner get() = findViewById(R.id.mDifficulteSpinner)
private val View.mActivitySpinner: android.widget.Spinner get() = findViewById(R.id.mActivitySpinner)
private val View.hikes_picture: ImageView get() = findViewById(R.id.hikes_picture)
private val View.appbar: AppBarLayout get() = findViewById(R.id.appbar)
private val View.collapsing_toolbar: com.google.android.material.appbar.CollapsingToolbarLayout get() = findViewById(R.id.collapsing_toolbar)
private val View.toolbar_name_hike: TextView get() = findViewById(R.id.toolbar_name_hike)
private val View.btn_takePhoto: View get() = findViewById(R.id.btn_takePhoto)
private val View.mSaveButton: View get() = findViewById(R.id.mSaveButton)
private val View.publierButton: View get() = findViewById(R.id.publierButton)
private val View.diffInvisibleError: View get() = findViewById(R.id.diffInvisibleError)
private val View.activInvisibleError: View get() = findViewById(R.id.activInvisibleError)
