/*
 * Binds a list of MPHike records into RecyclerView rows, filling in text, a remote picture loaded
 * through Glide, a publication state and a difficulty dot. Binding also writes default values into
 * the hike objects themselves when their subtype or difficulty description is empty, so the shared
 * list changes as rows are shown. Taps on a row are passed to the optional OnItemClickListener,
 * and when none is set they do nothing. Each ViewHolder looks up its child views once, when its
 * row is inflated, and onBindViewHolder reuses those holders for whichever position is being
 * bound.
 */
package com.dallevex.sdkmodeeditor.myhikes.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike

import java.io.File
import java.util.ArrayList

/**
 * Adapter used for showing hikes.
 */
class MpHikesAdapter(
    var context: FragmentActivity?,
    var mHikes: ArrayList<MPHike>,
    var mItemClickListener: OnItemClickListener? = null
) : RecyclerView.Adapter<MpHikesAdapter.ViewHolder>() {

    /**
     * The interface for handling hike click events.
     */
    interface OnItemClickListener {
        /**
         * Trigger when a hike is clicked.
         */
        fun onItemClick(item: MPHike)

        /**
         * Trigger when a hike is long clicked.
         */
        fun onItemLongClick(item: MPHike)

        /**
         * Trigger when the publish button is clicked on a hike in the list of hike.
         */
        fun onPublishButtonClick(item: MPHike, isPulished: Boolean)
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView adds the view to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hike, parent, false)
        return ViewHolder(view)
    }

    /**
     * The row count always follows the current size of mHikes.
     */
    override fun getItemCount(): Int {
        return mHikes.size
    }

    /**
     * Holders are recycled, so each bind must overwrite every view state that an earlier hike
     * could have set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hike = mHikes[position]
        if (hike != null) {
            // The defaults are stored on the model itself. For example, a hike with an empty
            // difficulty description gets "Facile" and difficultyId 1, which later selects the
            // green dot.
            if (hike.subTypeDescription.equals("")) {
                hike.subTypeDescription = "A cheval"
            }
            if (hike.difficultyDescription.equals("")) {
                hike.difficultyDescription = "Facile"
                hike.difficultyId = 1
            }
        }
        holder.mNameTextView.text = hike.name.trim()
        holder.mTypeTextView.text = hike.subTypeDescription + " - "
        holder.mDistanceView.text = hike.hikeDistance
        holder.mDurationTextView.text = hike.hikeDuration
        // When there is no picture URL, any pending Glide load is cleared and the drawable is
        // removed, so a recycled row cannot show the previous hike's image.
        if (!hike.pictureUrl.isBlank()) {
            Glide.with(context!!)
                .load(hike.pictureUrl)
                .asBitmap()
                .error(R.color.primary_color)
                .into(holder.mHikeImageView)
        } else {
            Glide.clear(holder.mHikeImageView)
            holder.mHikeImageView.setImageDrawable(null)
        }
        // This callback always passes true, whatever the hike's state. The icon is visible only on
        // unpublished rows.
        holder.unpublisherImage.setOnClickListener {
            mItemClickListener?.onPublishButtonClick(hike, true)
        }
        // Published rows show the status text in the published colour and hide the unpublish icon.
        // Unpublished rows hide the status text and show the icon.
        if (hike.published) {
            holder.mPublishTextView.visibility = View.GONE
            holder.mStatusTextView.visibility = View.VISIBLE
            holder.unpublisherImage.visibility = View.GONE

            holder.mStatusTextView.text = context?.getString(R.string.hike_status_published)
            holder.mStatusTextView.setTextColor(context!!.resources.getColor(R.color.status_published))
        } else {

            holder.mStatusTextView.visibility = View.GONE
            holder.unpublisherImage.visibility = View.VISIBLE
            holder.mStatusTextView.text = context?.getString(R.string.hike_status_not_published)
        }
        // These padding values are raw pixels, applied again on every bind.
        holder.mStatusTextView.setPadding(28, 10, 28, 10)

        //ImageView delete
        holder.mDeleteImageView.setOnClickListener {

            // Tapping the delete icon triggers the same onItemLongClick callback as long-pressing
            // the row.
            mItemClickListener?.onItemLongClick(hike)
        }
        holder.mLayout.setOnClickListener {
        }

        holder.mLayout.setOnLongClickListener {
            // Returning true consumes the long press, so no normal click is delivered after it.
            mItemClickListener?.onItemLongClick(hike)
            true
        }

        // Any difficultyId other than 1 to 4 leaves the image view's current drawable as it is.
        when (hike.difficultyId) {
            1 -> holder.mDifficultyImageView.setImageResource(R.drawable.oval_diificulty_green)
            2 -> holder.mDifficultyImageView.setImageResource(R.drawable.oval_diificulty_blue)
            3 -> holder.mDifficultyImageView.setImageResource(R.drawable.oval_diificulty_red)
            4 -> holder.mDifficultyImageView.setImageResource(R.drawable.oval_diificulty_black)
        }
    holder.mNameTextView.isSelected = true
    }

    /**
     * Builds a confirmation dialog and returns true right after show(), without waiting for the
     * user to press a button.
     */
    private fun alertDialog (context :Context , dir : File) :Boolean {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Mhikes")
        builder.setMessage("Voulez-vous vraiment supprimer ce parcours?")

        builder.setPositiveButton("OK") { _, id ->

        }

        builder.setNegativeButton("Annuler") { _ ,id ->


        }

        val dialog = builder.create()
        dialog.show()
        return true
    }

    /**
     * Looks up every child view once per inflated row. mLayout is the row's root view itself.
     */
    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var unpublisherImage: ImageView = item.findViewById(R.id.inpub)
        var mNameTextView: TextView = item.findViewById(R.id.nameofhike)
        var mTypeTextView: TextView = item.findViewById(R.id.mTypeTextView)
        var mStatusTextView: TextView = item.findViewById(R.id.mStatusTextView)
        var mPublishTextView: TextView = item.findViewById(R.id.mPublishTextView)
        var mDurationTextView: TextView = item.findViewById(R.id.mDurationTextView)
        var mDistanceView: TextView = item.findViewById(R.id.mDistanceTextView)
        var mDeleteImageView: ImageView = item.findViewById(R.id.mDeleteImageView)
        var mHikeImageView: ImageView = item.findViewById(R.id.mHikeImageView)
        var mDifficultyImageView: ImageView = item.findViewById(R.id.mDifficultyImageView)
        var mLayout: View = item
    }

}
