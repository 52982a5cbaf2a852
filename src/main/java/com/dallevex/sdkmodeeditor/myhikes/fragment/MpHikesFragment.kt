/*
 * Shows the user's hikes in a one-column list and passes user actions to a presenter and to RxBus
 * events. HikePresenterImpl is created in onViewCreated and reports results back through the
 * MpHikeRemotViewMp callbacks, and every load result rebuilds the list. Tapping a hike or the add
 * button publishes EventOpenMapFragment. Publishing goes through a confirmation dialog before
 * EventOpenUploadHikesFragment is sent. The chosen or new hike is shared through
 * CurrentHike.mHike, and mHikePresenter must be set before any reload path runs.
 */
package com.dallevex.sdkmodeeditor.myhikes.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dallevex.sdkmodeeditor.ApplicationStaticValues
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike
import com.dallevex.sdkmodeeditor.maphikes.view.MpHikeRemotViewMp
import com.dallevex.sdkmodeeditor.myhikes.adapter.MpHikesAdapter
import com.dallevex.sdkmodeeditor.myhikes.presenter.HikePresenter
import com.dallevex.sdkmodeeditor.myhikes.presenter.HikePresenterImpl
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.MpApplicationStaticValues
import com.dallevex.sdkmodeeditor.util.MpFolderManeger
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent
import com.dallevex.sdkmodeeditor.utils.NetworkAvailable

class MpHikesFragment : Fragment(), MpHikeRemotViewMp, MpHikesAdapter.OnItemClickListener {
    /**
     * After a successful publish the list is reloaded from the presenter; a failure only shows a
     * toast.
     */
    override fun OnPublishHike(isSucces: Boolean) {
        if (isSucces) {
            mHikePresenter.loadAllHike(context!!)
            Toast.makeText(context, "Hike published", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Hike not published", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reloads only when the fragment becomes visible, and depends on mHikePresenter already being
     * set by onViewCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            mHikePresenter.loadAllHike(context!!)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    private val TAG = "MpHikesFragment"
    /**
     * This list is replaced as a whole on each load result and is never changed in place here.
     */
    private var mHikes: ArrayList<MPHike> = ArrayList()
    private var myHikesRecycler: RecyclerView? = null
    private lateinit var mpHikesAdapter: MpHikesAdapter
    lateinit var mHikePresenter: HikePresenter
    /**
     * Set only by the add button and read again in OnCreatHikeFolder, so that callback relies on
     * an earlier add click.
     */
    private lateinit var mNewHike: MPHike

    /**
     * Stores the chosen hike as the shared current hike before asking for confirmation; isPulished
     * is not read.
     */
    override fun onPublishButtonClick(item: MPHike, isPulished: Boolean) {
        CurrentHike.mHike = item
        alertPublish()
    }

    /**
     * Shown in place of publishing when the Facebook flag equals 1; its single button only closes
     * the dialog.
     */
    internal fun showAlerFacebookDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("Alert")
        builder.setMessage(getString(R.string.connected_with_facebook_alert))
        builder.setPositiveButton(getString(R.string.yes)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        val dialog = builder?.create()
        dialog?.show()
    }

    /**
     * Asks to confirm publishing the current hike, or warns that no network is available.
     */
    fun alertPublish() {
        // The network check comes first, and without a connection only a plain alert is shown and
        // nothing is published.
        if (NetworkAvailable.isConnectedToNetwork(context)) {
            val builder = android.app.AlertDialog.Builder(context)
            activity!!.runOnUiThread {
                builder.setTitle(this.resources.getString(R.string.title_popup))
                builder.setMessage(getString(R.string.messsage_publish))
                // Confirming either shows the Facebook alert when the flag is 1, or publishes the
                // upload event with an empty string and true.
                builder.setPositiveButton(this.resources.getString(R.string.ok)) { dialog, which ->
                    if (ApplicationStaticValues.IS_CONNECTED_WITH_FACEBOOK == 1) {
                        dialog.dismiss()
                        showAlerFacebookDialog()
                    } else {
                        RxBus.publish(RxEvent.EventOpenUploadHikesFragment("", true));
                    }
                }
                builder.setNegativeButton(this.resources.getString(R.string.annuler)) { dialog, which ->
                }
                val dialog = builder?.create()
                dialog?.show()
                // The buttons exist only after show(), so they are styled after it; a null
                // transformation method turns off the default all-caps button text.
                val postButton = dialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                postButton?.setTransformationMethod(null)
                val cancelButton = dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                cancelButton?.setTransformationMethod(null)
                dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(this.resources.getColor(R.color.primary_color))
                dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(this.resources.getColor(R.color.primary_color))
            }
        } else {
            val builder = AlertDialog.Builder(activity!!)
            builder.setTitle(R.string.titel_alert_absance_network)
            builder.setMessage(R.string.body_absance_network)
            builder.setPositiveButton(resources.getString(R.string.ok)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            val dialog = builder?.create()
            dialog?.show()
        }

    }

    /**
     * A failed delete gives the user no feedback, and the list stays as it was.
     */
    override fun OnDeleteHike(isSucces: Boolean) {
        if (isSucces)
            mHikePresenter.loadAllHike(context!!)

    }

    /**
     * Opens the map for the hike made by the add button once its folder is reported as created.
     */
    override fun OnCreatHikeFolder(isCreadted: Boolean) {
        if (isCreadted) {
            RxBus.publish(RxEvent.EventOpenMapFragment(mNewHike))
        } else {
            Log.d(TAG, "error creating hike Folder")
        }
    }

    override fun hideProgress() {
    }

    override fun showProgress() {

    }

    /**
     * Unlike the add button, a tap does not update CurrentHike before opening the map.
     */
    override fun onItemClick(item: MPHike) {
        RxBus.publish(RxEvent.EventOpenMapFragment(item!!))
    }

    /**
     * Asks before deleting; the presenter reports the result through OnDeleteHike, which reloads
     * the list.
     */
    override fun onItemLongClick(mpHike: MPHike) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.delet_hike_popup_title)
        builder.setMessage(R.string.confirme_delet_hike)
        builder.setPositiveButton(resources.getString(R.string.ok)) { _: DialogInterface, _: Int ->
            mHikePresenter.deteleHike(context!!, mpHike!!)
        }
        builder.setNegativeButton(R.string.annuler) { _: DialogInterface, _: Int -> }
        val dialog = builder?.create()
        dialog?.show()
    }

    /**
     * Both branches rebuild the adapter, so an empty result clears old rows as well as showing the
     * no-hikes text; the view must still exist.
     */
    override fun OnLoadHikes(list: ArrayList<MPHike>) {
        if (!list.isEmpty()) {
            view!!.findViewById<TextView>(R.id.mNoHikesTextView).visibility = View.GONE
            mHikes = list
        } else {
            mHikes = ArrayList()
            view!!.findViewById<TextView>(R.id.mNoHikesTextView).visibility = View.VISIBLE
        }
        initadapterAndList()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_hikes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment passes itself as the callback target, so presenter results arrive in the
        // overrides above.
        mHikePresenter = HikePresenterImpl(this)
        view.findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            activity!!.finish()
        }
        view.findViewById<Button>(R.id.mAddButton).setOnClickListener {
            mNewHike = MPHike()
            // The new hike's reference is a prefixed timestamp, which gives each new hike a
            // distinct reference.
            mNewHike.reference = MpFolderManeger.getInstance().getTimeStampWithPrefix(MpApplicationStaticValues.S_HIKE)
            CurrentHike.mHike = mNewHike
            RxBus.publish(RxEvent.EventOpenMapFragment(mNewHike))
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list reflects changes made on other screens.
        mHikePresenter.loadAllHike(context!!)
    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the existing ones;
     * a span count of 1 with vertical orientation gives a single-column list.
     */
    private fun initadapterAndList() {
        myHikesRecycler = requireView().findViewById(R.id.recy_hikes_down)
        mpHikesAdapter = MpHikesAdapter(activity, mHikes, this)
        val manager = GridLayoutManager(activity, 1)
        manager.orientation = GridLayoutManager.VERTICAL
        myHikesRecycler?.itemAnimator = DefaultItemAnimator()
        myHikesRecycler?.layoutManager = manager
        myHikesRecycler?.adapter = mpHikesAdapter
        mpHikesAdapter.notifyDataSetChanged()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only logs the new hidden state; unlike onResume and setUserVisibleHint, this does not
        // reload the list.
        Log.d("+++++++++++", "error creating hike Folder" + hidden)

    }

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance() =
            MpHikesFragment().apply {
                arguments = Bundle()
            }
    }


}
