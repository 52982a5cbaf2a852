/*
 * Hosts the hike editor screens in one activity that swaps fragments in response to events from
 * RxBus. onCreate reads the launch extras into fields and shared static values, sets up the media
 * folders, then subscribes one handler per navigation event, keeping each Disposable so onDestroy
 * can release them. It then either creates a new hike and publishes the map-open event or shows
 * the hikes list. Back presses are routed by the tag of the topmost fragment, and leaving an
 * unfinished add-poi or recording session first asks for confirmation before the current hike is
 * deleted.
 */
package com.dallevex.sdkmodeeditor

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

import com.github.tcking.giraffecompressor.GiraffeCompressor
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.maps.MapFragment
import com.dallevex.sdkmodeeditor.base.BaseActivity
import com.dallevex.sdkmodeeditor.base.FragmentInteraction
import com.dallevex.sdkmodeeditor.contenu.fragment.MediaPreviewFragment
import com.dallevex.sdkmodeeditor.contenu.fragment.MpAddPoiContenuFragment
import com.dallevex.sdkmodeeditor.contenu.fragment.RecordAudioFragment
import com.dallevex.sdkmodeeditor.directionnn.fragment.AddPoiMPActivity
import com.dallevex.sdkmodeeditor.maphikes.fragment.MpMapFragment
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike
import com.dallevex.sdkmodeeditor.myhikes.fragment.MpHikesFragment
import com.dallevex.sdkmodeeditor.publish.Presenter.PublishPresenter
import com.dallevex.sdkmodeeditor.publish.Presenter.PublishPresenterImpl
import com.dallevex.sdkmodeeditor.publish.PublishFragment
import com.dallevex.sdkmodeeditor.publish.View.PublishRemoteView
import com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.upload.UploadFragment
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.MpApplicationStaticValues
import com.dallevex.sdkmodeeditor.util.MpFolderManeger
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent
import com.dallevex.sdkmodeeditor.videocompressor.Config
import com.dallevex.sdkmodeeditor.videocompressor.file.FileUtils

import io.reactivex.disposables.Disposable

import java.util.ArrayList

class EditorActivity : BaseActivity(), FragmentInteraction, PublishRemoteView {

    /**
     * Holds the ten event subscriptions made in onCreate; each is disposed in onDestroy, so a
     * handler added here needs a matching dispose there.
     */
    private lateinit var mEventOpenMapFragmentDisposable: Disposable
    private lateinit var mEventOpenAddPoiContenuDisposable: Disposable
    private lateinit var mEventOpenAddPoiDirectionDisposable: Disposable
    private lateinit var mEventOpenListhIKESFragmentDisposable: Disposable
    private lateinit var mEventOpenListhIKESPubblishedFragmentDisposable: Disposable
    private lateinit var mEventRemoveLastFragmentDisposable: Disposable
    private lateinit var mEventOpenPublishFragmentDisposable: Disposable
    private lateinit var mEventOpenUploadFragmentDisposable: Disposable
    private lateinit var mEventOpenMediaPreviewFragmentDisposable: Disposable
    private lateinit var mEventOpenRecordAucioFragmentDisposable: Disposable
    /**
     * Read from the "isCreateHike" extra and defaults to false, which means the activity starts on
     * the hikes list.
     */
    var isCreateHike:Boolean = false
    /**
     * getDoubleExtra returns 0.0 when the extra is missing, so after onCreate these are never
     * null; the map handlers rely on that when they use !!.
     */
    var lastLat: Double? = null
    var lastLong: Double? = null
    lateinit var mPulishPresenter: PublishPresenter
    var targetEntity: String? = null
    var token: String? = null
    var entityId: String? = null
    var userName: String? = null
    private lateinit var mNewHike: MPHike

    /**
     * These PublishRemoteView callbacks receive results from mPulishPresenter and take no action
     * in this activity.
     */
    override fun OnLoadActivityFailed(message: String) {
    }

    override fun OnLoadActivitySucces(list: ArrayList<HikeTypeListApiResponse>) {
    }

    override fun OnHikePublished(isSucces: Boolean) {
    }

    override fun OnHikeSaved(isSucces: Boolean) {
    }

    override fun sendTrackEventScreen(category: String?, action: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor)
        // The compressor and Mapbox are set up before any fragment is added, because the map and
        // media screens opened below depend on them.
        GiraffeCompressor.init(this)
        Mapbox.getInstance(this.applicationContext, getString(R.string.mapbox_access_token))

        token = intent.getStringExtra("token")
        entityId = intent.getStringExtra("entityId")
        isCreateHike = intent.getBooleanExtra("isCreateHike",false)
        lastLat = intent.getDoubleExtra("currentlat",0.0)
        lastLong = intent.getDoubleExtra("currentlong",0.0)
        targetEntity = intent.getStringExtra("targetEntity")
        mPulishPresenter = PublishPresenterImpl(this)

        // The static ENTITY_ID is only overwritten when the extra is present; without it, any
        // earlier value stays in place.
        if (!entityId.equals(null)) {
            ApplicationStaticValues.ENTITY_ID = entityId
        }

        // The target entity selects the album and compressor folder names
        if (targetEntity.equals("TARGET_ENTITY_ID_PLACEHOLDER")) {
            ApplicationStaticValues.ALBUM_NAME = "/Trail Companion";
            Config.VIDEO_COMPRESSOR_APPLICATION_DIR_NAME = "Trail Companion";
        } else {
            ApplicationStaticValues.ALBUM_NAME = "/Trekbook"
            Config.VIDEO_COMPRESSOR_APPLICATION_DIR_NAME = "Trekbook";
        }
        // This runs after Config.VIDEO_COMPRESSOR_APPLICATION_DIR_NAME is set, so the folder it
        // creates uses the name chosen by the branch above.
        FileUtils.createApplicationFolder(this)

        // In RxJava an onError call ends the subscription, so after one of these error handlers
        // runs, that event no longer opens its screen.
        mEventOpenAddPoiContenuDisposable = RxBus.listen(RxEvent.EventOpenAddPoiContenuFragment::class.java ).subscribe({event ->
            addFragment(MpAddPoiContenuFragment.newInstance(), true)
        }, { t ->
            Log.e("errroooooor rx","error rx")
        })
        // This launches a separate activity instead of adding a fragment. The local intent shadows
        // the activity's launch intent inside this block.
        mEventOpenAddPoiDirectionDisposable = RxBus.listen(RxEvent.EventOpenAddPoiDirectionFragment::class.java).subscribe({ event ->
            ApplicationStaticValues.alreadyOpenedCam = false
            val intent = Intent(this@EditorActivity, AddPoiMPActivity::class.java)
            startActivity(intent)
        }, { t ->
            Log.e("errroooooor rx", "error rx")

        })

        // The event carries the hike that becomes CurrentHike.mHike, and recording is reset to
        // false, so a back press on the new map goes straight to the list without a dialog.
        mEventOpenMapFragmentDisposable = RxBus.listen(RxEvent.EventOpenMapFragment::class.java).subscribe({ event ->

            CurrentHike.mHike = event.hike
            ApplicationStaticValues.mIsRecording = false

            if (isCreateHike) {
                openFragment(MpMapFragment(userName, lastLat!!, lastLong!!), false)

            } else {
                openFragment(MpMapFragment(userName, lastLat!!, lastLong!!), false)
            }
        }, { t ->
            addFragment(MpMapFragment(userName, lastLat!!, lastLong!!), false)
            Log.e("errroooooor rx", "error rx")

        })

        mEventOpenListhIKESFragmentDisposable = RxBus.listen(RxEvent.EventlistHikesFragment::class.java).subscribe({ event ->
            addFragment(MpHikesFragment.newInstance(), false)
        }, { t ->
            Log.e("errroooooor rx", "error rx")
        })
        // Popping with a null name and INCLUSIVE clears every back-stack entry, so the hikes list
        // opened next becomes the only screen to return to.
        mEventOpenListhIKESPubblishedFragmentDisposable = RxBus.listen(RxEvent.EventlistHikesFragmentisPublished::class.java).subscribe({ event ->
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            openFragment(MpHikesFragment.newInstance(), false)
        }, { t ->
            Log.e("errroooooor rx", "error rx")
        })

        // Uses fragmentManager rather than supportFragmentManager, unlike the published-list
        // handler above.
        mEventRemoveLastFragmentDisposable = RxBus.listen(RxEvent.EventRemoveLastFragment::class.java).subscribe({ event ->
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            openFragment(MpHikesFragment.newInstance(), false)
        }, { t ->
            Log.e("errroooooor rx", "error rx")
        })
        mEventOpenPublishFragmentDisposable = RxBus.listen(RxEvent.EventOpenPublishFragment::class.java).subscribe({ event ->
            addFragment(PublishFragment(userName), true)
        }, { t ->
            Log.e("errroooooor rx", "error rx")
        })
        mEventOpenUploadFragmentDisposable = RxBus.listen(RxEvent.EventOpenUploadHikesFragment::class.java).subscribe({ event ->
            addFragment(UploadFragment.newInstance(), true)
        }, { t ->
            Log.e("errroooooor rx", "error rx")
        })
        mEventOpenMediaPreviewFragmentDisposable = RxBus.listen(RxEvent.EventOpenMediaPreviewFragment::class.java).subscribe({event ->
            addFragment(MediaPreviewFragment.newInstance(event.poiElement),true)
        },{t->
            Log.e("errroooooor rx","error rx")
        })
        mEventOpenRecordAucioFragmentDisposable = RxBus.listen(RxEvent.EventOpenRecordAucioFragment::class.java).subscribe({event->
            addFragment(RecordAudioFragment.newInstance(),true)
        },{t ->
            Log.e("errroooooor rx","error rx")
        })
        // userName is read before the map-open event is published below, because the map handler
        // passes userName to MpMapFragment when the event arrives.
        userName = intent.getStringExtra("username")

        // The map subscription is registered above, so this activity's handler is already
        // listening when the event is published. The new hike's reference comes from
        // getTimeStampWithPrefix with the S_HIKE prefix.
        if (isCreateHike) {
            mNewHike = MPHike()
            mNewHike.reference = MpFolderManeger.getInstance().getTimeStampWithPrefix(MpApplicationStaticValues.S_HIKE)
            CurrentHike.mHike = mNewHike
            RxBus.publish(RxEvent.EventOpenMapFragment(mNewHike))
        } else {

            addFragment(MpHikesFragment.newInstance(), false)
        }

        // A non-null token is copied into the static value; a missing token clears any value left
        // from an earlier launch.
        if(!token.equals(null)){
            ApplicationStaticValues.token = intent.getStringExtra("token")
        }else{
            ApplicationStaticValues.token = null
        }

        // Logs only whether a token is present, not its value.
        Log.e("UserToken", "==================+++>" + (token != null))
        // Results come back through the PublishRemoteView callbacks this class implements.
        mPulishPresenter.loadActivityFromApi(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Yes deletes CurrentHike.mHike from Realm first. With backPress true it then calls the
     * default back handling directly, skipping the tag checks in this class's onBackPressed;
     * otherwise it shows the hikes list. No only closes the dialog.
     */
    private fun showAlerDialog(title:String,msg: String,backPress: Boolean) {

        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setPositiveButton(getString(R.string.yes), DialogInterface.OnClickListener { dialog, which ->
            RealmManager.getInstance().deleteHike(this@EditorActivity, CurrentHike.mHike)
            if (!backPress) {
                openFragment(MpHikesFragment.newInstance(), false)
            } else {
                super.onBackPressed()
            }
        })
        builder.setNegativeButton(getString(R.string.no), DialogInterface.OnClickListener { dialog, which ->

        })
        val dialog = builder.create()
        dialog.show()
    }
    override fun onBackPressed() {
        supportFragmentManager.backStackEntryCount
        // Only the last fragment in the list is checked, and its tag is compared with simple class
        // names. For example, a back press on MpMapFragment while mIsRecording is true shows the
        // exit dialog, and Yes deletes the hike and opens the list; when not recording, the list
        // opens at once.
        if(supportFragmentManager.fragments.size>0) {
            val fragments = supportFragmentManager.fragments
            val fragment = fragments[supportFragmentManager.fragments.size - 1]
            if (fragment.tag.equals(MpAddPoiContenuFragment::class.java.simpleName)) {
                val title = getString(R.string.title_dialog_exit_add_poi)
                val message = getString(R.string.message_dialog_exit_add_poi)
                showAlerDialog(title, message, true)
            } else if (fragment.tag.equals(MpMapFragment::class.java.simpleName)) {
                if (ApplicationStaticValues.mIsRecording) {
                    val title = getString(R.string.title_dialog_exit_map)
                    val message = getString(R.string.message_dialog_exit_map)
                    showAlerDialog(title, message, false)
                } else {
                    openFragment(MpHikesFragment.newInstance(), false)
                }
            } else if (fragment.tag.equals(MapFragment::class.java.simpleName)) {
                // For this tag the back press is used only to call onResume on the fragment, and
                // the activity stays on the same screen.
                fragment.onResume()
            } else if (fragment.tag.equals(MpHikesFragment::class.java.simpleName)) {
                // The hikes list is the root screen, so back there closes the whole editor.
                finish()
            } else {
                super.onBackPressed()
            }
        }else{
            super.onBackPressed()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The isDisposed checks keep a handler that already ended from being disposed a second
        // time.
        if (!mEventOpenAddPoiContenuDisposable.isDisposed) {
            mEventOpenAddPoiContenuDisposable.dispose()
        }
        if (!mEventOpenAddPoiDirectionDisposable.isDisposed) {
            mEventOpenAddPoiDirectionDisposable.dispose()
        }
        if (!mEventOpenMapFragmentDisposable.isDisposed){
            mEventOpenMapFragmentDisposable.dispose()
        }
        if (!mEventOpenPublishFragmentDisposable.isDisposed) {
            mEventOpenPublishFragmentDisposable.dispose()
        }
        if (!mEventOpenMediaPreviewFragmentDisposable.isDisposed) {
            mEventOpenMediaPreviewFragmentDisposable.dispose()
        }
        if (!mEventOpenRecordAucioFragmentDisposable.isDisposed) {
            mEventOpenRecordAucioFragmentDisposable.dispose()
        }
        if (!mEventRemoveLastFragmentDisposable.isDisposed) {
            mEventRemoveLastFragmentDisposable.dispose()
        }
        if (!mEventOpenUploadFragmentDisposable.isDisposed) {
            mEventOpenUploadFragmentDisposable.dispose()
        }
        if (!mEventOpenListhIKESFragmentDisposable.isDisposed) {
            mEventOpenListhIKESFragmentDisposable.dispose()
        }
        if (!mEventOpenListhIKESPubblishedFragmentDisposable.isDisposed) {
            mEventOpenListhIKESPubblishedFragmentDisposable.dispose()
        }
    }
}
