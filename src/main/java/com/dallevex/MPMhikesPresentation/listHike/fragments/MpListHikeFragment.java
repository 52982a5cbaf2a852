/*
 * Shows a set of hikes either as a vertical list or as pins on a clustered map, with a teaser card
 * for the selected hike, inside a host activity that supplies navigation, progress and tracking
 * callbacks. Factory arguments pick the source: all hikes (requested over the network, else
 * through the presenter's getHikeSuccess), search criteria, an author profile, or a ready group
 * list. The presenter answers through onHikeSuccess and onHikeFailure. Results land in listHikes,
 * which feeds both initHikesList and the marker builders, while markerList and listHikesProjection
 * are filled in step so a marker's index finds its hike. Location permission must be granted
 * before the map fragment is created.
 */
package com.dallevex.MPMhikesPresentation.listHike.fragments;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zbra.androidlinq.Linq;

import com.androidmapsextensions.ClusteringSettings;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.OnMapReadyCallback;
import com.androidmapsextensions.SupportMapFragment;
import com.bumptech.glide.Glide;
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
import com.dallevex.MPMhikesPresentation.MpListMapActivity;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapCallBack;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.detailsHike.adpater.CountriesFlagsAdapter;
import com.dallevex.MPMhikesPresentation.listClubContinuesQuery.model.Club;
import com.dallevex.MPMhikesPresentation.listHike.adapter.MpHikesAdapter;
import com.dallevex.MPMhikesPresentation.listHike.cluster.DefaultClusterOptionsProvider;
import com.dallevex.MPMhikesPresentation.listHike.presenter.MpHikePresenter;
import com.dallevex.MPMhikesPresentation.listHike.view.MpHikeView;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;
import com.cytavio.android.utils.KeyboardHelper;
import com.cytavio.android.utils.NetworkAvailable;
import com.cytavio.android.utils.NetworkHelper;
import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.dallevex.MPMhikesPresentation.utils.onHikeConsulted;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Serves as the presenter's view and as the listener for map readiness, map load, marker clicks,
 * camera moves, location changes, view clicks, cluster items and the flags adapter. The host must
 * implement OnHikeFragmentInteractionListener, which onAttach checks, and onCreateView also casts
 * it to MpListMapActivity.
 */
@SuppressWarnings({"unchecked", "unused"})
public class MpListHikeFragment extends Fragment implements MpHikeView.HikeRemoteView, OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationChangeListener,
        View.OnClickListener, GoogleMap.OnCameraChangeListener, onHikeConsulted, DefaultClusterOptionsProvider.onClusterItemClickCallback, CountriesFlagsAdapter.CountriesFlagsAdapterListener {
    private static final String TAG = MpListHikeFragment.class.getName();
    // ClusteringSettings Variables
    private final static double[] CLUSTER_SIZES = new double[]{180, 160, 144, 120, 96};
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MPHikeDetails mpHikeDetails;
    // Null until onMapReady delivers the extended map; drawing paths guarded by map != null leave
    // the work to onMapReady, which draws listHikes if it is already filled.
    protected GoogleMap map;
    private RelativeLayout relatibeBackBtn;
    private ImageView iconBackToolBar;
    private TextView toolbarTitle;
    private ImageView drawerToolbar;
    private RelativeLayout displayLayoutToolBar;
    private ImageView iconListMap;
    private TextView txtListMap;
    private RecyclerView myHikesRecycler;
    private TextView txtNoDataList;
    private RelativeLayout mapLayout;
    private SupportMapFragment mapFragment;
    private RelativeLayout relativeTeaser;
    private RelativeLayout relativeHike;
    private RoundedImageView hikePicture;
    // Five star images that showHikeDetails lights from the hike's note.
    ImageView starsParcours;
    ImageView starsParcours1;
    ImageView starsParcours2;
    ImageView starsParcours3;
    ImageView starsParcours4;
    LinearLayout starsContainer;
    Button buttonStatus;
    private ImageView updateFlag;
    private ImageView showIcondownloaded;
    private ImageView hikeTypeImg;
    private TextView hikeTypeText;
    private TextView hikeDuration;
    private TextView hikeDate;
    private TextView hikeName;
    // Horizontal flags list, rebound for each shown hike and moved by autoScrollAnother.
    RecyclerView flaglist;
    TextView heightText;
    TextView heightDifferenceText;
    TextView heightDifferenceNegativeText;
    TextView lengthText;
    TextView hikeDateDetails;
    TextView hikeTypeDescription;
    // Shown only in map mode and only for two entity ids, as decided in setListMapIconToolBar.
    private FloatingActionButton btnCreateHike;
    private FloatingActionButton btnSearchList;
    private FloatingActionButton btnSearchMap;
    TextView hikeTypeTextImg;
    Button filterContainerMap;
    // True while the map layout is shown and false for the list; flipped by the display_list click
    // and by backPressedOption, and read by configCameraProjectMarkerBounds, which only fits the
    // camera in map mode.
    private boolean isMapDisplay;
    // Passed to updateClustering as its darkClusters flag: true installs the cluster provider,
    // false turns clustering off.
    private boolean isClustering;
    private boolean isSearchDisplay;
    private String entityId;
    private String authorId;
    private String authorName;
    private boolean isFromSearch;
    private boolean isFromProfil;
    private boolean isListIconShow;
    private boolean isIconDownloadDisplay;
    // Set by onCameraChange once the zoom is within one level of the maximum and clustering has
    // been removed; cleared when zooming back out restores clustering.
    private boolean zommedInMax;
    private ClusteringSettings clusteringSettings;
    private MpHikeView.HikeAction hikeAction;
    // Working set behind both the list and the markers; onHikeSuccess and onResume replace its
    // contents, and initHikesList reorders it in place by distance.
    private ArrayList<MPHike> listHikes = new ArrayList<>();
    private ArrayList<MPHike> sortHikes = new ArrayList<>();
    // Hikes in the same order as markerList, so markerList.indexOf(marker) is also the index of
    // that marker's hike here; both lists are cleared and refilled together.
    private ArrayList<MPHike> listHikesProjection = new ArrayList<>();
    // Marker currently drawn with the selected pin; the next selection puts the default pin back
    // on it before highlighting the new one.
    private Marker lastMarker = null;
    private List<Marker> markerList = new ArrayList<>();
    private OnHikeFragmentInteractionListener mListener;
    private MPHike hikeSelected;
    private MpHikesAdapter mpHikesAdapter;
    // Buffer filled by ListOfDownloadedHikes; each call clears it, so its contents only last until
    // the next call.
    ArrayList<MPHike> mpHikes = new ArrayList<>();
    // Both coordinates stay 0 until getMyLocation fills them from a real or saved location, and
    // they are sent with the all-hikes and author requests.
    private double mLongitude = 0;
    private double mLatitude = 0;
    // Accumulates the positions of drawn markers; configCameraProjectMarkerBounds fits the camera
    // to it.
    LatLngBounds.Builder bounds = null;
    LatLngBounds boundsProjection = null;
    // While true, the next marker built gets the selected pin and becomes lastMarker; set back to
    // true before each redraw.
    boolean firstHikes = true;
    // Set when at least one marker lies inside the filtered region in getListHikesFiltredMap.
    boolean thereIs = false;
    // When true, onHikeSuccess narrows results to hikes that have locally stored details.
    boolean DownloadedFromRealm = false;
    // Counts points added to bounds; the camera is only fitted when it is above zero, because
    // building an empty LatLngBounds.Builder throws IllegalStateException.
    private int counterBoundsPoint = 0;
    // References used to narrow results; when non-null, onHikeSuccess keeps only matching hikes
    // and draws no markers, and the list is forwarded to the search screens.
    private ArrayList<String> listRef;
    private SearchCriteriaParams searchCriteriaParams = null;
    // Auto-scroll task for the flags list; removed before a new one is posted and in
    // onDestroyView.
    private Runnable runnable;
    // Device language captured when the fragment is constructed; sent with all-hikes requests and
    // saved as the user's language.
    private String language = Locale.getDefault().getLanguage();
    // True after the map filter button is used, so a zoom-out redraw stays limited to
    // boundsProjection.
    private Boolean isFromMapFiltered = false;
    private boolean isFirstTimeToCluseter = false;
    LocationManager locationManager = null;
    // Either the best last known fix or a Location built from saved coordinates; when non-null,
    // initHikesList sorts hikes by distance from it.
    private Location mLocation;
    // Entity id that results must match in onHikeSuccess when it is non-empty.
    private String SousentityIdClub;
    // Gate for copying the group list or the reference-filtered results into listHikes; cleared
    // after a copy, and onResume sets it back to true on the following resume.
    private boolean setHikesFromRef = true;
    // Ready-made list passed as an argument; when non-null, onCreate starts no load and onResume
    // shows it directly.
    private ArrayList<MPHike> listHikeByGroup;
    // Next position the flags auto-scroll moves to; reset to 0 whenever a new adapter starts
    // scrolling.
    int scrollCount = 0;
    private Handler handler;
    private Runnable SCROLLING_RUNNABLE;
    private String clubName;
    // Fragments need a public no-argument constructor so the framework can recreate them; all
    // configuration comes from the arguments Bundle set by the factory methods.
    public MpListHikeFragment() {
    }

    // Builds a club or group listing without the download-icon key, so onCreate reads
    // mpShowIconDownload as false; a non-null listRef switches onHikeSuccess to reference
    // filtering.
    public static MpListHikeFragment newInstance(String entityId, boolean isMapDisplay,
                                                 boolean isClustering,
                                                 boolean isSearchDisplay,
                                                 boolean isFromSearch, boolean isIconShow, ArrayList<String> listRef, String sousentityIdClub, String clubName) {

        MpListHikeFragment fragment = new MpListHikeFragment();
        Bundle args = new Bundle();
        // Every key written here is read back in onCreate; a key left out reads as false for
        // booleans and null for strings and lists.
        args.putBoolean("isMpMap", isMapDisplay);
        args.putBoolean("isMpClustering", isClustering);
        args.putBoolean("isDisplaySearch", isSearchDisplay);
        args.putString("mpListEntityId", entityId);
        args.putBoolean("mpListISFromSearch", isFromSearch);
        args.putBoolean("mpListIconIsShow", isIconShow);
        args.putStringArrayList("mpFilterByGroupHikeRef", listRef);
        args.putString("mpSousEntityClubFiltre", sousentityIdClub);
        args.putString("mpListCubName", clubName);
        // Arguments set on the fragment survive recreation, so the configuration travels in this
        // Bundle rather than in fields.
        fragment.setArguments(args);
        return fragment;
    }

    // Same as the overload above plus the download-icon flag under mpShowIconDownload.
    public static MpListHikeFragment newInstance(String entityId, boolean isMapDisplay,
                                                 boolean isClustering,
                                                 boolean isSearchDisplay,
                                                 boolean isFromSearch, boolean isIconShow, ArrayList<String> listRef, String sousentityIdClub, String clubName, boolean buttonDownloadClick) {

        MpListHikeFragment fragment = new MpListHikeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMpMap", isMapDisplay);
        args.putBoolean("isMpClustering", isClustering);
        args.putBoolean("isDisplaySearch", isSearchDisplay);
        args.putString("mpListEntityId", entityId);
        args.putBoolean("mpListISFromSearch", isFromSearch);
        args.putBoolean("mpListIconIsShow", isIconShow);
        args.putStringArrayList("mpFilterByGroupHikeRef", listRef);
        args.putString("mpSousEntityClubFiltre", sousentityIdClub);
        args.putString("mpListCubName", clubName);
        args.putBoolean("mpShowIconDownload", buttonDownloadClick);
        fragment.setArguments(args);
        return fragment;
    }

    // Also serializes a ready hike list; with it non-null, onCreate skips every load and onResume
    // fills listHikes from it.
    public static MpListHikeFragment newInstance(String entityId, boolean isMapDisplay,
                                                 boolean isClustering,
                                                 boolean isSearchDisplay,
                                                 boolean isFromSearch, boolean isIconShow, ArrayList<String> listRef, ArrayList<MPHike> listHikesByRef, String sousentityIdClub, String clubName, boolean buttonDownloadClick) {

        MpListHikeFragment fragment = new MpListHikeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMpMap", isMapDisplay);
        args.putBoolean("isMpClustering", isClustering);
        args.putBoolean("isDisplaySearch", isSearchDisplay);
        args.putString("mpListEntityId", entityId);
        args.putBoolean("mpListISFromSearch", isFromSearch);
        args.putBoolean("mpListIconIsShow", isIconShow);
        args.putStringArrayList("mpFilterByGroupHikeRef", listRef);
        args.putSerializable("mpFilterByGroupHike", listHikesByRef);
        args.putString("mpSousEntityClubFiltre", sousentityIdClub);
        args.putString("mpListCubName", clubName);
        args.putBoolean("mpShowIconDownload", buttonDownloadClick);
        fragment.setArguments(args);
        return fragment;
    }

    // Search variant: stores the criteria under mpListSearchParam, and onCreate only starts a
    // search when isFromSearch is true and these criteria are non-null.
    public static MpListHikeFragment newInstance(String entityId, boolean isMapDisplay,
                                                 boolean isClustering,
                                                 boolean isSearchDisplay,
                                                 boolean isFromSearch,
                                                 SearchCriteriaParams searchCriteriaParams, boolean isIconShow, ArrayList<String> listRef) {

        MpListHikeFragment fragment = new MpListHikeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMpMap", isMapDisplay);
        args.putBoolean("isMpClustering", isClustering);
        args.putBoolean("isDisplaySearch", isSearchDisplay);
        args.putString("mpListEntityId", entityId);
        args.putSerializable("mpListSearchParam", searchCriteriaParams);
        args.putBoolean("mpListISFromSearch", isFromSearch);
        args.putBoolean("mpListIconIsShow", isIconShow);
        args.putStringArrayList("mpFilterByGroupHikeRef", listRef);
        fragment.setArguments(args);
        return fragment;
    }

    // Profile variant: with isFromProfil true, onCreate loads nothing and onResume requests the
    // author's hikes on every resume; the author name feeds the list title, and the details object
    // is stored under MpHikedetails.
    public static MpListHikeFragment newInstanceProfil(String entityId, boolean isMapDisplay,
                                                       boolean isClustering,
                                                       boolean isSearchDisplay,
                                                       boolean isFromProfil,
                                                       String authorId, String authorName, MPHikeDetails mpDetailHike) {

        MpListHikeFragment fragment = new MpListHikeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMpMap", isMapDisplay);
        args.putBoolean("isMpClustering", isClustering);
        args.putBoolean("isDisplaySearch", isSearchDisplay);
        args.putString("mpListEntityId", entityId);
        args.putBoolean("mpListISFromProfil", isFromProfil);
        args.putString("authorId", authorId);
        args.putString("mpAuthor", authorName);
        args.putSerializable("MpHikedetails", mpDetailHike);
        fragment.setArguments(args);

        return fragment;
    }


    // With DownloadedFromRealm true, onHikeSuccess keeps only the response's hikes that have
    // local details (collected in mpHikes).
    public static MpListHikeFragment newInstance(String entityId, boolean isMapDisplay,
                                                 boolean isClustering,
                                                 boolean isSearchDisplay,
                                                 boolean isFromSearch, boolean isIconShow, boolean DownloadedFromRealm
    ) {

        // Sets no listRef and no sub-entity, so onHikeSuccess takes the plain branch and only the
        // download filter applies.
        MpListHikeFragment fragment = new MpListHikeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isMpMap", isMapDisplay);
        args.putBoolean("isMpClustering", isClustering);
        args.putBoolean("isDisplaySearch", isSearchDisplay);
        args.putString("mpListEntityId", entityId);
        args.putBoolean("mpListISFromSearch", isFromSearch);
        args.putBoolean("mpListIconIsShow", isIconShow);
        args.putBoolean("mpDownloadedFromRealm", DownloadedFromRealm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the configuration back; this has to happen before the presenter call and the load
        // choice below, which depend on these flags.
        if (getArguments() != null) {
            isMapDisplay = getArguments().getBoolean("isMpMap");
            isClustering = getArguments().getBoolean("isMpClustering");
            isSearchDisplay = getArguments().getBoolean("isDisplaySearch");
            entityId = getArguments().getString("mpListEntityId");
            searchCriteriaParams = (SearchCriteriaParams) getArguments().getSerializable("mpListSearchParam");
            isFromSearch = getArguments().getBoolean("mpListISFromSearch");
            isFromProfil = getArguments().getBoolean("mpListISFromProfil");
            authorId = getArguments().getString("authorId");
            authorName = getArguments().getString("mpAuthor");
            isListIconShow = getArguments().getBoolean("mpListIconIsShow");
            listRef = getArguments().getStringArrayList("mpFilterByGroupHikeRef");
            // Unchecked cast of the serialized group list; null when the factory used did not
            // store one.
            listHikeByGroup = (ArrayList<MPHike>) getArguments().getSerializable("mpFilterByGroupHike");
            DownloadedFromRealm = getArguments().getBoolean("mpDownloadedFromRealm", false);
            isIconDownloadDisplay = getArguments().getBoolean("mpShowIconDownload", false);
            SousentityIdClub = getArguments().getString("mpSousEntityClubFiltre");
            clubName = getArguments().getString("mpListCubName");
            mpHikeDetails = (MPHikeDetails) getArguments().getSerializable("MpHikedetails");
        }
        // The presenter gets this fragment as its view, so its results arrive through
        // onHikeSuccess and onHikeFailure.
        hikeAction = new MpHikePresenter(this, getContext());
        // Only the plain mode (not search, not profile, no group list) asks for locally stored
        // hikes first.
        if (hikeAction != null && !isFromSearch && !isFromProfil && listHikeByGroup == null)
            hikeAction.getAllHikeFromLocal();
        // checkLocationPermissions returns true when a permission is missing; the map then waits
        // for onRequestPermissionsResult, which only builds it when both are granted.
        if (checkLocationPermissions()) {
            getLocationPermissions();
        } else {
            // With permissions already held, the location is read before the map is created and
            // before the load below, so the request carries real coordinates.
            getMyLocation();
            createMapFragmentIfNeeded();
            setUpMapIfNeeded();
        }
        // A group list loads nothing here, and profile mode loads in onResume instead.
        if (!isFromSearch && !isFromProfil && listHikeByGroup == null)
            loadAllHikes();
        else if (isFromSearch) {
            if (searchCriteriaParams != null)
                loadHikeFromSearch(searchCriteriaParams);
        }
    }

    // Stores the language in the private LanguageKey preferences under LangKey, the entry
    // getCurrentLanguage reads; apply writes asynchronously.
    public void setLanguageUserConnected(String language, Context context) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("LanguageKey", 0).edit();
        editor.putString("LangKey", language);
        editor.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mp_list_hike, container, false);
        ((MpListMapActivity) getActivity()).setOnButtonListener(this);
        // A host that is not MpListMapActivity fails the cast above with ClassCastException before
        // any view is bound.
        drawerToolbar = view.findViewById(R.id.toolbar_drawer);
        iconBackToolBar = view.findViewById(R.id.icon_back);
        relatibeBackBtn = view.findViewById(R.id.realtive_back);
        relatibeBackBtn.setOnClickListener(this);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        // Selecting the title lets a marquee-ellipsized TextView scroll a long title;
        // changeTitleToolBar selects it again after each change.
        toolbarTitle.setSelected(true);
        displayLayoutToolBar = view.findViewById(R.id.display_list);
        displayLayoutToolBar.setOnClickListener(this);
        iconListMap = view.findViewById(R.id.img_display_list);
        // Each new view starts unfiltered, so a zoom-out redraw uses the full list until the
        // filter button is used again.
        isFromMapFiltered = false;
        myHikesRecycler = view.findViewById(R.id.mp_hikes_recycler);
        txtNoDataList = view.findViewById(R.id.mp_txt_no_data_list);
        mapLayout = view.findViewById(R.id.mp_map_layout);
        relativeTeaser = view.findViewById(R.id.relative_teaser);
        relativeHike = view.findViewById(R.id.relative_hike);
        relativeTeaser.setOnClickListener(this);
        hikePicture = view.findViewById(R.id.hike_picture);
        starsParcours = (ImageView) view.findViewById(R.id.stars_parcours);
        starsParcours1 = (ImageView) view.findViewById(R.id.stars_parcours1);
        starsParcours2 = (ImageView) view.findViewById(R.id.stars_parcours2);
        starsParcours3 = (ImageView) view.findViewById(R.id.stars_parcours3);
        starsParcours4 = (ImageView) view.findViewById(R.id.stars_parcours4);
        starsContainer = view.findViewById(R.id.stars_container);
        buttonStatus = view.findViewById(R.id.button_status);
        updateFlag = view.findViewById(R.id.update_flag);
        showIcondownloaded = view.findViewById(R.id.check_icon_downloaded);

        hikeTypeImg = view.findViewById(R.id.hike_type_img);
        hikeTypeText = view.findViewById(R.id.hike_type_text);
        // This field, bound to the hike_date view, is where showHikeDetails writes the formatted
        // duration.
        hikeDuration = view.findViewById(R.id.hike_date);
        hikeName = view.findViewById(R.id.hike_name);
        flaglist = (RecyclerView) view.findViewById(R.id.mp_countries_flags_recycler_view);

        btnSearchList = view.findViewById(R.id.mp_btn_search_list);
        btnSearchList.setOnClickListener(this);

        btnSearchMap = view.findViewById(R.id.mp_btn_search_map);
        btnSearchMap.setOnClickListener(this);

        btnCreateHike = view.findViewById(R.id.mp_btn_create_hike_map);
        btnCreateHike.setOnClickListener(this);

        filterContainerMap = view.findViewById(R.id.filter_container_map);
        // The filter button goes to onFilterContainerMapClick rather than through the shared
        // onClick.
        filterContainerMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterContainerMapClick(v);
            }
        });

        // isListIconShow decides whether the list/map switch and the list search button appear.
        if (isListIconShow) {
            displayLayoutToolBar.setVisibility(View.VISIBLE);
            btnSearchList.setVisibility(View.VISIBLE);
        } else {
            displayLayoutToolBar.setVisibility(View.GONE);
            btnSearchList.setVisibility(View.GONE);
        }
        // Order matters: setListMapIconToolBar runs after configVisibilitySearch and sets
        // btnSearchList again from the map or list mode, so the mode decides that button in the
        // end.
        configVisibilitySearch(isSearchDisplay);
        setListMapIconToolBar(isMapDisplay);
        configViewMapOrList(isMapDisplay);
        // hikeSelected outlives the view, so a recreated view shows the teaser for the previous
        // selection, without a tracking event.
        if (hikeSelected != null) {
            showHikeDetails(hikeSelected, false);
        }
        return view;
    }

    private void configVisibilitySearch(boolean visibility) {

        // Both search buttons follow the one flag together.
        btnSearchList.setVisibility(visibility ? View.VISIBLE : View.GONE);
        btnSearchMap.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /*On click when FilterContainerOnMap button is clicked */
    public void onFilterContainerMapClick(View view) {
        // Redraws only the hikes inside the currently visible map region: the region is captured
        // as boundsProjection, and the redraw only happens when a network is active.
        Log.e("filterContainerMap", "Onclick button");
        KeyboardHelper.hideSoftKeyboard(view);
        isFromMapFiltered = true;
        // map.clear removes every marker before the visible region is read, so the filtered redraw
        // starts from an empty map.
        if (map != null) {
            if (map.getProjection() != null)
                map.clear();
            boundsProjection = map.getProjection().getVisibleRegion().latLngBounds;
        }
        isFirstTimeToCluseter = false;
        if (NetworkHelper.checkActiveNetwork(getActivity().getApplicationContext())) {
            // Forces map mode and resets firstHikes and markerList so the redraw starts its
            // selection and indexes from zero.
            isMapDisplay = true;
            firstHikes = true;
            markerList.clear();
            // Without a captured region nothing is redrawn and the map stays cleared.
            if (boundsProjection != null)
                getListHikesFiltredMap(boundsProjection, false);
            if (mpHikesAdapter != null) mpHikesAdapter.notifyDataSetChanged();
        }
    }

    private List<Club> filterAllListHikes(List<Club> clubList) {
        List<Club> filterList = new ArrayList<>();
        for (Club club : clubList) {
            String id = club.getEntityId();
            String entityId = club.getEntityId();
            if (id.contains(id) || entityId.contains(entityId)) {
                filterList.add(club);
            }

        }
        return filterList;
    }

    // Redraws the markers limited to boundsProjection, then either fits the camera, rebuilds the
    // list and checks permissions and network, or shows the no-data message when no marker lies in
    // the region.
    public void getListHikesFiltredMap(LatLngBounds boundsProjection, Boolean isFiltred) {
        if (mListener != null)
            mListener.showProgress();
        thereIs = false;
        ArrayList<Marker> listMarkerProj = new ArrayList<>();
        // Progress is shown first so it covers the synchronous redraw that follows.
        map.clear();
        addMarkerListInProjection(boundsProjection);
        // Each marker on the map after that redraw is tested against the region and collected into
        // listMarkerProj.
        for (int i = 0; i < map.getMarkers().size(); i++) {
            if ((boundsProjection.contains((map.getMarkers().get(i)).getPosition()))) {
                thereIs = true;
                listMarkerProj.add(map.getMarkers().get(i));
            }
        }
        if (thereIs) {
            // newLatLngBounds with 100 px padding needs a laid-out map; this path starts from a
            // click on the shown map.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsProjection, 100));
            // The list is rebuilt from all of listHikes, not only the hikes inside the region.
            initHikesList(listHikes);
            setTracks();
            if (mListener != null)
                mListener.hideProgress();
            for (int i = 0; i < markerList.size(); i++) {
                if (markerList.get(i).getPosition().equals(new LatLng(listHikesProjection.get(i).getLatitude(), listHikesProjection.get(i).getLongitude()))) {
                    lastMarker.setIcon(BitmapDescriptorFactory.fromResource(setIconPin(false, listHikesProjection.get(i).getSubTypeId())));
                    markerList.get(i).setIcon(BitmapDescriptorFactory.fromResource(setIconPin(true, listHikesProjection.get(i).getSubTypeId())));
                    lastMarker = listMarkerProj.get(i);
                    return;
                }
            }
        } else {
            // With isMapDisplay true this shows a toast and hides the teaser card.
            configNoDataForHike(isMapDisplay);
        }
    }

    // Requests location permissions again if either is missing and warns with a Snackbar when no
    // network is available; any exception is only logged.
    private void setTracks() {

        try {
            if (!isLocationPermissionChecked()) {
                getLocationPermissions();
            }
            // The nested checks skip the Snackbar when the view or the activity is gone.
            if (NetworkAvailable.getInstance().isNetworkAvailable(getActivity()) == false)
                if (getView() != null)
                    if (getActivity() != null)
                        Snackbar.make(getView(), getActivity().getResources().getString(R.string.login_check_internet_connexion), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "isNetworkAvailable Exception" + e.toString());
        }
    }

    // True only when both coarse and fine location are granted, the negation of
    // checkLocationPermissions.
    public boolean isLocationPermissionChecked() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    }

    // Profile mode reloads the author's hikes on every resume with the latest coordinates. With a
    // group list, setHikesFromRef alternates: the first resume copies the group list and clears
    // the flag, the next only redisplays existing hikes and sets it again, and the third copies
    // again.
    @Override
    public void onResume() {
        super.onResume();
        if (isFromProfil) {
            loadHikeFromProfil(authorId, entityId, mLatitude, mLongitude);
        } else {
            if (setHikesFromRef && listHikeByGroup != null) {
                listHikes.clear();
                listHikes.addAll(listHikeByGroup);
                initHikesList(listHikes);
                setHikesFromRef = false;
            } else {
                // Redisplaying re-sorts listHikes by the current distance from mLocation.
                if (listHikes.size() > 0) {
                    initHikesList(listHikes);
                }
                setHikesFromRef = true;
            }
        }
        // Only map mode sends the map screen event here; list mode sends its own event from
        // configViewMapOrList.
        if (isMapDisplay) {
            if (mListener != null)
                mListener.sendTrackEventScreen("Screen", "Map_of_routes");
        }
        // Refreshes the location last, after any reload has been started with the previous
        // coordinates.
        getMyLocation();
    }

    // Requests all hikes with the device language and current coordinates when online, otherwise
    // calls the presenter's getHikeSuccess; both answer through the view callbacks. The language
    // is saved afterwards.
    private void loadAllHikes() {
        if (getActivity() != null && hikeAction != null) {
            if (isInternetAvailable())
                hikeAction.getMyHikeList(language, entityId, mLongitude, mLatitude);
            else
                hikeAction.getHikeSuccess();
        }
        setLanguageUserConnected(language, getActivity());
    }

    // Starts a criteria search only while attached and with a presenter.
    private void loadHikeFromSearch(SearchCriteriaParams pSearchCriteriaParams) {
        if (getActivity() != null && hikeAction != null) {
            hikeAction.getListHikesFromSearch(pSearchCriteriaParams);
        }
    }

    // Compares the saved language with the device language: when a non-empty saved value differs,
    // the presenter clears all hikes before requesting the author's. For example, saved fr and
    // device en clears and requests, then en is saved, so the next call only requests. An empty
    // saved value requests without clearing.
    private void loadHikeFromProfil(String authorId, String entityId, double mLatitude, double mLongitude) {
        String langue = Locale.getDefault().getLanguage();
        if (getActivity() != null && hikeAction != null) {
            if (mListener != null)
                mListener.showProgress();

            String currentLangue = getCurrentLanguage(getActivity());
            if (currentLangue != null && !currentLangue.equalsIgnoreCase("")) {
                if (!currentLangue.equalsIgnoreCase(langue)) {
                    hikeAction.clearAllHikes();
                    hikeAction.getHikesByAuthor(authorId, langue, entityId, mLongitude, mLatitude);
                } else {
                    hikeAction.getHikesByAuthor(authorId, langue, entityId, mLongitude, mLatitude);
                }
            } else {

                hikeAction.getHikesByAuthor(authorId, langue, entityId, mLongitude, mLatitude);
            }
        }
        // Saving after the request makes the next comparison use the language just requested.
        setLanguageUserConnected(langue, getActivity());
    }

    // Returns the value stored by setLanguageUserConnected, or an empty string if none has been
    // saved yet.
    public static String getCurrentLanguage(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("LanguageKey", Context.MODE_PRIVATE);
        String currentLang = prefs.getString("LangKey", "");
        return currentLang;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnHikeFragmentInteractionListener) {
            mListener = (OnHikeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is told first, then mListener is nulled so later callbacks skip every
        // listener call guarded by a null check.
        hikeAction.onHikeDetach();
        mListener = null;
    }


    @Override
    public void onDestroyView() {
        // The auto-scroll runnable touches flaglist, so it is removed before the view is torn
        // down.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
        hideProgress();
    }

    private void createMapFragmentIfNeeded() {
        // Looks up an existing child fragment in map_container first, so a recreated fragment
        // reuses the restored map instead of stacking a second one; commit applies asynchronously.
        FragmentManager fm = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = createMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map_container, mapFragment);
            ft.commit();
        }
    }

    // Overridable factory for the map fragment added by createMapFragmentIfNeeded.
    protected SupportMapFragment createMapFragment() {
        return SupportMapFragment.newInstance();
    }

    private void setUpMapIfNeeded() {
        // Needs mapFragment from createMapFragmentIfNeeded; the map arrives later in onMapReady.
        mapFragment.getExtendedMapAsync(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Cluster markers are ignored. For a single marker, its index in markerList selects the
        // hike in listHikesProjection, shows it in the teaser, puts the default pin back on
        // lastMarker and the selected pin on this one, then sends a tracking event.
        if (marker != null && !marker.isCluster()) {
            int markerIndex = markerList.indexOf(marker);
            showHikeDetails(listHikesProjection.get(markerIndex), true);
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(setIconPin(false, listHikesProjection.get(markerList.indexOf(lastMarker)).getSubTypeId())));
            marker.setIcon(BitmapDescriptorFactory.fromResource(setIconPin(true, listHikesProjection.get(markerIndex).getSubTypeId())));
            lastMarker = marker;
            if (mListener != null) {
                // The first three entries of this array are passed as the tracking event's three
                // arguments.
                String[] data = getActivity().getResources().getStringArray(R.array.Clic_sur_la_carte);
                mListener.sendTrackEvent(data[0], data[1], data[2]);
            }

        }
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    public void onMapReady(GoogleMap map) {

        Log.e(TAG, " onMapReady ===> ");
        // Stores the map and registers this fragment for load, marker, location and camera
        // callbacks, with the built-in location, zoom and toolbar controls hidden.
        this.map = map;
        this.map.setOnMapLoadedCallback(this);
        this.map.setOnMarkerClickListener(this);
        this.map.setOnMyLocationChangeListener(this);
        this.map.setOnCameraChangeListener(this);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.getUiSettings().setZoomControlsEnabled(false);
        this.map.getUiSettings().setMapToolbarEnabled(false);
        // MapsInitializer sets up the maps library so BitmapDescriptorFactory can build the pin
        // icons.
        MapsInitializer.initialize(getContext());
        updateClustering(0, isClustering);
        // Map setup is only started once location permissions are granted, which this call
        // requires.
        this.map.setMyLocationEnabled(true);
        // Hikes that arrived before the map was ready are drawn now; onHikeSuccess only draws when
        // map is already set.
        if (!listHikes.isEmpty()) {
            addMarkerList();
        }

    }


    @Override
    public void onMapLoaded() {
        Log.e(TAG, " onMapLoaded ===> ");
        // Both branches fit the camera to the marker bounds once the map has finished loading and
        // has a size.
        if (isFromSearch) {
            configCameraProjectMarkerBounds();
        } else {
            configCameraProjectMarkerBounds();
        }
    }

    /**
     * this function gets the lat and lng of the user's location, then it checks first if we have the permission for location
     */
    private void getMyLocation() {
        // Proceeds when either location permission is granted. A real fix is saved through Utils
        // and reported to the SDK tracker; with no fix, mLocation becomes a Location built from
        // the saved pair, so later distance sorting still has an origin. The catch below logs any
        // exception from these steps.
        try {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Create a criteria object to retrieve provider
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            // Get the name of the best provider
            String bestProvider = locationManager.getBestProvider(criteria, true);

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocation = getLastKnownLocation();
            if (mLocation != null) {
                mLatitude = mLocation.getLatitude();
                mLongitude = mLocation.getLongitude();
                Utils.saveLatLng(mLatitude, mLongitude, getActivity());
                MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onLocationTRacker(mLatitude, mLongitude);
            } else {
                mLocation = new Location("dummyLocation");
                Pair<Double, Double> latlng = Utils.getSavedLatLng(getActivity());
                mLatitude = latlng.first;
                mLongitude = latlng.second;
                mLocation.setLongitude(mLongitude);
                mLocation.setLatitude(mLatitude);
                MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onLocationTRacker(mLatitude, mLongitude);

            }
        } catch (Exception e) {
            Log.d("ExceptionGetMyLocation : ", e.getMessage());
        }
    }

    /**
     * Returns the most accurate last known location among the enabled providers.
     *
     * @return the best last known location, or null if none is available
     */
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller accuracy value is a tighter radius: with gps at 12 m and network at 40 m,
            // gps wins; providers without a fix are skipped.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }


    /**
     * this function requests the location permissions from the user
     */
    private void getLocationPermissions() {
        // Request code 2 is the one onRequestPermissionsResult checks.
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, 2);
    }

    /**
     * this function checks whether a location permission is still missing
     *
     * @return true if the coarse or fine location permission is not granted
     */

    public boolean checkLocationPermissions() {
        // onCreate requests permissions when this is true and builds the map when it is false.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request 2 when both results are granted, in the order requested; a denial
        // leaves the map uncreated. If the map already exists it only needs the location refreshed
        // and the layer enabled; otherwise onMapReady enables the layer later.
        if (requestCode == 2 && (grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            createMapFragmentIfNeeded();
            setUpMapIfNeeded();
            if (map != null) {
                getMyLocation();
                map.setMyLocationEnabled(true);
            }
        }
    }

    /*this function permit us to know which view we should display : list view or map view*/
    private void configViewMapOrList(boolean isMapDisplay) {
        // Swaps the visibility of the recycler and the map layout; only list mode sends the list
        // screen event.
        if (isMapDisplay) {
            myHikesRecycler.setVisibility(View.GONE);
            mapLayout.setVisibility(View.VISIBLE);
        } else {
            myHikesRecycler.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.sendTrackEvent("Screen", "List_of_routes", " ");
            }
        }
    }

    private Pair<MarkerOptions, MPHike> createMarker(MPHike hike) {
        // Builds marker options at the hike's position with a pin for its subtype, the selected
        // variant while firstHikes is true, and pairs them with the hike so the subscriber can
        // record both.
        double lat = hike.getLatitude();
        double lng = hike.getLongitude();
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(setIconPin(this.firstHikes, hike.getSubTypeId())));
        return new Pair<>(markerOptions, hike);
    }

    private void AddMarkersWithRx() {
        // Emits a copy of listHikes, so changes to listHikes during drawing do not affect this
        // pass. Items are observed on the main thread, where map and subscribe run one item at a
        // time: the first item is built while firstHikes is true, so only it gets the selected pin
        // before the subscriber clears the flag. Each marker and hike are appended in step to
        // markerList and listHikesProjection.
        Observable<MPHike> obs = Observable.fromIterable(new ArrayList<>(this.listHikes));
        obs
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(hike -> createMarker(hike))
                .subscribe(markerPair -> {
                    Marker marker = map.addMarker(markerPair.first);
                    markerList.add(marker);
                    if (firstHikes) {
                        lastMarker = marker;
                        firstHikes = false;
                    }
                    listHikesProjection.add(markerPair.second);
                    counterBoundsPoint++;
                    if (bounds == null)
                        bounds = new LatLngBounds.Builder();
                    bounds.include(new LatLng(markerPair.first.getPosition().latitude, markerPair.first.getPosition().longitude));
                }, err -> hideProgress(), () -> {
                    initHikesList(listHikes);
                    hideProgress();
                }, disposable -> { /*nothing*/ });
    }

    private void addMarkerList() {

        // Clears both parallel lists and the map and sets firstHikes again before a full redraw,
        // so indexes restart at zero and the first new marker is selected.
        Log.e(TAG, " addMarkerList ===> ");
        markerList.clear();
        listHikesProjection.clear();
        firstHikes = true;
        map.clear();
        MarkerOptions marker = new MarkerOptions();
        Log.i(TAG, "listHikes = " + listHikes.size());
        if (listHikes != null && listHikes.size() > 0) {

            // The first hike goes to the teaser before any marker appears, because markers are
            // added asynchronously.
            showHikeDetails(listHikes.get(0), false);
            AddMarkersWithRx();

        }

        // Search results also fit the camera to bounds at this point.
        if (isFromSearch) {
            configCameraProjectMarkerBounds();
        }
    }

    private int mapAlreadyHasMarkerForLocation(double lat, double lng, String ref) {
        // Returns the index of the first marker in markerList whose coordinates equal these
        // exactly, or -1; double equality means nearby but unequal positions do not match.
        for (int i = 0; i < markerList.size(); i++) {
            if (markerList.get(i).getPosition().latitude == lat
                    && markerList.get(i).getPosition().longitude == lng
                    && ref.equals(ref)) {
                return i;
            }
        }
        return -1;
    }

    private Map<LatLng, ArrayList<MPHike>> numbrOfOccurences() {
        // Groups listHikes by exact coordinates, with LinkedHashMap keeping keys in first-seen
        // order. For hikes A and C at one point and B elsewhere, the result is A's point with [A,
        // C], then B's point with [B].
        Map<LatLng, ArrayList<MPHike>> map = new LinkedHashMap<>();
        for (int cursor = 0; cursor < listHikes.size(); cursor++) {
            LatLng key = new LatLng(listHikes.get(cursor).getLatitude(), listHikes.get(cursor).getLongitude());

            if (map.containsKey(key)) {
                ArrayList<MPHike> listOfHikesByCurrentKey = map.get(key);
                listOfHikesByCurrentKey.add(listHikes.get(cursor));
                map.put(key, listOfHikesByCurrentKey);
            } else {
                ArrayList<MPHike> listOfHike = new ArrayList<>();
                listOfHike.add(listHikes.get(cursor));
                map.put(key, listOfHike);
            }
        }
        return map;
    }

    private void RenderPositions(MPHike hike) {
        Random random = new Random();
        int randomSide = random.nextInt(360);

    }

    private void addMarkerListInProjection(LatLngBounds projection) {
        // Synchronous redraw limited to projection: resets bounds and counterBoundsPoint so a
        // later camera fit covers only the hikes inside, and fills markerList and
        // listHikesProjection in step. It uses the generic pins from setIconMarker, the selected
        // one for the first hike inside. With five hikes and two inside the region, two markers
        // are added, the first selected, and counterBoundsPoint ends at 2.
        Log.e(TAG, " addMarkerList ===> ");
        markerList.clear();
        firstHikes = true;
        map.clear();
        listHikesProjection.clear();
        MarkerOptions marker = new MarkerOptions();
        if (listHikes != null && listHikes.size() > 0) {
            boolean isFirstMarker = true;
            this.bounds = new LatLngBounds.Builder();
            counterBoundsPoint = 0;
            Log.i(TAG, "listHikes = " + listHikes.size());
            for (int i = 0; i < listHikes.size(); i++) {
                MPHike hike = listHikes.get(i);
                LatLng lng = new LatLng(hike.getLatitude(), hike.getLongitude());
                if ((projection.contains(lng))) {

                    // One MarkerOptions object is reused; its position and icon are set afresh
                    // before each addMarker.
                    Marker marcker = map.addMarker((marker.position(new LatLng(hike.getLatitude(), hike.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(setIconMarker(isFirstMarker)))));
                    markerList.add(marcker);
                    listHikesProjection.add(hike);
                    if (isFirstMarker) {
                        lastMarker = marcker;
                        isFirstMarker = false;
                    }
                    LatLng latLng = new LatLng(hike.getLatitude(), hike.getLongitude());
                    counterBoundsPoint++;
                    this.bounds.include(latLng);
                }
            }
        }
        if (isFromSearch) {
            configCameraProjectMarkerBounds();
        }
    }

    private void updateClustering(int zoomLevel, boolean darkClusters) {

        // Does nothing until the map exists. zoomLevel indexes the five-entry CLUSTER_SIZES array,
        // so it must be 0 to 4; the cluster size applied is 160. Disabling goes through
        // enabled(false) on fresh settings.
        if (map == null) {
            return;
        }
        clusteringSettings = new ClusteringSettings();
        if (darkClusters) {
            clusteringSettings.clusterOptionsProvider(new DefaultClusterOptionsProvider(getResources(), this));
            double clusterSize = CLUSTER_SIZES[zoomLevel];
            clusteringSettings.clusterSize(160);
        } else {
            clusteringSettings.enabled(false);
        }
        map.setClustering(clusteringSettings);
    }

    private void showHikeDetails(MPHike hike, boolean trackEvent) {
        // Fills the teaser card for hike and does nothing when hike is null or the fragment is
        // detached; trackEvent true also sends a list-result event with the hike's name.
        if (hike != null && getActivity() != null) {
            Log.i(TAG, "showHikeDetails:  getReference ==>  " + hike.getReference() + "  getName===>  " + hike.getName());
            relativeTeaser.setVisibility(View.VISIBLE);
            // The downloaded icon appears only when local details exist, entityId is one of the
            // two ids below, and the hike is marked downloaded; every other case clears the icon
            // and the name padding.
            MPHikeDetails mpHikeDetails = DataUtils.getHikePresentationFromLocal(hike.getReference());
            isIconDownloadDisplay = hike.getDownloaded();
            if (mpHikeDetails != null) {
                if (entityId.equals("5d3e9629538228.86760599") || entityId.equals("5dce7545887533.87008729")) {
                    if (isIconDownloadDisplay) {
                        // 18 dp converted to pixels: at density 2.0 that is 36 px of left padding,
                        // making room for the icon.
                        int p = (int) (18 * getActivity().getResources().getDisplayMetrics().density);
                        hikeName.setPadding(p, 0, 0, 0);
                        showIcondownloaded.setVisibility(View.VISIBLE);

                    } else {
                        hikeName.setPadding(0, 0, 0, 0);
                        showIcondownloaded.setVisibility(View.GONE);
                    }
                } else {
                    hikeName.setPadding(0, 0, 0, 0);
                    showIcondownloaded.setVisibility(View.GONE);
                }

            } else {
                hikeName.setPadding(0, 0, 0, 0);
                showIcondownloaded.setVisibility(View.GONE);
            }
            // Kept for openDetailsHike and for restoring the teaser when the view is recreated.
            hikeSelected = hike;
            if (mListener != null && trackEvent) {
                String[] data = getActivity().getResources().getStringArray(R.array.Liste_de_resultats);
                mListener.sendTrackEvent(data[0], data[1], data[2] + hikeSelected.getName());
            }
            hikeName.setText(hike.getName());
            hikeName.setSelected(true);
            // Glide loads the picture into the rounded view with the cellul drawable as
            // placeholder and error image; both branches apply the filtre_hikes colour filter.
            if(hike.getPictureUrl() != null && !hike.getPictureUrl().equalsIgnoreCase("") && getActivity() != null) {
                Glide.with(getActivity())
                        .load(hike.getPictureUrl())
                        .placeholder(R.drawable.cellul)
                        .error(R.drawable.cellul)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .dontAnimate()
                        .into(hikePicture);
                hikePicture.setColorFilter(getActivity().getResources().getColor(R.color.filtre_hikes));
            } else if (getActivity() != null){
                hikePicture.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cellul));
                hikePicture.setColorFilter(getActivity().getResources().getColor(R.color.filtre_hikes));
            }

            // Formats minutes: 135 gives 135 % 60 = 15 and 135 / 60 = 2, shown as " 2h15"; 125
            // pads 5 to " 2h05"; 120 gives " 2 h"; under 60, 45 gives "45 min"; 0 gives "0 min".
            if (hike.getDurationInMinutes() != 0) {
                int time = hike.getDurationInMinutes();
                if (time >= 60) {
                    String convertedTime;
                    int minutes;
                    int value = time % 60;
                    if (value != 0) {
                        if (value < 10)
                            convertedTime = "0" + String.valueOf(value);
                        else {
                            convertedTime = String.valueOf(value);
                        }
                        minutes = time / 60;
                        hikeDuration.setText(" " + String.valueOf(minutes) + "h" + convertedTime);
                    } else {
                        minutes = time / 60;
                        hikeDuration.setText(" " + String.valueOf(minutes) + " " + "h");
                    }
                } else {
                    hikeDuration.setText(time + " " + "min");
                }
            } else {
                hikeDuration.setText("0 " + "min");
            }

            // Prefers the activity and falls back to getContext; the status text is skipped when
            // neither exists.
            Context context = null;
            if (getActivity() != null) {
                context = getActivity();
            } else if (getContext() != null) {
                context = getContext();
            }
            if (context != null) {
                // A stateOpen of 0 shows closed; any other value shows open.
                if (hike.getStateOpen() == 0) {
                    buttonStatus.setText(context.getString(R.string.statut_closed));
                } else {
                    buttonStatus.setText(context.getString(R.string.statut_open));
                }
            }

            starsContainer.setVisibility(View.VISIBLE);
            // Notes 0 to 5 light that many stars in yellow; any other value hides the stars with
            // INVISIBLE, which keeps their space in the layout.
            switch (hike.getNote()) {
                case 0:
                    starsParcours.setImageResource(R.drawable.etoile_clair);
                    starsParcours1.setImageResource(R.drawable.etoile_clair);
                    starsParcours2.setImageResource(R.drawable.etoile_clair);
                    starsParcours3.setImageResource(R.drawable.etoile_clair);
                    starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 1:
                    starsParcours.setImageResource(R.drawable.etoile_jaune);
                    starsParcours1.setImageResource(R.drawable.etoile_clair);
                    starsParcours2.setImageResource(R.drawable.etoile_clair);
                    starsParcours3.setImageResource(R.drawable.etoile_clair);
                    starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 2:
                    starsParcours.setImageResource(R.drawable.etoile_jaune);
                    starsParcours1.setImageResource(R.drawable.etoile_jaune);
                    starsParcours2.setImageResource(R.drawable.etoile_clair);
                    starsParcours3.setImageResource(R.drawable.etoile_clair);
                    starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 3:
                    starsParcours.setImageResource(R.drawable.etoile_jaune);
                    starsParcours1.setImageResource(R.drawable.etoile_jaune);
                    starsParcours2.setImageResource(R.drawable.etoile_jaune);
                    starsParcours3.setImageResource(R.drawable.etoile_clair);
                    starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 4:
                    starsParcours.setImageResource(R.drawable.etoile_jaune);
                    starsParcours1.setImageResource(R.drawable.etoile_jaune);
                    starsParcours2.setImageResource(R.drawable.etoile_jaune);
                    starsParcours3.setImageResource(R.drawable.etoile_jaune);
                    starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 5:
                    starsParcours.setImageResource(R.drawable.etoile_jaune);
                    starsParcours1.setImageResource(R.drawable.etoile_jaune);
                    starsParcours2.setImageResource(R.drawable.etoile_jaune);
                    starsParcours3.setImageResource(R.drawable.etoile_jaune);
                    starsParcours4.setImageResource(R.drawable.etoile_jaune);
                    break;
                default:
                    starsContainer.setVisibility(View.INVISIBLE);
            }
            CountriesFlagsAdapter adapter = null;
            // Builds a flags adapter from the hike's language list and language, with this
            // fragment as its listener.
            adapter = new CountriesFlagsAdapter(getActivity(), hike.getListeLanguage(), hike.getLanguage(), this);
            // Overrides smoothScrollToPosition so auto-scroll moves slowly: calculateSpeedPerPixel
            // returns milliseconds per pixel, here 10000 / densityDpi against 25 / densityDpi by
            // default. At 420 dpi that is about 23.8 ms per pixel, so 100 px take about 2.4 s.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public void smoothScrollToPosition(final RecyclerView recyclerView,
                                                   final RecyclerView.State state, final int position) {
                    // requireNonNull throws when the fragment has no context; the catch prints it
                    // and the scroll is skipped.
                    try {
                        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(Objects.requireNonNull(getContext())) {
                            private static final float SPEED = 10000f;

                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                return SPEED / displayMetrics.densityDpi;
                            }
                        };
                        smoothScroller.setTargetPosition(position);
                        startSmoothScroll(smoothScroller);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            flaglist.setLayoutManager(layoutManager);
            // Nested scrolling is turned off for the horizontal flags list.
            flaglist.setNestedScrollingEnabled(false);
            flaglist.setAdapter(adapter);
            // Each new adapter restarts the one-second auto-scroll from position 0.
            autoScrollAnother(adapter);
            // Difficulty ids 1 to 4 each get their own tint, and any other id uses the same tint
            // as 4; all share the circle border background.
            switch (hike.getDifficultyId()) {
                case 1:
                    ColorStateList facileDifficulty = AppCompatResources.getColorStateList(getActivity()
                            , R.color.difficulty_facile_color);
                    hikeTypeImg.setImageTintList(facileDifficulty);
                    hikeTypeImg.setBackground(getResources().getDrawable(R.drawable.circle_difficulty_border));
                    break;
                case 2:
                    ColorStateList moyenDifficulty = AppCompatResources.getColorStateList(getActivity()
                            , R.color.difficulty_moyen_color);
                    hikeTypeImg.setImageTintList(moyenDifficulty);
                    hikeTypeImg.setBackground(getResources().getDrawable(R.drawable.circle_difficulty_border));
                    break;
                case 3:
                    ColorStateList difficileDifficulty = AppCompatResources.getColorStateList(getActivity()
                            , R.color.difficulty_difficile_color);
                    hikeTypeImg.setImageTintList(difficileDifficulty);
                    hikeTypeImg.setBackground(getResources().getDrawable(R.drawable.circle_difficulty_border));
                    break;
                case 4:
                    ColorStateList tresDifficileDifficulty = AppCompatResources.getColorStateList(getActivity()
                            , R.color.difficulty_tres_difficile_color);
                    hikeTypeImg.setImageTintList(tresDifficileDifficulty);
                    hikeTypeImg.setBackground(getResources().getDrawable(R.drawable.circle_difficulty_border));
                    break;
                default:
                    ColorStateList _4tresDifficileDifficulty = AppCompatResources.getColorStateList(getActivity()
                            , R.color.difficulty_tres_difficile_color);
                    hikeTypeImg.setImageTintList(_4tresDifficileDifficulty);
                    hikeTypeImg.setBackground(getResources().getDrawable(R.drawable.circle_difficulty_border));
            }

            // subTypeId indexes the array of activity type names, so it must be within that
            // array's bounds.
            String hikeType = getActivity().getResources().getStringArray(R.array.mp_search_activity_type_list)[hike.getSubTypeId()];
            // Distance in km with one decimal and a comma: 12345 m gives 12.345,
            // Math.round(123.45) / 10 gives 12.3, shown as 12,3. 8000 m gives 8.0, formatted 8,0,
            // and the loop drops the ,0 to show 8. 12960 m rounds up to 13.0 and shows 13.
            // RoundingMode.DOWN only truncates what remains after that rounding.
            NumberFormat formatter = new DecimalFormat("#0.0");
            formatter.setRoundingMode(RoundingMode.DOWN);
            if (hike.getLengthInMetres() != 0) {
                double distanceKm = (double) hike.getLengthInMetres() / 1000;
                double dis = Math.round(distanceKm * 10.0) / 10.0;
                String dist = formatter.format(dis).replace(".", ",");
                for (int i = 0; i < dist.length(); i++) {
                    if (dist.charAt(i) == (',')) {
                        String afterComma = dist.substring(i + 1, i + 2);
                        if (afterComma.equals("0")) {
                            dist = dist.substring(0, i);
                        }
                    }
                }
                // The text reads type name, dash, distance and Km; a zero length shows 0 Km.
                hikeTypeText.setText((hikeType + " " + "-" + " " + dist + " " + "Km"));
            } else {
                hikeTypeText.setText((hikeType + " " + "-" + " " + "0" + " " + "Km"));
            }
            hikeTypeText.setSelected(true);
            // The update badge shows only for the two entity ids checked below, when the hike has
            // its update flag set and has not been seen.
            if (hikeSelected.isUpdateFlag()) {
                if (entityId.equals("582f027536ef89.12488") || entityId.equals("5b4dd9c60e5a97.95259256")) {
                    if (!hikeSelected.isSeen()) {
                        updateFlag.setVisibility(View.VISIBLE);
                    } else {
                        updateFlag.setVisibility(View.GONE);
                    }
                } else {
                    updateFlag.setVisibility(View.GONE);
                }
            } else {
                updateFlag.setVisibility(View.GONE);
            }
        }
    }

    /* Scrolls the flags list one item per second */
    public void autoScrollAnother(CountriesFlagsAdapter adapter) {
        // Removes any previous task so only one timer runs. Each tick scrolls to scrollCount,
        // increments it and reposts itself after 1000 ms until removed in onDestroyView or by the
        // next call. With 10 flags, the seventh tick makes scrollCount 7, equal to 10 - 3, and the
        // adapter is notified. The no-argument Handler binds to the calling thread's looper.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        scrollCount = 0;
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                flaglist.smoothScrollToPosition(scrollCount++);
                if (scrollCount == adapter.getItemCount() - 3) {
                    adapter.notifyDataSetChanged();
                }
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    //-------------- Setting Icons ---------------------------------------//
    private int setIconMarker(boolean isFirstMarker) {
        // Generic pins used by the region redraw, selected or default.
        return isFirstMarker ? R.drawable.pin_selected : R.drawable.pin;
    }

    private int setIconPin(boolean isFirstMarker, int subtypeId) {
        // Delegates to getDarwableByType; the flag picks the selected variant.
        return getDarwableByType(isFirstMarker, subtypeId);
    }

    private int getDarwableByType(boolean isFirstMarker, int subtypeId) {
        // Subtypes 1 to 14 and 16 have their own pins in both variants; 15 and any other id fall
        // back to the generic pin_selected or pin.
        if (isFirstMarker) {
            switch (subtypeId) {
                case 1:
                    return R.drawable.selected_pin1;
                case 2:
                    return R.drawable.selected_pin2;
                case 3:
                    return R.drawable.selected_pin3;
                case 4:
                    return R.drawable.selected_pin4;
                case 5:
                    return R.drawable.selected_pin5;
                case 6:
                    return R.drawable.selected_pin6;
                case 7:
                    return R.drawable.selected_pin7;
                case 8:
                    return R.drawable.selected_pin8;
                case 9:
                    return R.drawable.selected_pin9;
                case 10:
                    return R.drawable.selected_pin10;
                case 11:
                    return R.drawable.selected_pin11;
                case 12:
                    return R.drawable.selected_pin12;
                case 13:
                    return R.drawable.selected_pin13;
                case 14:
                    return R.drawable.selected_pin14;
                case 16:
                    return R.drawable.selected_pin16;
                default:
                    return R.drawable.pin_selected;
            }
        } else {
            switch (subtypeId) {
                case 1:
                    return R.drawable.default_pin1;
                case 2:
                    return R.drawable.default_pin2;
                case 3:
                    return R.drawable.default_pin3;
                case 4:
                    return R.drawable.default_pin4;
                case 5:
                    return R.drawable.default_pin5;
                case 6:
                    return R.drawable.default_pin6;
                case 7:
                    return R.drawable.default_pin7;
                case 8:
                    return R.drawable.default_pin8;
                case 9:
                    return R.drawable.default_pin9;
                case 10:
                    return R.drawable.default_pin10;
                case 11:
                    return R.drawable.default_pin11;
                case 12:
                    return R.drawable.default_pin12;
                case 13:
                    return R.drawable.default_pin13;
                case 14:
                    return R.drawable.default_pin14;
                case 16:
                    return R.drawable.default_pin16;
                default:
                    return R.drawable.pin;
            }
        }
    }

    private void configCameraProjectUserLocation(Location location) {

        // Centres instantly on location, then animates to zoom 6; nothing happens without a map or
        // a location.
        if (map != null && location != null) {
            CameraUpdate center =
                    CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
                            location.getLongitude()));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(6);
            map.moveCamera(center);
            map.animateCamera(zoom);
        }
    }

    private void configCameraProjectMarkerBounds() {
        // Bottom padding equals the teaser's height so fitted markers are not hidden under the
        // card. The fit only runs in map mode with at least one counted point, using 100 px of
        // padding inside the padded area.
        map.setPadding(50, 50, 50, relativeTeaser.getHeight());
        if (counterBoundsPoint > 0 && this.isMapDisplay && map != null) {
            if (bounds != null) {
                if (bounds.build() != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                            bounds.build(), 100));
                }
            }
        }
    }

    private ArrayList<MPHike> findHikesByRef(ArrayList<MPHike> lsitHikes) {
        // The result follows listRef order, not the hike list, and matches case-insensitively:
        // refs [B, A] over hikes [A, B, C] give [B, A]. A reference matching two hikes adds both.
        // listRef must be non-null, which the only caller checks.
        ArrayList<MPHike> currentListHikes = new ArrayList<>();
        for (String ref : listRef) {
            for (MPHike hike : lsitHikes) {
                if (hike.getReference().equalsIgnoreCase(ref)) {
                    currentListHikes.add(hike);
                }
            }
        }
        return currentListHikes;
    }


    @Override
    public void onHikeSuccess(ArrayList<MPHike> hikeList) {

        Log.e(TAG, " onHikeSuccess ===> ");
        // Null or empty results show the no-data view and leave listHikes as it was.
        if (hikeList != null && hikeList.size() != 0) {
            // A non-empty sub-entity id keeps only hikes of that entity; an empty outcome shows
            // the no-data text, but processing continues with the empty list.
            if (SousentityIdClub != null && !SousentityIdClub.equalsIgnoreCase("")) {
                List<MPHike> list = new ArrayList<>();
                list.addAll(Linq.stream(hikeList).where(t -> t.getEntityId().equals(SousentityIdClub)).toList());
                // The cast holds because list was created as an ArrayList.
                hikeList = (ArrayList<MPHike>) list;
                if (list.isEmpty()) {
                    txtNoDataList.setVisibility(View.VISIBLE);
                }
            }

            // Without references, markers are drawn here if the map is already ready, otherwise
            // by onMapReady. With references, the filtered list is applied once per
            // setHikesFromRef cycle.
            if (listRef == null) {
                if (DownloadedFromRealm == false) {
                    listHikes.clear();
                    listHikes.addAll(hikeList);
                    if(map != null) {
                        addMarkerList();
                    }
                } else {
                    listHikes.clear();
                    // addAll copies the elements, so a later refill of mpHikes does not change
                    // listHikes.
                    listHikes.addAll(ListOfDownloadedHikes(hikeList));
                    if(map != null) {
                        addMarkerList();
                    }
                }
            } else {
                // Reference results fill only the list; no markers are drawn in this branch.
                if (setHikesFromRef) {
                    listHikes.clear();
                    listHikes.addAll(findHikesByRef(hikeList));
                    initHikesList(listHikes);
                    setHikesFromRef = false;
                }
            }

            // hideProgress stays silent while the all-hikes request flag is set.
            hideProgress();
        } else {
            configNoDataView(isMapDisplay);
        }
    }

    private void checkForUpdateFlags(ArrayList<MPHike> list) {
        // Sets each hike's update flag from the local lookup by reference, changing the hikes in
        // place.
        for (MPHike hike : list) {
            hike.setUpdateFlag(DataUtils.findHikeFlagByRef(hike.getReference()));
        }
    }


    private ArrayList<MPHike> ListOfDownloadedHikes(ArrayList<MPHike> hikeList) {

        // Keeps the hikes whose details are stored locally, in input order, in the shared mpHikes
        // buffer, which is itself the returned list.
        mpHikes.clear();
        for (MPHike hike : hikeList) {
            if (getDownloadedHikesFromRealm(hike)) {
                mpHikes.add(hike);
            }
        }
        return mpHikes;
    }

    private boolean getDownloadedHikesFromRealm(MPHike hike) {
        // True when local presentation details exist for the hike's reference.
        MPHikeDetails mpHikeDetails = DataUtils.getHikePresentationFromLocal(hike.getReference());

        if (mpHikeDetails != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onHikeFailure(int errorCode) {
        // In the plain mode a failure falls back to the presenter's getHikeSuccess, the same call
        // used when offline; other modes show the no-data view.
        if (hikeAction != null && !isFromSearch && !isFromProfil && listHikeByGroup == null) {
            hikeAction.getHikeSuccess();
        } else {
            configNoDataView(isMapDisplay);
        }
        hideProgress();
    }

    /*This method to set up List toolBar*/
    public void setListMapIconToolBar(boolean isListDisplay) {
        // The argument is the map mode: true shows the list icon for switching back, the map
        // title, and the create button for two entity ids only. False hides the list search button
        // and shows the map icon, except that one entity id gets a white plus icon, matching
        // onClick, where that id in list mode starts hike creation instead of switching.
        if (isListDisplay) {
            btnSearchList.setVisibility(View.VISIBLE);
            iconListMap.setImageDrawable(getResources().getDrawable(R.drawable.icon_list));
            changeTitleToolBar(getResources().getString(R.string.txt_title_screen_map_hikes));
            if (entityId.equals("5b4dd9c60e5a97.95259256") || entityId.equals("582f027536ef89.12488")) {
                btnCreateHike.setVisibility(View.VISIBLE);
            } else {
                btnCreateHike.setVisibility(View.GONE);
            }
        } else {
            btnSearchList.setVisibility(View.GONE);
            if (entityId.equals("5b4dd9c60e5a97.95259256")) {
                iconListMap.setImageDrawable(getResources().getDrawable(R.drawable.icon_plus));
                iconListMap.setColorFilter(getResources().getColor(R.color.white));
            } else {
                iconListMap.setImageDrawable(getResources().getDrawable(R.drawable.icon_carte));
            }
            // Title priority is author, then club, then the generic title; profile mode needs a
            // non-null authorName for toUpperCase.
            if (isFromProfil) {
                changeTitleToolBar(getResources().getString(R.string.txt_title_screen_list_hikes_author) + " " + authorName.toUpperCase());
            } else if (clubName != null) {
                changeTitleToolBar(getResources().getString(R.string.txt_title_screen_list_hikes_club) + " " + clubName.toUpperCase());
            } else {
                changeTitleToolBar(getResources().getString(R.string.txt_title_screen_list_hikes));
            }
            if (mListener != null) {
                mListener.sendTrackEvent("Screen", "List_of_routes", " ");
            }
        }
    }

    /* this to change the title of the toolBar*/
    public void changeTitleToolBar(String title) {
        toolbarTitle.setText(title);
        toolbarTitle.setSelected(true);
    }

    @Override
    public void hideProgress() {
        // Leaves the indicator up while MpSdkListMapApplication.getAllHikesRequestInProgress is
        // true, even when a shorter step has finished.
        if (mListener != null &&
                !MpSdkListMapApplication.getAllHikesRequestInProgress)
            mListener.hideProgress();
    }

    @Override
    public void showProgress() {
        if (mListener != null)
            mListener.showProgress();
    }

    private boolean isInternetAvailable() {
        boolean isNetAvailable = false;

        // Any exception from the network check counts as offline.
        try {
            isNetAvailable = NetworkAvailable.getInstance().isNetworkAvailable(getActivity());
        } catch (Exception e) {
            Log.e(TAG, "isNetworkAvailable Exception" + e.toString());
            isNetAvailable = false;
        }
        return isNetAvailable;
    }

    private void initHikesList(ArrayList<MPHike> hikeList) {

        // A fresh vertical layout manager and adapter are built on each call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        myHikesRecycler.setHasFixedSize(true);
        myHikesRecycler.setLayoutManager(layoutManager);
        // Refreshes mLocation first; when it exists, hikeList is sorted in place nearest first,
        // and since callers pass listHikes its order changes too.
        getMyLocation();
        if (mLocation != null) {
            Collections.sort(hikeList, new Comparator<MPHike>() {
                @Override
                public int compare(MPHike lhs, MPHike rhs) {
                    // The local Location named mLongitude holds lhs's position and mLatitude holds
                    // rhs's; a hike 1 km away sorts before one 3 km away, and equal distances
                    // compare as 0.
                    Location mLongitude = new Location("gps");
                    mLongitude.setLatitude(lhs.getLatitude());
                    mLongitude.setLongitude(lhs.getLongitude());
                    Location mLatitude = new Location("gps");
                    mLatitude.setLatitude(rhs.getLatitude());
                    mLatitude.setLongitude(rhs.getLongitude());
                    return mLongitude.distanceTo(mLocation) < mLatitude.distanceTo(mLocation) ? -1
                            : mLongitude.distanceTo(mLocation) > mLatitude.distanceTo(mLocation) ? 1 : 0;
                }
            });
        }
        // If parcours list is not empty show the details of the first one

        if (!hikeList.isEmpty()) {
            // The nearest hike goes to the teaser; an empty list leaves the previous adapter and
            // teaser in place.
            showHikeDetails(hikeList.get(0), false);
            // isIconDownloadDisplay here is whatever showHikeDetails just set from the first
            // hike's downloaded flag.
            mpHikesAdapter = new MpHikesAdapter(getActivity(), hikeList, mListener, isFromProfil, isIconDownloadDisplay);
            myHikesRecycler.setAdapter(mpHikesAdapter);
            mpHikesAdapter.notifyDataSetChanged();
        }
    }

    private void configNoDataView(boolean isListDisplay) {

        // Runs only while added. With the flag true it also shows a Snackbar on the map layout;
        // both cases hide the list, show the no-data text and hide progress directly, without the
        // request flag check in hideProgress.
        if (isAdded()) {
            if (isListDisplay) {
                Snackbar.make(mapLayout, getResources().getString(R.string.txt_no_data_list), Snackbar.LENGTH_LONG).show();
                myHikesRecycler.setVisibility(View.GONE);
                txtNoDataList.setVisibility(View.VISIBLE);
            } else {
                myHikesRecycler.setVisibility(View.GONE);
                txtNoDataList.setVisibility(View.VISIBLE);
            }
            if (mListener != null)
                mListener.hideProgress();
        }
    }

    private void visibilityRecycle(boolean visibility) {
        // true shows the no-data text instead of the list; false does the reverse.
        if (visibility) {
            myHikesRecycler.setVisibility(View.GONE);
            txtNoDataList.setVisibility(View.VISIBLE);
        } else {
            myHikesRecycler.setVisibility(View.VISIBLE);
            txtNoDataList.setVisibility(View.GONE);
        }

    }

    private void configNoDataForHike(boolean isListDisplay) {
        // With the flag true, a toast replaces the teaser; otherwise the no-data text says whether
        // the network is down or no hike is available, and the list is hidden.
        if (isListDisplay) {
            Toast.makeText(getActivity().getApplicationContext(), getActivity().getString(R.string.txt_no_data_list), Toast.LENGTH_SHORT).show();
            relativeTeaser.setVisibility(View.GONE);
        } else {
            if (!NetworkHelper.checkActiveNetwork(getActivity().getApplicationContext())) {
                txtNoDataList.setText(getActivity().getResources().getString(R.string.login_check_internet_connexion));
            } else {
                txtNoDataList.setText(getActivity().getResources().getString(R.string.ALERT_DOWNLOAD_NO_HIKE_AVAILABLE_CONTENT));
            }
            myHikesRecycler.setVisibility(View.GONE);
        }
        if (mListener != null)
            mListener.hideProgress();
    }

    @Override
    public void onClusterItemClickHandled() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id.
        int id = view.getId();
        if (id == R.id.relative_teaser) {
            openDetailsHike();
        } else if (id == R.id.display_list) {
            // For one entity id in list mode, the toolbar button starts hike creation through the
            // SDK callback, with an alert when none is registered; otherwise it toggles.
            // setListMapIconToolBar and configViewMapOrList get the negated flag before
            // isMapDisplay is flipped, so all three end up on the new mode.
            if (entityId.equals("5b4dd9c60e5a97.95259256") && !isMapDisplay) {
                if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null)
                    MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onHikePresentationCreateHikeButtonClicked(getActivity());
                else
                    Utils.showInternetAlert(view, getResources().getString(R.string.txt_error_implement_sdk_listener));

            } else {
                setListMapIconToolBar(!isMapDisplay);
                if (mListener != null) {
                    mListener.sendTrackEvent("Screen", "List_of_routes", " ");
                }
                configViewMapOrList(!isMapDisplay);
                isMapDisplay = !isMapDisplay;
            }
        } else if (id == R.id.realtive_back) {
            if (getActivity() != null && this.isVisible()) {
                // Back is pressed first, then the keyboard is hidden with flag 2, HIDE_NOT_ALWAYS;
                // with no focused view requireNonNull throws and the catch ignores it.
                getActivity().onBackPressed();
                try {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(inputManager).hideSoftInputFromWindow(Objects.requireNonNull(getActivity().getCurrentFocus()).
                            getWindowToken(), 2);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } else if (id == R.id.mp_btn_search_list) {
            // List search opens the full search with the current mode.
            if (mListener != null) {

                String[] data = getActivity().getResources().getStringArray(R.array.Recherche);
                mListener.sendTrackEvent(data[0], data[1], data[2]);
                mListener.displaySearchHike(isMapDisplay, isListIconShow, listRef);
            }
        } else if (id == R.id.mp_btn_search_map) {
            if (mListener != null) {

                String[] data = getActivity().getResources().getStringArray(R.array.Raccourci_de_recherche);
                mListener.sendTrackEvent(data[0], data[1], data[2]);
                // Map search opens the full search for two entity ids and the V1 search with
                // fromMap false for the rest.
                if (entityId.equals("5d3e9629538228.86760599") || entityId.equals("5dce7545887533.87008729"))
                    mListener.displaySearchHike(isMapDisplay, isListIconShow, listRef);
                else
                    mListener.displaySearchHikeV1(false, isListIconShow, listRef);
            }
        } else if (id == R.id.mp_btn_create_hike_map) {
            // Creation goes to the SDK callback when one is registered; otherwise an alert is
            // shown.
            if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null)
                MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onHikePresentationCreateHikeButtonClicked(getActivity());
            else
                Utils.showInternetAlert(view, getResources().getString(R.string.txt_error_implement_sdk_listener));
        }
    }

    private void openDetailsHike() {
        // Does nothing without a listener or a selected hike; forwards the selection with the
        // profile mode and its update flag.
        if (mListener != null) {
            if (hikeSelected != null)
                mListener.displayDetailsHikes(hikeSelected, isFromProfil, hikeSelected.isUpdateFlag());

        }
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    // Within one level of the maximum zoom, clustering is removed so stacked points separate; for
    // example, with a maximum of 21 that starts at 20. Zooming back out restores the configured
    // clustering once and redraws the markers.
    @Override
    public void onCameraChange(CameraPosition pos) {
        if (pos.zoom >= map.getMaxZoomLevel() - 1) { //Declustering no matter what was the distance between points
            map.setClustering(null);
            zommedInMax = true;
        } else if (zommedInMax) {
            updateClustering(0, isClustering);
            zommedInMax = false;
            // The redraw after clustering returns keeps a filtered region when one was applied,
            // otherwise redraws every hike.
            if (isFromMapFiltered && boundsProjection != null)
                addMarkerListInProjection(boundsProjection);
            else
                addMarkerList();
        }
    }

    @Override
    public void backPressedOption() {
        // Reverses the mode as onClick does, but flips isMapDisplay before updating the toolbar,
        // which again receives the new mode.
        configViewMapOrList(!isMapDisplay);
        isMapDisplay = !isMapDisplay;
        setListMapIconToolBar(isMapDisplay);
    }

    @Override
    public boolean isMapDisplayed() {
        return isMapDisplay;
    }

    @Override
    public void onClickFlagsList(int reference) {
    }


    @Override
    public void MarkHikeAsConsulted() {
    }

    /**
     * Callbacks the host activity must implement.
     */
    public interface OnHikeFragmentInteractionListener extends BaseFragmentInteraction {
        /**
         * Opens details for a list hike; fromProfil and isUpdateFlag come from profile mode and
         * the hike's update flag.
         */
        void displayDetailsHikes(MPHike hike, boolean fromProfil, boolean isUpdateFlag);

        /**
         * Called with fromMap as the current map mode, fromMark as isListIconShow and the active
         * references.
         */
        void displaySearchHike(boolean fromMap, boolean fromMark, ArrayList<String> listRef);

        /**
         * Called from the map search button for entities outside the two ids, with fromMap false.
         */
        void displaySearchHikeV1(boolean fromMap, boolean fromMark, ArrayList<String> listRef);

        /**
         * Overload taking full hike details instead of a list hike.
         */
        void displayDetailsHikes(MPHikeDetails mpHikeDetails, boolean fromProfil, boolean isUpdateFlag);
    }
}
