/*
 * Drives the home screen: a carousel of hike groups ordered by distance from the device, a section
 * that shows the hike nearest to the user, and shortcuts to the hike list, the map and a hike
 * editor. onCreate starts location work through a Play services client, a fused last-location
 * query and a LocationManager scan, then asks for location permission and fires the presenter and
 * entity-detail requests. onCreateView binds the views, shows a placeholder image and fills the
 * carousel from the cache or from the presenter, which calls back into loadSliderMenuByGPSOrder.
 * The nearest hike is requested with mLatitude/mLongitude through GetClosestHikeManager, and
 * getClosestHikeucceeded stores it in closestHike, redraws the third section and may offer a
 * download dialog. Dialogs, taps and permission results change static flags in
 * ApplicationStaticValues that later calls read. All navigation goes through the host activity,
 * which onAttach requires to implement OnHomeFragmentInteractionListener.
 */
package com.cytavio.android.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.zbra.androidlinq.Linq;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.cytavio.android.download.manager.DownloadDelegate;
import com.cytavio.android.download.manager.DownloadStateManager;
import com.cytavio.android.download.model.DownloadModel;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.home.manager.StorageManager;
import com.cytavio.android.home.presenter.HomePresenter;
import com.cytavio.android.home.view.HomeView;
import com.cytavio.android.rest.model.ClosestHike;
import com.cytavio.android.tracks.manager.TracksManager;
import com.cytavio.android.utils.CustomAnimation;
import com.cytavio.android.utils.CustomTextSlider;
import com.cytavio.android.utils.GPSTracker;
import com.cytavio.android.utils.NetworkAvailable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.download.utils.CompressHelper;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.carousel.model.HikeGroup;
import com.dallevex.MPMhikesPresentation.requests.carousel.model.Parcours;
import com.dallevex.MPMhikesPresentation.requests.entityDetails.EntityDetailsManager;
import com.dallevex.MPMhikesPresentation.requests.entityDetails.EntityDetailsResponse;
import com.dallevex.MPMhikesPresentation.requests.entityDetails.GetEntityDetailsRequest;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.GetClosestHikeManager;
import com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestContent;
import com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestResponse;
import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.dallevex.MPMhikesPresentation.utils.slider.Indicators.PagerIndicator;
import com.dallevex.MPMhikesPresentation.utils.slider.SliderLayout;
import com.dallevex.MPMhikesPresentation.utils.slider.SliderTypes.BaseSliderView;
import com.dallevex.MPMhikesPresentation.utils.slider.Tricks.ViewPagerEx;
import com.dallevex.sdkmodeeditor.EditorActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Of the implemented callbacks, only the closest-hike listener, the entity-details listener and
 * the slider click listener do real work here. The Retrofit success callback only logs, and the
 * Retrofit failure callback and the three Google API connection callbacks have empty bodies.
 */
public class HomeFragment extends BaseFragment implements HomeView.HomeRemoteView, BaseSliderView.OnSliderClickListener,
        Callback<ClosestHike>, GetClosestHikeManager.GetClosestHikeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,EntityDetailsManager.GetEntityDetails {
    @BindView(R.id.home_first_section)
    RelativeLayout firstSection;
    @BindView(R.id.home_second_section)
    RelativeLayout secondSection;
    @BindView(R.id.home_third_section)
    RelativeLayout thirdSection;
    @BindView(R.id.my_hikes_img)
    ImageView myHikesImg;
    @BindView(R.id.my_hikes_text)
    TextView myHikesTxt;
    private static final String TAG = HomeFragment.class.getSimpleName();
    private HomePresenter homePresenter;
    @BindView(R.id.slider)
    SliderLayout mSlider;
    @BindView(R.id.slider_default_image)
    ImageView sliderDefaultImage;
    /**
     * Copied from mSlider.isTouch() in onPageSelected so that only pages reached by a user swipe
     * are reported to analytics, not pages reached by auto-cycling.
     */
    private boolean userScrollChange = false;
    /**
     * Groups currently shown in the carousel, in slide order. loadSliderMenuByGPSOrder replaces
     * the contents. The click handlers look groups up here by slide title. Its size decides
     * whether onCreateView reloads and whether the first section reacts to taps. As a field, it
     * keeps its contents when the view is destroyed and rebuilt.
     */
    private List<HikeGroup> groupHikes = new ArrayList<>();
    private View view;
    /**
     * Rebuilt in several places. getMessage only offers the download dialog when the last instance
     * reports that it can get a location.
     */
    private GPSTracker gps = null;
    /**
     * Last nearest-hike response that had a non-null reference. It stays null until the first such
     * response. verifyClosestHike reads it to choose between opening the hike and sending a new
     * request.
     */
    private HikeClosestResponse closestHike;
    private String referencesHike = "";
    /**
     * Snapshot of ApplicationStaticValues.IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE taken when a
     * dialog is prepared. While it is true, showDialog shows nothing.
     */
    private Boolean isFirstTimeTwoShow = false;
    /**
     * Set when the download dialog is shown and cleared by either of its buttons, so a second
     * response cannot stack a second dialog on top of the first.
     */
    private boolean isAlertClosestHikeShown = false;
    /**
     * Set by the positive button of the refresh dialog. It makes the next successful response
     * update the section without offering a download, and it is cleared right after that response.
     */
    private boolean isRefreshButton = false;
    private GetClosestHikeManager getClosestHikeManager;
    private String entityId;
    @BindView(R.id.icon_my_hikes_refresh)
    ImageView refresh;
    FusedLocationProviderApi fusedLocationProviderApi;
    GoogleApiClient googleApiClient;
    LocationManager locationManager;
    private Location mLocation;
    LocationRequest locationRequest;
    /**
     * Java defaults these to 0.0. They change only when getLastKnownLocation finds a cached fix,
     * so a nearest-hike request sent before any fix carries latitude 0 and longitude 0.
     */
    private double mLatitude;
    private double mLongitude;
    int nbClicks = 0;
    boolean GpsStatus;
    AlertDialog.Builder dialog;
    @BindView(R.id.icon_editor_home)
    ImageView iconEditorHome;
    private EntityDetailsManager entityDetailsManager;
    private SharedPreferences prefs;
    @BindView(R.id.default_background_slide_image)
    ImageView defaultBackgroundImg;

    private  DownloadDelegate downloadDelegate;
    private OnHomeFragmentInteractionListener mListener;
    /**
     * Time of the last accepted startActivity call, read from SystemClock.elapsedRealtime().
     * onResume resets it to 0, so the first launch after returning to the screen always passes the
     * 3000 ms guard.
     */
    private long mLastClickTime = 0;
    /**
     * Keeps getLocationPermissions from issuing a second request while one is still open. The
     * result for request code 2 clears it.
     */
    private boolean isLocationPermissionRequestPending = false;

    private String language;
    /**
     * These three fields are only set by the three-argument constructor. onViewCreated reads them
     * once to jump to the carousel group whose id is groupnum, and only when the first cached
     * group belongs to kioskId.
     */
    boolean is_carosel;
    int groupnum;
    int kioskId;
    private MPHikeDetails hike;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public HomeFragment() {
    }



    /**
     * Asks onViewCreated to open group groupnum right away when is_carosel is true.
     */
    public HomeFragment(boolean is_carosel, int groupnum,int kioskId) {
        this.is_carosel = is_carosel;
        this.groupnum=groupnum;
        this.kioskId=kioskId;
    }

    /**
     * Attaches an empty argument bundle, so the carousel jump fields keep their defaults and no
     * group is opened automatically.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds and connects the Play services client before any permission check. The client's
        // callbacks have empty bodies, so connecting produces no location in this class.
        getLocation();

        // mListener has already been set here, because onAttach runs before onCreate. The
        // presenter receives the host callbacks together with the activity.
        homePresenter = new HomePresenter(this, getActivity(), mListener);
        getClosestHikeManager = new GetClosestHikeManager();
        getClosestHikeManager.setClosestHikeListener(this);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // checkLocationPermissions returns true when a permission is missing. In that case a
        // request is made and the location is read later through verifyClosestHike. Otherwise the
        // cached location is read right away.
        if (checkLocationPermissions()){
            getLocationPermissions();
        }
        else {
            getMyLocation();
        }
        Locale locale = Locale.getDefault();
        // Two-letter language of the device locale. It is sent with every nearest-hike request.
        language = locale.getLanguage();
        // prefs must be assigned before manageStorageForLowerSdk, which reads the firstRun flag
        // from it.
        prefs = getActivity().getApplicationContext().getSharedPreferences("com.dallevex.chambery.home", Context.MODE_PRIVATE);

        manageStorageForLowerSdk();
        // These presenter calls fetch entity details, partner types, criteria and hike types.
        // Their results go through the presenter and HomeView, not through this fragment's fields.
        homePresenter.getEntityDetailsFromApi(getActivity());
        homePresenter.getAllPartenerTypesFromApi(getActivity());
        homePresenter.getAllCriteriaListFromApi(getActivity());
        homePresenter.getHikeTypeListFromApi(getActivity());
        entityDetailsManager = new EntityDetailsManager();
        entityDetailsManager.setEntityDetailsListener(this);
        // A second entity-details request sent directly through EntityDetailsManager. Its result
        // arrives in getEntityDetailsSucceeded, which stores the mail, terms-of-use text and app
        // name.
        entityDetailsManager.sendGetEntityDetails(new GetEntityDetailsRequest(getResources().getString(R.string.ENTITY_ID_TARGET)));
        // Countries and languages are only fetched when region and country search is turned on in
        // the static configuration.
        if (ApplicationStaticValues.isSearchShownRegionPays) {
            homePresenter.getCountriesFromApi(getActivity());
            homePresenter.getLanguagesFromApi(getActivity());
        }
        MhikesApplication.getInstance().trackEventFromScreen(getString(R.string.category), getString(R.string.actionHome), " ");


    }

    /**
     * Returns true when at least one of coarse or fine location is not granted. This is the
     * opposite sense of isLocationPermissionChecked, which returns true only when both are
     * granted.
     */
    public boolean checkLocationPermissions() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }


    /**
     * if a location permission is granted, gets the last known location;
     */
    private void getMyLocation() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);

        String provider = locationManager.getBestProvider(criteria, false);

        // Returns early only when neither permission is granted. With only coarse or only fine
        // granted, the reads below still run.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The fused query is asynchronous and only feeds the analytics geocoding in getAddress.
        // The coordinates used for requests come from the synchronous scan on the next line.
        getLastLocationNewMethod();
        mLocation = getLastKnownLocation();
        // A null result means no enabled provider had a cached fix. The previous coordinates, or
        // 0,0 at first, are then kept.
        if (mLocation != null) {
            mLatitude = mLocation.getLatitude();
            mLongitude = mLocation.getLongitude();
        }
    }

    /**
     * getting location from  GPS and network.
     *
     * @return the most accurate last location;
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the list to providers that are currently enabled.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;


        for (String provider : providers) {
            // the location permissions are checked by the caller
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            // A lower getAccuracy() value is a smaller error radius in meters. For example, a GPS
            // fix at 12 m replaces a network fix at 40 m. On a tie the earlier provider in the
            // list is kept.
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }

        }
        return bestLocation;
    }

    private void getLocation() {
        // Builds a high-accuracy request object and a client wired to this fragment's connection
        // callbacks. onDestroy disconnects the client.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedLocationProviderApi = LocationServices.FusedLocationApi;
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    private void getLastLocationNewMethod() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // On success with a non-null location, only getAddress runs, for analytics. A failure is
        // only logged.
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            getAddress(location.getLatitude(), location.getLongitude());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("MapDemoActivity", "Error trying to get last GPS location");
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        TracksManager.getInstance().setMyHickTracksList(getActivity());
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        this.entityId = getString(R.string.ENTITY_ID_TARGET);
        // The editor icon is made visible only for two specific entity id values from the string
        // resource. For any other id it keeps the visibility set in the layout.
        if (entityId.equals("5b4dd9c60e5a97.95259256") || entityId.equals("582f027536ef89.12488"))
            iconEditorHome.setVisibility(View.VISIBLE);
        // mListener is null between onDetach and the next onAttach, so the toolbar setup is
        // skipped then.
        if (mListener != null) {
            mListener.setHomeIcons(true);
            mListener.setToolbarVisibility(View.VISIBLE);
            mListener.setListMapIconsToolBar(View.GONE);
            mListener.displayBackOrDrawerIconToolBar(true);
            mListener.setMapListIcons(false);
            mListener.hideProgress();
        }

        // Created anew for each view and used by DownloadTrack to start or resume downloads.
        downloadDelegate=new  DownloadDelegate(getActivity());
        // Shows the placeholder until loadSliderMenuByGPSOrder has groups to show.
        setDefaultImage();
        managePermissions();
        // When groups survived from an earlier view, the carousel is not rebuilt here.
        if (groupHikes.size() < 1)
            getAllHikesGroup();
        return view;
    }

    /**
     * EventBus subscriber, registered in onResume and unregistered in onDestroyView. It reacts
     * only while the fragment is visible. When any hike is downloaded or deleted, it redraws the
     * nearest-hike section if that hike's files exist, or offers the download dialog if the GPS
     * tracker can get a location.
     */
    @Subscribe
    public void getMessage(Events.SentEvent sentEvent) {
        if (isVisible()) {
            Log.e("sentEvent ", "=======>" + sentEvent.getMessage());
            if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloaded)) || sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDeleted))) {
                if (closestHike != null && closestHike.getReference() != null) {
                    if (closestHikeIsDownloaded(closestHike.getReference())) {
                        configView(closestHike);
                    } else if (gps != null && gps.canGetLocation()) {
                        showDialog(closestHike);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interaction interface. Any other host makes
        // attachment fail with a RuntimeException.
        if (context instanceof OnHomeFragmentInteractionListener) {
            mListener = (OnHomeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onResume. That registration checks isRegistered first,
        // because EventBus rejects registering the same subscriber twice.
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Disconnects the client that getLocation connected in onCreate.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        MpMotwinFacade.initSettings(getActivity());
        MpMotwinFacade.connect();
        // Registered before super.onResume so that events posted while the screen resumes are
        // delivered to getMessage.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
        super.onResume();
        mLastClickTime = 0;
        // Each resume reads the location again and either opens the already downloaded nearest
        // hike or requests a new one.
        verifyClosestHike();

    }

    private void manageStorageForLowerSdk() {
        // Below API 23, permissions are granted at install, so the one-time cleanup can run here.
        // On newer versions it runs after the storage permission is granted, in
        // onRequestPermissionsResult. The firstRun flag limits this path to the first launch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (prefs.getBoolean("firstRun", true)) {
                deleteAllZipFiles();
                prefs.edit().putBoolean("firstRun", false).apply();
            }
        }
    }

    /**
     * Called from onCreateView on every view creation. It reports analytics, geocodes the GPS
     * position for analytics, resumes the presenter, locks the drawer, and then either asks for
     * location permission or checks the nearest hike.
     */
    private void managePermissions() {
        if (getActivity() != null) {
            MhikesApplication.getInstance().trackScreenView("Home");
        }
        gps = new GPSTracker(getActivity());
        // check if GPS enabled
        if (gps.canGetLocation()) {
            getAddress(gps.getLatitude(), gps.getLongitude());
        }
        if (homePresenter != null) {
            homePresenter.onResumeHomePresenter(getActivity());
        }

        if (mListener != null) {
            mListener.hideProgress();
            mListener.lockDrawer();
        }
        // The permission request is guarded by isLocationPermissionRequestPending, so this call
        // does nothing if the request made in onCreate is still open.
        if (!isLocationPermissionChecked()) {
            getLocationPermissions();

        } else {
            verifyClosestHike();
        }

        MhikesApplication.getInstance().trackScreenView(getActivity().getResources().getString(R.string.analytics_screen_page_d_accueil));
    }



    /**
     * Mode 0 is the same value as Context.MODE_PRIVATE. commit writes synchronously on the calling
     * thread. Any exception is logged and swallowed.
     */
    public static void saveAlertCguState(boolean alertCguState, Context context) {
        try {
            SharedPreferences appSharedPrefs = context.getApplicationContext().getSharedPreferences("AlertCguPrefKey"
                    , 0);
            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
            prefsEditor.putBoolean("AlertCguKey", alertCguState);
            prefsEditor.commit();

        } catch (Exception b) {
            Log.e("Error", "Error shared pref");
        }
    }

    /**
     * Returns false until saveAlertCguState has stored a value.
     */
    public static boolean getAlertCguState(Context context) {
        SharedPreferences appSharedPrefs = context.getApplicationContext().getSharedPreferences("AlertCguPrefKey"
                , Context.MODE_PRIVATE);
        return appSharedPrefs.getBoolean("AlertCguKey", false);
    }


    /**
     * opens the closest hike if it is already downloaded, else requests the closest hike
     */
    private void verifyClosestHike() {
        // The coordinates are refreshed first, so the request below uses the newest cached fix. If
        // IS_DOWNLOAD_CLOSEST_HIKE is set and closestHike is known, the hike is opened only when
        // its files exist, the tracks manager lists it and mListener is attached; after that the
        // flags are cleared. If any of those checks fails, nothing is sent. Every other case
        // requests the nearest hike again.
        getMyLocation();
        gps = new GPSTracker(getActivity());
        if (ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE) {
            if (closestHike != null) {
                if (closestHike.getReference() != null && closestHikeIsDownloaded(closestHike.getReference()) && mListener != null) {
                    if (TracksManager.getInstance().getIndexMyTrack(closestHike.getReference()) != -1) {
                        mListener.openSdkListMapHikeDetails(closestHike.getReference(), closestHike.getName(), closestHike.getLastUpdated(), ApplicationStaticValues.ENTITY_ID, false ,false);
                        saveClosestHikeReferences(closestHike.getReference());
                        ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = false;
                        ApplicationStaticValues.DOWNLOAD_IS_RUNNING = false;
                        configView(closestHike);
                    }
                }
            } else {
                getClosestHike();
            }
        } else {
            getClosestHike();
        }

    }

    /**
     * request to get the closest hike  with latitude ,longitude ,entity_id ,and the language
     */
    private void getClosestHike() {
        // The fifth argument is null. The answer arrives asynchronously in getClosestHikeucceeded,
        // requestFailed or requestDidTimeOut.
        getClosestHikeManager.sendGetClosestHikeManagerRequest(new HikeClosestContent(mLatitude, mLongitude, ApplicationStaticValues.ENTITY_ID, language, null));

    }


    // get the acceptation to save the data with the external storage

    /**
     * @return check if the external storage is granted or not
     */
    private boolean isStoragePermissionChecked() {
        // Both read and write external storage must be granted. mContext comes from BaseFragment.
        int result = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // Request code 1 selects the storage branch in onRequestPermissionsResult.
        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is storage. Success needs exactly two results, both granted. It then runs
        // the first-install cleanup, refreshes the tracks list and opens the nearest hike when one
        // is known. A cancelled request, which delivers an empty result array, falls through to
        // the toast just like a denial.
        if (requestCode == 1) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                deleteAllZipFiles();
                TracksManager.getInstance().setMyHickTracksList(getActivity());
                if (closestHike != null) {
                    mListener.openSdkListMapHikeDetails(closestHike.getReference(), closestHike.getName(), closestHike.getLastUpdated(), ApplicationStaticValues.ENTITY_ID, false ,false);
                }
            } else {
                Toast.makeText(getActivity(), String.format(getString(R.string.alert_permission), getString(R.string.stockage_permission)), Toast.LENGTH_LONG).show();
            }
        }
        // Request code 2 is location. The pending flag is cleared whatever the outcome, so a later
        // tap can ask again. On grant, the nearest-hike check runs with the now-readable location.
        if (requestCode == 2) {
            isLocationPermissionRequestPending = false;
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                verifyClosestHike();
            } else {
                Toast.makeText(getActivity(), String.format(getString(R.string.alert_permission), getString(R.string.position_permission)), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * on the first install, deletes the SDK download directory
     */
    private void deleteAllZipFiles() {

        // The cleanup acts only while Utils reports a first-install state of true.
        boolean isFirst = Utils.getFirstinstallState(getActivity());
        Log.e(TAG, "initFirstInstall ===> isFirstInstall ==> " + isFirst);

        if (isFirst) {
            // initPathHike is called before MP_SDK_DOWNLOAD_PATH is read to build the folder that
            // gets deleted.
            Utils.initPathHike(getActivity());
            File mpSdkDownloadfolder = new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH);
            CompressHelper.deleteDirectory(mpSdkDownloadfolder);

            clearAll();

            Utils.saveIsFirstInstallState(true,getActivity());

        }
    }


    //*****************************ThirdSection*****************************

    /**
     * ask the acceptation to geting the  localisation
     */
    private void getLocationPermissions() {
        // Ignores repeated calls until onRequestPermissionsResult handles code 2.
        if (isLocationPermissionRequestPending) {
            return;
        }
        isLocationPermissionRequestPending = true;
        requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 2);
    }

    /**
     * check if the acceptation to geting the  localisation  is ok or not
     *
     * @return true if both location permissions are granted
     */
    public boolean isLocationPermissionChecked() {
        // Returns true only when both coarse and fine location are granted. Granting only one
        // counts as not granted.
        int result = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStop() {
        if (homePresenter != null)
            homePresenter.onStopHomePresenter(getActivity());
        super.onStop();
        Log.e(TAG, " =======> onStop");
    }

    /**
     * The refresh dialog appears only when a network connection is available and at least one of
     * the network or GPS location providers is enabled. For example, with data on, GPS off and
     * network location on, the dialog is shown. With data off, a toast is shown whatever the
     * providers are.
     */
    @OnClick(R.id.icon_my_hikes_refresh)
    public void refresh() {

        NetworkAvailable networkChecker = new NetworkAvailable(getActivity());
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (networkChecker.isNetworkAvailable() && (network_enabled || gps_enabled)) {
            GPSTracker gps = new GPSTracker(getActivity());
            LatLng latLng = new LatLng(gps.getLatitude(), gps.getLongitude());
            openShowDialogRefresh();
            Log.i(TAG, "refresh: succées");
        } else {
            Toast.makeText(getActivity(), "" + getResources().getString(R.string.NOGPS_ACTIVE), Toast.LENGTH_SHORT).show();
            Log.i(TAG, "refresh: no Gps and Internet");
        }


    }
      /**
       * Only a logged-in user reaches the editor. Nothing happens when the fragment recorded on
       * the host's back stack is the hike-creation screen. Without GPS enabled, the user is asked
       * to turn it on. The entity id sent comes from the stored credentials when IS_MHIKES is set,
       * and from the string resource otherwise. Users who are not logged in are sent to the login
       * screen. Both launches go through the overridden startActivity and its 3000 ms guard.
       */
      @OnClick(R.id.icon_editor_home)
    public void createHikeEditor() {
if (AuthentificatioManagerN.getLoggedStatus(getActivity())){
    if (!((HomeActivity)getActivity()).getNameFragmentOnBack().equalsIgnoreCase("com.cytavio.android.createHike.CreateHikesFragment")) {

        if (CheckGpsStatus()) {

            Intent intent = new Intent(getActivity(), EditorActivity.class);
            intent.putExtra("isCreateHike", true);
            intent.putExtra("currentlat", HomeActivity.curentlat);
            intent.putExtra("currentlong", HomeActivity.currentlong);
            intent.putExtra("token", AuthentificatioManagerN.getToken(getActivity()));
            intent.putExtra("username", AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity()).getFullName());
            if(ApplicationStaticValues.IS_MHIKES) {
                intent.putExtra("entityId", AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity()).getDefaultEntity());
            }else {
                intent.putExtra("entityId", entityId);
            }
            MhikesApplication.getInstance().trackEventFromScreen("Screen","Editor_creation", " ");

            startActivity(intent);
        } else {
            turnGPSOn();
        }
    }

}
else {
 Intent   intent = new Intent(getActivity(), LoginActivity.class);
    intent.putExtra("SOURCE","myTracksScreen");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);

}





    }
    public void turnGPSOn() {
        // The dialog cannot be dismissed with the back button. The positive button opens the
        // system location settings and the negative button only closes the dialog. Both buttons
        // use the platform yes/no labels.
        dialog = new AlertDialog.Builder(getActivity()).setTitle("GPS alert!").setCancelable(false).setMessage("Votre GPS semble être désactivé \n Voulez-vous l'activer?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
    /**
     * Besides returning the GPS provider state, it stores that state and the LocationManager in
     * fields.
     */
    public Boolean CheckGpsStatus() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE );
        GpsStatus = locationManager.isProviderEnabled(LocationManager. GPS_PROVIDER );
        return GpsStatus;
    }
    /**
     * loggedStatus is read when the dialog is built, not when the button is pressed. For one
     * specific entity id, confirming needs a logged-in user and sends the request directly;
     * without login it opens the login screen. For every other entity, IS_DOWNLOAD_CLOSEST_HIKE is
     * cleared just before verifyClosestHike, so that call always reaches getClosestHike.
     * isRefreshButton then stops the answer from opening the download dialog.
     */
    public void openShowDialogRefresh() {
        getMyLocation();
        boolean loggedStatus = AuthentificationManager.getInstance().isUserConnected(getActivity());
        isFirstTimeTwoShow = ApplicationStaticValues.IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.alert_closest_hike_title));
        builder.setPositiveButton(getResources().getString(R.string.cancel_alert_closest_hike_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (getResources().getString(R.string.ENTITY_ID_TARGET).equals("5a4e3f7ab34476.46689506")){

                    if (loggedStatus){
                        ApplicationStaticValues.IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE = false;
                        getClosestHike();
                        isRefreshButton = true;
                        ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = false;
                    }
                    else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("SOURCE","myTracksScreen");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);
                    }


                }
                else {
                    ApplicationStaticValues.IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE = false;

                    isRefreshButton = true;
                    ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = false;
                    verifyClosestHike();
                }

            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel_alert_closest_hike), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Drops any activity launch within 3000 ms of the previous accepted one. For example, a launch
     * at 10000 ms is accepted, a launch at 11500 ms is ignored (1500 is less than 3000), and a
     * launch at 13000 ms is accepted. This covers every startActivity from this fragment,
     * including the settings and login intents.
     */
    @Override
    public void startActivity(Intent intent) {
        // Prevent double clicking on menu

        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        super.startActivity(intent);
    }


    /**
     * Does nothing until the carousel holds at least one group and the slider view is bound.
     */
    @OnClick(R.id.home_first_section)
    public void firstSectionNavigation() {
        if (mListener != null&&mSlider!=null) {
            if (groupHikes.size() >= 1) {
                mListener.openSdkListMap(getString(R.string.ENTITY_ID_TARGET),true,false,false,false);
            }
        }
    }

    @OnClick(R.id.home_second_section)
    public void secondSectionNavigation() {
        if (mListener != null) {
            // Opens the same list and map screen as the first section but with different flags. No
            // group check is made, and the analytics event is sent even when mListener is null.
            mListener.openSdkListMap(getString(R.string.ENTITY_ID_TARGET),true,true,false,true);
        }
        MhikesApplication.getInstance().trackEventFromScreen("Screen","Map_of_routes", " ");

        getActivity();
    }

    /**
     * Each tap asks for at most one missing permission: location first, then storage. The hike
     * opens on a later tap once both are granted. The details screen opens whenever a reference is
     * known, downloaded or not. Only a downloaded hike is saved as the remembered reference and
     * clears the download flags.
     */
    @OnClick(R.id.home_third_section)
    public void thirdSectionNavigation() {
        if (!isLocationPermissionChecked()) {
            getLocationPermissions();
        } else if (!isStoragePermissionChecked()) {
            requestStoragePermission();
        } else {
            Log.e(TAG, " =======>  Go To HikePresentation");
            gps = new GPSTracker(getActivity());
            ApplicationStaticValues.IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE = false;
            if (closestHike != null) {
                if (closestHike.getReference() != null) {
                    if (mListener != null) {
                        mListener.openSdkListMapHikeDetails(closestHike.getReference(), closestHike.getName(), closestHike.getLastUpdated(), ApplicationStaticValues.ENTITY_ID, false , false);
                    }

                    if (closestHikeIsDownloaded(closestHike.getReference())) {
                        saveClosestHikeReferences(closestHike.getReference());
                        ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = false;
                        ApplicationStaticValues.DOWNLOAD_IS_RUNNING = false;
                    }


                    if (getActivity() != null) {
                        String[] tab = getActivity().getResources().getStringArray(R.array.Raccourci_Autour_de_moi);
                        // Uses the first three entries of the string array as the analytics event
                        // fields.
                        MhikesApplication.getInstance().trackEvent(tab[0], tab[1], tab[2]);
                    }
                }
            }
        }

    }



    /**
     * The cache wins: with cached groups the carousel is built from them even when the network is
     * available. The API is called only when the cache is empty and the network is up. With no
     * network and an empty cache, nothing happens and the placeholder stays.
     */
    public void getAllHikesGroup() {
        NetworkAvailable networkChecker = new NetworkAvailable(getActivity());
        List<HikeGroup> hkgList = StorageManager.getInstance(getActivity()).getHikeGroupFromCache();
        if (networkChecker.isNetworkAvailable() && hkgList.isEmpty()) {
            homePresenter.getAllHikesGroupFromApi(getActivity());
        }
        else if (!hkgList.isEmpty()){
            loadSliderMenuByGPSOrder(hkgList);
        }
    }

    private void setDefaultImage() {
        // view is null before onCreateView, and touching the bound views then would fail.
        if (view != null) {
            mSlider.setVisibility(View.GONE);
            defaultBackgroundImg.setVisibility(View.VISIBLE);
        }
    }

    private void removeDefaultImage() {
        if (view != null) {
            mSlider.setVisibility(View.VISIBLE);
            defaultBackgroundImg.setVisibility(View.GONE);
        }
    }

    // asks to enable the GPS, or sorts the groups by distance to the current position
    private List<HikeGroup> initPagerSlider(List<HikeGroup> items) {
// If the GPS provider is off, the settings alert is shown and the list comes back in its incoming
// order. Otherwise it comes back sorted by distance. A null or empty list is returned as is.
if (items != null ) {
    if (!items.isEmpty() && getActivity() != null) {
        GPSTracker gps = new GPSTracker(getActivity());
        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Check if GPS enabled
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gps.showSettingsAlert();
        } else {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            LatLng myPosition = new LatLng(latitude, longitude);
            // sortLocations sorts the given list in place, so the caller's list is reordered too.
            items = sortLocations(items, myPosition);
            gps.stopUsingGPS();
        }

    }


}

        return items;
    }
    /**
     * Builds the whole carousel from scratch: groupHikes and all slides are cleared, then one
     * slide is added per group in distance order. It runs both for cached groups and for groups
     * delivered through the HomeView callback. When the context is gone, the list is empty or the
     * slider is not bound, the placeholder is shown instead.
     */
    @Override
    public void loadSliderMenuByGPSOrder(List<HikeGroup> items) {
       if (items != null&&!items.isEmpty()) {
           Log.i("testCarousel", items.size()+"");
           final List<HikeGroup> finalHikesGroup = initPagerSlider(items);

           Log.e(TAG, "loadSliderMenuByGPSOrder ===> " + finalHikesGroup.size());
           if (getContext() != null && finalHikesGroup.size() != 0 && mSlider != null) {
               removeDefaultImage();
               groupHikes.clear();
               groupHikes.addAll(finalHikesGroup);
               mSlider.removeAllSliders();
               for (HikeGroup hikeGroup : finalHikesGroup) {
                   CustomTextSlider textSliderView = new CustomTextSlider(getActivity());
                   // initialize a SliderLayout
                   if (hikeGroup.getPictureUrl().contains("null")) {
                       textSliderView
                               .title(hikeGroup.getName())
                               .description(hikeGroup.getName())
                               .image(R.drawable.image1)
                               .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                               .setOnSliderClickListener(this);
                   } else {
                       textSliderView
                               .title(hikeGroup.getName())
                               .description(hikeGroup.getName())
                               .image(hikeGroup.getPictureUrl())
                               .error(R.drawable.image1)
                               .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                               .setOnSliderClickListener(this);
                   }

                   //add your extra information
                   textSliderView.bundle(new Bundle());
                   // The group name is stored in the slide's extra bundle under the key "extra".
                   textSliderView.getBundle()
                           .putString("extra", hikeGroup.getName());
                   mSlider.addSlider(textSliderView);
               }


               mSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
               mSlider.getPagerIndicator().setDefaultIndicatorColor(getActivity().getResources().getColor(R.color.indicator_color),
                       getActivity().getResources().getColor(R.color.default_indicator_color));
               mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
               mSlider.setCustomAnimation(new CustomAnimation());
               // Each slide stays for 8000 ms and the transition between slides takes 3000 ms.
               mSlider.setDuration(8000);
               mSlider.setSliderTransformDuration(3000, null);
               mSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                   @Override
                   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                   }

                   @Override
                   public void onPageSelected(int position) {

                       // Reading isTouch tells a user swipe apart from auto-cycling. Only swipes
                       // are tracked, with the group name at that position appended to the event
                       // label. The touch flag is reset in both branches so the next automatic
                       // page is not counted.
                       userScrollChange = mSlider.isTouch();
                       if (userScrollChange) {
                           String[] tab = getActivity().getResources().getStringArray(R.array.Swipe_sur_le_carrousel);
                           if (finalHikesGroup.size() != 0) {
                               MhikesApplication.getInstance().trackEvent(tab[0], tab[1], tab[2] + finalHikesGroup.get(position).getName());
                           }
                           userScrollChange = false;
                           mSlider.setTouched(false);
                       } else {
                           mSlider.setTouched(false);
                       }
                   }

                   @Override
                   public void onPageScrollStateChanged(int state) {

                   }
               });

               // Starts at index 0, which is the nearest group when GPS sorting ran, and then
               // begins auto-cycling.
               mSlider.setCurrentPosition(0);
               mSlider.startAutoCycle();
           }
           else{
               setDefaultImage();
           }
       }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so groupHikes holds groups here only if they were loaded
        // synchronously from the cache or kept from an earlier view. The jump needs the first
        // group's kiosk id to match kioskId and needs a group with id groupnum. Otherwise a
        // warning alert is shown. is_carosel is cleared so the jump runs once.
        if (is_carosel){
            if (groupHikes.size()>0 && groupHikes.get(0).getKioskId()==kioskId) {
                if (getHikeGroupPosition(groupHikes, groupnum) != -1) {
                    int slidepos = getHikeGroupPosition(groupHikes, groupnum);
                    mSlider.setCurrentPosition(slidepos);
                    openCarosel();
                } else {
                    showAlert(R.string.warring_message,R.string.no_data_fou);
                }
            }
            else {
                showAlert(R.string.warring_message,R.string.no_data_fou);
            }

    }
        is_carosel=false;
    }

    /**
     * Linear search that returns the index of the first group whose id matches, or -1 if none
     * does. For example, ids [4, 7, 9] with slideId 7 give 1.
     */
    private int getHikeGroupPosition(List<HikeGroup> list, int slideId) {

        int index = -1;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGroupId() == slideId) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Sorts the list in place by distance from the given position, then rebuilds the carousel. The
     * rebuild calls initPagerSlider, which sorts again from the GPS tracker's position.
     */
    public void sortList(List<HikeGroup> items, LatLng myPositionLatLog) {
        items = sortLocations(items, myPositionLatLog);
        loadSliderMenuByGPSOrder(items);
    }

    /**
     * Sorts ascending by straight-line distance in meters from the given position, so the nearest
     * group comes first. For example, a group 400 m away is placed before one 1.2 km away.
     * Coordinates are parsed from strings on every comparison. A null or non-numeric latitude or
     * longitude throws from Double.parseDouble and ends the sort. A null or empty list is returned
     * unchanged.
     */
    public static List<HikeGroup> sortLocations(final List<HikeGroup> items, final LatLng myPositionLatLog) {
        if (items != null && !items.isEmpty()) {
            Collections.sort(items, new Comparator<HikeGroup>() {
                @Override
                public int compare(final HikeGroup location, final HikeGroup otherLocation) {
                    final double lat1 = Double.parseDouble((location.getLatitude()));
                    final double lng1 = Double.parseDouble((location.getLongitude()));
                    final double lat2 = Double.parseDouble(otherLocation.getLatitude());
                    final double lng2 = Double.parseDouble(otherLocation.getLongitude());
                    float[] resultDistance = new float[3];
                    Location.distanceBetween(myPositionLatLog.latitude, myPositionLatLog.longitude, lat1, lng1, resultDistance);
                    final Float distance = resultDistance[0];
                    float[] otherResultDistance = new float[3];
                    Location.distanceBetween(myPositionLatLog.latitude, myPositionLatLog.longitude, lat2, lng2, otherResultDistance);
                    return distance.compareTo(otherResultDistance[0]);
                }
            });
        }
        return items;
    }


    // opens the hikes of the group shown by the current slide
    private void openCarosel(){

        // Finds the group by matching its name to the current slide title, so groups that share a
        // name resolve to the first one in carousel order. Each hike's type code indexes the
        // activity-type label array.
        List<HikeGroup> filteredHike = new ArrayList<HikeGroup>();
        filteredHike.clear();
        if (groupHikes != null && groupHikes.size() >= 1) {
            filteredHike = Linq.stream(groupHikes)
                    .where(group -> group.getName().equals(mSlider.getCurrentSlider().getTitle()))
                    .distinct()
                    .toList();
        }


        String type[] = getContext().getResources().getStringArray(R.array.mp_search_activity_type_list);




        ArrayList<MPHike> list = new ArrayList<>();
        // A group whose hike list is null is opened with an empty list.
        list = filteredHike.get(0).getHikes() != null ? convertParcoursToMpHike(type, filteredHike.get(0).getHikes()) : new ArrayList<>();

        // An empty list of group references is passed, and the converted hikes travel in the last
        // argument.
        mListener.openSdkListMapByGroup(ApplicationStaticValues.ENTITY_ID, true,false,false,false,new ArrayList<>(),list);


    }


    /**
     * Same lookup and navigation as openCarosel, but uses the tapped slide's title. It also
     * reports the tap with the title appended to the analytics label.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {


        List<HikeGroup> filteredHike = new ArrayList<HikeGroup>();
        filteredHike.clear();
        if (groupHikes != null && groupHikes.size() >= 1) {
            filteredHike = Linq.stream(groupHikes)
                    .where(group -> group.getName().equals(slider.getTitle()))
                    .distinct()
                    .toList();
        }


        String type[] = getContext().getResources().getStringArray(R.array.mp_search_activity_type_list);




        ArrayList<MPHike> list = new ArrayList<>();
        list = filteredHike.get(0).getHikes() != null&&filteredHike.get(0).getHikes() != null ? convertParcoursToMpHike(type, filteredHike.get(0).getHikes()) : new ArrayList<>();

        mListener.openSdkListMapByGroup(ApplicationStaticValues.ENTITY_ID, true,false,false,false,new ArrayList<>(),list);

        if (getActivity() != null) {
            String[] tab = getActivity().getResources().getStringArray(R.array.Clic_sur_le_carrousel);
            MhikesApplication.getInstance().trackEvent(tab[0], tab[1], tab[2] + slider.getTitle());
        }

    }

    /**
     * Builds one MPHike per Parcours in the same order. The type label is types[e.getType()], so
     * every type code must be a valid index into the array or an ArrayIndexOutOfBoundsException is
     * thrown. The note is cast to int, so any fractional part is dropped. The remaining
     * constructor fields are filled with zeros, empty strings, false or null.
     */
    private ArrayList<MPHike> convertParcoursToMpHike(String[] types, List<Parcours> parcours) {

        return (ArrayList<MPHike>) parcours.stream()
                .map(e -> new MPHike(e.getReference(), e.getName(),
                        types[e.getType()],
                        e.getDifficulty(), e.getLengthInMeters(),
                        e.getDurationInMinutes(),
                        e.getPictureUrl(),
                        0, 0, 0,
                        0d, 0d, e.getTimestamp(),
                        0d, "", 0, "",
                        e.getType(),
                        "", "", "",
                        (int) e.getNote(),
                        e.getStateOpen(), false, false,
                        "", "", "", "", "", null, false))
                .collect(Collectors.toList());

    }


    /**
     * With a download already running, the same reference (compared ignoring case) resumes with
     * the current percentage, and a different reference only shows the busy dialog. With no
     * download running, a reference already in the download state list is skipped. Otherwise the
     * shared DownloadModel is primed with the reference, price, zero progress and the nearest-hike
     * flag. The download then starts only if storage permission is held; if not, permission is
     * requested and the download is not started here.
     */
    public void DownloadTrack(List<String> list, final ClosestHike trackObject) {

        Log.e(TAG, " =======>  DownloadTrack ");
        ApplicationStaticValues.IS_DOWNLOAD_BACKGROUND = false;
        if (ApplicationStaticValues.DOWNLOAD_IS_RUNNING) {
            boolean isSameReferences = false;
            int pourcent = 0;
            if (trackObject.getReference().equalsIgnoreCase(DownloadModel.getInstance().getReference())) {
                pourcent = DownloadModel.getInstance().getProgressPourcent();
                isSameReferences = true;
            }

            if (isSameReferences) {
                 if (!isStoragePermissionChecked()) {
                    requestStoragePermission();
                } else {
                   downloadDelegate.downloadTrackIsRunning(trackObject.getReference(), trackObject.getDownloadUrl(), trackObject.getName(),trackObject.getAuthor(),pourcent,list);

            }
            } else {
                showIsDownloadingDialog();
            }
        } else {
            boolean trackExist = false;
            LinkedHashMap<Long, DownloadModel> downloadObjectList = DownloadStateManager.getInstance().getListOfDownloadObject();
            if (downloadObjectList.size() > 0) {
                Iterator<Map.Entry<Long, DownloadModel>> entries = downloadObjectList.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry<Long, DownloadModel> entry = entries.next();
                    DownloadModel downloadObject = entry.getValue();
                    if (trackObject.getReference().equalsIgnoreCase(downloadObject.getReference())) {
                        trackExist = true;
                        break;
                    }
                }
            }

            if (!trackExist) {
                DownloadModel.getInstance().setReference(trackObject.getReference());
                DownloadModel.getInstance().setPrice(trackObject.getPriceRef());
                DownloadModel.getInstance().setProgressPourcent(0);
                DownloadModel.getInstance().setClosestHike(true);
                if (!isStoragePermissionChecked()) {
                    requestStoragePermission();
                } else {
                    downloadDelegate.downloadTrack(trackObject.getReference(), trackObject.getDownloadUrl(), trackObject.getName(),trackObject.getAuthor(),list);
                    ApplicationStaticValues.IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE = false;
                }
            }
        }
    }

    /**
     * Informational only: the single button closes the dialog and changes no state.
     */
    private void showIsDownloadingDialog() {

        Log.e(TAG, " =======>  showIsDownloadingDialog ");
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.warning))
                .content(getString(R.string.download_running_text))
                .positiveText(R.string.exitDialogueOk)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        dialog.dismiss();
                    }
                });

        MaterialDialog dialog = builder.build();

        dialog.show();
    }

    /**
     * Treats the hike as downloaded exactly when DownloadsVerificationHelper finds its file.
     */
    public boolean closestHikeIsDownloaded(String reference) {
        return DownloadsVerificationHelper.isFilePresent(reference);
    }

    /**
     * configuration the design of the closest hike
     *
     * @param closestHike the hike to set the title and the url picture
     */
    private void configView(HikeClosestResponse closestHike) {
        Log.e(TAG, " =======>  configView ");
        // Glide loads the picture into the section image and caches the source on disk. When there
        // is no URL, the section background is set to the bundled image instead. The caption is
        // the footer string, " : " and the hike name. The selected and single-line settings at the
        // end run even without an activity; in a TextView they are what let a marquee scroll.
        if (getActivity() != null) {
            if (closestHike != null) {
                if (closestHike.getPictureUrl() != null) {
                    Glide.with(getActivity())
                            .load(closestHike.getPictureUrl())
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(myHikesImg);
                } else {
                    thirdSection.setBackground(getResources().getDrawable(R.drawable.image3));
                }
                myHikesTxt.setText(getResources().getString(R.string.footer_home_text) + " : " + closestHike.getName());
            }
        }
        myHikesTxt.setSelected(true);
        myHikesTxt.setSingleLine(true);
    }

    public void getAddress(final double lat, final double lng) {
        // The static flag is set after the first successful geocode, so the country and region
        // dimensions are sent once per process. Geocoding runs on the io scheduler and results
        // arrive on the main thread. flatMap emits each address separately to the logging
        // observer, and the returned Disposable is not kept.
        if (!ApplicationStaticValues.IS_DEMENTION_TAGGAGE_SENDED)
            getObservableAddress(lat, lng)
                    // Run on a background thread
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<List<Address>, ObservableSource<Address>>() {
                        @Override
                        public ObservableSource<Address> apply(List<Address> addresses) throws Exception {

                            return Observable.fromIterable(addresses);
                        }
                    })
                    .subscribeWith(getDisposableAdress());
    }

    Observable<List<Address>> getObservableAddress(final double lat, final double lng) {
        // defer postpones the geocoder call until subscription, so it runs on the io thread chosen
        // in getAddress. At most one address is asked for. An IOException leaves the list empty,
        // so the stream completes without items and the flag stays false.
        return Observable.defer(new Callable<ObservableSource<? extends List<Address>>>() {
            @Override
            public ObservableSource<? extends List<Address>> call() throws Exception {

                List<Address> addressList = new ArrayList<>();
                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                try {
                    addressList = geocoder.getFromLocation(lat, lng, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        address.getAddressLine(0);
                        MhikesApplication.getInstance().trackDemension(address.getCountryName(), 1);
                        MhikesApplication.getInstance().trackDemension(address.getAdminArea(), 1);
                        ApplicationStaticValues.IS_DEMENTION_TAGGAGE_SENDED = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return Observable.fromArray(addressList);
            }
        });
    }

    private DisposableObserver<Address> getDisposableAdress() {

        // Only logs each address, any error and completion. No state changes here.
        return new DisposableObserver<Address>() {

            @Override
            public void onNext(Address addressInfo) {
                Log.i("Observer", " getDisposableAdress onNext" + String.valueOf(addressInfo.toString()));

            }

            @Override
            public void onError(Throwable e) {
                Log.i("Observer", " getDisposableAdress onError" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.i("Observer", "getDisposableAdress onComplete");
            }
        };

    }


    /**
     * Writes on a new background-priority thread, where commit blocks only that thread. If the
     * fragment is detached by then, getActivity() returns null and the resulting exception is
     * caught and logged, so nothing is saved.
     */
    public void saveClosestHikeReferences(final String references) {
        Runnable runnable = new Runnable() {
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    SharedPreferences appSharedPrefs = getActivity().getApplicationContext().getSharedPreferences("PrefSubcriptionConfiguration", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                    prefsEditor.putString("ClosestHikeReferencesKey", references);
                    prefsEditor.commit();

                } catch (Exception b) {
                    Log.e("Serializer Error", "Cannot Serialize the Object");
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Reads the same preferences file and key that saveClosestHikeReferences writes, and returns
     * an empty string when nothing has been saved.
     */
    public String getMemorizedClosestHikeReferences() {
        SharedPreferences appSharedPrefs = getActivity().getApplicationContext().getSharedPreferences("PrefSubcriptionConfiguration"
                , Context.MODE_PRIVATE);
        String closestHikeReferences = appSharedPrefs.getString("ClosestHikeReferencesKey", "");

        Log.e(TAG, "savedClosestHike" + closestHikeReferences);
        return closestHikeReferences;
    }

    private void showDialog(final HikeClosestResponse hikeClosestResponse) {
        boolean loggedStatus = AuthentificationManager.getInstance().isUserConnected(getActivity());
        isFirstTimeTwoShow = ApplicationStaticValues.IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE;

        // The dialog needs all of these: the fragment is visible, the first-time flag is false, no
        // dialog is already up and no download is running. The negative button, labelled with the
        // cancel_alert_closest_hike_ok string, opens the hike details when a download URL exists
        // and clears the first-time flag. The positive button sets that flag to true, which blocks
        // later dialogs through this same check.
        if (isVisible() && !isFirstTimeTwoShow && !isAlertClosestHikeShown && !ApplicationStaticValues.DOWNLOAD_IS_RUNNING) {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                    .title(getActivity().getResources().getString(R.string.alert_closest_hike_title_download))
                    .cancelable(false)
                    .negativeText(R.string.cancel_alert_closest_hike_ok)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ApplicationStaticValues.IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE = false;
                            if (hikeClosestResponse != null) {
                                if (hikeClosestResponse.getHikeDownloadUrl() != null) {
                                    mListener.openSdkListMapHikeDetails(hikeClosestResponse.getReference(), hikeClosestResponse.getName(), hikeClosestResponse.getLastUpdated(), ApplicationStaticValues.ENTITY_ID , false , false);
                                }
                            }
                            ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = false;
                            dialog.dismiss();
                            isAlertClosestHikeShown = false;
                            if (mListener != null) {
                                mListener.alertClosestHikeShown(false);
                            }
                        }
                    })
                    .positiveText(R.string.cancel_alert_closest_hike)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            ApplicationStaticValues.IS_FIRST_TIME_TO_SHOW_ALERT_CLOSEST_HIKE = true;
                            ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = false;
                            dialog.dismiss();
                            isAlertClosestHikeShown = false;
                            if (mListener != null) {
                                mListener.alertClosestHikeShown(false);
                            }
                        }
                    });

            // Shown only while the application's firstOpen counter is 0. The increment means the
            // dialog appears at most once until something resets that counter.
            if (MhikesApplication.getInstance().firstOpen == 0) {
                builder.show();
                MhikesApplication.getInstance().firstOpen++;
                if (mListener != null)
                    mListener.alertClosestHikeShown(true);
                isAlertClosestHikeShown = true;
            }
        }
    }

    @Override
    public void success(ClosestHike closestHike, Response response) {
        Log.e(TAG, " =======>  success closestHike ");
    }

    @Override
    public void getClosestHikeucceeded(HikeClosestResponse closestHike) {
        // A null response or one without a reference is ignored, and the previous closestHike is
        // kept. For a hike that is not downloaded, a refresh only updates the section once and
        // clears isRefreshButton. Otherwise the download dialog is offered while the fragment is
        // visible.
        if (closestHike != null && closestHike.getReference() != null) {
            this.closestHike = closestHike;
            configView(closestHike);
            if (closestHikeIsDownloaded(this.closestHike.getReference())) {
                configView(this.closestHike);
            } else if (isRefreshButton) {
                configView(this.closestHike);
                isRefreshButton = false;
            } else if (isVisible()) {
                showDialog(this.closestHike);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }

    @Override
    public void requestFailed(int requestCode, String message) {
        // isAdded guards getResources, which throws when the fragment is not attached. On a failed
        // nearest-hike request, the section falls back to the bundled background.
        if (isAdded()) {
            thirdSection.setBackground(getResources().getDrawable(R.drawable.image3));
        }
    }

    @Override
    public void requestDidTimeOut(String operations) {
        // A timeout is handled the same way as a failure: the bundled background is shown when
        // attached.
        if (isAdded()) {
            thirdSection.setBackground(getResources().getDrawable(R.drawable.image3));
        }
    }

    @Override
    public void getEntityDetailsSucceeded(EntityDetailsResponse entityDetailsResponse) {
        // Stores the entity's mail, terms-of-use text and app name in their own preferences file.
        // apply writes to disk asynchronously.
        SharedPreferences hikeEmailSharedPreferences = mContext.getApplicationContext().getSharedPreferences("hikeEmailSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = hikeEmailSharedPreferences.edit();
        prefEditor.putString("mail", entityDetailsResponse.getMail());
        prefEditor.putString("cgu",entityDetailsResponse.getCgu());
        prefEditor.putString("appName",entityDetailsResponse.getAppName());

        prefEditor.apply();
    }

    public void clearAll() {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Callbacks that the host activity must provide, as onAttach requires. Every navigation from
     * this screen goes through them, as does the report that the nearest-hike dialog has been
     * shown or dismissed.
     */
    public interface OnHomeFragmentInteractionListener extends OnBaseFragmentInteractionListener {
        void launchSearchViewV1(String general);
        void alertClosestHikeShown(boolean isAlertClosestHikeShown);
        @Override
        void displayListHikesFragment(boolean isFromHome,boolean isFromHikesOffline,boolean isFromFavorie);
        void openSdkListMap(String entityTarget,boolean isFromHome,boolean isFromListTracks,boolean isFromHikesOffline,
                            boolean isFromFavorie);

        /**
         * The first list carries group references and the second carries the group's hikes. This
         * fragment always passes an empty first list.
         */
        void openSdkListMapByGroup(String entityTarget, boolean isFromHome, boolean isFromListTracks,boolean isFromHikesOffline,
                                   boolean isFromFavorie, ArrayList<String> groupereference,ArrayList<MPHike> groupeRefernace);

        /**
         * Every call in this fragment passes false for both of the last two flags.
         */
        void openSdkListMapHikeDetails(String hikeReference, String hikeName, long hikeDateOfUpdate, String entityTarget, boolean isFromHome, boolean isFromListTracks);


    }
}
