/*
 * Runs a staged upload of the shared CurrentHike.mHike and shows its progress in four progress
 * bars. onResume asks the presenter to send the hike. After that, each success callback starts a
 * worker thread that animates one bar and then asks the presenter for the next stage: track, then
 * points of interest, then each point's contents. The worker threads and the posted UI runnables
 * share the progressStatus counters, and the cancel button sets the global
 * ApplicationStaticValues.IS_CANCELLED flag. Failure callbacks save the hike and show a dialog
 * that pops the back stack; completion marks the hike published and shows a dialog that publishes
 * an RxBus event.
 */
package com.dallevex.sdkmodeeditor.upload

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.gson.JsonObject
import com.dallevex.sdkmodeeditor.ApplicationStaticValues
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.publish.Presenter.UploadPresenter
import com.dallevex.sdkmodeeditor.publish.Presenter.UploadPresenterImpl
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.upload.View.UploadRemoteView
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent

class UploadFragment : Fragment(), UploadRemoteView {
    /**
     * Guards onResume so that loadHikeFromApi is requested once per fragment instance. It is set
     * only after that call returns.
     */
    var loading = false
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the fragment. Worker threads post their UI updates through it.
     */
    val handler = Handler()
    /**
     * One counter per bar, with nominal range 0..100. Worker threads write these counters and the
     * runnables posted to handler read them, so a bar shows whatever value the counter holds when
     * its runnable runs.
     */
    var progressStatus = 0
    var progressStatusGpx = 0
    var progressStatusPoi = 0
    var progressStatusContent = 0
    lateinit var mUpoladPresenter: UploadPresenter
    var progressBar: ProgressBar? = null
    var progressBarContent: ProgressBar? = null
    var progressBarGPx: ProgressBar? = null
    var progressBarpoi: ProgressBar? = null
    var textView: TextView? = null
    var indexOrder: Int = 0
    private var UploadFinished: Boolean = false
    /**
     * Shows the success dialog only while the fragment is still attached, because the dialog code
     * dereferences activity with !!.
     */
    override fun OnUploadDone() {
        if (activity != null && isAdded) SuccessUploadAlertDialog()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the global cancel flag, so a cancel from an earlier upload screen does not carry
        // over into this one.
        ApplicationStaticValues.IS_CANCELLED = false
        // The fragment registers itself as the presenter's view callback. activity!! is non-null
        // here because onCreate runs after the fragment is attached.
        mUpoladPresenter = UploadPresenterImpl(this, activity!!)
    }

    override fun onDestroyView() {
        // Removes the keep-screen-on flag that onCreateView added, so the screen stays awake only
        // while the upload view exists.
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps the display awake while the view exists, which can be for several seconds per
        // stage.
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val v: View = inflater.inflate(R.layout.envoiparcours, container, false)
        progressBar = v.findViewById(R.id.progressBar) as ProgressBar
        progressBarGPx = v.findViewById(R.id.progress_gpx) as ProgressBar
        progressBarpoi = v.findViewById(R.id.progressBarpoi) as ProgressBar
        progressBarContent = v.findViewById(R.id.progressBarContent) as ProgressBar
        val cancel_btn = v.findViewById(R.id.cancel_button) as Button
        textView = v.findViewById(R.id.textView) as TextView
        // Tints each bar's progress drawable with the primary colour. SRC_IN keeps the drawable's
        // shape and replaces its colour.
        progressBar!!.getProgressDrawable().setColorFilter(context!!.getColor(R.color.primary_color), PorterDuff.Mode.SRC_IN)
        progressBarGPx!!.getProgressDrawable().setColorFilter(context!!.getColor(R.color.primary_color), PorterDuff.Mode.SRC_IN)
        progressBarpoi!!.getProgressDrawable().setColorFilter(context!!.getColor(R.color.primary_color), PorterDuff.Mode.SRC_IN)
        progressBarContent!!.getProgressDrawable().setColorFilter(context!!.getColor(R.color.primary_color), PorterDuff.Mode.SRC_IN)

        cancel_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag is set before navigating back, so it is already true by the time the
                // back navigation is handled.
                ApplicationStaticValues.IS_CANCELLED = true
                activity!!.onBackPressed()
            }
        })
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onResume() {
        super.onResume()
        if (context != null) {
            // Sends the hike request from a background thread. The loading flag makes every later
            // resume skip the request once the first call has returned.
            val newThread = Thread(object : Runnable {
                override fun run() {
                    if (!loading) {
                        mUpoladPresenter.loadHikeFromApi(context!!)
                        loading = true
                    }
                }
            })
            newThread.start()
        }
        if (mUpoladPresenter == null) mUpoladPresenter = UploadPresenterImpl(this, activity!!)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun OnUploadWithoutPoi() {
        if (activity != null && isAdded) SuccessUploadAlertDialog()

    }

    override fun OnUploadHikesSucces(response: JsonObject) {
        if (isAdded) {
            // Reads the server id from response.hike.id as a string; for example,
            // {"hike":{"id":42}} gives "42". The local record is deleted, given that reference,
            // and saved again.
            val id = response!!.getAsJsonObject("hike").get("id")
            val refereence = id.asString
            RealmManager.getInstance().deleteHike(context, CurrentHike.mHike)
            CurrentHike.mHike.reference = refereence
            RealmManager.getInstance().saveOrupdateHike(context, CurrentHike.mHike)
            val newThread = Thread(object : Runnable {
                override fun run() {
                    // Steps the counter from its current value up to 100, one step every 30 ms, so
                    // a start from 0 takes about three seconds. If the counter already holds 100,
                    // the loop is skipped and the track upload starts at once.
                    while (progressStatus < 100) { // update
                        // status
                        progressStatus += 1
                        handler.post(object : Runnable {
                            override fun run() {
                                if (isAdded) {
                                    progressBar?.progress = progressStatus
                                    textView?.text = progressStatus.toString() + "/" + progressBar?.max
                                }
                            }
                        })

                        // to get loding visual efect smooth.
                        try {
                            Thread.sleep(30)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                    // The loop only exits at 100, so this check holds unless the counter started
                    // above 100. The track upload needs a live context, so it is skipped once the
                    // fragment is detached.
                    if (progressStatus == 100) {
                        if (context != null) mUpoladPresenter.loadTRackFromApi(context!!)
                    }
                }
            })
            newThread.start()
        }

    }

    override fun OnUploadHikesailed(message: String) {
        if (activity != null && isAdded) {
            FailureUploadAlertDialog()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun OnUploadTrackSucces() {
        if (isAdded) {
            val newThread = Thread(object : Runnable {
                override fun run() {
                    // Animates the track bar in the same way as the hike bar. The check for the
                    // next stage sits inside the loop, so it runs on the iteration where the
                    // counter reaches 100.
                    while (progressStatusGpx < 100) {
                        progressStatusGpx += 1
                        handler.post(object : Runnable {
                            override fun run() {
                                if (isAdded) {
                                    progressBarGPx?.progress = progressStatusGpx
                                    textView?.text = progressStatusGpx.toString() + "/" + progressBarGPx?.max
                                }

                            }
                        })

                        try {
                            Thread.sleep(30)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        if (progressStatusGpx == 100) {
                            // With at least one point of interest, the label is set to "[ 0 / n ]"
                            // on the UI thread and the point upload starts. With none, the upload
                            // ends through OnUploadWithoutPoi, which shows the success dialog
                            // through runOnUiThread.
                            if (context != null && CurrentHike.mHike.listPoi.size >= 1) {
                                handler.post(object : Runnable {
                                    override fun run() {
                                        view?.findViewById<TextView>(R.id.number_poi_upload)?.text = "[ 0 / " + CurrentHike.mHike.listPoi.size + " ]"
                                    }
                                })
                                mUpoladPresenter.loadPoiFromApi(context!!)
                            } else OnUploadWithoutPoi()
                        }


                    }

                }
            })
            newThread.start()
        }

    }

    override fun OnUploadtrackailed(message: String) {
        if (activity != null && isAdded) {
            FailureUploadAlertDialog()
        }
    }

    /**
     * Each call resets the point bar to 0 and creates its own thread. finalIndex is never
     * reassigned, so indexOrder always receives 0.
     */
    override fun OnUploadPoiSucces(max: Int, index: Int, isFinished: Boolean) {
        var finalIndex = 0

        val newThread = Thread(object : Runnable {
            override fun run() {
                progressStatusPoi = 0
                progressBarpoi?.progress = 0
                // Because the condition is <=, the counter runs from 1 to max+1. The content
                // counter is reset on every step, so a content animation that is still running can
                // see its counter pulled back to 0.
                while (progressStatusPoi <= max) {
                    progressBarContent?.progress = 0
                    progressStatusContent = 0
                    progressStatusPoi += 1
                    handler.post(object : Runnable {
                        override fun run() {
                            progressBarpoi?.progress = progressStatusPoi
                            textView?.text = progressStatusPoi.toString() + "/" + progressBarpoi?.max
                            if (CurrentHike.mHike.listPoi.size > 0 && isAdded) {
                                // Shows the one-based position of the point just sent; for
                                // example, index 2 of 5 points displays "[ 3 / 5 ]".
                                view!!.findViewById<TextView>(R.id.number_poi_upload).text = "[ " + (index + 1) + " / " + CurrentHike.mHike.listPoi.size + " ]"
                                indexOrder = finalIndex
                            }
                        }
                    })
                    try {
                        Thread.sleep(30)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Content upload starts only when the counter hits exactly 100, which needs
                    // max >= 99. For example, with max = 100 the call fires at 100 and the loop
                    // makes one more step to 101. With max = 50 the call never fires.
                    if (progressStatusPoi == 100) {
                        // we get here to check if current poi have contents value to upload them
                        //make a recursive loop
                        if (isAdded) {
                            progressBarContent?.progress = 0
                            progressStatusContent = 0
                        }
                        // Starts the contents of this point at content index 0. Each content
                        // success then asks for the next index.
                        mUpoladPresenter.reccursiveSendContentApi(index, 0)

                    }
                }
            }

        })
        newThread.start()


    }

    /**
     * On a failed point, the content bar is reset only while the fragment is attached. The
     * presenter is then always handed poiIndex, whether or not the fragment is still attached.
     */
    override fun OnUploadPoiFailed(poiIndex: Int, message: String) {
        if (activity != null && isAdded) {
            progressBarContent?.progress = 0
            progressStatusContent = 0
        }
        mUpoladPresenter.reccursiveSendPoiApi(poiIndex)

    }

    /**
     * This method does not reset progressStatusContent; the point callbacks reset it. The loop
     * therefore climbs from whatever value the counter holds, and it does not run at all if the
     * counter already exceeds max.
     */
    override fun OnUploadContentSuccess(max: Int, poi: Int, content: Int) {

        val newThread = Thread(object : Runnable {
            override fun run() {
                while (progressStatusContent <= max) {
                    progressStatusContent += 1
                    handler.post(object : Runnable {
                        override fun run() {
                            if (isAdded) {
                                progressBarContent?.progress = progressStatusContent
                                textView?.text = progressStatusContent.toString() + "/" + progressBarContent?.max
                            }
                        }
                    })
                    try {
                        Thread.sleep(30)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    // Asks for the next content of the same point when the counter equals max. For
                    // example, from 0 with max = 100 the request goes out at 100 and the loop
                    // stops at 101. If the counter starts above max, no request is made from here.
                    if (progressStatusContent == max) {
                        // we get here to check if current poi have more contents to upload
                        //make a recursive loop
                        mUpoladPresenter.reccursiveSendContentApi(poi, content + 1)
                    }
                }
            }

        })
        newThread.start()


    }


    //method to show error dailog message
    fun FailureUploadAlertDialog() {

        // Can be reached from worker threads, so the hike is saved and the dialog is built on the
        // UI thread. The dialog cannot be cancelled, so OK is the only way out of it, and OK pops
        // the back stack immediately.
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {

                RealmManager.getInstance().saveOrupdateHike(context, CurrentHike.mHike)
                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                builder.setTitle(resources.getString(R.string.title_upload_failed))
                builder.setMessage(getString(R.string.msg_upload_failed))
                builder.setCancelable(false)
                builder.setPositiveButton(resources.getString(R.string.ok), object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        if (activity != null) {
                            val fragment: FragmentManager? = activity!!.getSupportFragmentManager()
                            if (fragment != null) {
                                fragment.popBackStackImmediate()
                            }
                        }
                    }
                })
                val dialog = builder.create()
                dialog.show()

                // A null transformation method turns off the button's default all-caps transform,
                // so the labels show as written in the string resources.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTransformationMethod(null)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.primary_color))
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.primary_color))

            }
        })
    }

    //method to show internet error dailog message

    fun internetUploadAlertDialog() {

        // Behaves like FailureUploadAlertDialog: it saves the hike, shows a dialog that cannot be
        // cancelled, and pops the back stack on OK. The only difference is the message string
        // msg_upload_error.
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                RealmManager.getInstance().saveOrupdateHike(context, CurrentHike.mHike)
                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                builder.setTitle(resources.getString(R.string.title_upload_failed))
                builder.setMessage(getString(R.string.msg_upload_error))
                builder.setCancelable(false)
                builder.setPositiveButton(resources.getString(R.string.ok), object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        if (activity != null) {
                            val fragment: FragmentManager? = activity!!.getSupportFragmentManager()
                            if (fragment != null) {
                                fragment.popBackStackImmediate()
                            }
                        }
                    }
                })
                val dialog = builder.create()
                dialog.show()

                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTransformationMethod(null)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.primary_color))
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.primary_color))

            }
        })
    }

    //method to show success upload dialog
    fun SuccessUploadAlertDialog() {
        // Sets published to true and saves the hike before the dialog is shown. The hike is
        // therefore stored as published even if the user never presses OK.
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                CurrentHike.mHike.published = true
                RealmManager.getInstance().saveOrupdateHike(context, CurrentHike.mHike)
                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                builder.setTitle(resources.getString(R.string.title_upload_finished))
                builder.setMessage(getString(R.string.msg_upload_finished))
                builder.setCancelable(false)
                builder.setPositiveButton(resources.getString(R.string.ok), object : DialogInterface.OnClickListener {
                    // OK publishes an RxBus event that carries the activity and true. It does not
                    // pop the back stack; what happens next is left to whatever receives the
                    // event.
                    override fun onClick(di: DialogInterface, i: Int) {
                        if (activity != null) {
                            val activityContext: Context = activity!!
                            RxBus.publish(RxEvent.EventlistHikesFragmentisPublished(activityContext, true))
                        }
                    }
                })
                val dialog = builder.create()
                dialog.show()

                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTransformationMethod(null)
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.primary_color))
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.primary_color))

            }
        })
    }


    companion object {
        /**
         * Returns a fragment with an empty arguments bundle; the fragment reads all of its data
         * from CurrentHike rather than from its arguments.
         */
        fun newInstance(): UploadFragment {
            val fragment = UploadFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
