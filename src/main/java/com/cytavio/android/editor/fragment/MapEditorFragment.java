/*
 * Hosts a map screen that records a new hiking trace or edits an existing one, together with its
 * points of interest, using a hike folder in pathFolder that holds small text files, a trace.gpx
 * and one subfolder per POI. Loading runs as two background RxJava jobs started from onMapReady:
 * one parses the GPX into correctWayPoints and draws it, the other scans the POI subfolders and
 * adds one marker each, registered in AddPoiManager under the folder name. Location callbacks from
 * TraceRecorderManager then move the user marker. While recording, they either append fixes to a
 * new trace or collect a detour that drawFinalPath merges back into the existing trace. POI
 * actions (note text, an arrow picture whose transform is saved as JSON, deletion) act on the
 * marker chosen last through its info window, and the popup menu saves, shares or discards the
 * session.
 */
package com.cytavio.android.editor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytavio.android.R;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.capricorn.ArcMenu;
import com.cytavio.android.download.GPX.GpxParser;
import com.cytavio.android.download.GPX.TrkPt;
import com.cytavio.android.editor.EditorTrackListActivity;
import com.cytavio.android.editor.callbacks.AddPoiCallbacks;
import com.cytavio.android.editor.delegate.TraceRecorder;
import com.cytavio.android.editor.delegate.TraceRecorderManager;
import com.cytavio.android.editor.helper.EditorTrackListHelper;
import com.cytavio.android.editor.manager.AddPoiManager;
import com.cytavio.android.editor.manager.EditorManager;
import com.cytavio.android.editor.model.LatLong;
import com.cytavio.android.editor.model.RxPoiModel;
import com.google.maps.android.PolyUtil;
import com.cytavio.android.utils.AlertDialogFragment;
import com.cytavio.android.utils.AlertDialogFragmentCallback;
import com.cytavio.android.utils.GPSTracker;
import com.dallevex.sdknavigation.navigation.utils.MpGeneralScreenHelper;
import com.dallevex.sdknavigation.navigation.utils.MpGpsLocationHelper;
import com.cytavio.android.utils.KeyboardHelper;
import com.dallevex.sdknavigation.navigation.utils.MpPixelUtil;
import com.cytavio.android.utils.SosUtils;
import com.cytavio.android.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting activity must implement OnFragmentInteractionListener, and several calls also cast
 * that listener or getActivity() to Activity or EditorTrackListActivity. The fragment registers
 * itself as the AddPoiManager callback between onResume and onPause, and as the
 * TraceRecorderManager listener once a recorder service is started. The POI and location callbacks
 * below depend on those registrations.
 */
public class MapEditorFragment extends Fragment implements View.OnClickListener, AddPoiCallbacks,
        View.OnTouchListener, AlertDialogFragmentCallback, GoogleMap.OnMapLoadedCallback,
        OnMapReadyCallback, TraceRecorderManager.EditorTrakingServiceListener, GoogleMap.OnInfoWindowClickListener {

    private static final String TAG = MapEditorFragment.class.getSimpleName();
    /**
     * Value of the EditorType file that marks a trace being created from scratch; any other
     * non-null value starts the editing recorder instead.
     */
    private final static String S_NEW = "new";
    TelephonyManager Tel;
    long minTime = 1000;
    long minDistance = 2;
    Double doubleSavedLatitude;
    Double doubleSavedLongitude;
    private Context mContext;
    private FrameLayout arrowToChoseLayout;
    private OnFragmentInteractionListener mListener;
    private GoogleMap mGoogleMap;
    private SupportMapFragment mapFragment;
    private ImageView mRecord;
    private ImageView mAddPoi;
    private ImageView rotateLeftArrow;
    private ImageView rotateRightArrow;
    private ImageView cancelArrowImg;
    private Button btnOpenPopup;
    private TextView mSignalText;
    private TextView mSignalAccurencyText;
    private TextView savePoiArrow;
    private TextView cancelPoiArrow;
    private ArcMenu arcMenu;
    private RelativeLayout controlArrowLayout;
    private RelativeLayout waitingView;
    private WebView charteWebView;
    private LinearLayout closeButton;
    private RelativeLayout charteView;
    private LinearLayout saveLayout;
    private LinearLayout discardLayout;
    private LinearLayout displayChartLayout;
    private LinearLayout shareLayout;
    private LinearLayout settingsLayout;
    /**
     * Set by the SOS lock button; while true, the share and SOS actions use savedLatitude and
     * savedLongitude instead of a fresh GPS reading.
     */
    private boolean isLocationSaved = false;
    private double savedLatitude = -1;
    private double savedLongitude = -1;
    // sos and save positions
    private Boolean isButtonSosToolbarClicked = Boolean.valueOf(false);
    private TextView sosCallBtn;
    private TextView sosLockBtn;
    private TextView sosShareBtn;
    private TextView gpsLatitude;
    private TextView gpsLongitude;
    private ImageView sosIndicator;
    private TextView sosIndicatorTitle;
    private ImageView sosButton;
    private RelativeLayout sosWebViewContainer;
    private LinearLayout closeSosBurron;
    /**
     * Created once in onCreateView and reused for every note edit; pausing or tapping the overlay
     * dismisses it rather than recreating it.
     */
    private Dialog mDialogEditTextPoi;
    // Updates texts
    private TextView mDureeText;
    private TextView mDistanceText;
    private TextView mDeniveleeText;
    private TextView mNpPntText;
    private TextView mNbPoiText;
    private TextView mNextPoiDistanceText;
    private ImageView arrow, arrowPhantom;
    private ImageView poiAddedImg;
    private RelativeLayout poiAddArrowLayout;
    private TextView savePoiNewAddedText;
    private TextView cancelPoiNewAddedText;
    private RelativeLayout poiNewAddedLayout;
    private EditText poiNewAddedText;
    private LinearLayout editPoiViewLayout;
    private LinearLayout cancelPoiLayout;
    private LinearLayout editPoiTextLayout;
    private LinearLayout editPoiPictureLayout;
    private LinearLayout deletePoiLayout;
    // touch
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    // Remember some things for zooming
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float d = 0f;
    private float newRot = 0f;
    private float[] lastEvent = null;
    /**
     * Only one user-position marker is kept, because every caller removes the previous one through
     * removeUserLocation before setUserLocation adds the next.
     */
    private Marker userPositionMarker;
    /**
     * Number shown in mNbPoiText: incremented for each POI loaded or saved and decremented by the
     * delete action.
     */
    private int totalPoiNbr = 0;
    /**
     * Folder name of the POI chosen last through its info window, or of the POI just saved. It is
     * the key into AddPoiManager's marker map and the subfolder name under pathFolder used by the
     * edit, arrow and delete actions.
     */
    private String lastPoiIdSelected = "";
    /**
     * Cleared only by the discard confirmation; while false, saveModifications skips writing the
     * hike location and the GPX.
     */
    private boolean saveChanges = true;
    /**
     * Flipped with XOR wherever it changes rather than set, so each start or stop must run against
     * the opposite state.
     */
    private boolean isRecording = false;
    /**
     * Runs updateTimerThread once a minute while recording; stopping the recording and onDestroy
     * remove the pending run.
     */
    private Handler customHandler = new Handler();
    private long timeInMilliseconds = 0L;
    /**
     * Duration read from the HikeDuration file, in milliseconds; updatedTime is this plus the time
     * elapsed since startTime.
     */
    private long savedTimeInMilliseconds = 0L;
    private long startTime = 0L;
    private long updatedTime = 0L;
    /**
     * Trace length in whole metres: each float segment distance is added to this int and the sum
     * is truncated at every step, so 10 plus 3.7 gives 13.
     */
    private int totalDistance = 0;
    /**
     * Sum of positive altitude differences between consecutive points only. Descents are ignored,
     * so altitudes 100, 105, 102, 110 give 5 + 8 = 13.
     */
    private double totalDenivele = 0.0d;
    private int nbTotalPoints = 0;
    private PolylineOptions correctLineOptions = new PolylineOptions();
    private PolylineOptions updatedLineOptions = new PolylineOptions();
    private PolylineOptions finalLineOptions = new PolylineOptions();
    /**
     * Merged trace built by drawFinalPath from the before part, the detour and the after part;
     * initAllPath copies it into correctWayPoints and then clears it.
     */
    private ArrayList<LatLong> finalWayPoints = new ArrayList<LatLong>();
    /**
     * Current trace points: loaded from trace.gpx, appended to while recording a new trace,
     * replaced by the merged trace after an edit, and written back by savePath. Appends and the
     * GPX write both synchronize on this list, because the write can run on an io thread.
     */
    private ArrayList<LatLong> correctWayPoints = new ArrayList<LatLong>();
    /**
     * Detour points of an edit: the trace point where the user left the trace, each later fix, and
     * trace points matched through onUpdateEditorProgress.
     */
    private ArrayList<LatLong> updatedPoints = new ArrayList<LatLong>();
    private Polyline correctLine;
    private Polyline updateLine;
    private Polyline finalWayLine;
    private List<File> allPoiFiles = new ArrayList<File>();
    /**
     * Minimum distance setting shown in the settings dialog; -1 until the dialog reads it, and
     * kept between 2 and 50 when saved.
     */
    private int minDistanceGPX = -1;
    private NumberFormat formatter = new DecimalFormat("#0");
    /**
     * False until the first recorded fix of an edit marks where the user leaves the trace. It is
     * cleared again when the detour is merged or the recording is stopped.
     */
    private boolean isNearstPositionAdded = false;
    private List<MarkerOptions> arrowsList = new ArrayList<MarkerOptions>();
    /**
     * Each drawn polyline is kept by id so the clear methods can remove it from the map; the
     * matching list supplies the ids to look up.
     */
    private Map<String, Polyline> mHashMap = new HashMap<String, Polyline>();
    private Map<String, Polyline> mHashMapCorrectWay = new HashMap<String, Polyline>();
    private Map<String, Polyline> mHashMapfinalWay = new HashMap<String, Polyline>();
    private List<Polyline> updateLines = new ArrayList<Polyline>();
    private List<Polyline> correctWayLines = new ArrayList<Polyline>();
    private List<Polyline> finalWayLines = new ArrayList<Polyline>();
    /**
     * Trace points up to the point where the user left the trace (plus that point), and the trace
     * tail from where they rejoined it; drawFinalPath joins them around updatedPoints.
     */
    private ArrayList<LatLong> listPointsBeforeNearstPoint = new ArrayList<LatLong>();
    private ArrayList<LatLong> listPointsAfterNearstPoint = new ArrayList<LatLong>();
    private ArrayList<LatLong> listPointsWhenUpdateTrace = new ArrayList<LatLong>();
    private PolylineOptions listPointsFinalWayPointsLineOptions = new PolylineOptions();
    private List<LatLong> finalPathPoints = new ArrayList<LatLong>();
    /**
     * Set once the merged trace replaces correctWayPoints, which stops onUpdateEditorProgress from
     * merging again; the first recorded fix of the next detour sets it back to false.
     */
    private boolean isFinalPathDraw = false;
    private boolean startEditPath = false;
    /**
     * Index in correctWayPoints of the point where the detour starts. It is -1 until set, and also
     * -1 when indexOf does not find the point.
     */
    private int indexNearstPoint = -1;
    /**
     * Index in correctWayPoints of the trace point nearest the latest progress update; a rejoin is
     * only taken while it is not before indexNearstPoint.
     */
    private int indexAfterReturnToPath = 0;
    /**
     * Hike folder: holds HikeName, EditorType, HikeDuration, trace.gpx, the hike's latitude,
     * longitude, altitude and timestamp files, and one subfolder per POI.
     */
    private String pathFolder;
    /**
     * Latest fix from onEditorLocationChanged. It stays null until the first fix, and adding or
     * saving a POI does nothing while it is null.
     */
    private LatLong lastLocation;
    /**
     * Zoom limits applied to the map; every camera move in this class zooms to maxZoom.
     */
    private float minZoom = 10;
    private float maxZoom = 18;
    /**
     * Counts fixes appended to a new trace, for the checkpoint saves; savePath resets it.
     */
    private int mCounterLocation = 0;
    private PopupWindow popupMapMenu;
    private View touchWrapper;
    /**
     * Position used for the distance-to-last-POI text. It is set to the last POI loaded from disk,
     * or to the fix at which a POI was saved.
     */
    private LatLong lastPoiLocation;
    private String mapName;
    /**
     * Reference string of the chosen arrow picture, from Arrow-4 to Arrow+4. It is written into
     * the arrow JSON and mapped back to a drawable when the POI is edited.
     */
    private String lastArrowSelected;
    /**
     * Folder made by the add-POI button and filled by savePoiAndAddMarker when the dialog reports
     * back; the coordinates and timestamp below are kept for that step and for the cancel path.
     */
    private String lastPoiPath;
    private double lastPoiLatitude;
    private double lastPoiLongitude;
    private String lastPoiTimeStamp;
    private double lastPoiAltitude;
    private TextView mapNameTextView;
    /**
     * Folder names of POIs saved during this session; the discard confirmation deletes exactly
     * these folders.
     */
    private List<String> addedPoisListKeys;
    private AlertDialogFragment confirmDiscardDialogFragment;
    /**
     * Size of the arrow area stored with an arrow. It is zero until an arrow is saved or loaded,
     * in which case the area's current size is used.
     */
    private float finalImgWidth;
    private float finalImgHeight;
    private float globalX;
    private float globalY;
    private float scaleX;
    private float scaleY;
    private float skewX;
    private float skewY;
    private float leftAngle;
    private float rightAngle;
    private String trackType;
    private float resp0, resp1, resp2;
    /**
     * Arc menu icons in position order. Position i selects the arrow reference and picture given
     * by the switch in initArcMenu, so reordering this array changes which arrow each icon saves.
     */
    private static final int[] ITEM_DRAWABLES = {
            R.drawable.arrow_btn_4,
            R.drawable.arrow_btn_3,
            R.drawable.arrow_btn_2,
            R.drawable.arrow_btn_1,
            R.drawable.arrow_btn_0,
            R.drawable.arrow_btn_r1,
            R.drawable.arrow_btn_r2,
            R.drawable.arrow_btn_r3,
            R.drawable.arrow_btn_r4};

    /**
     * Returns a view of list from fromIndex up to toIndex after clamping both to the list bounds,
     * or an empty list when the range is empty or outside the list. With 10 elements, (3, 20)
     * gives indices 3 to 9 and (-1, 5) gives 0 to 4, while (10, 12) or (4, 4) give an empty list.
     * The result is backed by list, so callers copy it before list changes.
     */
    public static List<LatLong> safeSubList(ArrayList<LatLong> list, int fromIndex, int toIndex) {
        int size = list.size();
        if (fromIndex >= size || toIndex <= 0 || fromIndex >= toIndex) {
            return Collections.emptyList();
        }
        // A negative fromIndex, such as the -1 that indexOf returns for a missing point, is raised
        // to 0.
        fromIndex = Math.max(0, fromIndex);
        toIndex = Math.min(size, toIndex);
        return list.subList(fromIndex, toIndex);
    }

    /**
     * Keeps the context and requires it to implement OnFragmentInteractionListener; otherwise
     * attachment fails with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // A saved state takes priority over the arguments, so the hike folder survives recreation;
        // onSaveInstanceState writes it under the same pathHike key. With neither present,
        // pathFolder stays null.
        if (savedInstanceState != null || args != null) {
            pathFolder = savedInstanceState != null ? savedInstanceState.getString("pathHike") : args.getString("pathHike");
        }
        // The hike name and editor type are read from files in the hike folder before the views
        // are built, because the editor type decides below which recorder service to start.
        mapName = AddPoiManager.getInstance().readSavedFileContent(pathFolder, "HikeName");
        trackType = AddPoiManager.getInstance().readSavedFileContent(pathFolder, "EditorType");
        View view = inflater.inflate(R.layout.fragment_map_editor, container, false);
        touchWrapper = view.findViewById(R.id.touch_wrapper);
        touchWrapper.setOnClickListener(this);
        touchWrapper.setVisibility(View.GONE);
        mDureeText = (TextView) view.findViewById(R.id.duree_text);
        mDistanceText = (TextView) view.findViewById(R.id.distance_text);
        mDeniveleeText = (TextView) view.findViewById(R.id.denivle_text);
        mNpPntText = (TextView) view.findViewById(R.id.bn_point_text);
        mRecord = (ImageView) view.findViewById(R.id.map_btn);
        mRecord.setOnClickListener(this);
        // Recording and adding POIs stay disabled until onEditorLocationChanged reports a fix with
        // accuracy under 40 m.
        mRecord.setEnabled(false);
        mSignalText = (TextView) view.findViewById(R.id.signal_text);
        mSignalAccurencyText = (TextView) view.findViewById(R.id.signal_text_percentage);

        mNbPoiText = (TextView) view.findViewById(R.id.nb_poi_text);
        mNextPoiDistanceText = (TextView) view.findViewById(R.id.distance_poi_text);

        mAddPoi = (ImageView) view.findViewById(R.id.add_poi_btn);
        mAddPoi.setOnClickListener(this);
        mAddPoi.setEnabled(false);
        waitingView = (RelativeLayout) view.findViewById(R.id.waiting_view);
        btnOpenPopup = (Button) view.findViewById(R.id.menu);
        btnOpenPopup.setOnClickListener(this);
        charteWebView = (WebView) view.findViewById(R.id.web_charte);
        closeButton = (LinearLayout) view.findViewById(R.id.close_button);
        charteView = (RelativeLayout) view.findViewById(R.id.charte_view);
        closeButton.setOnClickListener(this);
        charteWebView.loadUrl("file:///android_asset/charte.html");
        // Below API 21, a warning dialog is shown when the screen opens.
        if (Build.VERSION.SDK_INT < 21) {
            initMessageEditor();
        }
        iniMapPopupWindow();
        initEditPoiView(view);
        initAddArrowPoiView(view);
        initDialogEditTextPoi();
        // A new trace starts the creating recorder at once. An existing trace starts the editing
        // recorder only after its GPX is loaded, in getObserverPath's onComplete.
        if (trackType != null && trackType.equalsIgnoreCase(S_NEW)) {
            initCreatorTraceRecord();
        }
        arcMenu = (ArcMenu) view.findViewById(R.id.arc_menu_2);
        initArcMenu(arcMenu, ITEM_DRAWABLES);
        controlArrowLayout = (RelativeLayout) view.findViewById(R.id.control_arrow_layout);
        rotateLeftArrow = (ImageView) view.findViewById(R.id.rotate_left_arrow);
        rotateLeftArrow.setOnClickListener(this);
        rotateRightArrow = (ImageView) view.findViewById(R.id.rotate_right_arrow);
        rotateRightArrow.setOnClickListener(this);
        cancelArrowImg = (ImageView) view.findViewById(R.id.cancel_arrow_img);
        cancelArrowImg.setOnClickListener(this);
        addedPoisListKeys = new ArrayList<String>();
        initSosWebViewLayout(view);
        Log.e(TAG, "onCreateView " + this.updatedTime);
        // Must run after mDureeText is found, since it writes the loaded duration into it.
        initDuration();
        // Installs the back-key handling that closes overlays before the activity handles back.
        onBackPressed(view);
        Log.e(TAG, "onCreateView " + this.updatedTime);
        Log.e(TAG, "onCreateView " + pathFolder);
        // The two arrow views are created in code and reused for every arrow edit; the arc menu
        // and the edit-picture action reset or restore their transforms and add them to
        // arrowToChoseLayout.
        arrow = new ImageView(getActivity());
        arrowPhantom = new ImageView(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the map fragment here; onResume then asks it for the map, which arrives in
        // onMapReady.
        createMapFragmentIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpMapIfNeeded();
        // Registers the POI dialog callback and the discard dialog listener again after each
        // onPause removed them.
        AddPoiManager.getInstance().setAddPoiCallback(this);
        if (this.confirmDiscardDialogFragment != null) {
            this.confirmDiscardDialogFragment.addListener(this);
        }
        if (getActivity() != null) {
            MhikesApplication.getInstance().trackScreenView(getActivity().getResources().getString(R.string.analytics_screen_creer_un_parcours));
        }
        // Only checks whether the GPS provider is enabled, and shows the helper's prompt when it
        // is not; it does not wait for the user's answer.
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps_enabled) {
            MpGpsLocationHelper.buildAlertMessageNoGps(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registrations made in onResume so dialog results do not reach a paused
        // fragment.
        AddPoiManager.getInstance().setAddPoiCallback(null);
        if (this.confirmDiscardDialogFragment != null) {
            this.confirmDiscardDialogFragment.removeListener();
            if (this.confirmDiscardDialogFragment.isVisible()) {
                this.confirmDiscardDialogFragment.dismiss();
            }
        }
        // Overlays opened from an info window are closed so none are left showing on return.
        if (editPoiViewLayout.getVisibility() == View.VISIBLE) {
            editPoiViewLayout.setVisibility(View.GONE);
            touchWrapper.setVisibility(View.GONE);
        }

        // The dialog always exists after onCreateView, so every pause dismisses it and hides the
        // tap-catching overlay.
        if(mDialogEditTextPoi != null){
            touchWrapper.setVisibility(View.GONE);
            mDialogEditTextPoi.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (popupMapMenu != null) {
            popupMapMenu.dismiss();
            touchWrapper.setVisibility(View.GONE);
        }
        // Stops the editing and general recorder services and removes the listener before the
        // context is cleared, because these calls take mContext.
        stopEditorTraceRecord();
        mContext = null;
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // Removing the pending timer run keeps it from updating the view after destruction.
        customHandler.removeCallbacks(updateTimerThread);
        if (addedPoisListKeys != null) {
            addedPoisListKeys.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Back closes the first open overlay in this order: edit-POI panel, charter, SOS panel. Each
     * close consumes the key. With none open, the listener returns false so the activity handles
     * back. The view must be focusable and focused to receive key events at all.
     */
    private void onBackPressed(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (editPoiViewLayout.getVisibility() == View.VISIBLE) {
                            editPoiViewLayout.setVisibility(View.GONE);
                            return true;
                        } else if (charteView.getVisibility() == View.VISIBLE) {
                            charteView.setVisibility(View.GONE);
                            return true;
                        } else if (sosWebViewContainer.getVisibility() == View.VISIBLE) {
                            sosWebViewContainer.setVisibility(View.GONE);
                            return true;
                        }

                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the untitled note-editing dialog once and binds its validate and cancel buttons to
     * this fragment's onClick.
     */
    private void initDialogEditTextPoi() {

        mDialogEditTextPoi = new Dialog(mContext);
        mDialogEditTextPoi.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogEditTextPoi.setContentView(R.layout.custom_edit_text_poi);
        initAddNewTextPoiView(mDialogEditTextPoi);
    }


    private void initMessageEditor() {
        new MaterialDialog.Builder(getActivity())
                .title(getActivity().getResources().getString(R.string.title_alert))
                .content(getActivity().getResources().getString(R.string.editor_alert))
                .positiveText(R.string.exitDialogueOk)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Runs its setup only for the first map delivered. The order is map settings and listeners,
     * then the background trace load, then the background POI load, then the camera on the current
     * GPS position.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        if (mGoogleMap == null) {
            mGoogleMap = map;
            initSettingMap();
            initViewMap();
            getAllPoi();
            setMapLocation();
        }
    }

    /**
     * Centres on the device position only when GPSTracker can provide one; the moveCamera call
     * right after the animation sets the final view at maxZoom.
     */
    private void setMapLocation() {
        GPSTracker gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            Log.i("gpsTracker", "===> done");
            LatLng latLng = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
            CameraPosition currentPlace = new CameraPosition.Builder(mGoogleMap.getCameraPosition()).target(latLng).build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, maxZoom)
            );
        }
    }

    /**
     * Loads POIs on an io thread, switches to the main thread, and splits the list into one
     * emission per POI so getObserverPoi adds each marker on the main thread.
     */
    private void getAllPoi() {
        getObservablePoi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<RxPoiModel>, ObservableSource<RxPoiModel>>() {
                    @Override
                    public ObservableSource<RxPoiModel> apply(List<RxPoiModel> rxPoiModels) throws Exception {
                        return Observable.fromIterable(rxPoiModels);
                    }
                })
                .subscribeWith(getObserverPoi());
    }

    /**
     * Deferred so that the folder scan runs on the io thread at subscription time. It first clears
     * the manager's markers and makes sure the hike folder has its own location files. It then
     * keeps each POI subfolder that has latitude, longitude, altitude and timestamp files, and
     * deletes any subfolder missing one. The list is emitted once as a single item, and
     * lastPoiLocation and totalPoiNbr are updated from this thread.
     */
    Observable<List<RxPoiModel>> getObservablePoi() {
        return Observable.defer(new Callable<ObservableSource<? extends List<RxPoiModel>>>() {
            @Override
            public ObservableSource<? extends List<RxPoiModel>> call() throws Exception {
                List<RxPoiModel> listPois = new ArrayList<RxPoiModel>();
                AddPoiManager.getInstance().clearAllAddedMarkers();
                createLocationFolder(lastLocation, pathFolder);
                List<File> files = EditorTrackListHelper.getOnlyDirectoryFile(pathFolder);
                for (File file : files) {
                    String fileName = file.getName();
                    RxPoiModel rxPoiModel = new RxPoiModel();
                    rxPoiModel.setFileName(fileName);
                    String poiFolder = String.format("%s/%s", pathFolder, fileName);
                    String longitudeFileName = String.format("%s%s", "longitude", ".txt");
                    File lonFile = new File(poiFolder, longitudeFileName);
                    String latitudeFileName = String.format("%s%s", "latitude", ".txt");
                    File latFile = new File(poiFolder, latitudeFileName);
                    String altitudeFileName = String.format("%s%s", "altitude", ".txt");
                    File altFile = new File(poiFolder, altitudeFileName);
                    String poiFileName = String.format("%s%s", "timestamp", ".txt");
                    File timestampFile = new File(poiFolder, poiFileName);
                    if (lonFile.exists() && latFile.exists() && altFile.exists() && timestampFile.exists()) {
                        String lonStr = AddPoiManager.getInstance().readSavedFileContent(poiFolder, "longitude");
                        String latStr = AddPoiManager.getInstance().readSavedFileContent(poiFolder, "latitude");
                        Double longitude = Double.parseDouble(lonStr);
                        Double latitude = Double.parseDouble(latStr);
                        String text = AddPoiManager.getInstance().readSavedFileContent(poiFolder, "note");
                        String infoDisplay = "  ";
                        String infoContent = "  ";
                        // A note under 40 characters becomes the marker title. A longer note goes
                        // to the snippet and the title stays two spaces, so a 50-character note
                        // shows only as the info window description. An empty note also keeps the
                        // two-space title.
                        if (text.length() < 40) {
                            infoDisplay = text;
                        } else {
                            infoContent = text;
                        }
                        if (text.equals("")) {
                            infoDisplay = "  ";
                        }
                        // Z-index 10 keeps POIs above the user marker (8), the trace lines (5 and
                        // 6) and the direction arrows (4).
                        MarkerOptions markerOption = new MarkerOptions()
                                .position(new LatLng(latitude, longitude))
                                .zIndex(10f)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.cancel_menu))
                                .flat(true)
                                .title(infoDisplay)
                                .snippet(infoContent)
                                .anchor(0.5f, 0.5f)
                                .draggable(true);
                        rxPoiModel.setMarkerOptions(markerOption);
                        lastPoiLocation = new LatLong(latitude, longitude, 0.0f);
                        totalPoiNbr = totalPoiNbr + 1;
                        listPois.add(rxPoiModel);
                    } else {
                        EditorTrackListHelper.removePoiHikeFolder(poiFolder);
                    }
                }
                return Observable.fromArray(listPois);
            }
        });
    }

    /**
     * Adds each POI marker on the main thread, tags it with its folder name and registers it in
     * AddPoiManager under that name; info-window clicks and the edit and delete actions find the
     * folder again through this tag. On completion it hides the waiting view and shows the POI
     * count. An error is only logged and leaves the waiting view visible.
     */
    private DisposableObserver<RxPoiModel> getObserverPoi() {
        return new DisposableObserver<RxPoiModel>() {

            @Override
            public void onNext(RxPoiModel rxPoiModel) {
                Marker marker = mGoogleMap.addMarker(rxPoiModel.getMarkerOptions());
                marker.setTag(rxPoiModel.getFileName());
                AddPoiManager.getInstance().addMarkerObject(rxPoiModel.getFileName(), marker);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observer", "onError");
            }

            @Override
            public void onComplete() {
                waitingView.setVisibility(View.GONE);
                mNbPoiText.setText(Integer.toString(totalPoiNbr));
            }
        };

    }


    private void initViewMap() {
        getObservablePath()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserverPath());
    }

    /**
     * Parses pathFolder/trace.gpx at subscription time, collecting points and adding to the point
     * count, the whole-metre distance and the climb fields. A missing file throws from the
     * FileInputStream constructor and reaches the observer's onError. A parse IOException is
     * logged instead; the points read so far are still emitted, but they are not passed to
     * EditorManager.
     */
    Observable<List<LatLong>> getObservablePath() {
        return Observable.defer(new Callable<ObservableSource<? extends List<LatLong>>>() {
            @Override
            public ObservableSource<? extends List<LatLong>> call() throws Exception {
                List<LatLong> pathPoints = new ArrayList<LatLong>();
                File mFile = null;
                mFile = new File(pathFolder + "/trace.gpx");
                Log.e(TAG, " getObservablePath ==> " + mFile.getAbsolutePath());

                FileInputStream fis = new FileInputStream(mFile);
                GpxParser parser = new GpxParser(fis);
                LatLong lastPoint = null;
                TrkPt rPoint = null;
                try {
                    while ((rPoint = parser.nextTrkPt()) != null) {
                        // The third LatLong value holds the point's orientation from the GPX.
                        LatLong myPoint = new LatLong(rPoint.getLat(), rPoint.getLon(), rPoint.getmOrientation());
                        pathPoints.add(myPoint);
                        nbTotalPoints++;
                        if (lastPoint != null) {
                            // The float segment distance is added to the int field and truncated
                            // at each step.
                            totalDistance += Utils.distanceTo(Utils.toLatLng(lastPoint), Utils.toLatLng(myPoint));
                            double deltaAltitude = myPoint.getAltitude() - lastPoint.getAltitude();
                            if (deltaAltitude > 0) {
                                totalDenivele += deltaAltitude;
                            }
                        }
                        lastPoint = myPoint;
                    }
                    Log.e("getObservableService", "getObservablePath===>");
                    EditorManager.getInstance().setmTracePathPoints(pathPoints);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    fis.close();
                }

                return Observable.fromArray(pathPoints);

            }
        });
    }

    /**
     * Replaces correctWayPoints with the parsed points and draws them. onComplete fills the stats
     * texts while attached and, for an existing trace, starts the editing recorder once the trace
     * it is matched against is loaded.
     */
    private Observer<List<LatLong>> getObserverPath() {
        return new Observer<List<LatLong>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<LatLong> lstFiles) {
                Log.e("ObservablePath", " onNext ====>" + lstFiles.size());
                correctWayPoints.clear();
                correctWayPoints.addAll(lstFiles);
                drawAllPath();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ObservablePath", " onError ====>" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.e("ObservablePath", " onComplete ");
                // mListener is null after onDetach, so a load that finishes after detach updates
                // no text.
                if (mListener != null) {
                    mDistanceText.setText(totalDistance + " m");
                    mDeniveleeText.setText(formatter.format(totalDenivele));
                    mNpPntText.setText(Integer.toString(nbTotalPoints));

                }

                if (trackType != null && !trackType.equals(S_NEW)) {
                    initEditorTraceRecorder();
                }
            }
        };
    }


    /**
     * The two start methods differ only in the mode string passed to the recorder service, and
     * both register this fragment as the listener first.
     */
    private void initEditorTraceRecorder() {
        TraceRecorderManager.getInstance().addEditorTrakingListener(this);
        TraceRecorderManager.getInstance().startTrackingEditorService(getActivity(), "editorTraceRecorder");

    }

    private void initCreatorTraceRecord() {
        TraceRecorderManager.getInstance().addEditorTrakingListener(this);
        TraceRecorderManager.getInstance().startTrackingEditorService(getActivity(), "createTraceRecorder");
    }

    private void stopEditorTraceRecord() {
        TraceRecorderManager.getInstance().stopEditorService(mContext);
        TraceRecorderManager.getInstance().stopService(mContext);
        TraceRecorderManager.getInstance().removeEditorListener();
        TraceRecorderManager.destroy();
    }

    /**
     * Reads HikeDuration as minutes, keeps only its digits and converts the result to
     * milliseconds: 45 min gives 45 × 60000 = 2700000. Because dots are stripped too, 1.5 reads as
     * 15. An empty, missing or unparsable value falls back to 0. The duration text is set from the
     * result at once.
     */
    private void initDuration() {
        // get Hike duration saved
        String duration = AddPoiManager.getInstance().readSavedFileContent(pathFolder, "HikeDuration");
        try {
            savedTimeInMilliseconds = (Integer.parseInt(duration.replaceAll("[^0-9]", ""))) * 60000;
        } catch (Exception e) {
            savedTimeInMilliseconds = 0;
        }

        updatedTime = savedTimeInMilliseconds;
        setTimeFromTimestamp(updatedTime);
    }

    /**
     * The custom info window and its click handler make tapping a POI's window open the edit
     * panel. Zoom is held between 10 and 18, and the built-in location button and compass are
     * turned off.
     */
    private void initSettingMap() {
        mGoogleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        mGoogleMap.setOnInfoWindowClickListener(this);
        mGoogleMap.setMaxZoomPreference(maxZoom);
        mGoogleMap.setMinZoomPreference(minZoom);
        UiSettings uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        mGoogleMap.setOnMapLoadedCallback(this);
    }

    /**
     * Builds the popup menu once, with the save, discard, share, chart and settings entries wired
     * to onClick; the map-name row only closes the popup.
     */
    private void iniMapPopupWindow() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getActivity().getBaseContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_editor_map_menu, null);
        popupMapMenu = new PopupWindow(
                popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        displayChartLayout = (LinearLayout) popupView.findViewById(R.id.menu_chart);
        displayChartLayout.setOnClickListener(this);

        saveLayout = (LinearLayout) popupView.findViewById(R.id.menu_save);
        saveLayout.setOnClickListener(this);

        discardLayout = (LinearLayout) popupView.findViewById(R.id.menu_discard);
        discardLayout.setOnClickListener(this);

        shareLayout = (LinearLayout) popupView.findViewById(R.id.menu_save_share);
        shareLayout.setOnClickListener(this);

        settingsLayout = (LinearLayout) popupView.findViewById(R.id.menu_settings);
        settingsLayout.setOnClickListener(this);

        mapNameTextView = (TextView) popupView.findViewById(R.id.map_name);
        mapNameTextView.setOnClickListener(this);
        mapNameTextView.setText(mapName);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the hike folder under the key onCreateView reads back. The map name is stored
        // too, but onCreateView reads it again from the HikeName file.
        outState.putString("pathHike", pathFolder);
        outState.putString("mapEditorName", mapName);
        super.onSaveInstanceState(outState);

    }

    /**
     * Shows a duration as hours and minutes: 5400000 ms is 5400 s, or 90 min, and gives " 1:30",
     * with the hour padded to two characters.
     */
    private void setTimeFromTimestamp(long timeStampMillis) {
        int timeStampInSec = (int) (timeStampMillis / 1000);
        int minutes = timeStampInSec / 60;
        int seconds = timeStampInSec % 60;
        int hour = minutes / 60;
        minutes = minutes % 60;
        mDureeText.setText(String.format("%2d:%02d", hour, minutes));
    }

    /**
     * Asks before stopping a recording. Confirming resets the record icon, cancels the pending
     * timer run, flips isRecording back and removes the detour lines and points collected so far.
     * A merged trace that was already drawn stays.
     */
    private void showMessagePauseRecordEditor() {

        new MaterialDialog.Builder(getActivity())
                .title(getActivity().getResources().getString(R.string.title_alert))
                .content(getActivity().getResources().getString(R.string.editor_pause_record))
                .positiveText(R.string.exitDialogueOk)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mRecord.setBackgroundResource(R.drawable.btn_record);
                        customHandler.removeCallbacks(updateTimerThread);
                        isRecording ^= true;
                        clearUpdatePathWhenClickStop();
                        dialog.dismiss();
                    }
                }).negativeText(R.string.exitDialogueNo)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Recomputes the shown duration from the loaded duration plus the time since startTime, then
     * reposts itself one minute later. The first run is posted one minute after recording starts,
     * so the text changes once per minute. uptimeMillis does not count time spent in deep sleep.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = savedTimeInMilliseconds + timeInMilliseconds;
            Log.i(TAG, "updateTimerThread:  updatedTime: " + updatedTime + " timeInMilliseconds = " + timeInMilliseconds);
            setTimeFromTimestamp(updatedTime);

            customHandler.postDelayed(this, 60000);
        }

    };

    /**
     * One click handler for every clickable view in this fragment, dispatched on view id; the soft
     * keyboard is hidden first on every click.
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        KeyboardHelper.hideSoftKeyboard(v);
        switch (viewId) {
            case R.id.close_button:
                charteView.setVisibility(View.GONE);
                break;

            // Toggling the menu also closes the SOS panel. The transparent touch wrapper is shown
            // with the popup, so a tap outside it closes the popup through the touch_wrapper case.
            case R.id.menu:
                if (sosWebViewContainer.getVisibility() == View.VISIBLE) {
                    sosWebViewContainer.setVisibility(View.GONE);
                }
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                } else {

                    // Places the popup's left edge 120 dp left of the button's horizontal centre
                    // and 5 px below it.
                    int xPos = -MpGeneralScreenHelper.convertToPx(120, getActivity());
                    popupMapMenu.showAsDropDown(btnOpenPopup, xPos + btnOpenPopup.getWidth() / 2, 5);
                    touchWrapper.setVisibility(View.VISIBLE);
                }
                break;
            // Save stops the editing service and returns to the trace list, then writes the files.
            case R.id.menu_save:
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                }
                if (mListener != null) {
                    // The listener is the host activity, so it is cast to Activity for the service
                    // call.
                    TraceRecorderManager.getInstance().stopEditorService((Activity) mListener);
                    mListener.openEditorList();
                }
                TraceRecorderManager.getInstance().removeListener();
                saveModifications();
                break;
            case R.id.menu_chart:
                charteView.setVisibility(View.VISIBLE);
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                }
                break;

            case R.id.menu_settings:
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                }
                showSettingsEditorDialog();
                break;

            // Save-and-share stops the service the same way, opens the share screen for this hike
            // folder and then saves.
            case R.id.menu_save_share:
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                }
                TraceRecorderManager.getInstance().stopEditorService(getActivity());
                TraceRecorderManager.getInstance().removeListener();

                if (mListener != null) {
                    mListener.displayShareRouteFragment(pathFolder);
                }
                saveModifications();
                break;

            // Discard asks first, and only the positive answer, handled in
            // onDialogFragmentPositiveClick, deletes anything. The dialog fragment is kept so
            // onResume and onPause can attach and detach its listener.
            case R.id.menu_discard:
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                }


                confirmDiscardDialogFragment = AlertDialogFragment.newInstance(
                        getActivity().getResources().getString(R.string.warning),
                        getActivity().getResources().getString(R.string.editor_confirm_discard),
                        getResources().getString(R.string.confirm), getResources().getString(R.string.Cancel),
                        null, -1, false, false, false, false);
                confirmDiscardDialogFragment.addListener(this);
                confirmDiscardDialogFragment.showDialog(getActivity());
                break;

            // A click while recording asks for confirmation before stopping. A click while idle
            // starts the animated icon, stamps startTime and schedules the first timer update one
            // minute later.
            case R.id.map_btn:
                if (isRecording) {
                    Log.e(TAG, " isRecording true ==> " + isRecording);
                    showMessagePauseRecordEditor();
                } else {
                    Log.e(TAG, " isRecording false ===> " + isRecording);
                    mRecord.setBackgroundResource(R.drawable.recording_animation);
                    AnimationDrawable frameAnimation = (AnimationDrawable) mRecord.getBackground();
                    frameAnimation.start();
                    startTime = SystemClock.uptimeMillis();
                    customHandler.postDelayed(updateTimerThread, 60000);
                    isRecording ^= true;
                }
                break;
            // Both arrow views turn together, 10 degrees per click, so the phantom keeps the same
            // rotation as the visible arrow.
            case R.id.rotate_left_arrow:
                arrow.setRotation(arrow.getRotation() - 10);
                arrowPhantom.setRotation(arrowPhantom.getRotation() - 10);
                break;

            case R.id.rotate_right_arrow:
                arrow.setRotation(arrow.getRotation() + 10);
                arrowPhantom.setRotation(arrowPhantom.getRotation() + 10);
                break;

            // With no arrow view in the area, the selected POI's saved arrow file is deleted;
            // otherwise the state of both arrows is written as JSON into that POI's arrow file.
            case R.id.add_arrow_validate_txt:
                if (isNoArrowToSave()) {
                    String poiFolder = EditorTrackListHelper.createNewPoiFolder(pathFolder, lastPoiIdSelected);
                    AddPoiManager.getInstance().deleteFile(poiFolder, "arrow");
                } else {
                    // Matrix.getValues fills 9 floats in row-major order, and the six affine
                    // entries are picked out by their named indices.
                    float[] values = new float[9];
                    arrow.getMatrix().getValues(values);
                    float arrowScaleX = values[Matrix.MSCALE_X];
                    float arrowSkewY = values[Matrix.MSKEW_Y];
                    float arrowSkewX = values[Matrix.MSKEW_X];
                    float arrowScaleY = values[Matrix.MSCALE_Y];
                    float arrowTransX = values[Matrix.MTRANS_X];
                    float arrowTransY = values[Matrix.MTRANS_Y];

                    float[] valuesPhantom = new float[9];
                    arrowPhantom.getMatrix().getValues(valuesPhantom);

                    float arrowPhantomScaleX = valuesPhantom[Matrix.MSCALE_X];
                    float arrowPhantomSkewY = valuesPhantom[Matrix.MSKEW_Y];
                    float arrowPhantomSkexX = valuesPhantom[Matrix.MSKEW_X];
                    float arrowPhantomScaleY = valuesPhantom[Matrix.MSCALE_Y];
                    float arrowPhantomTransX = valuesPhantom[Matrix.MTRANS_X];
                    float arrowPhantomTransY = valuesPhantom[Matrix.MTRANS_Y];


                    // View properties are saved separately from the matrix, because the
                    // edit-picture action restores the arrows from them.
                    float arrowTranslationX = arrow.getTranslationX();
                    float arrowTranslationY = arrow.getTranslationY();
                    float arrowModifiedScaleX = arrow.getScaleX();
                    float arrowModifiedScaleY = arrow.getScaleY();
                    float arrowModifiedRotation = arrow.getRotation();

                    float arrowPhantomtranslationX = arrowPhantom.getTranslationX();
                    float arrowPhantomtranslationY = arrowPhantom.getTranslationY();
                    float arrowPhantomModifiedScaleX = arrowPhantom.getScaleX();
                    float arrowPhantomModifiedScaleY = arrowPhantom.getScaleY();
                    float arrowPhantomPivotX = arrowPhantom.getPivotX();
                    float arrowPhantomPivotY = arrowPhantom.getPivotY();
                    float arrowPhantomModifiedRotation = arrowPhantom.getRotation();

                    // A size saved earlier or loaded with the POI is kept; otherwise the area's
                    // current size is used.
                    if (finalImgWidth == 0) {
                        finalImgWidth = arrowToChoseLayout.getWidth();
                    }
                    if (finalImgHeight == 0) {
                        finalImgHeight = arrowToChoseLayout.getHeight();
                    }
                    // Field order matters. The transform arrays hold scaleX, skewY, skewX, scaleY,
                    // transX, transY, which getMatrixFromSavedJSON reads back in that order.
                    // arrowPhantomTranslation holds translationX, translationY, scaleX, scaleY,
                    // pivotX, pivotY and rotation, which the edit-picture case reads back by
                    // index. Floats are formatted with %s, so numbers use Java's float text, such
                    // as 1.0.
                    String poiContent = String.format("{\"type\":\"arrow\",\"ref\":\"%s\",\"size\":%s,\"height\":%s,\"transform\":[%s,%s,%s,%s,%s,%s],\"transformPhantom\":[%s,%s,%s,%s,%s,%s],\"arrowTranslation\":[%s,%s,%s,%s,%s],\"arrowPhantomTranslation\":[%s,%s,%s,%s,%s,%s,%s]}",
                            lastArrowSelected,
                            finalImgWidth,
                            finalImgHeight,
                            arrowScaleX,
                            arrowSkewY,
                            arrowSkewX,
                            arrowScaleY,
                            arrowTransX,
                            arrowTransY,
                            arrowPhantomScaleX,
                            arrowPhantomSkewY,
                            arrowPhantomSkexX,
                            arrowPhantomScaleY,
                            arrowPhantomTransX,
                            arrowPhantomTransY,
                            arrowTranslationX,
                            arrowTranslationY,
                            arrowModifiedScaleX,
                            arrowModifiedScaleY,
                            arrowModifiedRotation,
                            arrowPhantomtranslationX,
                            arrowPhantomtranslationY,
                            arrowPhantomModifiedScaleX,
                            arrowPhantomModifiedScaleY,
                            arrowPhantomPivotX,
                            arrowPhantomPivotY,
                            arrowPhantomModifiedRotation);
                    // The arrow file goes into the selected POI's folder, named by
                    // lastPoiIdSelected.
                    String poiFolder = EditorTrackListHelper.createNewPoiFolder(pathFolder, lastPoiIdSelected);
                    AddPoiManager.getInstance().saveFile(poiFolder, "arrow", poiContent);
                    Log.i("savedJsonArrow", "add_arrow_validate_txt  : " + poiContent);
                }
                poiAddArrowLayout.setVisibility(View.GONE);
                arcMenu.setVisibility(View.GONE);
                arrowToChoseLayout.setVisibility(View.GONE);
                break;
            case R.id.add_arrow_cancel_txt:
                poiAddArrowLayout.setVisibility(View.GONE);
                touchWrapper.setVisibility(View.GONE);
                arcMenu.setVisibility(View.GONE);
                arrowToChoseLayout.setVisibility(View.GONE);
                break;

            case R.id.edit_poi_menu_cancel:
                editPoiViewLayout.setVisibility(View.GONE);
                arcMenu.setVisibility(View.GONE);
                touchWrapper.setVisibility(View.GONE);
                break;
            // Opens the note dialog filled with the selected marker's current title, with the
            // cursor at its end. A long note is kept in the snippet, so the field then starts with
            // the two-space title. If the marker lookup fails, the error is logged and the field
            // starts empty.
            case R.id.edit_poi_menu_edit_text:
                if (mListener != null) {
                    mListener.showSoftKeyboard(poiNewAddedText);
                }
                editPoiViewLayout.setVisibility(View.GONE);
                arcMenu.setVisibility(View.GONE);
                // The wrapper shown with the dialog catches taps outside it and closes it through
                // the touch_wrapper case.
                mDialogEditTextPoi.show();
                touchWrapper.setVisibility(View.VISIBLE);

                String text = "";
                Marker markerText;
                try {
                    Map<String, Marker> markersAdded = AddPoiManager.getInstance().getAllAddedMarkers();
                    if (markersAdded != null && markersAdded.size() > 0) {
                        markerText = AddPoiManager.getInstance().getAllAddedMarkers().get(lastPoiIdSelected);
                        text = markerText.getTitle();
                        Log.e("edit_poi_menu_edit_text", " " + text);
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
                poiNewAddedText.setGravity(Gravity.TOP);
                poiNewAddedText.setText(text);
                if (text != null && !text.isEmpty()) {
                    poiNewAddedText.setSelection(text.length());
                }
                break;
            // Saving the note rewrites the note file and replaces the marker so the new title and
            // snippet show.
            case R.id.add_new_text_validate_txt:
                if(mDialogEditTextPoi != null){
                    mDialogEditTextPoi.dismiss();
                }
                touchWrapper.setVisibility(View.GONE);
                arcMenu.setVisibility(View.GONE);
                editPoiTextAndAddMarker(poiNewAddedText.getText().toString());
                if (mListener != null) {
                    mListener.hideSoftKeyboard();
                }
                break;

            case R.id.add_new_text_cancel_txt:
                if(mDialogEditTextPoi != null){
                    mDialogEditTextPoi.dismiss();
                }
                touchWrapper.setVisibility(View.GONE);
                arcMenu.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.hideSoftKeyboard();
                }
                break;

            // A tap on the transparent wrapper closes whichever of the edit panel, the note dialog
            // and the popup menu is open.
            case R.id.touch_wrapper:
                if (editPoiViewLayout.getVisibility() == View.VISIBLE) {
                    editPoiViewLayout.setVisibility(View.GONE);
                    touchWrapper.setVisibility(View.GONE);
                }
                if(mDialogEditTextPoi != null){
                    touchWrapper.setVisibility(View.GONE);
                    mDialogEditTextPoi.dismiss();
                }

                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                }
                break;

            case R.id.map_name:
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                }
                break;

            // Needs a fix. It creates a POI_<lat>_<lon> folder from the current fix (for example
            // POI_45.1_5.7) and hands it to the activity's add-POI dialog. The POI files are
            // written only when the dialog reports back through poiEditorAdded, and a cancel goes
            // to addPoiDialogFragmentCancelled.
            case R.id.add_poi_btn:
                if (lastLocation != null) {
                    double lat = lastLocation.getLatitude();
                    double lon = lastLocation.getLongitude();
                    double altitude = lastLocation.getAltitude();

                    lastPoiLatitude = lat;
                    lastPoiLongitude = lon;
                    lastPoiAltitude = altitude;
                    Date currentTimeStamp = new Date();
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    lastPoiTimeStamp = sdfDate.format(currentTimeStamp);
                    String foldername = String.format("POI_%s_%s", lastPoiLatitude, lastPoiLongitude);
                    lastPoiPath = EditorTrackListHelper.createNewPoiFolder(pathFolder, foldername);
                    // Display "Add POI" dialog fragment
                    ((EditorTrackListActivity) getActivity()).displayAddPoiDialog(lastPoiPath);

                }
                break;

            // Restores the selected POI's saved arrow into the arrow area so it can be adjusted,
            // then shows the arrow panel and arc menu whether or not an arrow file exists.
            case R.id.edit_poi_menu_edit_picture:
                String poiFolder = EditorTrackListHelper.createNewPoiFolder(pathFolder, lastPoiIdSelected);
                String arrowFileName = String.format("%s%s", "arrow", ".txt");
                File arrowFile = new File(poiFolder, arrowFileName);
                if (arrowFile.exists()) {
                    String content = AddPoiManager.getInstance().readSavedFileContent(poiFolder, "arrow");
                    Log.i("savedJsonArrow", "Edit Poi   : " + content);
                    JSONObject obj;
                    try {
                        obj = new JSONObject(content);
                        String ref = obj.getString("ref");
                        int photoId = 0;
                        // Maps the saved reference back to the same pictures initArcMenu uses; an
                        // unknown reference leaves photoId at 0.
                        switch (ref) {
                            case "Arrow-4":
                                photoId = R.drawable.arrow_img_4;
                                break;
                            case "Arrow-3":
                                photoId = R.drawable.arrow_img_3;
                                break;
                            case "Arrow-2":
                                photoId = R.drawable.arrow_img_2;
                                break;
                            case "Arrow-1":
                                photoId = R.drawable.arrow_img_1;
                                break;
                            case "Arrow0":
                                photoId = R.drawable.arrow_img_0;
                                break;
                            case "Arrow+1":
                                photoId = R.drawable.arrow_img_r1;
                                break;
                            case "Arrow+2":
                                photoId = R.drawable.arrow_img_r2;
                                break;
                            case "Arrow+3":
                                photoId = R.drawable.arrow_img_r3;
                                break;
                            case "Arrow+4":
                                photoId = R.drawable.arrow_img_r4;
                                break;
                        }
                        // The saved area size is applied again to the arrow area and the POI
                        // picture before the arrows are rebuilt.
                        double width = obj.getDouble("size");
                        double height = obj.getDouble("height");

                        finalImgWidth = (float) width;
                        finalImgHeight = (float) height;
                        arrowToChoseLayout.getLayoutParams().width = (int) finalImgWidth;
                        arrowToChoseLayout.getLayoutParams().height = (int) finalImgHeight;

                        arrowToChoseLayout.requestLayout();

                        poiAddedImg.getLayoutParams().width = (int) finalImgWidth;
                        poiAddedImg.getLayoutParams().height = (int) finalImgHeight;
                        poiAddedImg.requestLayout();

                        // Old arrow views are removed before the two reused views are added back
                        // below.
                        arrowToChoseLayout.removeAllViews();
                        Log.i("EditPoi", "onClick: " + finalImgWidth);
                        JSONArray arrowtranslation = obj.getJSONArray("arrowTranslation");
                        float arrowtranslationX = (float) arrowtranslation.getDouble(0);
                        float arrowtranslationY = (float) arrowtranslation.getDouble(1);
                        float arrowModifiedScaleX = (float) arrowtranslation.getDouble(2);
                        float arrowModifiedScaleY = (float) arrowtranslation.getDouble(3);
                        float arrowModifiedRotation = (float) arrowtranslation.getDouble(4);

                        // Elements 4 and 5 are read into variables with swapped names and then
                        // passed swapped again, so element 4 still goes to setPivotX and element 5
                        // to setPivotY, matching the write order. Element 6 is the phantom's
                        // rotation.
                        JSONArray arrowPhantomtranslation = obj.getJSONArray("arrowPhantomTranslation");
                        float arrowPhantomtranslationX = (float) arrowPhantomtranslation.getDouble(0);
                        float arrowPhantomtranslationY = (float) arrowPhantomtranslation.getDouble(1);
                        float arrowPhantomScaleX = (float) arrowPhantomtranslation.getDouble(2);
                        float arrowPhantomScaleY = (float) arrowPhantomtranslation.getDouble(3);
                        float arrowPhantomPivotY = (float) arrowPhantomtranslation.getDouble(4);
                        float arrowPhantomPivotX = (float) arrowPhantomtranslation.getDouble(5);
                        float arrowModifiedTranslation = (float) arrowPhantomtranslation.getDouble(6);

                        // Both arrows are laid out as a square with the saved width as its side.
                        arrow.setLayoutParams(new ViewGroup.LayoutParams((int) finalImgWidth, (int) finalImgWidth));
                        arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        arrow.setTranslationX(arrowtranslationX);
                        arrow.setTranslationY(arrowtranslationY);
                        arrow.setScaleX(arrowModifiedScaleX);
                        arrow.setScaleY(arrowModifiedScaleY);
                        arrow.setRotation(arrowModifiedRotation);

                        arrowPhantom.setLayoutParams(new ViewGroup.LayoutParams((int) finalImgWidth, (int) finalImgWidth));
                        arrowPhantom.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        arrowPhantom.setTranslationX(arrowPhantomtranslationX);
                        arrowPhantom.setTranslationY(arrowPhantomtranslationY);
                        arrowPhantom.setRotation(arrowModifiedTranslation);
                        arrowPhantom.setScaleX(arrowPhantomScaleX);
                        arrowPhantom.setScaleY(arrowPhantomScaleY);
                        arrowPhantom.setPivotX(arrowPhantomPivotY);
                        arrowPhantom.setPivotY(arrowPhantomPivotX);

                        lastArrowSelected = ref;
                        JSONArray transform = obj.getJSONArray("transform");
                        JSONArray transformPhantom = obj.getJSONArray("transformPhantom");
                        // The six saved matrix values are copied into each view's matrix object,
                        // and the picture is set only when the transform array has entries.
                        if (transform.length() > 0) {
                            arrow.getMatrix().set(getMatrixFromSavedJSON(transform));
                            arrow.setImageResource(photoId);
                            arrowPhantom.getMatrix().set(getMatrixFromSavedJSON(transformPhantom));
                        }
                        arrowToChoseLayout.setVisibility(View.VISIBLE);
                        controlArrowLayout.setVisibility(View.VISIBLE);
                        arrow.setVisibility(View.VISIBLE);
                        // The phantom is added before the arrow, so the frame layout draws the
                        // arrow on top.
                        arrowToChoseLayout.addView(arrowPhantom);
                        arrowToChoseLayout.addView(arrow);

                        arrow.setVisibility(View.VISIBLE);
                        arrow.requestLayout();
                        controlArrowLayout.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                editPoiViewLayout.setVisibility(View.GONE);
                poiAddArrowLayout.setVisibility(View.VISIBLE);
                touchWrapper.setVisibility(View.GONE);
                arrowToChoseLayout.setVisibility(View.VISIBLE);
                controlArrowLayout.setVisibility(View.VISIBLE);
                arcMenu.setVisibility(View.VISIBLE);
                leftAngle = 0;
                rightAngle = 0;
                break;

            // Deletes the selected POI's marker, manager entry, session key and folder, then
            // lowers the shown count.
            case R.id.edit_poi_menu_delete_poi:
                editPoiViewLayout.setVisibility(View.GONE);
                touchWrapper.setVisibility(View.GONE);
                arcMenu.setVisibility(View.GONE);
                deletePoiAndRemoveMarker();
                totalPoiNbr = totalPoiNbr - 1;
                mNbPoiText.setText(Integer.toString(totalPoiNbr));
                break;

            case R.id.cancel_arrow_img:
                arrowToChoseLayout.removeAllViews();
                break;

            // Lock stores the current GPS reading; unlock goes back to live readings.
            case R.id.btn_lock_position:
                if (isLocationSaved) {
                    sosLockBtn.setText(getString(R.string.sos_lock_position));
                    isLocationSaved = false;
                } else {
                    // getGPS returns an array whose first two entries are read as latitude and
                    // longitude; the SOS case also reads index 3 as accuracy.
                    double[] gpsInfos = MpGpsLocationHelper.getGPS(getActivity());
                    savedLatitude = gpsInfos[0];
                    savedLongitude = gpsInfos[1];
                    sosLockBtn.setText(getString(R.string.sos_unlock_position));
                    isLocationSaved = true;
                }
                break;
            case R.id.btn_share_position:
                double[] gpsInfos;
                double latitudeValue;
                double longitudeValue;

                if (!isLocationSaved) {
                    gpsInfos = MpGpsLocationHelper.getGPS(getActivity());
                    latitudeValue = gpsInfos[0];
                    longitudeValue = gpsInfos[1];
                } else {
                    latitudeValue = savedLatitude;
                    longitudeValue = savedLongitude;
                }
                // The link gives the position as latitude,longitude.
                String geoUri = "http://maps.google.com/maps?q=loc:" + latitudeValue + "," + longitudeValue;

                SosUtils.sendSosMessage(getActivity(), geoUri);


                break;
            case R.id.btn_call:
                SosUtils.callSosNumber(getActivity());
                break;

            // Shows the SOS panel with the position. Accuracy and its indicator are refreshed only
            // for a live reading, not a locked one, and the popup is dismissed even when it is not
            // showing.
            case R.id.sos_button:
                this.popupMapMenu.dismiss();
                touchWrapper.setVisibility(View.GONE);

                if (!isLocationSaved) {
                    gpsInfos = MpGpsLocationHelper.getGPS(getActivity());
                    latitudeValue = gpsInfos[0];
                    longitudeValue = gpsInfos[1];
                    int accuracy = (int) gpsInfos[3];
                    sosIndicatorTitle.setText(String.format(getString(R.string.sos_accurency), accuracy + ""));

                    // Accuracy in metres chooses the indicator: below 50 uses poi_vert_sos, 50 to
                    // 99 uses poi_orange_sos, and 100 or more uses poi_rouge_sos; 72 m selects
                    // poi_orange_sos.
                    if (accuracy < 50) {
                        sosIndicator.setBackgroundResource(R.drawable.poi_vert_sos);
                        sosIndicatorTitle.setTextColor(getResources().getColor(R.color.sos_first_base_color));
                    } else if (accuracy < 100) {
                        sosIndicator.setBackgroundResource(R.drawable.poi_orange_sos);
                        sosIndicatorTitle.setTextColor(getResources().getColor(R.color.primary_color_app));
                    } else {
                        sosIndicator.setBackgroundResource(R.drawable.poi_rouge_sos);
                        sosIndicatorTitle.setTextColor(getResources().getColor(R.color.sos_second_base_color));
                    }
                } else {
                    latitudeValue = savedLatitude;
                    longitudeValue = savedLongitude;
                }

                // Coordinates use six decimals in US format. The absolute value gets a hemisphere
                // letter and the decimal point becomes a comma, so -33.8567844 shows as S
                // 33,856784. Zero counts as W or S, because the tests are strictly positive.
                NumberFormat numf = NumberFormat.getInstance(Locale.US);
                numf.setMinimumFractionDigits(6);
                numf.setMaximumFractionDigits(6);


                String longitudeHem;
                String latitudeHem;

                if (longitudeValue > 0) {
                    longitudeHem = "E";
                } else {
                    longitudeHem = "W";
                }
                if (latitudeValue > 0) {
                    latitudeHem = "N";
                } else {
                    latitudeHem = "S";
                }

                String latitudeText = numf.format(Math.abs(latitudeValue));
                String longitudeText = String.format("%s %s", longitudeHem, numf.format(Math.abs(longitudeValue)));

                String latitudeHead = String.format("%s %s", latitudeHem, latitudeText);

                gpsLatitude.setText("" + latitudeHead.replace(".", ","));
                gpsLongitude.setText("" + longitudeText.replace(".", ","));
                sosWebViewContainer.setVisibility(View.VISIBLE);
                break;

            case R.id.sos_webview_close_bnt:
                sosWebViewContainer.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Called when the add-POI dialog confirms: the note text and the arrow JSON (empty when there
     * is no arrow) are saved into the folder made by the add-POI button.
     */
    @Override
    public void poiEditorAdded(String etType, String jsonArrow) {
        savePoiAndAddMarker(etType, jsonArrow);
    }

    /**
     * Cancelling the dialog deletes the folder made by the add-POI button unless all four
     * coordinate and timestamp files exist, so a POI saved earlier at the same coordinates is
     * kept.
     */
    @Override
    public void addPoiDialogFragmentCancelled() {
        Log.e("poi", "addPoiDialogFragmentCancelled");
        // Rebuilds the folder path from the same POI_ prefix and coordinates the add-POI button
        // used.
        String poiFolder = String.format("%s/POI_%s_%s", pathFolder, lastPoiLatitude, lastPoiLongitude);
        String latitudeFileName = String.format("%s%s", "latitude", ".txt");
        String longitudeFileName = String.format("%s%s", "longitude", ".txt");
        String altitudeFileName = String.format("%s%s", "altitude", ".txt");
        String timestampFileName = String.format("%s%s", "timestamp", ".txt");
        File latfile = new File(poiFolder, latitudeFileName);
        File lonfile = new File(poiFolder, longitudeFileName);
        File altitudefile = new File(poiFolder, altitudeFileName);
        File timestampFile = new File(poiFolder, timestampFileName);

        if (!latfile.exists() || !lonfile.exists() || !altitudefile.exists() || !timestampFile.exists()) {
            EditorTrackListHelper.removePoiHikeFolder(poiFolder);
        }

    }

    /**
     * Needs a current fix. The POI is snapped to the nearest trace point, so its stored
     * coordinates are a trace vertex rather than the fix, which is the vertex clearPoiHorsTrace
     * later tests against the merged trace. The save counts as done only if the latitude,
     * longitude, altitude and timestamp files were all written; the note's result is not checked.
     * On success the marker is added and registered under the folder name; on failure the folder
     * is removed.
     */
    private void savePoiAndAddMarker(String text, String jsonArrow) {
        if (lastLocation != null) {
            LatLong closetPoint = null;
            // A new trace uses the live correctWayPoints; an edit uses the merged finalWayPoints
            // when it has points.
            if (trackType != null && trackType.equalsIgnoreCase(S_NEW)) {
                closetPoint = getClosetPoint(lastLocation);
            } else {
                closetPoint = getClosetEditorPoint(lastLocation);
            }
            double lat = closetPoint.getLatitude();
            double lon = closetPoint.getLongitude();
            double altitude = closetPoint.getAltitude();
            String latitude = String.format("%s", lat);
            String longitude = String.format("%s", lon);
            String altitudeValue = String.format("%s", altitude);
            AddPoiManager.getInstance().saveFile(lastPoiPath, "note", text);
            boolean latIsSaved = AddPoiManager.getInstance().saveFile(lastPoiPath, "latitude", latitude);
            boolean lonIsSaved = AddPoiManager.getInstance().saveFile(lastPoiPath, "longitude", longitude);
            boolean altitudeIsSaved = AddPoiManager.getInstance().saveFile(lastPoiPath, "altitude", altitudeValue);
            boolean timestampIsSaved = AddPoiManager.getInstance().saveFile(lastPoiPath, "timestamp", lastPoiTimeStamp);
            boolean isSaved = false;
            if (latIsSaved && lonIsSaved && altitudeIsSaved && timestampIsSaved) {
                isSaved = true;
            }
            String infoDisplay = "  ";
            String infoContent = "  ";
            if (text.length() < 40) {
                infoDisplay = text;
            } else {
                infoContent = text;
            }
            if (text.equals("")) {
                infoDisplay = "  ";
            }

            // The tag and manager key are the name of the POI's folder.
            String foldername = new File(lastPoiPath).getName();
            lastPoiIdSelected = foldername;
            // A non-empty arrow JSON is stored along with poi_type 1; a plain POI gets neither
            // file.
            if (!jsonArrow.equals("")) {
                AddPoiManager.getInstance().saveFile(lastPoiPath, "arrow", jsonArrow);
                AddPoiManager.getInstance().saveFile(lastPoiPath, "poi_type", "1");
            }
            MarkerOptions markerOption = new MarkerOptions()
                    .position(new LatLng(closetPoint.getLatitude(), closetPoint.getLongitude()))
                    .zIndex(10f)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.cancel_menu))
                    .flat(true)
                    .title(infoDisplay)
                    .snippet(infoContent)
                    .draggable(true);
            if (isSaved) {
                // Add one POI marker
                Marker marker = mGoogleMap.addMarker(markerOption);
                marker.setTag(foldername);
                AddPoiManager.getInstance().addMarkerObject(foldername, marker);
                addPoiKey(foldername);
                totalPoiNbr = totalPoiNbr + 1;
                mNbPoiText.setText(Integer.toString(totalPoiNbr));
                // The distance-to-last-POI text is measured from the raw fix, not from the snapped
                // position.
                lastPoiLocation = lastLocation;
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.poi_deleted),
                        Toast.LENGTH_SHORT).show();
                EditorTrackListHelper.removePoiHikeFolder(lastPoiPath);
            }
        }
    }

    /**
     * Linear scan for the trace point closest to ll; ties keep the earlier point because the
     * comparison is strict. It needs at least one point, since get(0) on an empty trace throws;
     * the add-POI button is only enabled when correctWayPoints has points.
     */
    private LatLong getClosetPoint(LatLong ll) {
        ArrayList<LatLong> trackPathPoints = correctWayPoints;
        LatLong closetPoint = trackPathPoints.get(0);
        float shortestDist = Utils.distanceTo(Utils.toLatLng(closetPoint), Utils.toLatLng(ll));
        for (int i = 0; i < trackPathPoints.size(); i++) {
            LatLong tmpLL = trackPathPoints.get(i);
            float tmpDist = Utils.distanceTo(Utils.toLatLng(ll), Utils.toLatLng(tmpLL));
            if (tmpDist < shortestDist) {
                closetPoint = tmpLL;
                shortestDist = tmpDist;
            }
        }
        return closetPoint;
    }


    /**
     * Same scan, over a copy of finalWayPoints when it has points and otherwise of
     * correctWayPoints; when both are empty, the copy is empty and get(0) throws.
     */
    private LatLong getClosetEditorPoint(LatLong ll) {
        List<LatLong> trackPathPoints = new ArrayList<LatLong>();
        trackPathPoints.clear();
        if (finalWayPoints == null || finalWayPoints.size() == 0) {
            if (correctWayPoints != null && correctWayPoints.size() != 0) {
                trackPathPoints.addAll(correctWayPoints);
            }
        } else {
            trackPathPoints.addAll(finalWayPoints);
        }
        LatLong closetPoint = trackPathPoints.get(0);
        float shortestDist = Utils.distanceTo(Utils.toLatLng(closetPoint), Utils.toLatLng(ll));
        for (int i = 0; i < trackPathPoints.size(); i++) {
            LatLong tmpLL = trackPathPoints.get(i);
            float tmpDist = Utils.distanceTo(Utils.toLatLng(ll), Utils.toLatLng(tmpLL));
            if (tmpDist < shortestDist) {
                closetPoint = tmpLL;
                shortestDist = tmpDist;
            }
        }
        return closetPoint;
    }

    /**
     * Removes the marker chosen last from the map and the manager, drops its session key and
     * deletes its folder. Nothing happens when the manager holds no markers.
     */
    private void deletePoiAndRemoveMarker() {
        Map<String, Marker> markersAdded = AddPoiManager.getInstance().getAllAddedMarkers();
        if (markersAdded != null && markersAdded.size() > 0) {
            Marker marker = AddPoiManager.getInstance().getAllAddedMarkers().get(lastPoiIdSelected);
            String poiFolder = String.format("%s/%s", pathFolder, lastPoiIdSelected);
            marker.remove();
            AddPoiManager.getInstance().removeMarkerObject(lastPoiIdSelected);
            removePoiKey(lastPoiIdSelected);
            EditorTrackListHelper.removePoiHikeFolder(poiFolder);
        }
    }

    /**
     * Writes the note, then replaces the selected marker with one at the same position carrying
     * the new title and snippet. The new marker is tagged and registered again under the same
     * folder name. Title and snippet are split by the same 40-character rule used when loading.
     */
    private void editPoiTextAndAddMarker(String text) {
        String poiFolder = EditorTrackListHelper.createNewPoiFolder(pathFolder, lastPoiIdSelected);
        if (AddPoiManager.getInstance().saveFile(poiFolder, "note", text)) {
            Log.e("MapEditorFragment", "saved note");
        } else {
            Log.e("MapEditorFragment", "saved note ");
        }

        String infoDisplay = "  ";
        String infoContent = "  ";

        if (text.length() < 40) {
            infoDisplay = text;
        } else {
            infoContent = text;
        }
        if (text.equals("")) {
            infoDisplay = "  ";
        }

        Map<String, Marker> markersAdded = AddPoiManager.getInstance().getAllAddedMarkers();
        Marker marker = null;
        if (markersAdded != null && markersAdded.size() > 0) {
            marker = AddPoiManager.getInstance().getAllAddedMarkers().get(lastPoiIdSelected);
        }
        String longString = AddPoiManager.getInstance().readSavedFileContent(poiFolder, "longitude");
        Log.e("MapEditorFragment", "savedLongitude====" + longString);
        if (!longString.equals("")) {
            doubleSavedLongitude = Double.parseDouble(longString.trim());
        }

        String latString = AddPoiManager.getInstance().readSavedFileContent(poiFolder, "latitude");
        if (!latString.equals("")) {
            doubleSavedLatitude = Double.parseDouble(latString);
        }
        if (marker != null && marker.getPosition() != null) {
            marker.remove();
            MarkerOptions markerOption = new MarkerOptions()
                    .position(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude))
                    .zIndex(10f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.cancel_menu))
                    .flat(true)
                    .title(infoDisplay)
                    .anchor(0.5f, 0.5f)
                    .snippet(infoContent)
                    .draggable(true);
            Marker newMarker = mGoogleMap.addMarker(markerOption);
            newMarker.setTag(lastPoiIdSelected);
            AddPoiManager.getInstance().addMarkerObject(lastPoiIdSelected, newMarker);
        }


    }

    /**
     * Rebuilds a Matrix from the six saved values, placing them in setValues' row-major order
     * [scaleX, skewX, transX; skewY, scaleY, transY; 0, 0, 1]. Any read error, such as an array
     * shorter than six, gives an identity matrix.
     */
    private Matrix getMatrixFromSavedJSON(JSONArray array) {
        float[] matrix;
        Matrix newMatrix = null;
        try {
            float mScaleX = (float) array.getDouble(0);
            float mSkewY = (float) array.getDouble(1);
            float mSkewX = (float) array.getDouble(2);
            float mScaleY = (float) array.getDouble(3);
            float mTransX = (float) array.getDouble(4);
            float mTransY = (float) array.getDouble(5);
            matrix = new float[]{
                    mScaleX, mSkewX, mTransX,
                    mSkewY, mScaleY, mTransY,
                    0, 0, 1};
            newMatrix = new Matrix();
            newMatrix.setValues(matrix);

        } catch (Exception e) {
            newMatrix = new Matrix();
        }
        return newMatrix;
    }

    private void initEditPoiView(View view) {
        editPoiViewLayout = (LinearLayout) view.findViewById(R.id.edit_poi_view);
        cancelPoiLayout = (LinearLayout) view.findViewById(R.id.edit_poi_menu_cancel);
        cancelPoiLayout.setOnClickListener(this);
        editPoiTextLayout = (LinearLayout) view.findViewById(R.id.edit_poi_menu_edit_text);
        editPoiTextLayout.setOnClickListener(this);
        editPoiPictureLayout = (LinearLayout) view.findViewById(R.id.edit_poi_menu_edit_picture);
        editPoiPictureLayout.setOnClickListener(this);
        deletePoiLayout = (LinearLayout) view.findViewById(R.id.edit_poi_menu_delete_poi);
        deletePoiLayout.setOnClickListener(this);
    }

    private void initAddNewTextPoiView(Dialog dialog) {
        poiNewAddedLayout = (RelativeLayout) dialog.findViewById(R.id.add_new_text_layout);
        poiNewAddedText = (EditText) dialog.findViewById(R.id.add_new_text_editor_user_notes);
        savePoiNewAddedText = (TextView) dialog.findViewById(R.id.add_new_text_validate_txt);
        savePoiNewAddedText.setOnClickListener(this);
        cancelPoiNewAddedText = (TextView) dialog.findViewById(R.id.add_new_text_cancel_txt);
        cancelPoiNewAddedText.setOnClickListener(this);
    }

    /**
     * The arrow area receives touches through onTouch, and a long press on the POI picture opens
     * the arc menu to pick an arrow.
     */
    private void initAddArrowPoiView(View view) {
        poiAddArrowLayout = (RelativeLayout) view.findViewById(R.id.add_arrow_view);
        poiAddedImg = (ImageView) view.findViewById(R.id.add_arrow_editor_img);
        arrowToChoseLayout = (FrameLayout) view.findViewById(R.id.arrow_to_chose_layout);
        arrowToChoseLayout.setOnTouchListener(this);
        savePoiArrow = (TextView) view.findViewById(R.id.add_arrow_validate_txt);
        savePoiArrow.setOnClickListener(this);
        cancelPoiArrow = (TextView) view.findViewById(R.id.add_arrow_cancel_txt);
        cancelPoiArrow.setOnClickListener(this);

        poiAddedImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                arcMenu.setVisibility(View.VISIBLE);
                return true;

            }
        });


    }

    /**
     * Handles touches on the arrow area: a one-finger move drags both arrows and a two-finger move
     * scales them, while other pointer counts are ignored. Returning true for every action,
     * including ACTION_DOWN, keeps the move events coming.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                final int pointerCount = event.getPointerCount();
                switch (pointerCount) {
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

    /**
     * Moves both arrows by the distance from the last batched sample to the current position: a
     * historical x of 100 and a current x of 112 move them 12 px right. An event with no batched
     * history is skipped, so its small movement is lost.
     */
    private void moveArrowWith(MotionEvent event) {
        final int historySize = event.getHistorySize();
        if (historySize < 1) {
            return;
        }

        // Compute the move.
        float x = event.getX();
        float oldX = event.getHistoricalX(historySize - 1);
        float deltaX = x - oldX;

        float y = event.getY();
        float oldY = event.getHistoricalY(historySize - 1);
        float deltaY = y - oldY;

        // The move and the translations are both in pixels, so the arrow follows the finger.
        arrow.setTranslationX(arrow.getTranslationX() + deltaX);
        arrow.setTranslationY(arrow.getTranslationY() + deltaY);

        arrowPhantom.setTranslationX(arrowPhantom.getTranslationX() + deltaX);
        arrowPhantom.setTranslationY(arrowPhantom.getTranslationY() + deltaY);
    }

    /**
     * Scales both arrows by the ratio of the current finger spacing to the spacing at the last
     * batched sample: 200 px growing to 220 px multiplies the scale by 1.1. The scale compounds on
     * every move event and has no limit.
     */
    private void scaleArrowWith(MotionEvent event) {
        final int historySize = event.getHistorySize();
        if (historySize < 1) {
            return;
        }

        List<Float> inv =
                Arrays.asList(event.getHistoricalX(0, historySize - 1), event.getHistoricalY(0, historySize - 1));
        List<Float> inv1 =
                Arrays.asList(event.getHistoricalX(1, historySize - 1), event.getHistoricalY(1, historySize - 1));
        List<Float> v2f = Arrays.asList(event.getX(0), event.getY(0));
        List<Float> v2f1 = Arrays.asList(event.getX(1), event.getY(1));
        float distance = spacing(inv, inv1);
        float newDistance = spacing(v2f, v2f1);

        float scale = newDistance / distance;

        arrow.setScaleX(arrow.getScaleX() * scale);
        arrow.setScaleY(arrow.getScaleY() * scale);

        arrowPhantom.setScaleX(arrowPhantom.getScaleX() * scale);
        arrowPhantom.setScaleY(arrowPhantom.getScaleY() * scale);
    }

    /**
     * Straight-line pixel distance between two [x, y] pairs: (0, 0) and (3, 4) give 5.
     */
    private float spacing(List<Float> v1, List<Float> v2) {
        float x = v1.get(0) - v2.get(0);
        float y = v1.get(1) - v2.get(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Determine the space between the first two fingers
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Calculate the mid point of the first two fingers
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    // Calculate the degree to be rotated by.
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Discard deletes only the POI folders saved in this session, marks the session as not to be
     * saved and returns to the trace list; it does not touch the trace or duration files.
     */
    @Override
    public void onDialogFragmentPositiveClick() {
        for (int i = 0; i < addedPoisListKeys.size(); i++) {
            EditorTrackListHelper.removePoiHikeFolder(String.format("%s/%s", pathFolder, addedPoisListKeys.get(i)));
        }
        saveChanges = false;
        if (mListener != null) {
            mListener.openEditorList();
        }

    }

    /**
     * Adds the last segment of correctWayPoints to the stats: its length to totalDistance, any
     * climb to totalDenivele, and one to the point count. Nothing changes with fewer than two
     * points.
     */
    public void setValueText() {
        if (correctWayPoints.size() > 1) {
            totalDistance += Utils.distanceTo(Utils.toLatLng(correctWayPoints.get(correctWayPoints.size() - 1)), Utils.toLatLng(correctWayPoints.get(correctWayPoints.size() - 2)));
            double deltaAltitude = correctWayPoints.get(correctWayPoints.size() - 1).getAltitude() - correctWayPoints.get(correctWayPoints.size() - 2).getAltitude();
            if (deltaAltitude > 0) {
                totalDenivele += deltaAltitude;
            }
            mDistanceText.setText(totalDistance + " m");
            mDeniveleeText.setText(formatter.format(totalDenivele));
            nbTotalPoints += 1;
            mNpPntText.setText("" + nbTotalPoints);
        }
    }

    /**
     * Adds the user-position marker at z-index 8, below POI markers and above the trace lines.
     */
    public void setUserLocation(LatLng userPosition) {
        userPositionMarker = mGoogleMap
                .addMarker(new MarkerOptions().position(userPosition)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.tracking_dot2))
                        .flat(true)
                        .anchor(0.5f, 0.5f)
                        .zIndex(8f)
                        .draggable(true));
    }

    private void removeUserLocation() {
        if (userPositionMarker != null) {
            userPositionMarker.remove();
        }
    }

    /**
     * Rewrites pathFolder/trace.gpx from correctWayPoints, creating the folder if needed. It holds
     * the list's lock while writing, because through savePathRx this runs on an io thread while
     * fixes are appended on the main thread. Each point is written with its altitude as ele and
     * its orientation as an extensions attribute. The checkpoint counter is reset whether or not
     * the write succeeded.
     */
    public void savePath() {
        try {
            File subDir = new File(pathFolder);
            if (!subDir.exists()) {
                subDir.mkdirs();
            }
            File file = new File(subDir, "trace.gpx");
            FileWriter trackWriter = new FileWriter(file);
            trackWriter
                    .append("<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" version=\"1.1\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\" creator=\"CytaVio\">\n");
            trackWriter.append("<trk>\n");
            trackWriter.append(String.format("<name> %s </name>", "file name\n"));
            trackWriter.append("<trkseg> 0,0\n");

            synchronized (correctWayPoints) {
                for (LatLong ll : correctWayPoints) {
                    trackWriter
                            .append(String.format("<trkpt lat=\"%s\" lon=\"%s\"><ele>%s</ele><extensions poiact=\"\" dangeract=\"\" orientation=\"%s\" ></extensions></trkpt>\n", ll.getLatitude(), ll.getLongitude(), ll.getAltitude(), ll.getmOrientation()));
                }
            }
            trackWriter.append("</trkseg>\n");
            trackWriter.append("</trk>\n");
            trackWriter.append("</gpx>\n");
            trackWriter.flush();
            trackWriter.close();
        } catch (final IOException ee) {
            ee.printStackTrace();
        }
        mCounterLocation = 0;
    }

    /**
     * Runs savePath on an io thread and logs the outcome on the main thread; callers do not wait
     * for it.
     */
    public void savePathRx() {
        savePathAfterUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observerSavePath());
    }

    Observable<List<LatLong>> savePathAfterUpdate() {
        return Observable.defer(new Callable<ObservableSource<? extends List<LatLong>>>() {
            @Override
            public ObservableSource<? extends List<LatLong>> call() throws Exception {
                savePath();
                return Observable.fromArray(correctWayPoints);
            }
        });
    }

    private Observer<List<LatLong>> observerSavePath() {
        return new Observer<List<LatLong>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<LatLong> lstFiles) {
                Log.e("observerSavePath", " onNext ====>" + lstFiles.size());
            }

            @Override
            public void onError(Throwable e) {
                Log.e("observerSavePath", " onError ====>" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.e("observerSavePath", " onComplete ");
            }
        };
    }

    /**
     * When the session is kept, writes the latest fix (or 1, 1, 1 without one) as the hike
     * folder's location and saves the trace in the background. The duration is always written in
     * whole minutes, truncated: 5399999 ms gives 89, which initDuration reads back as 5340000 ms.
     */
    private void saveModifications() {
        if (saveChanges) {
            double latitude = 1;
            double longitude = 1;
            double altitude = 1;
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
                altitude = lastLocation.getAltitude();
            }
            String latitudeTxt = String.format("%s", latitude);
            String longitudeTxt = String.format("%s", longitude);
            String altitudeTxt = String.format("%s", altitude);
            AddPoiManager.getInstance().saveFile(pathFolder, "latitude", latitudeTxt);
            AddPoiManager.getInstance().saveFile(pathFolder, "longitude", longitudeTxt);
            AddPoiManager.getInstance().saveFile(pathFolder, "altitude", altitudeTxt);
            savePathRx();
        }
        Log.e(TAG, "saveDuration:  updatedTime: " + updatedTime + " ");
        AddPoiManager.getInstance().saveFile(pathFolder, "HikeDuration", "" + (updatedTime / 60000));

    }

    /**
     * Adds one arc-menu item per drawable. A pick clears the arrow area and resets both arrow
     * views to a square the width of the area, with no offset, rotation or scaling. It then adds
     * them back with the picked picture on the visible arrow, and the phantom's pivot at its
     * top-left corner.
     */
    private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(getActivity());
            item.setImageResource(itemDrawables[i]);

            final int position = i;
            menu.addItem(item, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int photoId = 0;
                    // Positions 0 to 8 map to references Arrow-4 through Arrow0 to Arrow+4, in the
                    // same order as ITEM_DRAWABLES.
                    switch (position) {
                        case 0:
                            photoId = R.drawable.arrow_img_4;
                            lastArrowSelected = "Arrow-4";
                            break;
                        case 1:
                            photoId = R.drawable.arrow_img_3;
                            lastArrowSelected = "Arrow-3";
                            break;
                        case 2:
                            photoId = R.drawable.arrow_img_2;
                            lastArrowSelected = "Arrow-2";
                            break;
                        case 3:
                            photoId = R.drawable.arrow_img_1;
                            lastArrowSelected = "Arrow-1";
                            break;
                        case 4:
                            photoId = R.drawable.arrow_img_0;
                            lastArrowSelected = "Arrow0";
                            break;
                        case 5:
                            photoId = R.drawable.arrow_img_r1;
                            lastArrowSelected = "Arrow+1";
                            break;
                        case 6:
                            photoId = R.drawable.arrow_img_r2;
                            lastArrowSelected = "Arrow+2";
                            break;
                        case 7:
                            photoId = R.drawable.arrow_img_r3;
                            lastArrowSelected = "Arrow+3";
                            break;
                        case 8:
                            photoId = R.drawable.arrow_img_r4;
                            lastArrowSelected = "Arrow+4";
                            break;
                    }

                    arrowToChoseLayout.removeAllViews();

                    int size = arrowToChoseLayout.getWidth();
                    arrow.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    arrow.setTranslationX(0);
                    arrow.setTranslationY(0);
                    arrow.setRotation(0);
                    arrow.setScaleX(1);
                    arrow.setScaleY(1);

                    arrowPhantom.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    arrowPhantom.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    arrowPhantom.setTranslationX(0);
                    arrowPhantom.setTranslationY(0);
                    arrowPhantom.setRotation(0);
                    arrowPhantom.setScaleX(1);
                    arrowPhantom.setScaleY(1);
                    arrowPhantom.setPivotX(0);
                    arrowPhantom.setPivotY(0);

                    arrowToChoseLayout.addView(arrowPhantom);
                    arrowToChoseLayout.addView(arrow);

                    arrow.setImageResource(photoId);
                    arrow.setVisibility(View.VISIBLE);

                    arrow.requestLayout();
                    arrowToChoseLayout.setVisibility(View.VISIBLE);

                    controlArrowLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Session key list read by discard: keys are added on save and removed on delete.
     */
    public void addPoiKey(String foldername) {
        addedPoisListKeys.add(foldername);
    }

    /**
     * Removes entries equal to markerTag by index while scanning forward.
     */
    public void removePoiKey(String markerTag) {
        for (int i = 0; i < addedPoisListKeys.size(); i++) {
            if (addedPoisListKeys.get(i).equals(markerTag)) {
                addedPoisListKeys.remove(i);
            }
        }
    }

    private void initSosWebViewLayout(View view) {
        sosWebViewContainer = (RelativeLayout) view.findViewById(R.id.sos_webview_container);
        closeSosBurron = (LinearLayout) view.findViewById(R.id.sos_webview_close_bnt);
        closeSosBurron.setOnClickListener(this);
        gpsLatitude = (TextView) view.findViewById(R.id.gps_location_txt_latitudet1);
        gpsLongitude = (TextView) view.findViewById(R.id.gps_location_txt_longitudet1);
        sosLockBtn = (TextView) view.findViewById(R.id.btn_lock_position);
        sosShareBtn = (TextView) view.findViewById(R.id.btn_share_position);
        sosCallBtn = (TextView) view.findViewById(R.id.btn_call);
        sosIndicatorTitle = (TextView) view.findViewById(R.id.sos_location_title);
        sosIndicator = (ImageView) view.findViewById(R.id.currency_indicator);

        sosLockBtn.setOnClickListener(this);
        sosShareBtn.setOnClickListener(this);
        sosCallBtn.setOnClickListener(this);

        sosButton = (ImageView) view.findViewById(R.id.sos_button);
        sosButton.setOnClickListener(this);
    }

    /**
     * Edits the minimum-distance setting stored by EditorManager. The field is not focusable until
     * touched, so opening the dialog does not focus it, and returning false lets the touch reach
     * the EditText. A stored value of 0 leaves the field empty.
     */
    private void showSettingsEditorDialog() {

        AlertDialog.Builder dialogBuilder;

        dialogBuilder = new AlertDialog.Builder(mContext, R.style.DialogFullScreenTheme);
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        View layout = inflater.inflate(R.layout.editor_settings_popup, null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        final View closeEditorSettings = layout.findViewById(R.id.close_editor_settings);
        final EditText minDistanceSettingsEdt = (EditText) layout.findViewById(R.id.min_distance_editor_edt);
        minDistanceSettingsEdt.setFocusable(false);

        minDistanceSettingsEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                minDistanceSettingsEdt.setFocusableInTouchMode(true);
                minDistanceSettingsEdt.setFocusable(true);
                minDistanceSettingsEdt.requestFocus();
                return false;
            }
        });

        final AlertDialog alertDialog = dialogBuilder.create();

        minDistanceGPX = EditorManager.getInstance().getMinDistanceEditorSettings();
        if (minDistanceGPX != 0) {
            minDistanceSettingsEdt.setText(minDistanceGPX + "");
        }
        closeEditorSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        layout.findViewById(R.id.save_settings_editor_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input closes the dialog without saving. Otherwise the value is clamped to
                // 2 to 50: 1 becomes 2 and 120 becomes 50.
                String minDistance = minDistanceSettingsEdt.getText().toString();
                if (!minDistance.equals("")) {

                    // Text that isn't an int, such as a value over 2147483647, is clamped like an
                    // out-of-range number.
                    try {
                        minDistanceGPX = Integer.parseInt(minDistance);
                    } catch (NumberFormatException e) {
                        minDistanceGPX = minDistance.startsWith("-") ? 2 : 50;
                    }

                    if (minDistanceGPX < 2) {
                        minDistanceGPX = 2;
                    } else if (minDistanceGPX > 50) {
                        minDistanceGPX = 50;
                    }
                    // The setting is saved only while the fragment is attached.
                    if (getActivity() != null) {
                        EditorManager.getInstance().saveMinDistanceEditorSettings(minDistanceGPX);
                    }
                }
                alertDialog.dismiss();

            }
        });

        alertDialog.show();
    }

    /**
     * Selects the tapped POI by its tag and opens the edit panel. The picture option appears only
     * when picture.jpg exists, and that file is then decoded at full size into the arrow panel's
     * image. A marker without a tag, such as the user-position marker, only has its info window
     * hidden.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker != null && marker.getTag() != null) {
            lastPoiIdSelected = marker.getTag().toString();

            String poiFolder = String.format("%s/%s", pathFolder, marker.getTag().toString());
            String pictureFileName = String.format("%s%s", "picture", ".jpg");
            File picturefile = new File(poiFolder, pictureFileName);
            if (!picturefile.exists()) {
                editPoiPictureLayout.setVisibility(View.GONE);
            } else {
                editPoiPictureLayout.setVisibility(View.VISIBLE);
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                bitmap = BitmapFactory.decodeFile(picturefile.getAbsolutePath(), options);
                poiAddedImg.setImageBitmap(bitmap);
            }
            if (editPoiViewLayout.getVisibility() == View.GONE) {
                editPoiViewLayout.setVisibility(View.VISIBLE);
                touchWrapper.setVisibility(View.VISIBLE);
            }
        } else {
            marker.hideInfoWindow();
        }
    }

    /**
     * True when the arrow area holds no views, that is, when no arrow was picked or the cancel
     * icon cleared the area.
     */
    public boolean isNoArrowToSave() {
        return arrowToChoseLayout.getChildCount() == 0;
    }

    /**
     * Writes location and timestamp files for the hike folder when any of the four is missing,
     * using 1 for each coordinate when there is no fix yet; a complete set is left as it is.
     */
    public void createLocationFolder(LatLong currentLocation, String pathFolder) {
        String longitudeFileName = String.format("%s%s", "longitude", ".txt");
        File lonfile = new File(pathFolder, longitudeFileName);

        String latitudeFileName = String.format("%s%s", "latitude", ".txt");
        File latfile = new File(pathFolder, latitudeFileName);

        String altitudeFileName = String.format("%s%s", "altitude", ".txt");
        File altitudefile = new File(pathFolder, altitudeFileName);

        String timestampFileName = String.format("%s%s", "timestamp", ".txt");
        File timestampFile = new File(pathFolder, timestampFileName);

        if (!lonfile.exists() || !latfile.exists() || !altitudefile.exists() || !timestampFile.exists()) {
            double lat = 1;
            double lon = 1;
            double altitude = 1;
            if (currentLocation != null) {
                lat = currentLocation.getLatitude();
                lon = currentLocation.getLongitude();
                altitude = currentLocation.getAltitude();
            }
            String latitude = String.format("%s", lat);
            String longitude = String.format("%s", lon);
            String altitudeValue = String.format("%s", altitude);
            AddPoiManager.getInstance().saveFile(pathFolder, "latitude", latitude);
            AddPoiManager.getInstance().saveFile(pathFolder, "longitude", longitude);
            AddPoiManager.getInstance().saveFile(pathFolder, "altitude", altitudeValue);

            Date currentTimeStamp = new Date();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeStamp = sdfDate.format(currentTimeStamp);
            AddPoiManager.getInstance().saveFile(pathFolder, "timestamp", timeStamp);
        }
    }

    @Override
    public void onDialogFragmentCancelled() {

    }

    @Override
    public void onDialogFragmentNegativeClick() {

    }

    @Override
    public void onDialogFragmentNeutralClick() {

    }

    /**
     * The first callback enables recording and shows the user marker; the first and second
     * arguments are used as latitude and longitude.
     */
    @Override
    public void onStartEditorTraking(double longitude, double altitude, float accuracy) {
        Log.e(TAG, "onStartTraking");
        mRecord.setEnabled(true);
        LatLng myLatLng = new LatLng(longitude, altitude);
        removeUserLocation();
        setUserLocation(myLatLng);

    }

    /**
     * Moves the user marker and the camera to the last point of the reported list, so the list
     * must not be empty.
     */
    @Override
    public void onWrongWayEditorDetected(ArrayList<LatLng> latLngs) {
        Log.e(TAG, "onWrongWayDetected");
        final LatLng fixedPosition = latLngs.get(latLngs.size() - 1);
        final LatLong fixedPositionLL = new LatLong(fixedPosition.latitude, fixedPosition.longitude, 0f);
        removeUserLocation();
        setUserLocation(fixedPosition);
        if (mGoogleMap != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fixedPosition, maxZoom));
        }
    }


    /**
     * While an edit is recording and no merge has happened yet, matches each progress position to
     * its nearest trace point. Only a match at or after the index where the detour started counts
     * as a rejoin. With the detour starting at index 40, a match at 55 adds points 55 onward,
     * while a match at 30 is ignored. Once the detour holds more than two points, the merge is
     * drawn.
     */
    @Override
    public void onUpdateEditorProgress(double longitude, double altitude, float accuracy) {
        Log.e(TAG, "onUpdateProgress");
        LatLng myLatLng = new LatLng(longitude, altitude);
        removeUserLocation();
        setUserLocation(myLatLng);
        if (mGoogleMap != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, maxZoom));
        }

        if (isRecording) {
            if (!isFinalPathDraw) {
                LatLong nearstPoint = getNearestPoint(new LatLng(longitude, altitude));
                // indexOf gives -1 for the empty-trace default point, which fails the test below
                // unless indexNearstPoint is also -1.
                indexAfterReturnToPath = correctWayPoints.indexOf(nearstPoint);
                Log.e("indexAfterReturnToPath", " ==> " + indexAfterReturnToPath);
                List<LatLong> listPointsAfterNearstPointTmp = new ArrayList<LatLong>();
                if (indexAfterReturnToPath >= indexNearstPoint) {
                    listPointsAfterNearstPointTmp.clear();
                    listPointsAfterNearstPointTmp.addAll(safeSubList(correctWayPoints, indexAfterReturnToPath, correctWayPoints.size()));
                    // Appends rather than replaces, so repeated rejoins add overlapping tails made
                    // of the same point objects, which combineMyLists drops when merging.
                    listPointsAfterNearstPoint.addAll(listPointsAfterNearstPointTmp);
                    updatedPoints.add(nearstPoint);
                }

                if (updatedPoints != null && updatedPoints.size() > 2) {
                    drawFinalPath();
                }

            }
        }

    }

    /**
     * Rebuilds the merge parts around a given point. The after part becomes the trace from
     * indexNearstPoint up to but not including the last point, and the before part the trace up to
     * indexAfterReturnToPath followed by the point, which is also appended to the detour.
     */
    private void drawInversePath(LatLong farstPoint) {
        List<LatLong> listPointsAfterNearstPointTmp = new ArrayList<LatLong>();
        listPointsAfterNearstPointTmp.clear();
        listPointsAfterNearstPointTmp.addAll(safeSubList(correctWayPoints, indexNearstPoint, correctWayPoints.size() - 1));
        listPointsAfterNearstPoint.clear();
        listPointsAfterNearstPoint.addAll(listPointsAfterNearstPointTmp);

        updatedPoints.add(farstPoint);

        List<LatLong> listPointsBeforeNearstPointTmp = new ArrayList<LatLong>();
        listPointsBeforeNearstPointTmp.clear();
        listPointsBeforeNearstPointTmp.addAll(safeSubList(correctWayPoints, 0, indexAfterReturnToPath));
        listPointsBeforeNearstPointTmp.add(farstPoint);
        listPointsBeforeNearstPoint.clear();
        listPointsBeforeNearstPoint.addAll(listPointsBeforeNearstPointTmp);
    }

    @Override
    public void onEditorUpdateDistance(double distance) {
        Log.e(TAG, "onUpdateDistance" + distance);
    }

    /**
     * Main fix handler: stores the fix, moves the user marker and the camera, updates the distance
     * to the last POI and the signal texts, and, while recording, either extends a new trace or
     * collects an edit detour. Fixes with accuracy of 40 m or more disable the record and POI
     * buttons and turn the signal texts red, but they are still stored and shown.
     */
    @Override
    public void onEditorLocationChanged(Location location) {
        Log.e(TAG, "onLocationChanged = " + location.getLatitude() + ", " + location.getLongitude());
        lastLocation = new LatLong(location);
        removeUserLocation();
        setUserLocation(Utils.toLatLng(lastLocation));
        if (mGoogleMap != null) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Utils.toLatLng(lastLocation), maxZoom));
        }
        if (lastPoiLocation != null) {
            double distanceNextPoint = Utils.distanceTo(
                    Utils.toLatLng(lastPoiLocation),
                    new LatLng(location.getLatitude(), location.getLongitude()));
            mNextPoiDistanceText.setText(formatter.format(distanceNextPoint) + " m");
        }
        float accuracy = location.getAccuracy();
        // Below 40 m the buttons are enabled; adding a POI also needs trace points, because POIs
        // are snapped to one of them.
        if (accuracy < 40) {
            mRecord.setEnabled(true);
            if (correctWayPoints.size() > 0) {
                mAddPoi.setEnabled(true);
            } else {
                mAddPoi.setEnabled(false);
            }
            // getActivity() is null when detached, and the resulting exception is ignored so the
            // fix is still handled.
            try {
                int color = getActivity().getResources().getColor(R.color.gps_label_color);
                mSignalText.setTextColor(color);
                mSignalAccurencyText.setTextColor(color);
            } catch (Exception e) {

            }

            if (isRecording) {
                if (trackType != null && trackType.equals(S_NEW)) {
                    // Synchronized with savePath, which may be writing the same list on an io
                    // thread.
                    synchronized (correctWayPoints) {
                        correctWayPoints.add(lastLocation);
                    }
                    mCounterLocation++;
                    // Save the trace at a few fixed point counts
                    if (mCounterLocation == 200 || mCounterLocation == 250 || mCounterLocation == 300) {
                        savePathRx();
                    }
                    // The whole trace is drawn again as a new line on each fix, and the stats take
                    // the newest segment.
                    drawAllPath();
                    setValueText();
                } else {
                    // First recorded fix of an edit: finds the nearest trace point, keeps the
                    // trace before it plus that point as the before part, and starts the detour at
                    // it. With an empty trace, getNearestPoint returns a (0, 0) point with index
                    // -1, so the before part is just that point and the longitude test keeps it
                    // out of the detour.
                    if (!isNearstPositionAdded) {
                        LatLong nearstPoint = getNearestPoint(new LatLng(location.getLatitude(), location.getLongitude()));
                        indexNearstPoint = correctWayPoints.indexOf(nearstPoint);
                        List<LatLong> listPointsBeforeNearstPointTmp = new ArrayList<LatLong>();
                        listPointsBeforeNearstPointTmp.clear();
                        listPointsBeforeNearstPointTmp.addAll(safeSubList(correctWayPoints, 0, indexNearstPoint));
                        listPointsBeforeNearstPointTmp.add(nearstPoint);
                        listPointsBeforeNearstPoint.addAll(listPointsBeforeNearstPointTmp);
                        if ((nearstPoint != null) && (nearstPoint.getLongitude() != 0) && (nearstPoint.getLongitude() != 0)) {
                            updatedPoints.add(nearstPoint);
                        }
                        isNearstPositionAdded = true;
                        isFinalPathDraw = false;
                    }
                    // Each fix joins the detour, which is drawn again in full as a new line above
                    // the trace.
                    updatedPoints.add(lastLocation);
                    drawAuxiliaryPath();
                    setValueText();
                }
            }
        } else {
            mRecord.setEnabled(false);
            mAddPoi.setEnabled(false);
            mSignalText.setTextColor(Color.RED);
            mSignalAccurencyText.setTextColor(Color.RED);
        }
        // The accuracy text is rounded to whole metres, so 12.6 gives ~13m; getGPSStrength turns
        // the accuracy into the percentage.
        mSignalText.setText(String.format("~%sm", formatter.format(accuracy)));
        int strength = getGPSStrength(accuracy);
        mSignalAccurencyText.setText(Integer.toString(strength) + "%");
    }

    @Override
    public void onMapLoaded() {
    }


    /**
     * Draws correctWayPoints as one new 3 dp line at z-index 5 and records it for clearCorrectWay;
     * earlier lines are not removed here. Nothing is drawn while detached, since mListener, cast
     * to Activity, supplies the context for the dp conversion.
     */
    public void drawAllPath() {
        if (mListener != null) {
            correctLineOptions = new PolylineOptions()
                    .width(MpPixelUtil.dpToPx((Activity) mListener, 3))
                    .zIndex(5f)
                    .color(getResources().getColor(R.color.editor_title_color))
                    .geodesic(true);


            for (int z = 0; z < correctWayPoints.size(); z++) {
                LatLng point = Utils.toLatLng(correctWayPoints.get(z));
                correctLineOptions.add(point);
            }

            correctLine = mGoogleMap.addPolyline(correctLineOptions);
            mHashMapCorrectWay.put(correctLine.getId(), correctLine);
            correctWayLines.add(correctLine);
        }
    }

    /**
     * Draws the detour points as a new line at z-index 6, so it shows over the trace line, and
     * records it for clearUpdatePath.
     */
    private void drawAuxiliaryPath() {
        if (mListener != null) {
            updatedLineOptions = new PolylineOptions()
                    .width(MpPixelUtil.dpToPx((Activity) mListener, 3))
                    .zIndex(6f) //make this line hide correct line
                    .color(getResources().getColor(R.color.updated_line))
                    .geodesic(true);

            for (int z = 0; z < updatedPoints.size(); z++) {
                LatLng point = Utils.toLatLng(updatedPoints.get(z));
                updatedLineOptions.add(point);
                listPointsWhenUpdateTrace.add(updatedPoints.get(z));

            }
            updateLine = mGoogleMap.addPolyline(updatedLineOptions);
            mHashMap.put(updateLine.getId(), updateLine);
            updateLines.add(updateLine);

        }
    }


    /**
     * Merges the edit: removes all drawn lines, joins the before part, the detour and the after
     * part into finalWayPoints without repeats, and draws the result. On the first merge since the
     * detour began, it also deletes POI markers and folders that are not on the merged path, makes
     * the merged points the new trace and saves it. clearPoiHorsTrace must run before initAllPath,
     * because it reads finalWayPoints, which initAllPath empties.
     */
    public void drawFinalPath() {
        clearUpdatePath();
        clearCorrectWay();
        clearFinalWay();
        if (mListener != null) {
            listPointsFinalWayPointsLineOptions = new PolylineOptions()
                    .width(MpPixelUtil.dpToPx((Activity) mListener, 3))
                    .zIndex(5f)
                    .color(getResources().getColor(R.color.editor_title_color))
                    .geodesic(true);

            Log.e(TAG, " listPointsBeforeNearstPoint size ==> " + listPointsBeforeNearstPoint.size() + " updatedPoints size ==> " + updatedPoints.size() + " listPointsAfterNearstPoint size ==> " + listPointsAfterNearstPoint.size());
            // Repeated points are dropped at their later positions, so the order is the before
            // part, then new detour points, then new after-part points.
            finalWayPoints.addAll(combineMyLists(listPointsBeforeNearstPoint, updatedPoints, listPointsAfterNearstPoint));
            Log.e(TAG, " finalWayPoints size ==> " + finalWayPoints.size());
            for (int i = 0; i < finalWayPoints.size(); i++) {
                LatLng point = Utils.toLatLng(finalWayPoints.get(i));
                listPointsFinalWayPointsLineOptions.add(point);

            }
            finalWayLine = mGoogleMap.addPolyline(listPointsFinalWayPointsLineOptions);
            mHashMapfinalWay.put(finalWayLine.getId(), finalWayLine);
            finalWayLines.add(finalWayLine);
        }
        // Ensures the POI cleanup and the save happen once per detour; later calls only redraw.
        if (!isFinalPathDraw) {
            clearPoiHorsTrace();
            initAllPath();
            savePathRx();

            isFinalPathDraw = true;
        }
    }

    /**
     * Makes the merged points the current trace, passes the same list to EditorManager and
     * refreshes TraceRecorder's static point list. It then empties the working lists and arms the
     * next detour.
     */
    private void initAllPath() {
        correctWayPoints.clear();
        correctWayPoints.addAll(finalWayPoints);
        EditorManager.getInstance().setmTracePathPoints(correctWayPoints);
        TraceRecorder.allTraceEditorPoints.clear();
        TraceRecorder.allTraceEditorPoints.addAll(correctWayPoints);
        finalWayPoints.clear();
        updatedPoints.clear();
        listPointsAfterNearstPoint.clear();
        listPointsBeforeNearstPoint.clear();
        isNearstPositionAdded = false;
    }

    /**
     * Same reset as the stop confirmation, without clearing the detour.
     */
    private void stopRecording() {
        mRecord.setBackgroundResource(R.drawable.btn_record);
        customHandler.removeCallbacks(updateTimerThread);
        isRecording ^= true;
    }

    /**
     * Removes the detour lines and points so the next recording starts a fresh detour.
     */
    private void clearUpdatePathWhenClickStop() {
        clearUpdatePath();
        updatedPoints.clear();
        isNearstPositionAdded = false;

    }

    /**
     * Concatenates the lists in order and drops repeated points with a LinkedHashSet, which keeps
     * each point at its first position; equality follows LatLong's equals and hashCode.
     */
    private static List<LatLong> combineMyLists(List<LatLong>... lists) {
        List<LatLong> result = new ArrayList<LatLong>();
        Set<LatLong> s = new LinkedHashSet<LatLong>();
        for (List<LatLong> list : lists) s.addAll(list);
        result.addAll(s);
        Log.e(TAG, " LatLong ==> " + result.size());
        return result;
    }

    /**
     * Collects POI markers not lying on the merged path and deletes them. The test uses straight
     * segments (geodesic false) and the library's default tolerance; POIs were snapped onto trace
     * vertices, so those on kept parts of the trace pass.
     */
    private void clearPoiHorsTrace() {
        Map<String, Marker> markers = AddPoiManager.getInstance().getAllAddedMarkers();
        List<LatLng> trackPathPoints = new ArrayList<LatLng>();
        if (finalWayPoints != null && finalWayPoints.size() > 0) {
            for (int i = 0; i < finalWayPoints.size(); i++) {
                trackPathPoints.add(Utils.toLatLng(finalWayPoints.get(i)));
            }
        }


        Map<String, Marker> poiToBeDeleted = new HashMap<>();
        for (Map.Entry<String, Marker> markerEntry : markers.entrySet()) {

            Marker marker = markerEntry.getValue();
            boolean inside2 = PolyUtil.isLocationOnPath(marker.getPosition(), trackPathPoints, false);
            if (!inside2) {
                poiToBeDeleted.put(getKeyFromValue(markers, marker), marker);
            }
        }
        deletePoiAndRemoveMarkerAfterModification(poiToBeDeleted);

    }

    /**
     * Returns the first key whose value equals value, or null, using a linear scan over the raw
     * map; a null value stored in the map would throw.
     */
    public static String getKeyFromValue(Map hm, Object value) {
        for (Object o : hm.keySet()) {
            if (hm.get(o).equals(value)) {
                return (String) o;
            }
        }
        return null;
    }

    /**
     * For each marker, removes it from the map and the manager, drops its session key and deletes
     * its folder under pathFolder.
     */
    private void deletePoiAndRemoveMarkerAfterModification(Map<String, Marker> poiToBeDeleted) {
        if (poiToBeDeleted != null && poiToBeDeleted.size() > 0) {

            for (Map.Entry<String, Marker> markerEntry : poiToBeDeleted.entrySet()) {

                Marker marker = markerEntry.getValue();
                String key = getKeyFromValue(poiToBeDeleted, marker);
                String poiFolder = String.format("%s/%s", pathFolder, key);
                marker.remove();
                AddPoiManager.getInstance().removeMarkerObject(key);
                removePoiKey(key);
                EditorTrackListHelper.removePoiHikeFolder(poiFolder);
            }
        }

    }


    /**
     * Builds a 30 dp direction-arrow marker rotated by the point's orientation at z-index 4, and
     * appends its options to arrowsList. The rotated bitmap is sized to the bounds of the rotated
     * square, so it can be larger than 30 dp.
     */
    public void drawarrow(LatLong loc) {

        Bitmap arrowImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.direction_arrow_picto4);
        Matrix matrix = new Matrix();
        matrix.postRotate(loc.getmOrientation());

        LatLng finalLoc = new LatLng(loc.getLatitude(), loc.getLongitude());
        Bitmap scaledArrow = Bitmap.createScaledBitmap(arrowImg, MpPixelUtil.dpToPx(getActivity(), 30), MpPixelUtil.dpToPx(getActivity(), 30), true);
        Bitmap rotatedArrow = Bitmap.createBitmap(scaledArrow, 0, 0, scaledArrow.getWidth(), scaledArrow.getHeight(), matrix, true);
        BitmapDrawable bmArrow = new BitmapDrawable(mContext.getResources(), rotatedArrow);
        MarkerOptions arrowMarker = new MarkerOptions()
                .position(finalLoc)
                .icon(BitmapDescriptorFactory.fromBitmap(bmArrow.getBitmap()))
                .flat(true)
                .anchor(0.5f, 0.5f)
                .zIndex(4f);

        arrowsList.add(arrowMarker);
    }

    /**
     * Removes each recorded detour line from the map by looking it up by id, while the recorded
     * lists are kept; the two methods below do the same for the trace and merged lines.
     */
    private void clearUpdatePath() {
        if (mHashMap != null && updateLines != null) {
            for (Polyline mLine : updateLines) {
                mHashMap.get(mLine.getId()).remove();
            }
        }
    }

    private void clearCorrectWay() {
        if (mHashMapCorrectWay != null && correctWayLines != null) {
            for (Polyline mLine : correctWayLines) {
                mHashMapCorrectWay.get(mLine.getId()).remove();
            }
        }
    }

    private void clearFinalWay() {
        if (mHashMapfinalWay != null && finalWayLines != null) {
            for (Polyline mLine : finalWayLines) {
                mHashMapfinalWay.get(mLine.getId()).remove();
            }
        }
    }

    /**
     * Finds the trace point nearest to currentPosition by a straight scan, with ties keeping the
     * earlier point. When the trace is empty it returns a new (0, 0, 0) point, which is not in
     * correctWayPoints, so indexOf gives -1 for it.
     */
    private LatLong getNearestPoint(LatLng currentPosition) {
        LatLong nearestPoint = new LatLong(0, 0, 0);
        double nearestDistance;
        if (correctWayPoints != null && correctWayPoints.size() > 0) {
            // Start from the first track point so it can be returned when it is the nearest one
            nearestPoint = correctWayPoints.get(0);
            nearestDistance = Utils.distanceTo(new LatLng(correctWayPoints.get(0).getLatitude(), correctWayPoints.get(0).getLongitude()), currentPosition);
            for (int i = 0; i <= correctWayPoints.size() - 1; i++) {
                LatLong pointFromTrack = correctWayPoints.get(i);
                LatLng pointFromTrackLatLng = new LatLng(pointFromTrack.getLatitude(), pointFromTrack.getLongitude());
                if (Utils.distanceTo(pointFromTrackLatLng, currentPosition) < nearestDistance) {
                    nearestDistance = Utils.distanceTo(pointFromTrackLatLng, currentPosition);
                    nearestPoint = pointFromTrack;
                }
            }
            return nearestPoint;
        } else {
            Log.e(TAG, "  getNearestPoint " + nearestPoint);
            return nearestPoint;
        }

    }

    /**
     * Reuses a map fragment already in the container, looking in the child manager from API 21 and
     * in the parent's manager below it; a new fragment is always added through the child manager.
     */
    private void createMapFragmentIfNeeded() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map_container);
        } else {
            mapFragment = (SupportMapFragment) getFragmentManager()
                    .findFragmentById(R.id.map_container);
        }
        if (mapFragment == null) {
            mapFragment = createMapFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.map_container, mapFragment);
            fragmentTransaction.commit();

        }
    }

    /**
     * @return the map fragment
     */
    protected SupportMapFragment createMapFragment() {
        return SupportMapFragment.newInstance();
    }

    /**
     * Asks for the map only until it has arrived; onMapReady then sets mGoogleMap.
     */
    private void setUpMapIfNeeded() {
        if (mGoogleMap == null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Maps accuracy in metres to a signal percentage through fixed steps, each bound inclusive: 5
     * m or better gives 100, 33 m gives 60, 40 m gives 50, 80 m gives 5, and over 500 m gives 1.
     */
    private int getGPSStrength(float mAccuracy) {
        if (mAccuracy <= 5) {
            return 100;
        } else if (mAccuracy <= 10) {
            return 95;
        } else if (mAccuracy <= 15) {
            return 90;
        } else if (mAccuracy <= 20) {
            return 85;
        } else if (mAccuracy <= 25) {
            return 80;
        } else if (mAccuracy <= 27.5) {
            return 75;
        } else if (mAccuracy <= 30) {
            return 70;
        } else if (mAccuracy <= 32.5) {
            return 65;
        } else if (mAccuracy <= 35) {
            return 60;
        } else if (mAccuracy <= 37.5) {
            return 55;
        } else if (mAccuracy <= 40) {
            return 50;
        } else if (mAccuracy <= 45) {
            return 40;
        } else if (mAccuracy <= 50) {
            return 30;
        } else if (mAccuracy <= 55) {
            return 20;
        } else if (mAccuracy <= 60) {
            return 10;
        } else if (mAccuracy <= 100) {
            return 5;
        } else if (mAccuracy <= 500) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Info window for POI markers: one view is inflated when the adapter is made and redrawn for
     * each marker. Because getInfoWindow returns it, the whole window, frame included, is this
     * layout, and getInfoContents is not used.
     */
    private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View mWindow = getActivity().getLayoutInflater().inflate(
                R.layout.custom_popup, null);


        CustomInfoWindowAdapter() {
        }


        @Override
        public View getInfoWindow(Marker marker) {
            render(marker, mWindow);
            return mWindow;
        }

        /**
         * The title is shown in red. A snippet longer than 12 characters gets characters 0 to 9 in
         * magenta and 12 to the end in blue, leaving 10 and 11 in the default colour, while a
         * shorter snippet, such as the two-space default, shows nothing. Untagged markers have
         * their window hidden and the content set to gone.
         */
        private void render(Marker marker, View view) {

            LinearLayout infoWindow = (LinearLayout) view.findViewById(R.id.info_window);
            if (marker != null && marker.getTag() != null) {
                infoWindow.setVisibility(View.VISIBLE);

                String title = marker.getTitle();
                TextView titleUi = ((TextView) view.findViewById(R.id.tooltip_title));
                if (title != null) {
                    SpannableString titleText = new SpannableString(title);

                    titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
                            titleText.length(), 0);
                    titleUi.setText(titleText);
                } else {
                    titleUi.setText("");
                }

                String snippet = marker.getSnippet();
                TextView snippetUi = ((TextView) view.findViewById(R.id.tooltip_description));
                if (snippet != null && snippet.length() > 12) {
                    SpannableString snippetText = new SpannableString(snippet);


                    snippetText.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, 10,
                            0);
                    snippetText.setSpan(new ForegroundColorSpan(Color.BLUE), 12, snippet.length(),
                            0);
                    snippetUi.setText(snippetText);
                } else {
                    snippetUi.setText("");
                }
            } else {
                marker.hideInfoWindow();
                infoWindow.setVisibility(View.GONE);
            }

        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    /**
     * Implemented by the host activity, which onAttach enforces. It opens the trace list or the
     * share screen, and shows or hides the soft keyboard for the note field.
     */
    public interface OnFragmentInteractionListener {

        void openEditorList();

        void displayShareRouteFragment(String pathFolder);

        void showSoftKeyboard(View pView);

        void hideSoftKeyboard();


    }


}
