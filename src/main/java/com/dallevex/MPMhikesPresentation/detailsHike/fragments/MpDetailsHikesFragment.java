/*
 * Shows the details screen for one hike, picked by the reference passed in the fragment arguments.
 * onCreate reads those arguments and builds the presenter. onCreateView binds the views, then
 * either asks the presenter for the server copy when a network is active or renders the stored
 * copy, and decides whether the update controls appear. The presenter answers through the
 * remote-view callbacks, which hand rendering to MpDetailsHikeViewManger and save the hike. Clicks
 * drive tracking, SDK callbacks, language switching and navigation, and bus events after a
 * download refresh the download state held in localHike, serverHike and downloadStatus.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.fragments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapCallBack;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.detailsHike.adpater.CountriesFlagsAdapter;
import com.dallevex.MPMhikesPresentation.detailsHike.adpater.MpAdapterHikeDetailsLanguages;
import com.dallevex.MPMhikesPresentation.detailsHike.detailhikeDAO.MpDetailHikeDataUtil;
import com.dallevex.MPMhikesPresentation.detailsHike.manager.MpDetailHikeManager;
import com.dallevex.MPMhikesPresentation.detailsHike.presenter.MpPresenterDetailsHikes;
import com.dallevex.MPMhikesPresentation.detailsHike.view.MpDetailHikesRemoteView;
import com.dallevex.MPMhikesPresentation.detailsHike.weather.Retrofit.IOpenWeatherMap;
import com.dallevex.MPMhikesPresentation.detailsHike.weather.Retrofit.RetrofitClient;
import com.dallevex.MPMhikesPresentation.download.manager.MpDownloadManager;
import com.dallevex.MPMhikesPresentation.listHike.fragments.MpListHikeFragment;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPPartner;
import com.cytavio.android.utils.NetworkHelper;
import com.cytavio.android.utils.AutoLinkTextView.ReadMoreTextView;
import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.dallevex.MPMhikesPresentation.utils.customView.OpenExternalLinks;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view the presenter calls back, the click listener for every button and clickable
 * layout, the receiver of the detail manager's data-ready callbacks, and the listener of the flags
 * adapter.
 */
public class MpDetailsHikesFragment extends Fragment implements MpDetailHikesRemoteView, View.OnClickListener, MpDetailHikeManager.OnMpDetailInteraction
        , CountriesFlagsAdapter.CountriesFlagsAdapterListener {

    private static final String TAG = MpDetailsHikesFragment.class.getSimpleName();
    /**
     * Shared instance handed out by getInstance; it is built without arguments, so onCreate leaves
     * every argument-backed field at its default for it.
     */
    static MpDetailsHikesFragment instance;
    /**
     * Appended after a space to the second label of the download and guidance tracking events, and
     * passed by value to the view manager.
     */
    private String textType = "";
    //this variable is used to show the value of difficulty
    private String difficultyValue = "";
    private View view;
    private OnFragmentInteractionListener mListener;
    private MpPresenterDetailsHikes mpPresenterDetailsHikes;
    /**
     * Read from the arguments and compared with fixed ids to hide the author, to show the update
     * flag image and to block the language picker.
     */
    private String entityId = "";
    private String hikeReference = "";
    /**
     * Forwarded to the presenter's loadHike together with the reference, entity id and language.
     */
    private long hikeLastUpdate;
    /**
     * When true, configTitleAuthor receives false; it is also passed on when the host redisplays
     * the hike in another language.
     */
    private boolean isFromProfil;
    /**
     * Only forwarded to the view manager's initCoordinatorLayout.
     */
    private boolean isFromClosestHike;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public ImageView backIcon;
    public RelativeLayout relativeBackDetails;
    public RelativeLayout mpDetailHikeDetailsTitle;
    public RelativeLayout firstLayout;
    public LinearLayout secondLayout;

    public TextView toolbarNameHike;
    public TextView nameHikeTextView;
    public TextView authorHikeTextView;
    public TextView difficultyHikeTextView;
    public TextView typeHikeTextView;
    public TextView alititudeText;
    public TextView distanceText;
    public TextView durationText;
    public TextView mpDetailValueDeniveleMoinsHike;
    public ReadMoreTextView hikeDescription;
    public ImageView difficultyHikeImageView;
    public ImageView typeHikeImageView;
    public ImageView hikePictureImageView;
    public FloatingActionButton btnGoogleMaps;
    public FloatingActionButton btnDownload;
    public FloatingActionButton btnInfo;
    public FloatingActionButton btnShare;
    public FloatingActionButton btnNavigate;
    public FloatingActionButton btnDeleteHike;
    public FloatingActionButton btnUpdate;
    public RelativeLayout mpDetailCommentLayout;
    public RecyclerView mpRecycleCriteria;
    public RecyclerView mpRecycleCountriesFlags;
    public TextView mpDetailHikeAuthor;
    public Button commentsButton;
    public ImageView iconBack;
    public Button buttonStatus;
    public LinearLayout mpLayoutCriteria;
    public ListView mpListLanguages;
    public RelativeLayout fakeLayoutFlag;
    public ImageView mUpdtaeFlag;
    public TextView applyLanguagesOkBtn;
    public ImageView notifBadge;
    public RelativeLayout layoutScrollFlags;
    public ImageView notifBadgeBtn;
    public LinearLayout layoutFloatingButtons;
    public RecyclerView mpDetailPartnersRecycle;
    public RelativeLayout mpDetailRelativePartners;
    public RelativeLayout languagesContainer;
    public RelativeLayout weather_panel;
    public ImageView img_weather;
    public TextView txt_city_name;
    public TextView txt_wind;
    public TextView txt_temperature;
    public TextView txt_description;
    public TextView txt_date_time;
    public TextView txt_pressure;
    public TextView txt_humidity;
    public TextView txt_sunrise;
    public TextView txt_sunset;
    public TextView txt_geo_coord;
    /**
     * Built in onCreateView before initViews, because initViews ends with a call on it; all
     * rendering of hike data is delegated to it.
     */
    private MpDetailsHikeViewManger viewManger;
    private String[] difficulyList;
    private MpAdapterHikeDetailsLanguages mpAdapterHikeDetailsLanguages;
    private MpListHikeFragment.OnHikeFragmentInteractionListener mMLanguageListener;
    /**
     * Passed to AutomaticDownloadIfNeeded after a successful server load.
     */
    private boolean isStartDownload;
    private boolean updateFlag;
    private String nameEntity = "";

    //url opened by the info button
    private String urlHikeInfo;
    /**
     * Pair from the host's getStatusDownload; both first and second equal to 1 is treated as a
     * finished download everywhere in this class. It stays null until one of the fetch callbacks
     * or a bus event fills it.
     */
    private Pair<Integer, Integer> downloadStatus;
    private String hikeName = "";
    private MPHikeDetails hikePresentationLocal;
    /**
     * Forwarded to loadHikeFromLocal on the offline and failure paths.
     */
    private boolean existsAlreadyInRealm = false;
    /**
     * Filled by the view manager in initRecycleCountriesFlags and cleared before each refill;
     * closeLanguagesList scans it for the active entry.
     */
    private ArrayList<MPHikeLanguage> mpHikeLanguagesList = new ArrayList<>();
    /**
     * Language used to load and render the hike. It starts as the device language and is replaced
     * by a non-empty "lang" argument, by the last active stored language when offline, or by the
     * server hike's language after a switch.
     */
    private String testHikeLanguage = Locale.getDefault().getLanguage();
    /**
     * Hike currently shown. It starts as the stored copy, is replaced by the server copy on a
     * successful load and by serverHike when update is tapped.
     */
    private MPHikeDetails localHike;
    /**
     * Last hike returned by the server; the language switch and update paths read from it.
     */
    private MPHikeDetails serverHike;
    /**
     * Passed to the view manager's status update. It is true when the stored hike carries an
     * update flag or was seen, and is reset to false on every bus event.
     */
    private boolean hasUpdate = false;
    /**
     * Stored hike found by reference in onCreateView; only used to work out hasUpdate.
     */
    private MPHikeRealm oldHike;

    /**
     * Holds the weather subscriptions started after a server load; cleared when the view is
     * destroyed.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Weather API service, created once per fragment from the RetrofitClient singleton.
     */
    IOpenWeatherMap mService;

    /**
     * The system recreates fragments through this no-argument constructor and restores their state
     * from the argument bundle, so all inputs must travel in the arguments.
     */
    public MpDetailsHikesFragment() {
        // Required empty public constructor
        mService = RetrofitClient.getInstance().create(IOpenWeatherMap.class);
    }


    /**
     * Lazily creates one static instance on first call and returns that same object afterwards; it
     * is separate from the objects built by newInstance.
     */
    public static MpDetailsHikesFragment getInstance() {
        if (instance == null) {
            instance = new MpDetailsHikesFragment();
        }
        return instance;
    }

    /**
     * Packs every input into the argument bundle under the keys onCreate reads back; the keys must
     * match exactly. The extra "lang" value lets a caller force the language, for example "de"
     * instead of the device's "en".
     */
    public static MpDetailsHikesFragment newInstance(String reference, String hikeName, long lastUpdate, String entityId,
                                                     boolean isFromProfil, boolean isFromClosesHike
            , boolean isStartDownload, boolean updateFlag, String nameEntity, String mpCurrentlang) {
        Log.i(TAG, " ===>  newInstance ");
        MpDetailsHikesFragment fragment = new MpDetailsHikesFragment();
        Bundle args = new Bundle();
        args.putString("MpHikeReference", reference);
        args.putString("MpHikeName", hikeName);
        args.putString("mpEntityId", entityId);
        args.putLong("MpHikeLastUpdate", lastUpdate);
        args.putBoolean("mpListISFromProfil", isFromProfil);
        args.putBoolean("mpListIsFromClosestHike", isFromClosesHike);
        args.putBoolean("mpSTartDownload", isStartDownload);
        args.putBoolean("mpUpdateFlag", updateFlag);
        args.putString("nameEntity", nameEntity);
        args.putString("lang", mpCurrentlang);
        fragment.setArguments(args);


        return fragment;
    }

    /**
     * Same bundle without the "lang" key, so onCreate keeps the device language.
     */
    public static MpDetailsHikesFragment newInstance(String reference, String hikeName, long lastUpdate, String entityId,
                                                     boolean isFromProfil, boolean isFromClosesHike
            , boolean isStartDownload, boolean updateFlag, String nameEntity) {
        Log.i(TAG, " ===>  newInstance ");
        MpDetailsHikesFragment fragment = new MpDetailsHikesFragment();
        Bundle args = new Bundle();
        args.putString("MpHikeReference", reference);
        args.putString("MpHikeName", hikeName);
        args.putString("mpEntityId", entityId);
        args.putLong("MpHikeLastUpdate", lastUpdate);
        args.putBoolean("mpListISFromProfil", isFromProfil);
        args.putBoolean("mpListIsFromClosestHike", isFromClosesHike);
        args.putBoolean("mpSTartDownload", isStartDownload);
        args.putBoolean("mpUpdateFlag", updateFlag);
        args.putString("nameEntity", nameEntity);
        fragment.setArguments(args);


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, " ===>  onCreate ");
        super.onCreate(savedInstanceState);
        // Arguments are null for the instance from getInstance, and then every field keeps its
        // declared default.
        if (getArguments() != null) {
            hikeReference = getArguments().getString("MpHikeReference");
            hikeName = getArguments().getString("MpHikeName");
            nameEntity = getArguments().getString("nameEntity");
            entityId = getArguments().getString("mpEntityId");
            hikeLastUpdate = getArguments().getLong("MpHikeLastUpdate");
            isFromProfil = getArguments().getBoolean("mpListISFromProfil");
            isFromClosestHike = getArguments().getBoolean("mpListIsFromClosestHike");
            // The explicit false default covers bundles built without these keys.
            isStartDownload = getArguments().getBoolean("mpSTartDownload", false);
            updateFlag = getArguments().getBoolean("mpUpdateFlag", false);
            // A missing or empty "lang" keeps the device language; any other value, such as "it",
            // replaces it.
            if (getArguments().getString("lang") != null && !getArguments().getString("lang").equals(""))
                testHikeLanguage = getArguments().getString("lang");

        }
        // Realm is initialised here, before the presenter and the data utilities are used.
        Realm.init(getContext());
        // The presenter gets this fragment as its view, so its results come back through
        // onSuccessLoadHike, onFailureLoadHike and the partner and criteria callbacks.
        mpPresenterDetailsHikes = new MpPresenterDetailsHikes(this, getActivity());
        Utils.initPathHike(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, " ===>  onCreateView ");
        view = inflater.inflate(R.layout.fragment_mp_details_hikes, container, false);
        // Must exist before initViews, which calls viewManger.initCoordinatorLayout at its end.
        viewManger = new MpDetailsHikeViewManger(this, mpPresenterDetailsHikes);

        initViews(view);

        // Read before choosing a branch so the offline path can render it and onFailureLoadHike
        // can fall back on it later.
        localHike = DataUtils.getHikePresentationFromLocal(hikeReference);


        // With a network the hike is fetched and this method returns at once; the result lands in
        // onSuccessLoadHike or onFailureLoadHike.
        if (NetworkHelper.checkActiveNetwork(getActivity())) {
            if (mpPresenterDetailsHikes != null)
                mpPresenterDetailsHikes.loadHike(entityId, hikeReference, hikeLastUpdate, testHikeLanguage);

        } else {
            if (localHike != null) {
                // Picks the active stored language; if several are active the last one in the list
                // wins, and if none is active the current language stays.
                for (MPHikeLanguage interneEntity : localHike.getListeLanguage()) {
                    if (interneEntity.isActive()) {
                        testHikeLanguage = interneEntity.getCode();
                    }
                }
                viewManger.loadHikeFromLocal(localHike, testHikeLanguage, isAdded(), urlHikeInfo, entityId, difficulyList,
                        difficultyValue, textType, existsAlreadyInRealm, mListener, mpHikeLanguagesList, this, hikeName);

            } else {
                // Neither network nor stored copy: only a dialog is shown and the detail layouts
                // stay hidden.
                this.showAlertNoConnection();
            }


        }

        if (isFromProfil) viewManger.configTitleAuthor(false);
        else viewManger.configTitleAuthor(true);

        viewManger.configReadModeTextView();


        // For these two entity ids the author name and its label are hidden.
        if (entityId.equals("5d3e9629538228.86760599") || entityId.equals("5dce7545887533.87008729")) {
            authorHikeTextView.setVisibility(View.GONE);
            mpDetailHikeAuthor.setVisibility(View.GONE);
        }
        oldHike = MpDetailHikeDataUtil.findHikeByRef(hikeReference);
        // hasUpdate becomes true when a stored hike carries an update flag or has been marked
        // seen; with no stored hike it is false.
        if ((oldHike != null) && oldHike.isUpdateFlag())
            hasUpdate = true;
        else if ((oldHike != null) && oldHike.isSeen())
            hasUpdate = true;
        else hasUpdate = false;

        // The update button appears only when the stored hike has an update flag and has been
        // downloaded; every other case hides both the badge and the button.
        if (MpDetailHikeDataUtil.isHAsUpdateFlagRealm(hikeReference) && DataUtils.isDownloadedDetailsHikeRealm(hikeReference)) {
            // The badge is further gated by the application-wide flag, so the button can show
            // without it.
            if (MpSdkListMapApplication.showBadgeIcon) {
                notifBadge.setVisibility(View.VISIBLE);
            }

            btnUpdate.setVisibility(View.VISIBLE);
            // The update flag image is shown only for these two entity ids.
            if (entityId.equals("582f027536ef89.12488") || entityId.equals("5b4dd9c60e5a97.95259256")) {
                mUpdtaeFlag.setVisibility(View.VISIBLE);
            } else {
                mUpdtaeFlag.setVisibility(View.GONE);
            }
        } else {
            notifBadge.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
        }


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible; the check keeps a single
        // registration with the bus.
        if (!GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the read-more text and download state on every return to the screen, passing
        // false for the update state.
        viewManger.configReadModeTextView();
        viewManger.updateHikeStatus(hikeReference, mListener, downloadStatus, entityId, localHike, serverHike, false);
        // The screen view is tracked only once a hike is known; the label is the screen string
        // plus the hike name.
        if (mListener != null && localHike != null)
            mListener.sendTrackScreenView(getString(R.string.analytics_screen_circuit) + " " + this.hikeName);

    }

    @Override
    public void onAttach(Context context) {
        Log.i(TAG, " ===>  onAttach ");
        super.onAttach(context);
        // The host must implement both listener interfaces; if it lacks either one, attaching
        // throws a RuntimeException.
        if (context instanceof MpListHikeFragment.OnHikeFragmentInteractionListener) {
            mMLanguageListener = (MpListHikeFragment.OnHikeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }


    }

    @Override
    public void onDetach() {
        Log.i(TAG, " ===>  onDetach ");
        super.onDetach();
        // Only mListener is cleared here; every use of it elsewhere is guarded by a null check or
        // runs while attached.
        mListener = null;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing disposes the running weather requests, so their results don't reach views that
        // are gone, while the container stays usable for the next view.
        if (mListener != null) mListener.hideProgress();
        compositeDisposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart. Between onStop and onDestroy the fragment stays
        // registered, so bus events still reach it while stopped.
        GlobalBus.getBus().unregister(this);

    }

    /**
     * Replaces any existing default Realm configuration with one named "SDKListMap" at schema
     * version 0. Removing the old default first makes the new one take effect.
     */
    private void initRealm() {
        Realm.init(getActivity());

        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("SDKListMap")
                .schemaVersion(0)
                .build();

        Realm.removeDefaultConfiguration();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    /**
     * Simple dialog with an OK button that only closes it; it is shown when there is no network
     * and no stored hike.
     */
    private void showAlertNoConnection() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Attention");
        alert.setMessage(getString(R.string.mp_download_check_internet));
        alert.setPositiveButton("OK", null);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    //initializing view
    private void initViews(View view) {
        // The weather panel views are filled by the view manager's getWeatherInformation after a
        // successful server load.
        weather_panel = view.findViewById(R.id.weather_panel);
        img_weather = view.findViewById(R.id.img_weather);
        txt_city_name = view.findViewById(R.id.txt_city_name);
        txt_wind = view.findViewById(R.id.txt_wind);
        txt_temperature = view.findViewById(R.id.txt_temperature);
        txt_description = view.findViewById(R.id.txt_description);
        txt_date_time = view.findViewById(R.id.txt_date_time);
        txt_pressure = view.findViewById(R.id.txt_pressure);
        txt_humidity = view.findViewById(R.id.txt_humidity);

        collapsingToolbar = view.findViewById(R.id.mp_detail_hike_collapsing_toolbar);
        appBarLayout = view.findViewById(R.id.mp_detail_hike_appbar);
        toolbar = view.findViewById(R.id.mp_detail_hike_toolbar);
        backIcon = view.findViewById(R.id.icon_back_details);
        relativeBackDetails = view.findViewById(R.id.relative_back_details);


        // These three layouts start hidden so nothing shows before hike data is rendered.
        mpDetailHikeDetailsTitle = view.findViewById(R.id.mp_detail_hike_details_layout);
        mpDetailHikeDetailsTitle.setVisibility(View.GONE);
        firstLayout = view.findViewById(R.id.mp_detail_hike_first_layout);
        firstLayout.setVisibility(View.GONE);
        secondLayout = view.findViewById(R.id.mp_detail_hike_second_layout);
        secondLayout.setVisibility(View.GONE);

        toolbarNameHike = toolbar.findViewById(R.id.mp_detail_hike_toolbar_name);
        nameHikeTextView = view.findViewById(R.id.mp_detail_hike_name);
        nameHikeTextView.setOnClickListener(this);
        authorHikeTextView = view.findViewById(R.id.mp_detail_hike_author);
        authorHikeTextView.setOnClickListener(this);
        // setSelected(true) is what lets a TextView with marquee ellipsizing scroll, so long names
        // and values can scroll instead of being cut.
        authorHikeTextView.setSelected(true);
        difficultyHikeTextView = view.findViewById(R.id.mp_detail_hike_difficulty_text);
        difficultyHikeTextView.setSelected(true);
        typeHikeTextView = view.findViewById(R.id.mp_detail_hike_type_text);
        typeHikeTextView.setSelected(true);
        alititudeText = view.findViewById(R.id.climax_text);
        alititudeText.setSelected(true);
        distanceText = view.findViewById(R.id.distance_text);
        distanceText.setSelected(true);
        durationText = view.findViewById(R.id.duration_text);
        durationText.setSelected(true);
        mpDetailValueDeniveleMoinsHike = view.findViewById(R.id.levels_text);
        mpDetailValueDeniveleMoinsHike.setSelected(true);
        hikeDescription = view.findViewById(R.id.mp_detail_hike_description);
        difficultyHikeImageView = view.findViewById(R.id.mp_detail_hike_difficulty_image);
        typeHikeImageView = view.findViewById(R.id.mp_detail_hike_type_image);
        hikePictureImageView = view.findViewById(R.id.mp_detail_hike_hike_picture);
        btnShare = view.findViewById(R.id.mp_detail_btn_share);
        // Each floating button centres its icon and sends its click to onClick, which dispatches
        // on the view id.
        btnShare.setScaleType(ImageView.ScaleType.CENTER);
        btnShare.setOnClickListener(this);
        btnNavigate = view.findViewById(R.id.mp_detail_btn_open_map);
        btnNavigate.setScaleType(ImageView.ScaleType.CENTER);
        btnNavigate.setOnClickListener(this);
        btnNavigate.setClickable(true);
        btnDownload = view.findViewById(R.id.mp_detail_btn_download);
        btnDownload.setScaleType(ImageView.ScaleType.CENTER);
        btnDownload.setOnClickListener(this);
        btnInfo = view.findViewById(R.id.mp_detail_btn_info);
        btnInfo.setScaleType(ImageView.ScaleType.CENTER);
        btnInfo.setOnClickListener(this);
        btnGoogleMaps = view.findViewById(R.id.mp_detail_btn_navigate);
        btnGoogleMaps.setScaleType(ImageView.ScaleType.CENTER);
        btnGoogleMaps.setOnClickListener(this);
        btnDeleteHike = view.findViewById(R.id.mp_detail_btn_delete);
        btnDeleteHike.setScaleType(ImageView.ScaleType.CENTER);
        btnDeleteHike.setOnClickListener(this);
        btnUpdate = view.findViewById(R.id.mp_btn_update);
        btnUpdate.setScaleType(ImageView.ScaleType.CENTER);
        btnUpdate.setOnClickListener(this);
        mUpdtaeFlag = view.findViewById(R.id.update_flag);
        mpLayoutCriteria = view.findViewById(R.id.mp_layout_criteria);
        mpRecycleCriteria = view.findViewById(R.id.mp_recycle_criteria);
        mpRecycleCountriesFlags = view.findViewById(R.id.mp_countries_flags_recycler_view);
        // The flag list, the scroll area around it and fakeLayoutFlag all open the language
        // picker.
        mpRecycleCountriesFlags.setOnClickListener(this);
        mpDetailHikeAuthor = view.findViewById(R.id.mp_detail_hike_author);
        commentsButton = view.findViewById(R.id.comments_button);
        iconBack = view.findViewById(R.id.icon_back);
        buttonStatus = view.findViewById(R.id.button_status);
        layoutFloatingButtons = view.findViewById(R.id.layout_floating_buttons);
        mpDetailCommentLayout = view.findViewById(R.id.mp_detail_relative_comment);
        // Offline, the comment layout gets new match-parent layout params with a 70 pixel top
        // margin; online it keeps its layout from the XML.
        if (!NetworkHelper.checkActiveNetwork(getActivity())) {
            //when in offline mode, add a top margin to the comment layout
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 70, 0, 0);
            mpDetailCommentLayout.setLayoutParams(params);

        }
        commentsButton.setOnClickListener(this);
        languagesContainer = view.findViewById(R.id.mp_languages_container);
        layoutScrollFlags = view.findViewById(R.id.layout_scroll_flags);
        layoutScrollFlags.setOnClickListener(this);
        applyLanguagesOkBtn = view.findViewById(R.id.mp_apply_languages_btn);
        applyLanguagesOkBtn.setOnClickListener(this);
        notifBadge = view.findViewById(R.id.notfication_badge);
        notifBadgeBtn = view.findViewById(R.id.notfication_badge_btn);
        mpListLanguages = view.findViewById(R.id.mp_list_languages);
        fakeLayoutFlag = view.findViewById(R.id.fake_layout_flag);
        fakeLayoutFlag.setOnClickListener(this);
        // Called last, once every view above is bound, with the hike name, the listener and the
        // closest-hike flag.
        viewManger.initCoordinatorLayout(getActivity(), localHike, hikeName, mListener, isFromClosestHike);

        mpDetailRelativePartners = view.findViewById(R.id.mp_detail_relative_partners);
        mpDetailPartnersRecycle = view.findViewById(R.id.mp_detail_partners_recycle);

        toolbarNameHike.setSelected(true);


    }


    @Override
    public void onSuccessLoadHike(MPHikeDetails serverHikepresentation) {

        hideProgress();
        if (serverHikepresentation != null) {
            this.serverHike = serverHikepresentation;
            // Emptied so languages from an earlier load are not listed twice when
            // initRecycleCountriesFlags refills it.
            this.mpHikeLanguagesList.clear();
            // From here on the server copy is the hike every button acts on.
            localHike = serverHikepresentation;
            serverHikepresentation.setLanguage(testHikeLanguage);
            // Marks the stored hike as seen, which makes hasUpdate true the next time this screen
            // is created.
            MpDetailHikeDataUtil.setIsseenState(hikeReference, true);
            viewManger.setHikeValue(serverHikepresentation, testHikeLanguage, getActivity(), isAdded(), urlHikeInfo, entityId,
                    difficulyList, difficultyValue, textType);
            // Stored for the info button, which opens this link only when it is non-null and
            // non-empty.
            urlHikeInfo = serverHikepresentation.getUrlHikeInfo();

            viewManger.checkForComments(serverHikepresentation);


            // The flags list is built only when the server sends at least one language.
            if (serverHikepresentation.getListeLanguage() != null && serverHikepresentation.getListeLanguage().size() != 0) {
                viewManger.initRecycleCountriesFlags(serverHikepresentation.getListeLanguage(), isAdded(), testHikeLanguage, this.mpHikeLanguagesList, this);

            }
            // The picker list is adapted only when the flags step added entries to
            // mpHikeLanguagesList.
            if (mpHikeLanguagesList != null && mpHikeLanguagesList.size() != 0)
                mpPresenterDetailsHikes.adaptListLanguages(mpHikeLanguagesList, mpAdapterHikeDetailsLanguages, mpListLanguages, getActivity(), serverHike, getActivity(), testHikeLanguage);


            viewManger.updateHikeStatus(hikeReference, mListener, downloadStatus, entityId, localHike, this.serverHike, hasUpdate);
            viewManger.AutomaticDownloadIfNeeded(isStartDownload);
            viewManger.setNameEntity(serverHikepresentation.getNameEntity(), mListener, hikeName);


            // save the hike with its current downloaded state
            localHike.setDownloaded(DataUtils.isDownloadedDetailsHikeRealm(hikeReference));
            MpDetailHikeDataUtil.saveHike(localHike);
            // Checked again because the network can drop between the request and its answer.
            if (NetworkHelper.checkActiveNetwork(getActivity())) {
                viewManger.getWeatherInformation(compositeDisposable, mService, serverHike, getActivity(), entityId);
            }
        } else {
            // A null answer is handled like a failed request.
            onFailureLoadHike();

        }


    }

    @Override
    public void onFailureLoadHike() {
        Log.i(TAG, " ===>  onFailureLoadHike ");
        // No stored copy to fall back on, so the detail block is hidden; otherwise the stored copy
        // is rendered in the current language.
        if (localHike == null) {
            viewManger.visibilityDetailHike(false);
        } else {
            // update UI from local
            viewManger.loadHikeFromLocal(localHike, testHikeLanguage, isAdded(), urlHikeInfo, entityId, difficulyList,
                    difficultyValue, textType, existsAlreadyInRealm, mListener, mpHikeLanguagesList, this, hikeName);
        }
        // Progress is hidden on both branches.
        hideProgress();


    }

    @Override
    public void onPartnersSuccess(List<MPPartner> mpPartners) {
        Log.e(TAG, " onPartnersSuccess ===> " + mpPartners.size());
        // Builds the partner list; a failure hides the whole partner block instead.
        viewManger.initRecyclePartner(mpPartners, isAdded(), mListener);

    }

    @Override
    public void onPartnersFailure() {
        Log.e(TAG, " onPartnersFailure ");
        viewManger.visibilityPartnerBlock(false);

    }

    @Override
    public void onCriteriaSuccess(List<MPCriteria> criterias) {
        // Builds the criteria list; onCriteriaFailure hides the criteria layout instead.
        viewManger.initRecycleCriteria(criterias, isAdded());
    }

    @Override
    public void onCriteriaFailure() {
        viewManger.visibilityCriteria(false);

    }

    @Override
    public void hideProgress() {
        Log.i(TAG, " ===>  hideProgress ");
        if (mListener != null) mListener.hideProgress();
    }

    @Override
    public void showProgress() {
        Log.i(TAG, " ===>  showProgress ");
        if (mListener != null) mListener.showProgress();
    }

    /**
     * Dispatches on the clicked view id; ids that match no branch are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mp_detail_btn_download) {
            Log.i(TAG, " ===>  btn_download Clicked ");
            // Without both storage permissions the request is made, and the download goes on in
            // onRequestPermissionsResult once both are granted.
            if (!checkStoragePermission()) {
                requestStoragePermission();
            } else {
                if (getActivity() != null) {
                    // The resource array supplies the category, the action prefix and the label
                    // prefix at indexes 0, 1 and 2.
                    String[] itemsEvent = getActivity().getResources().getStringArray(R.array.Telechargement_nouveau_circuit);
                    if (mListener != null && localHike != null)
                        mListener.sendTrackEvent(itemsEvent[0], itemsEvent[1] + " " + textType, itemsEvent[2] + " " + localHike.getName());

                }
                // The download itself is left to the SDK callback, which receives the hike and the
                // fragment manager; with no callback set, nothing downloads.
                if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null
                        && localHike != null) {
                    MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onHikePresentationDownloadButtonClicked(localHike, getFragmentManager());

                }


            }

        } else if (view.getId() == R.id.mp_detail_btn_open_map) {
            if (getActivity() != null) {
                if (localHike != null) {
                    if (localHike.getNameEntity() != null)
                        mListener.sendTrackEvent("Routes", "Route_launch", localHike.getName() + ";;" + localHike.getNameEntity());

                    else mListener.sendTrackEvent("Routes", "Route_launch", localHike.getName() + ";;");

                }
            }
            // Progress shown here is hidden again in onFetchingDataIsReady or
            // onFetchingGamingDataIsReady.
            if (mListener != null) mListener.showProgress();

            // Gathers track points and points of interest for this hike; passing this fragment
            // routes the result to one of the two fetch callbacks.
            mpPresenterDetailsHikes.getAllDataHike(localHike, serverHike, this);

        } else if (view.getId() == R.id.mp_detail_btn_share) {
            Log.e(TAG, " onClick  ===> btn_share");
            // Share is tracked with the hike name and entity name joined by ";;", then handed to
            // the SDK callback, or an alert is shown if no callback is set.
            if (getActivity() != null) {

                String[] itemsEvent = getActivity().getResources().getStringArray(R.array.clic_partage);
                if (mListener != null && localHike != null)
                    if (localHike.getNameEntity() != null)
                        mListener.sendTrackEvent("Routes", "Sharing", localHike.getName() + ";;" + localHike.getNameEntity());
                    else mListener.sendTrackEvent("Routes", "Sharing", localHike.getName() + ";;");
                else if (localHike == null) {
                    Log.d(TAG, "localHike: ");
                } else mListener.sendTrackEvent("Routes", "Sharing", localHike.getName() + ";;");

                // just  if user set listener sdk
                if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null)
                    MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onHikePresentationShareButtonClicked(localHike, getFragmentManager());
                else
                    Utils.showInternetAlert(view, getResources().getString(R.string.txt_error_implement_sdk_listener)); // show message "you must implement listener "
            }


        } else if (view.getId() == R.id.mp_detail_btn_navigate) {
            Log.e(TAG, " onClick  ===> btn_Navigation");

            if (localHike != null) {
                if (getActivity() != null) {
                    String[] itemsEvent = getActivity().getResources().getStringArray(R.array.Lancer_le_guidage);
                    if (mListener != null && localHike != null)
                        mListener.sendTrackEvent(itemsEvent[0], itemsEvent[1] + " " + textType, itemsEvent[2] + " " + localHike.getName());

                }
                // Start position built from the hike's latitude and longitude and passed to the
                // map callback.
                LatLng llst = new LatLng(localHike.getLatitude(), localHike.getLongitude());

                // just  if user set listener sdk
                if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null)
                    MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onHikePresentationMapButtonClicked(llst);
                else
                    Utils.showInternetAlert(view, getResources().getString(R.string.txt_error_implement_sdk_listener)); // show message "you must implement listener "

                // Guidance is tracked with the entity name when there is one, and with an empty
                // entity part otherwise.
                if (mListener != null && localHike.getNameEntity() != null)
                    mListener.sendTrackEvent("Screen", "Guiding", localHike.getName() + ";;" + localHike.getNameEntity());
                else
                    mListener.sendTrackEvent("Screen", "Guiding", localHike.getName() + ";;");
            }

        } else if (view.getId() == R.id.mp_detail_btn_delete) {
            // Delete is offered only for a hike with a non-empty reference; the dialog receives
            // the current download and hike state.
            if (localHike != null && localHike.getReference() != null && !localHike.getReference().equalsIgnoreCase(""))

                viewManger.showDeleteDialog(localHike.getReference(), isVisible(), mListener, downloadStatus, entityId, localHike, serverHike);


        } else if (view.getId() == R.id.mp_btn_update) {
            // Update swaps in the server copy so the download uses the newest data; the stored
            // update flag is cleared even when no SDK callback is set.
            if (serverHike != null)
                localHike = serverHike;
            //just  if user set listener sdk
            if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null && localHike != null)
                MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onHikePresentationDownloadButtonClicked(localHike, getFragmentManager());
            DataUtils.updateHikeFlagByRef(hikeReference, false);


        } else if (view.getId() == R.id.comments_button) {

            // Comments open only for a hike with a non-empty reference, and the visit is tracked
            // with the entity name when it has one.
            if (localHike != null && localHike.getReference() != null && !localHike.getReference().equalsIgnoreCase(""))
                if (mListener != null) {
                    String hikeReference = localHike.getReference();
                    mListener.displayListHikeComments(hikeReference);
                    if (localHike != null && localHike.getNameEntity() != null)
                        mListener.sendTrackEvent("Screen", "Community_feedback", localHike.getName() + ";;" + localHike.getNameEntity());
                    else
                        mListener.sendTrackEvent("Screen", "Community_feedback", localHike.getName() + ";;");

                }

        } else if (view.getId() == R.id.mp_detail_hike_author) {

            if (mListener != null) {
                // The author profile opens only when the hike has a non-empty author id.
                if (localHike != null && localHike.getAuthorId() != null && !localHike.getAuthorId().equalsIgnoreCase("")) {
                    mListener.displayProfilFragment(localHike.getAuthorId(), localHike);
                    if (localHike != null && localHike.getNameEntity() != null)
                        mListener.sendTrackEvent("Screen", "Creator_screen", localHike.getName() + ";;" + localHike.getNameEntity());
                    else
                        mListener.sendTrackEvent("Screen", "Creator_screen", localHike.getName() + ";;");
                }

            }
        } else if (view.getId() == R.id.layout_scroll_flags) {
            openLanguagesList();

        } else if (view.getId() == R.id.mp_countries_flags_recycler_view) {

            openLanguagesList();

        } else if (view.getId() == R.id.mp_apply_languages_btn) {
            // The OK button closes the picker and, when the active language differs from the
            // current one, switches to it.
            closeLanguagesList();
        } else if (view.getId() == R.id.fake_layout_flag) {
            openLanguagesList();
        } else if (view.getId() == R.id.mp_detail_btn_info) {
            // The info button opens the link saved from the last server load in an external page.
            if (urlHikeInfo != null && !urlHikeInfo.isEmpty()) {
                OpenExternalLinks.Companion.openWebPage(getActivity(), urlHikeInfo);
            }
        }


    }

    /**
     * Acts only when more than one language exists; otherwise it just hides the picker. For each
     * active entry whose code differs from testHikeLanguage the hike is reloaded: after a
     * confirmation dialog when it was downloaded, or directly when not. For example, current "en"
     * with "fr" active triggers a reload, while "en" active only hides the picker.
     */
    private void closeLanguagesList() {
        if (mpHikeLanguagesList.size() > 1) {
            for (MPHikeLanguage mpHikeLanguage : mpHikeLanguagesList) {
                if (mpHikeLanguage.isActive()) {
                    if (!mpHikeLanguage.getCode().equals(testHikeLanguage)) {
                        // if the hike is already downloaded, ask the user before reloading it in the new language

                        if (MpDetailHikeDataUtil.isDownloadedHikeRealm(hikeReference)) {
                            // Confirmation is asked because switching deletes the downloaded files
                            // of the hike.
                            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                            dialogBuilder.setTitle(R.string.title_popup_confirmation_update_language);
                            dialogBuilder.setMessage(R.string.popup_confirmation_update_language);
                            dialogBuilder.setPositiveButton(R.string.yes,  new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The switch needs a network. It deletes the stored hike,
                                    // takes the new language from serverHike, updates storage,
                                    // marks the hike as not downloaded and asks the host to
                                    // display the details again.
                                    if (NetworkHelper.checkActiveNetwork(getActivity())) {

                                        DataUtils.deleteHike(serverHike.getReference());
                                        testHikeLanguage = serverHike.getLanguage();
                                        mpPresenterDetailsHikes.updateRealm(hikeReference, serverHike.getLanguage());
                                        MpDetailHikeDataUtil.UpdateDownlodedStateRealm(hikeReference, false);
                                        mMLanguageListener.displayDetailsHikes(serverHike, isFromProfil, false);
                                        dialog.dismiss();
                                    } else {
                                        Toast.makeText(getActivity(), "please check your internet connection", Toast.LENGTH_LONG).show();
                                    }
                                    // The picker closes whether or not the switch went ahead.
                                    if (languagesContainer.getVisibility() == View.VISIBLE)
                                        languagesContainer.setVisibility(View.GONE);
                                }
                            });

                            // Declining keeps the current language and download and only closes
                            // the picker.
                            dialogBuilder.setNegativeButton(R.string.no,  new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (languagesContainer.getVisibility() == View.VISIBLE)
                                        languagesContainer.setVisibility(View.GONE);
                                }
                            });
                            dialogBuilder.create().show();
                        } else {
                            // Not downloaded, so the same switch runs without asking; offline it
                            // only shows the toast.
                            if (NetworkHelper.checkActiveNetwork(getActivity())) {
                                DataUtils.deleteHike(serverHike.getReference());
                                testHikeLanguage = serverHike.getLanguage();
                                mpPresenterDetailsHikes.updateRealm(hikeReference, serverHike.getLanguage());
                                MpDetailHikeDataUtil.UpdateDownlodedStateRealm(hikeReference, false);
                                mMLanguageListener.displayDetailsHikes(serverHike, isFromProfil, false);
                            } else {
                                Toast.makeText(getActivity(), "please check your internet connection", Toast.LENGTH_LONG).show();
                            }
                            if (languagesContainer.getVisibility() == View.VISIBLE)
                                languagesContainer.setVisibility(View.GONE);
                        }
                    } else {
                        // The active entry is the current language, so the picker only closes.
                        if (languagesContainer.getVisibility() == View.VISIBLE)
                            languagesContainer.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            if (languagesContainer.getVisibility() == View.VISIBLE)
                languagesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The picker is never shown for this entity id. bringToFront draws it above its sibling views.
     */
    private void openLanguagesList() {
        if (!entityId.equals("582f027536ef89.12488"))
            if (languagesContainer.getVisibility() == View.GONE) {
                languagesContainer.setVisibility(View.VISIBLE);
                languagesContainer.bringToFront();
            }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one requestStoragePermission uses. Both results must be granted, read
        // first and then write, matching the order of the request.
        if (requestCode == 1) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // permissions granted: create the download directory
                mpPresenterDetailsHikes.creatingDirectory(hikeReference);
                // another hike is currently being downloaded
                if (MpDownloadManager.getInstance().isDownloadInProgress() && (localHike != null && !TextUtils.equals(localHike.getReference(), MpDownloadManager.getInstance().getCurrentReferenceHikeDownloaded()))) {
                    viewManger.showIsDownloadingDialog(isVisible());
                } else {
                    if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null
                            && localHike != null) {
                        MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onHikePresentationDownloadButtonClicked(localHike, getFragmentManager());

                    }
                }
            } else {
                Log.e(TAG, "onRequestPermissionsResult ===> requestCode STORAGE" + requestCode);
            }
        }
    }

    private boolean checkStoragePermission() {
        // Both the read and the write storage permission must be granted for the download to go
        // ahead without a request.
        int writePermission = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE);

        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        String[] perms = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        // Asks for both permissions under request code 1; the answer arrives in
        // onRequestPermissionsResult.
        requestPermissions(perms, 1);

    }

    @Override
    public void onFetchingDataIsReady(boolean isCreated, ArrayList<GpxPoint> mGpxPointRealms, List<PoiRealm> poiList) {
        if (isCreated && mListener != null) {
            downloadStatus = mListener.getStatusDownload(hikeReference);
            Log.e(TAG, " downloadStatus ===> " + downloadStatus.toString());

            int sizeGpx = DataUtils.getHikeStatusSizeGpx(hikeReference);
            int sizePoi = MpDetailHikeDataUtil.getHikeStatusSizePoiList(hikeReference);
            Log.e(TAG, " downloadStatus GPX SIZE ===> " + sizeGpx + " POI SIZE ===> " + sizePoi);
            if (downloadStatus.first == 1 && downloadStatus.second == 1) {
                String path = MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH;
                String packageName = getActivity().getPackageName();
                if (mGpxPointRealms != null && mGpxPointRealms.size() != 0) {
                    if (mListener != null) mListener.hideProgress();
                    goToNavigation(path, packageName, mGpxPointRealms, poiList);

                }

                // Hidden again on this path, including when there were no track points and
                // navigation did not open.
                if (mListener != null) mListener.hideProgress();
            } else {
                if (mListener != null) mListener.hideProgress();
                if (view != null && getActivity() != null) {
                    String message = getString(R.string.mp_download_extract_data);
                    Utils.showInternetAlert(view, message);
                }
            }
        }
        MpDetailHikeManager.getInstance().removeOnMpDetailInteractionListener();
    }


    @Override
    public void onFetchingGamingDataIsReady(boolean isCreated, List<List<GpxPoint>> mGpxPointRealms, List<PoiGaming> poiList) {
        Log.e(TAG, "  onFetchingDataIsReady mGpxPointRealms ====>   " + mGpxPointRealms.size() + "  poiList====>   " + poiList.size());

        if (isCreated && mListener != null) {

            downloadStatus = mListener.getStatusDownload(hikeReference);
            Log.e(TAG, " downloadStatus ===> " + downloadStatus.toString());

            int sizeGpx = DataUtils.getHikeStatusSizeGpx(hikeReference);
            int sizePoi = MpDetailHikeDataUtil.getHikeStatusSizePoiList(hikeReference);
            Log.e(TAG, " downloadStatus GPX SIZE ===> " + sizeGpx + " POI SIZE ===> " + sizePoi);
            if (downloadStatus.first == 1 && downloadStatus.second == 1) {
                String path = MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH;
                String packageName = getActivity().getPackageName();
                if (mGpxPointRealms != null && mGpxPointRealms.size() != 0) {
                    if (mListener != null) mListener.hideProgress();
                    goToGamingNavigation(path, packageName, mGpxPointRealms, poiList);

                }

                if (mListener != null) mListener.hideProgress();
            } else {
                if (mListener != null) mListener.hideProgress();
                if (view != null && getActivity() != null) {
                    String message = getString(R.string.mp_download_extract_data);
                    Utils.showInternetAlert(view, message);
                }
            }
        }
        MpDetailHikeManager.getInstance().removeOnMpDetailInteractionListener();
    }

    /**
     * Navigation is left to the SDK callback, which gets the hike, the points of interest, the
     * track, the download path and the package name; with no callback set, an alert asks for one.
     */
    private void goToNavigation(String path, String packageName, ArrayList<GpxPoint> mGpxPointRealms, List<PoiRealm> poiList) {
        //just  if user set listener sdk
        if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null)
            MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().onHikePresentationNavigationButtonClicked(localHike, poiList, mGpxPointRealms, path, packageName, getContext());
        else
            Utils.showInternetAlert(view, getResources().getString(R.string.txt_error_implement_sdk_listener)); // show message "you must implement listener "

    }


    /**
     * Same hand-off as goToNavigation for the gaming version of the hike.
     */
    private void goToGamingNavigation(String path, String packageName, List<List<GpxPoint>> mGpxPointRealms, List<PoiGaming> poiList) {
        //just  if user set listener sdk
        if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null)
            MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().
                    onHikeGamingPresentationNavigationButtonClicked(localHike, poiList, mGpxPointRealms, path, packageName, getContext());
        else
            Utils.showInternetAlert(view, getResources().getString(R.string.txt_error_implement_sdk_listener)); // show message "you must implement listener "
    }

    @Override
    public void onClickFlagsList(int position) {
        openLanguagesList();
    }

    @Subscribe
    public void getMessage(Events.SentEvent sentEvent) {
        Log.e("sentEvent ", "=======>" + sentEvent.getMessage());
        hasUpdate = false;
        if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloaded)) && sentEvent.getReference().equalsIgnoreCase(hikeReference)) {
            // check if circuit is downloaded
            if (mListener != null) {
                downloadStatus = mListener.getStatusDownload(hikeReference);
            }
            if (downloadStatus.first == 1 && downloadStatus.second == 1) {
                MpDetailHikeDataUtil.UpdateDownlodedStateRealm(hikeReference, true);
                localHike.setDownloaded(true);
                MpDetailHikeDataUtil.saveHike(localHike);
                MpDetailHikeDataUtil.setUpdateFlagState(hikeReference, false);
                viewManger.updateUI(true, entityId, localHike, serverHike, hikeReference, hasUpdate);
            }
        } else {
            viewManger.updateHikeStatus(hikeReference, mListener, downloadStatus, entityId, localHike, serverHike, hasUpdate);

        }


    }


    /**
     * Host callbacks for opening an author profile, starting a download and listing a hike's
     * comments; the host must implement this interface or onAttach throws.
     */
    public interface OnFragmentInteractionListener extends BaseFragmentInteraction {
        void displayProfilFragment(String uuid, MPHikeDetails hikePrentation);

        void goToDownload(MPHikeDetails hike);

        void displayListHikeComments(String hikePresentation);

    }
}
