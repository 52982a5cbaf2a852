/*
 * Shows hikes either as clustered map markers or as a scrollable list, with a teaser card for the
 * selected hike and a toolbar button that switches between the two views. listHikes is the one
 * list behind both views, and three sources refill it: the shared TracksManager cache on resume,
 * the InitTracksManager callback onTracksListUpdated, and remote hike_list requests built from
 * search filters (doFiltration) or from the visible map region (getListHikesFiltredMap). After
 * each refill, initHikesList rebuilds the adapter and addMarkerList builds marker options on a
 * background thread, adds them on the main thread, selects the first hike and fits the camera. The
 * map must be ready first: onViewCreated attaches the child map fragment, onMapReady stores and
 * configures the map, and onMapLoaded sets clustering and draws markers. A background thread
 * drives a timed progress bar; if it completes in map mode with no hikes, the no-data view is
 * shown.
 */
package com.cytavio.android.tracks.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zbra.androidlinq.Linq;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.androidmapsextensions.ClusteringSettings;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.OnMapReadyCallback;
import com.androidmapsextensions.Polyline;
import com.androidmapsextensions.SupportMapFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.HomeActivity;
import com.cytavio.android.R;
import com.cytavio.android.authentification.activity.LoginActivity;
import com.cytavio.android.authentification.manager.AuthentificatioManagerN;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.base.BaseFragment;
import com.cytavio.android.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.download.utils.CompressHelper;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.home.HomeFragment;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.CriterialApiResponse;
import com.cytavio.android.rest.model.Language;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.rest.model.Track;
import com.cytavio.android.rest.service.ApiInterface;
import com.cytavio.android.search.manager.CriterialListManager;
import com.cytavio.android.search.manager.SearchManager;
import com.cytavio.android.tracks.adapter.HikeTypeApiListManager;
import com.cytavio.android.tracks.adapter.HikesAdapter;
import com.cytavio.android.tracks.cluster.DefaultClusterOptionsProvider;
import com.cytavio.android.tracks.manager.InitTracksManager;
import com.cytavio.android.tracks.manager.ParcoursManager;
import com.cytavio.android.tracks.manager.TracksManager;
import com.cytavio.android.tracks.model.GpxPoints;
import com.cytavio.android.tracks.model.RxMarkerModel;
import com.cytavio.android.tracks.presenter.ParcoursPresenter;
import com.cytavio.android.tracks.view.ParcoursView;
import com.cytavio.android.utils.GPSTracker;
import com.dallevex.sdknavigation.navigation.utils.MpGpsLocationHelper;
import com.cytavio.android.utils.KeyboardHelper;
import com.cytavio.android.utils.NetworkAvailable;
import com.cytavio.android.utils.NetworkHelper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dallevex.sdkmodeeditor.EditorActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the map, location, presenter, manager and adapter callbacks so each source can call
 * back into this fragment; several of these callbacks have empty bodies here.
 */
public class ListHikesFragment extends BaseFragment implements OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMyLocationChangeListener, android.location.LocationListener,
        GoogleMap.OnCameraChangeListener,
        ParcoursView.ParcoursRemoteView,
        ParcoursManager.ParcoursManagerInterfaces, TracksManager.OnTracksListChanged, InitTracksManager.OnIniTrackManagerListener, HikesAdapter.HikeAdapterInteractions, TracksManager.OnSetMyHickTracksListCallback {
    private static final String TAG = ListHikesFragment.class.getSimpleName();
    /**
     * Cluster sizes picked by index in updateClustering; both shown calls pass index 0, so
     * clusters use 180.
     */
    private static final double[] CLUSTER_SIZES = new double[]{180, 160, 144, 120, 96};
    @BindView(R.id.my_hikes_recycler)
    RecyclerView myHikesRecycler;
    @BindView(R.id.txt_no_data_list)
    TextView txtNoDataList;
    @BindView(R.id.go_to_create_hike_from_map)
    FloatingActionButton goToCreateHikeFromMap;
    @BindView(R.id.waiting_view)
    RelativeLayout waitingView;
    @BindView(R.id.relative_display_hike)
    RelativeLayout relativeDisplayHike;
    @BindView(R.id.relative_teaser)
    RelativeLayout relativeTeaser;
    @BindView(R.id.relative_hike)
    RelativeLayout relativeHike;
    @BindView(R.id.hike_picture)
    RoundedImageView hikePicture;
    @BindView(R.id.hike_name)
    TextView hikeName;
    @BindView(R.id.hike_date)
    TextView hikeDate;
    @BindView(R.id.hike_type_img)
    ImageView hikeTypeImg;
    @BindView(R.id.hike_type_text)
    TextView hikeTypeText;
    @BindView(R.id.stars_parcours)
    ImageView starsParcours;
    @BindView(R.id.parcours_test_icon)
    ImageView parcoursTestIcon;
    @BindView(R.id.background_image_detail)
    View backgroundImageDetail;
    @BindView(R.id.duration_image)
    ImageView durationImage;
    @BindView(R.id.progressbar)
    RoundCornerProgressBar progressbar;
    @BindView(R.id.go_to_search_from_list)
    FloatingActionButton goToSearchFromList;
    @BindView(R.id.map_layout)
    RelativeLayout mapLayout;
    @BindView(R.id.go_to_search_from_map)
    FloatingActionButton goToSearchFromMap;
    @BindView(R.id.filter_container_map)
    Button filterContainerMap;
    @BindView(R.id.hikes_download_progress_bar)
    LinearLayout hikes_download_progress_bar_layout;
    /**
     * Found by hand in onCreateView rather than through ButterKnife; the two fields after it
     * belong to the host activity's toolbar, not to this fragment's layout.
     */
    Button buttonStatus;
    ImageView imgListMapDisplay;
    TextView txtListMapDisplay;
    private View aView;
    private LinearLayout displayToolBarMapList;
    /**
     * True only while doFiltration's request is pending; isNoDownloadInBackground combines it with
     * InitTracksManager's flag to hold back no-data messages during a load.
     */
    private boolean isCurrentlyDownloading = false;
    private boolean isFirstTimeToCluseter = false;
    private List<Parcours> parcoursList = new ArrayList<>();
    private HikesAdapter hikesAdapter;
    private HikesAdapter mParcoursAdapter;
    /**
     * Set by the map filter button; once true, configMapProjectionCamera fits the camera to the
     * returned hikes instead of centring on the user.
     */
    private Boolean isFromMapFiltered = false;
    List<LatLng> latLngList = new ArrayList<>();
    /**
     * Initial mode from the "isMap" argument; onDestroyView resets it to true.
     */
    private boolean isMapDisplay = true;
    /**
     * Refilled with clear plus addAll rather than reassigned, so the instance passed to
     * HikesAdapter and read by the marker observer stays the same.
     */
    private ArrayList<Parcours> listHikes = new ArrayList<>();
    private OnListHikesFragmentInteractionListener mListener;
    /**
     * Reference of the hike in the teaser; onMarkerClick uses it to find the previously selected
     * hike before showHikeDetails replaces it.
     */
    private String idHikeSelected;
    /**
     * Marker currently drawn with the selected icon; addMarkerList resets it and the first added
     * marker takes its place.
     */
    private Marker lastMarker = null;
    private List<Marker> markerList = new ArrayList<>();
    private Parcours hikeSelected = null;
    private List<GpxPoints> gpxPointsList = new ArrayList<>();
    private Polyline polyline;
    /**
     * Set in onCreate; while true, doFiltration asks for results from offset 0 instead of after
     * the cached tracks.
     */
    private boolean isFirstOpen = false;
    /**
     * First visible row, recorded when the scroll state changes and restored after initHikesList
     * rebuilds the adapter, so a refresh keeps the user's place.
     */
    private int positionScrollRecycleView = 0;
    private String[] difficulyList;
    /**
     * Rebuilt inside the deferred marker observable on the io thread and read in the observer's
     * onComplete to fit the camera.
     */
    private LatLngBounds.Builder boundHikes;
    /**
     * Visible map region captured when the filter button is pressed and sent as the search
     * rectangle.
     */
    private LatLngBounds boundsMap;
    /**
     * Hike whose adapter action started checkPermissionCallback; kept so the storage permission
     * result and onSuccesSetMyHickTracksList can open its detail later.
     */
    private Parcours parcourFromAdapter;
    private ParcoursView.ParcoursAction parcoursAction;
    private boolean isFromDrawer;
    private boolean isFromSearch;
    private Toast toast;
    /**
     * True until the first marker of a batch is added; that marker becomes lastMarker and the
     * first hike is shown in the teaser.
     */
    boolean firstHikes = true;
    /**
     * Toggled by the toolbar button; together with isMapDisplay it picks which view is visible.
     */
    private boolean isIconListMapClicked = false;
    private boolean needShowMessage = true;

    /**
     * Loop guard for the progress thread; the handler turns each tick into a 2-point progress step
     * on the thread that created it.
     */
    private boolean isProgressRunning = false;
    private Handler handler;
    private Thread background;
    private int progressRunning = 0;

    private ImageView iconBackToolBar;
    private String entity_id;
    private boolean mapIsLoaded = false;

    /**
     * Recomputed on each map-region request before the user level is read.
     */
    private Boolean isUserConnected;
    /**
     * Last known location fetched in onResume; when present, the unfiltered camera centres on it.
     */
    private Location mLocation;

    Observable<List<Parcours>> operationObservable;


    /**
     * Values travel as fragment arguments under "isMap", "isFromDrawer" and "isFromSearch" so they
     * survive recreation; onCreate reads them back with the same keys.
     */
    public static ListHikesFragment newInstance(boolean isMapDisplay, boolean isFromDrawer, boolean isFromSearch) {
        ListHikesFragment fragment = new ListHikesFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMap", isMapDisplay);
        args.putBoolean("isFromDrawer", isFromDrawer);
        args.putBoolean("isFromSearch", isFromSearch);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Child map fragment in R.id.map_container; an existing one is reused after recreation.
     */
    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady, which is why most map calls are guarded.
     */
    protected GoogleMap map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the field defaults stand: map mode on, both origin flags off.
        if (getArguments() != null) {
            isMapDisplay = getArguments().getBoolean("isMap");
            isFromDrawer = getArguments().getBoolean("isFromDrawer");
            isFromSearch = getArguments().getBoolean("isFromSearch");
        }
        isFirstOpen = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only checks location permission and network; aView is still null on the first call, so
        // the no-network Snackbar is skipped then.
        setTracks();
        // Inflate the layout for this fragment
        aView = inflater.inflate(R.layout.fragment_list_hikes, container, false);
        ButterKnife.bind(this, aView);

        // The download bar reflects a load InitTracksManager may already be running from an
        // earlier screen.
        if (InitTracksManager.getInstance(getActivity()).isDownloadInProgress()) {
            hikes_download_progress_bar_layout.setVisibility(View.VISIBLE);
        } else {
            hikes_download_progress_bar_layout.setVisibility(View.GONE);
        }

        // One toast is kept so the progress ticks, the no-data timer and onDestroyView can cancel
        // the same instance.
        this.toast = Toast.makeText(getActivity().getApplicationContext(), getActivity().getString(R.string.txt_no_data_list), Toast.LENGTH_SHORT);
        isFromMapFiltered = false;
        // These views live in the host activity's toolbar, so the host layout must contain these
        // ids; findViewById returns null otherwise and the listener call below would fail.
        this.txtListMapDisplay = (TextView) mActivity.findViewById(R.id.txt_btn_display);
        this.imgListMapDisplay = (ImageView) mActivity.findViewById(R.id.img_display);
        this.displayToolBarMapList = (LinearLayout) mActivity.findViewById(R.id.display_toolBar_map_list);
        this.buttonStatus = (Button) aView.findViewById(R.id.button_status);


        displayToolBarMapList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("onClick", "onClick imgListMapDisplay");
                configIconListMap();


            }
        });


        // Subscribes getMessage to bus events; onDestroyView unregisters it, which ties the
        // registration to the view's lifetime.
        GlobalBus.getBus().register(this);
        // init Parcours Presenter Callback
        parcoursAction = new ParcoursPresenter(this);
        //init client id
        entity_id = this.getResources().getString(R.string.ENTITY_ID_TARGET);

        // mListener is set in onAttach; a null check covers a call after detach.
        if (mListener != null) {
            mListener.setToolbarVisibility(View.VISIBLE);
            mListener.setListMapIconsToolBar(View.GONE);
            mListener.setListMapIconToolBar(isMapDisplay);
            mListener.setHomeIcons(false);
            mListener.displayBackOrDrawerIconToolBar(isFromDrawer);
            mListener.setToolbarSearchVisibility(View.GONE);
            mListener.setMapListIcons(true);

            // The toolbar button always shows the other mode: in map mode it offers the list, in
            // list mode it offers the map.
            if (isMapDisplay) {
                imgListMapDisplay.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_liste));
                txtListMapDisplay.setText(getActivity().getResources().getText(R.string.txt_btn_display_list));
                mListener.changeTitleToolBar(getActivity().getResources().getString(R.string.title_hikes_map));
            } else {

                if (entity_id.equals("5b4dd9c60e5a97.95259256")) {
                    imgListMapDisplay.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_plus));
                    imgListMapDisplay.setColorFilter(getActivity().getColor(R.color.white));
                }
                imgListMapDisplay.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_carte));
                txtListMapDisplay.setText(getActivity().getResources().getText(R.string.txt_btn_display_carte));
                mListener.changeTitleToolBar(getActivity().getResources().getString(R.string.title_hikes_list));

            }

        }
        // set progress Bar
        updateProgressBar();

        //Set MapView/ListOfHikes
        configViewMapOrList(isMapDisplay);

        iconBackToolBar = (ImageView) mActivity.findViewById(R.id.icon_back);

        iconBackToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });

        // Clearing isFromSearch stops the next onResume from running the search request again
        // after returning from the detail screen.
        buttonStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromSearch = false;
                if (mListener != null && hikeSelected != null) {
                    mListener.openTrackDetail(hikeSelected.getReference(), hikeSelected.getVisibility(), true);
                }

            }
        });

        return aView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs, @Nullable Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    /**
     * Flips between map and list for either starting mode. Trace from list mode: the first tap
     * sets isIconListMapClicked true, shows the list icon and calls configViewMapOrList(true) to
     * show the map; the second tap resets the flag and shows the list again. From map mode the
     * flag is inverted when passed, so the first tap shows the list.
     */
    private void configIconListMap() {

        if (!isMapDisplay) {
            if (!isIconListMapClicked) {
                imgListMapDisplay.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_liste));
                txtListMapDisplay.setText(getActivity().getResources().getText(R.string.txt_btn_display_list));
                isIconListMapClicked = true;
            } else {

                if (entity_id.equals("5b4dd9c60e5a97.95259256")) {
                    imgListMapDisplay.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_plus));
                    imgListMapDisplay.setColorFilter(getActivity().getColor(R.color.white));
                    isIconListMapClicked = false;
                } else {
                    imgListMapDisplay.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_carte));
                    txtListMapDisplay.setText(getActivity().getResources().getText(R.string.txt_btn_display_carte));
                    isIconListMapClicked = false;
                }

            }
            // In list mode the flag means "map is showing", so it is passed unchanged.
            configViewMapOrList(isIconListMapClicked);
        } else {
            if (isIconListMapClicked) {
                imgListMapDisplay.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_liste));
                txtListMapDisplay.setText(getActivity().getResources().getText(R.string.txt_btn_display_list));
                isIconListMapClicked = false;
            } else {
                imgListMapDisplay.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_carte));
                txtListMapDisplay.setText(getActivity().getResources().getText(R.string.txt_btn_display_carte));
                isIconListMapClicked = true;
            }
            // In map mode the flag means "list is showing", so it is inverted.
            configViewMapOrList(!isIconListMapClicked);
        }
    }


    /**
     * Re-queries hikes inside the region the user is looking at. The map is cleared and the bounds
     * captured first; InitTracksManager's listener is removed and its tracks emptied so a
     * background load cannot overwrite the filtered result.
     */
    @OnClick(R.id.filter_container_map)
    public void onFilterContainerMapClick(View view) {
        Log.e("filterContainerMap", "Onclick button");
        KeyboardHelper.hideSoftKeyboard(view);
        isFromMapFiltered = true;
        if (map != null)
            if (map.getProjection() != null)
                map.clear();
        boundsMap = map != null ? map.getProjection().getVisibleRegion().latLngBounds : null;
        isFirstTimeToCluseter = false;
        // Without this, a pending InitTracksManager load would call onTracksListUpdated and
        // replace the region results.
        InitTracksManager.getInstance(getActivity()).removeListener();
        InitTracksManager.getInstance(getActivity()).setTracks(new ArrayList<>());
        // When offline, nothing is fetched and the cleared map stays empty.
        if (NetworkHelper.checkActiveNetwork(getActivity().getApplicationContext())) {
            isMapDisplay = true;
            firstHikes = true;
            // Markers are removed here because map.clear already took them off the map.
            markerList.clear();
            if (null != boundsMap) {
                getListHikesFiltredMap(boundsMap, false);
            }
            if (hikesAdapter != null) hikesAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Returns 1 when the stored rights allow either the mobile editor or hike testing, else 0.
     * Each right is turned into text by concatenating with "", so a right of 1 becomes "1" and
     * sets canAll to 1. When the app-type check fails, both are "0" and the result is 0.
     */
    public int getUserLevelConnected() {
        Log.e(TAG, " getUserLevelConnected True");
        String canMobile;
        String canTestHikes;
        if (MhikesApplication.isAppMHikes()) {
            canMobile = AuthentificationManager.getInstance()
                    .getMemorizedAuthentificationCredentials(getActivity())
                    .getRights().getCanUseMobileEditor() + "";
            canTestHikes = AuthentificationManager.getInstance()
                    .getMemorizedAuthentificationCredentials(getActivity())
                    .getRights().getCanTestHikes() + "";
        } else {
            canMobile = "0";
            canTestHikes = "0";
        }

        int canAll = 0;
        if (canMobile != null)
            if (canMobile.equals("1")) canAll = 1;
        if (canTestHikes != null) if (canTestHikes.equals("1")) canAll = 1;
        return canAll;
    }

    /**
     * Requests hikes inside boundsMap, sending the user's GPS position when available and fixed
     * fallback coordinates otherwise. A non-empty result replaces listHikes, rebuilds the list and
     * redraws markers; an empty result shows the no-data view; a failure empties the list, which
     * also ends in the no-data view through initHikesList.
     */
    public void getListHikesFiltredMap(final LatLngBounds boundsMap, final Boolean isFiltred) {
        Log.e(TAG, " getListHikesFiltredMap True");
        Log.e(TAG, " getListHikesFiltredMap True" + boundsMap);
        if (mListener != null) {
            mListener.showProgress();
        }
        ApiInterface apiInterface = RestClient.getApiWithConverter(ApplicationStaticValues.ApiVersion.v3, "hike_list.php");


        // Stays 0 for anonymous users; only a connected user with stored credentials gets the
        // computed level.
        int userLevel = 0;
        isUserConnected = false;
        if (AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity()) != null) {
            isUserConnected = AuthentificationManager.getInstance().isUserConnected(getActivity());
            if (isUserConnected) {
                userLevel = getUserLevelConnected();
            }
        }


        //Last position
        GPSTracker gpsTracker = new GPSTracker(getActivity());
        String language = Locale.getDefault().getLanguage();
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // A disabled GPS only shows an alert; the request still goes ahead, using the fallback
        // position if no fix is available.
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!gps_enabled) {
            // notify user
            MpGpsLocationHelper.buildAlertMessageNoGps(getActivity());
        }

        int offset = 0;

        // Paging offset: with 20 cached tracks and isFiltred true the server skips the first 20;
        // the shown caller passes false, so it starts at 0.
        if (isFiltred) {
            offset = TracksManager.getInstance().getTracks().size();
        }
        if (boundsMap != null) {
            if (language != null) {
                if (gpsTracker.canGetLocation()) {
                    // The rectangle is sent as north-east latitude and longitude followed by
                    // south-west latitude and longitude.
                    apiInterface.getTracksFiltredMapList(gpsTracker.getLatitude(), gpsTracker.getLongitude(), "", language, userLevel, offset, boundsMap.northeast.latitude, boundsMap.northeast.longitude, boundsMap.southwest.latitude, boundsMap.southwest.longitude, ApplicationStaticValues.ENTITY_ID, new retrofit.Callback<Track>() {
                        @Override
                        public void success(Track track, Response response) {


                            if (track != null) {
                                // An empty result goes through configNoDataView, which also stops
                                // the progress thread and hides the progress indicator.
                                if ((track.getParcours() == null) || (track.getParcours().size() == 0)) {
                                    configNoDataView(isMapDisplay);
                                } else {

                                    Log.e(TAG, " ====> Search API success ==> " + track.parcours.size());
                                    // Refilled in place so the adapter and the marker observer
                                    // keep reading the same list instance.
                                    listHikes.clear();
                                    listHikes.addAll(track.getParcours());
                                    initHikesList(listHikes);
                                    setTracks();
                                    // Markers are rebuilt from the new list; the first hike
                                    // becomes the selection and the camera fits the results.
                                    addMarkerList();
                                }
                            }


                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure the list is emptied, so initHikesList falls into its
                            // no-data branch for the current mode.
                            Log.e(TAG, " ====> Search API error ==> " + error.toString());
                            if (listHikes != null) {
                                listHikes.clear();
                            }
                            initHikesList(listHikes);
                            if (mListener != null) {
                                mListener.hideProgress();
                            }
                        }
                    });
                } else {
                    // Same request as above but with fixed fallback coordinates, used when
                    // GPSTracker has no position.
                    apiInterface.getTracksFiltredMapList(45.216364, 5.807575, "", language, userLevel, offset, boundsMap.northeast.latitude, boundsMap.northeast.longitude, boundsMap.southwest.latitude, boundsMap.southwest.longitude, ApplicationStaticValues.ENTITY_ID, new retrofit.Callback<Track>() {
                        @Override
                        public void success(Track track, Response response) {


                            if (track != null) {
                                if ((track.getParcours() == null) || (track.getParcours().size() == 0)) {
                                    configNoDataView(isMapDisplay);
                                } else {

                                    Log.e(TAG, " ====> Search API success ==> " + track.parcours.size());
                                    listHikes.clear();
                                    listHikes.addAll(track.getParcours());
                                    initHikesList(listHikes);
                                    setTracks();
                                    addMarkerList();
                                }
                            }


                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e(TAG, " ====> Search API error ==> " + error.toString());
                            if (listHikes != null) {
                                listHikes.clear();
                            }
                            initHikesList(listHikes);
                            if (mListener != null) {
                                mListener.hideProgress();
                            }
                        }
                    });
                }
            } else {
                Toast.makeText(getActivity(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without bounds there is no region to search, so only a toast is shown.
            Toast.makeText(getActivity(), "" + getResources().getString(R.string.NOGPS_ACTIVE), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The child map fragment must be attached before getExtendedMapAsync is called on it, so these
     * two steps must stay in this order.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createMapFragmentIfNeeded();
        setUpMapIfNeeded();
    }

    /**
     * Refreshes the last known location first so that camera placement after loading can centre on
     * it. A search origin reruns the filtered request; otherwise cached tracks are reused, or a
     * fresh load starts when the cache is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMyLocation();

        if (isFromSearch) {
            doFiltration();
        } else {
            // Empty or null cache: progress restarts and a new InitTracksManager load begins; its
            // result arrives in onTracksListUpdated.
            if (TracksManager.getInstance().getTracks() == null || TracksManager.getInstance().getTracks().size() == 0) {
                Log.e(TAG, " onResume ===> True");
                updateProgressBar();
                loadHikesFromInitTracks();


            } else {
                // Cached tracks are copied into listHikes and shown without a network request.
                listHikes.clear();
                listHikes.addAll(TracksManager.getInstance().getTracks());
                refreshHikes(listHikes);
            }
        }
    }

    /**
     * Both singletons are discarded so the following getInstance calls build fresh ones; this
     * fragment is registered as listener so the new load reports back through onTracksListUpdated.
     */
    private void loadHikesFromInitTracks() {
        InitTracksManager.removeInstance();
        TracksManager.removeInstance();
        InitTracksManager.getInstance(getActivity()).setOnIniTrackManagerListener(this);
        InitTracksManager.getInstance(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the search request from SearchManager and CriterialListManager state and fetches one
     * page of up to 10 hikes. On success with data it refills listHikes, rebuilds the list and
     * markers; an empty result or a failure shows the no-data view. The download bar is visible
     * for the whole request.
     */
    private void doFiltration() {
        updateProgressBar();
        GPSTracker myGPSTracker = new GPSTracker(getActivity());
        // Fallback position used when GPSTracker cannot supply one; the same pair appears in
        // getListHikesFiltredMap.
        double longitude = 5.807575, latitude = 45.216364;

        if (myGPSTracker.canGetLocation()) {
            longitude = myGPSTracker.getLongitude();
            latitude = myGPSTracker.getLatitude();

        }

        String country_code = SearchManager.getInstance().getPays();
        String country_state_code = SearchManager.getInstance().getRegion();
        int apiVersion = 2;


        // The user level comes from the host listener here, not from this fragment's
        // getUserLevelConnected.
        int canAll = mListener != null ? mListener.getUserLevelConnected() : 0;

        int difficulty = SearchManager.getInstance().getDifficultyIndex();


        String durationString;
        int dureeMaxMinutes;
        // A maximum of 24 hours means no upper limit. Example: min 2 and max 5 hours give
        // "120-300"; min 0 and max 24 give "0-999999".
        if (SearchManager.getInstance().getDurationMax() == 24) {
            dureeMaxMinutes = 999999;
        } else {
            dureeMaxMinutes = SearchManager.getInstance().getDurationMax() * 60;
        }

        durationString = SearchManager.getInstance().getDurationMin() * 60 + "-" + dureeMaxMinutes;


        int typeIndex = SearchManager.getInstance().getTypeIndex();
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        String provider = locationManager.getBestProvider(criteria, true);
        if (provider != null && (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            locationManager.getLastKnownLocation(provider);
        }


        // An index of -1, or a missing or empty language list, leaves the language filter blank.
        int languageCodeIndex = SearchManager.getInstance().getLanguage();
        String language = "";
        if (languageCodeIndex != -1) {
            if ((SearchManager.getInstance().getListOflanguages() != null)) {
                if ((SearchManager.getInstance().getListOflanguages().size() != 0)) {
                    language = ((Language) SearchManager.getInstance().getListOflanguages().get(languageCodeIndex)).getCode();
                }
            }
        }


        // Runs of spaces become single commas, so "lake  view" is sent as "lake,view".
        String filterWorkSelected = SearchManager.getInstance().getFilterWord().toString().trim().replaceAll("[ ]+", ",");

        String idCritierial;
        idCritierial = "";
        int offset = 0;

        // After the first open, paging continues after the cached tracks; count is always offset
        // plus 10, e.g. offset 20 gives count 30.
        if (!isFirstOpen) {
            offset = TracksManager.getInstance().getTracks().size();
        } else {
            updateProgressBar();
        }
        int count = offset + 10;

        // Active criteria ids are joined with a leading comma that is stripped below: active ids 3
        // and 7 give ",3,7" then "3,7"; with none active null is sent.
        if (CriterialListManager.getInstance().getCriterialApiResponseList().size() != 0) {
            for (int i = 0; i < CriterialListManager.getInstance().getCriterialApiResponseList().size(); i++) {
                if (((CriterialApiResponse) CriterialListManager.getInstance().getCriterialApiResponseList().get(i)).isActive()) {
                    idCritierial += "," + ((CriterialApiResponse) CriterialListManager.getInstance().getCriterialApiResponseList().get(i)).getId();
                }
            }
        }
        if (idCritierial.length() != 0) {
            idCritierial = idCritierial.substring(1);
        } else {
            idCritierial = null;
        }
        // Marks the request as pending so the no-data toast and text stay hidden until it
        // finishes.
        isCurrentlyDownloading = true;
        hikes_download_progress_bar_layout.setVisibility(View.VISIBLE);
        RestClient.getApiWithConverter(ApplicationStaticValues.ApiVersion.v3, "hike_list.php").getTracksFiltredList(latitude, longitude, typeIndex, difficulty, apiVersion, "",
                language, canAll, filterWorkSelected, idCritierial, durationString, offset, count, country_code, country_state_code, null, ApplicationStaticValues.ENTITY_ID, new retrofit.Callback<Track>() {
                    @Override
                    public void success(Track track, Response response) {

                        Log.e(TAG, " ====> Search API success ==> ");

                        isCurrentlyDownloading = false;
                        hikes_download_progress_bar_layout.setVisibility(View.GONE);
                        if (track != null) {
                            if ((track.getParcours() == null) || (track.getParcours().size() == 0)) {
                                // An empty search result shows the no-data view and clears
                                // needShowMessage.
                                configNoDataView(isMapDisplay);
                                needShowMessage = false;
                            } else {

                                Log.e(TAG, " ====> Search API success ==> " + track.parcours.size());
                                listHikes.clear();
                                listHikes.addAll(track.getParcours());
                                initHikesList(listHikes);
                                setTracks();
                                addMarkerList();
                            }
                        }


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e(TAG, " ====> Search API error ==> " + error.toString());
                        // Failure clears the pending flag and the bar before emptying the list, so
                        // the no-data view that follows is not held back.
                        isCurrentlyDownloading = false;
                        hikes_download_progress_bar_layout.setVisibility(View.GONE);
                        needShowMessage = false;
                        if (listHikes != null) {
                            listHikes.clear();
                        }
                        initHikesList(listHikes);
                        if (mListener != null) {
                            mListener.hideProgress();
                        }

                    }
                });

    }

    /**
     * Run before the view exists, so any failure, such as a missing activity, is logged instead of
     * thrown.
     */
    private void setTracks() {
        try {

            if (!isLocationPermissionChecked()) {
                // The request uses code 2, which onRequestPermissionsResult handles by loading
                // tracks once granted.
                getLocationPermissions();
            }
            if (!NetworkAvailable.getInstance().isNetworkAvailable(getActivity())) {
                if (aView != null) {
                    if (mActivity != null) {
                        Snackbar.make(aView, mActivity.getResources().getString(R.string.login_check_internet_connexion), Snackbar.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, "isNetworkAvailable Exception" + ex.toString());
        }
    }

    /**
     * Asks for both location permissions together; onRequestPermissionsResult expects exactly two
     * results for code 2.
     */
    private void getLocationPermissions() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
    }

    /**
     * True only when both coarse and fine location are granted.
     */
    public boolean isLocationPermissionChecked() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Bus handler: a deleted hike refreshes the list and redraws the current teaser; a finished
     * download updates the button for that hike's reference. Messages are compared to the action
     * names ignoring case.
     */
    @Subscribe
    public void getMessage(Events.SentEvent sentEvent) {
        Log.e("sentEvent ", "=======>" + sentEvent.getMessage());

        if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDeleted))) {
            if (hikesAdapter != null) hikesAdapter.notifyDataSetChanged();
            showHikeDetails(hikeSelected);
        }

        if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloaded))) {
            update(sentEvent.getReference());
        }
    }

    /**
     * Does nothing while the fragment is hidden or when there is no reference or no hike list;
     * otherwise it finds the first hike with that reference and passes it on.
     */
    private void update(String reference) {
        if (!isVisible() || reference == null || listHikes == null || listHikes.size() == 0) return;
        Parcours parcours = Linq.stream(listHikes).where(t -> t.getReference().equals(reference)).distinct().first();
        int index = listHikes.indexOf(reference);
        updateItem(parcours, index);
    }

    /**
     * Always refreshes the adapter rows; the teaser button changes only when the updated hike is
     * the one shown. Downloaded hikes get the download label; others get the free or paid label
     * from their price reference.
     */
    private void updateItem(Parcours itemTrack, int index) {
        if (hikesAdapter != null) {
            hikesAdapter.notifyDataSetChanged();
        }
        if (itemTrack != null && hikeSelected != null && itemTrack.getReference().equals(hikeSelected.getReference())) {
            if (DownloadsVerificationHelper.isFilePresent(itemTrack.getReference())) {
                buttonStatus.setText(R.string.download_track_txt);
            } else {
                if (hikeSelected.getPriceReference().equals("com.cytavio.CytaVio.free")) {
                    buttonStatus.setText(R.string.free_track_txt);
                } else {
                    buttonStatus.setText(R.string.editor_menu_price_value_pay);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("lifeCycle", "onStart");
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.i("lifeCycle", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("lifeCycle", "onDestroy");
    }

    /**
     * Undoes what onCreateView set up: restores map mode and the loaded flag, unregisters from the
     * bus, cancels the toast, stops the progress thread and hides the host's progress indicator.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isMapDisplay = true;
        mapIsLoaded = false;
        GlobalBus.getBus().unregister(this);
        if (toast != null) {
            toast.cancel();
        }
        stopThread();
        if (mListener != null) {
            mListener.hideProgress();
        }

    }

    /**
     * Picks the best enabled provider for fine accuracy; with no provider or no location
     * permission it returns and leaves mLocation unchanged. The last known location can itself be
     * null, in which case the camera falls back to fitting the hike bounds.
     */
    private void getMyLocation() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        String provider = locationManager.getBestProvider(criteria, true);

        if (provider == null || (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }

       mLocation = locationManager.getLastKnownLocation(provider);
    }

    /**
     * Looks up the child fragment first so a recreated fragment does not add a second map into the
     * container.
     */
    private void createMapFragmentIfNeeded() {
        FragmentManager fm = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = createMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map_container, mapFragment);
            ft.commit();
        }
    }

    /**
     * Protected so a subclass can supply a differently configured map fragment.
     */
    protected SupportMapFragment createMapFragment() {
        return SupportMapFragment.newInstance();
    }


    /**
     * The map is delivered asynchronously to onMapReady.
     */
    private void setUpMapIfNeeded() {
        mapFragment.getExtendedMapAsync(this);
    }

    /**
     * Stores the map and registers this fragment for load, marker and location callbacks, hiding
     * the built-in location button, compass and zoom controls. Markers are drawn later, in
     * onMapLoaded, once the map has finished loading.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.map = googleMap;
        map.setOnMapLoadedCallback(this);
        map.setMyLocationEnabled(true);
        map.setOnMarkerClickListener(this);
        map.setOnMyLocationChangeListener(this);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        MapsInitializer.initialize(mActivity);
    }


    /**
     * Clustering must be set before markers are added so they group at once; the camera listener
     * is registered only after the first load.
     */
    @Override
    public void onMapLoaded() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Log.e("Timer", "====>  onMapLoaded ");
                updateClustering(0, true);
                addMarkerList();
            }
        });
        map.setOnCameraChangeListener(this);
    }

    public interface OnListHikesFragmentInteractionListener extends BaseFragment.OnBaseFragmentInteractionListener {
    }


    /**
     * The host activity must implement OnListHikesFragmentInteractionListener or attaching fails
     * with a RuntimeException; mContext is kept for permission checks and image loading.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        if (context instanceof OnListHikesFragmentInteractionListener) {
            mListener = (OnListHikesFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing the shared selection stops refreshHikes from showing a stale hike when the screen
     * is opened again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        ApplicationStaticValues.HIKESELECTED = null;
    }


    /**
     * Shows either the map container or the list and the list's search button, tracks the matching
     * analytics screen and sets the title. Once data has loaded, marked by mapIsLoaded, an empty
     * listHikes switches to the no-data view for the chosen mode.
     */
    private void configViewMapOrList(boolean displayMap) {

        if (displayMap) {
            if (getActivity() != null) {
                MhikesApplication.getInstance().trackScreenView(getActivity().getResources().getString(R.string.analytics_screen_carte_des_parcours));
            }
            myHikesRecycler.setVisibility(View.GONE);

            mapLayout.setVisibility(View.VISIBLE);
            goToSearchFromList.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.changeTitleToolBar(getActivity().getResources().getString(R.string.title_hikes_map));

            }
        } else {
            if (getActivity() != null) {
                MhikesApplication.getInstance().trackScreenView(getActivity().getResources().getString(R.string.analytics_screen_liste_des_parcours));
            }
            myHikesRecycler.setVisibility(View.VISIBLE);

            mapLayout.setVisibility(View.GONE);
            goToSearchFromList.setVisibility(View.VISIBLE);
            if (mListener != null) {
                mListener.changeTitleToolBar(getActivity().getResources().getString(R.string.title_hikes_list));
            }
        }
        if (mapIsLoaded) {
            if (listHikes != null) {
                if (listHikes.size() == 0) {
                    configNoDataView(displayMap);
                }

            }
        }


    }

    /**
     * In map mode it shows the shared toast only while no download is running and cancels it after
     * 3 seconds, hides the teaser and shows the search button. In list mode it shows the no-data
     * text, worded for offline or for no hikes. Both modes end by hiding the waiting view,
     * stopping the progress thread and hiding the host's progress indicator.
     */
    private void configNoDataView(boolean isMapDisplay) {
        if (isMapDisplay) {
            if (aView != null) {
                if (mActivity != null) {
                    if ((toast != null) && isNoDownloadInBackground()) {
                        toast.show();
                    }
                    // A local Handler, separate from the progress handler field, used only for the
                    // 3-second toast cancel.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, 3000);
                }
            }
            relativeDisplayHike.setVisibility(View.GONE);
            goToSearchFromMap.setVisibility(View.VISIBLE);
        } else {
            if (toast != null) {
                toast.cancel();
            }
            if (isNoDownloadInBackground()) {
                txtNoDataList.setVisibility(View.VISIBLE);
            }
            // The text still changes while a download is running; only its visibility waits for
            // the download to finish.
            if (!NetworkHelper.checkActiveNetwork(getActivity().getApplicationContext())) {
                txtNoDataList.setText(mActivity.getResources().getString(R.string.login_check_internet_connexion));
            } else {
                txtNoDataList.setText(mActivity.getResources().getString(R.string.ALERT_DOWNLOAD_NO_HIKE_AVAILABLE_CONTENT));
            }

            myHikesRecycler.setVisibility(View.GONE);
            goToSearchFromList.setVisibility(View.VISIBLE);
            relativeDisplayHike.setVisibility(View.GONE);
        }
        if (waitingView.getVisibility() == View.VISIBLE)
            waitingView.setVisibility(View.GONE);
        stopThread();
        if (mListener != null) {
            mListener.hideProgress();
        }


    }

    /**
     * True only when neither InitTracksManager nor doFiltration has a request running.
     */
    private boolean isNoDownloadInBackground() {
        return !InitTracksManager.getInstance(getActivity()).isDownloadInProgress() && !isCurrentlyDownloading;
    }


    /**
     * Builds a new layout manager and adapter on every call, so the adapter always holds the list
     * passed in. A scroll listener records the first visible row and the saved row is restored at
     * once; mapIsLoaded is set so later mode switches can detect an empty list. An empty or null
     * list goes to the no-data view.
     */
    private void initHikesList(ArrayList<Parcours> listHikesFromApi) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myHikesRecycler.setHasFixedSize(true);
        myHikesRecycler.setLayoutManager(linearLayoutManager);
        if (listHikesFromApi != null && listHikesFromApi.size() != 0) {
            txtNoDataList.setVisibility(View.GONE);
            myHikesRecycler.setVisibility(View.VISIBLE);
            hikesAdapter = new HikesAdapter(getActivity(), listHikesFromApi, this);
            myHikesRecycler.setAdapter(hikesAdapter);
            hikesAdapter.notifyDataSetChanged();
            myHikesRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (linearLayoutManager != null) {
                        positionScrollRecycleView = linearLayoutManager.findFirstVisibleItemPosition();
                    }
                }
            });
            myHikesRecycler.scrollToPosition(positionScrollRecycleView);
            mapIsLoaded = true;
        } else {
            configNoDataView(isMapDisplay);
            txtNoDataList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When an adapter already exists, the hike saved in HIKESELECTED is shown in the teaser again
     * before the list is rebuilt.
     */
    private void refreshHikes(ArrayList<Parcours> parcoursList) {
        if (hikesAdapter == null) {
            initHikesList(parcoursList);
        } else {
            if (ApplicationStaticValues.HIKESELECTED != null) {
                showHikeDetails(ApplicationStaticValues.HIKESELECTED);
            }
            initHikesList(parcoursList);
        }

    }

    /**
     * Sends the first three entries of the search resource array as an analytics event, then opens
     * the search screen from the list.
     */
    @OnClick(R.id.go_to_search_from_list)
    public void goToSearchFromList() {
        if (getActivity() != null) {
            String[] listeOfRecherche = getActivity().getResources().getStringArray(R.array.Recherche);
            MhikesApplication.getInstance().trackEvent(listeOfRecherche[0], listeOfRecherche[1], listeOfRecherche[2]);
        }

        if (mListener != null) {
            mListener.displaySearchFragment(true, isFromDrawer, false, true);
        }
    }


    /**
     * Same as the list search button, but with its own analytics array and the third flag set to
     * true, marking the map as the origin.
     */
    @OnClick(R.id.go_to_search_from_map)
    public void goToSearchFromMap() {
        if (getActivity() != null) {
            String[] listeOfRecherche = getActivity().getResources().getStringArray(R.array.Raccourci_de_recherche);
            MhikesApplication.getInstance().trackEvent(listeOfRecherche[0], listeOfRecherche[1], listeOfRecherche[2]);
        }

        if (mListener != null) {
            mListener.displaySearchFragment(true, isFromDrawer, true, true);
        }

    }


    /**
     * A logged-in user opens the editor, unless the host's back entry already names the
     * create-hike fragment; the entity id comes from stored credentials or from resources,
     * depending on the app flag. Otherwise the login screen opens with a source extra, as a new
     * task, sliding up.
     */
    @OnClick(R.id.go_to_create_hike_from_map)
    public void goToCreateHikeFromMap() {
        if (AuthentificatioManagerN.getLoggedStatus(getActivity())) {
            if (!((HomeActivity) getActivity()).getNameFragmentOnBack().equalsIgnoreCase("com.cytavio.android.createHike.CreateHikesFragment")) {
                Intent createHikeIntent = new Intent(getActivity(), EditorActivity.class);
                createHikeIntent.putExtra("token", AuthentificatioManagerN.getToken(getActivity()));
                if (ApplicationStaticValues.IS_MHIKES) {
                    createHikeIntent.putExtra("entityId", AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity()).getDefaultEntity());

                } else {
                    createHikeIntent.putExtra("entityId", getResources().getString(R.string.ENTITY_ID_TARGET));
                }
                startActivity(createHikeIntent);
            }
        } else {
            Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
            intentLogin.putExtra("SOURCE", "myTracksScreen");
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentLogin);
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);
        }
    }


    /**
     * Clears every marker from the map and then applies clustering settings; sizeParam must be 0
     * to 4 to index CLUSTER_SIZES. The cluster icon provider is set only while an activity is
     * attached. Callers add markers after this, because the clear removes them.
     */
    void updateClustering(final  int sizeParam, final boolean clusteringEnabled) {
        if (map == null) {
            return;
        }
        map.clear();
        int clusterSizeParameter = sizeParam;
        boolean clustering = clusteringEnabled;
        ClusteringSettings settings = new ClusteringSettings();
        if (clustering) {
            if (getActivity() != null) {
                settings.clusterOptionsProvider(new DefaultClusterOptionsProvider(getActivity().getResources()));
            }
            double clusterSize = CLUSTER_SIZES[clusterSizeParameter];
            settings.clusterSize(clusterSize);

        } else {
            settings.enabled(false);
        }
        this.map.setClustering(settings);
    }


    /**
     * Shows or hides the hike part of the teaser card.
     */
    private void showHikeOrPartnerTeaser(boolean isHike) {
        if (isHike) {
            relativeHike.setVisibility(View.VISIBLE);

        } else {
            relativeHike.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the teaser card for a hike and stores it as the current selection, both here and in
     * HIKESELECTED. With null it hides the hike content but leaves the card's container visible.
     * In every case the host's progress indicator is hidden unless the screen came from search.
     */
    private void showHikeDetails(Parcours hike) {


        if (hike != null) {
            idHikeSelected = hike.getReference();
            Log.i(TAG, "onMarkerClick: showHikeDetails " + idHikeSelected);

            buttonStatus.setVisibility(View.VISIBLE);
            durationImage.setVisibility(View.VISIBLE);
            backgroundImageDetail.setVisibility(View.VISIBLE);

            showHikeOrPartnerTeaser(true);

            this.hikeSelected = hike;
            ApplicationStaticValues.HIKESELECTED = hikeSelected;
            // Read on each call and indexed by difficulty 1 to 4 below.
            difficulyList = this.mActivity.getResources().getStringArray(R.array.difficulty_list);
            hikeName.setText(hike.getName());
            if (hike.getPictureUrl() != null && !hike.getPictureUrl().equalsIgnoreCase("")) {


                Glide.with(mContext)
                        .load(hike.getPictureUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.default_bg_cellul)
                        .error(R.drawable.default_bg_cellul)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(hikePicture);
            } else {
                hikePicture.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.default_bg_cellul));
            }

            String minutes = "";

            // Duration text: 135 min gives "2h15", 125 gives "2h05" with a zero pad, 120 gives "2
            // h", 45 gives "45 min", and 0 gives "0 min".
            if ((hike.getDurationInMinutes() != 0)) {
                int test = hike.getDurationInMinutes();
                if ((test >= 60)) {
                    if ((test % 60) != 0) {
                        minutes = ((test % 60) < 10 ? "0" + String.valueOf((test % 60)) : String.valueOf((test % 60)));
                        hikeDate.setText(" " + String.valueOf(test / 60) + "h" + minutes);
                    } else {
                        hikeDate.setText(" " + String.valueOf(test / 60) + " h");
                    }

                } else {
                    hikeDate.setText(test + " min");

                }
            } else {
                hikeDate.setText("0 min");
            }


            // Notes 1 to 5 pick a star image, and anything else hides it; the download check below
            // sets the visibility again.
            switch (this.hikeSelected.getNote()) {
                case 1:
                    starsParcours.setImageResource(R.drawable.etoiles_1);
                    break;
                case 2:
                    starsParcours.setImageResource(R.drawable.etoiles_2);
                    break;
                case 3:
                    starsParcours.setImageResource(R.drawable.etoiles_3);
                    break;
                case 4:
                    starsParcours.setImageResource(R.drawable.etoiles_4);

                    break;
                case 5:
                    starsParcours.setImageResource(R.drawable.etoiles_5);
                    break;
                case 0:
                    starsParcours.setVisibility(View.INVISIBLE);

                default:
                    starsParcours.setVisibility(View.INVISIBLE);


            }
            int hikeLevelSelected = this.hikeSelected.getDifficulty();
            String difficulty = "";


            if (this.hikeSelected.visibility.equals("public")) {
                parcoursTestIcon.setVisibility(View.GONE);
            } else {
                parcoursTestIcon.setVisibility(View.VISIBLE);
            }

            // Difficulties outside 1 to 4 leave the difficulty text blank and keep the previous
            // background.
            switch (hikeLevelSelected) {

                case 1:
                    hikeTypeImg.setBackgroundResource(R.drawable.rond_vert);
                    difficulty = (difficulyList[1]);
                    break;
                case 2:
                    hikeTypeImg.setBackgroundResource(R.drawable.rond_orangee);
                    difficulty = (difficulyList[2]);
                    break;
                case 3:
                    hikeTypeImg.setBackgroundResource(R.drawable.rond_rouge);
                    difficulty = difficulyList[3];
                    break;
                case 4:
                    hikeTypeImg.setBackgroundResource(R.drawable.rond_noir);
                    difficulty = difficulyList[4];
                    break;
            }
            String distance = "";
            // One decimal, rounded down, then a comma separator and a trailing ",0" removed: 12345
            // m gives "12,3", 12000 m gives "12,0" then "12". A length of 0 leaves the distance
            // empty.
            DecimalFormat df = new DecimalFormat("#0.0");
            df.setRoundingMode(RoundingMode.DOWN);


            if ((this.hikeSelected.getLengthInMeters() != 0)) {
                distance = df.format((double) (this.hikeSelected.getLengthInMeters()) / 1000);
                String dst = distance.replace(".", ",");
                // drop a trailing ",0" decimal
                for (int c = 0; c < dst.length(); c++) {
                    if ((dst.charAt(c) == ',') && (dst.substring(c + 1, c + 2).equals("0"))) {
                        dst = dst.substring(0, c);
                    }
                }
                distance = " - " + dst;
            }
            int hikeTypeSelected = this.hikeSelected.getType();
            String hikeTypeTxt = "";
            // Names come from the API type list when it has loaded; otherwise types 1 to 3 map to
            // local strings, and any other value uses the type 1 name.
            if (HikeTypeApiListManager.getInstance().getHikeTypeListList().size() > 0) {
                hikeTypeTxt = HikeTypeApiListManager.getInstance().getTypeHikeWithIndex(hikeTypeSelected);
            } else {

                switch (hikeTypeSelected) {
                    case 1:
                        hikeTypeTxt = mActivity.getString(R.string.filter_type_foot);
                        break;
                    case 2:
                        hikeTypeTxt = mActivity.getString(R.string.filter_type_byc);
                        break;
                    case 3:
                        hikeTypeTxt = mActivity.getString(R.string.filter_type_raq);
                        break;
                    default:
                        hikeTypeTxt = mActivity.getString(R.string.filter_type_foot);
                }
            }


            String localLanguage = Locale.getDefault().getLanguage();
            String firstLetter, firstLetterType;


            if (localLanguage.equals("fr")) {
                firstLetter = difficulty;
                firstLetterType = hikeTypeTxt;
            } else {
                firstLetter = difficulty;
                firstLetterType = hikeTypeTxt;
            }
            // Builds e.g. "Easy Foot - 12,3 Km" from the difficulty, the type name and the
            // distance; both language branches produce the same order.
            String difficultyTxt = hikeTypeTxt + distance + " Km";
            difficultyTxt = localLanguage.equals("fr") ? firstLetter + " " + difficultyTxt : firstLetter + " " + difficultyTxt;


            hikeTypeText.setText(difficultyTxt);
            hikeTypeText.setSelected(true);

            //Change text in the button to "telecharge"
            if (DownloadsVerificationHelper.isFilePresent(hike.getReference())) {
                buttonStatus.setText(R.string.download_track_txt);
                starsParcours.setVisibility(View.INVISIBLE);
            } else {
                starsParcours.setVisibility(View.VISIBLE);
                if (hikeSelected.getPriceReference().equals("com.cytavio.CytaVio.free")) {
                    buttonStatus.setText(R.string.free_track_txt);
                } else {
                    buttonStatus.setText(R.string.editor_menu_price_value_pay);
                }
            }
            buttonStatus.setVisibility(View.VISIBLE);
            durationImage.setVisibility(View.VISIBLE);

            relativeTeaser.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                String[] listTracks = getActivity().getResources().getStringArray(R.array.Liste_de_resultats);
                // The third analytics entry gets the hike name appended.
                MhikesApplication.getInstance().trackEvent(listTracks[0], listTracks[1], listTracks[2] + this.hikeSelected.getName());
            }

            relativeDisplayHike.setVisibility(View.VISIBLE);


        } else {
            showHikeOrPartnerTeaser(false);
            relativeDisplayHike.setVisibility(View.VISIBLE);
            buttonStatus.setVisibility(View.GONE);
            durationImage.setVisibility(View.GONE);
            backgroundImageDetail.setVisibility(View.GONE);
        }

        if (!isFromSearch) {
            if (mListener != null) {
                mListener.hideProgress();
            }
        }


    }

    @Override
    public void onMyLocationChange(Location location) {
    }

    /**
     * Maps hike types 1 to 13 to pin drawables; type 0 and unknown types use the same pin as type
     * 1. When Istouched is true the selected variant of each pin is returned instead.
     */
    public int setIconMarker(int hikeType, Boolean Istouched) {
        int iconId;
        if (!Istouched) {
            switch (hikeType) {
                case 0:
                default:
                    iconId = R.drawable.pin_randonne_default;
                    break;
                case 1:
                    iconId = R.drawable.pin_randonne_default;
                    break;
                case 2:
                    iconId = R.drawable.pin_velo_tout_terrin;
                    break;
                case 3:
                    iconId = R.drawable.pin_velo_tout_chemin_default;
                    break;
                case 4:
                    iconId = R.drawable.pin_velo_route_default;
                    break;
                case 5:
                    iconId = R.drawable.pin_raquette_default;
                    break;

                case 6:
                    iconId = R.drawable.pin_marche_nordique_default;
                    break;
                case 7:
                    iconId = R.drawable.pin_trail_default;
                    break;

                case 8:
                    iconId = R.drawable.pin_trekking_default;
                    break;

                case 9:
                    iconId = R.drawable.pin_ski_fond_default;
                    break;

                case 10:
                    iconId = R.drawable.pin_ski_piste_default;
                    break;
                case 11:
                    iconId = R.drawable.pin_ski_randonne_default;
                    break;
                case 12:
                    iconId = R.drawable.pin_velo_electrique_default;
                    break;
                case 13:
                    iconId = R.drawable.pin_cheval_default;
                    break;

            }
        } else {
            switch (hikeType) {
                case 0:
                default:
                    iconId = R.drawable.pin_randonne_selected;
                    break;
                case 1:
                    iconId = R.drawable.pin_randonne_selected;
                    break;
                case 2:
                    iconId = R.drawable.pin_velo_tout_terrin_selected;
                    break;
                case 3:
                    iconId = R.drawable.pin_velo_tout_chemin_selected;
                    break;
                case 4:
                    iconId = R.drawable.pin_velo_route_selected;
                    break;
                case 5:
                    iconId = R.drawable.pin_raquette_selected;
                    break;

                case 6:
                    iconId = R.drawable.pin_marche_nordique_selected;
                    break;
                case 7:
                    iconId = R.drawable.pin_trail_selected;
                    break;
                case 8:
                    iconId = R.drawable.pin_trekking_selected;
                    break;

                case 9:
                    iconId = R.drawable.pin_ski_fond_selected;
                    break;

                case 10:
                    iconId = R.drawable.pin_ski_piste_selected;
                    break;
                case 11:
                    iconId = R.drawable.pin_ski_randonne_selected;
                    break;
                case 12:
                    iconId = R.drawable.pin_velo_electrique_selected;
                    break;
                case 13:
                    iconId = R.drawable.pin_cheval_selected;
                    break;

            }
        }



        return iconId;
    }

    /**
     * Resets marker and selection state, then builds markers from a snapshot of listHikes on the
     * io thread and adds them one by one on the main thread. The first marker added becomes the
     * selection, and onComplete fits the camera.
     */
    private void addMarkerList() {
        markerList.clear();
        lastMarker = null;
        firstHikes = true;


        getObservableParcours().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<RxMarkerModel>, ObservableSource<RxMarkerModel>>() {
                    @Override
                    public ObservableSource<RxMarkerModel> apply(@NonNull List<RxMarkerModel> rxMarkerModels) throws Exception {
                        return Observable.fromIterable(rxMarkerModels);
                    }
                })
                .subscribeWith(getObserverParcours());


    }

    /**
     * Copies listHikes when called, so refills during the background work do not change this
     * batch. defer moves the loop to subscribe time, on the io thread. Only the first hike gets
     * the selected pin, and every position is added to boundHikes for camera fitting.
     */
    Observable<List<RxMarkerModel>> getObservableParcours() {
        final List<Parcours> hikes = new ArrayList<>(listHikes);
        return Observable.defer(new Callable<ObservableSource<? extends List<RxMarkerModel>>>() {
            @Override
            public ObservableSource<? extends List<RxMarkerModel>> call() throws Exception {
                List<RxMarkerModel> rxMarkerModelList = new ArrayList<>();

                boundHikes = new LatLngBounds.Builder();
                // only the first hike gets the selected icon
                boolean first = true;
                for (int i = 0; i < hikes.size(); i++) {
                    Parcours hike = hikes.get(i);
                    RxMarkerModel rxMarkerModel = new RxMarkerModel();
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(hike.getLatitude(), hike.getLongitude())).icon(BitmapDescriptorFactory.fromResource(setIconMarker(hike.getType(), first)));
                    rxMarkerModel.setMarkerOptions(markerOptions);
                    // Type 2 marks a hike marker; onMarkerClick ignores tagged markers of type 0.
                    rxMarkerModel.setTypeMarker(2);
                    rxMarkerModel.setIdHike(hike.getReference());
                    LatLng latLng = new LatLng(hike.getLatitude(), hike.getLongitude());
                    boundHikes.include(latLng);

                    rxMarkerModelList.add(rxMarkerModel);
                    Log.e("listHikes ==> " + i, " ==> " + hike.getName());
                    first = false;
                }


                return Observable.fromArray(rxMarkerModelList);
            }
        });


    }

    /**
     * Runs on the main thread: each model is added to the map with the model as its tag so clicks
     * can find the hike. The first marker becomes lastMarker and the first hike in listHikes is
     * shown, which matches the snapshot's first hike when the list has not changed.
     */
    private DisposableObserver<RxMarkerModel> getObserverParcours() {
        return new DisposableObserver<RxMarkerModel>() {
            @Override
            public void onNext(@NonNull RxMarkerModel rxMarkerModel) {
                if (map == null) return;
                Marker dbMarker = map.addMarker(rxMarkerModel.getMarkerOptions());
                dbMarker.setTag(rxMarkerModel);
                markerList.add(dbMarker);
                if (firstHikes) {
                    lastMarker = dbMarker;
                    showHikeDetails(listHikes.get(0));
                    firstHikes = false;
                }


            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("Observer", "onError" + e.toString());
                if (mListener != null) {
                    mListener.hideProgress();
                }
            }

            @Override
            public void onComplete() {
                // Skipped with no markers, since a LatLngBounds.Builder with no points cannot
                // build bounds.
                if (markerList.size() != 0) {
                    configMapProjectionCamera(boundHikes);

                }

            }
        };
    }

    /**
     * A region filter fits the camera to the returned hikes with 100 px padding. Otherwise, when a
     * last location is known and the screen did not come from search, it centres there and zooms
     * to 6; else it fits the hike bounds. Each path that moves the camera hides the host's
     * progress indicator and sets mapIsLoaded; a failure while building or moving is logged.
     */
    public void configMapProjectionCamera(LatLngBounds.Builder boundHikes) {

        if (isFromMapFiltered) {
            CameraUpdate cu;
            try {
                if (boundHikes != null) {
                    if (boundHikes.build() != null) {
                        cu = CameraUpdateFactory.newLatLngBounds(boundHikes.build(), 100);
                        map.moveCamera(cu);
                        if (mListener != null) {
                            mListener.hideProgress();
                        }
                        mapIsLoaded = true;
                    }
                }

            } catch (Exception ex) {
                Log.e(TAG, "Execption projection Map " + ex.toString());
            }

        } else {
            CameraUpdate cameraUpdate;
            if (map != null && mLocation != null && !isFromSearch) {
                cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(6);
                map.setMyLocationEnabled(true);
                map.moveCamera(cameraUpdate);
                map.animateCamera(zoom);
                if (mListener != null) {
                    mListener.hideProgress();
                }
                mapIsLoaded = true;
            } else {
                if (map != null && boundHikes != null) {
                    try {
                        if (boundHikes.build() != null) {
                            cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundHikes.build(), 100);
                            map.moveCamera(cameraUpdate);
                            if (mListener != null) {
                                mListener.hideProgress();
                            }
                            mapIsLoaded = true;
                        }

                    } catch (Exception ex) {
                        Log.e(TAG, "Execption projection Map " + ex.toString());
                    }

                }
            }

        }
    }

    /**
     * Opens the selected hike's detail, the same as the status button, and clears isFromSearch.
     */
    @OnClick(2131297398)
    public void openDetailsHikes() {
        isFromSearch = false;
        if (mListener != null) {
            if (hikeSelected != null) {
                mListener.openTrackDetail(hikeSelected.getReference(), hikeSelected.getVisibility(), true);
            }
        }
    }

    /**
     * Clusters and tagged markers of type 0 return false at once. When more than one marker
     * exists, the previous selection is looked up by idHikeSelected before showHikeDetails
     * replaces it, then the clicked marker gets the selected pin and lastMarker gets its normal
     * pin. Returning false leaves the map's default click behaviour in place.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {

        if (getActivity() != null) {
            String[] listeOfMarkerClick = getActivity().getResources().getStringArray(R.array.Clic_sur_la_carte);
            MhikesApplication.getInstance().trackEvent(listeOfMarkerClick[0], listeOfMarkerClick[1], listeOfMarkerClick[2]);
        }

        // extended marker properties are stored in the marker's tag


        if (marker.isCluster()) {
            return false;
        }

        RxMarkerModel rxMarkerModel = (RxMarkerModel) marker.getTag();


        // The tag holds the RxMarkerModel set by the marker observer; other marker types are not
        // handled here.
        if (marker.getTag() != null && rxMarkerModel.getTypeMarker() == 0) {

            return false;
        }

        if ((markerList != null) && (markerList.size() > 1)) {
            String markerId = rxMarkerModel.getIdHike();
            Parcours oldParcours = null;
            Log.i(TAG, "onMarkerClick: " + idHikeSelected);
            for (Parcours hikeId : listHikes) {
                if (hikeId.getReference().equalsIgnoreCase(idHikeSelected)) {
                    oldParcours = hikeId;
                    break;
                }
            }

            // This local variable shadows the field; showHikeDetails updates the field.
            Parcours hikeSelected = markerId != null && !markerId.isEmpty() ? Linq.stream(listHikes).where(t -> Objects.equals(t.getReference(), markerId)).distinct().first() : null;
            if (hikeSelected != null) {
                showHikeDetails(hikeSelected);

                // Icons are swapped only when the click moves to a different hike, so a second tap
                // on the same marker leaves them unchanged.
                if (oldParcours != null) {
                    if (lastMarker != null) {
                        if (!oldParcours.getReference().equalsIgnoreCase(hikeSelected.getReference())) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(setIconMarker(hikeSelected.getType(), true)));
                            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(setIconMarker(oldParcours.getType(), false)));
                            lastMarker = marker;
                        }
                    }
                }
            }


        }

        return false;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Code 2 (location): when both are granted, the my-location layer is enabled and tracks are
     * loaded if the cache is empty; otherwise a toast names the missing permission. Code 1
     * (storage): when both are granted, the download directory is deleted once if the terms alert
     * has not been recorded, and the state is then saved; stored tracks for parcourFromAdapter are
     * loaded and the flow continues in onSuccesSetMyHickTracksList.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Both results must be granted; their order matches the two permissions requested in
            // getLocationPermissions.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (map != null) map.setMyLocationEnabled(true);
                if (TracksManager.getInstance().getTracks() == null || TracksManager.getInstance().getTracks().size() == 0) {
                    loadHikesFromInitTracks();
                }
            } else {
                Toast.makeText(getActivity(), String.format(getString(R.string.alert_permission), getString(R.string.position_permission)), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == 1) {

            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                boolean alertCgua = HomeFragment.getAlertCguState(getActivity());
                AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity());

                if (!alertCgua) {
                    CompressHelper.deleteDirectory(new File(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH));
                    HomeFragment.saveAlertCguState(true, getActivity());
                }
                // Loads the stored tracks first; onSuccesSetMyHickTracksList then opens the detail.
                TracksManager.getInstance().setMyHickTracksList(getActivity(), parcourFromAdapter.getReference(), this);
                hikesAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), String.format(getString(R.string.alert_permission), getString(R.string.stockage_permission)), Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "onMyLocationChange===>" + location.toString());
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void OnAllParcoursLoaded(ArrayList<Parcours> parcoursList) {

    }

    @Override
    public void OnAllParcoursNotLoaded() {

    }

    /**
     * Presenter success only replaces the data; no list or map refresh happens here.
     */
    @Override
    public void onParcoursSuccess(List<Parcours> listHikes) {
        this.listHikes.clear();
        this.listHikes.addAll(listHikes);
    }

    /**
     * Presenter failure shows the no-data view only when nothing is loaded yet.
     */
    @Override
    public void onParcoursFailure(int result) {
        if (listHikes != null && listHikes.isEmpty()) {
            configNoDataView(isMapDisplay);
        }

    }

    @Override
    public void onTracksListChanged(List<Parcours> parcoursList) {

    }

    /**
     * Result of an InitTracksManager load: refills listHikes, rebuilds the list and shows the
     * first hike. On the UI thread it then resets clustering, which clears the map, redraws
     * markers and hides the download bar.
     */
    @Override
    public void onTracksListUpdated(List<Parcours> parcoursList) {

        this.listHikes.clear();
        this.listHikes.addAll(parcoursList);

        initHikesList(listHikes);
        showHikeDetails(listHikes.get(0));


        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Log.e("Timer", "====>  onMapLoaded ");
                    updateClustering(0, true);
                    addMarkerList();
                    hikes_download_progress_bar_layout.setVisibility(View.GONE);

                }
            });
        }


    }

    /**
     * Starts a new timed progress bar. The Handler is created on the calling thread, normally the
     * main thread, so ticks update views there. The worker sends up to 50 ticks 100 ms apart, so
     * progress climbs by 2 to 100 in about 5 seconds. When the bar reaches its maximum in map mode
     * with no hikes, the no-data view appears; earlier ticks cancel the shared toast.
     */
    private void updateProgressBar() {
        progressRunning = 0;
        waitingView.setVisibility(View.VISIBLE);
        needShowMessage = true;
        if (progressbar != null) {

            progressbar.setProgressColor(getActivity().getResources().getColor(R.color.primary_color_app));
            progressbar.setProgressBackgroundColor(getActivity().getResources().getColor(R.color.black));
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The counter resets to 0 on each call, so a restart begins again from the start.
                progressRunning += 2;
                if (progressbar != null) {
                    progressbar.setProgress(progressRunning);
                    if (progressbar.getProgress() == progressbar.getMax()) {

                        Log.e("Progress == Working...", "===>" + " Done");
                        if (listHikes.size() == 0 && isMapDisplay)

                        {
                            stopThread();
                            configNoDataView(isMapDisplay);
                            needShowMessage = false;
                        }

                        waitingView.setVisibility(View.GONE);
                    } else {
                        if (toast != null) {
                            toast.cancel();
                        }
                        Log.e("Progress == Working...", "===> " + progressbar.getProgress());

                    }
                }
            }
        };
        background = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int i = 0;

                    // stopThread interrupts the sleep; the resulting InterruptedException is
                    // caught below and ends the thread.
                    while ((i < 50) && isProgressRunning) {
                        handler.sendMessage(handler.obtainMessage());
                        if (listHikes != null) {
                            if (listHikes.size() >= 0) {
                                Thread.sleep(100);
                            } else {
                                Thread.sleep(3000 - 1700);
                            }
                        }
                        i++;

                    }


                } catch (Throwable t) {
                    Log.e("Progress == Throwable ", "===> " + t.toString());
                }
            }
        });
        isProgressRunning = true;
        background.start();
    }

    /**
     * Removing callbacks and messages with a null token drops every pending tick, and interrupting
     * the worker ends its loop. Setting mapIsLoaded lets configViewMapOrList show the no-data view
     * afterwards. Nothing happens if the bar was never started.
     */
    private void stopThread() {

        if (handler != null && background != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.removeCallbacks(null);
            background.interrupt();
            mapIsLoaded = true;
        }


    }

    /**
     * A downloaded hike needs storage permission before its stored tracks can load; if the
     * permission is missing, the request result continues the flow in onRequestPermissionsResult
     * code 1. A hike that is not downloaded opens its detail at once.
     */
    @Override
    public void checkPermissionCallback(Parcours hike) {
        this.parcourFromAdapter = hike;
        if (DownloadsVerificationHelper.isFilePresent(hike.getReference())) {

            if (!isStoragePermissionChecked()) {
                requestStoragePermission();
            } else {

                TracksManager.getInstance().setMyHickTracksList(getActivity(), hike.getReference(), this);

            }
        } else {
            if (mListener != null) {
                mListener.openTrackDetail(parcourFromAdapter.getReference(), parcourFromAdapter.getVisibility(), true);
            }
        }
    }

    /**
     * Code 1 pairs with the storage branch of onRequestPermissionsResult, which expects two
     * results.
     */
    private void requestStoragePermission() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * True only when both read and write storage are granted.
     */
    private boolean isStoragePermissionChecked() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called by TracksManager after the stored tracks have loaded; opens the detail of the hike
     * saved in parcourFromAdapter.
     */
    @Override
    public void onSuccesSetMyHickTracksList() {
        if (mListener != null) {
            mListener.openTrackDetail(parcourFromAdapter.getReference(), parcourFromAdapter.getVisibility(), true);
        }

    }

}
