/*
 * Shows the detail screen for one hike, identified by a reference and a visibility passed as
 * fragment arguments. onCreateView asks a DetailPresenter for the hike presentation, and the
 * presenter's callbacks fill in the name, rating, type, difficulty, figures, description, criteria
 * and partners, then reveal the hidden layouts. The floating buttons switch between a download
 * action and navigate/map/share/update, depending on whether the hike's files are on disk. A
 * finished download arrives as a GlobalBus event that reloads the hike and refreshes those
 * buttons. Opening the map first obtains location permission, then waits for MapDetailsManager to
 * call detailMapIsReady, which passes the trace, the POIs and the tile URL cached in shared
 * preferences by getTilesResponseFromApi to the host activity. The edit action copies the hike's
 * values, picture, GPX trace and POIs into a new editor folder and opens the editor once the POI
 * stream completes.
 */
package com.cytavio.android.detailsHikes.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.authentification.activity.LoginActivity;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.BaseFragment;
import com.cytavio.android.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.detailsHikes.adapter.AdapterCriterialListDetail;
import com.cytavio.android.detailsHikes.adapter.PartnersAdapter;
import com.cytavio.android.detailsHikes.manager.MapDetailsManager;
import com.cytavio.android.detailsHikes.presenter.DetailPresenter;
import com.cytavio.android.detailsHikes.utils.ShareDialogFragment;
import com.cytavio.android.detailsHikes.view.DetailView;
import com.cytavio.android.download.helper.MarketingTrackHelper;
import com.cytavio.android.download.manager.DownloadDelegate;
import com.cytavio.android.download.manager.DownloadStateManager;
import com.cytavio.android.download.model.DownloadModel;
import com.cytavio.android.download.model.Poi;
import com.cytavio.android.download.model.PoiItemDetailOrder;
import com.cytavio.android.download.model.Pois;
import com.cytavio.android.download.model.PoisList;
import com.cytavio.android.download.utils.CompressHelper;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.download.utils.FileHelper;
import com.cytavio.android.editor.helper.EditorTrackListHelper;
import com.cytavio.android.editor.manager.AddPoiManager;
import com.cytavio.android.home.HomeFragment;
import com.cytavio.android.home.manager.StorageManager;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.CriterialApiResponse;
import com.cytavio.android.rest.model.HikePresentation;
import com.cytavio.android.rest.model.Marketing;
import com.cytavio.android.rest.model.OnDownloaded;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.rest.model.Partners;
import com.cytavio.android.rest.model.TilesApiResponse;
import com.cytavio.android.rest.model.TrackInformations;
import com.cytavio.android.tracks.adapter.HikeTypeApiListManager;
import com.cytavio.android.tracks.manager.TracksManager;
import com.cytavio.android.utils.AutoLinkTextView.AutoLinkMode;
import com.cytavio.android.utils.AutoLinkTextView.AutoLinkOnClickListener;
import com.cytavio.android.utils.AutoLinkTextView.ReadMoreTextView;
import com.cytavio.android.utils.TracksZippedFileHelper;
import com.cytavio.android.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.io.Files;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;
import com.dallevex.sdknavigation.navigation.models.MpPartners;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives the presenter's results through DetailView.DetailRemoteView and the map loader's result
 * through OnMapDetailIsReady; both paths end by updating the bound views or handing off to the
 * host listener.
 */
public class DetailsHikesFragment extends BaseFragment implements DetailView.DetailRemoteView, MapDetailsManager.OnMapDetailIsReady {
    private static final String TAG = DetailsHikesFragment.class.getSimpleName();
    /**
     * The views below are bound by ButterKnife in onCreateView and cannot be used before that
     * call.
     */
    @BindView(R.id.txt_name_hike)
    TextView txtNameHike;
    @BindView(R.id.txt_author_hikes)
    TextView txtAuthorHikes;
    @BindView(R.id.starts_note)
    ImageView startsNote;
    @BindView(R.id.note)
    TextView noteValue;

    @BindView(R.id.duration_text)
    TextView txtDurationHikes;
    @BindView(R.id.levels_text)
    TextView txtLevelsHikes;
    @BindView(R.id.distance_text)
    TextView txtDistanceHikes;
    @BindView(R.id.climax_text)
    TextView txtClimaxHikes;
    @BindView(R.id.hike_difficulty_text)
    TextView txtDifficultyHikes;
    @BindView(R.id.hike_type_text)
    TextView txtTypeHikes;
    @BindView(R.id.hike_difficulty_img)
    ImageView imgDifficultyHikes;
    @BindView(R.id.hike_type_img)
    ImageView imgTypeHikes;
    @BindView(R.id.hike_picture)
    ImageView hikePicture;
    @BindView(R.id.hike_description)
    ReadMoreTextView hikeDescription;
    @BindView(R.id.partnersList)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_navigate)
    FloatingActionButton btnNavigate;
    @BindView(R.id.btn_download)
    FloatingActionButton btnDownload;
    @BindView(R.id.btn_update)
    FloatingActionButton btnUpdate;
    @BindView(R.id.btn_share)
    FloatingActionButton btnShare;
    @BindView(R.id.btn_open_map)
    FloatingActionButton btnOpenMap;
    @BindView(R.id.btn_info)
    FloatingActionButton btnInfo;
    @BindView(R.id.edit_parcours)
    FloatingActionButton btnEditParcours;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.criterial_recyclerview)
    RecyclerView mRecyclerViewCriteria;
    @BindView(R.id.relativeLayoutbtn)
    RelativeLayout relativeLayoutBtn;
    @BindView(R.id.first_layout)
    RelativeLayout firstLayout;
    @BindView(R.id.second_layout)
    LinearLayout secondLayout;
    @BindView(R.id.relative_note)
    RelativeLayout relativeNote;
    @BindView(R.id.relative_partners)
    RelativeLayout relativePartners;
    @BindView(R.id.relative_text_note)
    RelativeLayout relativeTextNote;
    @BindView(R.id.toolbar_name_hike)
    TextView toolbarNameHike;
    /**
     * Root view kept so onBackPressed can make it focusable and attach the back-key listener to
     * it.
     */
    private View view;
    private AdapterCriterialListDetail adapterCriterial;
    /**
     * Set from the arguments in onCreate and left as "" when there are none; it is the key for
     * file lookups, tile URLs in preferences, download bookkeeping and bus-event matching.
     */
    private String referenceHike = "";
    private String visibilityHike = "";
    private DetailView.DetailAction detailAction;
    /**
     * Null until onSuccessHikePresentation stores the presenter's result; after a download event
     * it is replaced by the copy held by TracksManager.
     */
    private HikePresentation hikes;
    /**
     * Host activity, set in onAttach and cleared in onDetach, so every use is guarded against
     * null.
     */
    private OnDetailsFragmentInteractionListener mListener;
    /**
     * Partners shown in mRecyclerView; replaced with the list passed to each onPartnersSuccess
     * call.
     */
    private List<Partners> partnersList = new ArrayList<>();
    private SharedPreferences.Editor prefEditor;
    /**
     * Preferences file "sharedPrefHikeTilesApi", which maps a hike reference to its tile URL
     * schema with the placeholders filled in.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Difficulty labels from the string array; the difficulty switch reads indices 1 to 4 only.
     */
    private String[] difficulyList;
    /**
     * Holds the error-dialog builder while that dialog is open, so repeated error events do not
     * stack dialogs; reset when the user presses OK.
     */
    private MaterialDialog.Builder mErrorDialog;
    /**
     * All criteria known to the app, loaded by getListCriteria; a hike's criterion ids are matched
     * against it.
     */
    private List<CriterialApiResponse> criterialApiResponseCachedList = new ArrayList<>();
    /**
     * Track looked up in openMap and passed to the map screen by detailMapIsReady.
     */
    private Parcours parcours = new Parcours();
    /**
     * Localized hike-type label built in intiDetailsHikes; analytics labels for map, navigation
     * and download reuse it.
     */
    private String textType = "";
    private MpHike mpHike;
    /**
     * Label picked from difficulyList; stays "" for difficulty 0 or unknown ids.
     */
    private String difficultyValue = "";
    /**
     * Type label from the second type block in intiDetailsHikes, shown with a two-space prefix.
     */
    private String type = "";
    /**
     * Created per view in onCreateView; starts downloads and reattaches to one that is running.
     */
    private DownloadDelegate helper;

    /**
     * Creates a new instance of this fragment for the given hike.
     *
     * @param reference  reference of the hike.
     * @param visibility visibility of the hike.
     * @return A new instance of DetailsHikesFragment.
     */
    public static DetailsHikesFragment newInstance(String reference, String visibility) {
        DetailsHikesFragment fragment = new DetailsHikesFragment();
        Bundle args = new Bundle();
        // The keys written here are the ones onCreate reads back; a recreated fragment gets them
        // again from its saved arguments.
        args.putString("referenceHike", reference);
        args.putString("visibilityHike", visibility);
        fragment.setArguments(args);
        return fragment;
    }

    public DetailsHikesFragment() {
        // Required empty public constructor
    }

    /**
     * Fails fast with a RuntimeException when the host activity does not implement the interaction
     * listener, because the screen relies on it for progress, dialogs and navigation.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDetailsFragmentInteractionListener) {
            mListener = (OnDetailsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their "" defaults, and the presenter is then asked
        // for an empty reference.
        if (getArguments() != null) {
            referenceHike = getArguments().getString("referenceHike");
            visibilityHike = getArguments().getString("visibilityHike");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_details_hikes, container, false);
        // Loaded before anything else so getTilesResponseFromApi and detailMapIsReady can read and
        // write tile URLs.
        sharedPreferences = getActivity().getSharedPreferences("sharedPrefHikeTilesApi", Context.MODE_PRIVATE);

        // Binding must happen before initCoordinatorLayout, which touches the bound layouts,
        // toolbar and recycler view.
        if (view != null) ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView, so download events reach getMessage
        // only while this view exists.
        GlobalBus.getBus().register(this);
        helper = new DownloadDelegate(getActivity());

        initCoordinatorLayout();

        // The progress shown here is hidden by setHikePresentationViewToNull, which runs on both
        // the success and the failure callback.
        if (mListener != null) mListener.showProgress();
        detailAction = new DetailPresenter(this);
        detailAction.getHikePresentation(referenceHike, visibilityHike, mContext);

        // Installs the back-key listener on the root view; it does not go back itself.
        onBackPressed();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The host's own toolbar is hidden on each resume because this screen has its own
        // collapsing toolbar.
        if (mListener != null)
            mListener.setToolbarVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Mirrors onCreateView: the bus registration ends with the view, and any progress still
        // shown for the pending presenter or map callback is hidden.
        super.onDestroyView();

        GlobalBus.getBus().unregister(this);
        ApplicationStaticValues.ReadMore = true;
        if (mListener != null)
            mListener.hideProgress();
    }

    /**
     * Handles download events only while the fragment is visible. A successful download of this
     * hike reloads it from TracksManager, clears its new-version flag, refreshes the buttons and
     * rating, and asks the presenter for partners again.
     */
    @Subscribe
    public void getMessage(Events.SentEvent sentEvent) {
        Log.e("sentEvent ", "=======>" + sentEvent.getMessage());
        if (isVisible()) {
            // Both the event name and the reference are compared without regard to case, so only
            // the download of this hike triggers a refresh.
            if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloaded)) && sentEvent.getReference().equalsIgnoreCase(referenceHike)) {
                hikes = TracksManager.getInstance().getHikePresentation(referenceHike);
                // Clearing the flag before updateUI makes configVisibityButton hide the update
                // button for the version just downloaded.
                hikes.setHasNewVersion(false);
                updateUI(sentEvent.getReference());
                detailAction.getPartnersList(sentEvent.getReference());
            }

            // Error events are not matched against the reference, so a failed download of any hike
            // opens the error dialog here.
            if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloadedError))) {
                showDownloadingErrorDialog();
            }
        }
    }


    /**
     * An update runs the same download path as a first download, with the hike's downloading
     * texts.
     */
    @OnClick(R.id.btn_update)
    public void updateHike() {
        DownloadTrack(hikes.getDownloadingTexts());
    }

    /**
     * Looks up the stored track for this reference, then either asks for location permission or
     * goes straight to showMap. When a request is made, onRequestPermissionsResult with code 2
     * calls showMap once both permissions are granted.
     */
    @OnClick(R.id.btn_open_map)
    public void openMap() {
        if (mListener != null && hikes != null) {
            if (this.referenceHike != null && !this.referenceHike.equalsIgnoreCase(""))
                parcours = TracksManager.getInstance().getTrackFromMyHickWithRef(this.referenceHike);
            // checkLocationPermissions returns true when at least one location permission is
            // missing, so true here means a request is needed.
            if (checkLocationPermissions()) {
                getLocationPermissions();
            } else {
                showMap();
            }
        }
    }

    /**
     * Records the analytics event, then registers this fragment on the MapDetailsManager instance
     * for this reference; the result comes back through detailMapIsReady, which hides the progress
     * shown here.
     */
    private void showMap() {
        if (mContext != null && hikes != null) {
            String[] analyticMap = mContext.getResources().getStringArray(R.array.Lancer_le_parcours);
            MhikesApplication.getInstance().trackEvent(analyticMap[0], analyticMap[1] + " " + textType, analyticMap[2] + " " + hikes.getName());
        }

        if (hikes != null) {
            MapDetailsManager.getInstance(referenceHike, getActivity(), false).setmListener(this);
        }
        if (mListener != null)
            mListener.showProgress();

    }

    /**
     * Passes the hike's start coordinates to the host's GPS navigation dialog, after logging the
     * analytics event with the type label and hike name.
     */
    @OnClick(R.id.btn_navigate)
    public void navigation() {
        if (mListener != null && hikes != null) {

            if (mContext != null && hikes != null) {
                String[] analyticNavigation = mContext.getResources().getStringArray(R.array.Lancer_le_guidage);
                MhikesApplication.getInstance().trackEvent(analyticNavigation[0], analyticNavigation[1] + " " + textType, analyticNavigation[2] + " " + hikes.getName());
            }
            mListener.showGpsNavigationDialog(hikes.getLatitude(), hikes.getLongitude());
        }
    }

    /**
     * Opens the share dialog and logs the share event; it does nothing until the presentation has
     * loaded.
     */
    @OnClick(R.id.btn_share)
    public void share() {
        if (mContext != null && hikes != null) {
            showDialog(hikes);

            String[] shareAnalytique = mContext.getResources().getStringArray(R.array.clic_partage);
            MhikesApplication.getInstance().trackEvent(shareAnalytique[0], shareAnalytique[1], shareAnalytique[2] + hikes.getName());

        }


    }


    /**
     * Fetches the tile URL before the permission check, so the URL is cached for the map even when
     * permission must be asked first. Without both storage permissions it asks for them with code
     * 1 and returns; onRequestPermissionsResult calls download again once both are granted.
     */
    @OnClick(R.id.btn_download)
    public void download() {

        getTilesResponseFromApi();

        if (mContext != null) {
            if (!isStoragePermissionChecked()) {
                requestStoragePermission();
                return;
            }

            String[] analyticDownload = mContext.getResources().getStringArray(R.array.Telechargement_nouveau_circuit);
            MhikesApplication.getInstance().trackEvent(analyticDownload[0], analyticDownload[1] + " " + textType, analyticDownload[2] + " " + hikes.getName());
        }

        // The download starts only when the hike has downloading texts; otherwise the click does
        // nothing more than the tile request and analytics.
        if (hikes != null && hikes.getDownloadingTexts() != null)
            DownloadTrack(hikes.getDownloadingTexts());

    }

    /**
     * Opens the hike's details page through Utils.displayUrl; configButons shows this button only
     * when that URL is non-empty, except for the special entity, where it is hidden.
     */
    @OnClick(R.id.btn_info)
    public void info() {
        Utils.displayUrl(hikes.getDetailsUrl(), getActivity());
    }

    /**
     * Creates an editor folder for a copy of this hike, writes the hike values synchronously and
     * the POIs asynchronously, and opens the editor from the POI stream's onComplete.
     */
    @OnClick(R.id.edit_parcours)
    public void edit() {
        Log.e(TAG, "edit ===> Clicked");

        // The time uses spaces instead of colons because the string becomes part of a folder name.
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH mm ss").format(new Date());
        // NFD splits accented letters into a base letter followed by a combining mark; the marks
        // stay in the resulting name.
        String createEditorFolderName = Normalizer.normalize(hikes.getName(), Normalizer.Form.NFD) + "-" + formattedDate;
        String editorPath = EditorTrackListHelper.createEditorFolder(createEditorFolderName);

        if (mListener != null)
            mListener.showProgress();
        saveParcoursValuesInEditorFolder(editorPath, createEditorFolderName);
        savePoiParcoursInEditorFolder(editorPath);
    }

    /**
     * True only when both read and write storage are granted; 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    private boolean isStoragePermissionChecked() {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int resultRead = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);

        return result == 0 && resultRead == 0;
    }

    private void requestStoragePermission() {
        // Request code 1 routes the answer to the storage branch of onRequestPermissionsResult,
        // which expects exactly two results in this order.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Runs after this hike finishes downloading. It refreshes the buttons and may show the
     * marketing on-download dialog. That dialog is shown once per app-wide flag, which is cleared
     * first so later downloads skip it, and again whenever DownloadModel marks the download as the
     * closest hike. The rating block is shown only when both the note and the note count are
     * positive.
     */
    private void updateUI(String reference) {
        configButons(reference);
        if (hikes.getMarketing() != null) {
            if (hikes.getMarketing().onDownloaded != null) {
                OnDownloaded onDownloaded = hikes.getMarketing().onDownloaded;
                if (ApplicationStaticValues.IS_SHOW_DIALOG_ON_DOWNLOAD) {
                    ApplicationStaticValues.IS_SHOW_DIALOG_ON_DOWNLOAD = false;
                    MarketingTrackHelper.showOnDownloadDialog(mContext, onDownloaded);
                }
            }
        }

        if (DownloadModel.getInstance().isClosestHike()) {
            if (hikes != null && hikes.getMarketing() != null) {
                if (hikes.getMarketing().onDownloaded != null) {
                    MarketingTrackHelper.showOnDownloadDialog(mContext, hikes.getMarketing().onDownloaded);
                }
            }
            // The closest-hike mark is consumed here so the next download does not show the dialog
            // for that reason.
            DownloadModel.getInstance().setClosestHike(false);
        }

        if (hikes != null && hikes.getNoteNumber() != null && hikes.getNoteNumber() > 0
                && hikes.getNote() != null && hikes.getNote() > 0) {
            setNoteDetails(hikes.getNote(), hikes.getNoteNumber());
            relativeNote.setVisibility(View.VISIBLE);
            relativeTextNote.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the rating row in the layout.
            relativeNote.setVisibility(View.INVISIBLE);
            relativeTextNote.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Makes the root view focusable and focused so it receives key events, then forwards a back
     * press to the activity. Every ACTION_DOWN is reported as handled, not only back, while key-up
     * events are left to other handlers.
     */
    private void onBackPressed() {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().onBackPressed();

                    }
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Keeps the cached criteria whose id appears in the hike's list, in the order of that list.
     * For example, hike ids [3, 1] with cached ids {1, 2, 3} give the entries for 3 then 1; an id
     * not in the cache is skipped, and a repeated id adds its entry twice. An empty or null list
     * leaves the recycler view untouched.
     */
    private void adapteListCriteria(List<Integer> listCriteria) {
        List<CriterialApiResponse> criterialApiResponseListToAdapt = new ArrayList<>();
        criterialApiResponseListToAdapt.clear();
        if (listCriteria != null && listCriteria.size() != 0) {
            for (int indexCriteria = 0; indexCriteria < listCriteria.size(); indexCriteria++) {
                Log.e(TAG, "HikeCriterial ===> " + listCriteria.get(indexCriteria).toString());
                for (int i = 0; i < criterialApiResponseCachedList.size(); i++) {
                    if (listCriteria.get(indexCriteria).intValue() == criterialApiResponseCachedList.get(i).getId()) {
                        criterialApiResponseListToAdapt.add(criterialApiResponseCachedList.get(i));
                    }
                }
            }

            Log.e(TAG, "HikeCriterial ===> " + criterialApiResponseListToAdapt.size());

            if (getActivity() != null) {
                mRecyclerViewCriteria.setHasFixedSize(true);
                // A horizontal LinearLayoutManager lays the matched criteria out as one scrolling
                // row.
                LinearLayoutManager horizontalManager = new LinearLayoutManager(mContext.getApplicationContext());
                mRecyclerViewCriteria.setLayoutManager(horizontalManager);
                horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                adapterCriterial = new AdapterCriterialListDetail(mContext, criterialApiResponseListToAdapt);
                mRecyclerViewCriteria.setAdapter(adapterCriterial);
            }
        }
    }

    /**
     * Replaces the cached criteria list from StorageManager; on any exception the previous list,
     * empty at first, is kept. onSuccessHikePresentation calls this before adapteListCriteria so
     * the matching has data.
     */
    private void getListCriteria() {
        try {
            criterialApiResponseCachedList = StorageManager.getInstance(mContext).getCriteriaListFromCache();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Sets the info and edit buttons from the entity id and then delegates the download-related
     * buttons to configVisibityButton.
     */
    private void configButons(String reference) {
        boolean isFilePresent = DownloadsVerificationHelper.isFilePresent(reference);
        // For the entity with this id, the info button is hidden. The edit button is shown only
        // when the files are present, the user is connected, the stored rights allow the mobile
        // editor, and the hike's visibility is "test". When any of the outer conditions fail, its
        // current visibility is left as it is.
        if (ApplicationStaticValues.ENTITY_ID.equalsIgnoreCase("582f027536ef89.12488")) {
            btnInfo.setVisibility(View.GONE);
            if (isFilePresent) {
                if (AuthentificationManager.getInstance().isUserConnected(getActivity())) {
                    AuthentificationCredentials authentificationCredentials = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity());
                    if (authentificationCredentials != null && authentificationCredentials.getRights().getCanUseMobileEditor() == 1) {
                        if (hikes != null && hikes.getVisibility() != null && hikes.getVisibility().equals("test"))
                            btnEditParcours.setVisibility(View.VISIBLE);
                        else
                            btnEditParcours.setVisibility(View.GONE);
                    }
                }

            }
            configVisibityButton(isFilePresent);
        } else {
            btnInfo.setVisibility(View.VISIBLE);
            btnEditParcours.setVisibility(View.GONE);

            // For other entities the info button's final visibility depends only on a non-empty
            // details URL, and editing is not offered.
            if (hikes != null && hikes.getDetailsUrl() != null && !hikes.getDetailsUrl().isEmpty())
                btnInfo.setVisibility(View.VISIBLE);
            else
                btnInfo.setVisibility(View.GONE);

            configVisibityButton(isFilePresent);
        }


    }

    /**
     * With the files on disk, download is hidden; navigate, map and share are shown, and update
     * only when the hike reports a new version. Without them, only download is shown, and the
     * update button keeps whatever visibility it had.
     */
    private void configVisibityButton(boolean isFilePresent) {
        if (isFilePresent) {
            btnDownload.setVisibility(View.GONE);
            btnNavigate.setVisibility(View.VISIBLE);
            btnOpenMap.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            if (hikes != null && hikes.isHasNewVersion()) {
                btnUpdate.setVisibility(View.VISIBLE);
            } else {
                btnUpdate.setVisibility(View.GONE);
            }
        } else {
            btnDownload.setVisibility(View.VISIBLE);
            btnNavigate.setVisibility(View.GONE);
            btnOpenMap.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
        }


    }

    /**
     * Hides both content layouts until setHikePresentationViewToNull reveals them, and sets up the
     * partners list, the expanded app bar, the back icon, and a scroll listener that moves the
     * hike name into the toolbar when the bar collapses.
     */
    private void initCoordinatorLayout() {
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the partners list scrolls with the surrounding layout
        // instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        appBarLayout.setExpanded(true);
        // The collapsing layout's own title is disabled; toolbarNameHike shows the name instead.
        collapsingToolbar.setTitleEnabled(false);

        toolbar.setNavigationIcon(getActivity().getResources().getDrawable(R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });

        // Set a listener to see the scroll progression.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records that the collapsed state has been applied, so the expanded state is
            // restored once per collapse rather than on every offset change.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first offset callback, after layout, with -1 marking
                // that it has not been read yet.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 when expanded to minus the range when collapsed; with a
                // range of 400, an offset of -400 gives 0, so the name goes into the toolbar and
                // the button row is hidden, and a later offset of -399 restores the row.
                if (scrollRange + verticalOffset == 0) {
                    if (hikes != null && hikes.getName() != null) {
                        toolbarNameHike.setText(hikes.getName());
                        toolbarNameHike.setAllCaps(false);
                        relativeLayoutBtn.setVisibility(View.GONE);
                    }
                    isShow = true;
                } else if (isShow) {
                    // A single space, not an empty string, clears the toolbar title.
                    toolbarNameHike.setText(" ");
                    relativeLayoutBtn.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });

    }

    /**
     * Fills the header, rating, author, type, difficulty, duration, distance, climb, height
     * difference, picture tint and description from one presentation. Each part is skipped when
     * its value is null, so those views keep their layout defaults.
     */
    private void intiDetailsHikes(final HikePresentation hikes) {

        if (mActivity != null) {
            difficulyList = mActivity.getResources().getStringArray(R.array.difficulty_list);
        }

        if (hikes != null && hikes.getName() != null && !hikes.getName().equalsIgnoreCase(""))
            txtNameHike.setText(hikes.getName());

        txtNameHike.setSelected(true);  // Set focus to the textview

        if (hikes != null && mContext != null)
            MhikesApplication.getInstance().trackScreenView(mContext.getResources().getString(R.string.analytics_screen_circuit) + " " + hikes.getName());

        // Unlike updateUI, this shows the rating whenever both values are non-null, including
        // zero.
        if (hikes != null && hikes.getNoteNumber() != null && hikes.getNote() != null) {
            setNoteDetails(hikes.getNote(), hikes.getNoteNumber());
            relativeNote.setVisibility(View.VISIBLE);
            relativeTextNote.setVisibility(View.VISIBLE);
        }


        if (hikes != null && hikes.getAuthor() != null && !hikes.getAuthor().equalsIgnoreCase(""))
            txtAuthorHikes.setText(mContext.getResources().getString(R.string.txt_with_author) + " " + hikes.getAuthor());

        if (hikes != null && hikes.getTypeId() != null) {
            int type = hikes.getTypeId();
            // With types loaded from the API, the label comes from HikeTypeApiListManager and
            // falls back to the foot label when empty; the type icon is left unchanged in that
            // case.
            if (HikeTypeApiListManager.getInstance().getHikeTypeListList().size() > 0) {
                textType = HikeTypeApiListManager.getInstance().getTypeHikeWithIndex(type);
                if (textType.equalsIgnoreCase(""))
                    textType = mContext.getString(R.string.filter_type_foot);
            } else {
                // Without API types, ids 1 to 3 pick a label and an icon, and any other id is
                // treated as foot.
                switch (type) {
                    case 1:
                        textType = mContext.getString(R.string.filter_type_foot);
                        imgTypeHikes.setImageResource(R.drawable.detail_icon_foot);
                        break;
                    case 2:
                        textType = mContext.getString(R.string.filter_type_byc);
                        imgTypeHikes.setImageResource(R.drawable.detail_icon_bike);
                        break;
                    case 3:
                        textType = mContext.getString(R.string.filter_type_raq);
                        imgTypeHikes.setImageResource(R.drawable.details_snowshoeing_icon);
                        break;
                    default:
                        textType = mContext.getString(R.string.filter_type_foot);
                        imgTypeHikes.setImageResource(R.drawable.detail_icon_foot);
                        break;
                }
            }
            String[] analyticDetails = mContext.getResources().getStringArray(R.array.Affichage_dun_circuit);
            MhikesApplication.getInstance().trackEvent(analyticDetails[0], analyticDetails[1] + " " + textType, analyticDetails[2] + hikes.getName());

            if (textType != null && !textType.equalsIgnoreCase("")) {
                // Capitalizes the first letter, so a label such as "foot" shows as "Foot"; the
                // non-empty check guards substring(0, 1).
                String firstLetterUppercase = textType.substring(0, 1).toUpperCase() + textType.substring(1);
                txtTypeHikes.setText(firstLetterUppercase);
            }
        } else {
            textType = mContext.getString(R.string.details_type_foot);
            String firstLetterUppercase = textType.substring(0, 1).toUpperCase() + textType.substring(1);
            txtTypeHikes.setText(firstLetterUppercase);
        }

        if (hikes != null && hikes.getDifficultyId() != null) {
            int difficulty = hikes.getDifficultyId();
            // Ids 1 to 4 pick a circle drawable and the label at the same index in difficulyList;
            // 0 and any other id leave the image unchanged and keep the previous difficultyValue,
            // "" at first.
            switch (difficulty) {
                case 0:
                    break;
                case 1:
                    imgDifficultyHikes.setBackgroundResource(R.drawable.rond_vert);
                    difficultyValue = difficulyList[1];
                    break;
                case 2:
                    imgDifficultyHikes.setBackgroundResource(R.drawable.rond_orangee);
                    difficultyValue = difficulyList[2];
                    break;
                case 3:
                    imgDifficultyHikes.setBackgroundResource(R.drawable.rond_rouge);
                    difficultyValue = difficulyList[3];
                    break;
                case 4:
                    imgDifficultyHikes.setBackgroundResource(R.drawable.rond_noir);
                    difficultyValue = difficulyList[4];
                    break;
            }

            txtDifficultyHikes.setText(difficultyValue);
        } else {
            // With no difficulty id, the first circle drawable is shown and the text keeps its
            // layout default.
            imgDifficultyHikes.setBackgroundResource(R.drawable.rond_vert);
        }


        // Sets txtTypeHikes a second time, replacing the capitalized label above, which then
        // survives only as textType for analytics. With API types the text is two spaces plus the
        // API label; otherwise the id picks a label, and on a French-locale device it is prefixed
        // with the R.string.rando word.
        if (hikes != null && hikes.getTypeId() != null) {
            int typeId = hikes.getTypeId();
            String firstLetterUppercase = null;
            if (HikeTypeApiListManager.getInstance().getHikeTypeListList().size() > 0) {
                type = HikeTypeApiListManager.getInstance().getTypeHikeWithIndex(typeId);
                firstLetterUppercase = "  " + type;

            } else {
                switch (typeId) {
                    case 1:
                        type = mContext.getString(R.string.filter_type_foot);
                        break;
                    case 2:
                        type = mContext.getString(R.string.filter_type_byc);
                        break;
                    case 3:
                        type = mContext.getString(R.string.filter_type_raq);
                        break;
                    default:
                        type = mContext.getString(R.string.filter_type_foot);
                        break;

                }
                if (Locale.getDefault().getLanguage().equals("fr")) {
                    firstLetterUppercase = "  " + mContext.getString(R.string.rando) + " " + type;
                } else {
                    firstLetterUppercase = "  " + type;

                }
            }
            txtTypeHikes.setText(firstLetterUppercase);
        }

        // Durations of 60 minutes or more become hours and zero-padded minutes: 135 gives " 2h15",
        // 125 gives " 2h05", and 120 gives " 2 h" with no minutes; 45 gives "45 min", and 0 gives
        // "0 min".
        if (hikes != null && hikes.getDurationInMinutes() != null) {
            if (hikes.getDurationInMinutes() != 0) {
                int duration = hikes.getDurationInMinutes();
                if (duration >= 60) {
                    int minutes = duration % 60;
                    String stringMin = "";
                    if (minutes != 0) {
                        if (minutes < 10) {
                            stringMin = "0" + String.valueOf(minutes);
                        } else {
                            stringMin = String.valueOf(minutes);
                        }
                        txtDurationHikes.setText(" " + String.valueOf(duration / 60) + "h" + stringMin);
                    } else {
                        txtDurationHikes.setText(" " + String.valueOf(duration / 60) + " h");
                    }
                } else {
                    txtDurationHikes.setText(duration + " min");
                }
            } else
                txtDurationHikes.setText("0 min");
        }

        // One decimal, rounded down: 12345 m gives 12.3, shown as "12,3 Km".
        NumberFormat formatter = new DecimalFormat("#0.0");
        formatter.setRoundingMode(RoundingMode.DOWN);
        if (hikes != null && hikes.getLengthInMeters() != null) {
            if (hikes.getLengthInMeters() != 0) {
                // The meters are truncated to an int before division, and the dot is replaced by a
                // comma; in a locale that already uses a comma, the replace changes nothing.
                String distance = formatter.format(hikes.getLengthInMeters().intValue() / 1000.0).replace(".", ",");

                // Drop a trailing ",0" decimal part
                for (int i = 0; i < distance.length(); i++) {
                    // 12000 m or 12050 m both format as "12,0", and this check cuts the string at
                    // the comma, giving "12 Km".
                    if (distance.charAt(i) == ',' && distance.substring(i + 1, i + 2).equals("0")) {
                        distance = distance.substring(0, i);
                    }
                }
                txtDistanceHikes.setText(distance + " Km");
            } else
                txtDistanceHikes.setText("0 Km");
        }

        if (hikes != null && hikes.getClimax() != null) {
            // Climb and height difference are shown as whole values followed by " m".
            if (hikes.getClimax() != 0)
                txtClimaxHikes.setText(hikes.getClimax() + " m");
            else
                txtClimaxHikes.setText("0 m");
        }

        if (hikes != null && hikes.getHeightDifference() != null) {
            if (hikes.getHeightDifference() != 0)
                txtLevelsHikes.setText(hikes.getHeightDifference() + " m");
            else
                txtLevelsHikes.setText("0 m");
        }

        if (hikes != null && hikes.getPictureUrl() != null && !hikes.getPictureUrl().equalsIgnoreCase("")) {
            // Only a 30% black tint is applied to the hike picture here, through
            // Utils.getColorWithAlpha.
            int color = getResources().getColor(R.color.black);
            float alpha = 0.3f;
            int newColor = Utils.getColorWithAlpha(color, alpha);
            hikePicture.setColorFilter(newColor);
        }
        if (hikes != null && hikes.getDescription() != null && !hikes.getDescription().equalsIgnoreCase("")) {
            // "&nbsp;" entities are removed before the text is shown, and the text is trimmed to
            // 10 lines.
            String description = hikes.getDescription().replace("&nbsp;", "");
            hikeDescription.setTrimMode(0);
            hikeDescription.setTrimLines(10);
            // Phone numbers, URLs and email addresses in the description become clickable; URLs
            // and addresses are trimmed before opening, phone numbers are passed as matched.
            hikeDescription.addAutoLinkMode(AutoLinkMode.MODE_PHONE, AutoLinkMode.MODE_URL, AutoLinkMode.MODE_EMAIL);
            hikeDescription.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    switch (autoLinkMode) {
                        case MODE_URL:

                            openLink(matchedText.trim());

                            break;

                        case MODE_PHONE:
                            openPhone(matchedText);
                            break;
                        case MODE_EMAIL:
                            openEmail(matchedText.trim());
                            break;


                    }
                }
            });
            if (mContext != null) {
                // All link modes that have a colour setter here use the app's primary colour.
                hikeDescription.setHashtagModeColor(mContext.getResources().getColor(R.color.primary_color_app));
                hikeDescription.setPhoneModeColor(mContext.getResources().getColor(R.color.primary_color_app));
                hikeDescription.setCustomModeColor(mContext.getResources().getColor(R.color.primary_color_app));
                hikeDescription.setMentionModeColor(mContext.getResources().getColor(R.color.primary_color_app));
            }
            hikeDescription.setAutoLinkText(description, mContext);
            if (hikeDescription.getLineEndIndex() == -1) hikeDescription.onGlobalLayoutLineEndIndex();
            hikeDescription.invalidate();

        } else {
            // An empty or missing description clears any earlier text.
            hikeDescription.setText("");
        }

    }

    /**
     * The first argument picks a star image from 1 to 5, and any other value hides the stars; the
     * second argument fills the "(n stars)" text. Callers pass the hike's note first and its note
     * count second, so a call with 4 and 12 shows four stars and "(12 ...)". The whole rating is
     * hidden when the hike's files are already on disk.
     */
    private void setNoteDetails(Integer noteNumber, Integer note) {

        Log.e("setNoteDetails", "=========> NoteNumber Note = " + noteNumber);
        if (!DownloadsVerificationHelper.isFilePresent(referenceHike)) {
            //Note
            switch (noteNumber) {
                case 0:
                    startsNote.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    startsNote.setImageResource(R.drawable.etoiles_1);
                    startsNote.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    startsNote.setImageResource(R.drawable.etoiles_2);
                    startsNote.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    startsNote.setImageResource(R.drawable.etoiles_3);
                    startsNote.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    startsNote.setImageResource(R.drawable.etoiles_4);
                    startsNote.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    startsNote.setImageResource(R.drawable.etoiles_5);
                    startsNote.setVisibility(View.VISIBLE);
                    break;

                default:
                    startsNote.setVisibility(View.INVISIBLE);
                    break;
            }

            String noteText = "(" + note + " " + mContext.getString(R.string.txt_stars) + ")";
            noteValue.setText(noteText);
            noteValue.setVisibility(View.VISIBLE);

        } else {
            startsNote.setVisibility(View.INVISIBLE);
            noteValue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Request code 2 routes the answer to the location branch of onRequestPermissionsResult.
     */
    private void getLocationPermissions() {
        requestPermissions(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
    }

    public boolean checkLocationPermissions() {
        int coarsePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        int finePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);

        // Returns true when coarse or fine location is not granted, which is the meaning openMap
        // expects.
        return coarsePermission != 0 || finePermission != 0;
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both location permissions must be granted to show the map. Fewer than two results, such
        // as after a cancelled request, or any denial, shows a toast naming the missing
        // permission.
        if (requestCode == 2) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                showMap();
            else
                Toast.makeText(getActivity(), String.format(getString(R.string.alert_permission), getString(R.string.position_permission)), Toast.LENGTH_LONG).show();
        }


        // After both storage permissions are granted, the one-time cleanup runs, then download is
        // called again and now passes its permission check; granting read but denying write gives
        // a toast instead.
        if (requestCode == 1) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                deleteAllZipFiles();
                download();
            } else
                Toast.makeText(getActivity(), String.format(getString(R.string.alert_permission), getString(R.string.stockage_permission)), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Deletes the whole download directory once, while the state HomeFragment keeps for the terms
     * alert is still false, then sets that state so later permission grants keep downloaded files.
     */
    private void deleteAllZipFiles() {
        boolean isShow = HomeFragment.getAlertCguState(getActivity());
        AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity());
        if (!isShow) {
            CompressHelper.deleteDirectory(new File(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH));
            HomeFragment.saveAlertCguState(true, getActivity());
        }
    }

    /**
     * Builds a ShareDialogFragment through the fragment manager and shows it with the tag
     * "dialog".
     */
    public void showDialog(HikePresentation sharedParcours) {
        FragmentManager fm = getFragmentManager();
        ShareDialogFragment sharePhotoDialog = new ShareDialogFragment();
        Bundle argShare = new Bundle();
        // The shared hike's reference is overwritten with this fragment's reference; the dialog
        // reads its argument as the SDK's MPHikeDetails, so the values it shows are copied into one.
        sharedParcours.setRef(referenceHike);
        MPHikeDetails details = new MPHikeDetails();
        details.setReference(sharedParcours.getRef());
        details.setName(sharedParcours.getName());
        details.setVisibility(sharedParcours.getVisibility());
        // Missing length or type ids are sent as 0 so the parcelable always has numeric values.
        details.setLengthInMetres(sharedParcours.getLengthInMeters() == null ? 0 : sharedParcours.getLengthInMeters());
        details.setSubTypeId(sharedParcours.getTypeId() == null ? 0 : sharedParcours.getTypeId());
        details.setPresentationUrl(sharedParcours.getPictureUrl());
        argShare.putParcelable("SharedParcours", details);
        sharePhotoDialog.setArguments(argShare);
        sharePhotoDialog.show(fm, "dialog");
    }

    /**
     * Downloads require stored credentials and a connected user; otherwise the login screen opens
     * with SOURCE "myTracksScreen" and slides up. When a download is already running, this hike's
     * own download reopens its progress, and any other shows a warning. If nothing is running, the
     * hike is started unless DownloadStateManager already holds an entry for its reference.
     */
    public void DownloadTrack(List<String> downLoadTexte) {
        AuthentificationCredentials authentificationCredentials = AuthentificationManager.getInstance()
                .getMemorizedAuthentificationCredentials(mContext);
        boolean shouldLogin = false;
        if (authentificationCredentials != null) {
            shouldLogin = AuthentificationManager.getInstance().isUserConnected(mContext);
        }
        if (shouldLogin) {
            // A download started from this screen is marked as not running in the background.
            ApplicationStaticValues.IS_DOWNLOAD_BACKGROUND = false;
            if (ApplicationStaticValues.DOWNLOAD_IS_RUNNING) {

                int progress = 0;
                boolean videoIsRunning = false;
                // videoIsRunning is true only when the running download is this hike, and the
                // saved percentage is then passed on so the progress resumes from it.
                if (referenceHike.equalsIgnoreCase(DownloadModel.getInstance().getReference())) {
                    videoIsRunning = true;
                    progress = DownloadModel.getInstance().getProgressPourcent();
                }

                if (videoIsRunning)
                    helper.downloadTrackIsRunning(referenceHike, hikes.getDownloadUrl(), hikes.getName(), hikes.getAuthor(), progress, downLoadTexte);
                else
                    showIsDownloadingDialog();
            } else {
                LinkedHashMap<Long, DownloadModel> map = DownloadStateManager.getInstance().getListOfDownloadObject();
                boolean isContained = false;
                // Scans the queued downloads for this reference; a match means the hike is already
                // queued and the click does nothing.
                if (map.size() > 0) {
                    for (Map.Entry<Long, DownloadModel> entry : map.entrySet()) {
                        DownloadModel value = entry.getValue();
                        if (referenceHike.equalsIgnoreCase(value.getReference())) {
                            isContained = true;
                            break;
                        }
                    }
                }

                if (!isContained) {
                    // The shared DownloadModel singleton is reset for this hike before the
                    // download starts, so progress and closest-hike state from an earlier download
                    // do not carry over.
                    DownloadModel.getInstance().setReference(referenceHike);
                    DownloadModel.getInstance().setPrice(hikes.getPriceRef());
                    DownloadModel.getInstance().setProgressPourcent(0);
                    DownloadModel.getInstance().setClosestHike(false);
                    helper.downloadTrack(referenceHike, hikes.getDownloadUrl(), hikes.getName(), hikes.getAuthor(), downLoadTexte);
                }
            }
        } else {
            Intent startAtHome = new Intent(mContext, LoginActivity.class);
            startAtHome.putExtra("SOURCE", "myTracksScreen");
            // FLAG_ACTIVITY_NEW_TASK is set because the intent is built from mContext, not from
            // the activity.
            startAtHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startAtHome);
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);
        }

    }

    /**
     * Informs the user that a different hike is downloading; the dialog only closes itself.
     */
    private void showIsDownloadingDialog() {
        new MaterialDialog.Builder(mContext).title(getString(R.string.warning))
                .content(getString(R.string.download_running_text))
                .positiveText(R.string.exitDialogueOk)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shows at most one error dialog at a time. It cannot be cancelled, so the OK button is the
     * only way out, and that button is what resets mErrorDialog for the next error.
     */
    private void showDownloadingErrorDialog() {
        if (mErrorDialog == null) {
            mErrorDialog = new MaterialDialog.Builder(mContext)
                    .title(null)
                    .content(getString(R.string.error_zip_downloading))
                    .positiveText(R.string.exitDialogueOk)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            mErrorDialog = null;
                        }
                    });
            mErrorDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mListener != null)
            mListener.hideProgress();
    }

    @Override
    public void showProgress() {
        if (mListener != null)
            mListener.showProgress();
    }

    /**
     * Stores the marketing data on the hike so updateUI can show the on-download dialog after a
     * download.
     */
    @Override
    public void onMarketingSuccess(Marketing marketing) {
        hikes.setMarketing(marketing);
    }

    /**
     * Replaces the partner list and shows the partners section with a new adapter only when the
     * fragment is added and the list is non-empty. A null list is treated as empty, and an empty
     * list leaves the section's visibility unchanged.
     */
    @Override
    public void onPartnersSuccess(List<Partners> partnersList) {
        if (mContext != null) {

            FragmentActivity activity = getActivity();
            if (isAdded() && activity != null) {
                this.partnersList.clear();
                this.partnersList = partnersList != null ? partnersList : new ArrayList<Partners>();
                Log.e(TAG, "partnersList ===> " + this.partnersList.size());

                if (this.partnersList != null && this.partnersList.size() != 0) {
                    relativePartners.setVisibility(View.VISIBLE);
                    PartnersAdapter adapter = new PartnersAdapter(this.partnersList, mContext, mListener);
                    mRecyclerView.setAdapter(adapter);
                }

            }
        }
    }

    /**
     * The presenter reports a newer version of the hike, so the update button is offered.
     */
    @Override
    public void hikeIsUpdated() {
        btnUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPartnersFailure() {
        relativePartners.setVisibility(View.GONE);
    }

    /**
     * Ignored once the fragment is no longer added, since the callback can arrive after the user
     * has left. The buttons and the layout reveal run even for a null presentation. The criteria
     * cache is loaded before the hike's criteria are matched against it.
     */
    @Override
    public void onSuccessHikePresentation(HikePresentation hikePresentation) {

        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            if (isAdded() && activity != null) {
                if (hikePresentation != null) {
                    hikes = hikePresentation;
                    intiDetailsHikes(hikes);
                    onPartnersSuccess(hikes.getPartners());
                }
                configButons(referenceHike);
                getListCriteria();
                if (hikePresentation != null && hikePresentation.getCriteria() != null && hikePresentation.getCriteria().size() != 0)
                    adapteListCriteria(hikePresentation.getCriteria());


                setHikePresentationViewToNull(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailureHikePresentation() {
        // Hides the content and disables download, via the same method that reveals it on success.
        setHikePresentationViewToNull(View.GONE);
    }

    /**
     * The argument is the visibility to apply to the criteria row, both content layouts and the
     * description. GONE also dims the download button to half opacity, makes it unclickable,
     * replaces the name with an error text at 14sp, and hides the rating and author. Any other
     * value restores the download button. The progress is hidden in both cases.
     */
    private void setHikePresentationViewToNull(int visible) {
        if (visible == View.GONE) {
            if (btnDownload != null) {
                btnDownload.setAlpha(0.5f);
                btnDownload.setClickable(false);
            }
            if (txtNameHike != null && mContext != null) {

                txtNameHike.setText(mContext.getString(R.string.unknown_error));
                txtNameHike.setSelected(true);  // Set focus to the textview
                txtNameHike.setTextSize(14);
            }

            if (relativeNote != null)
                relativeNote.setVisibility(View.INVISIBLE);

            if (relativeTextNote != null)
                relativeTextNote.setVisibility(View.INVISIBLE);

            if (txtAuthorHikes != null)
                txtAuthorHikes.setVisibility(View.INVISIBLE);

            if (getResources().getString(R.string.ENTITY_ID_TARGET).equals("59cb78c4d98ff3.76307391")) {
                txtAuthorHikes.setVisibility(View.INVISIBLE);
            }


        } else {
            if (btnDownload != null) {
                btnDownload.setClickable(true);
                btnDownload.setAlpha(1.0f);
            }
        }


        if (mRecyclerViewCriteria != null)
            mRecyclerViewCriteria.setVisibility(visible);

        if (firstLayout != null)
            firstLayout.setVisibility(visible);

        if (secondLayout != null)
            secondLayout.setVisibility(visible);

        if (hikeDescription != null)
            hikeDescription.setVisibility(visible);

        if (mListener != null)
            mListener.hideProgress();


    }

    /**
     * Writes the hike's values into the editor folder one named entry at a time, then copies the
     * thumbnail and the GPX trace next to them. Null numeric fields are written as the text "null"
     * by the string concatenation.
     */
    private void saveParcoursValuesInEditorFolder(String editorFolderPath, String createEditorFileName) {
        AddPoiManager.getInstance().saveFile(editorFolderPath, "EditorType", "edit");
        AddPoiManager.getInstance().saveFile(editorFolderPath, "HikeName", createEditorFileName);
        AddPoiManager.getInstance().saveFile(editorFolderPath, "trackREF", referenceHike);
        AddPoiManager.getInstance().saveFile(editorFolderPath, "HikeDescription", hikes.getDescription());
        AddPoiManager.getInstance().saveFile(editorFolderPath, "HikeToughness", hikes.getDifficultyId() + "");
        AddPoiManager.getInstance().saveFile(editorFolderPath, "HikeType", hikes.getTypeId() + "");
        AddPoiManager.getInstance().saveFile(editorFolderPath, "HikeDuration", hikes.getDurationInMinutes() + "");

        Serializer serializer = new Persister();
        File source = new File(TracksZippedFileHelper.getInfoxXmlPath(referenceHike));
        try {
            // Reads the hike's info XML with Simple XML to get the area; a missing or unreadable
            // file writes an empty area instead of failing the edit.
            TrackInformations trackInformations = serializer.read(TrackInformations.class, source);
            AddPoiManager.getInstance().saveFile(editorFolderPath, "HikeArea", trackInformations.getMassif() + "");
        } catch (Exception e) {
            AddPoiManager.getInstance().saveFile(editorFolderPath, "HikeArea", "");
        }
        // Copy failures are only logged by copyFile, so the editor can open without a picture or
        // trace.
        copyFile(getFileFromDataFolder("thumb.jpg"),
                new File(editorFolderPath, "HikePicture.jpg"));
        copyFile(new File(TracksZippedFileHelper.getGPXPath(referenceHike)),
                new File(editorFolderPath, "trace.gpx"));
    }

    /**
     * Reads the POIs on the io scheduler and handles them on the main thread, so each POI's files
     * are written there. flatMap splits the single list into one emission per POI. The editor
     * opens from onComplete, which also runs when there are no POIs, while an error only hides the
     * progress and the editor does not open.
     */
    private void savePoiParcoursInEditorFolder(final String editorFolderPath) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(getPoiObservables(referenceHike)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<Poi>, ObservableSource<Poi>>() {
                    @Override
                    public ObservableSource<Poi> apply(List<Poi> poiList) throws Exception {
                        return Observable.fromIterable(poiList);
                    }
                })
                .subscribeWith(new DisposableObserver<Poi>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError " + e.toString());
                        if (mListener != null)
                            mListener.hideProgress();
                    }

                    @Override
                    public void onNext(Poi poi) {
                        Log.d(TAG, "onNext " + poi.toString());
                        // The folder name comes from the coordinates, so two POIs at the same
                        // position map to the same folder name.
                        String poiName = String.format("POI_%s_%s", poi.getLat(), poi.getLon());
                        String folderPath = EditorTrackListHelper.createNewPoiFolder(editorFolderPath, poiName);
                        AddPoiManager.getInstance().saveFile(folderPath, "note", poi.getTitre() + "");
                        AddPoiManager.getInstance().saveFile(folderPath, "latitude", poi.getLat() + "");
                        AddPoiManager.getInstance().saveFile(folderPath, "longitude", poi.getLon() + "");
                        // Altitude is written as a fixed "0.00", and the timestamp is the time of
                        // export, not of the POI.
                        AddPoiManager.getInstance().saveFile(folderPath, "altitude", "0.00");
                        String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        AddPoiManager.getInstance().saveFile(folderPath, "timestamp", formattedDate);
                        AddPoiManager.getInstance().saveFile(folderPath, "poi_type", poi.getType() + "");

                        //check audio & image
                        saveAudioPicturePoi(referenceHike, poi.getId(), folderPath);

                    }

                    @Override
                    public void onComplete() {
                        if (mListener != null) {
                            mListener.dipslayEditorActivity(editorFolderPath);
                        }
                    }
                }));
    }

    /**
     * Defer postpones reading the file until subscription, so the read runs on the io scheduler
     * chosen by the caller. A missing or unreadable POI file yields an empty list. The first
     * element of the parsed Pois is taken as the PoisList that holds them. fromArray with a single
     * list argument emits that list once.
     */
    private Observable<List<Poi>> getPoiObservables(final String mTarckId) {
        return Observable.defer(new Callable<ObservableSource<? extends List<Poi>>>() {
            @Override
            public ObservableSource<? extends List<Poi>> call() throws Exception {
                List<Poi> poiList = new ArrayList<Poi>();
                Serializer serializer = new Persister();
                final File poiXmlFile = new File(TracksZippedFileHelper.getPoiXmlPath(mTarckId));
                if (poiXmlFile.exists()) {
                    try {
                        Pois pois = serializer.read(Pois.class, poiXmlFile);
                        PoisList poisList = (PoisList) pois.getPois().get(0);
                        Log.e(TAG, "getPoiObservables List Poi ====> " + pois.toString());
                        poiList = poisList.getPois();
                    } catch (Exception e) {
                        Log.e(TAG, "getPoiObservables ManagerTag readPoiList error" + e.toString());
                    }
                }
                return Observable.fromArray(poiList);
            }
        });
    }

    /**
     * Copies the first detail of type 0 as picture.jpg and the first detail of type 5 as audio.mp3
     * into the POI's folder, ignoring later ones and stopping once both are found. It returns true
     * only in that case; the flags are set even when a copy fails, and any exception returns
     * false.
     */
    private boolean saveAudioPicturePoi(String mTarckId, String poiId, String editorFolderPath) {
        Log.e("saveAudioPicturePoi", "\\*******************" + poiId + "****************\\");
        try {
            List<PoiItemDetailOrder> poiItemDetailOrders = FileHelper.getDetailsFromPoiId(mTarckId, poiId);
            boolean isPictureAdded = false;
            boolean isAudioAdded = false;
            for (PoiItemDetailOrder poiItemDetailOrder : poiItemDetailOrders) {
                // Type 0 is an image detail
                if (poiItemDetailOrder.getType() == 0) {
                    if (!isPictureAdded) {
                        // The detail's data is taken as a file name inside the hike's data folder.
                        copyFile(getFileFromDataFolder((String) poiItemDetailOrder.getData()),
                                new File(editorFolderPath, "picture.jpg"));
                        isPictureAdded = true;
                    }
                }

                // Type 5 is an audio detail
                if (poiItemDetailOrder.getType() == 5) {
                    if (!isAudioAdded) {
                        copyFile(getFileFromDataFolder((String) poiItemDetailOrder.getData()),
                                new File(editorFolderPath, "audio.mp3"));
                        isAudioAdded = true;
                    }
                }

                Log.i("saveAudioPicturePoi", "poiItemDetailOrders " + poiItemDetailOrder.toString() + " \n " + isAudioAdded + " " + isPictureAdded);
                if (isAudioAdded && isPictureAdded) {

                    return true;
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;

    }

    /**
     * Removes an existing destination before copying with Guava's Files.copy; an IOException is
     * logged and reported as false.
     */
    private boolean copyFile(File sourceFile, File destinationFile) {
        try {
            if (destinationFile.exists()) {
                destinationFile.delete();
            }

            Files.copy(sourceFile, destinationFile);
            return true;
        } catch (IOException e) {
            Log.i(TAG, "sourceFile " + e.getMessage());
        }

        return false;
    }

    @NonNull
    private File getFileFromDataFolder(String fileName) {
        // The reference appears twice in the path: with download path P and reference R,
        // "thumb.jpg" resolves to P/R/R/data/thumb.jpg.
        String filePath = String.format("%s/%s/%s/data/%s", ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, referenceHike, referenceHike, fileName);
        File file = new File(filePath);
        return file;
    }

    /**
     * Hides the progress shown by showMap, and when the map data is ready and a track was found,
     * hands the trace points, POIs, partners and tile URL to the host's map screen. The manager's
     * listener and state are released in every case, so each openMap starts a fresh load.
     */
    @Override
    public void detailMapIsReady(boolean detailIsReady) {
        if (mListener != null)
            mListener.hideProgress();
        if (mListener != null && hikes != null && detailIsReady) {
            if (parcours != null) {
                MpNavigationModel mpNavigationModel = new MpNavigationModel();
                mpNavigationModel.setmTracePathPoints(MapDetailsManager.getInstance().getMpGpxPointArrayList());
                mpNavigationModel.setPoiList(MapDetailsManager.getInstance().getMpPoiListArrayList());
                String urlFondCarte="";
                // The tile URL is looked up under the track's reference when it has one, otherwise
                // under this fragment's reference, with "" when nothing was cached.
                if (parcours != null && parcours.getReference() != null && !parcours.getReference().isEmpty())
                    urlFondCarte=sharedPreferences.getString(parcours.getReference(), "");
                else
                    urlFondCarte= sharedPreferences.getString(referenceHike, "");

                mpNavigationModel.setUrlFondCarte(urlFondCarte);
                // Only the entity with this id gets true for the special-entity flag of
                // displayMapFragment.
                if (ApplicationStaticValues.ENTITY_ID.equals("5a4e3f7ab34476.46689506"))
                    mListener.displayMapFragment(parcours, mpNavigationModel, MapDetailsManager.getInstance().getMpPartnersList(), true);
                else
                    mListener.displayMapFragment(parcours, mpNavigationModel, MapDetailsManager.getInstance().getMpPartnersList(), false);
            }
        }

        MapDetailsManager.getInstance().removeListener();
        MapDetailsManager.getInstance().onDestroy();
    }

    /**
     * Fetches the tile server for this hike from the v5 API. A usable schema has its "{s}."
     * placeholder removed and "{apikey}" replaced by the returned key, so "x{s}.y/{apikey}" with
     * key "k" becomes "xy/k". The result is stored under the hike reference with apply, which
     * updates the in-memory preferences at once. A failure is only logged, so any URL stored
     * earlier stays in place.
     */
    private void getTilesResponseFromApi() {
        RestClient.getApiProTracer(ApplicationStaticValues.ApiVersion.v5, "getTileServerForHike.php")
                .getTilesResponse(referenceHike, new Callback<TilesApiResponse>() {
            @Override
            public void success(TilesApiResponse tilesApiResponse, Response response) {
                if (tilesApiResponse != null && tilesApiResponse.getTileServer() != null && tilesApiResponse.getTileServer().getUrlSchema() != null) {
                    String url = tilesApiResponse.getTileServer().getUrlSchema();
                    if (tilesApiResponse.getTileServer().getUrlSchema().contains("{s}.")) {
                        url = tilesApiResponse.getTileServer().getUrlSchema().replace("{s}.", "");
                    }
                    if (tilesApiResponse.getTileServer().getUrlSchema().contains("{apikey}")) {
                        if (!url.isEmpty()) {
                            url = url.replace("{apikey}", tilesApiResponse.getTileServer().getApiKey());
                        } else {
                            url = tilesApiResponse.getTileServer().getUrlSchema().replace("{apikey}", tilesApiResponse.getTileServer().getApiKey());
                        }
                    }
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putString(referenceHike, url);
                    prefEditor.apply();

                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.e("Failure", "=============> getTilesResponseFromApi " + retrofitError.toString() + " " + referenceHike);
            }
        });
    }

    /**
     * Contract the host activity must fulfil; displayMapFragment receives the track, the prepared
     * navigation model, the partners and the special-entity flag from detailMapIsReady.
     */
    public interface OnDetailsFragmentInteractionListener extends BaseFragment.OnBaseFragmentInteractionListener {
        void displayMapFragment(Parcours parcours, MpNavigationModel mpNavigationModel, List<MpPartners> mPartnersList, boolean isSpecialEntity);
    }
}
