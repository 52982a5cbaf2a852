/*
 * Guides a hiker along a downloaded track on an ArcGIS 3D scene, with progress, off-track
 * warnings, points of interest, SOS tools, settings and an end-of-hike summary. onCreateView
 * builds the scene, then an RxJava concat chain on an IO thread draws the route, variants and
 * pins, and finally starts the tracking service. The service's callbacks then move the user pin
 * and camera, redraw the walked line, refresh percent and times, and pick one of three warning
 * levels, each driving a repeating spoken alert. Shared flags such as isStartTraking, isEndHike
 * and the three running flags coordinate these paths. The host activity must implement
 * OnFragment3DMapInteractionListener.
 */
package com.dallevex.sdknavigation.navigation.fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.navigation.adapter.MpPoiListAdapter;
import com.dallevex.sdknavigation.navigation.adapter.MpShareAdapter;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpSOSManager;
import com.dallevex.sdknavigation.navigation.manager.MpSettingsManager;
import com.dallevex.sdknavigation.navigation.manager.MpTTSManager;
import com.dallevex.sdknavigation.navigation.models.MpCustomMarker;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpSettings;
import com.dallevex.sdknavigation.navigation.models.MpSosCountry;
import com.dallevex.sdknavigation.navigation.models.MpVariantContent;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragment;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.navigation.utils.MpChronometerPersist;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wafflecopter.multicontactpicker.RxContacts.PhoneNumber;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dallevex.sdknavigation.base.MpApplicationStaticValues;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import java.io.File;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import com.bumptech.glide.Glide;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Surface;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import com.dallevex.sdknavigation.navigation.utils.MpDownloadsVerificationHelper;
import com.dallevex.sdknavigation.navigation.utils.MpGpsLocationHelper;
import com.dallevex.sdknavigation.navigation.utils.MpUtils;
import com.dallevex.sdknavigation.poinative.utils.MpTracksZippedFileHelper;
import java.util.Calendar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import androidx.appcompat.app.AppCompatActivity;
import com.dallevex.sdknavigation.detailsPartner.MpDetailsPartnersFragment;
import com.dallevex.sdknavigation.lineChart.LineFragment;
import com.dallevex.sdknavigation.poinative.fragment.MpImageFullFragment;
import com.dallevex.sdknavigation.poinative.fragment.MpPoiFragment;
import com.dallevex.sdknavigation.poinative.utils.MpMapFunctions;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Html;
import androidx.core.app.ActivityCompat;
import com.dallevex.sdknavigation.navigation.utils.MpGeneralScreenHelper;
import com.dallevex.sdknavigation.navigation.utils.MpSosUtils;
import com.wafflecopter.multicontactpicker.ContactResult;
import com.wafflecopter.multicontactpicker.MultiContactPicker;
import java.text.NumberFormat;
import java.util.Locale;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import br.com.zbra.androidlinq.Linq;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;
import com.dallevex.sdknavigation.navigation.models.MpPartners;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimerTask;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.irozon.sneaker.Sneaker;
import com.irozon.sneaker.interfaces.OnSneakerClickListener;
import com.dallevex.sdknavigation.navigation.utils.MpPixelUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import android.graphics.Matrix;
import android.view.MotionEvent;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.EnvelopeBuilder;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultSceneViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallevex.sdknavigation.navigation.utils.SPointHelper;
import com.dallevex.sdknavigation.api.RestClient;
import com.dallevex.sdknavigation.api.model.EndOfHikeResponse;
import com.dallevex.sdknavigation.navigation.models.MpEndOfHike;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import com.dallevex.sdknavigation.navigation.adapter.MpSpinnerRealTimeSettingsAdapter;

/**
 * Besides being the screen, the class listens to five sources: tracking service events, compass
 * bearing changes, the buttons of the start and end alert dialogs, every view click routed through
 * onClick, and the map detail manager's ready notice.
 */
public class Mp3DMapFragment extends Fragment implements
        MpTraceRecorderManager.TrakingServiceListener,
        MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback, View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady
{
    /**
     * Host callbacks. onAttach casts the attaching context to this interface and throws a
     * RuntimeException when the context does not implement it, so the hosting activity must
     * provide every method below.
     */
    public interface OnFragment3DMapInteractionListener {
        void addSpeakingTrackingListener();

        void callPhone(String phoneNumber);

        void displayEndOfTrack();

        void hideProgress();

        void onCguUrlClick(String url);

        /**
         * Receives the whole trace, the track and false when the altimetric profile strip is
         * tapped, and only when the profile image file exists on disk.
         */
        void onFragmentLineProgress(List<MpGpxPoint> points, MpHike hike, boolean flag);

        void onFragmentMapClearResultQuizInteraction();

        void onFragmentMapClearViewInteraction(boolean flag);

        /**
         * showPoiDetails passes, in order: the POI detail items, travel id, reference, picture
         * path, POI title, whether the POI was opened from the list, the auto-close setting, the
         * direction flag, whether the progression panel is hidden, and the entity name.
         */
        void onFragmentMapCreateNativeFragmentInteraction(ArrayList<MpDetailsPoi> poiDetails, String textOne, String textTwo,
                String textThree, String textFour, boolean flagOne, boolean flagTwo, boolean flagThree,
                boolean flagFour, String textFive);

        /**
         * Called on the main thread once the path step of the loading chain has emitted, with the
         * POI list that step filled.
         */
        void onFragmentMapSendTrackInteraction(List<MpPoiList> poiLists);

        void openFragment(Fragment fragment, boolean flag);

        void showProgress();

        /**
         * Gets the rating, comment and quiz score before sendApiEndOfHike posts them.
         */
        void onEndOfHike(MpEndOfHike endOfHike);
    }

    private static final String SCENE_ELEVATION_URL = "http://elevation3d.arcgis" +
            ".com/arcgis/rest/services/WorldElevation3D/Terrain3D/ImageServer";
    /**
     * Attribute keys that tag each graphic on the POI overlay, so a tap can tell which list the
     * stored index belongs to. The drawing code and the tap handlers spell the same strings out
     * literally, so a rename must be made in every place.
     */
    private static final String TYPE_POI_INDEX = "POI index position";
    private static final String TYPE_PARTNERS_INDEX = "partners index position";
    private static final String TYPE_LOCATION_INDEX = "Location index position";
    private static final String TYPE_START_END_FLAG_INDEX = "start end index position";
    /**
     * Set to the fragment whose onCreate ran last; getInstance hands it out, and it stays null
     * until a first onCreate.
     */
    private static Mp3DMapFragment instance;
    /**
     * Filled by updateTimer: minutes per percent of the track, and minutes still to walk.
     * updateMyprogress reads remainigTime to work out the arrival clock time.
     */
    public double durationPersent = 0d, remainigTime = 0d;
    public String nameEntity;
    /**
     * Percent of the track still ahead, 100 minus the covered percent passed to updateTimer.
     */
    public double remainingPercentage;
    private boolean uploadImages;
    List<Polyline> wrongLines = new ArrayList<>();
    Map<String, Polyline> mHashMap = new HashMap<>();
    float minZoom = 12;
    float maxZoom = 20;
    /**
     * Raw quiz score as given to updateQuizResult.
     */
    String resultatQuizz = "0";
    /**
     * Display form of the quiz score with a comma decimal. "-1" means no score yet, and
     * displayEndOfHike hides the quiz row while it holds that value.
     */
    String resultatQuizzFinale = "-1";
    /**
     * Remaining and walked distance in km, as strings with a comma decimal and no trailing ",0".
     * updateMyprogress rebuilds both, and kmhikeValue also feeds the average speed on the end
     * screen.
     */
    String kmhikee = "";
    String kmhikeValue = "0";
    String comments = "";
    /**
     * Progress percent copied from the progress text, without the sign. It stays empty until
     * updateMyprogress first runs, and the end menu treats "" or "0" as a hike that has not
     * started.
     */
    String poucentProgress = "";
    String timeRested;
    /**
     * Last distance off the trace reported by onUpdateDistance, truncated to an int. A new value
     * below this one is what silences the spoken alerts.
     */
    int wrongDistance = 0;
    /**
     * Warning level chosen from wrongDistance: 0 on the trace, 1 beyond the first threshold, 2
     * beyond the second, 3 more than 10 past the second.
     */
    int isWrongDistance = 0;
    int nbCorrectResponse = 0;
    int totalResponse = 0;
    int toughness = 1;
    /**
     * Star rating from 1 to 5, or 0 when none was given. With 0 and an empty comment, the End
     * button leaves without posting anything.
     */
    int note = 0;
    int oldcorrectposition = 0;
    int traceFromPosition = 0;
    int newcorrectposition;
    LatLngBounds.Builder builderToPolyline = new LatLngBounds.Builder();
    int poiSelected;
    /**
     * The View
     */
    private View view;
    private TextView OffDistanceHorsTrace;
    private static final String TAG = Mp3DMapFragment.class.getSimpleName();
    /**
     * Host callbacks, set in onAttach and cleared at the end of onDetach, which is why the
     * asynchronous callbacks check for null first.
     */
    private Mp3DMapFragment.OnFragment3DMapInteractionListener mListener;
    private Context mContext;
    /**
     * Created in initViews around the elapsed-time chronometer; starting, pausing and stopping the
     * hike timer go through it.
     */
    private MpChronometerPersist chronometerPersist;
    private List<MpSosCountry> countryList = new ArrayList<>();
    /**
     * The Track
     */
    private MpHike track;
    private String suggestionMail, cguUrl, appName, securityInformation, userId, urlFondCarte;
    private boolean isRealTimeTracking, isTravelApplication, shareOnSocialMedia;
    /**
     * Off-track thresholds. Every place that sets them keeps the second at 1.75 times the first,
     * truncated to an int.
     */
    private int distanceHorsTraceOne, distanceHorsTraceTwo;
    private String myPhoneNumbers = "";
    private boolean menuEndClicked = false;
    /**
     * True until the first positive click of an SMS dialog opens the contact picker; after that,
     * the numbers already picked are reused.
     */
    private boolean isListContactShown = true;
    /**
     * The map menu popup
     */
    private PopupWindow popupMapMenu;
    private View popupView;
    /**
     * Holds the user pin, the start and end pins, POI pins and partner pins. It is the only
     * overlay the tap handlers identify, and each graphic on it carries exactly one attribute.
     */
    private GraphicsOverlay poiOverlay;
    /**
     * The Correct way points
     */
    private ArrayList<LatLng> correctWayPoints;
    private ArrayList<LatLng> variantPoints = new ArrayList<>();
    /**
     * Walked part of the trace, rebuilt by addListPoints on every progress update;
     * geCameratDistance reads the height of its last point.
     */
    private PointCollection mCorrectWayPoints;
    /**
     * Off-track points from the latest onWrongWayDetected, replacing the previous set each time.
     */
    private ArrayList<Point> mWrongWayPoints;
    private ArrayList<Point> myWayPoints = new ArrayList<>();
    private List<LatLng> latLngListTracage = new ArrayList<>();
    private List<MarkerOptions> lastMarkers = new ArrayList<>(), pointsMarkers = new ArrayList<>();
    /**
     * The 3D scene view
     */
    private SceneView sceneView;
    /**
     * The Points graphic overlay
     */
    private GraphicsOverlay mWrongPointsOverlay, mCorrectPointsOverlay;
    /**
     * Route line, danger runs, variant lines and direction arrows. It is draped on the terrain and
     * is not searched by tap handling.
     */
    private GraphicsOverlay pointsOverlay;
    private PolylineOptions myLineOptions = new PolylineOptions(), correctLineOptions = new PolylineOptions(),
            wrongLineOptions = new PolylineOptions(), blackLineOptions = new PolylineOptions();
    private List<PolylineOptions> dangerLineOptions = new ArrayList<>();
    private List<PolylineOptions> variantLineOptions = new ArrayList<>();
    private List<GroundOverlayOptions> mGroundOverlayOptionsArrow = new ArrayList<>();
    private List<MarkerOptions> arrowsList = new ArrayList<>();
    private List<MarkerOptions> arrowsDangerList = new ArrayList<>();
    private Polyline dangerLine;
    private Polyline correctLine, wrongLine, orangeLine, variantLine;
    /**
     * Camera 2000 away from the trace end, built in onComplete and used as the last step of
     * animatedZoom.
     */
    private com.esri.arcgisruntime.mapping.view.Camera mZoomedOut;
    String mapName;
    /**
     * The Startfragment
     */
    private MpAlertDialogFragment startHikeFragment;
    /**
     * Gates update3DCamera: the scene heading follows the compass only while this is true.
     */
    private boolean isSonsorActivate = false;
    private float bearing = 0f;
    /**
     * The text-to-speech manager
     */
    private MpTTSManager ttsManager = null;
    /**
     * The Poi saved data map
     */
    private HashMap<String, String> poiSavedDataMap = new HashMap<>();
    /**
     * The All markers
     */
    private ArrayList<MpCustomMarker> allMarkers = new ArrayList<>();
    /**
     * The partner markers
     */
    private ArrayList<MpCustomMarker> allMarkersPartner = new ArrayList<>();
    /**
     * Position locked by the SOS lock button. It is -1 until a lock, and is used instead of live
     * GPS while isLocationSaved is true.
     */
    private double savedLatitude = -1.0,savedLongitude = -1.0;
    /**
     * One flag per warning level. True means that level's spoken alert has already been started or
     * is suppressed, so onUpdateDistance does not start it again; starTraking and
     * stopAlertOutOfTrace clear all three.
     */
    private boolean isRunningThread = false,isRunningThreadMiddleDistance = false,isRunningThreadLongDistance = false;
    /**
     * True after the user silences alerts from the warning button; the alert methods then leave
     * the running flags and the pulsing frame alone. stopAlertOutOfTrace resets it once the user
     * is back on the trace.
     */
    private boolean isWarningButtonClicked = false;
    private boolean isProgressProfileBtnClicked = false;
    private boolean isListPoiBtnClicked = false;
    private boolean isButtonMenuClick = false;
    private boolean isButtonPlayToolbarClicked = false;
    private boolean isFullScreenButtonClicked = false;
    private boolean isButtonPoiToolbarClicked = false;
    private boolean isButtonSosToolbarClicked = false;
    /**
     * The Is end hike
     */
    private boolean isEndHike = false;
    private boolean isUserConnected = false;
    private boolean isGpsEnabled = false;
    private boolean isAutocloseEnabled = true;
    private boolean isAudioEnabled = true;
    private boolean isSleepEnabled = true;
    private boolean isLocationSaved = false;
    private boolean outOftraceDetectedBefore = false;
    private boolean isButtonShareClick = false;
    private boolean isOrientationActivated = false;
    /**
     * When true, onDestroyView stops the tracking service; when false, it skips that once and sets
     * the flag back to true.
     */
    private boolean killService = true;
    /**
     * Set by starTraking. Until then, compass changes do not turn the camera, and the back key and
     * End menu ask to leave instead of showing the summary.
     */
    private boolean isStartTraking = false;
    private boolean isHorsTraking = false;
    private boolean goToHome = false;
    private boolean enableTimer = false;
    private boolean needZoomUpdateProgress = true;
    private boolean needZoomWarningProgress = true;
    /**
     * Milliseconds walked before the latest chronometer start, added up at each pause. -1 means no
     * session; starTraking sets 0 and onDetach puts -1 back.
     */
    private long timeElapsedGlobal = -1;
    /**
     * Planned track duration in minutes. trackDuration drives the image bar time through
     * updateTimer, and trackCustomDuration drives the main time label through
     * updateCustomTrackProgressTimer.
     */
    private double trackDuration = 0.0, trackCustomDuration = 0.0;
    /**
     * POIs copied in by the path step. Graphic attributes, the list adapter, list taps and
     * onPoiReached all use indexes into this list, so its order must stay fixed after loading.
     */
    private List<MpPoiList> poiList = new ArrayList<>();
    /**
     * Every variant point drawn so far, kept for lookups in onUpdateProgressVariant.
     */
    private List<MpVariantContent> contentVariantList = new ArrayList<>();
    private boolean isSmsEnabled = false;
    private MpPoiListAdapter poiListAdapter;
    private MpShareAdapter adapterShare;
    /**
     * Real-time sharing choice: positions are sent on each location change unless this is 1.
     * Values 2, 3 and 1 match spinner positions 0, 1 and 2. Edits take effect at once but are
     * stored only by saveSettings or the first-run dialog.
     */
    private int trackingStatus = 2;
    /**
     * The contacts
     */
    private List<PhoneNumber> getContacts = new ArrayList<>();
    /**
     * One repeating spoken-alert timer per warning level. Starting any level cancels the other
     * two, and a cancelled Timer cannot be reused, so each start creates a new one.
     */
    private Timer timerTaskAlert, timerTaskAlertMiddleDistance, timerTaskAlertLongDistance;
    /**
     * Latest progress percent, reused when the time label is tapped to switch display mode.
     */
    private Integer currentPosition = 0;
    /**
     * First and last trace points, set by the path step, and the latest user position from
     * tracking callbacks.
     */
    private LatLng lastPointLatLng, startPointLatLng, cureentLatLng;
    /**
     * True shows the remaining walking time; false shows the expected arrival clock time. Tapping
     * either time label flips it.
     */
    private boolean isWaitMode = true;
    private int realTimeOptionToSave = 1;
    private MarkerOptions startMarker;
    /**
     * Location is in magnetic zone
     */
    private boolean mLocationInMagneticZone = false;
    /**
     * Camera distance from the followed point during guidance; callers add the point's height to
     * it. mLocationInMagneticZone, declared just above, becomes true once a progress update has
     * placed the pin on the trace; while it holds, raw GPS fixes no longer move the pin, and
     * onResume clears it.
     */
    private double mDefaultCameraDistance = 150.0; //initial 150
    /**
     * Distance of mZoomedIn from the centre of the trace extent.
     */
    private double mInitCameraDistance = 3000.0; // initial 3000.0
    /**
     * Trace points from the map detail manager, set by the path step and indexed by the start and
     * end pin attributes and by addListPoints.
     */
    private List<MpGpxPoint> alltracepoints;
    /**
     * Points chosen to carry direction arrows. The path step resets it before the route pass and
     * the danger pass append to it.
     */
    private ArrayList<MpGpxPoint> arrowPointsList;
    /**
     * Current user pin graphic, removed from poiOverlay before each new one is added, so one pin
     * shows at a time.
     */
    private Graphic graphic, now;
    private ClipDrawable mClipDrawableBase, mClipDrawableConstructor;
    private TileOverlay mTiles, mTilesWithConnexion;
    private SupportMapFragment mapFragment;
    private MpCustomMarker poiMarker;
    private IndicatorSeekBar seekBarDistanceHorsTrace;
    /**
     * Working copy of the settings, reloaded from storage in every onResume. The settings panel
     * edits it in memory, and saveSettings writes it back.
     */
    private MpSettings settings;
    private Marker tunnelFinalMarker, tunnelPositionMarker, tunnelStartMarker;
    private RelativeLayout menuBackLayout, menuPresentationLayout;
    RelativeLayout vitesseLayout;
    TextView vitesseValueTextview;
    RelativeLayout quizzLayout;
    TextView quizzValueTextview;
    ImageView collapseArrow;
    private List activities;
    ImageView poiButton, sosButton, onlineMode, offlineMode, fullScreenButton, backgroundDrawableImageView, indicatorImageView, playPauseButton, btnSuggestion, mapToolbarIcon, audioCheck, sleepCheck, smsCheck;
    Button saveSettings, closeButtonPartener;
    ImageView mixteMode;
    ImageView backBtnSetting;
    Button endButton;
    FloatingActionButton btnOpenPopup;
    Button guideMeTxt;
    Button btnUploadImages;
    Button sosCallBtn, sosInfoBtn, sosLockBtn, sosShareBtn;
    ImageView sosClose, sosIndicator;
    TextView sosIndicatorTitle;
    ImageView starOne, starTwo, starThree, starFour, starFive;
    RelativeLayout  playToolbarLayout;
    RelativeLayout itemLayoutPartener;
    RelativeLayout ContainerEndHike, ContainerSettings, mapNavigationLayout;
    LinearLayout buttomLayout, poiToolbarLayout, sosToolbarLayout, suggestionToolbarLayout;
    ListView poiListView;
    RelativeLayout transmit_position_layout;
    RelativeLayout progressionTrackProgresLayout, progressionPointsListLayout, progressionProfileLayout, progressionPointLayout, progressionDetailLayout;
    NestedScrollView progressionContainer;
    TextView progressionTitle, progressionKmRestantValue, progressionKmHikeValue, progressionProfileTitle, progressionPointsValues, progressionPointTitle;
    TextView waitTimeTextView;
    TextView progressQuizzValueTextView, progressQuizzValueTextview;
    TextView trackPourcentTextView, trackPourcentTextView2, trackTimeTextView, trackTimeTextView2;
    TextView distanceValueTxt, gpsLatitude, gpsLongitude;
    MaterialEditText editTextComment;
    Chronometer progressionTimeElapsedValue, progressionArrivingTimeValue;
    ImageView progressionPointsDetailImg, progressionProfileDetailImg, warningButton, progressionCloseBtn;
    LinearLayout progressionPointsDetailBtn, progressionProfileDetailBtn;
    ListView listShare;
    Button btnShareOnSocialMedia;
    View touchWrapper;
    View touchWrapperShare;
    View relativeMap;
    BottomSheetBehavior sheetBehavior;
    private Drawable imageDrawableColored;
    private FloatingActionButton menuNavigationLayout, menuSettingLayout, menuEndHikeLayout;
    LatLngBounds mapBounds;
    private TextView textDistanceHorsTrace;
    TextView addressTxt, emailTxt, subAddressTxt, webSiteTxt, numberPhoneTxt, titledTxt, descriptionTxt;
    /**
     * The Bearing noth provider
     */
    private MpBearingToNorthProvider mBearingProvider;
    RelativeLayout sosWebViewContainer;

    /**
     * Static copy of the track, set when the user confirms leaving a hike that has not started.
     */
    public static MpHike privatehike;
    ImageView progressDrawableImageView;
    Spinner countrySpn , sosPaysSpinner , realTimeSpinner , durationSpinner;
    TextView textCgu;
    TextView monChrono;
    LinearLayout quizzResultLayout;
    private LatLng southWest, northEast;
    RelativeLayout avisLayoutIfIsTravelApp, menuSdkRelativeLayout;
    LatLngBounds googleMapsBounds;
    private Camera mZoomedIn;

    RelativeLayout smsPositionLayout;

    /**
     * Packs every parameter into the fragment arguments under fixed keys for onCreate to read
     * back; the track travels as a Serializable.
     */
    public static Mp3DMapFragment newInstance(MpHike parcours, String suggestioMail, String sdkSecurityInformation, boolean isTravelApplication, String cguUrl, String appName, boolean isRealTimeTracking, String userId, int distanceHorsTraceOne, int distanceHorsTraceTwo, String urlFondCarte, boolean socialMedia, boolean uploadImages, String nameEntity) {
        Mp3DMapFragment fragment = new Mp3DMapFragment();
        Bundle b = new Bundle();
        b.putSerializable("parcours", parcours);
        b.putString("suggestionMail", suggestioMail);
        b.putString("sdkSecurityInformation", sdkSecurityInformation);
        b.putBoolean("isTravelApplication", isTravelApplication);
        b.putString("cguUrl", cguUrl);
        b.putString("appName", appName);
        b.putBoolean("isRealTimeTracking", isRealTimeTracking);
        b.putString("userId", userId);
        b.putInt("distanceHorsTraceOne", distanceHorsTraceOne);
        b.putInt("distanceHorsTraceTwo", distanceHorsTraceTwo);
        b.putString("urlFondCarte", urlFondCarte);
        b.putBoolean("socialMedia", socialMedia);
        b.putBoolean("uploadImages", uploadImages);
        b.putString("nameEntity", nameEntity);
        fragment.setArguments(b);
        return fragment;
    }

    public static Mp3DMapFragment getInstance() {
        return instance;
    }

    /**
     * Caches the activity's support fragment manager. The direction dialogs are shown through this
     * field, so they need onStart to have run.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "===========> onStart");
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    /**
     * Reads the arguments and stored settings and prepares the start dialog before any view
     * exists. mContext comes from onAttach, which runs first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "===========> onCreate");
        instance = this;
        // The SOS country list must be loaded before onCreateView builds the country spinner from
        // it.
        countryList.addAll(MpSOSManager.getINSTANCE(mContext).getSOSCountryList());
        if (getArguments() != null) {
            track = (MpHike) getArguments().getSerializable("parcours");
            suggestionMail = getArguments().getString("suggestionMail");
            cguUrl = getArguments().getString("cguUrl");
            appName = getArguments().getString("appName");
            securityInformation = getArguments().getString("sdkSecurityInformation");
            isTravelApplication = getArguments().getBoolean("isTravelApplication");
            isRealTimeTracking = getArguments().getBoolean("isRealTimeTracking");
            userId = getArguments().getString("userId");
            // the second off-track distance is 1.75 times the configured one
            distanceHorsTraceOne = distanceHorsTraceTwo = MpSettingsManager.getDistanceHorsTraceSettings(mContext);
            // The compound assignment narrows the product back to int, so 40 gives 70 and 30 gives
            // 52.
            distanceHorsTraceTwo *= 1.75;
            urlFondCarte = getArguments().getString("urlFondCarte");
            shareOnSocialMedia = getArguments().getBoolean("socialMedia");
            nameEntity = getArguments().getString("nameEntity");
            uploadImages = getArguments().getBoolean("uploadImages");
        }
        mapName = "Easy.mbtiles";

        // Compass bearing source that notifies this fragment through onBearingChanged and
        // onSonsorDetected; onResume starts it and onPause stops it.
        mBearingProvider = new MpBearingToNorthProvider(mContext);
        mBearingProvider.setChangeEventListener(this);

        isAutocloseEnabled = MpSettingsManager.getAutoCloseState(mContext);
        isAudioEnabled = MpSettingsManager.getAudioState(mContext);
        isSleepEnabled = MpSettingsManager.getSleepState(mContext);
        isSmsEnabled = MpSettingsManager.getSmsState(getActivity());
        correctWayPoints = new ArrayList<>();
        mWrongWayPoints = new ArrayList<>();
        // With SMS sharing on, the start dialog asks a yes/no question whose positive answer opens
        // the contact picker. Otherwise it is a single OK notice, which starTraking closes after
        // five seconds while SMS sharing is off.
        if (isSmsEnabled) {
            startHikeFragment = MpAlertDialogFragment.newInstance(getResources().getString(R.string.alert_starting_hike_title_with_sms), getResources().getString(R.string.alert_starting_hike_content_with_sms), getResources().getString(R.string.yes), getResources().getString(R.string.no), null, -1, true, false, false, false);
        } else {
            startHikeFragment = MpAlertDialogFragment.newInstance(getResources().getString(R.string.alert_starting_hike_title), getResources().getString(R.string.alert_starting_hike_content), getResources().getString(R.string.ok), null, null, -1, false, true, true, true);
        }
        startHikeFragment.addListener(this);

        // The view does not exist yet, so only the window keep-screen-on flag changes here.
        configSleepState(isSleepEnabled);
        trackingStatus = MpSettingsManager.getInstance().getMemorizedSendGpsPosition(mContext);
        // Asks for a sharing choice only when real-time tracking is offered and the stored choice
        // is not 1.
        if (isRealTimeTracking && trackingStatus != 1) showMessageSendPositionGps();
    }

    /**
     * Three-way choice for real-time position sharing. Each button saves its status, selects the
     * matching spinner entry and sets trackingStatus: neutral is 1 at position 2, negative is 3 at
     * position 1, positive is 2 at position 0, the same mapping initSettingsRealTimeLayout uses.
     */
    private void showMessageSendPositionGps() {
        Log.i("SEND_POSITION_KEY", "===>" + MpSettingsManager.getInstance().getMemorizedSendGpsPosition(mContext));
        if (mContext != null) {
            // Label of the middle choice: a string resource followed by the user id.
            String idUser = mContext.getResources().getString(R.string.settings_real_time_3_popup) + " " + userId;
            Log.i("idUser", "===>" + idUser);
            new AlertDialog.Builder(mContext).setCancelable(false).setTitle(appName).setMessage(mContext.getString(R.string.parametres_real_time_alert)).setNeutralButton(R.string.settings_real_time_1_popup, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MpSettingsManager.getInstance().saveSendGpsPosition(getActivity(), 1);
                            realTimeSpinner.setSelection(2);
                            trackingStatus = 1;
                        }
                    }).setNegativeButton(idUser, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MpSettingsManager.getInstance().saveSendGpsPosition(getActivity(), 3);
                            realTimeSpinner.setSelection(1);
                            trackingStatus = 3;
                        }
                    }).setPositiveButton(R.string.settings_real_time_2_popup, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MpSettingsManager.getInstance().saveSendGpsPosition(getActivity(), 2);
                            realTimeSpinner.setSelection(0);
                            trackingStatus = 2;
                        }
                    }).show();
        }
    }

    private FragmentManager fragmentManager;
    /**
     * Keeps the screen awake while isActive is true, by setting the window flag and, once the root
     * view exists, its keepScreenOn; false clears both.
     */
    private void configSleepState(boolean isActive) {
        if (isActive) {
            Objects.requireNonNull(getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (this.view != null) {
                this.view.setKeepScreenOn(true);
            }
        } else {
            Objects.requireNonNull(getActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (this.view != null) {
                this.view.setKeepScreenOn(false);
            }
        }
    }



    /**
     * Only the track is saved; onCreate reads the track from the arguments, not from this bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("parcours", track);
    }

    /**
     * Inflates the layout and wires every view. The loading chain's observer callbacks are
     * delivered on the main thread, so none can run before this method returns with every view
     * bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mp_scene_fragment_map, container, false);

        // The progress indicator stays until the loading chain ends or fails, or until tracking
        // starts.
        mListener.showProgress();

        // The scene and overlays must exist before mapObservable, whose steps draw into them.
        initSceneFor3D();


        mapObservable();

        // Starts with the default tap listener; onMapButtonClick swaps it when heading follow is
        // toggled.
        manageSceneViewListener(true);

        // Needs countryList from onCreate and the track for the saved country index.
        initSosCountryAdapter();
        smsPositionLayout = view.findViewById(R.id.sms_enable_layout);
        suggestionToolbarLayout = (LinearLayout) view.findViewById(R.id.suggestion_toolbar_layout);
        suggestionToolbarLayout.setOnClickListener(this);
        btnSuggestion = (ImageView) view.findViewById(R.id.suggestion_button);
        progressionProfileDetailBtn = view.findViewById(R.id.progression_profile_detail_btn);
        progressionProfileDetailBtn.setOnClickListener(this);
        progressionCloseBtn = view.findViewById(R.id.progression_close_btn);
        progressionCloseBtn.setOnClickListener(this);
        smsCheck = view.findViewById(R.id.sms_check);
        smsCheck.setOnClickListener(this);
        playToolbarLayout = (RelativeLayout) view.findViewById(R.id.play_toolbar_layout);
        playToolbarLayout.setOnClickListener(this);
        buttomLayout = (LinearLayout) view.findViewById(R.id.buttom_layout);
        poiToolbarLayout = (LinearLayout) view.findViewById(R.id.poi_toolbar_layout);
        poiToolbarLayout.setOnClickListener(this);
        sosToolbarLayout = (LinearLayout) view.findViewById(R.id.sos_toolbar_layout);
        sosToolbarLayout.setOnClickListener(this);
        progressionPointsDetailBtn = view.findViewById(R.id.progression_points_detail_btn);
        progressionPointsDetailBtn.setOnClickListener(this);
        itemLayoutPartener = (RelativeLayout) view.findViewById(R.id.item_layout_partener);
        progressionTrackProgresLayout = view.findViewById(R.id.progression_track_progres_layout);
        progressionTrackProgresLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the altimetric profile only when the downloaded profile image is present.
                String path = MpApplicationStaticValues.SDK_DOWNLOAD_PATH + "/" + track.getReference() + "/" + track.getReference() + "/data/deniv-B-HD.png";
                if (new File(path).exists()) {
                    if (track != null) {
                        if (track.getNameEntity() != null && track.getNameEntity() != null) {
                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics("Screen",
                                    "Altimetric_Profile", track.getName() + getResources().getString(R.string.analytic_separator) + track.getNameEntity());
                        }
                    }
                    mListener.onFragmentLineProgress(alltracepoints, track, false);
                }
            }
        });

        mapNavigationLayout = view.findViewById(R.id.map_navigation_layout);
        ContainerEndHike = view.findViewById(R.id.end_hike_view);
        sosWebViewContainer = view.findViewById(R.id.sos_webview_container);
        progressionDetailLayout = view.findViewById(R.id.progression_detail_layout);
        progressionPointsListLayout = view.findViewById(R.id.progression_points_list_layout);
        progressionPointLayout = view.findViewById(R.id.progression_point_layout);
        progressionPointLayout.setOnClickListener(this);
        progressionProfileLayout = view.findViewById(R.id.progression_profile_layout);
        progressionProfileLayout.setOnClickListener(this);
        progressionProfileDetailImg = view.findViewById(R.id.progression_profile_detail_img);
        progressionPointsDetailImg = view.findViewById(R.id.progression_points_detail_img);
        warningButton = view.findViewById(R.id.warning_button);
        playPauseButton = view.findViewById(R.id.play_pause_button);
        fullScreenButton = view.findViewById(R.id.fullscreen_button);
        fullScreenButton.setOnClickListener(this);
        sosButton = view.findViewById(R.id.sos_button);
        poiButton = view.findViewById(R.id.poi_button);
        starOne = view.findViewById(R.id.star_one);
        starOne.setOnClickListener(this);
        starTwo = view.findViewById(R.id.star_two);
        starTwo.setOnClickListener(this);
        starThree = view.findViewById(R.id.star_three);
        starThree.setOnClickListener(this);
        starFour = view.findViewById(R.id.star_four);
        starFour.setOnClickListener(this);
        starFive = view.findViewById(R.id.star_five);
        starFive.setOnClickListener(this);


        btnOpenPopup = view.findViewById(R.id.menu_sdk);
        btnOpenPopup.setOnClickListener(this);
        mapToolbarIcon = view.findViewById(R.id.map_button);
        mapToolbarIcon.setOnClickListener(this);
        sosIndicator = view.findViewById(R.id.currency_indicator);

        titledTxt = view.findViewById(R.id.txt_title_address);
        descriptionTxt = view.findViewById(R.id.txt_specialty_address);
        addressTxt = view.findViewById(R.id.txt_address);
        subAddressTxt = view.findViewById(R.id.txt_sub_address);
        numberPhoneTxt = view.findViewById(R.id.txt_number_phone_address);
        emailTxt = view.findViewById(R.id.txt_email_address);
        webSiteTxt = view.findViewById(R.id.txt_web_site_address);


        progressionKmHikeValue = view.findViewById(R.id.progression_km_hike_value);
        progressionKmRestantValue = view.findViewById(R.id.progression_km_restant_value);
        progressionPointsValues = view.findViewById(R.id.progression_points_values);
        gpsLatitude = view.findViewById(R.id.gps_location_txt_latitudet1);
        gpsLongitude = view.findViewById(R.id.gps_location_txt_longitudet1);


        sosInfoBtn = view.findViewById(R.id.info_button);
        sosInfoBtn.setOnClickListener(this);
        sosLockBtn = view.findViewById(R.id.btn_lock_position);
        sosLockBtn.setOnClickListener(this);
        sosShareBtn = view.findViewById(R.id.btn_share_position);
        sosShareBtn.setOnClickListener(this);
        sosCallBtn = view.findViewById(R.id.mp_sos_btn_call);
        sosCallBtn.setOnClickListener(this);

        sosIndicatorTitle = view.findViewById(R.id.sos_location_title);
        progressionProfileTitle = view.findViewById(R.id.progression_profile_title);
        progressionTitle = view.findViewById(R.id.progression_title);
        progressionPointTitle = view.findViewById(R.id.progression_point_title);

        progressQuizzValueTextView = view.findViewById(R.id.progress_quizz_value_textview);
        quizzValueTextview = view.findViewById(R.id.quizz_value_textview);
        progressQuizzValueTextview = view.findViewById(R.id.progress_quizz_value_textview);
        distanceValueTxt = view.findViewById(R.id.distance_value_textview);
        monChrono = view.findViewById(R.id.mon_chrono_value_textview);
        guideMeTxt = view.findViewById(R.id.txt_guide_me_address);
        closeButtonPartener = view.findViewById(R.id.close_button_partener);
        closeButtonPartener.setOnClickListener(this);
        endButton = view.findViewById(R.id.end_button);
        endButton.setOnClickListener(this);

        poiListView = view.findViewById(R.id.poi_list_view);
        listShare = view.findViewById(R.id.listView);
        relativeMap = view.findViewById(R.id.relative_map);
        touchWrapper = view.findViewById(R.id.touch_wrapper);
        touchWrapper.setOnClickListener(this);
        touchWrapperShare = view.findViewById(R.id.touch_wrapper_share);
        touchWrapperShare.setOnClickListener(this);


        progressionContainer = view.findViewById(R.id.progression_container);
        progressionTimeElapsedValue = (Chronometer) view.findViewById(R.id.progression_time_elapsed_value);
        progressionArrivingTimeValue = (Chronometer) view.findViewById(R.id.progression_arriving_time_value);
        editTextComment = (MaterialEditText) view.findViewById(R.id.editTextComment);


        trackPourcentTextView = (TextView) view.findViewById(R.id.track_pourcent_text_view);
        trackTimeTextView = (TextView) view.findViewById(R.id.track_time_text_view);
        waitTimeTextView = (TextView) view.findViewById(R.id.wait_time_textview);
        trackTimeTextView.setOnClickListener(this);
        waitTimeTextView.setOnClickListener(this);

        backgroundDrawableImageView = (ImageView) view.findViewById(R.id.background_default_progress_image_view);
        progressDrawableImageView = (ImageView) view.findViewById(R.id.background_colored_progress_image_view);
        indicatorImageView = (ImageView) view.findViewById(R.id.indicator);
        trackPourcentTextView2 = (TextView) view.findViewById(R.id.track_pourcent_text_view_2);
        trackTimeTextView2 = (TextView) view.findViewById(R.id.track_time_text_view_2);
        quizzResultLayout = (LinearLayout) view.findViewById(R.id.progression_quizz_result_layout);
        quizzLayout = (RelativeLayout) view.findViewById(R.id.quizz_layout);


        sleepCheck = view.findViewById(R.id.sleep_check);
        sleepCheck.setOnClickListener(this);
        audioCheck = view.findViewById(R.id.audio_check);
        audioCheck.setOnClickListener(this);
        durationSpinner = view.findViewById(R.id.spinner);
        saveSettings = view.findViewById(R.id.save_settings);
        saveSettings.setOnClickListener(this);
        ContainerSettings = view.findViewById(R.id.setting_view);
        backBtnSetting = view.findViewById(R.id.back_btn_setting);
        backBtnSetting.setOnClickListener(this);
        sosClose = view.findViewById(R.id.sos_close);
        sosClose.setOnClickListener(this);

        textCgu = view.findViewById(R.id.txt_cgu);
        textCgu.setOnClickListener(this);

        btnUploadImages = view.findViewById(R.id.btn_upload_images);
        btnUploadImages.setOnClickListener(this);
        btnShareOnSocialMedia = view.findViewById(R.id.btn_share_social_media);
        btnShareOnSocialMedia.setOnClickListener(this);

        // The terms link is shown only for a non-empty URL.
        if (cguUrl != null && !cguUrl.equalsIgnoreCase("")) {
            textCgu.setVisibility(View.VISIBLE);
        } else {
            textCgu.setVisibility(View.GONE);
        }

        if (uploadImages) {
            btnUploadImages.setVisibility(View.VISIBLE);
            btnUploadImages.setElevation(0);
        }
        if (shareOnSocialMedia) {
            btnShareOnSocialMedia.setVisibility(View.VISIBLE);
            btnShareOnSocialMedia.setElevation(0);
        }


        vitesseValueTextview = view.findViewById(R.id.vitesse_value_textview);


        avisLayoutIfIsTravelApp = view.findViewById(R.id.avis_layout_if_is_travel_app);

        vitesseLayout = view.findViewById(R.id.vitesse_layout);

        textDistanceHorsTrace = (TextView) view.findViewById(R.id.text_distance_hors_trace);
        OffDistanceHorsTrace = (TextView) view.findViewById(R.id.off_distance_hors_trace);
        seekBarDistanceHorsTrace = (IndicatorSeekBar) view.findViewById(R.id.seek_bar_distance_hors_trace);
        realTimeSpinner = (Spinner) view.findViewById(R.id.real_time_spinner);
        transmit_position_layout = view.findViewById(R.id.transmit_position_layout);

        // Uses the trackingStatus read in onCreate to preselect the sharing spinner.
        initSettingsRealTimeLayout(view, MpSettingsManager.getInstance().getAllSettings(mContext));

        // Both progress displays start at 0%; after that, every onUpdateProgress refreshes them.
        initProgress();

        initProgressInMyProgressView();
        mailSuggestionEnable();

        initViews();

        iniMapPopupWindow();

        // Installs back key handling on the root view.
        onBackPressed();


        onlineMode = (ImageView) view.findViewById(R.id.online_mode);
        onlineMode.setOnClickListener(this);
        offlineMode = (ImageView) view.findViewById(R.id.offline_mode);
        offlineMode.setOnClickListener(this);
        mixteMode = (ImageView) view.findViewById(R.id.mixte_mode);
        mixteMode.setOnClickListener(this);


        collapseArrow = (ImageView) view.findViewById(R.id.collapse_arrow);
        collapseArrow.setOnClickListener(this);


        seekBarDistanceHorsTrace.setOnSeekChangeListener(new OnSeekChangeListener() {
                                                             // Last snapped value, written to the settings when
                                                             // the finger lifts.
                                                             int val = 0;

                                                             // Snaps the user's choice to 0, 30 or the next multiple of 10
                                                             @Override
                                                             public void onSeeking(SeekParams seekParams) {
                                                                 // Only user drags are snapped; setProgress calls
                                                                 // made by code pass through unchanged.
                                                                 if (seekParams.fromUser) {
                                                                     val = seekParams.progress;
                                                                     if (val <= 10) {
                                                                         seekParams.progress = 0;
                                                                         val = seekParams.progress;
                                                                         seekParams.seekBar.setProgress(0);
                                                                     } else if (val <= 30) {
                                                                         seekParams.progress = 30;
                                                                         val = seekParams.progress;
                                                                         seekParams.seekBar.setProgress(30);
                                                                     } else if (val > 30 && val < 100) {
                                                                         // Moves up to the next ten above: 43 becomes 50 and
                                                                         // an exact 50 becomes 60. Values of 100 or more keep
                                                                         // their raw progress.
                                                                         val = val - (val % 10) + 10;
                                                                         seekParams.seekBar.setProgress(val);
                                                                     }
                                                                 }
                                                             }

                                                             @Override
                                                             public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                                                             }

                                                             // Applies the choice to the in-memory settings and
                                                             // to both thresholds at once; it reaches storage
                                                             // only through saveSettings. A value of 50 gives
                                                             // thresholds of 50 and 87.
                                                             @Override
                                                             public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                                                                 settings.setDistanceHorsTraceSettings(val);
                                                                 distanceHorsTraceOne = settings.getDistanceHorsTraceSettings();
                                                                 distanceHorsTraceTwo = (int) (settings.getDistanceHorsTraceSettings() * 1.75);

                                                             }
                                                         }
        );
        OffDistanceHorsTrace.setText(getString(R.string.setting_hors_trace_off));
        textDistanceHorsTrace.setText(getString(R.string.setting_hors_trace));


        // The sharing row is shown only when real-time tracking is offered.
        if (!isRealTimeTracking) {
            transmit_position_layout.setVisibility(View.GONE);
        }


        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.analytics_screen_guidage_parcours_3d));


        // The bottom bar starts expanded. When it is dragged to collapsed or hidden, the callback
        // switches the full-screen and arrow icons and sets isFullScreenButtonClicked, so the next
        // full-screen tap expands it again.
        sheetBehavior = BottomSheetBehavior.from(buttomLayout);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        fullScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_full_screen_exit_map));
                        collapseArrow.setImageDrawable(getResources().getDrawable(R.drawable.btn_arrow_bar_up));
                        isFullScreenButtonClicked = true;
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });


        // The SMS setting row appears only for one fixed entity identifier.
        if (nameEntity != null && nameEntity.equals("5d3e9629538228.86760599")) {
            smsPositionLayout.setVisibility(View.VISIBLE);
        }

        return view;

    }

    /**
     * Init map but with 3d mode instead
     */
    private void initSceneFor3D() {
        // Builds an imagery scene on a terrain elevation surface and adds four graphics overlays;
        // static rendering is preferred for point, line and polygon features.
        mListener.showProgress();

        sceneView = view.findViewById(R.id.sceneView);
        sceneView.setVisibility(View.VISIBLE);

        //Set basemap on scene
        ArcGISScene scene = new ArcGISScene();
        Basemap basemap = Basemap.createImagery();
        scene.setBasemap(basemap);
        scene.getLoadSettings().setPreferredPointFeatureRenderingMode(FeatureLayer.RenderingMode.STATIC);
        scene.getLoadSettings().setPreferredPolylineFeatureRenderingMode(FeatureLayer.RenderingMode.STATIC);
        scene.getLoadSettings().setPreferredPolygonFeatureRenderingMode(FeatureLayer.RenderingMode.STATIC);
        //Set scene on view
        sceneView.setScene(scene);
        //Add surface
        Surface surface = new Surface();
        // The tiled elevation source gives the surface its terrain heights, which the draped
        // overlays follow.
        surface.getElevationSources().add(new ArcGISTiledElevationSource
                ("http://elevation3d.arcgis.com/arcgis/rest/services/WorldElevation3D/Terrain3D/ImageServer"));
        scene.setBaseSurface(surface);
        // pointsOverlay and poiOverlay are draped so lines and pins lie on the terrain; the walked
        // and off-track overlays keep their default placement.
        pointsOverlay = new GraphicsOverlay();
        poiOverlay = new GraphicsOverlay();

        mWrongPointsOverlay = new GraphicsOverlay();
        mCorrectPointsOverlay = new GraphicsOverlay();


        pointsOverlay.getSceneProperties().setSurfacePlacement(LayerSceneProperties.SurfacePlacement.DRAPED);

        sceneView.getGraphicsOverlays().add(pointsOverlay);
        poiOverlay.getSceneProperties().setSurfacePlacement(LayerSceneProperties.SurfacePlacement.DRAPED);

        sceneView.getGraphicsOverlays().add(poiOverlay);
        sceneView.getGraphicsOverlays().add(mWrongPointsOverlay);
        sceneView.getGraphicsOverlays().add(mCorrectPointsOverlay);
    }

    /**
     * Enable or disable the email send suggestion button
     */
    private void mailSuggestionEnable() {
        // Without a suggestion address, the toolbar entry stops reacting and its icon is dimmed.
        if (suggestionMail != null && !suggestionMail.isEmpty()) {
            suggestionToolbarLayout.setClickable(true);

        } else {
            suggestionToolbarLayout.setClickable(false);
            // The int argument selects ImageView's 0 to 255 image alpha, so 70 leaves the icon at
            // about 27 percent opacity.
            btnSuggestion.setAlpha(70);
        }
    }

    /**
     * Detaches from every live source while the screen is hidden: the tracking listener, the
     * compass and the map detail manager, which onResume attaches again. An open start dialog is
     * dismissed.
     */
    @Override
    public void onPause() {
        super.onPause();
        MpTraceRecorderManager.getInstance().removeListener();

        if (mBearingProvider != null)
            mBearingProvider.stop();

        if (startHikeFragment != null && startHikeFragment.isVisible()) {
            startHikeFragment.dismiss();
        }

        // Failures from the map detail manager are only logged.
        try {
            MpMapDetailsManager.getInstance(getActivity(), false).removeListener();

        } catch ( Exception ex)
        {
            Log.i("mapFragment"," pause "+ ex.getMessage());
        }
    }

    /**
     * Scene rendering pauses here and resumes in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, " =======> onStop");
        sceneView.pause();
    }

    /**
     * Reattaches to the tracking service and compass unless the hike has ended; in that case the
     * service is stopped instead. The settings are reloaded on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.i("onCreateView", "onResume");
        sceneView.resume();
        // Raw GPS fixes move the pin again until the next progress update snaps it to the trace.
        mLocationInMagneticZone = false;

        if (mBearingProvider != null)
            mBearingProvider.start();

        Log.e("isEndHike", " " + isEndHike);
        if (!isEndHike) {

            MpMapDetailsManager.getInstance(getActivity(), false).setmListener(this);
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // With GPS off, a prompt is shown, but the listeners are still registered.
            if (!gpsEnabled) {
                MpGpsLocationHelper.buildAlertMessageNoGps(getActivity());
            }

            MpTraceRecorderManager.getInstance().addTrakingListener(this);

        } else {
            // Once the hike is over, resuming does not reconnect: the service is stopped and the
            // listener removed.
            MpTraceRecorderManager.getInstance().stopService(getActivity());
            MpTraceRecorderManager.getInstance().removeListener();

        }

        MpSettingsManager.getInstance();
        // Fresh settings from storage replace any unsaved edits from the settings panel.
        settings = MpSettingsManager.getAllSettings(getActivity());

        Log.e("Mapfragment", "onResume");
    }

    /**
     * Final cleanup. It cancels the alert timers and disposes the scene first, then, inside one
     * try block, clears notifications, shuts speech down, empties lists, stops the service and
     * clears the keep-screen-on flag. An exception at any step skips the steps after it and is
     * only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MapFragment", "onDestroy");
        cancelAlertTimers();
        sceneView.dispose();
        try {

            NotificationManager notificationManager = (NotificationManager)
                    getActivity().getApplicationContext().
                            getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            notificationManager.cancel(-1);
            if (ttsManager != null) {
                ttsManager.shutDown();
            }
            allMarkers.clear();
            allMarkersPartner.clear();
            alltracepoints.clear();
            correctWayPoints.clear();

            getContacts.clear();
            poiSavedDataMap.clear();
            MpTraceRecorderManager.getInstance().stopService(getActivity());
            MpTraceRecorderManager.getInstance().removeListener();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch ( Exception e)
        {
            Log.i("Exception unbindDr",":::"+e.getMessage());
        }
    }

    /**
     * Stops the tracking service unless killService was cleared, empties the marker and trace
     * lists, lets the map detail manager clean up and shuts speech down.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        Log.e("MapFragment", "onDestroyView");

        if (killService) {
            MpTraceRecorderManager.getInstance().stopService(getActivity());
            MpTraceRecorderManager.getInstance().removeListener();
        } else {
            killService = true;
        }
        if (view != null) {
            try {

                allMarkers.clear();
                allMarkersPartner.clear();
                alltracepoints.clear();
                correctWayPoints.clear();
                poiSavedDataMap.clear();

            } catch (Exception ignored) {
            }
        } else {
            Log.i("onDestroyView", "view is NULL");

        }
        MpMapDetailsManager.getInstance().onDestroy();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (ttsManager != null) {
            ttsManager.shutDown();
        }
    }

    /**
     * Stores the context and requires the host to implement OnFragment3DMapInteractionListener;
     * the speaking listener is registered with the host straight away.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnFragment3DMapInteractionListener) {
            mListener = (OnFragment3DMapInteractionListener) context;
            mListener.addSpeakingTrackingListener();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }


    }

    /**
     * Host callbacks and view cleanup run before super.onDetach, while mListener is still set.
     * After it, the chronometer stops, the elapsed time goes back to -1 and the listener is
     * dropped.
     */
    @Override
    public void onDetach() {
        MpTraceRecorderManager.getInstance().removeSpeakingTrackingListener();
        mListener.onFragmentMapClearResultQuizInteraction();
        if (popupMapMenu != null) {
            popupMapMenu.dismiss();
            touchWrapper.setVisibility(View.GONE);
        }

        if (ContainerEndHike != null) {
            ContainerEndHike.setVisibility(View.GONE);
        }





        super.onDetach();
        Log.e("MapFragment", "onDetach");

        if (chronometerPersist != null) {
            chronometerPersist.stopChronometer();
            timeElapsedGlobal = -1;
        }
        mListener = null;
    }

    /**
     * Sets up the image progress bar: resolves the downloaded default and coloured images for this
     * track, loads them and shows 0%. Any failure is logged and leaves the bar as it is.
     */
    private void initProgressInMyProgressView() {


        if (track != null && track.getReference() != null) {

            MpDownloadsVerificationHelper.renameResourceFile(track.getTravelId(),track.getReference());

            String customTrackProgressImagePath = MpTracksZippedFileHelper.getTrackProgressDefaultImagePath
                    (track.getTravelId(),track.getReference(), false);
            String customTrackColoredProgressImagePath = MpTracksZippedFileHelper.getTrackColoredDefaultImagePath(track.getTravelId(),track.getReference(), false);

            Drawable progressDrawable = getResources().getDrawable(R.drawable.progress_bar);

            int trackDuration = track.getDurationInMinutes();
            try {

                initTrackProgress(customTrackProgressImagePath,customTrackColoredProgressImagePath, progressDrawable, trackDuration);
                setTrackProgressPourcent(0);

            } catch ( Exception e)
            {Log.i("Exception",e.toString());

            }
        }
    }

    /**
     * Sets up the text progress display with the track's planned minutes and shows 0%.
     */
    private void initProgress() {
        if (track != null && track.getReference() != null) {
            MpDownloadsVerificationHelper.renameResourceFile(track.getTravelId(),track.getReference());

            int customTrackDuration = track.getDurationInMinutes();
            try {

                initCustomTrackProgress(customTrackDuration);
                setCustomTrackProgressPourcent(0);
            } catch ( Exception e)
            {Log.i("customTrackProgress"," Exception2"+e.getMessage());}


        }
    }

    /**
     * Shows the percent, refreshes the time label and sends one analytics event per call.
     * onUpdateProgress calls it on every update, so 37 shows "37%" and reports 37% too.
     */
    public void setCustomTrackProgressPourcent(Integer percent1) {

       double percent = percent1 / 100.0 * 100;
       double floatPercent = percent1 / 100.0;
        Log.i("CustomTrackProgress","percent="+percent);
        double position = Math.floor(floatPercent * 10000);

        trackPourcentTextView.setText(percent1 + "%");
        updateCustomTrackProgressTimer(percent);


        String[] labelsAndCategories_analyticsSearch = getActivity().getResources().getStringArray(R.array.Progression_3d);

        // SEND STATISTICS DATA TO ANALYTICS
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(
                labelsAndCategories_analyticsSearch[0],
                labelsAndCategories_analyticsSearch[1],
                labelsAndCategories_analyticsSearch[2] + percent1 + "%");
    }

    /**
     * Update custom track progress timer
     *
     * @param percent the percent
     */
    private void updateCustomTrackProgressTimer(double percent) {
        // Share of the track still ahead, in percent.
        double remainingTime = 100.0 - percent;

        double trackDurationCalculation = trackCustomDuration / 100.0;

        // Minutes left are planned minutes per percent times percent left: 240 minutes at 25%
        // gives 2.4 times 75, or 180.
        double trackRemaingTime = trackDurationCalculation * remainingTime;
        // Whitespace is stripped from the formatted duration so it fits the label.
        String remaingTimeString = MpUtils.durationFormatter(trackRemaingTime).replaceAll("\\s+", "");

        if (isWaitMode) {
            trackTimeTextView.setText(remaingTimeString);
            waitTimeTextView.setText(getActivity().getString(R.string.wait_time));
        } else {
            waitTimeTextView.setText(getActivity().getString(R.string.progression_detail_arriving_time));
            Calendar cal = Calendar.getInstance();
            // Arrival is now plus the remaining minutes, truncated to whole minutes: at 14:10 with
            // 180.6 minutes left, the label reads 17:10.
            cal.add(Calendar.MINUTE, (int) trackRemaingTime);

            int hour1 = cal.get(Calendar.HOUR_OF_DAY);
            int minute1 = cal.get(Calendar.MINUTE);
            trackTimeTextView.setText(String.format("%02d", hour1) + ":" + String.format("%02d", minute1));
        }
    }

    /**
     * Init custom track progress
     *
     * @param customTrackDuration the custom track duration
     */
    public void initCustomTrackProgress(int customTrackDuration) {

        // Stored for updateCustomTrackProgressTimer, which every later percent update uses.
        trackCustomDuration = customTrackDuration;

        trackPourcentTextView.setText("0%");
        updateCustomTrackProgressTimer(0);
    }

    /**
     * Prepares the image progress bar: a background image, a coloured copy revealed from the left
     * as progress grows, and an indicator icon. Missing files are skipped.
     */
    public void initTrackProgress(String customTrackProgressImagePath,
                                  String customTrackColoredProgressImagePath, Drawable progressDrawable,
                                  int trackDuration1) {

        trackDuration = trackDuration1;

        if (indicatorImageView != null)
            indicatorImageView.setImageDrawable(progressDrawable);

        if (new File(customTrackProgressImagePath).exists()) {
            Glide.with(getActivity()).load(customTrackProgressImagePath).into(backgroundDrawableImageView);
        }

        // The coloured image is decoded once and wrapped in a left-anchored horizontal
        // ClipDrawable; setTrackProgressPourcent installs it and sets its level.
        if (new File(customTrackColoredProgressImagePath).exists()) {
            Bitmap bitmapCustomTrack = BitmapFactory.decodeFile(customTrackColoredProgressImagePath);
            if (bitmapCustomTrack != null) {
                imageDrawableColored = new BitmapDrawable(getResources(), bitmapCustomTrack);
            }
        }
        // When no coloured image could be decoded, imageDrawableColored keeps any earlier value
        // and no clip drawable is made.
        if (imageDrawableColored != null) {
            mClipDrawableConstructor = new ClipDrawable(imageDrawableColored, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                trackPourcentTextView2.setText("0 %");
                trackPourcentTextView2.invalidate();
                trackPourcentTextView2.requestLayout();
                updateTimer(0);

            }
        });

    }

    /**
     * Moves the image progress bar to the given percent on the UI thread. It reveals the coloured
     * image, places the indicator and refreshes the remaining-time text.
     */
    public void setTrackProgressPourcent(final Integer percent) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


                if (mClipDrawableConstructor != null) {
                    progressDrawableImageView.setImageDrawable(mClipDrawableConstructor);
                }

                if (progressDrawableImageView != null) {
                    // Read back from the image view so the level is set on what the view shows.
                    mClipDrawableBase = (ClipDrawable) progressDrawableImageView.getDrawable();
                }


                double percentTemp = percent / 100.0;
                // ClipDrawable levels run from 0 to 10000, so 37% becomes 3700 and reveals 37% of
                // the width.
                int position = (int) Math.floor(percentTemp * 10000);

                if (mClipDrawableBase != null) {
                    mClipDrawableBase.setLevel(position);
                }

                // The background width is known only after layout, so the indicator is placed in a
                // one-time pre-draw listener. The listener removes itself before doing the work,
                // so it does not run on every frame.
                backgroundDrawableImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        backgroundDrawableImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                        final int backgroundWith = backgroundDrawableImageView.getMeasuredWidth();
                        // Integer maths, multiplied before dividing: a 1000 px bar at 37% gives
                        // 370.
                        final int translationX = (backgroundWith * percent / 100);
                        // Centres the indicator icon on that point; with a 40 px wide icon, the
                        // left margin becomes 350.
                        final int indicatorXPosition = translationX - (getResources().getDrawable(R.drawable.progress_bar).getIntrinsicWidth() / 2);

                        FrameLayout.LayoutParams layoutParams =
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(indicatorXPosition, 0, 0, 0);
                        indicatorImageView.setLayoutParams(layoutParams);

                        indicatorImageView.invalidate();
                        indicatorImageView.requestLayout();
                        return true;
                    }
                });

                trackPourcentTextView2.setText(String.valueOf(percent) + "%");
                trackPourcentTextView2.invalidate();
                trackPourcentTextView2.requestLayout();

                // percentTemp times 100 is the percent again, up to floating-point rounding.
                updateTimer((percentTemp * 100));
            }
        });


    }

    /**
     * Works out the remaining minutes from trackDuration and the covered percent and shows them
     * under the image bar, formatted and without spaces. durationPersent, remainingPercentage and
     * remainigTime are kept for later readers.
     */
    public void updateTimer(double percentTemp) {

        // trackDuration is a double, so this division keeps fractions: 240 minutes gives 2.4 per
        // percent.
        durationPersent = trackDuration / 100;
        remainingPercentage = 100 - percentTemp;
        // logs the covered part of the track
        int progressPercentage = (int) (100 - remainingPercentage);
        Log.e("Pourcentage", "Parcours =======> " + progressPercentage);
        // At 25% covered, 2.4 times 75 leaves 180 minutes.
        remainigTime = durationPersent * remainingPercentage;
        String remaingTimeString =
                MpUtils.durationFormatter(remainigTime).replaceAll("\\s+", "");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                trackTimeTextView2.setText(remaingTimeString);
                trackTimeTextView2.invalidate();
                trackTimeTextView2.requestLayout();


            }
        });

    }

    /**
     * One-time view setup: starts the speech engine, hides the play toolbar until tracking starts,
     * prepares the share list and the persisted chronometer, and wires the warning button.
     */
    private void initViews(){
        ttsManager = new MpTTSManager();
        ttsManager.init(getActivity());

        if (playToolbarLayout != null){
            playToolbarLayout.setVisibility(View.GONE);
            playToolbarLayout.setEnabled(false);
        }

        // Show the list of points of interest

        if (progressionPointsListLayout != null)
            progressionPointsListLayout.setVisibility(View.VISIBLE);

        // Prepare the list of applications that can share plain text
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // gets the list of intents that can be loaded.

        if (listShare != null)
            listShare.setVisibility(View.GONE);

        // Every installed activity that accepts plain-text sharing becomes a row of the share
        // list.
        activities = getActivity().getPackageManager().queryIntentActivities(share, 0);

        adapterShare = new MpShareAdapter(getActivity(), activities.toArray());

        listShare.setAdapter(adapterShare);

        SharedPreferences chronPrefs = getActivity().getSharedPreferences("ChronometerSample", Mp3DMapFragment.this.getActivity().MODE_PRIVATE);
        // The chronometer state is kept in the ChronometerSample preferences, from which the
        // helper restores it through resumeState.
        chronometerPersist = MpChronometerPersist.getInstance(progressionTimeElapsedValue, chronPrefs);
        chronometerPersist.hourFormat(true);
        progressionTimeElapsedValue.setText("00:00:00");
        if (progressionPointsValues != null)
            progressionPointsValues.setVisibility(View.VISIBLE);
        relativeMap.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

        if (touchWrapper != null) {
            touchWrapper.setVisibility(View.GONE);
        }
        if (touchWrapperShare != null) {
            touchWrapperShare.setVisibility(View.GONE);
        }

        // One button toggles the alerts: while they are on, a tap offers to silence them; once
        // they are silenced, a tap offers to turn them back on.
        warningButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!isWarningButtonClicked){
                    showDisableAlertDialog();
                }else{
                    showEnableAlertDialog();
                }

            }
        });
    }

    /**
     * Builds the floating menu popup with three actions: settings, directions to the start, and
     * end of hike. Each action first runs the same toggle as the menu button. A popup that is
     * showing is dismissed with its backdrop, and the button returns to its closed tint; otherwise
     * the button takes its open tint.
     */
    private void iniMapPopupWindow() {

        // initialize a pop up window type
        LayoutInflater layoutInflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.mp_popup_map_menu, null);

        menuSettingLayout = popupView.findViewById(R.id.menu_setting);

        menuSettingLayout.setScaleType(ImageView.ScaleType.CENTER);
        menuSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                    isButtonMenuClick = false;
                } else {
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                    isButtonMenuClick = true;
                }

                // Opens the settings panel on the settings loaded in onResume and attaches the
                // duration spinner listener again.
                initSettings(settings);

                setSpinnerInSettingsView();
                MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(Mp3DMapFragment.this.getActivity().getResources().getString(R.string.analytics_screen_parametre_parcours_3d));


            }
        });
        menuNavigationLayout = popupView.findViewById(R.id.menu_navigation);
        menuNavigationLayout.setScaleType(ImageView.ScaleType.CENTER);
        menuNavigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                    isButtonMenuClick = false;
                } else {
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                    isButtonMenuClick = true;
                }

                // Directions to the first trace point; startPointLatLng is set by the path step.
                showGpsNavigationDialog(startPointLatLng.latitude, startPointLatLng.longitude);
            }
        });

        menuEndHikeLayout = popupView.findViewById(R.id.menu_end);

        menuEndHikeLayout.setScaleType(ImageView.ScaleType.CENTER);

        menuEndHikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                    isButtonMenuClick = false;
                } else {
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                    isButtonMenuClick = true;
                }

                // No progress is recorded yet, so instead of a summary the user is asked whether
                // to leave.
                if (poucentProgress.equals("") || poucentProgress.equals("0")) {
                    showAlertHikeLostDataNotStarted();
                } else if(isStartTraking) {
                    Log.e(TAG, "menuEndHikeLayout isStartTraking True ======> "+isStartTraking);

                    displayEndOfHike();

                }

                // Set whichever branch ran; from then on, SMS messages use the end-of-hike text.
                menuEndClicked = true;
            }
        });



        // create the popup window
        int width = FrameLayout.LayoutParams.WRAP_CONTENT;
        int height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // The popup is not focusable. Taps outside it land on touchWrapper, which is shown while
        // the popup is up and closes it.
        popupMapMenu = new PopupWindow(popupView, width, height);

        // dismiss the popup window when touched
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                    isButtonMenuClick = false;
                } else {
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                    isButtonMenuClick = true;
                }
            }
        });


    }

    /**
     * With SMS sharing on, replaces startHikeFragment with the end-of-hike yes/no dialog and shows
     * it. Its yes answer reaches onDialogFragmentPositiveClick, like the start dialog's.
     */
    private void showDialogSms() {

        if (isSmsEnabled) {

            startHikeFragment = MpAlertDialogFragment.newInstance(getResources().getString(R.string.alert_ending_hike_title_with_sms),
                    getResources().getString(R.string.alert_ending_hike_content_with_sms),
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    null,
                    -1,
                    true,
                    false,
                    true,
                    false);

            startHikeFragment.addListener(this);

            startHikeFragment.showDialog(getActivity());
        }
    }

    /**
     * Handles the back key on the root view, which must hold focus to get key events. Checks run
     * in order and the first match consumes the key: a line chart on top, a POI or full-image
     * page, a partner details page, each open panel of this screen, the end screen, and finally
     * ending or leaving the hike.
     */
    private void onBackPressed() {

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down event acts; other events return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Every back press forces portrait orientation first.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        // The name of the fragment on top of the back stack decides how back is
                        // handled.
                        if (MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(LineFragment.class.getName())) {

                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            getActivity().onBackPressed();

                            return true;
                        }

                        else {

                            // With a POI page or full image on top, the host closes it and clears
                            // the quiz result instead of popping the stack.
                            if (MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpPoiFragment.class.getName())
                            || MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpImageFullFragment.class.getName())){

                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                if (mListener != null) {
                                    mListener.onFragmentMapClearViewInteraction(false);
                                    mListener.onFragmentMapClearResultQuizInteraction();
                                }

                                return true;
                            }

                            if (MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpDetailsPartnersFragment.class.getName())){
                                getActivity().onBackPressed();
                                return true;
                            }

                            // Open panels of this screen close one at a time, in this priority
                            // order.
                            if (itemLayoutPartener.getVisibility() == View.VISIBLE){
                                itemLayoutPartener.setVisibility(View.GONE);
                                return true;
                            }

                            if (ContainerSettings.getVisibility() == View.VISIBLE){
                                ContainerSettings.setVisibility(View.GONE);
                                return true;
                            }

                            if(progressionContainer.getVisibility() == View.VISIBLE) {
                                poiButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_poi_map));
                                isButtonPoiToolbarClicked = false;
                                progressionContainer.setVisibility(View.GONE);
                                return true;
                            }

                            if(isButtonShareClick) {
                                listShare.setVisibility(View.GONE);
                                touchWrapperShare.setVisibility(View.GONE);
                                isButtonShareClick = false;
                                return true;
                            }

                            // On the end screen, back acts like the End button and posts the
                            // rating when there is one.
                            if (ContainerEndHike.getVisibility() == View.VISIBLE){

                                onEndButtonClick();
                                return true;
                            }

                            if(sosWebViewContainer.getVisibility() == View.VISIBLE){
                                sosButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_sos_map));
                                isButtonSosToolbarClicked = false;
                                sosWebViewContainer.setVisibility(View.GONE);
                                return true;
                            }

                            // An open menu closes as it would on a tap on its backdrop.
                            if (popupMapMenu != null && popupMapMenu.isShowing()) {

                                if (popupMapMenu.isShowing()) {
                                    popupMapMenu.dismiss();
                                    touchWrapper.setVisibility(View.GONE);
                                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                                    isButtonMenuClick = false;
                                } else {
                                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                                    isButtonMenuClick = true;
                                }

                                return true;
                            }

                            // When no overlay is open, back ends the hike if tracking is running.
                            // displayEndOfHike() offers the SMS dialog itself.
                            if (isStartTraking) {
                                Log.e(TAG, "menuEndHikeLayout isStartTraking True ======> "+isStartTraking);

                                displayEndOfHike();

                                return true;

                            }else{
                                Log.e(TAG, "menuEndHikeLayout isStartTraking False ======> "+isStartTraking);
                                showAlertHikeLostDataNotStarted(getActivity().getString(R.string.alert_navigation_not_started));
                            }

                        }

                        // The key is consumed in every back case, including when the leave
                        // question is shown.
                        return true;
                    }

                }

                return false;
            }
        });
    }

    /**
     * Toggles the profile section of the progression panel: the first tap hides the progress strip
     * and details, and the next shows them again. It shares isProgressProfileBtnClicked with the
     * profile detail button.
     */
    void onProgressionProfileLayoutClick() {

        if (!isProgressProfileBtnClicked) {
            progressionProfileDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isProgressProfileBtnClicked = true;
            progressionTrackProgresLayout.setVisibility(View.GONE);
            progressionDetailLayout.setVisibility(View.GONE);

        } else {
            progressionProfileDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isProgressProfileBtnClicked = false;
            progressionTrackProgresLayout.setVisibility(View.VISIBLE);
            progressionDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the POI list section. While isListPoiBtnClicked is false, a tap shows the count and,
     * when there are POIs, the list, then sets the flag; the next tap hides both.
     */
    void onProgressionPointLayoutClick() {

        if (!isListPoiBtnClicked) {
            progressionPointsDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isListPoiBtnClicked = true;

            if (poiList != null && !poiList.isEmpty()) {
                progressionPointsListLayout.setVisibility(View.VISIBLE);
            }
            progressionPointsValues.setVisibility(View.VISIBLE);
        } else {
            progressionPointsDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));

            isListPoiBtnClicked = false;
            progressionPointsListLayout.setVisibility(View.GONE);
            progressionPointsValues.setVisibility(View.GONE);
        }
    }

    void onSuggestionToolbarLayoutClick() {
        if (suggestionMail != null && !suggestionMail.isEmpty())
            suggestionHike(suggestionMail);
    }

    void onCloseButtonPartenerClick() {

        itemLayoutPartener.setVisibility(View.GONE);
    }

    /**
     * Uses the same isListPoiBtnClicked flag as onProgressionPointLayoutClick. While the flag is
     * false, a tap hides the list and count and sets it; while it is true, a tap shows them and
     * clears it.
     */
    void onProgressionPointsDetailBtnClick() {

        if (!isListPoiBtnClicked) {
            progressionPointsDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isListPoiBtnClicked = true;

            progressionPointsListLayout.setVisibility(View.GONE);
            progressionPointsValues.setVisibility(View.GONE);
        } else {
            progressionPointsDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isListPoiBtnClicked = false;
            if (poiList != null && !poiList.isEmpty()) {
                progressionPointsListLayout.setVisibility(View.VISIBLE);
            }
            progressionPointsValues.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle as onProgressionProfileLayoutClick, on the same flag.
     */
    void onProgressionProfileDetailBtnClick() {
        if (!isProgressProfileBtnClicked) {
            progressionProfileDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isProgressProfileBtnClicked = true;
            progressionTrackProgresLayout.setVisibility(View.GONE);
            progressionDetailLayout.setVisibility(View.GONE);

        } else {
            progressionProfileDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isProgressProfileBtnClicked = false;
            progressionTrackProgresLayout.setVisibility(View.VISIBLE);
            progressionDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the progression panel and resets the POI toolbar icon and flag.
     */
    void onProgressionCloseBtnClick() {
        poiButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_poi_map));
        isButtonPoiToolbarClicked = false;
        progressionContainer.setVisibility(View.GONE);
    }

    /**
     * Fills all five stars and sets the rating to 5. Each star handler colours the stars up to
     * itself, greys the rest and sets the rating to its own number.
     */
    void onStarFiveClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        note = 5;
    }

    void onStarFourClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        note = 4;
    }

    void onStarThreeClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        note = 3;
    }

    void onStarTwoClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        note = 2;
    }

    void onStarOneClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        note = 1;
    }

    /**
     * Closes the share list when it is open; the transparent wrapper behind the list receives taps
     * outside it.
     */
    void onTouchWrapperShareClick() {
        if (isButtonShareClick) {
            listShare.setVisibility(View.GONE);
            touchWrapperShare.setVisibility(View.GONE);
            isButtonShareClick = false;
        }
    }

    /**
     * Same popup toggle as the menu actions, fired by a tap on the backdrop.
     */
    void onTouchWrapperClick() {


        if (popupMapMenu.isShowing()) {
            popupMapMenu.dismiss();
            touchWrapper.setVisibility(View.GONE);
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
            isButtonMenuClick = false;
        } else {
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
            isButtonMenuClick = true;
        }
    }

    /**
     * Flips the button tint and isButtonMenuClick, then opens or closes the popup. The two steps
     * test different state: the tint follows isButtonMenuClick, while visibility follows the popup
     * itself.
     */
    void onMenuClick() {

        if (isButtonMenuClick) {
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
            isButtonMenuClick = false;
            touchWrapper.setVisibility(View.GONE);
        } else {
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
            isButtonMenuClick = true;
        }


        if (popupMapMenu.isShowing()) {
            popupMapMenu.dismiss();
            touchWrapper.setVisibility(View.GONE);
        } else {
            // The popup opens below the button, 120 dp left of the button's centre: at density 2
            // with a 112 px button, 240 px minus 56 gives an x offset of -184.
            int offs = MpGeneralScreenHelper.convertToPx(120, mContext);
            popupMapMenu.showAsDropDown(btnOpenPopup, -offs + btnOpenPopup.getWidth() / 2, 5);

            touchWrapper.setVisibility(View.VISIBLE);
            // Opening the menu hides the SOS panel.
            if (sosWebViewContainer.getVisibility() == View.VISIBLE)
                sosWebViewContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Closes the summary screen. With no rating and no comment, it only clears the quiz result and
     * goes back. Otherwise it sends the rating and review analytics and hands over to
     * sendApiEndOfHike, which leaves the screen itself.
     */
    void onEndButtonClick() {
        String[] stringArray = getActivity().getResources().getStringArray(R.array.clic_sur_terminer_3d);
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(stringArray[0], stringArray[1], stringArray[2]);

        if (note == 0 && editTextComment.getText().toString().equals("")) {
            openTrackDetailFromMap();
            getActivity().onBackPressed();
        } else {
            String[] stringArray3 = getActivity().getResources().getStringArray(R.array.note);
            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener()
                    .onSendTrackEventAnalytics(stringArray3[0], stringArray3[1], stringArray3[2]);
            String[] stringArray4 = getActivity().getResources().getStringArray(R.array.avis_parcours);
            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener()
                    .onSendTrackEventAnalytics(stringArray4[0], stringArray4[1], stringArray4[2]);
            sendApiEndOfHike();
        }
    }

    /**
     * Opens the progression panel, refreshes distances and arrival time, and shows how many POIs
     * are passed, for example "3/8". The panel is only opened here, while the toolbar icon and
     * flag toggle on each tap.
     */
    void onPoiToolbarTayoutClick() {
        progressionContainer.setVisibility(View.VISIBLE);
        updateMyprogress();

        poiSelected = 0;

        if (poiList != null) {
            for (int a = 0; a < poiList.size(); a++) {
                if (poiList.get(a).isPassed()) poiSelected++;
            }
        }
        if (poiList != null)
            progressionPointsValues.setText(poiSelected + "/" + poiList.size());
        else
            progressionPointsValues.setText("0" + "/" + "0");

        if (poiListAdapter != null) poiListAdapter.notifyDataSetChanged();

        if (!isButtonPoiToolbarClicked) {

            poiButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_poi_select_map));
            isButtonPoiToolbarClicked = true;
        } else {

            poiButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_poi_map));
            isButtonPoiToolbarClicked = false;
        }


        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.analytics_screen_progression_parcours_3d));

    }

    /**
     * Pauses or resumes the hike. Pausing adds the time since the chronometer base to
     * timeElapsedGlobal, stops heading follow and sets isGpsEnabled, which stops POI pages opening
     * on their own. Resuming restarts the chronometer from now and turns heading follow back on.
     */
    void onPlayToolbarLayoutClick() {
        if (!isButtonPlayToolbarClicked) {
            if (chronometerPersist != null) {
                chronometerPersist.pauseChronometer();
                // The play toolbar is shown only by starTraking, which sets timeElapsedGlobal to
                // 0, so the sum starts from 0: pausing ten minutes after the base adds 600,000 ms.
                timeElapsedGlobal = timeElapsedGlobal + (SystemClock.elapsedRealtime() - progressionTimeElapsedValue.getBase());
            }
            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_button_drawable));
            isButtonPlayToolbarClicked = true;
            isGpsEnabled = true;
            // The static flag is false while paused and true while walking.
            MpApplicationStaticValues.IS_GPS_ENABLE = false;

            if (isOrientationActivated) {
                isSonsorActivate = false;
                isOrientationActivated = false;
                mapToolbarIcon.setImageResource(R.drawable.icon_geolocaliser_map);
            }
        } else {
            if (chronometerPersist != null) {
                chronometerPersist.resumeState();
                chronometerPersist.startChronometer();
                // A fresh base means the chronometer measures only the time since resuming;
                // earlier time is already in timeElapsedGlobal.
                progressionTimeElapsedValue.setBase(SystemClock.elapsedRealtime());
            }

            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause_button_drawable));
            isButtonPlayToolbarClicked = false;
            isGpsEnabled = false;
            MpApplicationStaticValues.IS_GPS_ENABLE = true;


            isSonsorActivate = true;
            isOrientationActivated = true;
            mapToolbarIcon.setImageResource(R.drawable.icon_geolocaliser_map_select);
        }
    }

    /**
     * Hides the bottom sheet for full screen or expands it back, swapping both icons; the collapse
     * arrow routes here too.
     */
    void onFullScreenButtonClick() {
        if (!isFullScreenButtonClicked) {
            fullScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_full_screen_exit_map));
            collapseArrow.setImageDrawable(getResources().getDrawable(R.drawable.btn_arrow_bar_up));
            isFullScreenButtonClicked = true;
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            fullScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_full_screen_map));
            collapseArrow.setImageDrawable(getResources().getDrawable(R.drawable.btn_arrow_bar_down));
            isFullScreenButtonClicked = false;


            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Contact picker result for request 1021, the same code as the contacts permission request.
     * Picked numbers are appended to getContacts, so a second pick adds to the first, and the
     * message goes to all of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1021) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<ContactResult> results = MultiContactPicker.obtainResult(data);
                for (ContactResult result : results) {
                    getContacts.addAll(result.getPhoneNumbers());
                }
                sendMessageToLastNumbersSelected(getContacts);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                System.out.println("User closed the picker without selecting items.");
            }
        }
    }

    private String getNumberPhone(List<PhoneNumber> phoneNumbersModel) {
        myPhoneNumbers = "";
        for (PhoneNumber phoneNumber : phoneNumbersModel) {
            // This appends to the field, which is reset above, so each call lists only the given
            // numbers. For example, "a" and "b" build "a,b,", and removeLastCharacter
            // drops the trailing comma.
            myPhoneNumbers = myPhoneNumbers + phoneNumber.getNumber() + ",";
        }

        return MpMapFragment.removeLastCharacter(myPhoneNumbers);

    }

    /**
     * Opens an SMS app addressed to the given numbers with a prepared body. After the hike ended
     * or the End menu was used, the body is the end text. Otherwise it describes the track with
     * the activity-type label at the track's subtype id, the name, the duration in hours and the
     * reference, and subtype 13 uses its own template.
     */
    private void sendMessageToLastNumbersSelected(List<PhoneNumber> contactStringSmsList) {
        Uri uri = Uri.parse("smsto:" + getNumberPhone(contactStringSmsList));

        String messageBody = null;
        if (isEndHike || menuEndClicked) {
            messageBody = String.format(getString(R.string.msg_sms_end), track.getName());
        } else {
            if (track.getSubtypeId() == 13) {
                messageBody = String.format(getString(R.string.msg_sms_type_cheval),
                        getActivity().getResources().getStringArray(R.array.mp_search_activity_type_list)[track.getSubtypeId()],
                        track.getName(),
                        MpMapFragment.convertMinutesToHours(track.getDurationInMinutes()), " https://hikes.example/page",
                        track.getReference());
            } else {
                messageBody = String.format(getString(R.string.msg_sms),
                        getActivity().getResources().getStringArray(R.array.mp_search_activity_type_list)[track.getSubtypeId()],
                        track.getName(),
                        MpMapFragment.convertMinutesToHours(track.getDurationInMinutes()), " https://hikes.example/page",
                        track.getReference());
            }
        }
        // ACTION_SENDTO with an smsto URI lets an SMS app fill in the recipients, and the sms_body
        // extra fills in the text.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);

        smsIntent.putExtra("sms_body", "" + messageBody);
        startActivity(smsIntent);
    }

    /**
     * Toggles compass heading follow when a location permission is held; without one, the tap does
     * nothing. Turning it on also swaps in the touch listener that ignores two-finger rotation,
     * and turning it off restores the default listener.
     */
    void onMapButtonClick() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {
            if (isOrientationActivated) {
                isOrientationActivated = false;
                mapToolbarIcon.setImageResource(R.drawable.icon_geolocaliser_map);
                isOrientationActivated = false;
                isSonsorActivate = false;
                manageSceneViewListener(true);
            } else {
                mapToolbarIcon.setImageResource(R.drawable.icon_geolocaliser_map_select);
                isOrientationActivated = true;
                isSonsorActivate = true;
                manageSceneViewListener(false);
            }
        }
    }

    /**
     * Shows the SOS panel with the current or locked position and the country setup. The panel is
     * only opened here, while the toolbar icon and flag toggle on each tap.
     */
    void onSosToolbarLayoutClick() {
        configVisibilitySos(isTravelApplication);
        double latitude;
        double longitude;


        if (!isLocationSaved) {
            // Live fix from the GPS helper: index 0 is latitude, 1 is longitude and 3 is accuracy.
            double[] gpsLocation = MpGpsLocationHelper.getGPS(mContext);
            latitude = gpsLocation[0];
            longitude = gpsLocation[1];
            int accuracy = (int) gpsLocation[3];

            sosIndicatorTitle.setText(String.format(getString(R.string.sos_accurency), accuracy + ""));

            // Accuracy picks one of three indicator styles: below 50, 50 to 99, or 100 and above.
            if (accuracy < 50) {
                sosIndicator.setBackgroundResource(R.drawable.poi_vert_sos);
                sosIndicatorTitle.setTextColor(getResources().getColor(R.color.sos_first_base_color));
            } else if (accuracy < 100) {
                sosIndicator.setBackgroundResource(R.drawable.poi_orange_sos);
                sosIndicatorTitle.setTextColor(getResources().getColor(R.color.primaryColor));
            } else {
                sosIndicator.setBackgroundResource(R.drawable.poi_rouge_sos);
                sosIndicatorTitle.setTextColor(getResources().getColor(R.color.sos_second_base_color));
            }



        } else {
            latitude = savedLatitude;
            longitude = savedLongitude;
        }

        // A US number format gives a dot separator and exactly six decimals before the dot is
        // swapped for a comma.
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        format.setMinimumFractionDigits(6);
        format.setMaximumFractionDigits(6);


        // Zero counts as west and south, since only positive values give E and N.
        String longDirection = longitude > 0 ? "E" : "W";
        String latDirection = latitude > 0 ? "N" : "S";

        String formattedLatitude = format.format(Math.abs(latitude));

        String latitudeValue = (String.format("%s %s", latDirection, formattedLatitude));
        String longitudeValue = (String.format("%s %s", longDirection, format.format(Math.abs(longitude))));

        // For example, a latitude of -33.8688 becomes "S 33,868800".
        latitudeValue = latitudeValue.replace(".", ",");
        longitudeValue = longitudeValue.replace(".", ",");

        gpsLatitude.setText("" + latitudeValue);
        gpsLongitude.setText("" + longitudeValue);

        sosWebViewContainer.setVisibility(View.VISIBLE);

        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity()
                .getResources().getString(R.string.analytics_screen_sos_3d));
        if (!isButtonSosToolbarClicked) {

            sosButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_sos_select_map));
            isButtonSosToolbarClicked = true;
        } else {

            sosButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_sos_map));
            isButtonSosToolbarClicked = false;
        }
    }

    void onSosWebViewCloseBntClick() {
        sosWebViewContainer.setVisibility(View.GONE);
        sosButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_sos_map));
        isButtonSosToolbarClicked = false;
    }

    /**
     * Toggles the SOS lock. Locking reads one GPS fix into savedLatitude and savedLongitude, which
     * the SOS panel then shows instead of live fixes; unlocking returns to live fixes.
     */
    void onBtnLockPositiontClick() {
        String[] stringArray = getActivity().getResources().getStringArray(R.array.Verrouiller_ma_position_3d);
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(stringArray[0], stringArray[1], stringArray[2]);
        if (isLocationSaved) {
            sosLockBtn.setText(getString(R.string.sos_lock_position));
            isLocationSaved = false;
        } else {
            double[] gpsLocation = MpGpsLocationHelper.getGPS(mContext);
            savedLatitude = gpsLocation[0];
            savedLongitude = gpsLocation[1];
            sosLockBtn.setText(getString(R.string.sos_unlock_position));
            isLocationSaved = true;
        }

    }

    void onBtnInfoClick() {
        // Shows the security text given at creation, rendered as HTML.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.sos_information)
                .setMessage(Html.fromHtml(this.securityInformation))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds an SOS text with the track name and a map link to the coordinates shown in the SOS
     * panel, and hands it to the SOS helper to send. Nothing is sent without a track.
     */
    void onBtnSharePositionClick() {
        String[] stringArray = getActivity().getResources().getStringArray(R.array.Envoyer_ma_position_par_SMS_3d);
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(stringArray[0], stringArray[1], stringArray[2]);
        if (track == null) {
            return;
        }

        // The displayed coordinates use a comma as decimal separator and a hemisphere letter; the
        // map link needs a dot and a sign (S and W are negative)
        String latitude = (gpsLatitude.getText().toString().startsWith("S") ? "-" : "") + gpsLatitude.getText().toString().substring(2, gpsLatitude.getText().length()).replace(",", ".");
        String longitude = (gpsLongitude.getText().toString().startsWith("W") ? "-" : "") + gpsLongitude.getText().toString().substring(2, gpsLongitude.getText().length()).replace(",", ".");
        // For example, "S 33,868800" becomes -33.868800 in the link.
        String watLink = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude;

        String sosMessage = mContext.getResources().getString(R.string.sms_content_1)
                + " "
                + track.getName()
                + " "
                + mContext.getResources().getString(R.string.sms_content_3)
                + " "
                + watLink;

        MpSosUtils.sendSosMessage(mContext, sosMessage);
    }

    /**
     * Fills the SOS country spinner with "name number" labels, selects the default country from
     * resources, then any index saved for this travel, and updates the call button on each
     * selection.
     */
    private void initSosCountryAdapter() {
        countrySpn = view.findViewById(R.id.pays_spn);
        Typeface tf = null;
        // A missing font only loses the bold typeface; the labels still render.
        try {
            Typeface base = Typeface.createFromAsset(getContext().getAssets(), "fonts/cervo_neue_regular.otf");
            tf = Typeface.create(base, Typeface.BOLD);
        } catch (Exception e) {
            Log.e("typeface",e.getMessage());
        }

        List<String> list = Linq.stream(countryList)
                .select(m -> m.getCountryName()+ " "+m.getEmergencyNumber())
                .toList();
        // The default country string must match a built label exactly, number included.
        int index = list.indexOf(getResources().getString(R.string.default_Country_Name));

        ArrayAdapter adapter  = new ArrayAdapter(getContext(), R.layout.mp_spinner_sos_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Typeface finalTf = tf;
        // Styles both the closed spinner and its drop-down rows with 18 sp centred text, using the
        // bold font when it loaded; the two use different text colours.
        ArrayAdapter<String> customAdaptor = new ArrayAdapter<String>(getActivity(), R.layout.mp_spinner_sos_item, list) {
            @Override
            public void setDropDownViewResource(int resource) {
                super.setDropDownViewResource(resource);
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if(finalTf != null)
                    ((TextView)v).setTypeface(finalTf);
                ((TextView)v).setTextSize(18);
                ((TextView)v).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                ((TextView) v).setTextColor(getResources()
                        .getColorStateList(R.color.sdk_sos_spinner_text_color));
                ((TextView) v).setGravity(Gravity.CENTER);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = ((TextView) mView);
                mTextView.setTextSize(18);
                mTextView.setTextColor(getResources()
                        .getColorStateList(R.color.black));
                if(finalTf != null)
                    mTextView.setTypeface(finalTf);
                ((TextView)mView).setTextAlignment(View.TEXT_ALIGNMENT_CENTER );
                mTextView.setGravity(Gravity.CENTER);
                return mView;
            }
        };

        customAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpn.setAdapter(customAdaptor);
        countrySpn.setSelection(index);
        // A country saved for this travel wins over the default, unless none was saved, which
        // shows as -1.
        int indexSavedInShared = MpSOSManager.getINSTANCE(getContext()).retrieveSosCountryFromShared(track.getTravelId());
        if(indexSavedInShared != index && indexSavedInShared !=-1)
            countrySpn.setSelection(indexSavedInShared);
        // A spinner reports its current selection after the first layout, so this also runs at
        // start and saves the shown index.
        countrySpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                sosCallBtn.setText(getActivity().getString(R.string.sos_call_allibert) +" "+ getEmergencyNumberByCountry(item));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Finds the country whose "name number" label matches case-insensitively, saves its index for
     * this travel and returns its emergency number.
     */
    private String getEmergencyNumberByCountry(String county) {
        MpSosCountry i = Linq.stream(countryList)
        .where(f -> (f.getCountryName() + " "+f.getEmergencyNumber()).equalsIgnoreCase(county))
        .first();
        MpSOSManager.getINSTANCE(mContext).saveIndexSosCountryInShared(countryList.indexOf(i),track.getTravelId());

        return i.getEmergencyNumber();
    }

    /**
     * Calls the number shown on the call button in a travel app, or 112 otherwise.
     */
    void onBtnCallClick() {
        String [] SOSArray = getActivity().getResources().getStringArray(R.array.Appeler_le_112_3d);
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(SOSArray[0], SOSArray[1], SOSArray[2]);
        String contactNumber = sosCallBtn.getText().toString();
        // The button text is the call label, a space and the number, so the number starts one
        // character after the label.
        if (isTravelApplication)
            callPartner(contactNumber.substring(mContext.getString(R.string.sos_call_allibert).length() + 1));
        else
            callPartner("112");
    }

    /**
     * Only asks the host to clear the quiz result; callers go back themselves.
     */
    public void openTrackDetailFromMap() {
        if (mListener != null) {
            mListener.onFragmentMapClearResultQuizInteraction();
        }
    }

    /**
     * Positive answer of the start or end dialog. With SMS sharing on, the first answer opens the
     * contact picker; later ones send to the numbers already picked, or open the picker again when
     * none were picked.
     */
    @Override
    public void onDialogFragmentPositiveClick() {

        if(isSmsEnabled) {
            if(isListContactShown) {
                showContacts();
                isListContactShown = false;
            }
            else {
                if(getContacts.isEmpty())
                    showContacts();
                else
                    sendMessageToLastNumbersSelected(getContacts);
            }
        }
    }

    /**
     * On API 23 and above, asks for the contacts permission with request code 1021, or opens the
     * picker when the permission is already granted; on older versions nothing happens.
     */
    private void showContacts() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1021);
            } else {
                selectContact();
            }
        }
    }

    /**
     * Opens the picker once contacts permission request 1021 is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("PermissionsResult", " requestCode"+ requestCode);

        if (requestCode == 1021) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectContact();
            }
        }
    }

    /**
     * Opens the multi-contact picker with request code 1021.
     */
    private void selectContact() {
        new MultiContactPicker.Builder(getActivity())
                .hideScrollbar(false)
                .showTrack(true)
                .searchIconColor(Color.WHITE)
                .handleColor(ContextCompat.getColor(getActivity(), R.color.primary_color))
                .trackColor(ContextCompat.getColor(getActivity(), R.color.primary_color))
                .bubbleColor(ContextCompat.getColor(getActivity(), R.color.primary_color))
                .bubbleTextColor(Color.WHITE)
                .setActivityAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out)
                .showPickerForResult(1021);

    }

    /**
     * Function for showing POI Details
     */
    public void showPoiDetails(int idPoi, boolean isPoiDirection, boolean isFromListPoi) {

        // True when the progression panel is hidden; it is passed to the host as the fourth flag.
        boolean showingProgression = progressionContainer.getVisibility()==View.GONE;
        Log.e("showPoiDetails", "true");

        // Speech is shut down before a POI page opens.
        if (ttsManager != null) {
            ttsManager.shutDown();
        }
        popupView.setEnabled(false);

        // Every entry with this id is marked passed before the count is redrawn.
        for (int i = 0; i < poiList.size(); i++) {
            if (poiList.get(i).getIdPoi() == idPoi)
                poiList.get(i).setPassed(true);
        }
        if (poiListAdapter != null)
            poiListAdapter.notifyDataSetChanged();

        int passedCount = 0;
        if (poiList != null) {
            for (MpPoiList poi : poiList) {
                if (poi.isPassed())
                    passedCount++;
            }
        }
        if (poiList != null)
            progressionPointsValues.setText(passedCount + "/" + poiList.size());
        else
            progressionPointsValues.setText("0/0");

        if (track != null) {
            MpPoiList selectedPoi = null;
            String poiTitle = "";
            for (MpPoiList poi : poiList) {
                if (poi.getIdPoi() == idPoi) {
                    poiTitle = poi.getTitle();
                    selectedPoi = poi;
                    break;
                }
            }

            // Close an already open POI detail or full image before opening a new one
            if (MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpPoiFragment.class.getName()) || MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpImageFullFragment.class.getName()))
                mListener.onFragmentMapClearViewInteraction(true);

            // The list thumbnail of the downloaded track becomes the track picture before the host
            // builds the POI page.
            String pictureUrl = MpTracksZippedFileHelper.getDataContentPath(track.getTravelId(), track.getReference(), "thumb_list.jpg");
            track.setPictureUrl(pictureUrl);
            if (mListener != null) {
                mListener.onFragmentMapCreateNativeFragmentInteraction((ArrayList) selectedPoi.getPoiItemDetailOrders(), track.getTravelId(), track.getReference(), track.getPictureUrl(), poiTitle, isFromListPoi, isAutocloseEnabled, isPoiDirection, showingProgression, track.getNameEntity());
            }
        }
    }

    /**
     * Turns the camera to the given heading around its current location, with zero distance, pitch
     * and roll.
     */
    private void update3DCamera(float heading, LatLng mLocation) {
        if (isSonsorActivate) {
            Camera camera = new Camera(
                    sceneView.getCurrentViewpointCamera().getLocation(),
                    0,
                    heading,
                    0,
                    0);
            sceneView.setViewpointCameraAsync(camera);
        }
    }

    /**
     * Distance for recentring on the user: the default distance plus the height of the last walked
     * point, or the default alone when nothing has been walked yet.
     */
    public double geCameratDistance() {
        if(mCorrectWayPoints ==null ||mCorrectWayPoints.isEmpty() )
            return mDefaultCameraDistance;

        return mDefaultCameraDistance+mCorrectWayPoints.get(mCorrectWayPoints.size()-1).getZ();
    }

    /**
     * Offers directions to a point. With Google Maps installed, the direction dialog gets lat and
     * long as arguments and is shown with the manager cached in onStart; otherwise a dialog offers
     * to open the app's store page.
     */
    private void showGpsNavigationDialog(Double latitude, Double longtude) {
        if (isGoogleMapsInstalled()) {
            Log.i("isGoogleMapsInstalled", "true");
            FragmentManager fm = fragmentManager;
            MpGoogleDirectionDialogFragment directionDialogFragment = new MpGoogleDirectionDialogFragment();
            Bundle args = new Bundle();
            args.putDouble("lat", latitude);
            args.putDouble("long", longtude);
            directionDialogFragment.setArguments(args);
            directionDialogFragment.show(fm, "");

        } else {
            Log.i("isGoogleMapsInstalled", "false");
            MaterialDialog mDialog = new MaterialDialog.Builder(mContext)
                    .title(mContext.getString(R.string.app_name))
                    .content(mContext.getString(R.string.install_google_map))
                    .positiveText(R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                            mContext.startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }


    }

    /**
     * Sizes the list to the sum of its rows so it can sit in the scroll view without scrolling on
     * its own, and wires row taps. Rows are measured unconstrained: four rows of 120 px with 2 px
     * dividers give 486 px.
     */
    public void setListViewHeightBasedOnChildren(final ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
        listView.invalidate();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e("onItemClick", "true");


                // Row taps are ignored while a POI page or full image is on top.
                if (!MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpPoiFragment.class.getName()) && !MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpImageFullFragment.class.getName())) {
                    int poiId = poiList.get(position).getIdPoi();
                    poiList.get(position).setPassed(true);
                    // POI types 1, 4, 6 and 7 open as coming from the list; among them, types 1
                    // and 4 also send their analytics event.
                    if (poiList.get(position).getTypePoi()==1 || poiList.get(position).getTypePoi()==4 || poiList.get(position).getTypePoi()==6 || poiList.get(position).getTypePoi()==7) {
                        if (poiList.get(position).getTypePoi()==1){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Direction_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==3){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Histoire_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==0){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Nature_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==4){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Danger_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==8){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Panorama_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        if (poiList.get(position).getTypePoi()==5){
                            String [] nmeaArray = getActivity().getResources().getStringArray(R.array.POI_Infos_pratiques_3d);

                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(nmeaArray[0], nmeaArray[1], nmeaArray[2]);

                        }
                        showPoiDetails(poiId, false, true);
                        Log.e("isPoiDirection", "true");
                    } else {
                        showPoiDetails(poiId, false, false);
                        Log.e("isPoiDirection", "false");
                    }
                }

            }
        });
    }

    /**
     * Refreshes the progression panel: the arrival time, remaining and walked km from the percent
     * on the progress label, and the quiz score. Both km values use one decimal rounded down with
     * a comma: 12,500 m at 37% gives 7,8 left and 4,6 walked.
     */
    private void updateMyprogress() {
        // remainigTime comes from the latest updateTimer call.
        timeRested = minToHoursAndMinutes(remainigTime);
        getActivity().runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                progressionArrivingTimeValue.setText(timeRested);
                progressionArrivingTimeValue.invalidate();
                progressionArrivingTimeValue.requestLayout();
            }
        });
        //percentage value
        poucentProgress = trackPourcentTextView.getText().toString().replace("%", "").trim();

        NumberFormat formatterRestant = new DecimalFormat("#0.0");
        formatterRestant.setRoundingMode(RoundingMode.DOWN);

        String kmhike = "";
        // Without a track length, both km strings stay empty.
        if (track.getLengthInMetres() != 0) {
            double kmValue = track.getLengthInMetres() / 1000.0d;
            if (Integer.valueOf(poucentProgress) != 0) {
                kmValue = (kmValue * (100 - Integer.valueOf(poucentProgress))) / 100;
            }
            // For the trim below: 10,000 m at 0% formats as "10,0" and is shown as "10".
            kmhike = formatterRestant.format(kmValue).replace(".", ",");

            // drop a trailing ",0" decimal part
            for (int i = 0; i < kmhike.length(); i++) {
                if (kmhike.charAt(i) == ',' && kmhike.substring(i + 1, i + 2).equals("0")) {
                    kmhike = kmhike.substring(0, i);
                }
            }
        }
        if (kmhike != null) {
            kmhikee = kmhike;
        } else {
            kmhikee = "0";
        }

        getActivity().runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                progressionKmRestantValue.setText(kmhikee);
                progressionKmRestantValue.invalidate();
                progressionKmRestantValue.requestLayout();
            }
        });

        NumberFormat formatterRealise = new DecimalFormat("#0.0");
        formatterRealise.setRoundingMode(RoundingMode.DOWN);
        kmhike = "";
        if (track.getLengthInMetres() != 0) {
            double kmValue = track.getLengthInMetres() / 1000.0d;
            // At 0% the walked distance is 0 km.
            if (Integer.valueOf(poucentProgress) != 0) {
                kmValue = (kmValue * Integer.valueOf(poucentProgress)) / 100;
            } else {
                kmValue = 0;
            }
            kmhike = formatterRealise.format(kmValue).replace(".", ",");
            for (int i = 0; i < kmhike.length(); i++) {
                if (kmhike.charAt(i) == ',' && kmhike.substring(i + 1, i + 2).equals("0")) {
                    kmhike = kmhike.substring(0, i);
                }
            }
        }
        if (kmhike != null) {
            kmhikeValue = kmhike;
        } else {
            kmhikeValue = "0";
        }

        getActivity().runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                progressionKmHikeValue.setText(kmhikeValue);
                progressionKmHikeValue.invalidate();
                progressionKmHikeValue.requestLayout();
            }
        });

        Log.e("updateMyprogress", kmhikee);
        Log.e("updateMyprogress", kmhikeValue);

        progressQuizzValueTextview.setText(resultatQuizzFinale + mContext.getResources().getString(R.string.quizz_resultat));
    }

    /**
     * Clock time after the given number of minutes from now, as unpadded hours and two-digit
     * minutes. At 22:30 with 150 minutes left, 1350 plus 150 is 1500 minutes, 25 hours, shown as
     * "1:00".
     */
    private String minToHoursAndMinutes(double remainigTime) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("hh:mm");
        String currentDateandTime = format.format(System.currentTimeMillis());
        int hour = 0;
        int minute = 0;
        try {
            Calendar cal = Calendar.getInstance();
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
        } catch (Exception e) {
        }

        hour = hour * 60;
        int globalMinutes = (int) (hour + minute + remainigTime);
        int validHours = globalMinutes / 60;
        int validMinutes = globalMinutes - (validHours * 60);

        // A single day is wrapped.
        if (validHours >= 24) {
            validHours = validHours - 24;
        }
        String minutesString = "";
        if (validMinutes == 0) {
            minutesString = "00";
        } else if (validMinutes < 10) {
            minutesString = "0" + validMinutes;
        } else {
            minutesString = validMinutes + "";
        }
        return validHours + ":" + minutesString;
    }

    /**
     * Shows the partner card. For cell type 2, it fills title, description, address, city line,
     * phone, email and website, hides lines whose values are null or empty, and wires taps on
     * them. A null partner hides the card.
     */
    private void showPartenerDetail(final MpPartners partner) {
        itemLayoutPartener.setVisibility(View.VISIBLE);
        if (partner != null) {
            if (partner.getCellType() == 2) {
                titledTxt.setText(partner.getName());
                titledTxt.setSelected(true);
                if (partner.getDescription() != null && !partner.getDescription().equalsIgnoreCase("")) {
                    descriptionTxt.setText(partner.getDescription());
                    descriptionTxt.setSelected(true);
                } else {
                    descriptionTxt.setVisibility(View.GONE);
                }
                // The directions entry appears only for a non-zero latitude.
                if (partner.getLatitude() != 0.0 && partner.getLatitude() != 0.0) {
                    guideMeTxt.setVisibility(View.VISIBLE);
                } else {
                    guideMeTxt.setVisibility(View.GONE);
                }

                addressTxt.setSelected(true);
                if (partner.getAddress() != null) {
                    if (partner.getAddress().equalsIgnoreCase("")) {
                        addressTxt.setVisibility(View.GONE);
                    } else {
                        addressTxt.setText(partner.getAddress());
                        addressTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    addressTxt.setVisibility(View.GONE);
                }
                String subAddress = "";
                if (partner.getCity() != null) {
                    if (partner.getPostCode() != null) {
                        subAddress = partner.getPostCode() + " " + partner.getCity();
                    } else {
                        subAddress = partner.getCity();
                    }
                }
                subAddressTxt.setSelected(true);
                if (subAddress != null) {
                    if (subAddress.equalsIgnoreCase("")) {
                        subAddressTxt.setVisibility(View.GONE);
                    } else {
                        subAddressTxt.setVisibility(View.VISIBLE);
                    }
                    subAddressTxt.setText(subAddress);
                } else {
                    subAddressTxt.setVisibility(View.GONE);
                }



                if (partner.getPhone() != null) {
                    if (partner.getPhone().equalsIgnoreCase("")) {
                        numberPhoneTxt.setVisibility(View.GONE);
                    } else {
                        numberPhoneTxt.setVisibility(View.VISIBLE);
                        numberPhoneTxt.setText(partner.getPhone());
                    }

                } else {
                    numberPhoneTxt.setVisibility(View.GONE);
                }

                if (partner.getEmail() != null) {
                    if (partner.getEmail().equalsIgnoreCase("")) {
                        emailTxt.setVisibility(View.GONE);
                    } else {
                        emailTxt.setVisibility(View.VISIBLE);
                    }

                } else {
                    emailTxt.setVisibility(View.GONE);
                }


                if (partner.getWebsite() != null) {
                    if (partner.getWebsite().equalsIgnoreCase("")) {
                        webSiteTxt.setVisibility(View.GONE);
                    } else {
                        webSiteTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    webSiteTxt.setVisibility(View.GONE);
                }

                descriptionTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                guideMeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showGpsNavigationDialogPartener(partner.getLatitude(), partner.getLongitude());
                    }
                });

                numberPhoneTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callPartner(partner.getPhone());
                    }
                });

                emailTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendPartnerEmail(mContext, partner.getEmail());
                    }
                });

                webSiteTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWebSite(partner.getWebsite());
                    }
                });

            }
            partner.getCellType();
        } else {
            itemLayoutPartener.setVisibility(View.GONE);
        }
    }

    /**
     * A string without "http" gets the http scheme prefixed; one that already contains it, https
     * included, is opened as is.
     */
    public void openWebSite(String url) {
        if (!url.contains("http")) {
            url = "http://" + url;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(i);
    }

    /**
     * Offers the installed mail apps through a chooser with a mailto address.
     */
    public void sendPartnerEmail(Context context, String email) {
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null)), "Email"));
    }

    /**
     * Calls through the host; an exception it throws only shows an error toast.
     */
    public void callPartner(String phone) {
        try {
            if (mListener != null) {
                mListener.callPhone(phone);
            }
        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getString(R.string.error_call), Toast.LENGTH_LONG).show();
        }
    }

    private void showGpsNavigationDialogPartener(Double lat, Double lon) {
        if (isGoogleMapsInstalled()) {
            FragmentManager manager = fragmentManager;
            MpGoogleDirectionDialogFragment dialog = new MpGoogleDirectionDialogFragment();
            Bundle args = new Bundle();

            args.putDouble("lat", lat);
            args.putDouble("long", lon);
            dialog.setArguments(args);

            dialog.show(manager, "");
        } else {
            new MaterialDialog.Builder(mContext)
                    .title(mContext.getString(R.string.app_name))
                    .content(mContext.getString(R.string.install_google_map))
                    .positiveText(R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                            mContext.startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Google Maps counts as installed when the package manager knows its package.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            Log.e("GoogleMaps", info.toString());
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Composes a suggestion email with the track link, the current GPS position and a map link,
     * and opens the send intent addressed to the given mail.
     */
    private void suggestionHike(String email) {
        double[] gps = MpGpsLocationHelper.getGPS(mContext);

        double lat = gps[0];
        double lon = gps[1];
        String localisation = "" + lat + " , " + lon;
        String hikeUrl;
        // Public tracks link to their own description page, other tracks to a general page.
        if (track.getVisibility().equals("public")) {
            hikeUrl = "http://www.trail-portal.example/?page=hike_description&hike=" + track.getReference();
        } else {
            hikeUrl = "https://www.trail-portal.example/parcours.html";
        }

        if (appName == null) {
            appName = "";
        }
        StringBuilder content = new StringBuilder();
        content.append("<html><body>");
        content.append("<p>" + getActivity().getResources().getString(R.string.suggession_labes_bonjour) + " <br><br></p>");
        content.append("<p>" + getActivity().getResources().getString(R.string.suggession_labes_voulez_vous) + " <br><br></p>");
        content.append("<p>" + getActivity().getResources().getString(R.string.suggession_labes_consener) + "<a href=\"" + hikeUrl + "\">" + "\"" + track.getName() + "\"" + "</a><br>");
        content.append(getActivity().getResources().getString(R.string.suggession_labes_position) + " : <a href=\"https://www.google.com/maps?q=" + lat + "," + lon + "\">\"" + localisation + "\"</a></p><br>");
        content.append("<p><font color=\"#BFBFBF\"> " + getActivity().getResources().getString(R.string.suggession_labes_rediger) + " </font></p><br>");
        content.append("<p> " + getActivity().getResources().getString(R.string.suggession_labes_remercie) + "</p>");
        content.append("</body></html>");
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        // The second setType replaces the first, so the intent goes out as text/plain.
        emailIntent.setType("text/plain");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.suggession_label_title) + "\"" + track.getName() + "\"");
        // The HTML body is turned into styled text for the mail app.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content.toString()));
        mContext.startActivity(emailIntent);
    }

    /**
     * Marks the first level's alert as running and clears the other two flags, unless the user
     * silenced alerts, then starts the repeating speech when isVisible is true. The middle and
     * long variants below do the same for their own level.
     */
    private void updateAlertSound(boolean isVisible) {
        if (!isWarningButtonClicked) {
            isRunningThread = true;
            isRunningThreadMiddleDistance = false;
            isRunningThreadLongDistance = false;
        }
        if (isVisible) {
            startRepeatingTaskAlert();
        }
    }

    private void updateAlertSoundMiddleDistance(boolean isVisible) {
        if (!isWarningButtonClicked) {
            isRunningThreadMiddleDistance = true;
            isRunningThreadLongDistance = false;
            isRunningThread = false;
        }
        if (isVisible) {
            startRepeatingTaskAlertMiddleDistance();
        }
    }

    private void updateAlertSoundLongDistance(boolean isVisible) {
        if (!isWarningButtonClicked) {
            isRunningThreadMiddleDistance = false;
            isRunningThreadLongDistance = true;
            isRunningThread = false;
        }
        if (isVisible) {
            startRepeatingTaskAlertLongDistance();
        }
    }

    /**
     * Starts a pulsing tint on the map frame, from transparent to the given colour and back once a
     * second without end, and shows the warning icon. The frame itself is made visible only while
     * alerts are not silenced.
     */
    private void updateProgressionAnimateView(int backgroundId, Drawable resource) {
        ObjectAnimator anim = ObjectAnimator.ofInt(relativeMap, "backgroundColor", mContext.getResources().getColor(R.color.transparent), backgroundId);
        anim.setDuration(1000);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();
        if (!isWarningButtonClicked) {
            if (relativeMap != null) {
                relativeMap.setVisibility(View.VISIBLE);
            }
        }
        warningButton.setImageDrawable(resource);
        warningButton.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the first-level warning with the first threshold, 100 ms after start and then every
     * 35 s, on the timer thread. The other two levels' timers are cancelled first so one level
     * speaks at a time; speech errors are swallowed.
     */
    private void startRepeatingTaskAlert() {


        if (timerTaskAlertLongDistance != null) {
            timerTaskAlertLongDistance.cancel();
        }
        if (timerTaskAlertMiddleDistance != null) {
            timerTaskAlertMiddleDistance.cancel();
        }
        timerTaskAlert = new Timer();
        timerTaskAlert.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    ttsManager.initQueue(mContext.getResources().getString(R.string.out_of_trace_title) + distanceHorsTraceOne + mContext.getResources().getString(R.string.metres));
                } catch (Exception e) {
                }
            }
        }, 100, 35000);
    }

    /**
     * Same as startRepeatingTaskAlert for the middle level, speaking the second threshold.
     */
    private void startRepeatingTaskAlertMiddleDistance() {

        if (timerTaskAlert != null) {
            timerTaskAlert.cancel();
        }
        if (timerTaskAlertLongDistance != null) {
            timerTaskAlertLongDistance.cancel();
        }
        timerTaskAlertMiddleDistance = new Timer();
        timerTaskAlertMiddleDistance.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    ttsManager.initQueue(mContext.getResources().getString(R.string.out_of_trace_title) + distanceHorsTraceTwo + mContext.getResources().getString(R.string.metres));
                } catch (Exception e) {
                }
            }
        }, 100, 35000);
    }

    /**
     * Same for the far level, which speaks a fixed message without a distance.
     */
    private void startRepeatingTaskAlertLongDistance() {
        if (timerTaskAlert != null) {
            timerTaskAlert.cancel();
        }
        if (timerTaskAlertMiddleDistance != null) {
            timerTaskAlertMiddleDistance.cancel();
        }

        timerTaskAlertLongDistance = new Timer();
        timerTaskAlertLongDistance.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    ttsManager.initQueue(mContext.getResources().getString(R.string.out_of_trace_three_title));
                } catch (Exception e) {
                }
            }
        }, 100, 35000);
    }

    /**
     * Offers to silence the alerts. The negative button carries the yes label: it hides the
     * pulsing frame, sets all three running flags so no level restarts, and stops speech and
     * timers. The positive button, labelled no, only closes.
     */
    private void showDisableAlertDialog() {

        new MaterialDialog.Builder(mContext)
                .title(getString(R.string.title_sonore_map))
                .content(getString(R.string.disable_sonore_content_map))
                .cancelable(false)
                .positiveText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.yes)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        isWarningButtonClicked = true;
                        if (relativeMap != null) {
                            if (relativeMap.getVisibility() == View.VISIBLE) {
                                relativeMap.setVisibility(View.GONE);
                            }
                        }
                        isRunningThreadLongDistance = true;
                        isRunningThread = true;
                        isRunningThreadMiddleDistance = true;
                        shutDownTts();
                    }
                })
                .show();
    }

    /**
     * Stops speech and every alert timer; onUpdateDistance re-initialises speech when the distance
     * stops shrinking.
     */
    void shutDownTts() {
        ttsManager.shutDown();
        cancelAlertTimers();
    }

    /** Stops the spoken alerts' timers. */
    private void cancelAlertTimers() {
        // A cancelled Timer cannot take new tasks, which is why each start method creates a new
        // one.
        if (timerTaskAlert != null) {
            timerTaskAlert.cancel();
        }
        if (timerTaskAlertMiddleDistance != null) {
            timerTaskAlertMiddleDistance.cancel();
        }
        if (timerTaskAlertLongDistance != null) {
            timerTaskAlertLongDistance.cancel();
        }
    }

    /**
     * Offers to turn alerts back on. Yes restarts speech and re-runs the level choice on the last
     * distance with inclusive bands: with thresholds 40 and 70, 40 to 70 is level 1, 71 to 80
     * level 2, above 80 level 3, and below 40 stops every timer.
     */
    private void showEnableAlertDialog()
    {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext).title(getString(R.string.title_sonore_map)).content(getString(R.string.enable_sonore_content_map)).cancelable(false).positiveText(R.string.no).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        }).negativeText(R.string.yes).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                isWarningButtonClicked = false;
                if (ttsManager != null) {
                    ttsManager.init(mContext);
                }
                try {

                    if ((wrongDistance >= (distanceHorsTraceOne) ) && (wrongDistance <= (distanceHorsTraceTwo) )) {
                        isWrongDistance = 1;
                    } else if ((wrongDistance > (distanceHorsTraceTwo)) && (wrongDistance <= (distanceHorsTraceTwo + 10))) {

                        isWrongDistance = 2;
                    } else if (wrongDistance > (distanceHorsTraceTwo + 10)) {

                        isWrongDistance = 3;
                    } else if (wrongDistance < (distanceHorsTraceOne)) {
                        isWrongDistance = 0;
                    }

                    if (isWrongDistance == 1) {
                        updateProgressionAnimateView(mContext.getResources().getColor(R.color.sdk_trace_first_wrong_distance_color), getResources().getDrawable(R.drawable.icon_warning_orange));

                        // Clearing the level's flag just before the check makes the alert start
                        // every time this branch runs.
                        isRunningThread = false;
                        if (!isRunningThread)
                            updateAlertSound(true);
                    } else if (isWrongDistance == 2) {
                        updateProgressionAnimateView(mContext.getResources().getColor(R.color.far_from_trace_color), getResources().getDrawable(R.drawable.icon_warning_rouge));
                        isRunningThreadMiddleDistance = false;
                        if (!isRunningThreadMiddleDistance)
                            updateAlertSoundMiddleDistance(true);
                    } else if (isWrongDistance == 3) {
                        updateProgressionAnimateView(mContext.getResources().getColor(R.color.far_from_trace_color), getResources().getDrawable(R.drawable.icon_warning_rouge));
                        isRunningThreadLongDistance = false;
                        if (!isRunningThreadLongDistance)
                            updateAlertSoundLongDistance(true);
                    } else {
                        if (timerTaskAlert != null) {
                            timerTaskAlert.cancel();
                        }
                        if (timerTaskAlertLongDistance != null) {
                            timerTaskAlertLongDistance.cancel();
                        }
                        if (timerTaskAlertMiddleDistance != null) {
                            timerTaskAlertMiddleDistance.cancel();
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e("Exception", e.toString());
                }
            }
        }).show();
    }

    /**
     * Compass updates turn the camera only once tracking has started.
     */
    @Override
    public void onBearingChanged(double bearing) {
        Log.e(TAG,"Compass ==> onBearingChanged ==> "+bearing);
        if (isStartTraking) {
            update3DCamera((float) bearing, cureentLatLng);
        }
    }

    /**
     * The bearing provider's flag becomes isSonsorActivate, which gates camera heading updates.
     */
    @Override
    public void onSonsorDetected(boolean isContain) {
        isSonsorActivate = isContain;
    }

    /**
     * Raw GPS fix from the tracking service. It is forwarded for real-time sharing unless the
     * status is 1, and it moves the pin unless a progress update has placed the pin on the trace
     * since the last resume.
     */
    @Override
    public void onLocationChanged(double latitude, double longitude) {
        Point userPoint = new Point(longitude, latitude, SpatialReferences.getWgs84());
        if (isRealTimeTracking && trackingStatus != 1) {
            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendRealTimeTracking(latitude, longitude, track.getReference(), trackingStatus);
        }

        if(!mLocationInMagneticZone) {
            updateLocationMarker(userPoint, false);
        }


    }

    /**
     * Replaces the user pin on poiOverlay and recentres the camera when b is true. The symbol is
     * created synchronously by waiting on its future.
     */
    private void updateLocationMarker(Point userPoint, boolean b) {
        if(b) {
            //Move Camera to the new location point
            Camera camera = new Camera(userPoint, geCameratDistance(), 0, 0, 0);
            sceneView.setViewpointCameraAsync(camera);
        }

        if (graphic != null) {
            poiOverlay.getGraphics().remove(graphic);
        }
        Log.i(TAG, "onLocationChanged: ");

        //create user pointer
        BitmapDrawable pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.ic_location_down);

        PictureMarkerSymbol pinSymbol = null;
        try {
            pinSymbol = PictureMarkerSymbol.createAsync(pinStarBlueDrawable).get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(getClass().getName(), "Picture Marker Symbol error: " + e.getMessage());
            Toast.makeText(mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
        }

        Map<String, Object> attributes = new HashMap<>();
        // The tap handlers have no case for this key, so a tap that finds the user pin does
        // nothing.
        attributes.put("Location index position", String.valueOf(poiList.indexOf(userPoint)));

        // set width and height
        pinSymbol.setWidth(36);
        pinSymbol.setHeight(80);

        // Lifts the pin so that its tip, not its centre, sits on the position.
        centerImageDisplay(pinSymbol);

        graphic = new Graphic(userPoint, attributes, pinSymbol);
        poiOverlay.getGraphics().add(graphic);
    }

    public void updateQuizLayout()
    {

        quizzLayout.setVisibility(View.VISIBLE);
        quizzResultLayout.setVisibility(View.VISIBLE);
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.analytics_screen_quizz_poi_3d));
    }

    /**
     * Runs the four loading steps one after another on an IO thread: path, variants, POIs and
     * partners, then the tracking service. concat subscribes to each step only after the previous
     * one completes, so POI drawing sees the list the path step filled and tracking starts after
     * everything is drawn. An error ends the chain and skips later steps.
     */
    private void mapObservable(){

        Log.i("ObservableSDK","mapObservable");
        Observable.concat(getObservablePath(),getObservableVariant(),getObservablePoi(),getObservableService())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMapObserver());

    }

    /**
     * Shows a warning banner; tapping it switches to mixed connection mode and saves the settings.
     */
    private synchronized void showWarningSneaker() {
        if(getActivity() != null){

        Sneaker.with(getActivity())
                .setTitle(getResources().getString(R.string.warning_sneaker_title))
                .setMessage(getResources().getString(R.string.warning_sneaker_message))
                .setDuration(6000)
                .autoHide(true)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnSneakerClickListener(new OnSneakerClickListener() {
                    @Override
                    public void onSneakerClick(View view) {
                        setCheckedConnectionMode(mixteMode);
                        settings.setWhichConnectionMode(2);
                        MpSettingsManager.getInstance().saveAllSettings(settings, getActivity());
                    }
                })
                .sneakError();
        }
    }

    /**
     * Draws each variant separately: keeps every point for later lookup, then groups the points by
     * variant reference and draws each group. The parameter hides the field of the same name, so
     * the trace points are not touched here.
     */
    private void drawVariantsPoints(final List<MpVariantContent> alltracepoints){
        Log.i("ObservableSDK","alltracepoints"+ alltracepoints.size());
        // Appended, not replaced, so every variant drawn stays available to
        // onUpdateProgressVariant.
        contentVariantList.addAll(alltracepoints);
        List<String> listDistinctVariant = Linq.stream(alltracepoints).select(MpVariantContent::getRefPoiVariante).distinct().toList();

        for(String variant : listDistinctVariant){
            Log.i("drawPoints","====>"+variant);
            List<MpVariantContent> listVariant = Linq.stream(alltracepoints).where(mpVariantContent -> mpVariantContent.getRefPoiVariante().equalsIgnoreCase(variant)).distinct().toList();

            drawVariant(listVariant);
        }
    }

    private void drawVariant(List<MpVariantContent> listVariant){
        if(listVariant != null && !listVariant.isEmpty()){
            // The whole variant is drawn first in the label colour, then its danger runs on top.
            PointCollection variantPointCollection = new PointCollection(SpatialReferences.getWgs84());

            for(MpVariantContent mpGpxPoint : listVariant){
                variantPointCollection.add(new Point(mpGpxPoint.getLongitude(),mpGpxPoint.getLatitude(),SpatialReferences.getWgs84()));
            }
            final Polyline polylineSecond = new Polyline(variantPointCollection);
            displayGraphicPolylineRoute(polylineSecond,mContext.getResources().getColor(R.color.gps_label_color));

            MpVariantContent nextPoint = null;
            PointCollection dangerPointCollection = new PointCollection(SpatialReferences.getWgs84());
            // Consecutive points whose getDangerActive is not null, empty or "false" are gathered
            // into one run. A run is drawn in the danger colour and reset once it is followed by
            // an inactive point or reaches the last point.
            for (int i = 0; i < listVariant.size(); i++) {
                final MpVariantContent currentVariantContent = listVariant.get(i);
                // On the last index nextPoint is null, so a run reaching the end is drawn too.
                if(i != listVariant.size()-1)
                    nextPoint = listVariant.get(i+1);
                else
                    nextPoint = null;

                if (currentVariantContent.getDangerActive() != null && !currentVariantContent.getDangerActive().isEmpty() && !currentVariantContent.getDangerActive().equals("false")) {
                    dangerPointCollection.add(new Point(currentVariantContent.getLongitude(), currentVariantContent.getLatitude(), SpatialReferences.getWgs84()));

                    if(nextPoint == null || nextPoint.getDangerActive() == null || nextPoint.getDangerActive().isEmpty() || nextPoint.getDangerActive().equals("false")){
                        final Polyline polyline = new Polyline(dangerPointCollection);
                        displayGraphicPolylineRoute(polyline,mContext.getResources().getColor(R.color.far_from_trace_color));
                        dangerPointCollection.clear();
                    }
                }
            }

        }
    }

    /**
     * Deferred so the variant list is read on the IO thread when the chain reaches this step;
     * emits 1.
     */
    Observable<Integer> getObservableVariant(){
        return Observable.defer(new Callable<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                drawVariantsPoints(MpMapDetailsManager.getInstance().getVariantList());
                return Observable.just(1);
            }
        });
    }

    /**
     * Path step, emitting 0. It reads the trace, draws the full route, danger runs, arrows and the
     * start and end pins, then copies the POIs into poiList. The trace must hold at least one
     * point.
     */
    Observable<Integer> getObservablePath(){
        return Observable.defer(new Callable<ObservableSource<? extends Integer>>() {
            @Override
            public ObservableSource<? extends Integer> call() {
                alltracepoints = MpMapDetailsManager.getInstance(mContext,false).getmTracePathPoints();

                // The first and last trace points become the start and end used for directions.
                startPointLatLng = new LatLng(alltracepoints.get(0).getLatitude(),alltracepoints.get(0).getLongitude());
                lastPointLatLng = new LatLng(alltracepoints.get(alltracepoints.size()-1).getLatitude(),alltracepoints.get(alltracepoints.size()-1).getLongitude());
                // Reset before the two passes that append arrow points.
                arrowPointsList = new ArrayList<>();
                displayAllRoutePoints();
                displayDangerRoute();
                dislayDirectionArrows();
                displayStartRoutePoi();
                displayEndRoutePoi();
                // Must come before the POI step, which draws from poiList.
                poiList.addAll(MpMapDetailsManager.getInstance(mContext,false).getPoisList());
                return Observable.just(0);
            }
        });
    }

    private void displayEndRoutePoi() {
        BitmapDrawable pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.arrive1);
        displayFirstAndLastMarkerOnMap(alltracepoints.get(alltracepoints.size()-1),poiOverlay,pinStarBlueDrawable);
    }

    private void displayStartRoutePoi() {
        BitmapDrawable pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.depart1);
        displayFirstAndLastMarkerOnMap(alltracepoints.get(0),poiOverlay,pinStarBlueDrawable);
    }

    /**
     * Adds one rotated arrow per chosen point to pointsOverlay. Taps do not search that overlay,
     * so the ArrowIndex attribute is only a tag. Each symbol is created by waiting on its future.
     */
    private void dislayDirectionArrows() {
        PictureMarkerSymbol pinSymbol = null;

        for (MpGpxPoint arrowPoint : arrowPointsList) {
            BitmapDrawable drawable = getArrowBitmap(arrowPoint);
            try {
                pinSymbol = PictureMarkerSymbol.createAsync(drawable).get();
            } catch (InterruptedException | ExecutionException e) {
                Log.e(getClass().getName(), "Picture Marker Symbol error: " + e.getMessage());
                Toast.makeText(mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
            }

            // use a known spatial reference for the point location
            Point point = new Point(arrowPoint.getLongitude(), arrowPoint.getLatitude(), SpatialReferences.getWgs84());
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("ArrowIndex", String.valueOf(alltracepoints.indexOf(arrowPoint)));

            // add graphic to location layer
            pointsOverlay.getGraphics().add(new Graphic(point, attributes, pinSymbol));
        }


    }

    /**
     * Adds a start or end pin to the given overlay, tagged with the point's index in
     * alltracepoints; a tap on it opens directions to that point.
     */
    private void displayFirstAndLastMarkerOnMap(MpGpxPoint arrivedPoint, GraphicsOverlay graphicsOverlay, BitmapDrawable pinStarDrawable) {


        PictureMarkerSymbol pinSymbol = null;
        try {
            pinSymbol = PictureMarkerSymbol.createAsync(pinStarDrawable).get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(getClass().getName(), "Picture Marker Symbol error: " + e.getMessage());
            Toast.makeText(mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
        }

        // use a known spatial reference for the point location
        Point point = new Point(arrivedPoint.getLongitude(), arrivedPoint.getLatitude(), SpatialReferences.getWgs84());
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("start end index position", String.valueOf(alltracepoints.indexOf(arrivedPoint)));

        // set width and height offset
        pinSymbol.setWidth(25);
        pinSymbol.setHeight(30);
        centerImageDisplay(pinSymbol);

        // add graphic to location layer
        graphicsOverlay.getGraphics().add(new Graphic(point, attributes, pinSymbol));
    }

    /**
     * Raises a picture symbol by 60% of its image height, converted by the pixel helper, so the
     * bottom of the image points at the location.
     */
    private void centerImageDisplay(PictureMarkerSymbol pictureMarkerSymbol ){

        int heightImage = (int)pictureMarkerSymbol.getImage(getResources()).getBitmap().getHeight();

        pictureMarkerSymbol.setOffsetY((float) (MpPixelUtil.pxToDp(mContext,heightImage)*0.6));// offset for position user pin correctly
    }

    private void displayAllRoutePoints() {
        Log.i("ObservableSDK","alltracepoints"+ alltracepoints.size());

        if(alltracepoints != null && !alltracepoints.isEmpty()){
            PointCollection allPointCollection = new PointCollection(SpatialReferences.getWgs84());
            // pick evenly spaced arrow points along the trace path
            final int sizeDivider = 10;
            // counter is the index of the current point. counter1 counts the arrow points already
            // chosen, starting at 1 and stopping at 10, so at most nine are added. With 250 points
            // the step is 25, and arrows go at indexes 25, 50 and so on up to 225.
            int counter = -1, counter1 = 1;
            // at least 1 so that traces shorter than sizeDivider points do not divide by zero
            int step = Math.max(1, Math.round(alltracepoints.size()/sizeDivider));

            for(MpGpxPoint mpGpxPoint : alltracepoints){
                allPointCollection.add(new Point(mpGpxPoint.getLongitude(),mpGpxPoint.getLatitude(),SpatialReferences.getWgs84()));
                counter++;
                if (counter % step == 0 && counter != 0) {
                    if (counter1 != sizeDivider) {
                        arrowPointsList.add(mpGpxPoint);
                        counter1++;
                    }
                }
            }

            // One polyline through every trace point, in the trace colour.
            final Polyline allPointsPolyLine = new Polyline(allPointCollection);
            displayGraphicPolylineRoute(allPointsPolyLine,mContext.getResources().getColor(R.color.sdk_trace_color));
        }
    }

    /**
     * Redraws the walked line from the first index points of the trace, index excluded, replacing
     * the previous walked graphic. Index 120 draws points 0 to 119.
     */
    private void addListPoints(int index) {

        mCorrectWayPoints = new PointCollection(SpatialReferences.getWgs84());
        if(alltracepoints != null && !alltracepoints.isEmpty()) {
            for (int i = 0; i < index; i++) {
                MpGpxPoint mpGpxPoint = alltracepoints.get(i);
                Point point = new Point(mpGpxPoint.getLongitude(), mpGpxPoint.getLatitude(), SpatialReferences.getWgs84());
                mCorrectWayPoints.add(point);
            }
        }
        Polyline polyline = new Polyline(mCorrectWayPoints);

        SimpleLineSymbol polylineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, mContext.getResources().getColor(R.color.path_paint_color), 3);


        Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);
        // The old graphic is removed just before the new one is added, so one walked line remains
        // after each call.
        removeCorrectWayRout();

        mCorrectPointsOverlay.getGraphics().add(polylineGraphic);
    }

    private void removeCorrectWayRout() {
        if (mCorrectPointsOverlay != null) {
            mCorrectPointsOverlay.getGraphics().clear();
        }
    }

    /**
     * Adds a line through the current off-track points. It does not clear the overlay;
     * removeWrongWayRout, called from onUpdateProgress, does.
     */
    private void drawWrongListPoints() {


        PointCollection mWrongPointCollection = new PointCollection(SpatialReferences.getWgs84());
        if(mWrongWayPoints != null && !mWrongWayPoints.isEmpty()) {
            mWrongPointCollection.addAll(mWrongWayPoints);
        }

        Polyline polyline = new Polyline(mWrongPointCollection);

        SimpleLineSymbol polylineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, mContext.getResources().getColor(R.color.far_from_trace_color), 3);


        Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);

        mWrongPointsOverlay.getGraphics().add(polylineGraphic);
    }

    private void removeWrongWayRout() {
        if (mWrongPointsOverlay != null) {
            mWrongPointsOverlay.getGraphics().clear();
        }
    }

    /**
     * Draws each run of consecutive danger points in the warning colour once the next point is
     * inactive. It also picks arrow points among danger points at the same spacing as
     * displayAllRoutePoints, counted by its own counter.
     */
    private void displayDangerRoute() {
        if (this.alltracepoints != null && !this.alltracepoints.isEmpty()) {
            MpGpxPoint traceGpxPoint;
            MpGpxPoint next;
            PointCollection pointCollectionRoute = new PointCollection(SpatialReferences.getWgs84());
            // b always equals i; j counts the arrow points this pass adds.
            int b = -1;
            int j = 1;
            for (int i = 0; i < this.alltracepoints.size(); i++) {
                b++;
                traceGpxPoint = this.alltracepoints.get(i);
                if (i != this.alltracepoints.size() - 1) {
                    next = this.alltracepoints.get(i + 1);
                } else {
                    next = null;
                }
                if (traceGpxPoint.getDangerActive() != null && !traceGpxPoint.getDangerActive().isEmpty() && !traceGpxPoint.getDangerActive().equals("false")) {
                    pointCollectionRoute.add(new Point(traceGpxPoint.getLongitude(), traceGpxPoint.getLatitude(), SpatialReferences.getWgs84()));
                    if (next != null && (next.getDangerActive() == null || next.getDangerActive().isEmpty() || next.getDangerActive().equals("false"))) {
                        displayGraphicPolylineRoute(new Polyline(pointCollectionRoute), this.mContext.getResources().getColor(R.color.far_from_trace_color));
                        pointCollectionRoute.clear();
                    }
                    // keep up to nine arrow points, spread along the trace
                    if (b % Math.max(1, Math.round(this.alltracepoints.size() / 10)) == 0 && b != 0 && j != 10) {
                        this.arrowPointsList.add(traceGpxPoint);
                        j++;
                    }
                }
            }
        }
    }

    /**
     * Adds a solid line of width 3 in the given colour to pointsOverlay.
     */
    private void displayGraphicPolylineRoute(Polyline polyline, int color) {
        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, color, 3.0f);
        Graphic graphicLineRoute = new Graphic(polyline, lineSymbol);
        this.pointsOverlay.getGraphics().add(graphicLineRoute);
    }

    /**
     * POI and partner step, emitting 2; poiList is already filled by the path step when this runs.
     */
    Observable<Integer> getObservablePoi() {
        return Observable.defer(() -> {
            Mp3DMapFragment.this.displayPoiMarkers();
            displayPartnersMarkers();
            return Observable.just(2);
        });
    }

    /**
     * Pins partners of cell type 2 that have non-zero coordinates. Each uses its own picture,
     * scaled to 38 by 47 dp, when the file loads, or else the default partner pin.
     */
    private void displayPartnersMarkers() {
        BitmapDrawable partnerDrawable;
        for (MpPartners partner : track.getPartnersList()) {
            if (partner.getCellType() == 2 && partner.getLongitude() != 0.0d && partner.getLatitude() != 0.0d) {
                Log.e(TAG, partner.toString());
                if (partner.getPicturePinned() != null && !partner.getPicturePinnedFromId().equalsIgnoreCase("") && loadBitmap(partner.getPicturePinnedFromId()) != null) {
                    Bitmap bitmap = Bitmap.createScaledBitmap(loadBitmap(partner.getPicturePinnedFromId()), MpPixelUtil.dpToPx(this.mContext, 38), MpPixelUtil.dpToPx(this.mContext, 47), false);
                    partnerDrawable = new BitmapDrawable(getResources(), bitmap);
                } else {
                    partnerDrawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.default_pin_partner);
                }
                displayPartnersOnMap(partner, this.poiOverlay, partnerDrawable);
            }
        }
    }

    /**
     * Tags the pin with the partner's index in the track's partner list, which the tap handlers
     * read.
     */
    private void displayPartnersOnMap(MpPartners partner, GraphicsOverlay overLay, BitmapDrawable drawable) {
        PictureMarkerSymbol pinSymbol = null;
        try {
            pinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(drawable).get();
        } catch (InterruptedException | ExecutionException ex) {
            Log.e(getClass().getName(), "Picture Marker Symbol error: " + ex.getMessage());
            Toast.makeText(this.mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
        }
        Point myPoint = new Point(partner.getLongitude(), partner.getLatitude(), SpatialReferences.getWgs84());
        Map<String, Object> map = new HashMap<>();
        map.put("partners index position", String.valueOf(this.track.getPartnersList().indexOf(partner)));
        centerImageDisplay(pinSymbol);
        Graphic pointGraphic = new Graphic(myPoint, map, pinSymbol);
        overLay.getGraphics().add(pointGraphic);
    }

    /**
     * Draws one pin per POI in list order. getCorrespondingPoiBitmap appends one marker per POI in
     * the same order, so allMarkers and poiList share indexes.
     */
    private void displayPoiMarkers() {
        for (MpPoiList poi : this.poiList) {
            BitmapDrawable poiDrawable = getCorrespondingPoiBitmap(poi);
            displayPoiOnMap(poi, this.poiOverlay, poiDrawable);
        }
    }

    private void displayPoiOnMap(MpPoiList poi, GraphicsOverlay overLay, BitmapDrawable drawable) {
        PictureMarkerSymbol pinSymbol = null;
        try {
            pinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(drawable).get();
        } catch (InterruptedException | ExecutionException ex) {
            Log.e(getClass().getName(), "Picture Marker Symbol error: " + ex.getMessage());
            Toast.makeText(this.mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
        }
        Point myPoint = new Point(poi.getLongitude(), poi.getLatitude(), SpatialReferences.getWgs84());
        Map<String, Object> map = new HashMap<>();
        // The index tag maps a tap back to poiList.
        map.put("POI index position", String.valueOf(this.poiList.indexOf(poi)));
        centerImageDisplay(pinSymbol);
        Graphic pointGraphic = new Graphic(myPoint, map, pinSymbol);
        overLay.getGraphics().add(pointGraphic);
    }

    /**
     * Picks the icon by POI type and records a marker with title, id and position. Types 1 and 4
     * mark both the POI and the marker as direction points, 6 and 7 only the marker; an unknown
     * type gives a null drawable.
     */
    private BitmapDrawable getCorrespondingPoiBitmap(MpPoiList poi) {
        BitmapDrawable drawable = null;
        MpCustomMarker mark = new MpCustomMarker();
        mark.setMtitle(poi.getTitle());
        mark.setPoiId(poi.getIdPoi());
        mark.setMarkerOptions(new MarkerOptions().position(new LatLng(poi.getLatitude(), poi.getLongitude())));
        switch (poi.getTypePoi()) {
            case 0:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_nature_transparent);
                break;
            case 1:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.direction_rond);
                mark.setIsDirectionMarker(true);
                poi.setDirectionPOi(true);
                break;
            case 2:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_vue_trasparent);
                break;
            case 3:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_patrimoine_transparent);
                break;
            case 4:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_info2);
                poi.setDirectionPOi(true);
                mark.setIsDirectionMarker(true);
                break;
            case 5:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_divers_transparent);
                break;
            case 6:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.direction_variant);
                mark.setIsDirectionMarker(true);
                break;
            case 7:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.direction_variant);
                mark.setIsDirectionMarker(true);
                break;
            case 8:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_360_transparent);
                break;
        }
        this.allMarkers.add(mark);
        return drawable;
    }

    /**
     * Last step, emitting 3: starts the tracking service for this track, whose callbacks then
     * drive the screen.
     */
    Observable<Integer> getObservableService() {
        return Observable.defer(() -> {
            MpTraceRecorderManager.getInstance().startTrakingService(mContext, track.getReference());
            return Observable.just(3);
        });
    }

    /**
     * Observer of the loading chain, on the main thread. Each value goes to onNextMapObserver, and
     * both completion and error hide the progress indicator.
     */
    private Observer<Integer> getMapObserver() {
        return new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer position) {
                Log.i("ObservableSDK", "generate Path ==  onNext====>" + position);
                onNextMapObserver(position);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("ObservableSDK", "generate Path ==  onError====>" + e.getMessage());
                if (mListener != null) {
                    mListener.hideProgress();
                }
            }

            // After all steps, resets the walked points and frames the whole trace.
            @Override
            public void onComplete() {
                Log.i("ObservableSDK", "generate Path Path ==  onComplete====>");
                mCorrectWayPoints = new PointCollection(SpatialReferences.getWgs84());
                if (mListener != null) {
                    mListener.hideProgress();
                }
                if (alltracepoints != null && !alltracepoints.isEmpty()) {
                    MpGpxPoint traceGpxPointStart = alltracepoints.get(0);
                    MpGpxPoint traceGpxPointEnd = alltracepoints.get(alltracepoints.size() - 1);
                    Point pointEnd = new Point(traceGpxPointEnd.getLongitude(), traceGpxPointEnd.getLatitude(), SpatialReferences.getWgs84());
                    Point pointStart = new Point(traceGpxPointStart.getLongitude(), traceGpxPointStart.getLatitude(), SpatialReferences.getWgs84());
                    List<Point> pointsList = new ArrayList<>();
                    alltracepoints.forEach(mpGpxPoint -> pointsList.add(new Point(mpGpxPoint.getLongitude(), mpGpxPoint.getLatitude(), SpatialReferences.getWgs84())));
                    // A polygon through the trace points is built for its extent.
                    Polygon polygon = new Polygon(new PointCollection(pointsList));
                    Envelope env = polygon.getExtent();
                    EnvelopeBuilder envBuilder = new EnvelopeBuilder(SpatialReferences.getWgs84());
                    envBuilder.unionOf(env);
                    // Expands the box 2.3 times around its centre, so a trace 2 km wide is framed
                    // about 4.6 km wide.
                    envBuilder.expand(2.3);
                    // Cameras kept for animatedZoom: one 2000 from the trace end, and one
                    // mInitCameraDistance from the extent centre.
                    mZoomedOut = new Camera(pointEnd, 2000.0, 0, 0, 0.0);
                    mZoomedIn = new Camera(env.getCenter(), mInitCameraDistance, 0.0, 0.0, 0.0);
                    sceneView.setViewpointAsync(new Viewpoint(envBuilder.getExtent()));
                }
            }
        };
    }

    /**
     * Builds two tap listeners and installs one: the default when zoomFunctionality is true, and
     * the one that ignores rotation when heading follow is on. Both identify the top graphic near
     * the tap on poiOverlay and read its single attribute key to decide what to open.
     */
    private void manageSceneViewListener(Boolean zoomFunctionality) {
        // tapping a partner opens its details fragment
        DefaultSceneViewOnTouchListener listener = new DefaultSceneViewOnTouchListener(this.sceneView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Mp3DMapFragment.this.poiOverlay.clearSelection();
                android.graphics.Point screenPoint = new android.graphics.Point(Math.round(e.getX()), Math.round(e.getY()));
                // Asks for at most one graphic on poiOverlay within a tolerance of 5.
                ListenableFuture<IdentifyGraphicsOverlayResult> identifyOverLayFuture = Mp3DMapFragment.this.sceneView.identifyGraphicsOverlayAsync(Mp3DMapFragment.this.poiOverlay, screenPoint, 5.0d, false, 1);
                identifyOverLayFuture.addDoneListener(() -> {
                    try {
                        List<Graphic> graphic = identifyOverLayFuture.get().getGraphics();
                        if (!graphic.isEmpty()) {
                            // Each graphic on poiOverlay carries one attribute, so the first key
                            // names its kind and its value is the index.
                            Object[] arrayKyes = graphic.get(0).getAttributes().keySet().toArray();
                            Object key_identifier = arrayKyes[0];
                            int position = Integer.valueOf((String) graphic.get(0).getAttributes().get(key_identifier));

                            switch (key_identifier.toString()) {
                                case "POI index position":
                                    Mp3DMapFragment.this.showPoiDetails(((MpPoiList) Mp3DMapFragment.this.poiList.get(position)).getIdPoi(), false, ((MpPoiList) Mp3DMapFragment.this.poiList.get(position)).isDirectionPOi());
                                    break;
                                case "partners index position":
                                    MpDetailsPartnersFragment fragment1 = new MpDetailsPartnersFragment(Mp3DMapFragment.this.track.getPartnersList().get(position), Mp3DMapFragment.this.track, false);
                                    Mp3DMapFragment.this.mListener.openFragment(fragment1, true);
                                    break;
                                case "start end index position":
                                    Mp3DMapFragment.this.showGpsNavigationDialog(Mp3DMapFragment.this.alltracepoints.get(position).getLatitude(), Mp3DMapFragment.this.alltracepoints.get(position).getLongitude());
                                    break;
                            }
                        }
                    } catch (InterruptedException | ExecutionException ie) {
                        String error = "Error while identifying layer result: " + ie.getMessage();
                        Log.e(Mp3DMapFragment.class.getSimpleName(), error);
                        Toast.makeText(Mp3DMapFragment.this.mContext, error, Toast.LENGTH_LONG).show();
                    }
                });
                return true;
            }
        };
        // same tap handling, shows partner details in place and ignores two-finger rotation
        DefaultSceneViewOnTouchListener listenerResetHead = new DefaultSceneViewOnTouchListener(this.sceneView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Mp3DMapFragment.this.poiOverlay.clearSelection();
                android.graphics.Point screenPoint = new android.graphics.Point(Math.round(e.getX()), Math.round(e.getY()));
                ListenableFuture<IdentifyGraphicsOverlayResult> identifyOverLayFuture = Mp3DMapFragment.this.sceneView.identifyGraphicsOverlayAsync(Mp3DMapFragment.this.poiOverlay, screenPoint, 5.0d, false, 1);
                identifyOverLayFuture.addDoneListener(() -> {
                    try {
                        List<Graphic> graphic = identifyOverLayFuture.get().getGraphics();
                        if (!graphic.isEmpty()) {
                            Object[] arrayKyes = graphic.get(0).getAttributes().keySet().toArray();
                            Object key_identifier = arrayKyes[0];
                            int position = Integer.valueOf((String) graphic.get(0).getAttributes().get(key_identifier));

                            switch (key_identifier.toString()) {
                                case "POI index position":
                                    Mp3DMapFragment.this.showPoiDetails(((MpPoiList) Mp3DMapFragment.this.poiList.get(position)).getIdPoi(), false, ((MpPoiList) Mp3DMapFragment.this.poiList.get(position)).isDirectionPOi());
                                    break;
                                case "partners index position":
                                    Mp3DMapFragment.this.showPartenerDetail(Mp3DMapFragment.this.track.getPartnersList().get(position));
                                    break;
                                case "start end index position":
                                    Mp3DMapFragment.this.showGpsNavigationDialog(Mp3DMapFragment.this.alltracepoints.get(position).getLatitude(), Mp3DMapFragment.this.alltracepoints.get(position).getLongitude());
                                    break;
                            }
                        }
                    } catch (InterruptedException | ExecutionException ie) {
                        String error = "Error while identifying layer result: " + ie.getMessage();
                        Log.e(Mp3DMapFragment.class.getSimpleName(), error);
                        Toast.makeText(Mp3DMapFragment.this.mContext, error, Toast.LENGTH_LONG).show();
                    }
                });
                return true;
            }

            // Consuming the rotate gesture keeps the compass-driven heading from being turned by
            // hand.
            @Override
            public boolean onTwoPointerRotate(MotionEvent event, double rotationAngle) {
                return true;
            }
        };
        if (zoomFunctionality) {
            this.sceneView.setOnTouchListener(listener);
        } else {
            this.sceneView.setOnTouchListener(listenerResetHead);
        }
    }

    /**
     * Acts only on 0, the end of the path step: fills and sizes the POI list and sends the POIs to
     * the host. The observer only logs the other step values.
     */
    private void onNextMapObserver(Integer position) {
        if (position == 0) {
            if (this.poiList != null) {
                this.poiListAdapter = new MpPoiListAdapter(this.mContext, this.poiList);
                this.poiListView.setAdapter(this.poiListAdapter);
                setListViewHeightBasedOnChildren(this.poiListView);
            }

            if (this.mListener != null) {
                this.mListener.onFragmentMapSendTrackInteraction(this.poiList);
            }
        }
    }

    /**
     * Scales the arrow image to 25 dp square and rotates it by the point's orientation in degrees.
     * A rotation that is not a multiple of 90 enlarges the bitmap to fit, to about 1.41 times the
     * side at 45 degrees.
     */
    private BitmapDrawable getArrowBitmap(MpGpxPoint point) {
        Matrix matrix;
        Bitmap bitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.arrow_navigation_map);
        matrix = new Matrix();
        matrix.postRotate((float) point.getOrientation());
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, MpPixelUtil.dpToPx(this.mContext, 25), MpPixelUtil.dpToPx(this.mContext, 25), true);
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmapResized, 0, 0, bitmapResized.getWidth(), bitmapResized.getHeight(), matrix, true);
        return new BitmapDrawable(this.mContext.getResources(), rotateBitmap);
    }

    /**
     * Tracking has begun at this position. Each call runs starTraking again, which also restarts
     * the chronometer from zero.
     */
    @Override
    public void onStartTraking(double lat, double lon, float angle) {
        Log.e(TAG, "onStartTraking ===> orientation ==> " + angle);

        cureentLatLng = new LatLng(lat, lon);
        isHorsTraking = false;
        starTraking();

    }

    /**
     * Puts the screen into guidance mode. It sends analytics, hides the progress indicator, shows
     * the play toolbar, closes the menu, shows the start dialog, clears any off-track alert, turns
     * on heading follow and restarts the chronometer from zero.
     */
    private void starTraking() {
        String[] stringArrayTrakingServiceTimeOut = getActivity().getResources()
                .getStringArray(R.array.Lancement_du_Guidage_3d);

        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(stringArrayTrakingServiceTimeOut[0],
                stringArrayTrakingServiceTimeOut[1],
                stringArrayTrakingServiceTimeOut[2]);
        if (mListener != null) {
            mListener.hideProgress();
        }
        //show menu
        isStartTraking = true;
        playToolbarLayout.setEnabled(true);
        playToolbarLayout.setVisibility(View.VISIBLE);
        mapToolbarIcon.setEnabled(true);

        // show sms alert
        if (startHikeFragment != null) {
            try {
                //dismiss menu
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                    isButtonMenuClick = false;
                }
                startHikeFragment.showDialog(getActivity());
                // Without SMS sharing, the notice closes itself after five seconds on a timer
                // thread.
                if (!isSmsEnabled) {
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // The screen may be gone by then: a dialog no longer shown is left alone.
                            if (startHikeFragment != null && startHikeFragment.isAdded()) {
                                startHikeFragment.dismissAllowingStateLoss();
                            }
                            timer.cancel();
                        }
                    };

                    // dismiss the dialog after 5 sec
                    timer.schedule(timerTask, 5000);
                }

            } catch (Exception e) {
                Log.i("starTraking", "showDialog" + e.toString());
            }
        }
        // hide alert other distanse
        relativeMap.setVisibility(View.GONE);
        warningButton.setVisibility(View.GONE);
        isRunningThread = false;
        isRunningThreadLongDistance = false;
        isRunningThreadMiddleDistance = false;
        if (timerTaskAlert != null) {
            timerTaskAlert.cancel();
        }
        if (timerTaskAlertLongDistance != null) {
            timerTaskAlertLongDistance.cancel();
        }
        if (timerTaskAlertMiddleDistance != null) {
            timerTaskAlertMiddleDistance.cancel();
        }

        isOrientationActivated = true;
        mapToolbarIcon.setImageResource(R.drawable.icon_geolocaliser_map_select);
        // Stopping then starting resets the count, and timeElapsedGlobal starts again from 0.
        if (chronometerPersist != null) {
            chronometerPersist.stopChronometer();
            chronometerPersist.startChronometer();
            timeElapsedGlobal = 0;
        }
    }

    /**
     * Any variant update counts as progress: tracking starts if needed and off-track alerts are
     * cleared.
     */
    @Override
    public void onUpdateProgressVariant(String variantType, int distanceHorsTraceOne, float variantDistance) {
        if (variantType != null) {
            Log.i("onUpdateProgressVariant", "====>  " + distanceHorsTraceOne);
            checkIsStartTracking();
            stopAlertOutOfTrace();
            List<MpVariantContent> distinctContents = new ArrayList<>();
            distinctContents = Linq.stream(contentVariantList)
                    .where(s -> s.getRefPoiVariante().equalsIgnoreCase(variantType))
                    .distinct().toList();
        }
    }

    private void checkIsStartTracking() {
        if (!isStartTraking) {
            Log.e(TAG, "Started");
            //So start traking
            starTraking();
        }
    }

    /**
     * Back on the trace: level 0, alerts un-silenced for the next departure, frame and icon
     * hidden, flags cleared and timers cancelled.
     */
    private void stopAlertOutOfTrace() {
        isWrongDistance = 0;
        isWarningButtonClicked = false;
        relativeMap.setVisibility(View.GONE);
        warningButton.setVisibility(View.GONE);
        isRunningThreadLongDistance = false;
        isRunningThreadMiddleDistance = false;
        isRunningThread = false;

        if (timerTaskAlert != null) {
            timerTaskAlert.cancel();
        }
        if (timerTaskAlertMiddleDistance != null) {
            timerTaskAlertMiddleDistance.cancel();
        }
        if (timerTaskAlertLongDistance != null) {
            timerTaskAlertLongDistance.cancel();
        }
    }

    /**
     * Main progress callback. It places the pin on the trace point at positionInList when the
     * trace has one, else on the raw fix, and frames it from the default distance above its
     * height. It redraws the walked line and, with a location permission, clears the off-track
     * line, makes sure tracking runs and updates every progress display from indexPosition as a
     * percent.
     */
    @Override
    public void onUpdateProgress(int indexPosition, int positionInList, double latitude, double longitude, float speed, float accuracy, float altitude) {
        // location marker
        Point mapPoint = alltracepoints != null && alltracepoints.size() > positionInList ?
                SPointHelper.getInstance().getPoint(alltracepoints.get(positionInList))
                : new Point(longitude, latitude, SpatialReferences.getWgs84());

        // From here on, onLocationChanged leaves the pin to this method until the next resume.
        mLocationInMagneticZone = true;
        updateLocationMarker(mapPoint, false);

        // Set the camera distance and rotation
        Camera camera = new Camera(
                mapPoint,
                mDefaultCameraDistance + mapPoint.getZ(),
                0,
                0,
                0);
        sceneView.setViewpointCameraAsync(camera);

        // The walked line ends just before positionInList.
        addListPoints(positionInList);
        if (mapToolbarIcon != null) {
            mapToolbarIcon.setVisibility(View.VISIBLE);
        }
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            removeWrongWayRout();

            checkIsStartTracking();
            // mark orientation sensor as active
            setSensorActivate();

            currentPosition = indexPosition;
            // indexPosition is used as the percent: 37 shows 37%.
            setCustomTrackProgressPourcent(indexPosition);
            setTrackProgressPourcent(indexPosition);
            updateMyprogress();
            stopAlertOutOfTrace();
            oldcorrectposition = positionInList;
        }
    }

    /**
     * Off-track path from the service. The last point becomes the user position, the camera
     * recentres on it, and the wrong line is drawn through all the points.
     */
    @Override
    public void onWrongWayDetected(ArrayList<LatLng> wrongway) {
        cureentLatLng = wrongway.get(wrongway.size() - 1);
        Point mapPoint = SPointHelper.getInstance().getPoint(cureentLatLng);

        updateLocationMarker(mapPoint, true);

        isHorsTraking = true;
        // The list is replaced, but the overlay keeps older lines until the next progress update.
        mWrongWayPoints.clear();
        for (LatLng localPoint : wrongway) {
            mWrongWayPoints.add(SPointHelper.getInstance().getPoint(localPoint));
        }
        drawWrongListPoints();
    }

    @Override
    public void onOutOfTraceDetected() {
        outOftraceDetectedBefore = true;
    }

    private void setSensorActivate() {
        if (isOrientationActivated && !isSonsorActivate) {
            isSonsorActivate = true;
        }
    }

    /**
     * Chooses the off-track warning level from the distance; a first threshold of 0 turns the
     * feature off. When the distance shrinks since the last call, speech and timers stop and no
     * new alert starts. When it stays the same or grows, speech is re-initialised and a level
     * whose flag is clear starts repeating.
     */
    @Override
    public void onUpdateDistance(double distance) {
        Log.i("onUpdateDistance", " distance === > " + distance);
        Log.i("onUpdateDistance", " wrongDistance === > " + wrongDistance + "distanceHorsTraceOne " + distanceHorsTraceOne + "distanceHorsTraceTwo => " + distanceHorsTraceTwo);
        if (distanceHorsTraceOne == 0) {
            stopAlertOutOfTrace();
            return;
        }
        boolean isFirstheard = true;

        if (wrongDistance > distance) {
            isFirstheard = false;
            shutDownTts();
        } else {
            isFirstheard = true;
            ttsManager.init(mContext);
        }
        wrongDistance = (int) distance;

        try {
            // Bands are exclusive: with thresholds 40 and 70, 41 to 69 is level 1, 71 to 79 level
            // 2, 81 and above level 3, and below 40 level 0. Exactly 40, 70 or 80 matches no band
            // and keeps the previous level.
            if (wrongDistance > distanceHorsTraceOne && wrongDistance < distanceHorsTraceTwo) {
                isWrongDistance = 1;
            } else if (wrongDistance > distanceHorsTraceTwo && wrongDistance < distanceHorsTraceTwo + 10) {
                isWrongDistance = 2;
            } else if (wrongDistance > distanceHorsTraceTwo + 10) {
                isWrongDistance = 3;
            } else if (wrongDistance < distanceHorsTraceOne) {
                isWrongDistance = 0;
            } else if (distanceHorsTraceOne == 0) {
                isWrongDistance = 0;
            }
            if (isWrongDistance == 1) {
                updateProgressionAnimateView(mContext.getResources().getColor(R.color.primaryColor),
                        getResources().getDrawable(R.drawable.icon_warning_orange));

                if (!isRunningThread) {
                    //alert sound
                    updateAlertSound(isFirstheard);
                }

            }
            else if (isWrongDistance == 2) {
                updateProgressionAnimateView(mContext.getResources().getColor(R.color.far_from_trace_color),
                        getResources().getDrawable(R.drawable.icon_warning_rouge));
                if (!isRunningThreadMiddleDistance) {
                    //alert sound
                    updateAlertSoundMiddleDistance(isFirstheard);
                }
            } else if (isWrongDistance == 3) {
                updateProgressionAnimateView(mContext.getResources().getColor(R.color.far_from_trace_color),
                        getResources().getDrawable(R.drawable.icon_warning_rouge));
                if (!isRunningThreadLongDistance) {
                    //alert sound
                    updateAlertSoundLongDistance(isFirstheard);
                }
            }

            // back on trace: hide the alert
            else {
                // Level 0 hides the warning and stops every alert.
                relativeMap.setVisibility(View.GONE);
                warningButton.setVisibility(View.GONE);
                isRunningThreadLongDistance = false;
                isRunningThreadMiddleDistance = false;
                isRunningThread = false;

                if (timerTaskAlert != null) {
                    timerTaskAlert.cancel();
                }
                if (timerTaskAlertLongDistance != null) {
                    timerTaskAlertLongDistance.cancel();
                }
                if (timerTaskAlertMiddleDistance != null) {
                    timerTaskAlertMiddleDistance.cancel();
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

    }

    /**
     * A POI was reached. It is marked passed and checked, any POI page or full image already open
     * is closed, the menu closes and the new POI page opens unless the hike is paused. index
     * points into both poiList and allMarkers.
     */
    @Override
    public void onPoiReached(int index) {
        if (poiList != null) {
            int poiId = poiList.get(index).getIdPoi();
            poiList.get(index).setPassed(true);
            poiList.get(index).setChecked(true);
            //To close imageFullFragment When disapered from screen
            if (MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpPoiFragment.class.getName())
                    || MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpImageFullFragment.class.getName())
            ) {
                mListener.onFragmentMapClearViewInteraction(true);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            try {
                if (allMarkers != null && !allMarkers.isEmpty()) {
                    poiMarker = allMarkers.get(index);
                    //close popup menu
                    if (popupMapMenu.isShowing()) {
                        popupMapMenu.dismiss();
                        touchWrapper.setVisibility(View.GONE);
                        btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                        isButtonMenuClick = false;
                    }

                    // isGpsEnabled is true while paused.
                    if (!isGpsEnabled) {
                        showPoiDetails(poiId, poiMarker.isDirectionMarker, poiMarker.isDirectionMarker);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        }
    }

    /**
     * End of the trace: closes panels, reports analytics and shows the summary, then silences
     * alerts with all running flags set so no level restarts.
     */
    @Override
    public void onEndOfTrack() {
        try {
            mapToolbarIcon.setEnabled(false);

            if (progressionContainer.getVisibility() == View.VISIBLE) {
                progressionContainer.setVisibility(View.GONE);
            }

            if (mListener != null) {
                mListener.onFragmentMapClearViewInteraction(true);
            }

            if (sosWebViewContainer.getVisibility() == View.VISIBLE) {
                sosWebViewContainer.setVisibility(View.GONE);
            }

            String[] stringArrayTrakingServiceTimeOut = getActivity().getResources()
                    .getStringArray(R.array.Fin_du_parcours_3d);

            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(stringArrayTrakingServiceTimeOut[0],
                    stringArrayTrakingServiceTimeOut[1],
                    stringArrayTrakingServiceTimeOut[2]);
            displayEndOfHike();
            relativeMap.setVisibility(View.GONE);
            warningButton.setVisibility(View.GONE);
            isRunningThread = true;
            isRunningThreadMiddleDistance = true;
            isRunningThreadLongDistance = true;
            if (timerTaskAlert != null) {
                timerTaskAlert.cancel();
            }
            if (timerTaskAlertLongDistance != null) {
                timerTaskAlertLongDistance.cancel();
            }
            if (timerTaskAlertMiddleDistance != null) {
                timerTaskAlertMiddleDistance.cancel();
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * The time walked: the total added up at each pause, plus, while the chronometer runs, the time
     * since its base. Chronometer bases use elapsedRealtime, so a base of 1,000,000 read at
     * 1,360,000 adds 360,000 ms, or six minutes.
     */
    private long getTimeElapsedValueEndOfHike() {
        long timeElapsed = Math.max(timeElapsedGlobal, 0);
        if (progressionTimeElapsedValue != null) {
            if (chronometerPersist.isRunning()) {
                timeElapsed += SystemClock.elapsedRealtime() - progressionTimeElapsedValue.getBase();
            }
            Log.e("chrono", "====> onEndOfTrack insertChrono" + timeElapsed);
        }
        return timeElapsed;
    }

    /**
     * Loads a partner pin image from the track's downloaded icons at 38 by 47 dp. get() blocks
     * until Glide finishes, and its one caller, the POI step, runs on the IO thread. Returns null
     * when the file is missing or loading fails.
     */
    private Bitmap loadBitmap(String image) {
        Bitmap pin = null;
        try {
            File imgFile = new File(MpTracksZippedFileHelper.getIconUrL(track.getTravelId(), track.getReference()) + image);
            if (imgFile.exists()) {
                pin = (Bitmap) Glide.with(mContext)
                        .load(imgFile)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.default_pin_partner)
                        .into(MpPixelUtil.dpToPx(mContext, 38), MpPixelUtil.dpToPx(mContext, 47)).get();
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "loadBitmap=====> " + e.getMessage());
        }
        return pin;
    }

    //region END OF HIKE

    /**
     * Stops the tracking and shows the end-of-hike summary (duration, distance, speed, quiz result).
     */
    private void displayEndOfHike() {

        // With tracking started, the SMS dialog is offered before the summary; showDialogSms shows
        // it only with SMS sharing on.
        if(isStartTraking){
            showDialogSms();
        }

        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.analytics_screen_fin_de_parcours_3d));

        configVisibilityEndOfHike(isTravelApplication);

        // Set before the service stops, so a later onResume stops it again instead of
        // reconnecting.
        isEndHike = true;
        MpTraceRecorderManager.getInstance().stopService(mContext);
        MpTraceRecorderManager.getInstance().removeListener();
        ContainerEndHike.setVisibility(View.VISIBLE);
        ContainerEndHike.bringToFront();
        mapNavigationLayout.setVisibility(View.GONE);
        relativeMap.setVisibility(View.GONE);
        warningButton.setVisibility(View.GONE);

        // All three flags are set so no alert level can restart.
        isRunningThread = true;
        isRunningThreadLongDistance = true;
        isRunningThreadMiddleDistance = true;
        if (timerTaskAlert != null)
            timerTaskAlert.cancel();

        if (timerTaskAlertLongDistance != null)
            timerTaskAlertLongDistance.cancel();

        if (timerTaskAlertMiddleDistance != null)
            timerTaskAlertMiddleDistance.cancel();


        if (ttsManager != null)
            ttsManager.shutDown();

        String hours ="";
        String mapMin ="";
        String mapSec ="";
        long timeElapsed = getTimeElapsedValueEndOfHike();
        if(timeElapsed != 0) {
            Log.e("chrono","====> displayEndOfHike timeElapsed" + timeElapsed );

            // Splits milliseconds into hours and minutes: 4,980,000 ms gives 1 h with 1,380,000 ms
            // left, that is 23 min, shown as "01:23".
            int hh = (int) (timeElapsed / (1000 * 60 * 60));
            long calc = timeElapsed - (long) (1000 * 60 * 60 * hh);

            int mm = (int) (calc / (1000 * 60));
            calc = (long) (calc - (1000 * 60 * mm));

            int ss = (int) (calc / 1000);

            // Hours from 1 to 9 get a leading zero; 0 shows as "0", and 10 or more as they are.
            if (hh < 10 && hh>0)
                hours = "0" +hh;
            else
                hours = hours+hh;

            if (mm < 10)
                mapMin = "0" +mm;
            else
                mapMin = mapMin+mm;
            
            monChrono.setText(hours + ":" + mapMin);
        } else {
            monChrono.setText("0:00");
        }

        if( resultatQuizzFinale.equals("-1")){
            quizzLayout.setVisibility(View.GONE);
        }

        quizzValueTextview.setText( resultatQuizzFinale + mContext.getResources().getString(R.string.quizz_resultat) );
        if(kmhikeValue != null)
            distanceValueTxt.setText(kmhikeValue+" Km");


        // The divisor is hours*60 + minutes. It is at least 1 here, because empty strings and a
        // zero total are excluded. Only a duration under one minute shows "0 Km/h".
        if( (kmhikeValue!=null) && (!mapMin.equals("")) && (!hours.equals("")) && (Integer.parseInt(hours)*60 + Integer.parseInt(mapMin) > 0)){
            DecimalFormat format = new DecimalFormat("##.##");
            // With 4,6 km over 1 h 23, 4.6 times 60 over 83 minutes gives about 3.33 km/h before
            // locale formatting.
            double vitesseValue = (Float.parseFloat(kmhikeValue.replaceAll(",",".")) * 60 ) / ( Integer.parseInt(hours)*60 + Integer.parseInt(mapMin) );
            vitesseValueTextview.setText(format.format(vitesseValue)+" Km/h");
        }else {
            vitesseValueTextview.setText("0 Km/h");
        }


        if (popupMapMenu.isShowing()) {
            popupMapMenu.dismiss();
            touchWrapper.setVisibility(View.GONE);
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
            isButtonMenuClick = false;
        } else {
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
            isButtonMenuClick = true;
        }

        if (mListener != null) {
            mListener.onFragmentMapClearViewInteraction(true);
        }
    }

    /**
     * Travel apps hide the review and quiz rows; other apps show them and hide the speed row.
     */
    private void configVisibilityEndOfHike(boolean isTravelApplication) {
        if(isTravelApplication){
            avisLayoutIfIsTravelApp.setVisibility(View.GONE);
            quizzLayout.setVisibility(View.GONE);
        }else {
            avisLayoutIfIsTravelApp.setVisibility(View.VISIBLE);
            quizzLayout.setVisibility(View.VISIBLE);
            vitesseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Configure visibility for sos popup
     * @param isTravelApplication
     */
    private void configVisibilitySos(boolean isTravelApplication) {
        // Travel apps show the info button and the country spinner; other apps hide the info
        // button and fix the call button to 112.
        if(isTravelApplication) {
            sosInfoBtn.setVisibility(View.VISIBLE);
            countrySpn.setVisibility(View.VISIBLE);
        }else {
            sosInfoBtn.setVisibility(View.INVISIBLE);
            sosCallBtn.setText(mContext.getString(R.string.sos_call_allibert) + " 112");
        }
    }

    /**
     * Posts the rating, comment and quiz score for a signed-in user, meaning an id that is
     * present, non-empty and not "0". The host gets the summary first. Success and failure both
     * hide the progress and leave the screen the same way; without a user, the screen is left at
     * once.
     */
    private void sendApiEndOfHike() {
        if (userId != null && (!userId.isEmpty())&&!userId.equalsIgnoreCase("0")) {

            comments = editTextComment.getText().toString();
            // Length and duration are the track's planned values, not measured ones.
            final MpEndOfHike hike = new MpEndOfHike(
                    track.getReference(),
                    track.getLengthInMetres(),
                    track.getDurationInMinutes(),
                    note,
                    toughness,
                    nbCorrectResponse,
                    totalResponse,
                    comments
            );

            if (mListener != null) {
                mListener.onEndOfHike(hike);
                mListener.showProgress();
            }

            RestClient.setEndOfHikeApi().endOfHikeApi(
                    userId,
                    hike.getHike(),
                    hike.getNote(),
                    hike.getComments(),
                    hike.getDurationInMinutes(),
                    hike.getDistanceInMeters(),
                    hike.getScore(),
                    hike.getScoreMax(),
                    Locale.getDefault().getLanguage(),
                    new Callback<EndOfHikeResponse>() {
                        @Override
                        public void success(EndOfHikeResponse endOfHikeResponse, Response response) {
                            Log.i("sendApiEndOfHike", "success");
                            if (mListener != null) {
                                mListener.hideProgress();
                            }

                            openTrackDetailFromMap();
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            Log.i("sendApiEndOfHike", "failure");
                            if (mListener != null) {
                                mListener.hideProgress();
                            }
                            openTrackDetailFromMap();
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    }
            );
        } else {
            openTrackDetailFromMap();
            getActivity().onBackPressed();
        }
    }

    //endregion

    public void updateQuizResult(String quizz){
        // Turns a score such as "7.0" into "7" and "7.5" into "7,5", then shows it out of 10.
        if(quizz != null){
            resultatQuizz = quizz;
            resultatQuizzFinale = String.valueOf(resultatQuizz).replace(".", ",");
            resultatQuizzFinale = resultatQuizzFinale.replace(",0","");
            Log.e("resultat", resultatQuizzFinale);
            progressQuizzValueTextview.setText(resultatQuizzFinale+"/10");
        }
    }

    //region NO CONNEXION VIEW

    private void showAlertHikeLostDataNotStarted() {
        // Asks whether to leave a hike that has not started. OK stores the track in privatehike
        // and goes back; Cancel stays. The second positiveText call replaces the first, so the
        // button reads OK.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.app_name)
                .positiveText(R.string.alert_navigation_not_started)
                .cancelable(false)
                .content(R.string.alert_navigation_not_started)
                .positiveText(R.string.ok)
                .positiveColor(getResources().getColor(R.color.primary_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        privatehike = track;
                        getActivity().onBackPressed();
                    }
                })
                .negativeText(R.string.cancel)
                .negativeColor(getResources().getColor(R.color.primary_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        goToHome = false;
                    }
                }).show();
    }

    /**
     * Same question with a custom message and yes/no buttons: yes goes back, no stays.
     */
    private void showAlertHikeLostDataNotStarted(String mes) {
        new MaterialDialog.Builder(mContext)
                .title(R.string.app_name)
                .content(mes)
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.primary_color))
                .positiveText(R.string.yes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        getActivity().onBackPressed();
                    }
                })
                .negativeText(R.string.no)
                .negativeColor(getResources().getColor(R.color.primary_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        goToHome = false;
                    }
                }).show();
    }
    //endregion

    public void closeSettings() {
        ContainerSettings.setVisibility(View.GONE);
    }

    /**
     * Radio-style: clears all three mode marks, then checks the given one.
     */
    private void setCheckedConnectionMode(ImageView check) {
        onlineMode.setBackgroundResource(R.drawable.circle_check_mark_empty);
        onlineMode.setImageDrawable(null);
        mixteMode.setBackgroundResource(R.drawable.circle_check_mark_empty);
        mixteMode.setImageDrawable(null);
        offlineMode.setBackgroundResource(R.drawable.circle_check_mark_empty);
        offlineMode.setImageDrawable(null);
        check.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.checked_icon));
        check.setBackgroundResource(R.drawable.circle_check_icon);
    }

    /**
     * Opens the settings panel and shows the given settings: the sleep and audio checks, the
     * connection mode (0 online, 1 offline, 2 mixed), the auto-close duration and the off-track
     * distance, which also resets both thresholds.
     */
    private void initSettings(MpSettings sett) {
        ContainerSettings.setVisibility(View.VISIBLE);
        //region List of configurations, ex:sleep, audio, ...
        if (sett.isSleepEnabled()) {
            sleepCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_icon));
            sleepCheck.setBackgroundResource(R.drawable.circle_check_icon);
        } else {
            sleepCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            sleepCheck.setImageDrawable(null);
        }

        if (sett.getWhichConnectionMode() == 1) {
            setCheckedConnectionMode(offlineMode);
        } else if (sett.getWhichConnectionMode() == 0) {
            setCheckedConnectionMode(onlineMode);
        } else if (sett.getWhichConnectionMode() == 2) {
            setCheckedConnectionMode(mixteMode);
        }

        if (sett.isAudioEnabled()) {
            audioCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_icon));
            audioCheck.setBackgroundResource(R.drawable.circle_check_icon);
        } else {
            audioCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            audioCheck.setImageDrawable(null);
        }
        //endregion

        ArrayAdapter<String> adapterDuration = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, mContext.getResources().getStringArray(R.array.array_duration_to_close_input)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView textView = (TextView) v;
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColorStateList(R.color.sdk_settings_spinner_text_color));

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) v;
                textView.setTextColor(getResources().getColorStateList(R.color.sdk_settings_spinner_text_color));
                textView.setGravity(Gravity.CENTER);
                v.setBackgroundColor(getResources().getColor(R.color.sdk_settings_popup_background_color));
                return v;
            }
        };
        durationSpinner.setAdapter(adapterDuration);
        durationSpinner.setVerticalScrollBarEnabled(true);

        for (int i = 0; i < durationSpinner.getCount(); i++) {
            if (sett.getDuration() == 0) {
                durationSpinner.setSelection(0);
            } else {
                // Entries carry a trailing double quote, so a duration of 30 matches the entry
                // 30".
                if (durationSpinner.getItemAtPosition(i).equals(String.valueOf(sett.getDuration() + "\""))) {
                    durationSpinner.setSelection(i);
                    break;
                }
            }
        }

        seekBarDistanceHorsTrace.setProgress(sett.getDistanceHorsTraceSettings());
        textDistanceHorsTrace.setText(R.string.setting_hors_trace);
        distanceHorsTraceOne = sett.getDistanceHorsTraceSettings();
        distanceHorsTraceTwo = (int) (sett.getDistanceHorsTraceSettings() * 1.75);
    }

    /**
     * Stores the sharing status and the settings, applies the keep-screen-on choice and closes the
     * panel.
     */
    public void saveSettings() {
        MpSettingsManager.getInstance().saveSendGpsPosition(mContext, trackingStatus);
        MpSettingsManager.getInstance().saveAllSettings(settings, mContext);
        configSleepState(settings.isSleepEnabled());
        closeSettings();
    }

    /**
     * Toggles the sleep setting in memory; saveSettings applies it, and an enabled setting keeps
     * the screen on.
     */
    public void setSleep() {
        if (!settings.isSleepEnabled()) {
            sleepCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_icon));
            sleepCheck.setBackgroundResource(R.drawable.circle_check_icon);
            settings.setSleepEnabled(true);
        } else {
            sleepCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            sleepCheck.setImageDrawable(null);
            settings.setSleepEnabled(false);
        }
    }

    /**
     * Switches the connection mode only when it differs from the current one.
     */
    public void setConnectionMode(int mode) {
        if (mode == R.id.mixte_mode) {
            if (settings.getWhichConnectionMode() != 2) {
                setCheckedConnectionMode(mixteMode);
                settings.setWhichConnectionMode(2);
            }
        } else if (mode == R.id.offline_mode) {
            if (settings.getWhichConnectionMode() != 1) {
                setCheckedConnectionMode(offlineMode);
                settings.setWhichConnectionMode(1);
            }
        } else if (mode == R.id.online_mode) {
            if (settings.getWhichConnectionMode() != 0) {
                setCheckedConnectionMode(onlineMode);
                settings.setWhichConnectionMode(0);
            }

        }
    }

    /**
     * Toggles audio in the in-memory settings.
     */
    public void setAudio() {
        if (!settings.isAudioEnabled()) {
            audioCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_icon));
            audioCheck.setBackgroundResource(R.drawable.circle_check_icon);
            settings.setAudioEnabled(true);
        } else {
            audioCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            audioCheck.setImageDrawable(null);
            settings.setAudioEnabled(false);
        }
    }

    /**
     * Position 0 turns auto-close off with a duration of 0; any other entry turns it on with the
     * number before the quote.
     */
    private void setSpinnerInSettingsView() {
        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    settings.setAutoCloseEnabled(false);
                    settings.setDuration(0);
                } else {
                    String dur = (String) parent.getItemAtPosition(position);
                    settings.setAutoCloseEnabled(true);
                    settings.setDuration(Integer.valueOf(dur.replace("\"", "")));
                }
                MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.duree_avant_fermuture));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the sharing spinner and selects the entry for trackingStatus. Selections update
     * trackingStatus at once, so onLocationChanged uses them immediately; they are stored only by
     * saveSettings.
     */
    private void initSettingsRealTimeLayout(View view, MpSettings settings) {
        ArrayList<String> lst = new ArrayList<>();
        if (getActivity() != null) {
            lst.add(getActivity().getResources().getString(R.string.settings_real_time_2_popup));
            lst.add(getActivity().getResources().getString(R.string.settings_real_time_3_popup) + " " + userId);
            lst.add(getActivity().getResources().getString(R.string.settings_real_time_1_popup));
        }
        MpSpinnerRealTimeSettingsAdapter realTimeAdapter = new MpSpinnerRealTimeSettingsAdapter(getActivity(), lst);
        realTimeSpinner.setAdapter(realTimeAdapter);
        realTimeSpinner.setVerticalScrollBarEnabled(true);
        Log.e("trackingStatus", "====> " + trackingStatus);

        // Spinner order: status 2 at position 0, status 3 at position 1, status 1 at position 2
        switch (trackingStatus) {
            case 1:
                realTimeSpinner.setSelection(2);
                break;
            case 2:
                realTimeSpinner.setSelection(0);
                break;
            case 3:
                realTimeSpinner.setSelection(1);
                break;
            default:
        }

        realTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        trackingStatus = 2;
                        break;
                    case 1:
                        trackingStatus = 3;
                        break;
                    case 2:
                        trackingStatus = 1;
                        break;
                    default:
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Dispatches every click wired with this fragment as listener, by view id.
     */
    @Override
    public void onClick(View v) {
        final int i = v.getId();

        if (i == R.id.mixte_mode) {
            setConnectionMode(R.id.mixte_mode);
        } else if (i == R.id.online_mode) {
            setConnectionMode(R.id.online_mode);
        } else if (i == R.id.offline_mode) {
            setConnectionMode(R.id.offline_mode);
        } else if (i == R.id.audio_check) {
            setAudio();
        } else if (i == R.id.progression_profile_layout) {
            onProgressionProfileLayoutClick();
        } else if (i == R.id.progression_point_layout) {
            onProgressionPointLayoutClick();
        } else if (i == R.id.suggestion_toolbar_layout) {
            onSuggestionToolbarLayoutClick();
        } else if (i == R.id.close_button_partener) {
            onCloseButtonPartenerClick();
        } else if (i == R.id.progression_points_detail_btn) {
            onProgressionPointsDetailBtnClick();
        } else if (i == R.id.progression_profile_detail_btn) {
            onProgressionProfileDetailBtnClick();
        } else if (i == R.id.progression_close_btn) {
            onProgressionCloseBtnClick();
        } else if (i == R.id.star_five) {
            onStarFiveClick();
        } else if (i == R.id.star_four) {
            onStarFourClick();
        } else if (i == R.id.star_three) {
            onStarThreeClick();
        } else if (i == R.id.star_two) {
            onStarTwoClick();
        } else if (i == R.id.star_one) {
            onStarOneClick();
        } else if (i == R.id.touch_wrapper_share) {
            onTouchWrapperShareClick();
        } else if (i == R.id.touch_wrapper) {
            onTouchWrapperClick();
        } else if (i == R.id.menu_sdk) {
            onMenuClick();
        } else if (i == R.id.end_button) {
            onEndButtonClick();
        } else if (i == R.id.poi_toolbar_layout) {
            onPoiToolbarTayoutClick();
        } else if (i == R.id.play_toolbar_layout) {
            onPlayToolbarLayoutClick();
        } else if (i == R.id.fullscreen_button) {
            onFullScreenButtonClick();
        } else if (i == R.id.collapse_arrow) {
            // The collapse arrow toggles full screen like the full-screen button.
            onFullScreenButtonClick();
        } else if (i == R.id.map_button) {
            onMapButtonClick();
        } else if (i == R.id.sos_toolbar_layout) {
            onSosToolbarLayoutClick();
        } else if (i == R.id.sos_close) {
            onSosWebViewCloseBntClick();
        } else if (i == R.id.btn_lock_position) {
            onBtnLockPositiontClick();
        } else if (i == R.id.btn_lock_position) {
            onBtnLockPositiontClick();
        } else if (i == R.id.info_button) {
            onBtnInfoClick();
        } else if (i == R.id.btn_share_position) {
            onBtnSharePositionClick();
        } else if (i == R.id.mp_sos_btn_call) {
            onBtnCallClick();
        } else if (i == R.id.sms_check) {
            setSms();
        } else if (i == R.id.save_settings) {
            saveSettings();
        } else if (i == R.id.sleep_check) {
            setSleep();
        } else if (i == R.id.back_btn_setting) {
            closeSettings();
        } else if (i == R.id.btn_share_social_media) {
            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onEndHikeShareButtonClicked(track, getActivity().getSupportFragmentManager());
        } else if (i == R.id.btn_upload_images) {
            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onMultipleImageSelector(track.getReference());
        } else if (i == R.id.txt_cgu) {
            mListener.onCguUrlClick(cguUrl);
        } else if (i == R.id.track_time_text_view || i == R.id.wait_time_textview) {
            // Flips between remaining time and arrival time and redraws both progress displays for
            // the last percent.
            isWaitMode = !isWaitMode;
            setCustomTrackProgressPourcent(currentPosition);
            setTrackProgressPourcent(currentPosition);
        }
    }

    /**
     * Toggles SMS sharing in the settings and in isSmsEnabled at once; showDialogSms and
     * onDialogFragmentPositiveClick check the latter.
     */
    public void setSms() {
        if (!settings.isSmsEnabled()) {
            smsCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.checked_icon));
            smsCheck.setBackgroundResource(R.drawable.circle_check_icon);
            settings.setSmsEnabled(true);
            isSmsEnabled = true;
        } else {
            smsCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            smsCheck.setImageDrawable(null);
            settings.setSmsEnabled(false);
            isSmsEnabled = false;
        }
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.parametres_sms));
    }

    /**
     * Flies to the zoomed-in camera over 5 s, again over 3 s, then to the zoomed-out camera over 1
     * s, each step starting once the previous future is done.
     */
    private void animatedZoom() {

        zoomTo(mZoomedIn, 5).addDoneListener(new Runnable() {
            @Override
            public void run() {
                zoomTo(mZoomedIn, 3).addDoneListener(new Runnable() {
                    @Override
                    public void run() {
                        zoomTo(mZoomedOut, 1).addDoneListener(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }
        });
    }

    private ListenableFuture<Boolean> zoomTo(Camera camera, int duration) {
        // Move the scene view to the camera over the given duration
        ListenableFuture<Boolean> returnedListenableBoolean = sceneView.setViewpointCameraAsync(camera, (float) duration);

        sceneView.setViewpointCameraAsync(camera, (float) duration);
        return returnedListenableBoolean;
    }

    /**
     * Nothing happens when the map details are ready.
     */
    @Override
    public void detailMapIsReady() {

    }

    /**
     * Neutral and negative dialog answers and cancellation do nothing here.
     */
    @Override
    public void onDialogFragmentNeutralClick() {
    }

    @Override
    public void onDialogFragmentNegativeClick() {
    }

    @Override
    public void onDialogFragmentCancelled() {

    }
}
