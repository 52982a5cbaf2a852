/*
 * Runs the dialog in which a user adds a point of interest: a note, a camera photo with an
 * optional direction arrow laid over it, and a voice memo of at most 25 seconds. Taps go through
 * onClick, which switches between the note panel and the arrow editor. The photo arrives in
 * onActivityResult, and only after that does tapping the image open the editor instead of the
 * camera. Two arrow views, arrow and arrowPhantom, receive every move, scale and rotation
 * together, and confirming the arrow encodes both into the arrowJson string. Validating hands the
 * note and that string to AddPoiManager. The recording thread, its 25 s stop handler and the
 * consent alert share the startRecording flag and are torn down in onPause and onDestroy.
 */
package com.cytavio.android.editor.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytavio.android.R;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.capricorn.ArcMenu;
import com.cytavio.android.editor.helper.EditorTrackListHelper;
import com.cytavio.android.editor.manager.AddPoiManager;
import com.cytavio.android.utils.AlertDialogFragment;
import com.cytavio.android.utils.AlertDialogFragmentCallback;
import com.cytavio.android.utils.androidrecording.audio.AudioRecordingHandler;
import com.cytavio.android.utils.androidrecording.audio.AudioRecordingThread;
import com.cytavio.android.utils.androidrecording.visualizer.VisualizerView;
import com.cytavio.android.utils.androidrecording.visualizer.renderer.BarGraphRenderer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPoiDialogFragment extends DialogFragment implements OnClickListener, AlertDialogFragmentCallback, OnTouchListener {

	/**
	 * onActivityResult handles only this request code; any other result goes to super alone.
	 */
	static final int REQUEST_IMAGE_CAPTURE = 1;
	/**
	 * Static, so one value is shared by every instance. Each onCreateView overwrites it with
	 * "audio.mp3" inside this dialog's folder, and startRecording records to that path.
	 */
	private static String fileName;
	/**
	 * The order matters: index i is the arc-menu position that initArcMenu maps to a symbol, from
	 * "Arrow-4" at 0 through "Arrow0" at 4 to "Arrow+4" at 8.
	 */
	private static final int[] ITEM_DRAWABLES = { R.drawable.arrow_btn_4, R.drawable.arrow_btn_3,
			R.drawable.arrow_btn_2, R.drawable.arrow_btn_1, R.drawable.arrow_btn_0, R.drawable.arrow_btn_r1, R.drawable.arrow_btn_r2, R.drawable.arrow_btn_r3, R.drawable.arrow_btn_r4 };

	private String imgName;
	private EditText useNotesTxt;

	private RelativeLayout addPoiLayout;
	private RelativeLayout arcMenuLayout;
	private RelativeLayout RelativePoiDialog;


	private VisualizerView visualizerView;
	private AudioRecordingThread recordingThread;
	private TextView cancelBtn;
	private TextView validateBtn;
	private TextView addAudioValidateBtn;
	private TextView addAudioCancelBtn;
	private Bitmap bitmap;
	/**
	 * Result of AddPoiManager.saveImage for the last photo; false triggers the toast.
	 */
	private boolean isImageSaved;
	private String mapName;
	private ImageView camImageView;
	/**
	 * Folder for this POI's files. It is read from the arguments or the saved state and written
	 * back in onSaveInstanceState under "poiHikePath".
	 */
	private String pathHackPoiFolder;
	private String pathFolder;

	private RelativeLayout controlArrowLayout;
	private ImageView rotateLeftArrow;
	private ImageView rotateRightArrow;
	private ImageView cancelArrowImg;
	private ArcMenu arcMenu;
	private ImageView arrowToChoseImgCam;

	private RelativeLayout poiAddArrowLayout;
	private ImageView poiAddedImg;

	private FrameLayout arrowToChoseLayout;
	private String currentImageId;
	private ImageView voiceIcon;
	private TextView savePoiArrow;
	private TextView cancelPoiArrow;

	private float ratio;
	/**
	 * arrow is the visible overlay. arrowPhantom gets the same moves, scales and rotations, but
	 * its pivot is at its top-left corner, so its matrix records the transform about that corner.
	 */
	private ImageView arrow;
	private ImageView arrowPhantom;
	private FrameLayout arrowToChoseLayoutCam;
	private float[] lastEvent = null;
	private float oldDist = 1f;
	private float finalImgWidth;
	/**
	 * Becomes true once a photo has been decoded and shown; from then on, tapping the image opens
	 * the arrow editor instead of the camera.
	 */
	private Boolean isCameraClick = false;
	/**
	 * An empty string means no arrow; otherwise it holds the JSON built when the arrow is
	 * validated, parsed again when the editor reopens.
	 */
	private String arrowJson = "";
	/**
	 * True while no recording runs. recordStart clears it and recordStop sets it, so a second tap
	 * on the microphone during a recording doesn't start another thread.
	 */
	private boolean startRecording = true;
	/**
	 * Holds the pending 25 s stop and is replaced each time a recording starts.
	 */
	private Handler memoVocalHandler;
	private AlertDialogFragment vocalPermissionDialogFragment;
	/**
	 * Cached copy of the stored voice consent, refreshed by getVocalPermissionState and set by
	 * saveVocalPermissionState.
	 */
	private boolean isVocalPermissionAlertShown;
	/**
	 * Consent value read at the last microphone tap. The 25 s runnable posted after a permission
	 * grant reads it to decide whether to show the saved icon.
	 */
	boolean isVocalPermissionConfirmed;
	/**
	 * Symbol name of the arrow last chosen or restored; it goes into the "ref" field of arrowJson.
	 */
	private String lastArrowSelected;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tapping outside must not close the dialog, since every dismissal reports a cancellation
		// to AddPoiManager in onDismiss.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View rootView = inflater.inflate(R.layout.add_poi_dialog_layout, container,
				false);



		poiAddArrowLayout = (RelativeLayout)rootView.findViewById(R.id.add_arrow_view);
		camImageView = (ImageView) rootView.findViewById(R.id.cam_img);
		camImageView.setOnClickListener(this);

		Bundle argument = getArguments();

		// Saved state takes priority over the arguments, so a recreated dialog keeps the folder it
		// was opened with; with neither, the path stays null.
		if ((savedInstanceState != null) || (argument != null)) {
			// Restore value of members from saved state
			pathHackPoiFolder = (savedInstanceState != null) ? savedInstanceState.getString("poiHikePath") : argument.getString("poiHikePath");
		}

		RelativePoiDialog = (RelativeLayout)rootView.findViewById(R.id.poi_dialog);



		arcMenuLayout = (RelativeLayout)rootView.findViewById(R.id.arc_menu_layout);

		useNotesTxt = (EditText) rootView.findViewById(R.id.editor_user_notes);

		addPoiLayout = (RelativeLayout)rootView.findViewById(R.id.add_poi_layout);
		voiceIcon = (ImageView)rootView.findViewById(R.id.vocal_img);
		voiceIcon.setImageResource(R.drawable.micro_img);
		voiceIcon.setOnClickListener(this);
		addAudioValidateBtn =(TextView)rootView.findViewById(R.id.add_audio_confirm_btn);
		addAudioValidateBtn.setOnClickListener(this);
		addAudioCancelBtn = (TextView)rootView.findViewById(R.id.add_audio_cancel_btn);
		addAudioCancelBtn.setOnClickListener(this);



		visualizerView = (VisualizerView) rootView.findViewById(R.id.visualizerView);

		controlArrowLayout = (RelativeLayout)rootView.findViewById(R.id.control_arrow_layout);
		rotateLeftArrow = (ImageView) rootView.findViewById(R.id.rotate_left_arrow);
		rotateLeftArrow.setOnClickListener(this);
		rotateRightArrow = (ImageView) rootView.findViewById(R.id.rotate_right_arrow);
		rotateRightArrow.setOnClickListener(this);
		cancelArrowImg = (ImageView) rootView.findViewById(R.id.cancel_arrow_img);
		cancelArrowImg.setOnClickListener(this);
		arcMenu = (ArcMenu) rootView.findViewById(R.id.arc_menu_2);
		initArcMenu(arcMenu, ITEM_DRAWABLES);


		arrowToChoseLayoutCam = (FrameLayout) rootView.findViewById(R.id.arrow_to_chose_layout_img);
		arrowToChoseImgCam = (ImageView) rootView.findViewById(R.id.arrow_to_chose_img_cam);
		// Both arrow views are created in code rather than in the layout; initArcMenu adds them to
		// the arrow box each time a symbol is picked.
		arrow = new ImageView(getActivity());

        arrowPhantom = new ImageView(getActivity());

		poiAddArrowLayout = (RelativeLayout) rootView.findViewById(R.id.add_arrow_view);
		poiAddedImg = (ImageView) rootView.findViewById(R.id.add_arrow_editor_img);
		arrowToChoseLayout = (FrameLayout) rootView.findViewById(R.id.arrow_to_chose_layout);
		savePoiArrow = (TextView) rootView.findViewById(R.id.add_arrow_validate_txt);
		savePoiArrow.setOnClickListener(this);
		cancelPoiArrow = (TextView) rootView.findViewById(R.id.add_arrow_cancel_txt);
		cancelPoiArrow.setOnClickListener(this);

		// The arrow box receives drag and pinch gestures through onTouch.
		arrowToChoseLayout.setOnTouchListener(this);

		// A long press on the photo in the arrow editor brings the arc menu back after it was
		// hidden.
		poiAddedImg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				arcMenu.setVisibility(View.VISIBLE);
				return true;
			}
		});

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date now = new Date();
		String idName = sdf.format(now);
		// Every recording started from this dialog is given this same path inside the POI folder.
		fileName = String.format("%s/%s", pathHackPoiFolder, "audio.mp3");

		// Must run before any recording starts, so the FFT data has a renderer to draw with.
		setupVisualizer();
		// The dialog opens with the keyboard shown for the notes field, which onResume focuses.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		cancelBtn = (TextView) rootView.findViewById(R.id.cancel_txt);
		cancelBtn.setOnClickListener(this);
		validateBtn = (TextView) rootView.findViewById(R.id.validate_txt);
		validateBtn.setOnClickListener(this);

		// Starts with no image; the photo only arrives later through onActivityResult.
		imgName = null;
		bitmap = null;

		return rootView;
	}


	/**
	 * Adds one menu item per drawable. Each item's click handler resets both arrow views and shows
	 * the chosen symbol in a square box as wide as the arrow layout, so picking a new symbol
	 * discards any earlier move, scale and rotation.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(getActivity());
			item.setImageResource(itemDrawables[i]);

			// Copied to a final local so each listener keeps its own index.
			final int position = i;
			menu.addItem(item, new OnClickListener() {

				@Override
				public void onClick(View v) {
					int arrowRessources = 0;
					switch (position) {
						case 0:
							arrowRessources = R.drawable.arrow_img_4;
							lastArrowSelected = "Arrow-4";
							break;
						case 1:
							arrowRessources = R.drawable.arrow_img_3;
							lastArrowSelected = "Arrow-3";
							break;
						case 2:
							arrowRessources = R.drawable.arrow_img_2;
							lastArrowSelected = "Arrow-2";
							break;
						case 3:
							arrowRessources = R.drawable.arrow_img_1;
							lastArrowSelected = "Arrow-1";
							break;
						case 4:
							arrowRessources = R.drawable.arrow_img_0;
							lastArrowSelected = "Arrow0";
							break;
						case 5:
							arrowRessources = R.drawable.arrow_img_r1;
							lastArrowSelected = "Arrow+1";
							break;
						case 6:
							arrowRessources = R.drawable.arrow_img_r2;
							lastArrowSelected = "Arrow+2";
							break;
						case 7:
							arrowRessources = R.drawable.arrow_img_r3;
							lastArrowSelected = "Arrow+3";
							break;
						case 8:
							arrowRessources = R.drawable.arrow_img_r4;
							lastArrowSelected = "Arrow+4";
							break;
					}


					// Clears the previous pair first. This keeps at most one arrow in the box, and
					// addView would throw for views that still have a parent.
					arrowToChoseLayout.removeAllViews();

					int dialogWidth = arrowToChoseLayout.getWidth();
					// The height equals the width, so the arrow area is square; for example, a 600
					// px wide box gives a 600 x 600 arrow.
					int dialogHeight = dialogWidth;

					arrow.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
	                arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	                // Resets every transform so a new symbol starts centered, upright and
	                // unscaled.
	                arrow.setTranslationX(0);
	                arrow.setTranslationY(0);
	                arrow.setRotation(0);
	                arrow.setScaleX(1f);
	                arrow.setScaleY(1f);

	                arrowPhantom.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
					arrowPhantom.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					arrowPhantom.setTranslationX(0);
					arrowPhantom.setTranslationY(0);
					arrowPhantom.setRotation(0);
					arrowPhantom.setScaleX(1f);
					arrowPhantom.setScaleY(1f);
					// Unlike arrow, whose pivot stays at its default, the phantom rotates and
					// scales about its top-left corner.
					arrowPhantom.setPivotX(0);
					arrowPhantom.setPivotY(0);
					// The phantom is added first, so the FrameLayout draws arrow above it.
					arrowToChoseLayout.addView(arrowPhantom);

					arrowToChoseLayout.addView(arrow);
	                arrow.setImageResource(arrowRessources);
	                arrow.setVisibility(View.VISIBLE);
					arrow.requestLayout();
					arrowToChoseLayout.setVisibility(View.VISIBLE);
					// Shows the rotate and remove buttons together with the arrow.
					controlArrowLayout.setVisibility(View.VISIBLE);
				}


			});

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Focuses the notes field so the visible soft input mode set in onCreateView
				// targets it.
				useNotesTxt.requestFocus();
			}
		});
		// The analytics screen view is tracked only while the fragment is attached to an activity.
		if (getActivity() != null)
			MhikesApplication.getInstance().trackScreenView(getActivity().getResources().getString(R.string.analytics_screen_ajouter_un_poi));
	}

	@Override
	public void onPause() {
		super.onPause();
        // The consent alert is dismissed and stops calling back into this dialog. recordStop then
        // ends any recording, and its flag lets the microphone start a new one later.
        if (vocalPermissionDialogFragment != null) {
            vocalPermissionDialogFragment.removeListener();
            vocalPermissionDialogFragment.dismiss();
        }
		recordStop();
	}

	@Override
	public void onDestroy() {
		// Cancelling the 25 s stop first keeps its runnable from touching views after destruction.
		// releaseVisualizer comes last and nulls the view, which the FFT callback checks.
		cancelMemoVocalTimeout();
		recordStop();
		releaseVisualizer();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The key must match the one read in onCreateView.
		outState.putString("poiHikePath", pathHackPoiFolder);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs on every dismissal, including after validate_txt, because that path also calls
		// dismiss.
		AddPoiManager.getInstance().sendaddPoiDialogFragmentCancelledCallaback();

		// On API 11 and below, the shown photo's bitmap is recycled here to free its memory at
		// once.
		if (Build.VERSION.SDK_INT <= 11) {
			Drawable d = camImageView.getDrawable();
			if(d instanceof BitmapDrawable){
				Bitmap bmap = ((BitmapDrawable)d).getBitmap();
				if( bmap!=null && !bmap.isRecycled()){
					bmap.recycle();
				}
			}
		}
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
			case R.id.cam_img:	
				// With a photo taken, this opens the arrow editor. Otherwise it requests the
				// camera permission or, if that is already granted, asks AddPoiManager to start
				// the capture, whose result returns through onActivityResult.
				if (isCameraClick) {
					// Restores a confirmed arrow: "ref" picks the drawable, and the two six-value
					// arrays are rebuilt into matrices by getMatrixFromSavedJSON. An unknown ref
					// leaves the resource id at 0.
					if (!arrowJson.equalsIgnoreCase("")) {
						try {
							JSONObject arrowJsonObj = new JSONObject(arrowJson);

							int arrowRessources = 0;
							String symbol = arrowJsonObj.getString("ref");
							switch (symbol) {
								case "Arrow-4":
									arrowRessources = R.drawable.arrow_img_4;
									break;
								case "Arrow-3":
									arrowRessources = R.drawable.arrow_img_3;
									break;
								case "Arrow-2":
									arrowRessources = R.drawable.arrow_img_2;
									break;
								case "Arrow-1":
									arrowRessources = R.drawable.arrow_img_1;
									break;
								case "Arrow0":
									arrowRessources = R.drawable.arrow_img_0;
									break;
								case "Arrow+1":
									arrowRessources = R.drawable.arrow_img_r1;
									break;
								case "Arrow+2":
									arrowRessources = R.drawable.arrow_img_r2;
									break;
								case "Arrow+3":
									arrowRessources = R.drawable.arrow_img_r3;
									break;
								case "Arrow+4":
									arrowRessources = R.drawable.arrow_img_r4;
									break;

							}
							lastArrowSelected = symbol;

							// getJSONArray throws if a key is missing. The catch below logs it,
							// and the visibility changes inside this try are skipped.
							JSONArray savedMatrix = arrowJsonObj.getJSONArray("transform");
							JSONArray savedPhantomMatrix = arrowJsonObj.getJSONArray("transformPhantom");

							// The image resource and both matrices are applied only when the arrow
							// transform has values.
							if (savedMatrix.length() > 0) {
								Matrix matrix = getMatrixFromSavedJSON(savedMatrix);
								arrow.getMatrix().set(matrix);
								arrow.setImageResource(arrowRessources);

								Matrix matrixPhantom = getMatrixFromSavedJSON(savedPhantomMatrix);
								arrowPhantom.getMatrix().set(matrixPhantom);
							}

							arrowToChoseLayout.setVisibility(View.VISIBLE);
							controlArrowLayout.setVisibility(View.VISIBLE);
							arrow.setVisibility(View.VISIBLE);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Swaps the note panel for the arrow editor whether or not an arrow was
					// restored.
					poiAddArrowLayout.setVisibility(View.VISIBLE);
					RelativePoiDialog.setVisibility(View.GONE);
					arcMenu.setVisibility(View.VISIBLE);
					arcMenuLayout.setVisibility(View.VISIBLE);
					controlArrowLayout.setVisibility(View.VISIBLE);
				} else {
					if (!checkCameraPermission())
						requestCameraPermission();
					else
						AddPoiManager.getInstance().dispatchTakePictureIntent(this);
				}

			break;

			case R.id.cancel_txt:
				dismiss();
				hideSoftKeyboard();
				Log.e("poi","cancel");
			break;

			case R.id.rotate_left_arrow:
				// Each tap turns both views 10 degrees counterclockwise, for example 0 to -10 to
				// -20, keeping them in step.
				arrow.setRotation(arrow.getRotation() - 10);
                arrowPhantom.setRotation(arrowPhantom.getRotation() - 10);
                Log.v("MHK_DEBUG", arrowPhantom.getMatrix().toString());
				break;

			case R.id.rotate_right_arrow:
				// Each tap turns both views 10 degrees clockwise, with the same step as the left
				// button.
				arrow.setRotation(arrow.getRotation() + 10);
                arrowPhantom.setRotation(arrowPhantom.getRotation() + 10);
                Log.v("MHK_DEBUG", arrowPhantom.getMatrix().toString());
                break;

			case R.id.cancel_arrow_img:
				// Empties the box, so the next arrow validation finds no children and stores an
				// empty arrowJson.
				arrowToChoseLayout.removeAllViews();
				break;

			case R.id.add_arrow_cancel_txt:
				// Leaves the editor without touching arrowJson, so a previously confirmed arrow is
				// kept.
				poiAddArrowLayout.setVisibility(View.GONE);
				RelativePoiDialog.setVisibility(View.VISIBLE);
				arcMenu.setVisibility(View.GONE);
				arcMenuLayout.setVisibility(View.GONE);
				arrowToChoseLayout.setVisibility(View.GONE);
				break;

			case R.id.add_arrow_validate_txt:

				// Closes the editor and records the current arrow into arrowJson.
				controlArrowLayout.setVisibility(View.GONE);
				poiAddArrowLayout.setVisibility(View.GONE);
				arcMenu.setVisibility(View.GONE);
				arcMenuLayout.setVisibility(View.GONE);
				RelativePoiDialog.setVisibility(View.VISIBLE);

				float[] matrixValues = new float[9];
				// getValues fills the array row by row: [0] scaleX, [1] skewX, [2] transX, [3]
				// skewY, [4] scaleY, [5] transY. The six picks give the a, b, c, d, tx, ty order
				// that getMatrixFromSavedJSON reads. For a 90 degree turn the values are 0, -1,
				// tx, 1, 0, ty, so a=0, b=1, c=-1, d=0.
				arrow.getMatrix().getValues(matrixValues);
				//0 1 2
				//3 4 5
				//6 7 8
				//0 3 1 4 2 5
				float arrow_a = matrixValues[0];
				float arrow_b = matrixValues[3];
				float arrow_c = matrixValues[1];
				float arrow_d = matrixValues[4];
				float arrow_tx = matrixValues[2];
				float arrow_ty = matrixValues[5];


				float[] phantomMatrixValues = new float[9];
				// The phantom matrix is split the same way, so both arrays share one layout.
				arrowPhantom.getMatrix().getValues(phantomMatrixValues);
				//0 1 2
				//3 4 5
				//6 7 8
				//0 3 1 4 2 5
				float phantom_arrow_a = phantomMatrixValues[0];
				float phantom_arrow_b = phantomMatrixValues[3];
				float phantom_arrow_c = phantomMatrixValues[1];
				float phantom_arrow_d = phantomMatrixValues[4];
				float phantom_arrow_tx = phantomMatrixValues[2];
				float phantom_arrow_ty = phantomMatrixValues[5];



				poiAddArrowLayout.setVisibility(View.GONE);
				arcMenu.setVisibility(View.GONE);
				arrowToChoseLayout.setVisibility(View.GONE);

				// The box size is saved as "size" and "height" next to the transforms.
				finalImgWidth = arrowToChoseLayout.getWidth();
				float finalImgHeight = arrowToChoseLayout.getHeight();

				Log.i("arrowToChoseLayout", "Width: " + arrowToChoseLayout.getWidth());
				Log.i("arrowToChoseLayout", "Height: " + arrowToChoseLayout.getHeight());


				Log.i("ArrowTranslation", " getTranslationX ==> " + arrow.getTranslationX());
				Log.i("ArrowTranslation", " getTranslationY ==> " + arrow.getTranslationY());
				Log.i("ArrowTranslation", " getScaleX  ==> " + arrow.getScaleX());
				Log.i("ArrowTranslation", " getScaleY ==> " + arrow.getScaleY());
				Log.i("ArrowTranslation", " getRotation ==> " + arrow.getRotation());

				// The separate view properties are kept as well, next to the matrices that combine
				// them.
				float arrowTranslationX = arrow.getTranslationX();
				float arrowTranslationY = arrow.getTranslationY();
				float arrowScaleX = arrow.getScaleX();
				float arrowScaleY = arrow.getScaleY();
				float arrowRotation = arrow.getRotation();

                float arrowPhantomTranslationX = arrowPhantom.getTranslationX();
                float arrowPhantomTranslationY = arrowPhantom.getTranslationY();
                float arrowPhantomScaleX = arrowPhantom.getScaleX();
                float arrowPhantomScaleY = arrowPhantom.getScaleY();
				float arrowPhantomPivotX = arrowPhantom.getPivotX();
				float arrowPhantomPivotY = arrowPhantom.getPivotY();
                float arrowPhantomRotation = arrowPhantom.getRotation();

                // The arrow string is stored in the field and later passed unchanged to
                // sendAddPoiCallaback. Reopening the photo parses it again, reading "ref",
                // "transform" and "transformPhantom". The arrow translation block holds five
                // values and the phantom block holds seven, because the phantom also records its
                // pivot. An empty box (no arrow picked, or removed) keeps none.
                arrowJson = arrowToChoseLayout.getChildCount() == 0 ? "" : String.format("{\"type\":\"arrow\",\"ref\":\"%s\",\"size\":%s,\"height\":%s,\"transform\":[%s,%s,%s,%s,%s,%s],\"transformPhantom\":[%s,%s,%s,%s,%s,%s],\"arrowTranslation\":[%s,%s,%s,%s,%s],\"arrowPhantomTranslation\":[%s,%s,%s,%s,%s,%s,%s]},",
                        lastArrowSelected, finalImgWidth, finalImgHeight, arrow_a, arrow_b, arrow_c, arrow_d, arrow_tx, arrow_ty, phantom_arrow_a, phantom_arrow_b, phantom_arrow_c, phantom_arrow_d, phantom_arrow_tx, phantom_arrow_ty, arrowTranslationX, arrowTranslationY, arrowScaleX, arrowScaleY, arrowRotation,
                        arrowPhantomTranslationX, arrowPhantomTranslationY, arrowPhantomScaleX, arrowPhantomScaleY, arrowPhantomPivotX, arrowPhantomPivotY, arrowPhantomRotation);

				break;

			case R.id.validate_txt:
				String useNotes = useNotesTxt.getText().toString();
				// Line breaks in the note become single spaces, so "a\nb" is sent as "a b".
				useNotes = useNotes.replaceAll("\\n"," ");
				// arrowJson is empty unless an arrow was confirmed in the editor.
				AddPoiManager.getInstance().sendAddPoiCallaback(useNotes, arrowJson);
				dismiss();
				hideSoftKeyboard();
				break;
			case R.id.vocal_img:
				// Shows the recording panel and blocks validation until the recording ends through
				// confirm, cancel, the alert's negative button or the 25 s stop.
				addPoiLayout.setVisibility(View.VISIBLE);
				validateBtn.setEnabled(false);
				// The runnable below captures the stored state as it was at tap time; the field
				// keeps it for the one run after the permission is granted.
				final boolean isVocalPermissionConfirmed = getVocalPermissionState(getActivity());
				this.isVocalPermissionConfirmed = isVocalPermissionConfirmed;
				if (!isVocalPermissionConfirmed) {
					// The alert is shown without waiting. Recording may start below while it is
					// still open, and disagreeing stops it through onDialogFragmentNegativeClick.
					showVocalPermissionAlert();
				}

				// Without the microphone permission, a request goes out and recording starts later
				// in onRequestPermissionsResult under code 5.
				if (!checkRecoredPermission())
					requestRecordPermission();
				else {
				if (startRecording) {
					recordStart();
					memoVocalHandler = new Handler();
					Runnable runnableOnAudio2 = new Runnable() {
						@Override
						public void run() {
							recordStop();
							addPoiLayout.setVisibility(View.GONE);
							validateBtn.setEnabled(true);

							if (isVocalPermissionConfirmed)
								voiceIcon.setImageResource(R.drawable.micro_img_saved);
						}
					};
					// Stops the recording after 25000 ms, that is 25 s, unless
					// cancelMemoVocalTimeout removes it first. The saved icon is set only when
					// consent was stored at tap time.
					memoVocalHandler.postDelayed(runnableOnAudio2, 25000);
				}
				}

				break;
			case R.id.add_audio_confirm_btn:
				// Both panel buttons end the recording the same way. The timeout is cancelled
				// first so it can't later stop a recording started after this one.
				cancelMemoVocalTimeout();
				recordStop();
				addPoiLayout.setVisibility(View.GONE);
				validateBtn.setEnabled(true);
				break;
			case R.id.add_audio_cancel_btn:
				cancelMemoVocalTimeout();
				recordStop();
				addPoiLayout.setVisibility(View.GONE);
				validateBtn.setEnabled(true);
				break;
		}
	}

	/** Cancels the 25 s stop of a recording that ends earlier. */
	private void cancelMemoVocalTimeout() {
		if (memoVocalHandler != null) {
			memoVocalHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Rebuilds an Android matrix from a saved six-value array in a, b, c, d, tx, ty order, putting
	 * c and b in the skew slots and 0, 0, 1 in the last row. Any failure, such as fewer than six
	 * entries, yields an identity matrix.
	 */
	private Matrix getMatrixFromSavedJSON(JSONArray savedJSON) {
		try {
			float[] savedMatrix = new float[9];
			float a, b, c, d, tx, ty;

			// saved order is a, b, c, d, tx, ty
			a = (float) savedJSON.getDouble(0);
			b = (float) savedJSON.getDouble(1);
			c = (float) savedJSON.getDouble(2);
			d = (float) savedJSON.getDouble(3);
			tx = (float) savedJSON.getDouble(4);
			ty = (float) savedJSON.getDouble(5);

			// For example, [0, 1, -1, 0, 5, 7] becomes rows [0, -1, 5], [1, 0, 7], [0, 0, 1], the
			// 90 degree turn written by the validate branch.
			savedMatrix[0] = a;
			savedMatrix[1] = c;
			savedMatrix[2] = tx;
			savedMatrix[3] = b;
			savedMatrix[4] = d;
			savedMatrix[5] = ty;
			savedMatrix[6] = 0;
			savedMatrix[7] = 0;
			savedMatrix[8] = 1;


			Matrix result = new Matrix();
			result.setValues(savedMatrix);

			return result;
		} catch (Exception e) {

		}

		return new Matrix();
	}

	private boolean checkCameraPermission() {
		int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	private boolean checkRecoredPermission() {
		int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	private void requestCameraPermission() {
		// Code 4 is matched in onRequestPermissionsResult to start the capture.
		requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
	}
	private void requestRecordPermission() {
		// Code 5 is matched in onRequestPermissionsResult to start recording.
		requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 5);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 4: {
				// Only a single granted result continues. A denial does nothing, so the user has
				// to tap again.
				if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					AddPoiManager.getInstance().dispatchTakePictureIntent(this);
				}
				break;
			}

			case 5: {
			// Mirrors the recording start in onClick, but its runnable reads the
			// isVocalPermissionConfirmed field set by the tap that asked for the permission.
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (startRecording) {
					recordStart();
					memoVocalHandler = new Handler();
					Runnable runnableOnAudio2 = new Runnable() {
						@Override
						public void run() {
							recordStop();
							addPoiLayout.setVisibility(View.GONE);
							validateBtn.setEnabled(true);

							if (isVocalPermissionConfirmed)
								voiceIcon.setImageResource(R.drawable.micro_img_saved);
						}
					};
					memoVocalHandler.postDelayed(runnableOnAudio2, 25000);
				}
			}
		}

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_IMAGE_CAPTURE) {
			try {
				if (resultCode == Activity.RESULT_OK) {

					BitmapFactory.Options options = new BitmapFactory.Options();
					// An inSampleSize of 2 halves each dimension, so a 4000 x 3000 photo decodes
					// as 2000 x 1500, a quarter of the pixels.
					options.inSampleSize = 2;
					Bitmap bitmapTemp = null;
					Bitmap bitmapDecoded = null;
					Matrix m = new Matrix();

					//try to get bitmap
					try {
						// The capture is read from temp.jpg at the root of external storage; a
						// failed decode leaves bitmapDecoded null.
						bitmapDecoded = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/temp.jpg", options);

					} catch (Exception e) {
					}

					// rotate the picture according to its EXIF orientation
					try {
						//check current orientation
						ExifInterface exif = new ExifInterface(
								Environment.getExternalStorageDirectory().toString() + "/temp.jpg");
						// The orientation defaults to 1, the upright value, when the tag is
						// missing, which leads to no rotation.
						int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

						int rotate = 0;

						if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
							rotate = 90;
						}
						else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
							rotate = 180;
						}
						else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
							rotate = 270;
						}

						// The decoded bitmap is redrawn turned by the EXIF angle, so a photo
						// tagged ROTATE_90 is turned 90 degrees; the unrotated copy is then
						// recycled.
						if (rotate > 0) {
							m.postRotate(rotate);

							Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapDecoded, 0, 0, bitmapDecoded.getWidth(),
									bitmapDecoded.getHeight(), m, true);
							bitmapDecoded.recycle();
							bitmapTemp = rotatedBitmap;
						} else {
							// bitmapTemp is assigned only inside this try, so it stays null if the
							// EXIF data can't be read.
							bitmapTemp = bitmapDecoded;
						}
					} catch (IOException e) {
					}

					if (bitmapTemp != null) {

						//display image and save it
						camImageView.setImageBitmap(bitmapTemp);
						// From now on, cam_img opens the arrow editor instead of the camera.
						isCameraClick = true;
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
						Date now = new Date();

						currentImageId = sdf.format(now);
						imgName = currentImageId + ".jpg";
						// The same bitmap is saved to the POI folder and shown both as the
						// thumbnail and behind the arrow in the editor.
						isImageSaved = AddPoiManager.getInstance().saveImage(bitmapTemp, pathHackPoiFolder);
						if (!isImageSaved) {
							//Toast if image not saved to external directory
							Toast toast = Toast.makeText(getActivity(), "cannot save image to external directory", Toast.LENGTH_LONG);
							toast.show();
						}

						poiAddedImg.setImageBitmap(bitmapTemp);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	private void setupVisualizer() {
		Paint paint = new Paint();
		paint.setStrokeWidth(5f);
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);

		// A bar graph renderer with the gray 5 px paint draws the FFT bytes that startRecording
		// passes to the view.
		BarGraphRenderer barChartRender = new BarGraphRenderer(2, paint, false);
		visualizerView.addRenderer(barChartRender);
	}

	private void releaseVisualizer() {
		// After this the field is null, which the FFT callback checks before drawing.
		visualizerView.release();
		visualizerView = null;
	}

	/**
	 * Starts the thread and clears the flag, so onClick and the permission result won't start a
	 * second recording.
	 */
	private void recordStart(){
		startRecording();
		startRecording = false;
	}

	private void recordStop(){
		stopRecording();
		startRecording = true;
	}

	private void startRecording() {
		// Each callback posts its UI work through runOnUiThread. The FFT and success callbacks
		// ignore any exception thrown while posting.
		recordingThread = new AudioRecordingThread(fileName,
				new AudioRecordingHandler() {
					@Override
					public void onFftDataCapture(final byte[] bytes) {
						try {
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									if (visualizerView != null) {
										visualizerView.updateVisualizerFFT(bytes);
									}
								}
							});
						} catch (Exception e) {
						}

					}

					@Override
					public void onRecordSuccess() {
						try {
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									// The saved icon appears only when voice consent is stored.
									if (getVocalPermissionState(getActivity()))
										voiceIcon.setImageResource(R.drawable.micro_img_saved);
								}
							});
						}
						catch (Exception e) {
						}
					}

					@Override
					public void onRecordingError() {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								// On this error the recording is stopped, which resets the flag,
								// and a centered long toast is shown; the save error below does
								// the same.
								recordStop();
								Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.recording_error), Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						});
					}

					@Override
					public void onRecordSaveError() {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								recordStop();
								Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.save_record_error), Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						});
					}
				});

		recordingThread.start();
	}

	private void stopRecording() {
		if (recordingThread != null) {
			// Nulling the reference makes a repeated call do nothing, so recordStop can run from
			// several places in turn.
			recordingThread.stopRecording();
			recordingThread = null;
		}
	}

	@Override
	public void onDialogFragmentPositiveClick() {
					// OK on the consent alert stores consent through the background task.
					saveVocalPermissionState(true, getActivity());
	}

	@Override
	public void onDialogFragmentNeutralClick() {}

	@Override
	public void onDialogFragmentNegativeClick() {
					// Disagreeing ends any recording in progress, just as the cancel button does.
					cancelMemoVocalTimeout();
					recordStop();
					addPoiLayout.setVisibility(View.GONE);
					validateBtn.setEnabled(true);
	}

	@Override
	public void onDialogFragmentCancelled() {}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 // Only moves are handled. Returning true also consumes the down and up events, which
		 // keeps the move events of the gesture coming.
		 switch (event.getAction() & MotionEvent.ACTION_MASK) {

		            case MotionEvent.ACTION_MOVE:
		                int pointerCount = event.getPointerCount();

		                switch (pointerCount) {
		                    // One finger drags and two fingers pinch; three or more are ignored,
		                    // and rotation comes only from the buttons.
		                    case 1:
		                        moveArrowWith(event);
		                        break;
		                    case 2:
		                        scaleArrowWith(event);
		                        break;
		                }
						Log.v("MHK_DBG", arrowPhantom.getMatrix().toString());
		                break;
		        }
		return true;
	}

	    private void moveArrowWith(MotionEvent event) {

			// Uses the latest historical sample batched in this event; an event with no history is
			// skipped.
			int historicalEventCount = event.getHistorySize();
			if (historicalEventCount < 1)
				return;

			// For example, a last sample at x=100 and a current x of 112 give deltaX=12, which
			// moves both views 12 px right.
			float deltaX = event.getX() - event.getHistoricalX(historicalEventCount - 1) ;
			float deltaY = event.getY() - event.getHistoricalY(historicalEventCount - 1);

			// The finger delta and the translations are both in pixels, so the arrow follows the
			// finger.
			arrow.setTranslationX(arrow.getTranslationX() + deltaX);
			arrow.setTranslationY(arrow.getTranslationY() + deltaY);

			arrowPhantom.setTranslationX(arrowPhantom.getTranslationX() + deltaX);
			arrowPhantom.setTranslationY(arrowPhantom.getTranslationY() + deltaY);
	    }

		private void scaleArrowWith(MotionEvent event) {

			int historicalEventCount = event.getHistorySize();

			if (historicalEventCount < 1)
				return;

			// Compares the finger spacing at the last historical sample with the spacing now.
			int currentEventIndex = historicalEventCount - 1;

			List<Float> firstFinger	= Arrays.asList(event.getHistoricalX(0, currentEventIndex),event.getHistoricalY(0, currentEventIndex));
			List<Float> secondFinger	= Arrays.asList(event.getHistoricalX(1, currentEventIndex),event.getHistoricalY(1, currentEventIndex));
			List<Float> firstFingerNow  = Arrays.asList(event.getX(0),event.getY(0));
			List<Float> secondFingerNow = Arrays.asList(event.getX(1),event.getY(1));
			//spacing in finger events init position
			float beforeLenght = spacing(firstFinger, secondFinger);

			//spacing in finger events final position
			float afterLenght = spacing(firstFingerNow, secondFingerNow);

			// A ratio of the two spacings: fingers 200 px apart, then 220 px apart, give 1.1, so a
			// view at scale 1.5 goes to 1.65. Both axes and both views use the same factor.
			float scale = afterLenght / beforeLenght;

			arrow.setScaleX(arrow.getScaleX() * scale);
			arrow.setScaleY(arrow.getScaleY() * scale);

			arrowPhantom.setScaleX(arrowPhantom.getScaleX() * scale);
			arrowPhantom.setScaleY(arrowPhantom.getScaleY() * scale);
		}

			/**
			 * Euclidean distance between two [x, y] pairs; for example, (0,0) and (3,4) give 5.
			 */
			private float spacing(List<Float> firstFinger,List<Float> secondFingerFinger) {
				float x = firstFinger.get(0) - secondFingerFinger.get(0);
				float y = firstFinger.get(1) - secondFingerFinger.get(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			/**
			 * Sets point to the average of the first two pointers; for example, (100,50) and
			 * (200,150) give (150,100).
			 */
			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

			/**
			 * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, so it lies in
			 * -180 to 180. Pointer 0 at (110,100) and pointer 1 at (100,90) give 45.
			 */
			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}



		/**
		 * persist vocal permission state
		 * @param permissionState boolean
		 */
		public void saveVocalPermissionState(boolean permissionState, Context context) {
			// Updates the cache at once, while the write to storage runs in an AsyncTask.
			isVocalPermissionAlertShown = permissionState;
			new AsyncTaskVocalPermissionStatePersister(context).execute(isVocalPermissionAlertShown);
		}

		/**
		 * Permit to return vocal permission state
		 * @return the stored vocal permission state
		 */
		public boolean getVocalPermissionState(Context context) {
			// Reads the stored value through EditorTrackListHelper on each call and refreshes the
			// cache with it.
			isVocalPermissionAlertShown = EditorTrackListHelper.getVocalPermissionState(context);
			return isVocalPermissionAlertShown;
		}

	private void showVocalPermissionAlert() {
		// The message has OK and disagree buttons. Once the listener is attached, OK leads to
		// onDialogFragmentPositiveClick and disagree to onDialogFragmentNegativeClick.
		vocalPermissionDialogFragment = AlertDialogFragment.newInstance(null, getResources().getString(R.string.vocal_permission_alert_msg),
				getResources().getString(R.string.ok), getResources().getString(R.string.button_cgu_disagree), null, -1, false, false, false, false);
		vocalPermissionDialogFragment.showDialog(getActivity());
		if (vocalPermissionDialogFragment != null) {
			vocalPermissionDialogFragment.addListener(this);
		}
	}

	/**
	 * AsyncTask to persist vocal permission state
	 */
	public class AsyncTaskVocalPermissionStatePersister extends	AsyncTask<Boolean, Void, Void> {

		/**
		 * Held only for the write and cleared in finally.
		 */
		private Context context;

		public AsyncTaskVocalPermissionStatePersister(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(Boolean... arg0) {
			try {
				// Runs off the main thread, and any exception from the write is ignored.
				EditorTrackListHelper.saveVocalPermissionState(arg0[0], context);
			}
			catch (Exception e) {}
			finally {
				context = null;
			}

			return null;
		}
	}

		/**
		 * Hide soft keyboard
		 */
		public void hideSoftKeyboard() {

				// Acts only when a view holds focus, since the window token comes from that view.
				if (getActivity().getCurrentFocus() != null) {
						InputMethodManager inputManager = (InputMethodManager) getActivity()
										.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(getActivity()
										.getCurrentFocus().getWindowToken(), 0);
				}
		}

		/**
		 * Show soft keyboard
		 */
		public void showSoftKeyboard(View view) {
				// The view is focused first so the input method has a target.
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
								.getSystemService(Activity.INPUT_METHOD_SERVICE);
				view.requestFocus();
				inputMethodManager.showSoftInput(view, 0);
		}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Adds the dialog through a plain transaction. If the commit throws IllegalStateException,
		// as it does after the activity's state is saved, the error is logged and the dialog is
		// not shown.
		try{
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			ft.commit();
		}
		catch (IllegalStateException e) {
			Log.d("ABSDIALOGFRAG", "Exception", e);
		}
	}
}
