/*
 * Lets the user photograph a spot at the last known map location, lay one of nine arrow images
 * over the photo, move, rotate and resize it, and save the result as a new POI that is published
 * on RxBus before the activity closes. Control starts in onCreate, which copies the location and
 * launches the camera; onActivityResult loads the photo into mBackgroundImageView1, and each arrow
 * button calls prepareArrows to size mFrameCanvas to the drawn photo and add the arrow view. The
 * touch listeners and rotate buttons then change the arrow, and the save handler reads its
 * transform back into an ArrowData. prepareArrows must run before save for the arrow to count,
 * since it sets originalScaleX, centreX, centreY and factor, which the save handler reads.
 */
package com.dallevex.sdkmodeeditor.directionnn.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.media.ExifInterface
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.MotionEventCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.dallevex.sdkmodeeditor.ApplicationStaticValues
import com.dallevex.sdkmodeeditor.R
import com.dallevex.sdkmodeeditor.directionnn.presenter.PoiDirectionPresenter
import com.dallevex.sdkmodeeditor.directionnn.presenter.PoiDirectionPresenterImpl
import com.dallevex.sdkmodeeditor.maphikes.fragment.MpMapFragment
import com.dallevex.sdkmodeeditor.maphikes.view.PoiDirectionRemotView
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement
import com.dallevex.sdkmodeeditor.myhikes.model.TypeElement
import com.dallevex.sdkmodeeditor.myhikes.model.TypePoiElement
import com.dallevex.sdkmodeeditor.realm.RealmManager
import com.dallevex.sdkmodeeditor.upload.model.ArrowData
import com.dallevex.sdkmodeeditor.util.CurrentHike
import com.dallevex.sdkmodeeditor.util.MpApplicationStaticValues
import com.dallevex.sdkmodeeditor.util.RxBus
import com.dallevex.sdkmodeeditor.util.RxEvent

import io.realm.RealmList


import java.io.File
import java.io.IOException

import kotlin.math.roundToInt

class MpAddPoiDirectionFragment : Fragment(), PoiDirectionRemotView, View.OnTouchListener {

    /**
     * Finger spacing in pixels, rounded, captured when a second pointer goes down; scaleArrowWith
     * skips resizing while the current spacing still rounds to this value.
     */
    private var touchDownCoord: Int = 0
    /**
     * Stays 0 until the first save, which fills it with mFrameCanvas's height; later saves keep
     * that first value.
     */
    private var finalImgHeight: Float = 0f
    /**
     * Filled from mFrameCanvas's width on the first save in the same way as finalImgHeight.
     */
    private var finalImgWidth: Float = 0f

    /**
     * Built anew in every onResume, so onPause always talks to the instance created by the
     * matching resume.
     */
    private lateinit var mPoiDirectionPresenter: PoiDirectionPresenter
    /**
     * The movable arrow image, created in code and holding whichever arrow drawable was last
     * picked; it has no parent or layout params until prepareArrows adds it to mFrameCanvas.
     */
    private lateinit var mBackgroundImageView: ImageView
    /**
     * Turned by the same 15° steps as the arrow; its matrix and view transform are read into
     * stringcoord at save.
     */
    private lateinit var mArrowPhantomImageView: ImageView
    /**
     * Root of the inflated layout; its background turns black once a photo is shown.
     */
    private lateinit var mMainRelativeLayout: View

    /**
     * Set to the arrow's x and y after each one-finger drag, and raised by the raw deltas in
     * moveArrowWith.
     */
    private var translationX: Float = 0f
    private var translationY: Float = 0f
    /**
     * Arrow layout width and height recorded by prepareArrows. They are the base of the save-time
     * scale and the size restored by cancel, and both are 0 until an arrow is placed.
     */
    private var originalScaleX: Float = 0f
    private var originalScaleY: Float = 0f
    /**
     * The save handler declares its own local scale, which shadows this field.
     */
    private var scale: Float = 0f
    /**
     * Ref label of the chosen arrow, from "Arrow-4" to "Arrow+4"; it is cleared to empty by cancel
     * and written into both stringcoord and ArrowData.
     */
    private var lastArrowSelected: String = ""

    /**
     * Matched in onActivityResult to find the camera result.
     */
    private val REQUEST_IMAGE_CAPTURE = 1
    /**
     * Matched in onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST_CODE = 101
    /**
     * Set by createFile before the camera starts, so it names a file that may still be empty. It
     * is restored from saved state, and a non-empty value makes save take the photo branch.
     */
    private var mCurrentPhotoPath: String = ""
    /**
     * Path of the last photo actually displayed; a cancelled capture falls back to it.
     */
    private var mShownPhotoPath: String = ""
    /**
     * The POI being built. Coordinates are filled in onCreate, and id, type, title and elements
     * are filled at save.
     */
    private var mCurrentPoi: MpPoi = MpPoi()
    private var mTextPoiElemet: PoiElement = PoiElement()
    /**
     * The one element added to the POI, reused for both the photo and the text-only case.
     */
    private var mPhotoPoiElemet: PoiElement = PoiElement()


    /**
     * The location is read with !!, so the fragment must only be created once
     * MpMapFragment.mLastLocation is set, or it throws. The camera starts straight away when the
     * three permissions are already held.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCurrentPoi.latitude = MpMapFragment.mLastLocation!!.latitude
        mCurrentPoi.longitude = MpMapFragment.mLastLocation!!.longitude
        mCurrentPoi.altitude = MpMapFragment.mLastLocation!!.altitude
        if (checkPersmission()) {
            takePicture()
        } else {
            requestPermission()
        }
        // Read after the camera call, so on recreation the saved path replaces any path that
        // createFile set during that call.
        savedInstanceState?.let { bundle ->
            mCurrentPhotoPath = bundle.getString("EXTRA_FILENAME", "")
        }
    }

    /**
     * The two image views are made here without a parent; activity must be attached, or the !!
     * throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_poi_direction, container, false)

        mMainRelativeLayout = rootView.findViewById(R.id.mMainRelativeLayout)
        mBackgroundImageView = activity?.let { ImageView(it) }!!
        mArrowPhantomImageView = ImageView(activity)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the static guard first so takePicture opens the camera again even after an
        // earlier capture.
        mTakePictureFab.setOnClickListener {
            ApplicationStaticValues.alreadyOpenedCam = false
            if (checkPersmission()) {
                takePicture()
            } else {
                requestPermission()
            }
        }
        // Does nothing unless the title text is non-empty. Otherwise it assigns ids, builds the
        // element and publishes the POI.
        mSavePictureFab.setOnClickListener {
            // Stays an empty ArrowData in the text-only case and is still sent with the event.
            var direction: ArrowData = ArrowData()
            if (isValidData()) {
                mCurrentPoi.id = RealmManager.getInstance().newId
                mCurrentPoi.type = TypeElement.PAT_HWAY.id

                //if a picture has been taken 
                if (mCurrentPhotoPath.isNotEmpty()) {
                    // Matrix.getValues fills nine floats row by row, so indices 0,1,2 are scaleX,
                    // skewX, transX and 3,4,5 are skewY, scaleY, transY of the arrow's view
                    // transform.
                    var arrowCoordArray = FloatArray(9)
                    mBackgroundImageView.matrix.getValues(arrowCoordArray)
                    val arrowScaleXValue: Float = arrowCoordArray[0] //scale x
                    val arrowSkewYValue: Float = arrowCoordArray[3] //skew y
                    val arrowSkewXValue: Float = arrowCoordArray[1] //skew x
                    val arrowScaleYValue: Float = arrowCoordArray[4] //scale y
                    val arrowTransXValue: Float = arrowCoordArray[2] //trans x
                    val arrowTransYValue: Float = arrowCoordArray[5] //trans y

                    var arrowPhantomCoordArray = FloatArray(9)
                    mArrowPhantomImageView.matrix.getValues(arrowPhantomCoordArray)
                    val phantomScaleXValue: Float = arrowPhantomCoordArray[0] //scale x
                    val phantomSkewYValue: Float = arrowPhantomCoordArray[3] //skew y
                    val phantomSkewXValue: Float = arrowPhantomCoordArray[1] //skew x
                    val phantomScaleYValue: Float = arrowPhantomCoordArray[4] //scale y
                    val phantomTransXValue: Float = arrowPhantomCoordArray[2] //trans x
                    val phantomTransYValue: Float = arrowPhantomCoordArray[5] //trans y

                    // Plain view properties, read separately from the matrix so both forms go into
                    // stringcoord.
                    var arrowTranslationX: Float = mBackgroundImageView.translationX
                    var arrowTranslationY: Float = mBackgroundImageView.translationY
                    var arrowScaleX: Float = mBackgroundImageView.scaleX
                    var arrowScaleY: Float = mBackgroundImageView.scaleY
                    val arrowRotation = mBackgroundImageView.getRotation()

                    var arrowTranslationXPhantom: Float = mArrowPhantomImageView.translationX
                    var arrowTranslationYPhantom: Float = mArrowPhantomImageView.translationY
                    var arrowScaleXPhantom: Float = mArrowPhantomImageView.scaleX
                    var arrowScaleYPhantom: Float = mArrowPhantomImageView.scaleY
                    var arrowPivotXPhantom: Float = mArrowPhantomImageView.pivotX
                    var arrowPivotYPhantom: Float = mArrowPhantomImageView.pivotY
                    var arrowRotationPhantom: Float = mArrowPhantomImageView.getRotation()

                    // A zero width or height means no earlier save, so the canvas size is taken
                    // now.
                    if (finalImgWidth == 0f) {
                        finalImgWidth = mFrameCanvas.width.toFloat()
                    }
                    if (finalImgHeight == 0f) {
                        finalImgHeight = mFrameCanvas.height.toFloat()
                    }

                    // Each %s uses the Float's toString, so decimals are written with a dot
                    // whatever the device locale; lastArrowSelected is inserted as is.
                    var stringcoord = String.format("{\"type\":\"arrow\",\"ref\":\"%s\",\"size\":%s,\"height\":%s,\"transform\":[%s,%s,%s,%s,%s,%s],"
                            + "\"transformPhantom\":[%s,%s,%s,%s,%s,%s],"
                            + "\"arrowTranslation\":[%s,%s,%s,%s,%s],"
                            + "\"arrowPhantomTranslation\":[%s,%s,%s,%s,%s,%s,%s]}",
                            lastArrowSelected,finalImgWidth,finalImgHeight,
                            arrowScaleXValue, arrowSkewYValue, arrowSkewXValue, arrowScaleYValue, arrowTransXValue, arrowTransYValue,
                            phantomScaleXValue, phantomSkewYValue, phantomSkewXValue, phantomScaleYValue, phantomTransXValue, phantomTransYValue,
                            arrowTranslationX, arrowTranslationY, arrowScaleX, arrowScaleY, arrowRotation,
                            arrowTranslationXPhantom, arrowTranslationYPhantom, arrowScaleXPhantom, arrowScaleYPhantom,
                            arrowPivotXPhantom, arrowPivotYPhantom, arrowRotationPhantom)

                    var backRot: Double = mArrowPhantomImageView.getRotation().toDouble()
                    val originalVector: Array<FloatArray> = arrayOf(FloatArray(2), FloatArray(2))
                    // Only the arrow's rotation is used; the conversion is deg·π/180, so 30° gives
                    // about 0.5236 rad.
                    backRot = mBackgroundImageView.getRotation().toDouble()
                    // degrees to radians
                    backRot = Math.PI / 2 * backRot / 90
                    // The matrix [[-cos, -sin], [-sin, cos]]. At 0° it is [[-1,0],[0,1]]; at 90°
                    // it is close to [[0,-1],[-1,0]].
                    val rotationV: Array<FloatArray> = arrayOf(
                            floatArrayOf(((-1) * Math.cos(backRot)).toFloat(), ((-1) * Math.sin(backRot)).toFloat()),
                            floatArrayOf(((-1) * Math.sin(backRot)).toFloat(), (Math.cos(backRot)).toFloat())
                    )
                    var skalV: Array<FloatArray> = arrayOf(
                            floatArrayOf(1f, 0f),
                            floatArrayOf(0f, 1f)
                    )
                    // Current layout width over the width recorded by prepareArrows. After
                    // pinching a 500-wide arrow to 600, scale is 1.2.
                    var scale: Float = 1.0f
                    mBackgroundImageView.layoutParams?.let {
                        scale = mBackgroundImageView.layoutParams.width.toFloat() / originalScaleX
                    } ?: run {
                        //no layout params yet, keep the default scale
                    }

                    // Uniform scale as a diagonal 2×2 matrix.
                    skalV = arrayOf(
                            floatArrayOf(scale, 0f),
                            floatArrayOf(0f, scale)
                    )
                    // With scale 1 the product would equal rotationV, so the multiply is skipped.
                    // At 0° and scale 1.2 the result is [[-1.2,0],[0,1.2]].
                    var resultV: Array<FloatArray> = rotationV
                    if (scale != 1.0f) resultV = multiplyMatrices(rotationV, skalV, 2, 2, 2)
                    val density = resources.displayMetrics.density
                    val location = IntArray(2)
                    val location1original = IntArray(2)
                    mBackgroundImageView.getLocationInWindow(location)
                    mBackgroundImageView1.getLocationInWindow(location1original)
                    val left: Int = mBackgroundImageView.getLeft()
                    val right: Int = mBackgroundImageView.getRight()
                    val top: Int = mBackgroundImageView.getTop()
                    val bottom: Int = mBackgroundImageView.getBottom()
                    val xback: Int = mBackgroundImageView.width / 2
                    val yback: Int = mBackgroundImageView.height / 2
                    val X: Int = mBackgroundImageView.getLeft()
                    val Y: Int = mBackgroundImageView.getTop()
                    val backLocation = IntArray(2)
                    mBackgroundImageView.getLocationInWindow(backLocation)
                    val backLocationOriginal = IntArray(2)
                    mBackgroundImageView1.getLocationInWindow(backLocationOriginal)
                    val bl1 = backLocation[0]
                    val bl2 = backLocationOriginal[0]
                    val bl3 = backLocation[1]
                    val bl4 = backLocationOriginal[1]

                    // Offset of the arrow's current centre from the centre recorded in
                    // prepareArrows, in layout pixels. Both offsets stay 0 if no arrow was ever
                    // placed. Example: x 120, width 500 (half 250 by integer division), centreX
                    // 250 gives 120.
                    var x: Float = 0f
                    var y: Float = 0f
                    if (mBackgroundImageView.layoutParams != null) {
                        x = mBackgroundImageView.x + mBackgroundImageView.layoutParams.width / 2 - centreX
                        y = mBackgroundImageView.y + mBackgroundImageView.layoutParams.height / 2 - centreY
                    }

                    // factor maps canvas pixels to the 500-unit width passed as "500" below. With
                    // a 1000-pixel canvas, factor 0.5 turns 120 into 60.
                    x = x * factor;
                    y = y * factor;
                    // Subtracted after scaling, so they are in the 500-unit space; 60 becomes 54.
                    val xOffset = 6
                    val yOffset = 5
                    x -= xOffset;
                    y -= yOffset;

                    // The six-value list is the 2×2 rotation-scale matrix in row order, followed
                    // by the scaled x and y offsets.
                    direction = ArrowData(
                            "arrow",
                            lastArrowSelected,
                            "500",

                            RealmList(
                                    resultV[0][0],
                                    resultV[0][1],
                                    resultV[1][0],
                                    resultV[1][1],
                                    x,
                                    y
                            )
                    )
                    direction.id = RealmManager.getInstance().newId
                }

                // The photo case stores the path, PHOTO type and arrow data. The text case stores
                // TEXTE type and copies the text into contentType.
                if (mCurrentPhotoPath.isNotEmpty()) {
                    mPhotoPoiElemet.id = RealmManager.getInstance().newId
                    mPhotoPoiElemet.path = mCurrentPhotoPath
                    mPhotoPoiElemet.type = TypePoiElement.PHOTO.id
                    mPhotoPoiElemet.arrowData = direction
                } else {
                    mPhotoPoiElemet.id = RealmManager.getInstance().newId
                    mPhotoPoiElemet.type = TypePoiElement.TEXTE.id
                    mPhotoPoiElemet.contentType = mTextEdittext.text.toString()
                }
                //contentType is title in this case
                mPhotoPoiElemet.title = mTextEdittext.text.toString()
                mCurrentPoi.title = mTextEdittext.text.toString()
                // The POI and direction go out together on RxBus, and the activity is closed right
                // after, so saving happens only once per screen.
                mCurrentPoi.poiElements.add(mPhotoPoiElemet)
                RxBus.publish(RxEvent.EventPoiAdded(mCurrentPoi, direction))
                activity!!.finish()
            }
        }
        // Undoes arrow placement: controls shown, default text back, arrow removed from the
        // canvas, label cleared, transform zeroed, and size restored to what prepareArrows
        // recorded.
        mCancelArrowImage.setOnClickListener {
            controlArrowLayout.visibility = View.VISIBLE
            mTextEdittext.setText(getString(R.string.new_poi_text))
            mFrameCanvas.removeAllViews()
            lastArrowSelected = ""
            resetArrowImage()
            mBackgroundImageView.layoutParams?.let { it.width = originalScaleX.toInt(); it.height = originalScaleY.toInt() }
        }

        mClearTextImageView.setOnClickListener { mTextEdittext.setText("") }

        // Arrow and phantom turn together in 15° steps. resetArrowImage only zeroes the arrow's
        // rotation, not the phantom's.
        mRotateRightArrowImage.setOnClickListener {
            mBackgroundImageView.setRotation(mBackgroundImageView.getRotation() + 15f)
            mArrowPhantomImageView.setRotation(mArrowPhantomImageView.getRotation() + 15f)
        }

        mRotateLeftArrowImage.setOnClickListener {
            mBackgroundImageView.setRotation(mBackgroundImageView.getRotation() - 15f)
            mArrowPhantomImageView.setRotation(mArrowPhantomImageView.getRotation() - 15f)
        }
        // Leaves without publishing anything.
        mClosePictureFab.setOnClickListener { activity!!.finish() }

        // Each arrow button sets the drawable, the matching direction text and a label, then calls
        // prepareArrows. Button n maps to label Arrow(n−5), so button 9 is "Arrow+4" and button 1
        // is "Arrow-4".
        mArrowImageView9.setOnClickListener {
            mBackgroundImageView.setImageResource(R.drawable.arrow_img_edit_9)
            mTextEdittext.setText(getString(R.string.text_direction_arrow_9))
            controlArrowLayout.visibility = View.VISIBLE
            lastArrowSelected = "Arrow+4"
            prepareArrows()
        }

        mArrowImageView8.setOnClickListener {
            mBackgroundImageView!!.setImageResource(R.drawable.arrow_img_edit_8)
            mTextEdittext.setText(getString(R.string.text_direction_arrow_8))
            controlArrowLayout.visibility = View.VISIBLE
            lastArrowSelected = "Arrow+3"
            prepareArrows()
        }

        mArrowImageView7.setOnClickListener {
            mBackgroundImageView.setImageResource(R.drawable.arrow_img_edit_7)
            mTextEdittext.setText(getString(R.string.text_direction_arrow_7))
            controlArrowLayout.visibility = View.VISIBLE
            lastArrowSelected = "Arrow+2"
            prepareArrows()
        }

        mArrowImageView6.setOnClickListener {
            mBackgroundImageView.setImageResource(R.drawable.arrow_img_edit_6)
            mTextEdittext.setText(getString(R.string.text_direction_arrow_6))
            controlArrowLayout.visibility = View.VISIBLE
            lastArrowSelected = "Arrow+1"
            prepareArrows()
        }

        mArrowImageView5.setOnClickListener {
            mBackgroundImageView.setImageResource(R.drawable.arrow_img_edit_5)
            mTextEdittext.setText(getString(R.string.text_direction_arrow_5))
            controlArrowLayout.visibility = View.VISIBLE
            lastArrowSelected = "Arrow0"
            prepareArrows()
        }

        mArrowImageView4.setOnClickListener {
            mBackgroundImageView.setImageResource(R.drawable.arrow_img_edit_4)
            mTextEdittext.setText(getString(R.string.text_direction_arrow_4))
            controlArrowLayout.visibility = View.VISIBLE
            lastArrowSelected = "Arrow-1"
            prepareArrows()
        }

        mArrowImageView3.setOnClickListener {
            mBackgroundImageView.setImageResource(R.drawable.arrow_img_edit_3)
            mTextEdittext.setText(getString(R.string.text_direction_arrow_3))
            controlArrowLayout.visibility = View.VISIBLE
            lastArrowSelected = "Arrow-2"
            prepareArrows()
        }

        mArrowImageView2.setOnClickListener {
            mBackgroundImageView.setImageResource(R.drawable.arrow_img_edit_2)
            mTextEdittext.setText(getString(R.string.text_direction_arrow_2))
            controlArrowLayout.visibility = View.VISIBLE
            lastArrowSelected = "Arrow-3"
            prepareArrows()
        }

        mArrowImageView1.setOnClickListener {
            mBackgroundImageView.setImageResource(R.drawable.arrow_img_edit_1)
            mTextEdittext.setText(getString(R.string.text_direction_arrow_1))
            controlArrowLayout.visibility = View.VISIBLE
            lastArrowSelected = "Arrow-4"
            prepareArrows()
        }
    }

    /**
     * Plain triple-loop product of an r1×c1 matrix and a c1×c2 matrix; entries start at 0 because
     * FloatArray is zero-filled. The inputs must have at least those dimensions, or indexing
     * throws. Example: [[1,2],[3,4]]·[[2,0],[0,2]] gives [[2,4],[6,8]].
     */
    fun multiplyMatrices(firstMatrix: Array<FloatArray>, secondMatrix: Array<FloatArray>, r1: Int, c1: Int, c2: Int): Array<FloatArray> {
        val product = Array(r1) { FloatArray(c2) }
        for (i in 0 until r1) {
            for (j in 0 until c2) {
                for (k in 0 until c1) {
                    product[i][j] += firstMatrix[i][k] * secondMatrix[k][j]
                }
            }
        }
        return product
    }

    /**
     * Lifecycle always runs onResume before onPause, so the lateinit presenter is set whenever
     * onPause uses it.
     */
    override fun onResume() {
        super.onResume()
        mPoiDirectionPresenter = PoiDirectionPresenterImpl(this)
    }

    override fun onPause() {
        super.onPause()
        mPoiDirectionPresenter.onPause()
    }

    /**
     * Left empty; no progress is shown on this screen.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }


    /**
     * Prepare the arrow image view on the canvas, ready for a new arrow.
     */


    fun prepareArrows() {
        // Clears the canvas first because addView throws if the arrow view still has a parent from
        // an earlier pick.
        mFrameCanvas.removeAllViews()
        val height = mFrameCanvas.height
        val density = resources.displayMetrics.density
        var mBounds = RectF()

        // Get the bounding box of the surface in the containing ImageView
        val drawable = mBackgroundImageView1.drawable
        // Maps the photo drawable's bounds through the ImageView's image matrix to get the size of
        // the photo as drawn on screen. With no drawable loaded, the bounds stay 0×0.
        if (drawable != null) {
            mBackgroundImageView1.imageMatrix.mapRect(mBounds, RectF(drawable.bounds))
        }

        // The canvas is made exactly the size of the drawn photo.
        mFrameCanvas.layoutParams.width = Math.round(mBounds.width())
        mFrameCanvas.layoutParams.height = Math.round(mBounds.height())
        // Anchored at top centre with no margins, so margins start at 0 for the drag listener,
        // which moves the arrow by editing them.
        val lp = FrameLayout.LayoutParams(Math.round(mBounds.width()), Math.round(mBounds.height()))

        lp.setMargins(0, 0, 0, 0)
        lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        lp.leftMargin = 0
        lp.topMargin = 0
        lp.rightMargin = 0
        lp.bottomMargin = 0
        resetArrowImage()
        mBackgroundImageView!!.setLayoutParams(lp)

        // toPX with COMPLEX_UNIT_PX returns its input unchanged, so factor is 500 over the drawn
        // width: 0.5 for 1000 pixels. A zero width gives Infinity.
        factor = 500 / toPX(mBounds.width())
        // Both sides take the photo's width, so the arrow is square; a 1000×750 photo gives a
        // 1000×1000 arrow.
        mBackgroundImageView!!.getLayoutParams().height = Math.round(mBounds.width())
        mBackgroundImageView!!.getLayoutParams().width = Math.round(mBounds.width())

        mFrameCanvas!!.addView(mBackgroundImageView)

        resetArrowImage()
        mBackgroundImageView!!.visibility = View.VISIBLE
        mBackgroundImageView!!.requestLayout()
        // Read before the layout pass runs, so x and y are still 0 from resetArrowImage and the
        // centre is half the layout size, e.g. 500 for a 1000-wide arrow.
        centreX =  mBackgroundImageView!!.x + mBackgroundImageView!!.getLayoutParams().width / 2
        centreY =   mBackgroundImageView!!.y + mBackgroundImageView!!.getLayoutParams().height / 2
        // Kept as the reference size for the save-time scale and for cancel.
        originalScaleX = mBackgroundImageView!!.getLayoutParams().width.toFloat()
        originalScaleY = mBackgroundImageView!!.getLayoutParams().height.toFloat()

        mBackgroundImageView!!.setClickable(true)
        mBackgroundImageView!!.setFocusable(true)

        // One-finger drag and two-finger pinch on the arrow itself; a pinch over the photo also
        // resizes the arrow.
        mBackgroundImageView!!.setOnTouchListener(onTouchListener())
        mBackgroundImageView1.setOnTouchListener(onTouchListenerScale())
    }



    /**
     * Returns the arrow to an untransformed state: no translation, rotation or scaling, with
     * position and z at 0. The edges set here are reassigned by the next layout pass.
     */
    fun resetArrowImage() {
        mBackgroundImageView!!.translationX = 0f
        mBackgroundImageView!!.translationY = 0f
        mBackgroundImageView!!.rotation = 0f
        mBackgroundImageView!!.scaleX = 1f
        mBackgroundImageView!!.scaleY = 1f
        mBackgroundImageView!!.x = 0f
        mBackgroundImageView!!.y = 0f
        mBackgroundImageView!!.z = 0f
        mBackgroundImageView!!.setTop(0)
        mBackgroundImageView!!.setRight(0)
        mBackgroundImageView!!.setLeft(0)
        mBackgroundImageView!!.setBottom(0)
    }

    /**
     * Only an empty title fails; whitespace still passes. On failure the field takes focus and
     * shows the error.
     */
    fun isValidData() : Boolean {
        var isValid = true
        if (mTextEdittext.text.toString().equals("", ignoreCase = true)) {
            mTextEdittext.requestFocus()
            mTextEdittext.error = getString(R.string.poi_contenu_plz_enter_title)
            isValid = false
        }
        return isValid
    }


    /**
     * Handle action for the Persission requested.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // The three results follow the order in requestPermission: read storage, write
            // storage, camera. A denial does nothing, and the user can retry with the take-picture
            // button.
            PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                takePicture()
            }
            else -> {
            }
        }
    }

    /**
     * Keeps the aspect ratio and rounds the new height: 4000×3000 fitted to width 1000 gives
     * factor 0.25 and height 750.
     */
    fun scaleToFitWidth(b: Bitmap, width: Int): Bitmap {
        val factor = width / b!!.getWidth().toFloat()
        return Bitmap.createScaledBitmap(b, width, (b.getHeight() * factor).roundToInt(), true)
    }

    /**
     * Same idea for height, but the width is truncated: 3000×4000 fitted to height 1000 gives
     * width 750.
     */
    fun scaleToFitHeight(b: Bitmap, height: Int): Bitmap {
        val factor = height / b!!.getHeight().toFloat()
        return Bitmap.createScaledBitmap(b, (b.getWidth() * factor).toInt(), height, true)
    }

    /**
     * A bounds-only decode supplies outWidth and outHeight, a full decode supplies the pixels, and
     * the EXIF orientation picks 90, 180 or 270 degrees. A missing tag reads as normal, and flips
     * or transposes also give 0.
     */
    @Throws(IOException::class)
    fun landscapemode(file: String): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file, options)
        val bitmap = BitmapFactory.decodeFile(file, BitmapFactory.Options())
        val exif = ExifInterface(file)
        val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
        var orientString = orientation ?: ExifInterface.ORIENTATION_NORMAL.toString()
        val orientation1 = orientString.toInt()
        val rotationAngle = if (orientation1 == ExifInterface.ORIENTATION_ROTATE_90) 90 else if (orientation1 == ExifInterface.ORIENTATION_ROTATE_180) 180 else if (orientation1 == ExifInterface.ORIENTATION_ROTATE_270) 270 else 0
        val matrix = Matrix()
        matrix.setRotate(rotationAngle.toFloat())
        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true)
        return rotatedBitmap
    }

    /**
     * Output of getRotationDirection.
     */
    var rotationAngle: Int = 0

    @Throws(IOException::class)
    fun getRotationDirection(file: String) {

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file, options)
        var bitmap = BitmapFactory.decodeFile(file, BitmapFactory.Options())
        val exif = ExifInterface(file)
        val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
        var orientString = orientation ?: ExifInterface.ORIENTATION_NORMAL.toString()
        val orientation1 = orientString.toInt()
        rotationAngle = 0
        if (orientation1 == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90
        if (orientation1 == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180
        if (orientation1 == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270
    }

    /**
     * Enable take pictures.
     */
    private fun takePicture() {
        if (!ApplicationStaticValues.alreadyOpenedCam) {
            ApplicationStaticValues.alreadyOpenedCam = true
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val photoFile = createFile()
            val photoUri = FileProvider.getUriForFile(activity!!, MpApplicationStaticValues.S_FILE_PROVIDER, photoFile)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
        }
    }

    /**
     * Starts from height·(500/density)/width and keeps adding i to both height and width until the
     * value is whole. At density 2 with width 500 and height 250, the first value is 125.0, which
     * is returned at once.
     */
    private fun findNaturalInteger(height: Int, width: Int): Int {
        val newWith = 500f
        var i = 1
        var result: Double = height * ((newWith / resources.displayMetrics.density).toDouble() / width)
        while (Math.ceil(result) != Math.floor(result)) {
            result = (height + i) * (newWith / resources.displayMetrics.density / (i + width.toDouble()))
            i++
        }
        return result.toInt()
    }

    /**
     * Treats value as dp and returns pixels, truncated. At density 2, 10 gives 20 and 0.4 gives 0.
     */
    private fun toDP(value: Float): Int {
        val r = activity!!.resources
        val dLimit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.displayMetrics)
        return dLimit.toInt()
    }

    /**
     * COMPLEX_UNIT_PX makes applyDimension return value unchanged.
     */
    private fun toPX(value: Float): Float {
        val r = activity!!.resources
        val dLimit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, value, r.displayMetrics)
        return dLimit
    }



    /**
     * Save data.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the pending photo path across recreation; onCreate reads it back.
        super.onSaveInstanceState(outState)
        outState.putString("EXTRA_FILENAME", mCurrentPhotoPath)
    }

    /**
     * Function to use once a pictures have been taken.
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result, including cancel, deletes the pending file and goes back to the path of
        // the photo already shown, if any; with none, the save button takes the text-only branch.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // On success any placed arrow is removed, and the photo is loaded into
            // mBackgroundImageView1 at a width of 500 dp in pixels, e.g. 1000 at density 2.
            // arrow_1 is shown if loading fails.
            mFrameCanvas.removeAllViews()
            val density = resources.displayMetrics.density
            if (!mCurrentPhotoPath.isBlank()) {
                Glide.with(context!!)
                        .load(mCurrentPhotoPath)
                        .asBitmap()
                        .override(Math.round(500 * density), Int.MIN_VALUE)
                        .error(R.drawable.arrow_1)
                        .into(mBackgroundImageView1)
            }
            // Shows the editing toolbar and marks this photo as the fallback for later cancelled
            // captures.
            mBottomToolBar.visibility = View.VISIBLE
            mMainRelativeLayout.setBackgroundColor(Color.BLACK)
            mShownPhotoPath = mCurrentPhotoPath
        } else {
            val file = File(mCurrentPhotoPath)
            file.delete()
            mCurrentPhotoPath = mShownPhotoPath
        }
    }

    /**
     * Check if persmission have been given.
     */
    private fun checkPersmission(): Boolean {
        // All three permissions are needed; activity must be attached, or the !! throws.
        return (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Request permssion to aceess camera and storage.
     */
    private fun requestPermission() {
        // This array order fixes the grantResults indices read in onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
    }

    /**
     * Create a temporary file to store the picture to be taken.
     */
    @Throws(IOException::class)
    private fun createFile(): File {
        // The formatted date becomes part of the file name prefix.
        val timeStamp = RealmManager.getInstance().loadFormatedCurrentDate();
        // createTempFile inserts random digits between the prefix and ".jpg", so repeated captures
        // never reuse a name. This method also sets mCurrentPhotoPath as a side effect.
        // The file goes into the app's own folder; the shared storage root is not writable.
        val storageDir = activity!!.getExternalFilesDir(CurrentHike.getPathCurrentHikePicture()) ?: throw NullPointerException()

        // Creates the picture folder for the current hike if it does not exist yet.
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // The empty file exists on disk from now on, which is why a cancelled capture deletes it
        // in onActivityResult.
        val imageFile = File.createTempFile(
                "poi_" + timeStamp + "_",
                ".jpg",
                storageDir
        )
        mCurrentPhotoPath = imageFile.absolutePath
        return imageFile
    }

    /**
     * One finger drags the arrow by editing its layout margins in raw screen coordinates. Two
     * fingers resize it through scaleArrowWith. Every event is consumed, so later MOVE events keep
     * arriving.
     */
    private fun onTouchListener(): View.OnTouchListener? {
        return View.OnTouchListener { view, event ->
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            val touchSize = event.pointerCount
            // Masking removes the pointer index bits, so a second finger of any index still
            // matches ACTION_POINTER_DOWN.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    Log.e("ACTION_DOWN", "ACTION_DOWN")
                    // Reset to UP on each new gesture, which re-enables single-finger dragging
                    // after a pinch.
                    previousAction = MotionEvent.ACTION_UP
                    val lParams = view.layoutParams as FrameLayout.LayoutParams
                    // Distance from the touch to the current margin. With leftMargin 0 and a touch
                    // at rawX 300, xDelta is 300, and moving to 340 sets leftMargin 40.
                    xDelta = (x - lParams.leftMargin).toFloat()
                    yDelta = (y - lParams.topMargin).toFloat()
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    Log.e("ACTION_UP", "ACTION_UP")
                    Log.e("eventSize", event.historySize.toString())
                    val newDist: Float = spacing(event);
                    Log.e("eventSize", (Math.round(newDist)/3).toString() + "    LLLLLLLL");
                    // Rounded starting spacing; scaleArrowWith compares against it.
                    touchDownCoord = Math.round(newDist);
                }

                MotionEvent.ACTION_MOVE ->
                    when (touchSize) {
                        // After a two-finger move has set previousAction to MOVE, the finger left
                        // behind does not drag the arrow until a fresh ACTION_DOWN.
                        1 ->
                            if (previousAction != MotionEvent.ACTION_MOVE) {
                                Log.e("ACTION_MOVE1", "ACTION_MOVE1")
                                val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                                layoutParams.leftMargin = (x - xDelta).toInt()
                                layoutParams.topMargin = (y - yDelta).toInt()
                                layoutParams.rightMargin = 0
                                layoutParams.bottomMargin = 0
                                view.layoutParams = layoutParams
                                translationX = mBackgroundImageView!!.x;
                                translationY = mBackgroundImageView!!.y;
                                previousAction = MotionEvent.ACTION_UP
                            }
                        2 -> {
                            previousAction = MotionEvent.ACTION_MOVE
                            Log.e("ACTION_MOVE2", "ACTION_MOVE2")
                            scaleArrowWith(event, view)
                        }
                    }
            }
            // The arrow is redrawn after every event, and returning true consumes the event.
            mBackgroundImageView!!.invalidate()
            true
        }
    }
    /**
     * Gate between one-finger dragging and pinching, written only by the drag listener.
     */
    var previousAction: Int = 0
    var toRotation: Float = 0f
    var prevX: Float = 0f
    var prevY: Float = 0f
    /**
     * Attached to the photo view. event.action is compared unmasked, which still matches
     * ACTION_MOVE because move events carry no pointer index bits, so only two-finger moves resize
     * the arrow.
     */
    private fun onTouchListenerScale(): View.OnTouchListener? {
        return View.OnTouchListener { view, event ->
            val x = event.rawX
            val y = event.rawY
            val touchSize = event.pointerCount
            when (event.action) {
                MotionEvent.ACTION_MOVE -> when (touchSize) {
                    2 -> {
                        Log.e("ACTION_MOVE2", "ACTION_MOVE2");
                        scaleArrowWith(event, view);
                    }
                }
            }

            mBackgroundImageView!!.invalidate();
            true
        }
    }

    /**
     * Set by prepareArrows to 500 over the drawn photo width; it stays 1 until then, when the save
     * offsets are 0 anyway.
     */
    var factor: Float = 1f
    /**
     * Raw touch position minus the margin at ACTION_DOWN, used to keep the finger's grip point
     * while dragging.
     */
    private var xDelta: Float = 0f
    private var yDelta: Float = 0f


    private var newSpacingSaved: Float = 0f
    private var centreX: Float = 0f
    private var centreY: Float = 0f
    private var heightFinal: Int = 0
    private var widthFinal: Int = 0

    /**
     * Last position of the active pointer, in view coordinates.
     */
    private var mLastTouchX: Float = 0f
    private var mLastTouchY: Float = 0f
    /**
     * Running total of the active pointer's movement.
     */
    private var mPosX: Float = 0f
    private var mPosY: Float = 0f

    /**
     * Id of the pointer whose motion is tracked, or INVALID_POINTER_ID between gestures.
     */
    private var mActivePointerId = MotionEvent.INVALID_POINTER_ID

    /**
     * Tracks one active pointer by id so that a second finger does not disturb the running
     * position. Example: last x 100 and new x 130 add 30 to mPosX.
     */
    override fun onTouch(v: View, ev: MotionEvent): Boolean {

        val action: Int = MotionEventCompat.getActionMasked(ev)

        when (action) {
            MotionEvent.ACTION_DOWN -> {


                // On a fresh gesture the only pointer is at index 0, so its id becomes the active
                // one.
                val pointerIndex: Int = MotionEventCompat.getActionIndex(ev)
                val x: Float = MotionEventCompat.getX(ev, pointerIndex)
                val y: Float = MotionEventCompat.getY(ev, pointerIndex)

                // Remember where we started (for dragging)
                mLastTouchX = x
                mLastTouchY = y
                // Save the ID of this pointer (for dragging)
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0)
            }

            MotionEvent.ACTION_MOVE -> {
                // Find the index of the active pointer and fetch its position
                val pointerIndex: Int = MotionEventCompat.findPointerIndex(ev, mActivePointerId)
                val (x: Float, y: Float) = MotionEventCompat.getX(ev, pointerIndex) to
                        MotionEventCompat.getY(ev, pointerIndex)

                mPosX += x - mLastTouchX;
                mPosY += y - mLastTouchY;

                mCancelArrowImage.invalidate()

                // Remember this touch position for the next move event
                mLastTouchX = x
                mLastTouchY = y
            }

            MotionEvent.ACTION_UP -> {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID
            }

            MotionEvent.ACTION_CANCEL -> {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID
            }

            MotionEvent.ACTION_POINTER_UP -> {

                // When the active pointer lifts, the other of the first two pointers takes over,
                // and its position becomes the new reference so mPosX does not jump.
                val pointerIndex: Int = MotionEventCompat.getActionIndex(ev)
                val pointerId: Int = MotionEventCompat.getPointerId(ev, pointerIndex)

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    mLastTouchX = MotionEventCompat.getX(ev, newPointerIndex)
                    mLastTouchY = MotionEventCompat.getY(ev, newPointerIndex)
                    mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex)
                }
            }
        }
        // Always consumes the event so the rest of the gesture keeps arriving.
        return true
    }



    /**
     * Moves the arrow by the gap between the current sample and the newest historical sample in
     * the batch. Nothing happens without history. The view gets the delta converted by toDP, while
     * the fields get the raw delta: at density 2, dx 5 moves the view 10 pixels.
     */
    private fun moveArrowWith(event: MotionEvent) {
        val historySize: Int = event.getHistorySize()
        if (historySize < 1) return
        val x: Float = event.getX()
        val y: Float = event.getY()
        val previousX = event.getHistoricalX(historySize - 1)
        val previousY = event.getHistoricalY(historySize - 1)

        val dx = x - previousX
        val dy = y - previousY

        val density = resources.displayMetrics.density

        (activity!!).runOnUiThread(object : Runnable {
            override fun run() {
                mBackgroundImageView!!.translationX = mBackgroundImageView!!.translationX + toDP(dx)
                mBackgroundImageView!!.translationY = mBackgroundImageView!!.translationY + toDP(dy)
            }
        })

        translationX += dx
        translationY += dy
    }


    /**
     * Only the sign of the spacing change matters. Each qualifying event grows or shrinks both
     * sides by 18·density pixels, 36 at density 2. An unchanged spacing counts as growth.
     */
    private fun scaleArrowWith(event: MotionEvent, view: View) {
        val historySize: Int = event.getHistorySize()
        Log.e("eventSize", historySize.toString())
        if (historySize < 1) return

        // Historical index historySize−1 is the newest sample before the current one, so the
        // current spacing is compared with the spacing just before it.
        val oldFirst: List<Float> = listOf(event.getHistoricalX(0, historySize - 1),event.getHistoricalY(0, historySize - 1))
        val oldSecond: List<Float> = listOf(event.getHistoricalX(1, historySize - 1),event.getHistoricalY(1, historySize - 1))
        val newFirst: List<Float> = listOf(event.getX(0),event.getY(0))
        val newSecond: List<Float> = listOf(event.getX(1),event.getY(1))
        val oldSpacing: Float = spacing(oldFirst, oldSecond)
        val newSpacing: Float = spacing(newFirst, newSecond)
        Log.e("eventSize", (Math.round( (newSpacing/oldSpacing ) * newSpacing)/3).toString());
        var spacingDiff = (newSpacing - oldSpacing);

        Log.e("eventSize", (spacingDiff).toString() + " PPPPPP");
        var coeff = 1;
        if (spacingDiff < 0) {
            coeff = -1;
        }

        // Skipped while the spacing still rounds to the value captured when the second finger
        // touched down.
        if (touchDownCoord != Math.round(spacing(event))) {
            val magicNumber = 25
            // The floor test uses a step of 25 while the change uses 18·density. A width of 210
            // shrinking gives 185, below 200, so nothing happens; a width of 230 at density 2
            // passes and becomes 194.
            if (mBackgroundImageView.layoutParams.width + coeff * magicNumber < 200) { }
            else {
                (activity!!).runOnUiThread(object : Runnable {
                    override fun run() {
                        mBackgroundImageView.layoutParams.width = (mBackgroundImageView.layoutParams.width + coeff * 18 * resources.displayMetrics.density).toInt();
                        mBackgroundImageView.layoutParams.height = (mBackgroundImageView.layoutParams.height + coeff * 18 * resources.displayMetrics.density).toInt();
                        mBackgroundImageView.requestLayout();
                    }
                })
            }
        }

    }


    /**
     * Euclidean distance between two [x, y] lists, e.g. (0,0) and (3,4) give 5; each list needs at
     * least two entries.
     */
    private fun spacing(position1: List<Float>, position2: List<Float>): Float {
        val x = (position1.get(0) - position2.get(0))
        val y = (position1.get(1) - position2.get(1))
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Needs at least two pointers. Both callers meet this: one is ACTION_POINTER_DOWN, the other
     * runs only for two-pointer moves.
     */
    private fun spacing( event: MotionEvent): Float {
        val x: Float = event.getX(0) - event.getX(1)
        val y: Float = event.getY(0) - event.getY(1)
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }



    companion object {

        /**
         * Create a new instance of the fragment.
         */
        fun newInstance(): MpAddPoiDirectionFragment {
            // Arguments stay empty; every input comes from static state and user actions.
            val args = Bundle()
            val fragment = MpAddPoiDirectionFragment()
            fragment.arguments = args
            return fragment
        }
    }

}

// The views of fragment_poi_direction, looked up by their ids.
private val MpAddPoiDirectionFragment.mTakePictureFab: View get() = requireView().findViewById(R.id.mTakePictureFab)
/**
 * Each access runs requireView().findViewById again, so these work only while the fragment's view
 * exists and throw IllegalStateException before onCreateView or after onDestroyView.
 */
private val MpAddPoiDirectionFragment.mSavePictureFab: View get() = requireView().findViewById(R.id.mSavePictureFab)
private val MpAddPoiDirectionFragment.mClosePictureFab: View get() = requireView().findViewById(R.id.mClosePictureFab)
/**
 * Container sized by prepareArrows to the drawn photo; the arrow view is its only child while
 * placed.
 */
private val MpAddPoiDirectionFragment.mFrameCanvas: FrameLayout get() = requireView().findViewById(R.id.mFrameCanvas)
/**
 * Shows the captured photo; its drawable bounds size the canvas, and pinching on it resizes the
 * arrow.
 */
private val MpAddPoiDirectionFragment.mBackgroundImageView1: ImageView get() = requireView().findViewById(R.id.mBackgroundImageView1)
/**
 * Holds the POI title, which save requires to be non-empty.
 */
private val MpAddPoiDirectionFragment.mTextEdittext: android.widget.EditText get() = requireView().findViewById(R.id.mTextEdittext)
/**
 * Arrow controls, made visible when an arrow is picked or placement is cancelled.
 */
private val MpAddPoiDirectionFragment.controlArrowLayout: View get() = requireView().findViewById(R.id.controlArrowLayout)
/**
 * Shown once a photo has been captured.
 */
private val MpAddPoiDirectionFragment.mBottomToolBar: View get() = requireView().findViewById(R.id.mBottomToolBar)
private val MpAddPoiDirectionFragment.mCancelArrowImage: View get() = requireView().findViewById(R.id.mCancelArrowImage)
private val MpAddPoiDirectionFragment.mClearTextImageView: View get() = requireView().findViewById(R.id.mClearTextImageView)
private val MpAddPoiDirectionFragment.mRotateLeftArrowImage: View get() = requireView().findViewById(R.id.mRotateLeftArrowImage)
private val MpAddPoiDirectionFragment.mRotateRightArrowImage: View get() = requireView().findViewById(R.id.mRotateRightArrowImage)
private val MpAddPoiDirectionFragment.mArrowImageView1: View get() = requireView().findViewById(R.id.mArrowImageView1)
private val MpAddPoiDirectionFragment.mArrowImageView2: View get() = requireView().findViewById(R.id.mArrowImageView2)
private val MpAddPoiDirectionFragment.mArrowImageView3: View get() = requireView().findViewById(R.id.mArrowImageView3)
private val MpAddPoiDirectionFragment.mArrowImageView4: View get() = requireView().findViewById(R.id.mArrowImageView4)
private val MpAddPoiDirectionFragment.mArrowImageView5: View get() = requireView().findViewById(R.id.mArrowImageView5)
private val MpAddPoiDirectionFragment.mArrowImageView6: View get() = requireView().findViewById(R.id.mArrowImageView6)
private val MpAddPoiDirectionFragment.mArrowImageView7: View get() = requireView().findViewById(R.id.mArrowImageView7)
private val MpAddPoiDirectionFragment.mArrowImageView8: View get() = requireView().findViewById(R.id.mArrowImageView8)
private val MpAddPoiDirectionFragment.mArrowImageView9: View get() = requireView().findViewById(R.id.mArrowImageView9)
