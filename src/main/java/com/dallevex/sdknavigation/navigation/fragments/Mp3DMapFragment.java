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

/**
 * Fragment that shows a hike in a 3D scene. It receives tracking, compass bearing, alert-dialog
 * and map-detail callbacks, and reports back to its host through
 * OnFragment3DMapInteractionListener.
 */
public class Mp3DMapFragment extends Fragment implements
        MpTraceRecorderManager.TrakingServiceListener,
        MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback, View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady
{
    /**
     * Callbacks the host activity implements so this fragment can place calls, open URLs and
     * fragments, toggle progress and pass track data outward.
     */
    public interface OnFragment3DMapInteractionListener {
        void addSpeakingTrackingListener();

        void callPhone(String phoneNumber);

        void displayEndOfTrack();

        void hideProgress();

        void onCguUrlClick(String url);

        void onFragmentLineProgress(List<MpGpxPoint> points, MpHike hike, boolean flag);

        void onFragmentMapClearResultQuizInteraction();

        void onFragmentMapClearViewInteraction(boolean flag);

        void onFragmentMapCreateNativeFragmentInteraction(ArrayList<MpDetailsPoi> poiDetails, String textOne, String textTwo,
                String textThree, String textFour, boolean flagOne, boolean flagTwo, boolean flagThree,
                boolean flagFour, String textFive);

        void onFragmentMapSendTrackInteraction(List<MpPoiList> poiLists);

        void openFragment(Fragment fragment, boolean flag);

        void showProgress();
    }

    /**
     * Elevation service passed as a terrain source for the 3D scene. The string is split only
     * across two source lines.
     */
    private static final String SCENE_ELEVATION_URL = "http://elevation3d.arcgis" +
            ".com/arcgis/rest/services/WorldElevation3D/Terrain3D/ImageServer";
    /**
     * These strings serve as index keys for the marker types. Each must stay distinct from the
     * others.
     */
    private static final String TYPE_POI_INDEX = "POI index position";
    private static final String TYPE_PARTNERS_INDEX = "partners index position";
    private static final String TYPE_LOCATION_INDEX = "Location index position";
    private static final String TYPE_START_END_FLAG_INDEX = "start end index position";
    private static Mp3DMapFragment instance;
    public double durationPersent = 0d, remainigTime = 0d;
    public String nameEntity;
    public double remainingPercentage;
    private boolean uploadImages;
    List<Polyline> wrongLines = new ArrayList<>();
    Map<String, Polyline> mHashMap = new HashMap<>();
    float minZoom = 12;
    float maxZoom = 20;
    String resultatQuizz = "0";
    String resultatQuizzFinale = "-1";
    String kmhikee = "";
    String kmhikeValue = "0";
    String comments = "";
    String poucentProgress = "";
    String timeRested;
    int wrongDistance = 0;
    int isWrongDistance = 0;
    int nbCorrectResponse = 0;
    int totalResponse = 0;
    int toughness = 1;
    int note = 0;
    int oldcorrectposition = 0;
    int traceFromPosition = 0;
    int newcorrectposition;
    LatLngBounds.Builder builderToPolyline = new LatLngBounds.Builder();
    int poiSelected;
    private View view;
    private TextView OffDistanceHorsTrace;
    private static final String TAG = Mp3DMapFragment.class.getSimpleName();
    private Mp3DMapFragment.OnFragment3DMapInteractionListener mListener;
    private Context mContext;
    private MpChronometerPersist chronometerPersist;
    private List<MpSosCountry> countryList = new ArrayList<>();
    private MpHike track;
    private String suggestionMail, cguUrl, appName, securityInformation, userId, urlFondCarte;
    private boolean isRealTimeTracking, isTravelApplication, shareOnSocialMedia;
    private int distanceHorsTraceOne, distanceHorsTraceTwo;
    private String myPhoneNumbers = "";
    private boolean menuEndClicked = false;
    private boolean isListContactShown = true;
    private PopupWindow popupMapMenu;
    private View popupView;
    private GraphicsOverlay poiOverlay;
    private ArrayList<LatLng> correctWayPoints;
    private ArrayList<LatLng> variantPoints = new ArrayList<>();
    private PointCollection mCorrectWayPoints;
    private ArrayList<Point> mWrongWayPoints;
    private ArrayList<Point> myWayPoints = new ArrayList<>();
    private List<LatLng> latLngListTracage = new ArrayList<>();
    private List<MarkerOptions> lastMarkers = new ArrayList<>(), pointsMarkers = new ArrayList<>();
    private SceneView sceneView;
    private GraphicsOverlay mWrongPointsOverlay, mCorrectPointsOverlay;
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
    private com.esri.arcgisruntime.mapping.view.Camera mZoomedOut;
    String mapName;
    private MpAlertDialogFragment startHikeFragment;
    private boolean isSonsorActivate = false;
    private float bearing = 0f;
    private MpTTSManager ttsManager = null;
    private HashMap<String, String> poiSavedDataMap = new HashMap<>();
    private ArrayList<MpCustomMarker> allMarkers = new ArrayList<>();
    private ArrayList<MpCustomMarker> allMarkersPartner = new ArrayList<>();
    private double savedLatitude = -1.0,savedLongitude = -1.0;
    private boolean isRunningThread = false,isRunningThreadMiddleDistance = false,isRunningThreadLongDistance = false;
    private boolean isWarningButtonClicked = false;
    private boolean isProgressProfileBtnClicked = false;
    private boolean isListPoiBtnClicked = false;
    private boolean isButtonMenuClick = false;
    private boolean isButtonPlayToolbarClicked = false;
    private boolean isFullScreenButtonClicked = false;
    private boolean isButtonPoiToolbarClicked = false;
    private boolean isButtonSosToolbarClicked = false;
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
    private boolean killService = true;
    private boolean isStartTraking = false;
    private boolean isHorsTraking = false;
    private boolean goToHome = false;
    private boolean enableTimer = false;
    private boolean needZoomUpdateProgress = true;
    private boolean needZoomWarningProgress = true;
    private long timeElapsedGlobal = -1;
    private double trackDuration = 0.0, trackCustomDuration = 0.0;
    private List<MpPoiList> poiList = new ArrayList<>();
    private List<MpVariantContent> contentVariantList = new ArrayList<>();
    private boolean isSmsEnabled = false;
    private MpPoiListAdapter poiListAdapter;
    private MpShareAdapter adapterShare;
    /**
     * Starts at 2, the same status the positive button of the real-time dialog stores. It is
     * replaced by the remembered value in onCreate.
     */
    private int trackingStatus = 2;
    private List<PhoneNumber> getContacts = new ArrayList<>();
    private Timer timerTaskAlert, timerTaskAlertMiddleDistance, timerTaskAlertLongDistance;
    private Integer currentPosition = 0;
    private LatLng lastPointLatLng, startPointLatLng, cureentLatLng;
    private boolean isWaitMode = true;
    private int realTimeOptionToSave = 1;
    private MarkerOptions startMarker;
    private boolean mLocationInMagneticZone = false;
    private double mDefaultCameraDistance = 150.0; //initial 150
    private double mInitCameraDistance = 3000.0; // initial 3000.0
    private List<MpGpxPoint> alltracepoints;
    private ArrayList<MpGpxPoint> arrowPointsList;
    private Graphic graphic, now;
    private ClipDrawable mClipDrawableBase, mClipDrawableConstructor;
    private TileOverlay mTiles, mTilesWithConnexion;
    private SupportMapFragment mapFragment;
    private MpCustomMarker poiMarker;
    private IndicatorSeekBar seekBarDistanceHorsTrace;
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
    private MpBearingToNorthProvider mBearingProvider;
    RelativeLayout sosWebViewContainer;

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
     * Builds the fragment with its settings packed into the arguments bundle so they survive
     * recreation. Each key must match the one read in onCreate. The hike is stored with
     * putSerializable, so MpHike must be Serializable.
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

    /**
     * Returns the last fragment created, or null if none has been created yet.
     */
    public static Mp3DMapFragment getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "===========> onStart");
        // The fragment manager is taken from the host activity each time the fragment starts.
        // getActivity() is non-null while the fragment is started.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "===========> onCreate");
        // This static reference always points at the most recently created fragment. getInstance
        // returns null until the first onCreate runs.
        instance = this;
        // The SOS country list is appended to, not replaced, so a second onCreate on the same
        // object would add the countries twice.
        countryList.addAll(MpSOSManager.getINSTANCE(mContext).getSOSCountryList());
        // Without arguments, every field read here keeps its Java default. That means a null track
        // and null strings, false flags and zero off-track distances.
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
            // The compound assignment converts the product back to int, so the fraction is
            // dropped. For example, 100 m gives 175 m, but 30 m gives 52 m, not 52.5.
            distanceHorsTraceTwo *= 1.75;
            urlFondCarte = getArguments().getString("urlFondCarte");
            shareOnSocialMedia = getArguments().getBoolean("socialMedia");
            nameEntity = getArguments().getString("nameEntity");
            uploadImages = getArguments().getBoolean("uploadImages");
        }
        // The tile file name is fixed here and is not taken from the arguments.
        mapName = "Easy.mbtiles";

        mBearingProvider = new MpBearingToNorthProvider(mContext);
        mBearingProvider.setChangeEventListener(this);

        // These stored user preferences override the defaults set on the fields above.
        isAutocloseEnabled = MpSettingsManager.getAutoCloseState(mContext);
        isAudioEnabled = MpSettingsManager.getAudioState(mContext);
        isSleepEnabled = MpSettingsManager.getSleepState(mContext);
        isSmsEnabled = MpSettingsManager.getSmsState(getActivity());
        correctWayPoints = new ArrayList<>();
        mWrongWayPoints = new ArrayList<>();
        // With SMS enabled, the start-hike dialog offers yes and no. Otherwise it offers a single
        // OK button, with a different set of trailing flags.
        if (isSmsEnabled) {
            startHikeFragment = MpAlertDialogFragment.newInstance(getResources().getString(R.string.alert_starting_hike_title_with_sms), getResources().getString(R.string.alert_starting_hike_content_with_sms), getResources().getString(R.string.yes), getResources().getString(R.string.no), null, -1, true, false, false, false);
        } else {
            startHikeFragment = MpAlertDialogFragment.newInstance(getResources().getString(R.string.alert_starting_hike_title), getResources().getString(R.string.alert_starting_hike_content), getResources().getString(R.string.ok), null, null, -1, false, true, true, true);
        }
        // Registering this fragment is what routes the start-hike dialog's button callbacks to the
        // MpAlertDialogFragmentCallback methods here.
        startHikeFragment.addListener(this);

        // When this runs before the view exists, only the window flag changes. The view flag is
        // set only once this.view is non-null.
        configSleepState(isSleepEnabled);
        trackingStatus = MpSettingsManager.getInstance().getMemorizedSendGpsPosition(mContext);
        // The prompt appears on every creation while real-time tracking is on and the stored
        // choice is anything but 1. The default status of 2 therefore triggers it too.
        if (isRealTimeTracking && trackingStatus != 1) showMessageSendPositionGps();
    }

    private void showMessageSendPositionGps() {
        Log.i("SEND_POSITION_KEY", "===>" + MpSettingsManager.getInstance().getMemorizedSendGpsPosition(mContext));
        // With no context, no dialog is shown, nothing is saved and trackingStatus keeps its
        // previous value.
        if (mContext != null) {
            // The negative button's label ends with the user id, so the button text varies per
            // user.
            String idUser = mContext.getResources().getString(R.string.settings_real_time_3_popup) + " " + userId;
            Log.i("idUser", "===>" + idUser);
            // The dialog cannot be cancelled, so it closes only through one of the three buttons.
            // Each button saves a status and moves the spinner. Status 1 selects position 2,
            // status 3 selects position 1 and status 2 selects position 0. This mapping must match
            // the order of the spinner's entries.
            new AlertDialog.Builder(mContext).setCancelable(false).setTitle(appName).setMessage(mContext.getString(R.string.parametres_real_time_alert)).setNeutralButton(R.string.settings_real_time_1_popup, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MpSettingsManager.getInstance().saveSendGpsPosition(getActivity(), 1);
                            // This needs realTimeSpinner to be bound by the time the user taps.
                            // The dialog is opened from onCreate, so the tap has to come after the
                            // view is set up.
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
     * Turns keep-screen-on on or off for the whole activity window and for this fragment's view.
     * The window flag persists until it is cleared, even after the fragment is gone.
     * requireNonNull throws when the fragment is not attached to an activity.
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



}
