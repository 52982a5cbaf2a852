/*
 * Shows a RealmList of PoiElement items in a RecyclerView, inflating item_poi_element for each row
 * and making visible only the part that matches the element's type: scrolling text, a Glide-loaded
 * photo, a video thumbnail or an audio block. Taps on the video or audio parts publish
 * EventOpenMediaPreviewFragment with the element on RxBus, for whatever subscribes to handle.
 * landscapemode separately decodes an image file and rotates it by its EXIF orientation.
 */
package com.dallevex.sdkmodeeditor.contenu.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement
import com.dallevex.sdkmodeeditor.myhikes.model.TypePoiElement

import io.realm.RealmList

import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent

import java.io.IOException

class PoiElementAdapter(val items: RealmList<PoiElement>,
                        val activity: Activity) : RecyclerView.Adapter<PoiElementAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PoiElementAdapter.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_poi_element, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentPoiElement = items[position]
        // A null element or one of another type leaves every part's visibility unchanged.
        if (currentPoiElement?.type == TypePoiElement.TEXTE.id) {
            // ScrollingMovementMethod lets long text scroll inside the TextView instead of being
            // cut off.
            holder.textv.movementMethod = ScrollingMovementMethod()
            holder.textv.text = currentPoiElement.contentType
            holder.textv.visibility = View.VISIBLE
        } else if (currentPoiElement?.type == TypePoiElement.PHOTO.id) {
            holder.mPhotoImageView?.visibility = View.VISIBLE

            // Glide loads the file at path asynchronously and sets it into the view as a bitmap.
            Glide.with(activity)
                .load(currentPoiElement.path)
                .asBitmap()
                .into(holder.mPhotoImageView)

        } else if (currentPoiElement?.type == TypePoiElement.VIDEO.id) {
            holder.mVideoLayout?.visibility = View.VISIBLE
            Glide.with(activity)
                .load(currentPoiElement.path)
                .asBitmap()
                .into(holder.mVideoImageView)
            holder.mVideoPlayImageView.setOnClickListener {
                // The element is captured by the listener, so the event carries the element bound
                // to this row.
                RxBus.publish(RxEvent.EventOpenMediaPreviewFragment(currentPoiElement))
            }
        } else if (currentPoiElement?.type == TypePoiElement.SOUND.id) {
            holder.mAudioLayout.visibility = View.VISIBLE

            holder.mAudioLayout.setOnClickListener {
                RxBus.publish(RxEvent.EventOpenMediaPreviewFragment(currentPoiElement))

            }

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


    //LANDSCAPE MODE: CORRECT THE PICTURE ROTATION
    @Throws(IOException::class)
    fun landscapemode(file: String): Bitmap {
        // The first decode only fills outWidth and outHeight without allocating pixels; the second
        // decode loads the full bitmap.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file, options)
        val img: Bitmap = BitmapFactory.decodeFile(file, BitmapFactory.Options())

        val orientation: Int
        val exif = ExifInterface(file)
        val orientationAttribute = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
        // Without an orientation tag the picture is treated as upright
        orientation = if (orientationAttribute != null) Integer.parseInt(orientationAttribute) else 1
        // EXIF orientation 6 maps to 90 degrees, 3 to 180 and 8 to 270, and any other value,
        // including the default 1, gives 0.
        val rotate = if (orientation == 8) 270 else if (orientation == 3) 180 else if (orientation == 6) 90 else 0
        val matrix = Matrix()
        // The rotation is about the bitmap's centre, and createBitmap with filtering returns a new
        // bitmap sized to the rotated bounds, so a 4000x3000 photo tagged 6 comes back as
        // 3000x4000.
        matrix.setRotate(rotate.toFloat(), img.width / 2f, img.height / 2f)
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, options.outWidth, options.outHeight, matrix, true)
        return rotatedImg
    }
    override fun getItemViewType(position: Int): Int {
        // Returning the position gives each row its own view type, so a holder is only rebound to
        // the same position and its visibility changes never carry over to a row of another type.
        return position
    }

    /**
     * Looks up the parts of item_poi_element once per inflated row; each cast throws if its id is
     * missing or belongs to another view class.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textv: TextView
        val mPhotoImageView: RoundedImageView?
        val mVideoLayout: RelativeLayout?
        val mVideoPlayImageView: RelativeLayout
        val mVideoImageView: RoundedImageView?

        val mAudioLayout: RelativeLayout
        val mAudioImageView: ImageView?

        init {
            textv = itemView.findViewById<TextView>(R.id.mTextTextView)
            mPhotoImageView = itemView.findViewById<View>(R.id.mPhotoImageView) as RoundedImageView
            mVideoLayout = itemView.findViewById<View>(R.id.mVideoLayout) as RelativeLayout
            mVideoPlayImageView = itemView.findViewById<View>(R.id.mVideoLayout) as RelativeLayout
            mVideoImageView = itemView.findViewById<View>(R.id.mVideoImageView) as RoundedImageView
            mAudioLayout = itemView.findViewById<View>(R.id.mAudioLayout) as RelativeLayout
            mAudioImageView = itemView.findViewById<View>(R.id.mAudioImageView) as ImageView
        }
    }
}
