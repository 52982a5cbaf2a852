/*
 * Records a microphone clip to an .m4a file and hands it back as a sound point-of-interest
 * element. The record button checks three permissions, or requests them, and then calls
 * switchRecord to toggle recording; the permission callback resumes that toggle when mActionString
 * holds the record action. startRecording calls createFile, which sets mCurrentAudioPath and
 * mAudioFile, and the save handler reads both of these. Save stops an active recording first, then
 * publishes the element on RxBus and pops the back stack, or shows a toast when nothing was
 * recorded. mIsrecording and the nullable recorder are shared state that the close, save and
 * destroy paths all check.
 */
package com.dallevex.sdkmodeeditor.contenu.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dallevex.sdkmodeeditor.ApplicationStaticValues
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement
import com.dallevex.sdkmodeeditor.myhikes.model.TypePoiElement
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent
import java.io.File
import java.io.IOException

private const val LOG_TAG = "AudioRecordTest"

/**
 * Identifies this fragment's permission request in onRequestPermissionsResult, where any other
 * code pops the fragment.
 */
private const val PERMISSION_REQUEST_CODE = 202

class RecordAudioFragment : Fragment(), MediaPlayer.OnCompletionListener , MediaPlayer.OnPreparedListener {


    companion object {
        /**
         * Stored in mActionString to remember which action was waiting on the permission result,
         * and compared by string equality there.
         */
        var S_DO_RECORD = "record"
        var S_DO_PLAY = "play"


        fun newInstance() = RecordAudioFragment().apply { arguments = Bundle() }
    }

    /**
     * Assigned only by createFile in the same call that fills mCurrentAudioPath, so the save
     * handler's non-empty path check also ensures this is initialised.
     */
    lateinit var mAudioFile: File;

    lateinit var mAudioPoiElement: PoiElement

    lateinit var mMediaPlayer: MediaPlayer

    /**
     * Flipped by switchRecord and reset by stopRecording; close, save and onDestroy use it to
     * decide whether the recorder must be stopped.
     */
    var mIsrecording: Boolean = false

    /**
     * Created in startRecording; the close handler and onDestroy set it back to null after
     * releasing it.
     */
    var recorder: MediaRecorder? = null

    lateinit var mRecordAnimation: AlphaAnimation;

    /**
     * Stays empty until a recording has started, so the save handler treats an empty value as
     * "nothing recorded".
     */
    private var mCurrentAudioPath:String = ""

    var mActionString: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so that switchRecord's isPlaying check and the release in onDestroy always
        // find an instance.
        mMediaPlayer = MediaPlayer()
    }

    override fun onDestroy() {
        // Releases a recorder that is still running when the fragment is destroyed, so the
        // microphone is freed.
        if (mIsrecording) {
            mIsrecording = false
            recorder?.release()
            recorder = null
        }
        mMediaPlayer.release()
        super.onDestroy()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_record_audio, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close: stops and releases an active recorder before leaving; the file created by
        // createFile is left on disk.
        requireView().findViewById<ImageView>(R.id.mCloseFragmentImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (mIsrecording) {
                    recorder!!.stop()
                    recorder!!.reset()
                    recorder!!.release()
                    recorder = null
                }

                activity?.apply {
                    supportFragmentManager.popBackStack()
                }
            }

        })

        requireView().findViewById<TextView>(R.id.mSaveAudioButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // When not recording, any earlier recording was already finalised by
                // stopRecording, so its path can be published as it is.
                if (!mIsrecording) {
                    if (!TextUtils.isEmpty(mCurrentAudioPath)) {
                        mAudioPoiElement = PoiElement()

                        mAudioPoiElement.apply {
                            path = mAudioFile.absolutePath
                            type =  TypePoiElement.SOUND.id
                        }

                        // Subscribers receive a PoiElement that holds the file path and the SOUND
                        // type id.
                        RxBus.publish(RxEvent.EventAddPoiElementInList(mAudioPoiElement))

                        activity?.apply {
                            supportFragmentManager.popBackStack()
                        }

                    } else {
                        Toast.makeText(activity, getString(R.string.poi_contenu_no_audio), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Still recording: switchRecord flips the state to stopped, cancels the blink
                    // and stops the recorder, so the file is complete before its path is
                    // published.
                    if (!TextUtils.isEmpty(mCurrentAudioPath)) {

                        switchRecord()
                        mAudioPoiElement = PoiElement()

                        mAudioPoiElement.apply {
                            path = mAudioFile.absolutePath
                            type =  TypePoiElement.SOUND.id
                        }

                        RxBus.publish(RxEvent.EventAddPoiElementInList(mAudioPoiElement))

                        activity?.apply {
                            supportFragmentManager.popBackStack()
                        }

                    } else {
                        Toast.makeText(activity, getString(R.string.poi_contenu_no_audio), Toast.LENGTH_SHORT).show()
                    }
                }

            }
        })

        requireView().findViewById<ImageView>(R.id.mRecordImageView).setOnClickListener (object : View.OnClickListener {
            override fun onClick(view: View) {
                // The pending action is stored before the permission check so that the permission
                // callback knows to resume recording.
                mActionString = S_DO_RECORD
                if (checkRecordPersmission()) {
                    switchRecord()
                } else {
                    requestPermission()
                }
                }
        })

        requireView().findViewById<RelativeLayout>(R.id.mAudioLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Only records play as the pending action; this handler starts no playback.
                mActionString = S_DO_PLAY
            }

        })
    }

    fun switchRecord() {
        // Does nothing while the player is playing, so recording and playback never overlap
        // through this path.
        if (!mMediaPlayer.isPlaying) {
            mIsrecording = !mIsrecording

            if (mIsrecording) {
                // Blink: after a 20 ms offset the alpha rises from 0 to 1 over 500 ms, then
                // reverses over 500 ms, and repeats until it is cancelled when recording stops.
                mRecordAnimation = AlphaAnimation(0.0f, 1f)
                mRecordAnimation.duration = 500
                mRecordAnimation.startOffset=20
                mRecordAnimation.repeatMode = Animation.REVERSE
                mRecordAnimation.repeatCount = Animation.INFINITE
                var mRecordImageView =  requireView().findViewById<ImageView>(R.id.mRecordImageView)
                mRecordImageView.startAnimation(mRecordAnimation)

                startRecording()
            } else {
                requireView().findViewById<ImageView>(R.id.mRecordImageView).getAnimation().cancel()

                stopRecording()
            }
        }

    }

    /**
     * Audio source, output format and encoder are set in the order MediaRecorder's state machine
     * requires, all before setOutputFile and prepare.
     */
    private fun startRecording() {

        recorder = MediaRecorder()
        recorder!!.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        }

        // Must run before setOutputFile, because it produces mCurrentAudioPath.
        createFile()

        recorder!!.setOutputFile(mCurrentAudioPath)

        try {
            recorder!!.apply {
                prepare()
                start()
            }
        } catch (ise: IllegalStateException) {
            // Failures from prepare or start are rethrown as unchecked exceptions and are not
            // handled by the click handler.
            throw RuntimeException("IllegalStateException on MediaRecorder.prepare", ise)
        } catch (ioe: IOException) {
            throw RuntimeException("IOException on MediaRecorder.prepare", ioe)
        }

    }

    private fun stopRecording() {
        mIsrecording = false

        recorder!!.apply {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when stop follows start at once; it is swallowed so that release
                // still runs.
                stop()
            } catch (e: RuntimeException) {
            }
            release()
        }
    }

    private fun switchPlayingRecord() {

        // Acts only when not recording: a playing player is stopped and released, otherwise a
        // fresh player is built with this fragment as its completion and prepared listener.
        if (!mIsrecording) {

            if (mMediaPlayer.isPlaying) {

                mMediaPlayer.apply {
                    stop()
                    release()
                }

            } else {

                mMediaPlayer = MediaPlayer()
                mMediaPlayer!!.apply {
                    setOnCompletionListener(this@RecordAudioFragment)
                    setOnPreparedListener(this@RecordAudioFragment)
                    prepareAsync()
                    start()
                }

                try {
                    // Errors from setDataSource are rethrown as unchecked exceptions carrying a
                    // message that names the failing call.
                    mMediaPlayer!!.setDataSource(mAudioFile.absolutePath)
                } catch (iae: IllegalArgumentException) {
                    throw RuntimeException("Illegal Argument to MediaPlayer.setDataSource", iae)
                } catch (ise: IllegalStateException) {
                    throw RuntimeException("Illegal State in MediaPlayer.setDataSource", ise);
                } catch (ioe: IOException) {
                    throw RuntimeException("IOException in MediaPalyer.setDataSource", ioe);
                }
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        // Frees the player once playback reaches its end.
        mMediaPlayer!!.release()
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // Starts playback once asynchronous preparation finishes.
        mMediaPlayer!!.start()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Proceeds only when the result array is non-empty and the three results, in the order
            // requested (microphone, write storage, read storage), are all granted; then the
            // pending record toggle is resumed.
            PERMISSION_REQUEST_CODE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.size != 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    if (mActionString==S_DO_RECORD) {
                        switchRecord()
                    } else if (mActionString == S_DO_PLAY) {
                    }
                }

            }
            else -> {
                activity?.apply {
                    supportFragmentManager.popBackStack()
                }
            }
        }
    }

    private fun checkRecordPersmission(): Boolean {

        // True only when all three permissions are granted; activity!! throws if the fragment is
        // not attached.
        var isOK = ContextCompat.checkSelfPermission(activity!!, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        return isOK;
    }

    private fun requestPermission() {
        // The permission order here is the order that onRequestPermissionsResult indexes into
        // grantResults.
        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
    }

    /**
     * Builds a uniquely named file "poi_<time>_<random>.m4a" in the album folder under the
     * external storage root; createTempFile adds random characters, so two recordings with the
     * same formatted time do not collide.
     */
    private fun createFile() {
        val time:String = RealmManager.getInstance().loadFormatedCurrentDate()
        val externalFilesDir: File = activity!!.getExternalFilesDir(CurrentHike.getPathCurrentHikeAudio())
        val albumFile: String? = Environment.getExternalStorageDirectory().getAbsolutePath() + ApplicationStaticValues.ALBUM_NAME
        var file = File(albumFile)
        // Creates the album folder, including any missing parents, before the first file is
        // written into it.
        if(!file.exists()) {
            file.mkdirs();
        }

        var audioFile = File.createTempFile("poi_" + time + "_", ".m4a", file)
        mCurrentAudioPath =  audioFile.absolutePath;
        mAudioFile = audioFile;
    }

}
