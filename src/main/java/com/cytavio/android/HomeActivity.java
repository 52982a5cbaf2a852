/*
 * Runs the main screen: a toolbar, a navigation drawer and a fragment container, and acts as
 * listener for many fragments and for the presentation and navigation SDK callbacks. Drawer items
 * and callbacks either swap fragments on the support back stack, whose top entry name tells what
 * is already shown, or launch list map, editor, login and navigation activities through the
 * throttled startActivity override. Several location sources write the static curentlat and
 * currentlong, which editor launches read. Hike data is converted into an MpNavigationModel,
 * stored in MpSdkSingleton and passed by integer id; settings go out with it and are copied back
 * from the result.
 */
package com.cytavio.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.cytavio.android.authentification.activity.LoginActivity;
import com.cytavio.android.authentification.manager.AuthentificatioManagerN;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.BaseActivity;
import com.cytavio.android.base.BaseFragment;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.createHike.CreateHikesFragment;
import com.cytavio.android.detailsHikes.fragment.DetailsHikesFragment;
import com.cytavio.android.detailsHikes.manager.MapDetailsManager;
import com.cytavio.android.detailsHikes.utils.ShareDialogFragment;
import com.cytavio.android.download.manager.DownloadDelegate;
import com.cytavio.android.download.model.PoisList;
import com.cytavio.android.download.utils.CompressHelper;
import com.cytavio.android.download.utils.DownloadHelper;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.editor.EditorTrackListActivity;
import com.cytavio.android.home.HomeFragment;
import com.cytavio.android.mootwinTools.M;
import com.cytavio.android.mootwinTools.UpdateRequiredManager;
import com.cytavio.android.myhikes.fragments.ChronoParcoursFragment;
import com.cytavio.android.myhikes.fragments.MyHikesFragment;
import com.cytavio.android.profile.fragment.ProfileFragmentBase;
import com.cytavio.android.requests.addUserPosition.SendPositionUserManager;
import com.cytavio.android.requests.addUserPosition.UserGpsPositionTracking;
import com.cytavio.android.rest.RestClient;
import com.dallevex.sdknavigation.api.model.EndOfHikeResponse;
import com.cytavio.android.rest.model.HikePresentation;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.screen.BaseSplashActivity;
import com.cytavio.android.search.SearchFragment;
import com.cytavio.android.settings.fragment.SettingsFragment;
import com.cytavio.android.settings.manager.SettingsManager;
import com.cytavio.android.settings.model.Settings;
import com.cytavio.android.slider.fragment.SliderFragment;
import com.cytavio.android.tracks.fragment.ListHikesFragment;
import com.cytavio.android.tracks.manager.TracksManager;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.dallevex.MPMhikesPresentation.MpListMapActivity;
import com.dallevex.MPMhikesPresentation.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapCallBack;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ContentPoi;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.QuizzGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.ReponseGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.TypeDetails;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.AnswerRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ElementRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.QuestionRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.QuizzRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.download.fragment.MpDownloadFragment;
import com.dallevex.MPMhikesPresentation.download.manager.MpDownloadManager;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPPartner;
import com.dallevex.MPMhikesPresentation.requests.hikePoiVariante.model.HikePoiVarianteContent;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;
import com.dallevex.MPMhikesPresentation.searchHike.fragment.MpSearchHikeFragment;
import com.cytavio.android.utils.NetworkAvailable;
import com.dallevex.sdkmodeeditor.EditorActivity;
import com.dallevex.sdknavigation.MpMainActivity;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.base.MpSdkSingleton;
import com.dallevex.sdknavigation.navigation.fragments.MpGoogleDirectionDialogFragment;
import com.dallevex.sdknavigation.navigation.manager.MpSettingsManager;
import com.dallevex.sdknavigation.navigation.models.MpAnswerList;
import com.dallevex.sdknavigation.navigation.models.MpEndOfHike;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;
import com.dallevex.sdknavigation.navigation.models.MpPartners;
import com.dallevex.sdknavigation.navigation.models.MpQuestion;
import com.dallevex.sdknavigation.navigation.models.MpSettings;
import com.dallevex.sdknavigation.navigation.models.MpVariantContent;
import com.dallevex.sdknavigation.poiGamingQuizz.model.MpContentPoi;
import com.dallevex.sdknavigation.poiGamingQuizz.model.MpPoiGaming;
import com.dallevex.sdknavigation.poiGamingQuizz.model.MpQuizzGaming;
import com.dallevex.sdknavigation.poiGamingQuizz.model.MpReponseGaming;
import com.dallevex.sdknavigation.poiGamingQuizz.model.MpTypeDetails;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.dallevex.sdknavigation.poinative.model.MpQuizz;
import com.motwin.android.broadcast.ClientUpdateIntent;
import com.motwin.android.log.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeActivity extends BaseActivity implements
        BaseFragment.OnBaseFragmentInteractionListener,
        HomeFragment.OnHomeFragmentInteractionListener,
        SearchFragment.OnSearchFragmentInteractionListener,
        DetailsHikesFragment.OnDetailsFragmentInteractionListener,
        SliderFragment.OnSliderFragmentInteractionListener,
        LoginActivity.OnLoginFragmentListener,
        MyHikesFragment.OnMyHikesFragmentInteractionListener,
        ChronoParcoursFragment.OnChronoParcoursFragmentInteractionListener,
        ListHikesFragment.OnListHikesFragmentInteractionListener,
        ProfileFragmentBase.OnProfileFragmentInteractionListener,
        SettingsFragment.OnSettingFragmentInteractionListener,
        MpSdkNavigationInteraction.onSdkNavigationInteraction,
        UpdateRequiredManager.UpdateRequiredListener,
        MpSdkListMapCallBack.MpSdkListMapCallBackInteraction, CreateHikesFragment.OnFragmentCreateInteractionListener {


    private static final String TAG = HomeActivity.class.getSimpleName();
    public Toolbar toolbar;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    private View headerLayout;
    private TextView usernameHeader;
    private CircleImageView logoCircleHeader;
    private ImageView logoHeader;
    @BindView(R.id.drawer)
    public DrawerLayout drawerLayout;
    private ImageView drawerToolbar;
    private ImageView iconBackToolBar;
    private ImageView iconSearchToolBar;
    private TextView toolbarTitle;
    private TextView drawerBottomTitle;
    private MenuItem logoutItem;
    /**
     * Set by alertClosestHikeShown; while it is true, showExitDialog shows nothing, so Back on an
     * empty back stack does not offer to quit.
     */
    private boolean isAlertClosestHikeShown = false;
    private String phoneNumber;
    /**
     * Cached login state whose source depends on the last writer: AuthentificatioManagerN in most
     * places, AuthentificationManager in onCreate. Drawer handlers read it, and
     * changeConnectionLayout, goToSignOrProfile and the download callback refresh it.
     */
    private Boolean isUserConnected = false;
    private Boolean isCreateHike = false;
    /**
     * Numeric user id parsed from the memorized credentials by sendApiEndOfHike and
     * sendApiPositionUser; it keeps its previous value when the stored id is empty.
     */
    private int connectedIdUser = 0;
    private AuthentificationCredentials authentificationCredentials;
    private TextView titleTwoActionBar;
    private Menu menuNav;
    private MenuItem searchItem, homeItem, listMapItem, myHikesItem, paramItem, createHikeItem, creataHikes;
    private LinearLayout linear_List_map;
    /**
     * Holds whichever of the GPS and exit dialogs was built last, so onStop can dismiss it;
     * building one replaces the reference to the other.
     */
    private AlertDialog dialogAlert;
    private MpSearchHikeFragment.OnSearchHikeFragmentInteractionListener mListener;
    /**
     * Deep-link flags read from the launching intent in onCreate; onResume uses tosearch and
     * todetail to pick the first screen, and openSearchFromSDKPresentation forwards all three.
     */
    boolean todetail, tocarosel, tosearch;
    /**
     * Search, detail and carousel parameters copied from the launching intent only when the
     * matching flag is set; otherwise they stay at Java defaults, null or 0.
     */
    String hikeid, searchkword, criterias, Language;
    int kioskId, groupnum, activityType, difficulty, minDuration, maxDuration;
    @BindView(R.id.toolbar_layout)
    RelativeLayout toolbarLayout;
    @BindView(R.id.home_progress)
    ContentLoadingProgressBar homeProgress;
    /**
     * Base request code; LOCATION_REQUEST below is 1337 + 3 = 1340, the code of the location
     * permission request in onCreate that onRequestPermissionsResult matches.
     */
    private static final int INITIAL_REQUEST = 1337;
    /**
     * Time of the last accepted startActivity call in SystemClock.elapsedRealtime milliseconds;
     * the override drops launches within 3000 ms of it, and onResume resets it to 0 so the first
     * launch after returning is accepted.
     */
    private long mLastClickTime = 0;
    private static final int LOCATION_REQUEST = INITIAL_REQUEST + 3;
    private FusedLocationProviderClient locationProviderClient;
    /**
     * Last known position, static so it outlives this instance; written by mLocationListener,
     * getCurrentLocation, the fused callback and onLocationTRacker, and read when the editor is
     * launched. Both stay null until a first fix arrives.
     */
    public static Double curentlat, currentlong;
    private Location currentLocation;
    AlertDialog.Builder dialog;
    private TextView restTextView;


    private PoisList mPoiList;


    private FirebaseAnalytics mFirebaseAnalytics;


    /*******************
     * new Location
     ******************/
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private Location mCurrentLocation;
    private AccessToken accessToken;

    /**
     * Receives the activity's LocationManager in onCreate, but CheckGpsStatus later replaces it
     * with the application context's manager.
     */
    LocationManager locationManager = null;

    /**
     * Receives the updates requested in onCreate for the provider named "fused"; only a non-null
     * location overwrites the shared position fields.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Log.e("locationrecieved", "" + location.getLongitude());
                curentlat = location.getLatitude();
                currentlong = location.getLongitude();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // On status 1 it falls back to asking the fused client for its last known location
            // through getCurrentLocation.
            if (status == 1) {
                getCurrentLocation();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }
    };

    /**
     * Asks the fused provider client for its last known position and copies it into the static
     * fields. It relies on locationProviderClient, which onResume assigns. The task can succeed
     * with a null location, for example when the device has no recent fix, and then the fields
     * keep their previous values; a failure is only logged.
     */
    public void getCurrentLocation() {
        // Only when both fine and coarse location are denied does it stop with a toast; either one
        // granted is enough to continue.
        if ((ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(HomeActivity.this, "Permisson not given", Toast.LENGTH_SHORT).show();
        } else {
            locationProviderClient.getLastLocation()
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.i("OnFailure===>", "no position");
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                curentlat = location.getLatitude();
                                currentlong = location.getLongitude();
                                Log.i("currentpos===>", curentlat.toString() + "   " + currentlong.toString());
                            }
                        }
                    });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters in this method: everything that touches the @BindView fields
        // (navigationView, drawerLayout, toolbarLayout, homeProgress) must come after
        // ButterKnife.bind below, because those fields are still null before it.
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        Answers.getInstance().logCustom(new CustomEvent("Mhikes is Launched"));
        setContentView(R.layout.activity_main);

        configSdkListMapInteraction();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        if ((ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // Without permission the request goes out with code LOCATION_REQUEST (1340);
            // onRequestPermissionsResult then calls getCurrentLocation rather than starting these
            // updates.
            this.requestPermissions(ApplicationStaticValues.LOCATION_PERMS, LOCATION_REQUEST);

        } else {
            // With permission, the provider named "fused" reports to mLocationListener at most
            // every 10 ms and for moves of at least 1 metre.
            locationManager.requestLocationUpdates("fused", 10, 1, mLocationListener);


        }
        ButterKnife.bind(this);



        // SetProgress Color
        homeProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary_color_app), PorterDuff.Mode.MULTIPLY);
        toolbar = findViewById(R.id.toolbar);
        // The header views belong to the navigation view's first header, so they are looked up
        // there instead of in the activity layout.
        headerLayout = navigationView.getHeaderView(0);
        drawerToolbar = toolbar.findViewById(R.id.toolbar_drawer);
        iconBackToolBar = toolbar.findViewById(R.id.icon_back);
        iconSearchToolBar = toolbar.findViewById(R.id.icon_search_home);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // setSelected(true) lets a TextView set to marquee scroll its text; the drawer bottom
        // title gets the same call below.
        toolbarTitle.setSelected(true);
        titleTwoActionBar = toolbar.findViewById(R.id.toolbar_title_two);
        titleTwoActionBar.setVisibility(View.GONE);
        restTextView = toolbar.findViewById(R.id.reset_button);


        logoCircleHeader = headerLayout.findViewById(R.id.profile_image_circle);
        usernameHeader = headerLayout.findViewById(R.id.username_header);
        downloadedhike = findViewById(R.id.mp_downloa_info_title);
        // For one specific entity the username header is hidden; goToSignOrProfile also does
        // nothing for that entity, so the header offers no login entry there.
        if (ApplicationStaticValues.ENTITY_ID.equals("5adf142f31d974.45830682")) {
            usernameHeader.setVisibility(View.GONE);
        }

        logoHeader = headerLayout.findViewById(R.id.profile_image);
        linear_List_map = toolbar.findViewById(R.id.display_toolBar_map_list);
        drawerBottomTitle = findViewById(R.id.drawer_bottom_title);
        drawerBottomTitle.setSelected(true);
        // The bottom title reads "P " followed by the version name from M.getVersionName; tapping
        // it opens the web page in goToMhikesSite.
        drawerBottomTitle.setText("P " + M.getVersionName(this));


        drawerBottomTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMhikesSite();

            }
        });


        menuNav = navigationView.getMenu();
        logoutItem = menuNav.findItem(R.id.deconnect_menu);
        homeItem = menuNav.findItem(R.id.acceuil_menu);
        searchItem = menuNav.findItem(R.id.search_menu);
        listMapItem = menuNav.findItem(R.id.map_menu);
        myHikesItem = menuNav.findItem(R.id.parcours_menu);
        // This value from AuthentificatioManagerN is the one configProfilePicture sees; right
        // after that call it is replaced by AuthentificationManager's answer.
        isUserConnected = AuthentificatioManagerN.getLoggedStatus(getApplicationContext());
        paramItem = menuNav.findItem(R.id.setting_menu);
        createHikeItem = menuNav.findItem(R.id.creation_parcours_menu);

        drawerToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer();

            }
        });
        iconBackToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        iconSearchToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a Search event under the configured category, then calls
                // displaySearchFragment with every flag false, which clears the back stack and
                // opens the list map with search shown and no list icon.
                if (getApplicationContext() != null) {
                    String[] stringArray = getApplicationContext().getResources().getStringArray(R.array.Loupe_recherche);
                    MhikesApplication.getInstance().trackEventFromScreen(getString(R.string.category), "Search", "");
                }
                displaySearchFragment(false, false, false, false);
            }
        });

        configProfilePicture();
        isUserConnected = AuthentificationManager.getInstance().isUserConnected(getApplicationContext());
        // For two specific entity IDs the editor entries are made visible in the drawer;
        // changeConnectionLayout repeats this whenever a user counts as connected.
        if (ApplicationStaticValues.ENTITY_ID.equalsIgnoreCase("5b4dd9c60e5a97.95259256")
                || ApplicationStaticValues.ENTITY_ID.equalsIgnoreCase("582f027536ef89.12488")) {
            menuNav.findItem(R.id.create_parcours_menu).setVisible(true);
            menuNav.findItem(R.id.my_hikes_menu).setVisible(true);
        }


        // Register for Motwin events
        UpdateRequiredManager.getInstance().saveBroadcastReceiver(this);
        // Registers this activity as the list map SDK callback listener, the same registration
        // configSdkListMapInteraction made at the top of onCreate.
        MpSdkListMapCallBack.getInstance().setMpSdkListMapCallBackInteractionListener(this);
        // The logout item is shown only for six specific target entity IDs, the same six for which
        // onHikePresentationDownloadButtonClicked requires a login before downloading.
        if (getResources().getString(R.string.ENTITY_ID_TARGET).equals("5b4dd9c60e5a97.95259256") || getResources().getString(R.string.ENTITY_ID_TARGET).equals("5cd174188bb800.51939545") ||
                getResources().getString(R.string.ENTITY_ID_TARGET).equals("58f5e174be8a18.33274148") || getResources().getString(R.string.ENTITY_ID_TARGET).equals("5d0b8702da57a6.48025483")
                || getResources().getString(R.string.ENTITY_ID_TARGET).equals("59cb78c4d98ff3.76307391") || getResources().getString(R.string.ENTITY_ID_TARGET).equals("582f027536ef89.12488")) {
            logoutItem.setVisible(true);

        }
        // For one entity, a Wi-Fi and channel check is scheduled 30 seconds later by
        // checkActiveNetwork.
        if (ApplicationStaticValues.ENTITY_ID.equalsIgnoreCase("5adf142f31d974.45830682")) {
            checkActiveNetwork(this);
        }

        if (getString(R.string.ENTITY_ID_TARGET).equals("5b4dd9c60e5a97.95259256")) {
            // Shown 3 seconds after creation and only for one target entity; the isFinishing check
            // keeps the dialog off an activity that began closing in the meantime.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // skip the dialog if the activity is finishing
                    if (isFinishing()) {
                        return;
                    } else {
                        showDialogNewEditorMode();

                    }
                }
            }, 3 * 1000);   // 3 seconds
        }

        // Extras drive deep links: tosearch brings search parameters, todetails a hike id, and
        // tocarosel a group number and kiosk id, both of which default to -1 when missing.
        Intent intent = getIntent();

        if (intent != null) {
            tocarosel = intent.getBooleanExtra("tocarosel", false);
            tosearch = intent.getBooleanExtra("tosearch", false);
            todetail = intent.getBooleanExtra("todetails", false);

            if (tosearch) {
                searchkword = intent.getStringExtra("searchkword");
                Language = intent.getStringExtra("Language");
                criterias = intent.getStringExtra("criterias");
                activityType = intent.getIntExtra("activityType", 0);
                difficulty = intent.getIntExtra("difficulty", 0);
                minDuration = intent.getIntExtra("minDuration", 0);
                maxDuration = intent.getIntExtra("maxDuration", 0);

            }
            if (todetail) {
                hikeid = intent.getStringExtra("hikeid");
            }

            if (tocarosel) {
                groupnum = intent.getIntExtra("groupnum", -1);
                kioskId = intent.getIntExtra("kioskid", -1);

            }
        }
        // A carousel deep link opens a HomeFragment built with the group and kiosk values right
        // away; search and detail deep links are handled later in onResume.
        if (tocarosel) {
            openFragment(new HomeFragment(tocarosel, groupnum, kioskId), false);
        }

    }

    /**
     * Builds a fused client, a settings client and a callback that stores the last location of
     * each result in mCurrentLocation and the static position fields; no location request is
     * started here.
     */
    private void initLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mSettingsClient = LocationServices.getSettingsClient(this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // location is received
                mCurrentLocation = locationResult.getLastLocation();
                curentlat = mCurrentLocation.getLatitude();
                currentlong = mCurrentLocation.getLongitude();
                Log.i("currentpos===>", curentlat.toString() + "   " + currentlong.toString());
            }
        };
    }

    /**
     * Wraps checkSelfPermission; canAccessLocation uses it for fine location only, unlike the
     * checks in onCreate and getCurrentLocation, which also accept coarse.
     */
    private boolean hasPermission(String permission) {
        int result = checkSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean canAccessLocation() {
        return (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }


    private TextView downloadedhike;

    /**
     * Informational dialog whose single button only dismisses it; onCreate schedules it for one
     * target entity.
     */
    public void showDialogNewEditorMode() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getString(R.string.notif_user_editor_mode));
        alert.setTitle(getString(R.string.new_alert_dialog));
        alert.setPositiveButton(getResources().getString(R.string.cancel_alert_closest_hike_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }

    /**
     * Builds wide-open search criteria: empty keyword, language, country and area, activity type
     * and difficulty 0, durations 0 to 999999 and no extra criteria; the entity is set only when
     * the target entity string is not empty.
     */
    private SearchCriteriaParams dummyCriteria() {
        SearchCriteriaParams searchCriteriaParams = new SearchCriteriaParams();
        if (getString(R.string.ENTITY_ID_TARGET) != null && !getString(R.string.ENTITY_ID_TARGET).equalsIgnoreCase("")) {
            searchCriteriaParams.setEntityId(getString(R.string.ENTITY_ID_TARGET));
        }
        searchCriteriaParams.setSearchKeywords("");
        searchCriteriaParams.setLanguageCode("");
        searchCriteriaParams.setCountry("");
        searchCriteriaParams.setAdministrativeArea("");
        searchCriteriaParams.setActivityType(0);
        searchCriteriaParams.setDifficulty(0);
        searchCriteriaParams.setMinDuration(0);
        searchCriteriaParams.setMaxDuration(999999);
        searchCriteriaParams.setCriteria(null);
        return searchCriteriaParams;
    }

    private void configSdkListMapInteraction() {
        MpSdkListMapCallBack.getInstance().setMpSdkListMapCallBackInteractionListener(this);
    }

    /**
     * Opens a fixed web page in whatever app handles ACTION_VIEW; it goes through the throttled
     * startActivity, so it is dropped within 3 seconds of another launch.
     */
    private void goToMhikesSite() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.trail-app.example/"));
        startActivity(browserIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unregistering happens only in onDestroy, so the object is still registered when onStart
        // runs again after onStop; the check avoids a second register call, which EventBus rejects
        // with an exception.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
        Log.i(TAG, "onStart");
        // initSettings runs before connect on every start; onStop disconnects and onDestroy
        // destroys the facade.
        MpMotwinFacade.initSettings(this);
        MpMotwinFacade.connect();
    }

    /**
     * Fills the drawer header from memorized credentials. For a connected user an empty image URL
     * shows the bundled mascot in the square view, a non-empty one loads into the circular view,
     * and a null URL leaves both views as they are; the name is set in each case. Without
     * credentials nothing changes. The three header views then open login or profile, and
     * changeConnectionLayout finally recomputes the header, which can override what was set here.
     */
    private void configProfilePicture() {
        authentificationCredentials = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this);
        if (authentificationCredentials != null) {
            if (isUserConnected) {
                if (authentificationCredentials.getUrlImage() != null) {
                    if (authentificationCredentials.getUrlImage().equals("")) {
                        logoCircleHeader.setVisibility(View.GONE);
                        logoHeader.setVisibility(View.VISIBLE);
                        logoHeader.setImageResource(R.drawable.mascotte_mhikes_slidemenu);

                    } else {
                        // Glide caches both the source and transformed images on disk, shows the
                        // mascot while loading and on error, and skips the fade-in.
                        Glide.with(this).load(authentificationCredentials.getUrlImage()).diskCacheStrategy(DiskCacheStrategy.ALL).
                                placeholder(R.drawable.mascotte_mhikes_slidemenu).
                                error(R.drawable.mascotte_mhikes_slidemenu).dontAnimate().into(logoCircleHeader);
                        logoCircleHeader.setVisibility(View.VISIBLE);
                        logoHeader.setVisibility(View.GONE);
                    }

                }
                usernameHeader.setText(authentificationCredentials.getFullName());
            } else {
                usernameHeader.setText(getResources().getString(R.string.etat_connexion_txt));
            }
        }

        // Open Sign or Profile Activity on name click
        usernameHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSignOrProfile();
            }
        });

        // Open Sign or Profile Activity on logo click
        logoHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSignOrProfile();
            }
        });
        logoCircleHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSignOrProfile();
            }
        });
        changeConnectionLayout();
    }

    /**
     * Opens the profile screen when AuthentificatioManagerN reports a login and the login activity
     * otherwise, closing the drawer in both cases; for one specific entity it does nothing.
     */
    private void goToSignOrProfile() {
        if (getApplicationContext() != null) {
            if (!ApplicationStaticValues.ENTITY_ID.equals("5adf142f31d974.45830682")) {
                // The single = is an assignment: it refreshes isUserConnected and then tests the
                // new value.
                if (isUserConnected = AuthentificatioManagerN.getLoggedStatus(getApplicationContext())) {
                    // Compared with a fixed fully qualified class name, so the profile screen is
                    // not stacked again when its entry is already on top.
                    if (!getNameFragmentOnBack().equalsIgnoreCase("com.cytavio.android.profile.fragment.ProfileFragment")) {
                        displayProfileFragment();
                    }
                    closeDrawer();
                } else {
                    displayLoginFragment();
                    closeDrawer();
                }
            }
        }
    }

    /**
     * Called from every onResume, so the action bar, the item handler and a new drawer toggle are
     * installed again each time the activity resumes.
     */
    private void initDrawableLayout() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The drawer closes before any item is handled; each case returns true to mark the
                // item selected, except the branch that still needs storage permission.
                drawerLayout.closeDrawers();

                switch (item.getItemId()) {
                    case R.id.acceuil_menu:
                        // An empty top name means the back stack is empty, which this handler
                        // takes as home already showing, so nothing is reopened.
                        if (!getNameFragmentOnBack().equalsIgnoreCase("")) {
                            displayHomeFragment();
                        }
                        return true;
                    case R.id.search_menu:
                        if (getApplicationContext() != null) {
                            String[] stringArray = getApplicationContext().getResources().getStringArray(R.array.Recherche_a_partir_du_Menu);
                            MhikesApplication.getInstance().trackEventFromScreen(getString(R.string.category), "Search", "");
                        }
                        // Each of these checks compares the top back-stack entry with the fragment
                        // class name, so the same screen is not opened twice in a row.
                        if (!getNameFragmentOnBack().equalsIgnoreCase(SearchFragment.class.getName())) {

                            displaySearchFragment(false, true, false, true);
                        }
                        return true;
                    case R.id.map_menu:
                        if (getApplicationContext() != null) {
                            String[] stringArray = getApplicationContext().getResources().getStringArray(R.array.Carte_des_parcours_a_partir_du_Menu);
                            MhikesApplication.getInstance().trackEventFromScreen("Screen", "Map_of_routes", "");
                        }

                        // The map item launches the list map with clustering, the first map shown,
                        // no search and the list icon.
                        openSdkListMap(getString(R.string.ENTITY_ID_TARGET), true, true, false, true);
                        return true;
                    case R.id.parcours_menu:
                        if (getApplicationContext() != null) {
                            String[] stringArray = getApplicationContext().getResources().getStringArray(R.array.Mes_parcours_a_partir_du_Menu);
                            MhikesApplication.getInstance().trackEventFromScreen(getString(R.string.category), "Downloaded_routes", "");
                        }
                        if (!getNameFragmentOnBack().equalsIgnoreCase(MyHikesFragment.class.getName())) {

                            displayMyHikesFragment();
                        }

                        return true;
                    // Opens the editor's track list: it needs a connected user and the GPS
                    // provider on; without GPS the GPS dialog appears, and without a login the
                    // login activity opens.
                    case R.id.my_hikes_menu:
                        if (isUserConnected) {
                            if (getNameFragmentOnBack().equalsIgnoreCase(CreateHikesFragment.class.getName())) {

                                //do nothing

                            } else {

                                if (CheckGpsStatus()) {


                                    Intent intent = new Intent(HomeActivity.this, EditorActivity.class);
                                    // Token, position, name and entity go to the editor as extras;
                                    // the entity is the user's default entity when IS_MHIKES is
                                    // set and the configured target otherwise. The position extras
                                    // are null until a first fix.
                                    intent.putExtra("token", AuthentificatioManagerN.getToken(getApplicationContext()));
                                    intent.putExtra("currentlat", curentlat);
                                    intent.putExtra("currentlong", currentlong);
                                    intent.putExtra("username", authentificationCredentials.getFullName());
                                    if (ApplicationStaticValues.IS_MHIKES) {
                                        intent.putExtra("entityId", AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(HomeActivity.this).defaultEntity);
                                    } else {
                                        intent.putExtra("entityId", getString(R.string.ENTITY_ID_TARGET));
                                    }
                                    MhikesApplication.getInstance().trackEventFromScreen("Screen", "Editor_list", "");

                                    startActivity(intent);

                                } else {
                                    turnGPSOn(HomeActivity.this);
                                }


                            }
                        } else {
                            displayLoginFragment();
                            closeDrawer();
                        }
                        return true;

                    // Same checks as my_hikes_menu, but the editor is started in creation mode
                    // through isCreateHike; a user already on CreateHikesFragment gets nothing.
                    case R.id.create_parcours_menu:
                        if (isUserConnected) {
                            if (!getNameFragmentOnBack().equalsIgnoreCase(CreateHikesFragment.class.getName())) {

                                if (isUserConnected) {


                                    if (CheckGpsStatus()) {
                                        Intent intent = new Intent(HomeActivity.this, com.dallevex.sdkmodeeditor.EditorActivity.class);

                                        intent.putExtra("token", AuthentificatioManagerN.getToken(getApplicationContext()));
                                        intent.putExtra("isCreateHike", true);
                                        intent.putExtra("entityId", ApplicationStaticValues.IS_MHIKES ? AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(HomeActivity.this).defaultEntity : getString(R.string.ENTITY_ID_TARGET));
                                        intent.putExtra("currentlat", curentlat);
                                        intent.putExtra("currentlong", currentlong);
                                        intent.putExtra("username", authentificationCredentials.getFullName());
                                        MhikesApplication.getInstance().trackEventFromScreen("Screen", "Editor_creation", "");

                                        startActivity(intent);

                                    } else {
                                        turnGPSOn(HomeActivity.this);
                                    }

                                }
                            }
                        } else {
                            displayLoginFragment();
                            closeDrawer();
                        }
                        return true;
                    case R.id.creation_parcours_menu:
                        // Without both storage permissions it requests them with code 1 and
                        // returns false so the item is not selected; onRequestPermissionsResult
                        // then launches the editor list once both are granted.
                        if (!isStoragePermissionChecked()) {
                            requestStoragePermission();
                            return false;
                        }
                        dipslayEditorActivity(null);
                        return true;
                    case R.id.setting_menu:
                        if (!getNameFragmentOnBack().equalsIgnoreCase(SettingsFragment.class.getName())) {
                            displaySettingsFragment();
                            MhikesApplication.getInstance().trackEventFromScreen(getString(R.string.category), "Settings", "");
                        }
                        return true;
                    // Logout clears the Facebook session and the AuthentificatioManagerN login
                    // flag, token and name before branching.
                    case R.id.deconnect_menu:

                        closeDrawer();
                        if (isLoggedInFacebook()) {
                            LoginManager.getInstance().logOut();
                            com.dallevex.sdkmodeeditor.ApplicationStaticValues.IS_CONNECTED_WITH_FACEBOOK = 0;
                            accessToken = null;
                        }
                        AuthentificatioManagerN.setLoggedIn(getApplicationContext(), false);
                        AuthentificatioManagerN.setToken(getApplicationContext(), null);
                        AuthentificatioManagerN.setUserName(getApplicationContext(), null);
                        // isUserConnected still holds the value read before this logout, so a
                        // previously connected user gets the full logout and refreshed header,
                        // while for a logged-out user the item works as a login entry.
                        if (isUserConnected) {
                            disconnectFromApplication();
                            changeConnectionLayout();

                        } else {
                            displayLoginFragment();
                        }
                        return true;
                    // An item id that matches no case shows a toast and still returns true.
                    default:
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        return true;
                }
            }
        });

        // The toggle is kept for its drawer callbacks, which both hide the soft keyboard; it gets
        // 0 for both description resources, and its indicator is disabled below because the custom
        // toolbar icon opens the drawer.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                hideKeyboard(null);
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                hideKeyboard(null);
                super.onDrawerOpened(drawerView);

            }
        };

        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /*show dialog if GPS is OFF*/
    public void turnGPSOn(Activity activity) {
        // Built with null button listeners and wired in the show listener, because
        // AlertDialog.getButton returns null until the dialog is shown. Yes opens the location
        // source settings and dismisses, No only dismisses, and Back or an outside touch can't
        // cancel it.
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("GPS alert!")   // Add title to the dialog
                .setCancelable(false)
                .setMessage("Votre GPS semble être désactivé \n Voulez-vous l'activer?")                      // Add message to the dialog body
                .setPositiveButton(R.string.exitDialogueOk, null)
                .setNegativeButton(R.string.exitDialogueNo, null)
                .create();

        // Kept in dialogAlert so onStop can dismiss it if the activity stops while it is open.
        dialogAlert = alertDialog;
        if (dialogAlert != null) {
            dialogAlert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Button yesBtn = dialogAlert.getButton(AlertDialog.BUTTON_POSITIVE);
                    yesBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(myIntent);
                            dialogAlert.dismiss();

                        }
                    });

                    Button noBtn = dialogAlert.getButton(AlertDialog.BUTTON_NEGATIVE);
                    noBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialogAlert.dismiss();
                        }
                    });
                }
            });
            dialogAlert.show();
        }


    }

    /**
     * Launches the editor track list, adding pathFolder only when it is not null, then hides the
     * progress 2 seconds later by posting on the navigation view, which also clears the touch
     * block set by showProgress.
     */
    @Override
    public void dipslayEditorActivity(String pathFolder) {
        Intent intent = new Intent(getApplicationContext(), EditorTrackListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (pathFolder != null) {
            intent.putExtra("pathFolder", pathFolder);
        }


        overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);
        startActivity(intent);


        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();

            }
        }, 2000);


    }

    /**
     * EventBus subscriber; only a ResumeActivity message, compared by name ignoring case, acts: it
     * stores the device language for the list map SDK and restarts the whole process at the splash
     * screen through ProcessPhoenix.
     */
    @Subscribe
    public void getMessage(final Events.SentEvent sentEvent) {
        Log.e("sentEvent ", "=======>" + sentEvent.getMessage());
        if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.ResumeActivity))) {
            MpSdkListMapApplication.setCurrentLang(Locale.getDefault().getLanguage());
            ProcessPhoenix.triggerRebirth(this, new Intent(this, BaseSplashActivity.class));
        }
    }

    /**
     * Listeners are released before super.onDestroy(). That covers the Motwin facade, the event
     * bus registration from onStart, and the update broadcast and location updates of onCreate.
     */
    @Override
    protected void onDestroy() {
        MpMotwinFacade.destroy();
        GlobalBus.getBus().unregister(this);
        Log.i(TAG, "onDestroy");
        //unregister the listener.
        UpdateRequiredManager.getInstance().unregisterBroadcast(this);
        // The updates were requested on this activity's location manager; CheckGpsStatus puts the
        // application's one in the field.
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    /**
     * Back first restores the toolbar and home icons; with an empty back stack it offers to quit,
     * with the drawer open it closes it, and otherwise the framework pops the previous screen.
     */
    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed ======> " + getNameFragmentOnBack());
        setToolbarVisibility(View.VISIBLE);
        setHomeIcons(true);
        if (getNameFragmentOnBack() == "") {
            showExitDialog();

        } else {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                closeDrawer();
            } else {
                super.onBackPressed(); // open previous screen on backStack
            }
        }
    }

    /**
     * Pops every back-stack entry, a null name with the inclusive flag; popBackStack only queues
     * the pop, while displayHomeFragment uses popBackStackImmediate where the pop must be finished
     * before going on.
     */
    private void clearBackStack() {
        if (getSupportFragmentManager() != null) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Asks before quitting unless the closest-hike alert is showing. On Yes a running download is
     * flagged cancelled, reported as not completed, its state listener detached, its flags reset
     * and its partial track removed before finish(); No only dismisses.
     */
    private void showExitDialog() {
        if (!isAlertClosestHikeShown) {

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_alert))   // Add title to the dialog
                    .setCancelable(false)
                    .setMessage(getString(R.string.quitter_app_title))                      // Add message to the dialog body
                    .setPositiveButton(R.string.exitDialogueOk, null)
                    .setNegativeButton(R.string.exitDialogueNo, null)
                    .create();

            dialogAlert = alertDialog;
            if (dialogAlert != null) {
                dialogAlert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button yesBtn = dialogAlert.getButton(AlertDialog.BUTTON_POSITIVE);
                        yesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                                DownloadDelegate downloadDelegate = new DownloadDelegate(HomeActivity.this);
                                if (ApplicationStaticValues.DOWNLOAD_IS_RUNNING) {
                                    ApplicationStaticValues.IS_DOWNLOAD_CANCEL = true;
                                    DownloadHelper.downloadCompleted(false);
                                    ApplicationStaticValues.DOWNLOAD_IS_RUNNING = false;
                                    DownloadHelper.setDownloadStateListener(null);
                                    ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = false;
                                    downloadDelegate.removeDownloadTrack();
                                }
                                finish();
                            }
                        });

                        Button noBtn = dialogAlert.getButton(AlertDialog.BUTTON_NEGATIVE);
                        noBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });
                    }
                });
                dialogAlert.show();
            }

        }

    }

    /**
     * Clears the back stack, shows the list fragment and locks the drawer closed; the other
     * display methods unlock it again.
     */
    @Override
    public void displayListHikesFragment(boolean displayListMapIcon, boolean showSearch, boolean saveData) {
        clearBackStack();

        openFragment(ListHikesFragment.newInstance(displayListMapIcon, showSearch, saveData), true);
        lockDrawer();

    }

    @Override
    public void displayMyHikesFragment() {

        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry and every entry
        // above it are popped; nothing happens when no entry has that name.
        getSupportFragmentManager().popBackStack(MyHikesFragment.class.getName(), 1);

        // My hikes are shown by the list map activity with the mpDownloadedFromRealm extra set,
        // clustering on, and no first map, search or list icon.
        openMyHikesFromSDKPresentation(getString(R.string.ENTITY_ID_TARGET), true, false, false, false);

        unlockDrawer();
    }

    /**
     * Extra keys are case-sensitive strings and must match the reader's names exactly; this method
     * and openSearchFromSDKPresentation differ only in the deep-link extras the latter adds.
     */
    public void openMyHikesFromSDKPresentation(String entityIDTapped, boolean withClustering, boolean firstMap, boolean mpShowSearchHikeV1, boolean showListIcon) {


        Intent intent = new Intent(this, MpListMapActivity.class);
        intent.putExtra("mpListWithClustering", withClustering);
        intent.putExtra("mpListShowFirstMap", firstMap);
        intent.putExtra("mpListEntityId", entityIDTapped);
        intent.putExtra("mpShowSearchHikeV1", mpShowSearchHikeV1);
        intent.putExtra("mpShowListIcon", showListIcon);
        intent.putExtra("mpDownloadedFromRealm", true);
        startActivity(intent);
    }

    /**
     * Like openMyHikesFromSDKPresentation plus the three deep-link flags; the search parameters
     * and the hike id are added only when their flag is set, so otherwise the receiver finds those
     * extras missing.
     */
    public void openSearchFromSDKPresentation(String entityIDTapped, boolean withClustering, boolean firstMap, boolean mpShowSearchHikeV1, boolean showListIcon) {


        Intent intent = new Intent(this, MpListMapActivity.class);
        intent.putExtra("mpListWithClustering", withClustering);
        intent.putExtra("mpListShowFirstMap", firstMap);
        intent.putExtra("mpListEntityId", entityIDTapped);
        intent.putExtra("mpShowSearchHikeV1", mpShowSearchHikeV1);
        intent.putExtra("mpShowListIcon", showListIcon);
        intent.putExtra("mpDownloadedFromRealm", true);

        // send data for search
        intent.putExtra("tocarosel", tocarosel);
        intent.putExtra("tosearch", tosearch);
        intent.putExtra("todetails", todetail);

        if (todetail) {
            intent.putExtra("hikeid", hikeid);

        }
        if (tosearch) {
            intent.putExtra("searchkword", searchkword);
            intent.putExtra("activityType", activityType);
            intent.putExtra("Language", Language);
            intent.putExtra("difficulty", difficulty);
            intent.putExtra("minDuration", minDuration);
            intent.putExtra("maxDuration", maxDuration);
            intent.putExtra("criterias", criterias);
        }


        startActivity(intent);
    }

    @Override
    public void onFragmentMyHikesMesChronoPressedInteraction() {
        // Both tab handlers pop their target with the inclusive flag before adding it, so
        // switching between chrono and my hikes does not pile up copies of either.
        getSupportFragmentManager().popBackStack(ChronoParcoursFragment.class.getName(), 1);
        openFragment(ChronoParcoursFragment.newInstance("", ""), true);
    }

    @Override
    public void onFragmentChronoParcoursMesParcoursPressedInteraction() {
        getSupportFragmentManager().popBackStack(MyHikesFragment.class.getName(), 1);
        openFragment(MyHikesFragment.newInstance(), true);
    }

    /**
     * Logs out through AuthentificationManager and returns home; the drawer logout branch clears
     * AuthentificatioManagerN separately before calling this.
     */
    @Override
    public void disconnectFromApplication() {
        AuthentificationManager.getInstance().performLogout(this);
        displayHomeFragment();
    }

    @Override
    public void displaySettingsFragment() {
        clearBackStack();
        openFragment(SettingsFragment.newInstance(), true);
        unlockDrawer();
    }

    /**
     * Closes the drawer and starts LoginActivity in a new task with SOURCE set to homeScreen,
     * through the throttled startActivity.
     */
    @Override
    public void displayLoginFragment() {
        closeDrawer();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("SOURCE" , "homeScreen");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Recomputes the header and logout item from AuthentificatioManagerN and the current Facebook
     * token: only when both say logged out does it show the login title, connection text and
     * default logo and reset the editor SDK's Facebook flag. A Facebook token alone is enough for
     * the connected layout.
     */
    @Override
    public void changeConnectionLayout() {
        authentificationCredentials = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this);
        isUserConnected = AuthentificatioManagerN.getLoggedStatus(getApplicationContext());
        accessToken = AccessToken.getCurrentAccessToken();
        if (!isUserConnected && accessToken == null) {
            logoutItem.setTitle(getResources().getString(R.string.connexion_txt));
            usernameHeader.setText(getResources().getString(R.string.etat_connexion_txt));
            logoCircleHeader.setVisibility(View.GONE);
            logoHeader.setVisibility(View.VISIBLE);
            logoHeader.setImageResource(R.drawable.logo_profil2);
            com.dallevex.sdkmodeeditor.ApplicationStaticValues.IS_CONNECTED_WITH_FACEBOOK = 0;

        } else {
            logoutItem.setTitle(getResources().getString(R.string.deconnect_menu_string));

            authentificationCredentials = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this);

            if (ApplicationStaticValues.ENTITY_ID.equalsIgnoreCase("5b4dd9c60e5a97.95259256") || ApplicationStaticValues.ENTITY_ID.equalsIgnoreCase("582f027536ef89.12488")) {
                menuNav.findItem(R.id.create_parcours_menu).setVisible(true);
                menuNav.findItem(R.id.my_hikes_menu).setVisible(true);
            }
            // With credentials and a non-null image URL the picture and name are refreshed;
            // otherwise the connected layout keeps whatever header was shown.
            if (authentificationCredentials != null && authentificationCredentials.getUrlImage() != null) {
                if (!authentificationCredentials.getUrlImage().equals("")) {
                    logoCircleHeader.setVisibility(View.VISIBLE);
                    logoHeader.setVisibility(View.GONE);
                    Glide.with(this).load(authentificationCredentials.getUrlImage()).diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.drawable.mascotte_mhikes_slidemenu).
                            error(R.drawable.mascotte_mhikes_slidemenu).dontAnimate().into(logoCircleHeader);

                } else {
                    logoCircleHeader.setVisibility(View.GONE);
                    logoHeader.setVisibility(View.VISIBLE);
                    logoHeader.setImageResource(R.drawable.mascotte_mhikes_slidemenu);

                }
                usernameHeader.setText(authentificationCredentials.getFullName());
            }
        }
    }

    /**
     * Returns the name of the top back-stack entry, or "" when the stack is empty; callers compare
     * it with fragment class names to avoid reopening the screen already on top.
     */
    public String getNameFragmentOnBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String lastFragmentName = "";
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            lastFragmentName = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
        }
        return lastFragmentName;
    }

    /**
     * Opens the drawer from the start edge, reports the main menu screen view when a context is
     * available and hides the keyboard.
     */
    private void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
        if (getApplicationContext() != null) {
            String screenName = getApplicationContext().getResources().getString(R.string.analytics_screen_menu_principal);

            MhikesApplication.getInstance()
                    .trackScreenView(screenName);
        }
        hideKeyboard(null);
    }

    /**
     * Closes all drawers when the layout is bound and hides the soft keyboard in either case.
     */
    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
        hideKeyboard(null);
    }

    @Override
    public void changeTitleToolBar(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * Records whether the closest-hike alert is visible, which showExitDialog checks, and closes
     * the drawer while it is shown.
     */
    @Override
    public void alertClosestHikeShown(boolean isAlertClosestHikeShowm) {
        isAlertClosestHikeShown = isAlertClosestHikeShowm;
        if (isAlertClosestHikeShowm) {
            if (drawerLayout != null) {
                closeDrawer();
            }
        }
    }

    /**
     * Clears the not-touchable window flag set by showProgress and hides the spinner; each
     * showProgress needs a matching hideProgress or the window keeps ignoring touches.
     */
    @Override
    public void hideProgress() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (homeProgress != null) {
            homeProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (homeProgress != null) {
            homeProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches open the list map in search mode and unlock the drawer; the closest-hike path
     * pops only SearchFragment and the entries above it, while the other clears the whole back
     * stack.
     */
    @Override
    public void displaySearchFragment(boolean isCloseClosestHike, boolean isFromDrawer, boolean isShowSearchFromSdk, boolean displayListMapIcon) {
        Log.e(TAG, "displaySearchFragment isFromListMap = " + isCloseClosestHike + " isFromDrawer = " + isFromDrawer + " isMapDisplayed = " + isShowSearchFromSdk);
        if (isCloseClosestHike) {
            getSupportFragmentManager().popBackStack(SearchFragment.class.getName(), 1);
            openSdkListMap(getString(R.string.ENTITY_ID_TARGET), true, true, true, displayListMapIcon);
            unlockDrawer();

        } else {
            clearBackStack();
            openSdkListMap(getString(R.string.ENTITY_ID_TARGET), true, true, true, displayListMapIcon);
            unlockDrawer();
        }
    }

    /**
     * Resets the toolbar to home icons and hides the map/list switch, then pops the whole back
     * stack immediately so the pop is complete before HomeFragment is opened; for one specific
     * entity no HomeFragment is added and the toolbar visibility is left as it is.
     */
    @Override
    public void displayHomeFragment() {

        setHomeIcons(true);
        setMapListIcons(false);
        getSupportFragmentManager().
                popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (!ApplicationStaticValues.ENTITY_ID.equalsIgnoreCase("5cd15363121777.06006199")) {
            openFragment(HomeFragment.newInstance(), false);
            toolbarLayout.setVisibility(View.VISIBLE);

        }
        unlockDrawer();
    }


    /**
     * Starts navigation for a hike stored locally; a null reference or a hike CompressHelper does
     * not find does nothing. The model gets package, path, mail and terms from preferences, an
     * MpHike built from the Parcours, settings and the off-trace distance, then goes to
     * MpSdkSingleton, whose integer id is all the intent carries.
     */
    @Override
    public void displayMapFragment(Parcours selectedParcours, MpNavigationModel navigationModel, List<MpPartners> list, boolean isLoggedIn) {
        if (selectedParcours.getReference() != null) {
            if (CompressHelper.checkIfHikeExist(selectedParcours.getReference())) {
                navigationModel.setTravelApplication(false);// travelApplication
                navigationModel.setVariantContentList(new ArrayList<>());
                navigationModel.setPackageName(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_DIR);
                navigationModel.setDownloadPath(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH);
                Pair<String, String> hikeEmail = getHikeEmail(selectedParcours.getReference());
                navigationModel.setSuggestionMail(hikeEmail.first);
                navigationModel.setCguUrl(hikeEmail.second);
                navigationModel.setNavigationHike(getNavigationHike(selectedParcours, list));
                navigationModel.setSecurityInformation("");
                navigationModel.setMpSettings(getMySettingsModel());
                navigationModel.setDistanceHorsTraceOne(SettingsManager.getDistanceHorsTraceSettings(this));
                navigationModel.setWithSygic(false);
                navigationModel.setAppName(this.getResources().getString(R.string.app_name));
                navigationModel.setRealTimeTracking(true);
                navigationModel.setDistanceHorsTraceOne(SettingsManager.getDistanceHorsTraceSettings(this));
                // Registers this activity for navigation SDK callbacks and saves send-GPS-position
                // mode 2 before the navigation screen starts.
                MpSdkNavigationInteraction.getINSTANCE().setSdkNavigationInteractionListener(this);
                MpSettingsManager.getInstance().saveSendGpsPosition(this, 2);
                Intent intent = new Intent(this, MpMainActivity.class);
                int uniqueId = MpSdkSingleton.get().setNavigationModel(navigationModel);
                // Guests get 2D directly; logged-in users choose 2D or 3D in a dialog that can't
                // be cancelled, and each choice sets the 3D flag on the model before starting with
                // request code 2000.
                if (!isLoggedIn) {

                    navigationModel.setWith3DNavigation(false);
                    intent.putExtra("mpModel", uniqueId);
                    startActivityForResult(intent, 2000);


                } else {
                    // Choose between 2D or 3D Map
                    new MaterialDialog.Builder(this)
                            .title(getApplicationContext().getString(R.string.select_map_mode))
                            .content(getApplicationContext().getString(R.string.select_your_map))
                            .cancelable(false)
                            .positiveText(getApplicationContext().getString(R.string.three_d_map))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    navigationModel.setWith3DNavigation(true);
                                    intent.putExtra("mpModel", uniqueId);
                                    startActivityForResult(intent, 2000);
                                    intent.putExtra("mpModel", uniqueId);
                                }
                            })
                            .negativeText(getApplicationContext().getString(R.string.two_d_map))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    navigationModel.setWith3DNavigation(false);
                                    intent.putExtra("mpModel", uniqueId);
                                    startActivityForResult(intent, 2000);
                                }
                            })
                            .show();
                }


            }
        }
    }


    /**
     * Copies six fields from the app's Settings into an MpSettings for the navigation SDK;
     * configSettingsFomSdk copies the same six back.
     */
    private MpSettings getMySettingsModel() {
        MpSettings myMpSettings = new MpSettings();
        Settings settings = SettingsManager.getAllSettings(this);
        myMpSettings.setDuration(settings.getDuration());
        myMpSettings.setAudioEnabled(settings.isAudioEnabled());
        myMpSettings.setAutoCloseEnabled(settings.isAutoCloseEnabled());
        myMpSettings.setSleepEnabled(settings.isSleepEnabled());
        myMpSettings.setDistanceHorsTraceSettings(settings.getDistanceHorsTraceSettings());
        myMpSettings.setWhichConnectionMode(settings.getWhichConnectionMode());
        return myMpSettings;

    }


    /**
     * Reads the suggestion mail and terms URL from the hikeEmailSharedPreferences file, each
     * defaulting to an empty string, and returns them as the pair (mail, terms).
     */
    private Pair<String, String> getHikeEmail(String reference) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("hikeEmailSharedPreferences", Context.MODE_PRIVATE);
        String email = preferences.getString("mail", "");
        String cgu = preferences.getString("cgu", "");
        String appName = preferences.getString("appName", "");
        return new Pair<>(email, cgu);
    }

    /**
     * The MpHike constructor is positional: reference, name, visibility, length, duration and
     * picture come from the Parcours, empty strings fill slots without data, and partner list,
     * entity name, longitude, latitude and sub-type follow in that order.
     */
    private MpHike getNavigationHike(Parcours selectedParcours, List<MpPartners> list) {
        return new MpHike(selectedParcours.getReference(),
                selectedParcours.getName(),
                selectedParcours.getVisibility(),
                selectedParcours.getLengthInMeters(),
                selectedParcours.getDurationInMinutes(),
                "",
                selectedParcours.getPictureUrl(),
                "",
                "",
                list,
                selectedParcours.getmEntityName(),
                "",
                selectedParcours.getLongitude(),
                selectedParcours.getLatitude(), selectedParcours.getSuBType());
    }


    @Override
    public void openWebSite(String partnerWebsite) {

        if (!partnerWebsite.contains("http")) {
            partnerWebsite = "http://" + partnerWebsite;
        }
        startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(partnerWebsite)));
    }

    /**
     * Opens a chooser of apps for a mailto: URI addressed to the partner; ACTION_SENDTO limits it
     * to apps that handle that scheme.
     */
    @Override
    public void sendPartnerEmail(String partnerEmail) {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", partnerEmail, null));
        startActivity(Intent.createChooser(emailIntent, "Email"));
    }

    /**
     * With Maps installed, shows the direction dialog with the destination under the bundle keys
     * lat and long; otherwise a dialog offers to open the Maps page in the store.
     */
    @Override
    public void showGpsNavigationDialog(Double latitude, Double longitude) {
        if (isGoogleMapsInstalled()) {
            FragmentManager manager = getSupportFragmentManager();
            MpGoogleDirectionDialogFragment googleDirectionDialogFragment = new MpGoogleDirectionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putDouble("lat", latitude);//latitude
            bundle.putDouble("long", longitude);//longitude
            googleDirectionDialogFragment.setArguments(bundle);
            googleDirectionDialogFragment.show(manager, "");
        } else {
            new MaterialDialog.Builder(this)
                    .title(this.getApplicationContext().getString(R.string.app_name))
                    .content(this.getApplicationContext().getString(R.string.install_google_map))
                    .negativeText(R.string.no)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .positiveText(R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * For one entity, 30 seconds after the call it checks Wi-Fi: when Wi-Fi is connected or
     * connecting but the MpMotwinFacade client channel is not connected, it shows the connection
     * alert. The one-element array lets the delayed anonymous runnable write a result.
     */
    public boolean checkActiveNetwork(final Context context) {

        boolean details[] = {false};


        if (context != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                        if (networkInfo.isConnectedOrConnecting() && !MpMotwinFacade.getClientChannel().isConnected()) {
                            details[0] = false;
                            alertDialog(context);

                        } else {
                            details[0] = networkInfo.isConnectedOrConnecting();
                        }

                    }

                }
            }, 30 * 1000);
        }
        return details[0];
    }

    /**
     * The alert appears 30 seconds after scheduling, so it is shown only while the activity is
     * neither finishing nor destroyed.
     */
    private void alertDialog(Context context) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(R.string.test_Connexion);

        builder1.setNegativeButton(
                context.getResources().getString(R.string.cancel_alert_closest_hike),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder1.create();
        if (!isFinishing() && !isDestroyed())
            alertDialog.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; the number is also kept in phoneNumber.
     */
    @Override
    public void callPhone(String telPartnerNumber) {
        phoneNumber = telPartnerNumber;
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Every resume rebuilds the drawer, then picks the screen: a search deep link opens the list
     * map with the search extras and is then reset; a detail deep link does the same when the hike
     * is in local data, or shows an alert and home; otherwise a top SettingsFragment entry is
     * reopened and anything else goes home.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDrawableLayout();
        if (tosearch) {
            openSearchFromSDKPresentation(getString(R.string.ENTITY_ID_TARGET), true, false, false, false);
            tosearch = false;
        } else if (todetail) {
            if (DataUtils.findHikeByRefrence(hikeid) != null) {
                openSearchFromSDKPresentation(getString(R.string.ENTITY_ID_TARGET), true, false, false, false);
            } else {
                showAlert(R.string.alert_titel_detail_hike, R.string.not_hike_found_from_extern);
                displayHomeFragment();
            }

        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).
                        getName().contains("SettingsFragment")) {
                    displaySettingsFragment();
                } else {
                    displayHomeFragment();
                }
            } else {
                displayHomeFragment();
            }
        }
        // The fused client is created here, so getCurrentLocation works only from the first
        // onResume on; the last location is fetched only while the GPS provider is on.
        locationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        if (CheckGpsStatus()) {
            getCurrentLocation();
        }
        // Resets the launch throttle so the first startActivity after resuming is accepted, clears
        // the launcher badge count, refreshes the header and listens for updates until onPause.
        mLastClickTime = 0;
        closeDrawer();
        ShortcutBadger.applyCount(getApplicationContext(), 0);
        changeConnectionLayout();
        Log.i(TAG, "onResume");
        // set listener to know when there is a new Update available
        UpdateRequiredManager.getInstance().setListener(this);
    }

    /**
     * Compares the device country code with MhikesApplication.myStateLang and relaunches the app's
     * launch intent when they differ; for example FR stored and DE now triggers the relaunch. Any
     * exception, such as a null stored value, is logged and ignored.
     */
    private void verifyLanguageStatus() {
        String language = Locale.getDefault().getCountry();
        try {
            if (!MhikesApplication.myStateLang.equals(language)) {
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
            }
        } catch (Exception e) {
            Log.i(TAG, "onResume Exception " + e.getMessage());
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        // On API 21 and above the translucent-status flag is cleared and system bar background
        // drawing enabled, which the window needs before setStatusBarColor takes effect; older
        // versions keep their bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }


    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
        // Stops update notifications while paused; onResume registers this activity again.
        UpdateRequiredManager.getInstance().setListener(null);
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // The disconnect is wrapped so an exception from the facade can't abort onStop; the last
        // built dialog is then dismissed so it does not outlive the visible activity.
        try {

            MpMotwinFacade.disconnect();
        } catch (Exception e) {
            Log.e("Exception", "unregisterReceiver" + e.getMessage());
        }
        if (dialogAlert != null) {
            dialogAlert.dismiss();
        }

    }

    /**
     * Clears focus from the given view when there is one, then hides the keyboard with the focused
     * window's token; with nothing focused it stops there.
     */
    @Override
    public void hideKeyboard(View view) {
        if (view != null) {
            view.clearFocus();
        }
        Context context = getApplicationContext();
        InputMethodManager inputManager = (InputMethodManager) HomeActivity.this
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows exactly one of the drawer and back icons.
     */
    @Override
    public void displayBackOrDrawerIconToolBar(boolean displayDrawerIcon) {
        if (displayDrawerIcon) {
            iconBackToolBar.setVisibility(View.GONE);
            drawerToolbar.setVisibility(View.VISIBLE);
        } else {
            drawerToolbar.setVisibility(View.GONE);
            iconBackToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the title changes: the map title for the SDK map and the list title otherwise.
     */
    @Override
    public void setListMapIconToolBar(boolean isMapSdk) {
        if (isMapSdk) {
            changeTitleToolBar(getResources().getString(R.string.txt_title_screen_map_hikes));
        } else {
            changeTitleToolBar(getResources().getString(R.string.txt_title_screen_list_hikes));
        }
    }

    @Override
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * The cast needs the caller to pass an ArrayList; any other List type throws
     * ClassCastException.
     */
    @Override
    public void displaySlideFragment(List<Parcours> parcours, String title) {
        clearBackStack();
        openFragment(SliderFragment.newInstance((ArrayList<Parcours>) parcours, title), true);
        unlockDrawer();
    }

    @Override
    public void onSendChrono(long time, String elapsedTime) {

    }

    /**
     * Clears the static closest-hike download flag, then opens DetailsHikesFragment for the
     * reference and name.
     */
    @Override
    public void openTrackDetail(String reference, String name, boolean isPopupTrackDetail) {
        ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = false;
        // the callers (hike lists, teaser, my hikes) pass the hike's visibility as its second value
        openFragment(DetailsHikesFragment.newInstance(reference, name), true);
    }

    @Override
    public void setMapListIcons(boolean isLinearMapListVisible) {
        if (isLinearMapListVisible) {
            linear_List_map.setVisibility(View.VISIBLE);
        } else {
            linear_List_map.setVisibility(View.GONE);
        }


    }

    /**
     * Always switches to the search title and hides the search icon; the visibility argument
     * applies only to the reset button.
     */
    @Override
    public void setToolbarSearchVisibility(int visibility) {
        changeTitleToolBar(getResources().getString(R.string.search_title));
        iconSearchToolBar.setVisibility(View.GONE);
        restTextView.setVisibility(visibility);
    }
    @Override
    public void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    /**
     * true restores the home look: drawer icon, empty title with the second title shown, round
     * search and menu icons, reset hidden. false hides the search icon and second title and swaps
     * in the plain menu icon, leaving the drawer or back choice as it was.
     */
    @Override
    public void setHomeIcons(boolean displayHomeIcons) {
        if (displayHomeIcons) {
            displayBackOrDrawerIconToolBar(displayHomeIcons);
            changeTitleToolBar("");
            titleTwoActionBar.setVisibility(View.VISIBLE);
            iconSearchToolBar.setVisibility(View.VISIBLE);
            iconSearchToolBar.setImageDrawable(getResources().getDrawable(R.drawable.btn_recherche_rond1));
            drawerToolbar.setImageDrawable(getResources().getDrawable(R.drawable.btn_menu_rond1));
            restTextView.setVisibility(View.GONE);


        } else {
            iconSearchToolBar.setVisibility(View.GONE);
            titleTwoActionBar.setVisibility(View.GONE);
            drawerToolbar.setImageDrawable(getResources().getDrawable(R.drawable.icon_menu));



        }
    }


    @Override
    public void displayProfileFragment() {
        clearBackStack();
        openFragment(ProfileFragmentBase.newInstance(), true);
        unlockDrawer();
    }

    /**
     * Called by UpdateRequiredManager while this activity is its listener; a mandatory update
     * returns this activity, an optional one returns null.
     */
    @Override
    public Activity updateRequired(ClientUpdateIntent clientUpdateIntent) {
        Logger.i("updateRequired", "updateRequired from HomeActivity");
        return clientUpdateIntent.isMandatory() ? this : null;
    }


    /**
     * Also refreshes the accessToken field with the current Facebook token; any non-null token
     * counts as logged in.
     */
    public boolean isLoggedInFacebook() {
        accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null;
    }

    /**
     * After every activity result the navigation SDK's saved settings are copied back into the app
     * settings. A result code of 2000 with data and an mpEndOfHike extra is also sent to the
     * evaluation API.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if (resultCode == 2000 && data != null) {
            if (data.getParcelableExtra("mpEndOfHike") != null) {
                // got object from module navigation
                MpEndOfHike mpEndOfHike = data.getParcelableExtra("mpEndOfHike");
                sendApiEndOfHike(mpEndOfHike);
            }
        }
        MpSettings myMpSettings;
        if ((myMpSettings = MpSettingsManager.getAllSettings(getApplicationContext())) != null) {
            configSettingsFomSdk(myMpSettings);
        }

    }

    /**
     * Code 1 is the storage request from requestStoragePermission: exactly two results, both
     * granted, lead to the one-time zip cleanup and the editor list, and anything else shows a
     * toast naming the storage permission. Code LOCATION_REQUEST (1340) fetches the last location
     * whatever the user chose, since getCurrentLocation checks permissions itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                deleteAllZipFiles();
                dipslayEditorActivity(null);
            } else {
                Toast.makeText(this, String.format(getString(R.string.alert_permission), getString(R.string.stockage_permission)), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == LOCATION_REQUEST) {
            getCurrentLocation();
        }
    }

    /**
     * Deletes the whole SDK download directory once: it runs only while HomeFragment's terms-alert
     * state is false and then saves it as true, so later calls leave the directory alone.
     */
    private void deleteAllZipFiles() {
        boolean state = HomeFragment.getAlertCguState(this);
        AuthentificationCredentials authentificationCredentials = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this);
        if (!state) {
            CompressHelper.deleteDirectory(new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH));
            HomeFragment.saveAlertCguState(true, this);
        }

    }

    /**
     * True only when both WRITE and READ external storage are granted.
     */
    public boolean isStoragePermissionChecked() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int res1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return res == PackageManager.PERMISSION_GRANTED && res1 == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

    }

    /**
     * Inverse of getMySettingsModel: copies the six settings from the SDK model into a new
     * Settings and saves them through SettingsManager.
     */
    private void configSettingsFomSdk(MpSettings myMpSettings) {
        Settings settings = new Settings();
        settings.setDuration(myMpSettings.getDuration());
        settings.setAudioEnabled(myMpSettings.isAudioEnabled());
        settings.setAutoCloseEnabled(myMpSettings.isAutoCloseEnabled());
        settings.setSleepEnabled(myMpSettings.isSleepEnabled());
        settings.setDistanceHorsTraceSettings(myMpSettings.getDistanceHorsTraceSettings());
        settings.setWhichConnectionMode(myMpSettings.getWhichConnectionMode());
        SettingsManager.getInstance().saveAllSettings(settings, this);

    }

    /**
     * Sends the end-of-hike evaluation (hike, distance, duration, note, scores, comments, device
     * language) to the v2 add_evaluation.php endpoint when memorized credentials with an id exist.
     * The id must be a decimal integer string, for example "42" becomes 42; an empty id leaves
     * connectedIdUser as it was. The callback only logs success or failure.
     */
    private void sendApiEndOfHike(MpEndOfHike mpEndOfHike) {
        String language = Locale.getDefault().getLanguage();
        if (AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this) != null
                && AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this).getId() != null) {
            String id = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this).getId();
            if (id != null && !id.equalsIgnoreCase("")) {
                connectedIdUser = Integer.parseInt(id);
            }
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v2, "add_evaluation.php")
                    .endOfHikeApi(connectedIdUser, mpEndOfHike.getHike(), mpEndOfHike.getDistanceInMeters(),
                            mpEndOfHike.getDurationInMinutes(), mpEndOfHike.getNote(), mpEndOfHike.getScore(), mpEndOfHike.getScoreMax(),
                            mpEndOfHike.getComments(), language, new retrofit.Callback<EndOfHikeResponse>() {
                                @Override
                                public void success(EndOfHikeResponse endOfHikeResponse, Response response) {
                                    Log.i("sendApiEndOfHike", "success");
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.i("sendApiEndOfHike", "failure");
                                }
                            });
        }
    }


    //**************************************************Sdk Presentation CallBack**************************************************
    @Override
    public void onSendRealTimeTracking(final double latitude, final double longitude, final String userid,
                                       final int tracingStatus) {
        // Forwards each real-time position from the SDK to sendApiPositionUser along with its
        // tracking status.
        Log.i("sendRealTime", "infos: " + latitude + " " + longitude + " " + userid + " " + tracingStatus);
        sendApiPositionUser(latitude, longitude, tracingStatus, userid);
    }

    @Override
    public void onSendTrackEventAnalytics(String category, String action, String label) {
        MhikesApplication.getInstance().trackEvent(category, action, label);
    }


    @Override
    public void onSendTrackScreenViewAnalytics(String screenName) {
        Bundle intent = new Bundle();
        intent.putString("Screen_name", screenName);
        // Sets the current screen for Firebase Analytics and reports the same name to the app's
        // own tracker.
        mFirebaseAnalytics.setCurrentScreen(this, screenName, null /* class override */);
        MhikesApplication.getInstance().trackScreenView(screenName);
    }

    /**
     * Posts the position only when memorized credentials have an id and AuthentificationManager
     * reports the user connected; the entity comes from ApplicationStaticValues.ENTITY_ID and the
     * user id from the parsed credentials.
     */
    private void sendApiPositionUser(double latitude, double longitude, int trackingStatus, String userid) {
        boolean isUserLooged = false;
        if (AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this) != null) {
            if (AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this).getId() != null) {
                String id = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this).getId();
                isUserLooged = AuthentificationManager.getInstance().isUserConnected(this);
                if (id != null && !id.equalsIgnoreCase("")) {
                    connectedIdUser = Integer.parseInt(id);
                }
            }
        }

        if (isUserLooged) {

            // status 1 is not sent
            if (trackingStatus != 1) {

                SendPositionUserManager sendPositionUserManager = new SendPositionUserManager();
                UserGpsPositionTracking userGpsPositionTracking = new UserGpsPositionTracking();
                userGpsPositionTracking.setEntityId(ApplicationStaticValues.ENTITY_ID);
                userGpsPositionTracking.setHikeId(userid);
                userGpsPositionTracking.setUserId(connectedIdUser);
                userGpsPositionTracking.setLongitude(longitude);
                userGpsPositionTracking.setLatitude(latitude);
                userGpsPositionTracking.setTrackingStatus(trackingStatus);
                sendPositionUserManager.sendRequest(userGpsPositionTracking);
                Log.e("sendApiPositionUser", userGpsPositionTracking.toString());
            }
        }
    }

    /**
     * Plain list map launch without the downloaded-data or deep-link extras; the five arguments
     * map one to one onto the mp extras.
     */
    @Override
    public void openSdkListMap(String entityIDTapped, boolean withClustering, boolean firstMap, boolean mpShowSearchHikeV1, boolean showListIcon) {


        Intent intent = new Intent(this, MpListMapActivity.class);
        intent.putExtra("mpListWithClustering", withClustering);
        intent.putExtra("mpListShowFirstMap", firstMap);
        intent.putExtra("mpListEntityId", entityIDTapped);
        intent.putExtra("mpShowSearchHikeV1", mpShowSearchHikeV1);
        intent.putExtra("mpShowListIcon", showListIcon);

        startActivity(intent);
    }

    /**
     * Same as openSdkListMap plus a group filter: the hike references as a string list and the
     * MPHike list as a serializable extra, so its elements must be serializable for the intent to
     * carry them.
     */
    @Override
    public void openSdkListMapByGroup(String entityIDTapped, boolean withClustering, boolean firstMap, boolean mpShowSearchHikeV1, boolean showListIcon, ArrayList<String> hikesReference, ArrayList<MPHike> hikes) {

        Intent intent = new Intent(this, MpListMapActivity.class);
        intent.putExtra("mpListWithClustering", withClustering);
        intent.putExtra("mpListShowFirstMap", firstMap);
        intent.putExtra("mpListEntityId", entityIDTapped);
        intent.putExtra("mpShowSearchHikeV1", mpShowSearchHikeV1);
        intent.putExtra("mpShowListIcon", showListIcon);
        intent.putStringArrayListExtra("mpFilterByGroupHikeRef", hikesReference);
        intent.putExtra("mpFilterByGroupHike", hikes);

        startActivity(intent);

    }

    /**
     * Opens the list map straight into one hike's details through the closest-hike flag, passing
     * name, last update time, entity, the profile or popup flag and whether to start downloading.
     */
    @Override
    public void openSdkListMapHikeDetails(String hikeReference, String hikeName, long createdAt, String thisEntity, boolean isPopupTrackDetail, boolean isDownloadHike) {
        Intent intent = new Intent(this, MpListMapActivity.class);
        intent.putExtra("mpListIsFromClosestHike", true);
        intent.putExtra("MpHikeReference", hikeReference);
        intent.putExtra("MpHikeName", hikeName);
        intent.putExtra("MpHikeLastUpdate", createdAt);
        intent.putExtra("mpListEntityId", thisEntity);
        intent.putExtra("mpListISFromProfil", isPopupTrackDetail);
        intent.putExtra("mpSTartDownload", isDownloadHike);
        startActivity(intent);

    }

    /**
     * Maps each stored POI to an MpPoiList with coordinates, ids, title and type, its detail items
     * built by getMpDetailsPois; an empty input gives an empty list.
     */
    private ArrayList<MpPoiList> setPoiList(List<PoiRealm> poiRealm) {
        ArrayList<MpPoiList> mpPoiLists = new ArrayList<>();
        for (PoiRealm poi : poiRealm) {

            MpPoiList poiList = new MpPoiList();
            poiList.setLatitude(poi.getLatitude());
            poiList.setLongitude(poi.getLongitude());
            poiList.setIdPoi(poi.getIdPoi());
            poiList.setTitle(poi.getTitle());
            poiList.setIdHike(poi.getIdHike());
            poiList.setTypePoi(poi.getTypePoi());
            poiList.setPoiItemDetailOrders(getMpDetailsPois(poi.getElementRealms(), poi.getQuizzRealmList()));
            mpPoiLists.add(poiList);
        }


        return mpPoiLists;
    }

    private List<MpAnswerList> getListOfAnswers(List<AnswerRealm> answerRealmList) {
        List<MpAnswerList> answerLists = new ArrayList<>();
        for (AnswerRealm answer : answerRealmList) {
            answerLists.add(new MpAnswerList(answer.getIdAnswer(), answer.getType(), answer.getContentAnswer(), answer.getIdQuizz()));

        }
        return answerLists;

    }

    /**
     * Merges content elements and quizzes into one list of MpDetailsPoi sorted by order: elements
     * carry their content, quizzes an MpQuizz with its question and answers. For example elements
     * with order 3 and 1 and a quiz with order 2 come out as 1, 2 (the quiz), 3. Each quiz must
     * have a question, since it is read for the log line.
     */
    private List<MpDetailsPoi> getMpDetailsPois(List<ElementRealm> realmList, List<QuizzRealm> quizzRealmList) {
        ArrayList<MpDetailsPoi> mpDetailsPois = new ArrayList<>();
        for (ElementRealm elementRealm : realmList) {
            MpDetailsPoi mpDetailsPoi = new MpDetailsPoi();
            mpDetailsPoi.setType(elementRealm.getType());
            mpDetailsPoi.setData(elementRealm.getContentElement());
            mpDetailsPoi.setOrder(elementRealm.getOrderContent());
            mpDetailsPois.add(mpDetailsPoi);
        }
        for (QuizzRealm quizzRealm : quizzRealmList) {
            MpQuizz mpQuizz = new MpQuizz();
            mpQuizz.setIdQuizz(quizzRealm.getIdQuizz());
            mpQuizz.setIdPoi(quizzRealm.getIdPoi());
            mpQuizz.setOrderContent(quizzRealm.getOrderContent());
            mpQuizz.setType(quizzRealm.getType());
            QuestionRealm questionRealms = quizzRealm.getQuestionRealm();
            Log.i(TAG, "getMpDetailsPois QuestionRealm: " + questionRealms.getContentQuestion());
            for (AnswerRealm answerRealm : questionRealms.getAnswerRealmList()) {
                Log.i(TAG, "getMpDetailsPois AnswerRealm: " + answerRealm.getContentAnswer());

            }

            MpQuestion mpQuestion = new MpQuestion();
            mpQuestion.setIdQuizz(quizzRealm.getIdQuizz());
            mpQuestion.setIdPoi(questionRealms.getIdPoi());
            mpQuestion.setContentQuestion(questionRealms.getContentQuestion());
            mpQuestion.setAnswerList(getListOfAnswers(questionRealms.getAnswerRealmList()));

            MpDetailsPoi mpDetailsPoi = new MpDetailsPoi();
            mpQuizz.setQuestion(mpQuestion);
            mpDetailsPoi.setType(mpQuizz.getType());
            mpDetailsPoi.setData(mpQuizz);
            mpDetailsPoi.setOrder(mpQuizz.getOrderContent());
            mpDetailsPois.add(mpDetailsPoi);
        }
        Collections.sort(mpDetailsPois, new Comparator<MpDetailsPoi>() {
            @Override
            public int compare(MpDetailsPoi detailsPoi, MpDetailsPoi detailsPoi1) {
                // Subtraction yields the negative, zero or positive result Comparator needs;
                // Collections.sort is stable, so entries with equal order keep elements ahead of
                // quizzes.
                return detailsPoi.getOrder() - detailsPoi1.getOrder();
            }
        });


        return mpDetailsPois;
    }

    /**
     * Copies each GPX point field by field; the hike id is turned into text with String.valueOf,
     * so 7 becomes "7".
     */
    private ArrayList<MpGpxPoint> setGpxPoint(ArrayList<GpxPoint> gpxPoint) {
        ArrayList<MpGpxPoint> mpGpxPoints = new ArrayList<>();
        for (int i = 0; i < gpxPoint.size(); i++) {
            MpGpxPoint mpGpxPoint = new MpGpxPoint();
            mpGpxPoint.setEle(gpxPoint.get(i).getEle());
            mpGpxPoint.setIdHike(String.valueOf(gpxPoint.get(i).getIdHike()));
            mpGpxPoint.setDangerActive(gpxPoint.get(i).getDangerActive());
            mpGpxPoint.setLatitude(gpxPoint.get(i).getLatitude());
            mpGpxPoint.setLongitude(gpxPoint.get(i).getLongitude());
            mpGpxPoint.setOrientation(gpxPoint.get(i).getOrientation());
            mpGpxPoint.setIdPoint(gpxPoint.get(i).getIdPoint());
            mpGpxPoint.setPoiActive(gpxPoint.get(i).getPoiActive());
            mpGpxPoints.add(mpGpxPoint);
        }
        return mpGpxPoints;
    }

    /**
     * Same copy as setGpxPoint for variant points, plus the variant reference.
     */
    private ArrayList<MpVariantContent> setPoiVariantContent(List<HikePoiVarianteContent> hikePoiVarianteContents) {
        ArrayList<MpVariantContent> mpVariantContents = new ArrayList<>();
        for (int i = 0; i < hikePoiVarianteContents.size(); i++) {
            MpVariantContent variantContent = new MpVariantContent();
            variantContent.setEle(hikePoiVarianteContents.get(i).getEle());
            variantContent.setIdHike(String.valueOf(hikePoiVarianteContents.get(i).getIdHike()));
            variantContent.setDangerActive(hikePoiVarianteContents.get(i).getDangerActive());
            variantContent.setLatitude(hikePoiVarianteContents.get(i).getLatitude());
            variantContent.setLongitude(hikePoiVarianteContents.get(i).getLongitude());
            variantContent.setOrientation(hikePoiVarianteContents.get(i).getOrientation());
            variantContent.setIdPoint(hikePoiVarianteContents.get(i).getIdPoint());
            variantContent.setPoiActive(hikePoiVarianteContents.get(i).getPoiActive());
            variantContent.setRefPoiVariante(hikePoiVarianteContents.get(i).getRefPoiVariante());
            mpVariantContents.add(variantContent);
        }
        return mpVariantContents;
    }


    /**
     * A null or empty partner list gives an empty list; otherwise each MPPartner becomes an
     * MpPartners tied to the hike reference and the configured target entity, with an empty string
     * as the last constructor value.
     */
    private List<MpPartners> getAllPartner(List<MPPartner> mpPartners, String ref) {
        MpPartners mpPartners1;

        List<MpPartners> mpPartnersList = new ArrayList<>();
        if (mpPartners == null || mpPartners.size() == 0) {


        } else {
            for (MPPartner mpPartner : mpPartners) {

                mpPartners1 = new MpPartners(mpPartner.getPartnerId(), mpPartner.getCellType(), mpPartner.getPictureCircled(), mpPartner.getPicturePinned(), ref, getString(R.string.ENTITY_ID_TARGET), mpPartner.getWebsite(),
                        mpPartner.getEmail(), mpPartner.getPhone(), mpPartner.getLongitude(), mpPartner.getLatitude(), mpPartner.getPostCode(), mpPartner.getCity(), mpPartner.getAddress(), mpPartner.getDescription(), mpPartner.getTypeId(), mpPartner.getType(), mpPartner.getName(), "");

                mpPartnersList.add(mpPartners1);

            }
        }
        return mpPartnersList;
    }

    /**
     * A null details object yields an empty MpHike; otherwise name, duration, length, visibility,
     * picture (the presentation URL), reference, end messages, partners and entity name are copied
     * and the travel id is set to the reference.
     */
    private MpHike setMpNavigationHike(MPHikeDetails navigationHike) {

        MpHike mpNavigationHike = new MpHike();
        if (navigationHike != null) {
            mpNavigationHike.setName(navigationHike.getName());
            mpNavigationHike.setDurationInMinutes(navigationHike.getDurationInMinutes());
            mpNavigationHike.setLengthInMetres(navigationHike.getLengthInMetres());
            mpNavigationHike.setVisibility(navigationHike.getVisibility());
            mpNavigationHike.setPictureUrl(navigationHike.getPresentationUrl());
            mpNavigationHike.setReference(navigationHike.getReference());
            mpNavigationHike.setEndSuccess(navigationHike.getEndSucces());
            mpNavigationHike.setEndFailure(navigationHike.getEndFailure());


            List<MpPartners> mpPartners = new ArrayList<>();
            mpPartners.addAll(getAllPartner(navigationHike.getPartnerList(), navigationHike.getReference()));
            mpNavigationHike.setPartnersList(mpPartners);
            mpNavigationHike.setTravelId(navigationHike.getReference());
            mpNavigationHike.setNameEntity(navigationHike.getNameEntity());
            Log.i(TAG, "setMpNavigationHike: " + navigationHike.getReference());
        }
        return mpNavigationHike;
    }

    /**
     * Builds the navigation model from traces, POIs, gaming data, variants, paths, mail and terms,
     * the base map URL, settings and user id; real-time tracking and 3D are off, and the SDK's
     * force-trace statics are set to false and 100 before launch. Sub-type 16 hikes are marked as
     * gaming and ask for a difficulty first; others start at once with request code 2000.
     */
    public void displaySdkNavigation(MPHikeDetails navigationHike, ArrayList<MpGpxPoint> mpGpxPoints, List<List<MpGpxPoint>> gamingTracePathPointsList,
                                     ArrayList<MpPoiList> mpPoiLists, ArrayList<MpPoiGaming> mpPoiGamings, ArrayList<MpVariantContent> variantContents, String mp_sdk_download_path, String packageName, Context activity) {

        MpNavigationModel navigationModel = new MpNavigationModel();
        navigationModel.setmTracePathPoints(mpGpxPoints);
        navigationModel.setmGamingTracePathPointsLists(gamingTracePathPointsList);
        navigationModel.setPoiList(mpPoiLists);
        navigationModel.setmPoiGamingList(mpPoiGamings);
        navigationModel.setVariantContentList(variantContents);// variant path
        navigationModel.setPackageName(packageName);//get packageName
        navigationModel.setDownloadPath(mp_sdk_download_path);/// get download Path
        Pair<String, String> hikeEmail = getHikeEmail(navigationHike.getReference());
        navigationModel.setSuggestionMail(hikeEmail.first);
        navigationModel.setAppName(getResources().getString(R.string.app_name));
        navigationModel.setCguUrl(hikeEmail.second);
        navigationModel.setNavigationHike(setMpNavigationHike(navigationHike));
        navigationModel.setSecurityInformation("");
        int mapStyle = new Random().nextInt(3);
        navigationModel.setUrlFondCarte(navigationHike.getUrlSchema());


        navigationModel.setTravelApplication(false);// travelApplication
        navigationModel.setMpSettings(getMySettingsModel());


        MpSdkNavigationInteraction.getINSTANCE().setSdkNavigationInteractionListener(this);

        navigationModel.setRealTimeTracking(false);


        // SET CONNECTED USER ID
        AuthentificationCredentials connectedUser = null;
        if (AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this) != null) {
            connectedUser = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this);
        }
        // The user id defaults to an empty string, then takes the memorized credentials' id when
        // present; for one specific entity a fixed id replaces it.
        navigationModel.setUserId("");
        if (connectedUser != null && connectedUser.getId() != null) {
            navigationModel.setUserId(connectedUser.getId());
        }

        if (ApplicationStaticValues.ENTITY_ID.equals("5adf142f31d974.45830682")) {
            navigationModel.setUserId("62553");
        }

        // move to another Intent
        Intent intent = new Intent(this, MpMainActivity.class);
        com.dallevex.sdknavigation.base.MpApplicationStaticValues.IS_FORCE_TRACE = false;
        com.dallevex.sdknavigation.base.MpApplicationStaticValues.DURATION_FORCE_TRACE_REPEAT = 100;
        navigationModel.setWith3DNavigation(false);


        if (navigationHike.getSubTypeId() == 16) {
            navigationModel.setGaming(true);
            // The difficulty dialog is built on the passed context; each of its three buttons sets
            // its difficulty word, stores the model in MpSdkSingleton and starts navigation, so
            // the stored model already carries the choice. Cancelling the dialog starts nothing.
            androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(activity);
            View view = getLayoutInflater().inflate(R.layout.popup_to_sdk, null);
            alert.setView(view);

            androidx.appcompat.app.AlertDialog ageDialog = alert.create();
            ageDialog.setContentView(R.layout.popup_to_sdk);
            TextView easy = view.findViewById(R.id.button_easy);
            TextView medium = view.findViewById(R.id.button_medium);
            TextView difficult = view.findViewById(R.id.button_difficult);
            easy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ageDialog.dismiss();

                    navigationModel.setDifficulty("easy");
                    // send the Model to SDK


                    int uniqueId = MpSdkSingleton.get().setNavigationModel(navigationModel);
                    intent.putExtra("mpModel", uniqueId);
                    startActivityForResult(intent, 2000);
                }
            });
            medium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ageDialog.dismiss();

                    navigationModel.setDifficulty("medium");
                    // send the Model to SDK


                    int uniqueId = MpSdkSingleton.get().setNavigationModel(navigationModel);
                    intent.putExtra("mpModel", uniqueId);
                    startActivityForResult(intent, 2000);
                }
            });
            difficult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ageDialog.dismiss();

                    navigationModel.setDifficulty("difficult");

                    int uniqueId = MpSdkSingleton.get().setNavigationModel(navigationModel);
                    intent.putExtra("mpModel", uniqueId);
                    startActivityForResult(intent, 2000);
                }
            });
            ageDialog.show();

        } else {
            int uniqueId = MpSdkSingleton.get().setNavigationModel(navigationModel);
            intent.putExtra("mpModel", uniqueId);
            startActivityForResult(intent, 2000);
        }
    }

    /**
     * Throttles every startActivity(Intent) call from this activity: a call less than 3000 ms
     * after the last accepted one is dropped. For example, after one accepted at 10000 ms, a call
     * at 11500 ms (1500 ms later) is ignored and one at 13200 ms goes through.
     * startActivityForResult launches do not pass through here.
     */
    @Override
    public void startActivity(Intent intent) {
        //SystemClock.elapsedRealtime() is the amount of time since last boot in milliseconds (including sleep)
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        super.startActivity(intent);
    }

    /**
     * Converts the presentation SDK's GPX points and POIs into navigation types, loads the hike's
     * variant paths from MapDetailsManager and starts navigation with empty gaming lists.
     */
    @Override
    public void onHikePresentationNavigationButtonClicked(MPHikeDetails navigationHike, List<PoiRealm> poiRealmList, ArrayList<GpxPoint> gpxPoints, String mpSdkDownloadPath, String packageName, Context context) {
        ArrayList<MpGpxPoint> mpGpxPoints = new ArrayList<>();
        ArrayList<MpPoiList> mpPoiLists = new ArrayList<>();
        ArrayList<MpVariantContent> variantContents = new ArrayList<>();

        mpGpxPoints.addAll(setGpxPoint(gpxPoints));
        mpPoiLists.addAll(setPoiList(poiRealmList));
        List<HikePoiVarianteContent> hikePoiVarianteContents = MapDetailsManager.getInstance().loadVariantList(navigationHike.getReference());
        variantContents.addAll(setPoiVariantContent(hikePoiVarianteContents));
        displaySdkNavigation(navigationHike, mpGpxPoints, new ArrayList<>(), mpPoiLists, new ArrayList<>(), variantContents, mpSdkDownloadPath, packageName, context);

    }

    /**
     * Gaming counterpart: trace groups keep their grouping through setGamingGpxPointList, and the
     * regular trace and POI lists are passed empty.
     */
    @Override
    public void onHikeGamingPresentationNavigationButtonClicked(MPHikeDetails navigationHike, List<PoiGaming> poiGamingRealms, List<List<GpxPoint>> gamingTracePathPointsList, String mpSdkDownloadPath, String packageName, Context context) {

        List<List<MpGpxPoint>> mpGpxPoints = new ArrayList<>();
        ArrayList<MpPoiGaming> mpPoiGamings = new ArrayList<>();
        ArrayList<MpVariantContent> variantContents = new ArrayList<>();
        mpGpxPoints.addAll(setGamingGpxPointList(gamingTracePathPointsList));
        mpPoiGamings.addAll(setPoiGamingList(poiGamingRealms));

        List<HikePoiVarianteContent> hikePoiVarianteContents = MapDetailsManager.getInstance().loadVariantList(navigationHike.getReference());
        variantContents.addAll(setPoiVariantContent(hikePoiVarianteContents));
        displaySdkNavigation(navigationHike, new ArrayList<>(), mpGpxPoints, new ArrayList<>(), mpPoiGamings, variantContents, mpSdkDownloadPath, packageName, context);

    }

    private ArrayList<MpPoiGaming> setPoiGamingList(List<PoiGaming> poiGamingRealms) {
        return new ArrayList<>();
    }

    /**
     * A null TypeDetails yields a default MpTypeDetails; otherwise id, attempts and points are
     * copied.
     */
    private MpTypeDetails getMpTypeDetails(TypeDetails typeDetails) {
        MpTypeDetails mpTypeDetails = new MpTypeDetails();
        if (typeDetails != null) {
            mpTypeDetails = new MpTypeDetails(typeDetails.getIdTypeDetails(), typeDetails.getAttempts(), typeDetails.getPoints());

        }
        return mpTypeDetails;
    }

    /**
     * Null or empty input gives an empty list; each ContentPoi becomes an MpContentPoi with its
     * quiz converted by getMpQuizzGaming.
     */
    private List<MpContentPoi> getMpContentPoiList(List<ContentPoi> contentPoiList) {
        List<MpContentPoi> mpContentPoiList = new ArrayList<>();
        if (contentPoiList != null && !contentPoiList.isEmpty()) {
            MpContentPoi mpContentPoi = new MpContentPoi();

            for (ContentPoi contentPoi : contentPoiList) {
                mpContentPoiList.add(new MpContentPoi(contentPoi.getIdContentPoi(), getMpQuizzGaming(contentPoi.getQuizz()),
                        contentPoi.getQrCode(), contentPoi.getContentTextEntry(), contentPoi.getType(),
                        contentPoi.getContentOrder(), contentPoi.getValue(), contentPoi.getPurpose()));

            }
        }
        return mpContentPoiList;
    }

    /**
     * A null quiz yields a default MpQuizzGaming; otherwise its id, question and converted answers
     * are copied.
     */
    private MpQuizzGaming getMpQuizzGaming(QuizzGaming quizz) {
        MpQuizzGaming mpQuizzGaming = new MpQuizzGaming();
        if (quizz != null) {
            mpQuizzGaming = new MpQuizzGaming(quizz.getIdQuizzGaming(),
                    quizz.getQuestion(), getMpReponseGamingList(quizz.getListeReponse()));

        }
        return mpQuizzGaming;
    }

    /**
     * Null or empty input gives an empty list; each answer keeps its id, type and content.
     */
    private List<MpReponseGaming> getMpReponseGamingList(List<ReponseGaming> listeReponse) {
        List<MpReponseGaming> mpReponseGamingList = new ArrayList<>();
        if (listeReponse != null && !listeReponse.isEmpty()) {
            MpReponseGaming reponseGaming = new MpReponseGaming();
            for (ReponseGaming reponseGamingRealm : listeReponse) {
                mpReponseGamingList.add(new MpReponseGaming(reponseGamingRealm.getIdReponse(), reponseGamingRealm.getType(), reponseGamingRealm.getContenuReponse()));
            }
        }
        return mpReponseGamingList;

    }


    /**
     * Keeps one inner list per trace group, so group i of the input becomes group i of the output.
     */
    private List<List<MpGpxPoint>> setGamingGpxPointList(List<List<GpxPoint>> gpxPoint) {
        List<List<MpGpxPoint>> gamingGpxPoints = new ArrayList<>();
        for (int i = 0; i < gpxPoint.size(); i++) {

            gamingGpxPoints.add(getGpxPointList(gpxPoint.get(i)));


        }
        return gamingGpxPoints;
    }

    /**
     * Copies like setGpxPoint but also carries the success-point value of each point.
     */
    private ArrayList<MpGpxPoint> getGpxPointList(List<GpxPoint> gpxPoint) {
        ArrayList<MpGpxPoint> oneGroupOfGamingTrace = new ArrayList<>();
        for (int i = 0; i < gpxPoint.size(); i++) {
            MpGpxPoint mpGpxPoint = new MpGpxPoint();
            mpGpxPoint.setEle(gpxPoint.get(i).getEle());
            mpGpxPoint.setIdHike(String.valueOf(gpxPoint.get(i).getIdHike()));
            mpGpxPoint.setDangerActive(gpxPoint.get(i).getDangerActive());
            mpGpxPoint.setLatitude(gpxPoint.get(i).getLatitude());
            mpGpxPoint.setLongitude(gpxPoint.get(i).getLongitude());
            mpGpxPoint.setOrientation(gpxPoint.get(i).getOrientation());
            mpGpxPoint.setIdPoint(gpxPoint.get(i).getIdPoint());
            mpGpxPoint.setPoiActive(gpxPoint.get(i).getPoiActive());
            mpGpxPoint.setSuccessPoint(gpxPoint.get(i).getSuccessPoint());
            oneGroupOfGamingTrace.add(mpGpxPoint);

        }

        return oneGroupOfGamingTrace;
    }

    /**
     * Create-hike entry from the presentation SDK: a logged-in user already on CreateHikesFragment
     * gets nothing; with GPS on the editor starts in creation mode with position, token and name;
     * with GPS off the GPS dialog appears on the passed activity; a logged-out user gets the login
     * screen with source myTracksScreen.
     */
    @Override
    public void onHikePresentationCreateHikeButtonClicked(Activity activity) {
        if (AuthentificatioManagerN.getLoggedStatus(getApplicationContext())) {
            Log.i("username====>", " " + AuthentificatioManagerN.getUserName(getApplicationContext()));
            if (getNameFragmentOnBack().equalsIgnoreCase(CreateHikesFragment.class.getName())) {
                //Do nothing


            } else {
                if (CheckGpsStatus()) {
                    Thread background = new Thread(new Runnable() {
                        public void run() {

                            Intent intent = new Intent(HomeActivity.this, EditorActivity.class);
                            intent.putExtra("currentlat", curentlat);
                            intent.putExtra("currentlong", currentlong);
                            intent.putExtra("token", AuthentificatioManagerN.getToken(activity));
                            intent.putExtra("isCreateHike", true);
                            intent.putExtra("username", AuthentificatioManagerN.getUserName(getApplicationContext()));
                            MhikesApplication.getInstance().trackEventFromScreen("Screen", "Editor_creation", "");

                            startActivity(intent);
                        }
                    });
                    background.start();

                } else {

                    turnGPSOn(activity);
                }

            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("SOURCE", "myTracksScreen");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);
        }

    }

    /**
     * Answers whether the GPS provider alone is enabled, leaving network location aside; as a side
     * effect locationManager now holds the application context's manager.
     */
    public Boolean CheckGpsStatus() {
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens ShareDialogFragment in the given fragment manager with the same details object under
     * both argument keys; a null track does nothing.
     */
    @Override
    public void onHikePresentationShareButtonClicked(MPHikeDetails singleTrack, FragmentManager fragmentManager) {
        if (singleTrack != null) {
            Log.e(TAG, " onHikePresentationShareButtonClicked " + singleTrack.getReference());
            HikePresentation hikepresentation = new HikePresentation();
            TracksManager.getInstance().setMyHickTracksList(this);

            TracksManager.getInstance().getHikePresentation(singleTrack.getReference());


            ShareDialogFragment dialog = new ShareDialogFragment();
            Bundle bundle = new Bundle();// Create this fragment with argument
            bundle.putParcelable("SharedParcours", singleTrack);
            bundle.putParcelable("SharedDeatilsHike", singleTrack);

            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "dialog");

        }
    }

    /**
     * For target entities outside the six that show the logout item, downloads start without a
     * login; for those six a login is needed, and a logged-out user is sent to LoginActivity with
     * an empty source.
     */
    @Override
    public void onHikePresentationDownloadButtonClicked(MPHikeDetails singleTrack, FragmentManager fragmentManager) {
        // toDownloadHike
        if (getApplicationContext() != null) {
            isUserConnected = AuthentificatioManagerN.getLoggedStatus(getApplicationContext());
            if (!getResources().getString(R.string.ENTITY_ID_TARGET).equals("5b4dd9c60e5a97.95259256") && !getResources().getString(R.string.ENTITY_ID_TARGET).equals("5cd174188bb800.51939545") &&
                    !getResources().getString(R.string.ENTITY_ID_TARGET).equals("58f5e174be8a18.33274148") && !getResources().getString(R.string.ENTITY_ID_TARGET).equals("5d0b8702da57a6.48025483")
                    && !getResources().getString(R.string.ENTITY_ID_TARGET).equals("59cb78c4d98ff3.76307391") && !getResources().getString(R.string.ENTITY_ID_TARGET).equals("582f027536ef89.12488")) {
                downloadHikeFromSdk(singleTrack, fragmentManager);

                closeDrawer();
            } else if (isUserConnected) {

                downloadHikeFromSdk(singleTrack, fragmentManager);
                closeDrawer();


            } else {

                closeDrawer();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("SOURCE" , "");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                closeDrawer();


            }
        }
    }

    /**
     * Another hike downloading shows a warning. Otherwise, with internet: if nothing is
     * downloading, the hike's stored data and zip are deleted and its folder created, while the
     * same hike still downloading only shows a snackbar; either way the download fragment is
     * shown. Without internet a snackbar says so. An IllegalStateException, such as a commit after
     * state was saved, is printed and dropped.
     */
    private void downloadHikeFromSdk(MPHikeDetails singleTrack, FragmentManager fragmentManager) {
        if (MpDownloadManager.getInstance().isDownloadInProgress() &&
                singleTrack != null && !singleTrack.getReference().equals(MpDownloadManager.getInstance().getCurrentReferenceHikeDownloaded())) {
            showIsDownloadingDialog();
        } else if (isInternetAvailable()) {
            try {
                if (!MpDownloadManager.getInstance().isDownloadInProgress()) {
                    DataUtils.deleteHike(singleTrack.getReference());
                    DownloadsVerificationHelper.deleteZip(singleTrack.getReference());
                    creatingDirectory(singleTrack.getReference());
                } else {
                    showInternetAlert(getWindow().getDecorView(), getString(R.string.download_in_progress));

                }
                addFragmentSdkPres(singleTrack, fragmentManager);

            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }

        } else {
            showInternetAlert(getWindow().getDecorView(), getString(R.string.mp_download_check_internet));
        }
    }

    /**
     * Replaces the content of mp_sdk_frame_layout in the caller's fragment manager with the
     * download fragment, tagged and back-stacked under its simple class name so Back returns to
     * the previous content.
     */
    private void addFragmentSdkPres(MPHikeDetails singleTrack, FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mp_sdk_frame_layout, MpDownloadFragment.newInstance(singleTrack), MpDownloadFragment.newInstance(singleTrack).getClass().getSimpleName());
        transaction.addToBackStack(MpDownloadFragment.newInstance(singleTrack).getClass().getSimpleName());
        transaction.commit();

    }

    /*
            show dialog if download in progress
         */
    public void showIsDownloadingDialog() {

        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.mp_download_warning))
                .setMessage(getString(R.string.mp_download_running_text))

                .setPositiveButton(R.string.mp_download_ok_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Needs Maps installed and a start location; otherwise a long toast says which one is missing.
     */
    @Override
    public void onHikePresentationMapButtonClicked(LatLng startHikeLocation) {
        Log.e(TAG, " onHikePresentationMapButtonClicked ");
        if (isGoogleMapsInstalled()) {
            if (startHikeLocation != null) {
                goToGoogleMap(startHikeLocation);
            } else {
                Toast.makeText(this, getString(R.string.navigate_map_error), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.google_map_msg), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStartSygic(double latitude, double longitude, String name, String address, FragmentManager fragmentManager) {

    }

    @Override
    public void hideSoftKeyboard(View searchEditContainer) {

    }

    @Override
    public void launchSearchViewV1(String searchview) {


    }

    /**
     * Looks up the Maps package; NameNotFoundException means it is absent, so the result is false.
     */
    @Override
    public boolean isGoogleMapsInstalled() {
        boolean isInstalled = true;
        try {
            getApplicationContext().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    private void goToGoogleMap(LatLng startHikeLocation) {
        // %s formats each double with Double.toString, so the decimal separator is a dot whatever
        // the locale; for example 45.5 and 6.25 give daddr=45.5,6.25.
        String map = String.format("https://maps.google.com/maps?f=d&daddr=%s,%s", startHikeLocation.latitude, startHikeLocation.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
        startActivity(intent);
    }


    @Override
    public void trackEvent(String category, String action, String label) {
        MhikesApplication.getInstance().trackEvent(category, action, label);
    }

    @Override
    public void trackEventScreen(String screenName, String action) {

    }

    @Override
    public void trackScreenView(String screenName) {
        MhikesApplication.getInstance().trackScreenView(screenName);
    }

    /**
     * Lets the navigation SDK push its current position into the shared static fields.
     */
    @Override
    public void onLocationTRacker(Double lattt, Double longgg) {
        curentlat = lattt;
        currentlong = longgg;
    }

    /**
     * These SDK callbacks have empty bodies, so their events have no effect in this activity.
     */
    @Override
    public void onEndHikeShareButtonClicked(MpHike navigationHike, FragmentManager supportFragmentManager) {


    }

    @Override
    public void setToolbarColor(int drawableResId) {

    }

    @Override
    public void setListMapIconsToolBar(int visibility) {

    }

    @Override
    public void relaunchCQMessageRealTime() {

    }

    @Override
    public void sendAvis(MpHike navigationHike, int mRating, String comment) {

    }

    @Override
    public void sendAvis(MpPartners navigationPartner, int mRating, String comment) {

    }
    @Override
    public void onMultipleImageSelector(String type) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void savedistancesTravledbyUser(ArrayList<Location> allLocations, MpHike navigationHike) {

    }
    /*****************************************Sdk MhikesNavigation Interaction CallBack****************************************************/

    private void creatingDirectory(String travelReference) {
        // Creates the download path followed by the reference and a slash when missing, so
        // reference R12 gives the base path plus R12/. It then makes sure an empty .nomedia file
        // exists in the base folder, which keeps media scanners from indexing it; I/O errors are
        // only logged.
        File file = new File(String.format(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + "%s/", travelReference));

        if (!file.isDirectory()) {
            file.mkdirs();
        }
        File f1 = new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + ".nomedia");
        try {
            f1.createNewFile();
            if (f1.exists()) {
                FileOutputStream out = new FileOutputStream(f1);
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Exception " + e.toString());
        }
    }

    /**
     * Any exception from the availability check counts as no network.
     */
    private boolean isInternetAvailable() {
        boolean isNetworkAvailable = false;
        try {
            isNetworkAvailable = NetworkAvailable.getInstance().isNetworkAvailable(this);

        } catch (Exception e) {
            Log.e(TAG, "isNetworkAvailable Exception" + e.toString());
        }
        return isNetworkAvailable;

    }

    /**
     * Long snackbar on the given view; callers here pass the window's decor view.
     */
    private void showInternetAlert(View view, String message) {
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Clears the stack, opens CreateHikesFragment and unlocks the drawer; the editor entries test
     * whether this fragment is on top.
     */
    @Override
    public void displayNewHikesFragment() {
        clearBackStack();

        openFragment(CreateHikesFragment.newInstance(), true);
        unlockDrawer();
    }

}
