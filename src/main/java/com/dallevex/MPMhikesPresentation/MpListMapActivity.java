/*
 * Runs the hike screens of the SDK in one activity, first choosing the opening fragment from
 * launch intent extras and then swapping fragments as the list, map, search, details, download,
 * profile, comments, messages and my-hikes fragments call back through their listener interfaces.
 * On create and on every resume it points Realm's default configuration at its own database, and
 * it keeps MpMotwinFacade connected from onCreate/onResume until onStop. A one-time first-install
 * wipe waits until both storage permissions are held. Permission results are routed back by
 * request code: 1 for storage, 3 for phone calls. Download status and real-time messages are read
 * from Realm and handed out as plain values or fresh objects, and each Realm instance is closed
 * before returning.
 */
package com.dallevex.MPMhikesPresentation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.MPMhikesPresentation.agenda.MpAgendaFragment;
import com.dallevex.MPMhikesPresentation.base.BaseActivity;
import com.dallevex.MPMhikesPresentation.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapCallBack;
import com.dallevex.MPMhikesPresentation.dataStorage.models.HikeStatusRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.detailsHike.fragments.MpDetailsHikesFragment;
import com.dallevex.MPMhikesPresentation.detailsHikesComments.fragment.MpFragmentComments;
import com.dallevex.MPMhikesPresentation.download.fragment.MpDownloadFragment;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.dallevex.MPMhikesPresentation.download.manager.MpDownloadManager;
import com.dallevex.MPMhikesPresentation.download.utils.CompressHelper;
import com.dallevex.MPMhikesPresentation.listHike.fragments.MpHikeMapFragment;
import com.dallevex.MPMhikesPresentation.listHike.fragments.MpListHikeFragment;
import com.dallevex.MPMhikesPresentation.listHike.fragments.MpListHikeFragmentV2;
import com.dallevex.MPMhikesPresentation.messages.fragment.MessagesListFragment;
import com.dallevex.MPMhikesPresentation.messages.model.messagesRealTime;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.myHikes.fragment.MyHikesFragment;
import com.dallevex.MPMhikesPresentation.profile.Fragment.ProfilFragment;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;
import com.dallevex.MPMhikesPresentation.searchHike.fragment.MpSearchHikeFragment;
import com.dallevex.MPMhikesPresentation.searchHike.fragment.MpSearchHikeFragmentV1;
import com.cytavio.android.utils.NetworkAvailable;
import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.dallevex.MPMhikesPresentation.utils.onHikeConsulted;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Single host for the SDK's fragments; each listener method below builds a fragment with this
 * activity's entityId and other launch state, and hands it to openFragment or addFragment from
 * BaseActivity.
 */
public class MpListMapActivity extends BaseActivity implements MpDetailsHikesFragment.OnFragmentInteractionListener,
        MpListHikeFragment.OnHikeFragmentInteractionListener,
        MpDownloadFragment.OnDownloadFragmentInteractionListener,
        MpSearchHikeFragment.OnSearchHikeFragmentInteractionListener,
        MpSearchHikeFragmentV1.OnSearchHikeFragmentInteractionListener,
        ProfilFragment.OnProfilFragmentInteractionListener,
        MpFragmentComments.OnCommentFragmentInteractionListener,
        MyHikesFragment.OnMyHikesFragmentInteractionListener, MpHikeMapFragment.OnHikeFragmentV2InteractionListener, MessagesListFragment.OnFragmentMessagesInteractionListener {

    private static final String TAG = MpListMapActivity.class.getSimpleName();
    private boolean searchFirst;
    private boolean showListIcon;
    private boolean showFirstMap;
    private boolean withClustering;
    /**
     * Set from outside through setOnButtonListener; onBackPressed calls it at the root list
     * screen, so it must be registered before the user presses back there.
     */
    protected com.dallevex.MPMhikesPresentation.utils.onHikeConsulted onHikeConsulted;
    /**
     * Filled from the "mpListEntityId" extra in StartUpFragmentToOpen and passed to nearly every
     * fragment factory; it stays empty until that method runs.
     */
    private String entityId = "";
    private long lastUpdateHike;
    private String referenceHike = "";
    private String nameHike = "";
    private double hikeLatitude;
    private double hikeLongitude;
    private boolean isFromProfil;
    /**
     * Read in onCreate before StartUpFragmentToOpen, because a true value forces the hike-details
     * branch even when an entity id is present.
     */
    private boolean isFromClosestHike = false;
    private String nameEntity = "";
    private boolean isStartDownload;
    private ContentLoadingProgressBar homeProgress;
    FrameLayout progressBarHolder;
    AlphaAnimation inAnimation;
    AlphaAnimation outAnimation;
    private Context context;
    private ArrayList<String> listRef;
    private ArrayList<MPHike> listHikeByGroup;
    private boolean IsFromMyParcours;
    private boolean showIconDownload;
    private boolean showSearchHikeV1;
    private boolean showMsg;
    /**
     * Total and unread message counts taken from the launch extras and passed to
     * MessagesListFragment when the messages screen opens first.
     */
    public int allMessages = 0;
    public int nonLusMessages = 0;
    private boolean showAgenda;

    public void setOnButtonListener(onHikeConsulted listener) {
        this.onHikeConsulted = listener;
    }

    String criterias,hikeid;
    int activityType, difficulty, minDuration, maxDuration;

    Boolean tocarosel , tosearch , todetail;
    String searchkword,Language;
    private String idSousEntityClubFiltre;
    private String clubName;
    private boolean isFiltred ;

    /**
     * Copied into the static MpSdkListMapApplication.showBadgeIcon during onCreate so other
     * components can read it.
     */
    private boolean showBadge = false;
    /**
     * Ensures onResume asks for storage permission at most once per activity instance, even though
     * onResume runs again after the permission dialog closes.
     */
    private boolean storagePermissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Realm is configured before setContentView so that fragments created during layout or
        // startup already see the SDK database as the default.
        super.onCreate(savedInstanceState);

        initRealm();
        MpMotwinFacade.initSettings(this);
        MpMotwinFacade.connect();

        setContentView(R.layout.mp_activity_main);
        homeProgress = (ContentLoadingProgressBar) findViewById(R.id.sdk_progress);
        // Tints the indeterminate spinner with the primary colour; MULTIPLY blends the colour with
        // the drawable's own pixels.
        homeProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primaryColor), PorterDuff.Mode.MULTIPLY);

        progressBarHolder = (FrameLayout) findViewById(R.id.progressBarHolder);

        setStatusBarTranslucent(true); // statusbar static color or translucent
        // Must be read before StartUpFragmentToOpen, which uses it to choose between the list path
        // and the direct-details path.
        isFromClosestHike = getIntent().getExtras().getBoolean("mpListIsFromClosestHike");
        showBadge = getIntent().getBooleanExtra("SHOWBADGE", false);
        MpSdkListMapApplication.showBadgeIcon = showBadge;
        // Sets entityId as a side effect, so the comparison on the next line only works after this
        // call.
        StartUpFragmentToOpen();
        // For one specific entity id, schedules the delayed connectivity check that can show the
        // MpMotwinFacade timeout popup.
        if(entityId.equalsIgnoreCase("5adf142f31d974.45830682")){
            checkActiveNetwork(this);
        }

    }

    /**
     * Decides the first screen. The list path needs extras containing a non-null "mpListEntityId"
     * and isFromClosestHike false; otherwise the hike reference extras open the details fragment
     * directly. On the list path the flags are tested in a fixed priority: tosearch, todetails,
     * searchFirst, showSearchHikeV1, showMsg, showAgenda, and finally the list fragment, or
     * MyHikesFragment when launched with "mpDownloadedFromRealm".
     */
    private void StartUpFragmentToOpen() {
        if(getIntent()!= null && (getIntent().getExtras()!= null &&(getIntent().getExtras().containsKey("mpListEntityId"))
                &&(getIntent().getExtras().getString("mpListEntityId"))!= null)
                && !isFromClosestHike){
            entityId = getIntent().getExtras().getString("mpListEntityId");
            idSousEntityClubFiltre = getIntent().getExtras().getString("mpSousEntityClubFiltre");
            clubName = getIntent().getExtras().getString("mpListCubName");
            // Stores the entity id in the application-wide holder as well, so code outside this
            // activity sees the same entity.
            MpSdkListMapApplication.setEntityID(entityId);
            withClustering = getIntent().getExtras().getBoolean("mpListWithClustering");
            showFirstMap = getIntent().getExtras().getBoolean("mpListShowFirstMap");
            searchFirst = getIntent().getExtras().getBoolean("mpShowSearchFirstMap", false);
            showListIcon = getIntent().getExtras().getBoolean("mpShowListIcon", true);
            listRef = getIntent().getStringArrayListExtra("mpFilterByGroupHikeRef");
            // The extra is cast to ArrayList<MPHike>; when it is absent the cast of null still
            // succeeds and the list fragment receives null.
            listHikeByGroup = (ArrayList<MPHike>)getIntent().getSerializableExtra("mpFilterByGroupHike");
            IsFromMyParcours = getIntent().getExtras().getBoolean("mpDownloadedFromRealm",false);
            showIconDownload = getIntent().getExtras().getBoolean("mpShowIconDownload", false);
            showSearchHikeV1 = getIntent().getExtras().getBoolean("mpShowSearchHikeV1", false);
            showMsg = getIntent().getExtras().getBoolean("mpShowMsgView",false);
            showAgenda = getIntent().getExtras().getBoolean("mpShowAgenda",false);
            allMessages = getIntent().getExtras().getInt("mpAllMsg",0);
            nonLusMessages = getIntent().getExtras().getInt("mpNoReadMsg",0);
            tocarosel = getIntent().getBooleanExtra("tocarosel", false);
            tosearch = getIntent().getBooleanExtra("tosearch", false);
            todetail = getIntent().getBooleanExtra("todetails", false);

            if(tosearch){
                searchkword = getIntent().getStringExtra("searchkword");
                Language = getIntent().getStringExtra("Language");
                criterias = getIntent().getStringExtra("criterias");
                activityType = getIntent().getIntExtra("activityType", 0);
                difficulty = getIntent().getIntExtra("difficulty", 0);
                minDuration = getIntent().getIntExtra("minDuration", 0);
                maxDuration = getIntent().getIntExtra("maxDuration", 0);

                List<String> listActType = new ArrayList<String>();
                // Splits the comma-separated criteria and trims spaces around each comma, e.g. "a
                // , b,c" gives [a, b, c]; an empty string gives null instead of a list.
                List<String> criterias2 = (criterias.equals("")) ? null : Arrays.asList(criterias.split("\\s*,\\s*"));

                SearchCriteriaParams mpSearchCriteria = new SearchCriteriaParams(entityId, searchkword, Language, "", "", activityType, difficulty, minDuration, maxDuration,criterias2);
                // Goes straight to the list of search results instead of the search form, reusing
                // the criteria rebuilt from the extras.
                openFragment(MpListHikeFragment.newInstance(entityId, false, withClustering, true,true, mpSearchCriteria, true,listRef), true);

            }else if(todetail){
                hikeid = getIntent().getStringExtra("hikeid");
                // The details shortcut only opens if the hike is already stored in Realm under
                // that reference and converts to an MPHike; otherwise no fragment is opened.
                MPHikeRealm realmHike = DataUtils.findHikeByRefrence(hikeid);
                if(realmHike != null){
                    MPHike hike = DataUtils.getMPhike(realmHike);
                    if(hike != null)
                    displayDetailsHikes(hike,false,false);
                }

            }
            else if (searchFirst) {
                openFragment(MpSearchHikeFragment.newInstance(entityId, false, showListIcon, listRef), false);
            }
            else
            if (showSearchHikeV1) {
                openFragment(MpSearchHikeFragmentV1.newInstance(entityId, false, showListIcon, listRef), false);
            }
            else
            if (showMsg) {
                // Cleared right after use so this flag does not send the user back to the messages
                // screen again.
                showMsg = false;
                openFragment(MessagesListFragment.newInstance(entityId, allMessages, nonLusMessages), false);
            }
            else
            if (showAgenda) {
                openFragment(new MpAgendaFragment(), false);
            }
            else {
                if (!IsFromMyParcours)
                    openFragment(MpListHikeFragment.newInstance(entityId, showFirstMap, withClustering, true,false, showListIcon, listRef,listHikeByGroup, idSousEntityClubFiltre,clubName,showIconDownload), false);
                else
                    openFragment(MyHikesFragment.newInstance(), false);
            }
        }else{
            // Direct-details path: used when no entity id is passed or when the launch comes from
            // the closest-hike flow, and everything needed to build the details fragment comes
            // from the extras.
            referenceHike = getIntent().getExtras().getString("MpHikeReference");
            nameHike = getIntent().getExtras().getString("MpHikeName");
            lastUpdateHike = getIntent().getExtras().getLong("MpHikeLastUpdate");
            entityId = getIntent().getExtras().getString("mpListEntityId");
            isFromProfil = getIntent().getExtras().getBoolean("mpListISFromProfil");
            isStartDownload = getIntent().getExtras().getBoolean("mpSTartDownload",false);
            nameEntity = getIntent().getExtras().getString("nameEntity");

            openFragment(MpDetailsHikesFragment.newInstance(referenceHike, nameHike, lastUpdateHike, entityId, isFromProfil, isFromClosestHike,isStartDownload,false,nameEntity), false);
        }


    }

    /**
     * Initialises Realm and replaces any existing default configuration with the "SDKListMap"
     * database at schema version 1. Removing the old default first lets the SDK database be set
     * again even when the host app has set its own default.
     */
    private void initRealm() {
        Realm.init(this);
        RealmConfiguration ProjectsDB = new RealmConfiguration.Builder()
                .name("SDKListMap")
                .schemaVersion(1)
                .build();
        Realm.removeDefaultConfiguration();
        Realm.setDefaultConfiguration(ProjectsDB);
    }

    @Override
    protected void onDestroy() {
        // Tears down the facade before the superclass, matching initSettings/connect in onCreate.
        MpMotwinFacade.destroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment;


        // Both counts are non-negative, so the first test always passes; the second requires at
        // least as many attached fragments as back stack entries before one is picked by index.
        if(getSupportFragmentManager().getBackStackEntryCount()>=0 && getSupportFragmentManager().getFragments().size()>=getSupportFragmentManager().getBackStackEntryCount()){

            if(getSupportFragmentManager().getBackStackEntryCount()==0){
                // With an empty back stack, the list fragment is looked up by the tag equal to its
                // simple class name.
                currentFragment = getSupportFragmentManager().findFragmentByTag(MpListHikeFragment.class.getSimpleName());
            }else{
                currentFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1);
            }


            // At the root list screen, when the map is not shown and no hike-reference filter was
            // passed, the registered listener handles back (for example to switch views) instead
            // of the activity finishing.
            if (currentFragment != null && currentFragment.getTag().equals(MpListHikeFragment.class.getSimpleName()) && getSupportFragmentManager().getBackStackEntryCount() == 0 && !onHikeConsulted.isMapDisplayed() && listRef == null) {
                onHikeConsulted.backPressedOption();
            }else{
                super.onBackPressed();
            }

        }else{
            super.onBackPressed();
        }


    }

    @Override
    protected void onStop() {
        // Pairs with the connect calls in onCreate and onResume, so the facade is connected only
        // while the activity is started.
        MpMotwinFacade.disconnect();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so that the SDK database is the default again even if another
        // component changed Realm's default while this activity was in the background.
        initRealm();
        if (!MpMotwinFacade.isConnected()) {
            MpMotwinFacade.connect();
        }


        // When the device language has changed since it was last stored, records the new one,
        // drops the cached search criteria from Realm and posts a ResumeActivity event on the
        // global bus so subscribers can reload content in the new language.
        if (!MpSdkListMapApplication.getCurrentLang().equals(Locale.getDefault().getLanguage())) {
            MpSdkListMapApplication.setCurrentLang(Locale.getDefault().getLanguage());
            DataUtils.clearCriteriaFromRealm();
            Events.SentEvent sentEvent = new Events.SentEvent(String.valueOf(EventAction.ResumeActivity), "");
            GlobalBus.getBus().post(sentEvent);
        }
        // initFirstInstall runs only once both storage permissions are held. Otherwise they are
        // requested once with code 1, and onRequestPermissionsResult calls initFirstInstall when both
        // are granted. Below API 23 nothing is requested.
        if (!checkStoragePermission()) {
            if (!storagePermissionRequested) {
                storagePermissionRequested = true;
                requestStoragePermission();
            }
        } else
            initFirstInstall();

        Realm.init(this);
    }

    /**
     * Schedules a check on the main thread's Handler 30000 ms later. At that point it
     * re-initialises the facade settings if needed, and if Wi-Fi is connected or connecting but
     * the facade's client channel is not connected, it shows the timeout popup. The one-element
     * array lets the anonymous Runnable write the flag, since captured locals must be effectively
     * final.
     */
    public boolean checkActiveNetwork(Context context) {
        boolean [] boolEtat = new boolean [1];
        boolEtat[0] = false;
        if(context != null){
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connectivityManager != null) {
                        NetworkInfo wifi = connectivityManager.getNetworkInfo(connectivityManager.TYPE_WIFI);
                        if (!MpMotwinFacade.isConnected()) {
                            MpMotwinFacade.initSettings(getApplicationContext());
                        }
                        if (wifi.isConnectedOrConnecting() && !MpMotwinFacade.getClientChannel().isConnected()) {
                            // online, but the messaging channel did not connect in time
                            boolEtat[0] = false;
                            showPopUpTimeOutMootwin(context);
                        } else {
                            boolEtat[0] = wifi.isConnectedOrConnecting();
                        }
                    }
                }
            }, 30000);
        }
        return boolEtat[0];
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage request (code 1): both READ and WRITE must come back granted, in a result array
        // of exactly two entries, before the first-install cleanup runs; any other result is only
        // logged.
        if (requestCode == 1) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initFirstInstall();
            } else {
                Log.e(TAG, "onRequestPermissionsResult ===> requestCode STORAGE" + requestCode);
            }
        }
        // Phone request (code 3), sent by callPhone: on grant, the call is placed to the number
        // stored in partnerNumber.
        if (requestCode == 3) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhonePartner();
            }
        }
    }


    /**
     * True only when both external-storage read and write are granted; onResume uses this to
     * decide between initFirstInstall and asking for permission.
     */
    private boolean checkStoragePermission() {
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // Runtime permission requests exist only from API 23; below that the request is skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(
                    new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" },
                    1);
        }
    }


    /**
     * Runs at most once per install: the stored flag is set to false at the end, so later calls
     * skip the cleanup. On first install it prepares the hike paths, deletes the whole SDK
     * download directory and clears the stored data.
     */
    private void initFirstInstall() {
        boolean isFirstInstall = getFirstInstallState(this);
        Log.e(TAG, "initFirstInstall ===> isFirstInstall ==> " + isFirstInstall);
        if (isFirstInstall) {
            Utils.initPathHike(this);
            CompressHelper.deleteDirectory(new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH));
            DataUtils.clearAll();
            setFirstInstallState(this, false);
        }
    }


    /**
     * Check if is the first installation
     *
     * @param context
     * @return
     */
    public boolean getFirstInstallState(Context context) {
        // Delegates to Utils, which keeps the flag in shared preferences per the description
        // above.
        return Utils.getFirstinstallState(context);
    }

    /**
     * Set the first installation in shared preferences
     *
     * @param context
     * @param isFirstInstall
     */
    public void setFirstInstallState(Context context, Boolean isFirstInstall) {
        Utils.saveIsFirstInstallState(isFirstInstall, context);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void displayDetailsHikes(MPHike hike, boolean showSearchIcon, boolean isFromMyParcours) {
        // Details reached from an MPHike, using the caller's showSearchIcon and isFromMyParcours
        // together with this activity's closest-hike and start-download flags.
        addFragment(MpDetailsHikesFragment.newInstance(hike.getReference(), hike.getName(), hike.getLastUpdated(), entityId, showSearchIcon, isFromClosestHike, isStartDownload,isFromMyParcours,hike.getNameEntity(),hike.getLanguage()), true);
    }

    @Override
    public void displayDetailsHikes(MPHikeDetails hike, boolean isBackFromList, boolean isFromMyParcours) {
        // Same details fragment built from an MPHikeDetails, with isBackFromList in the slot the
        // MPHike overload uses for showSearchIcon, and added with false as the second argument.
        addFragment(MpDetailsHikesFragment.newInstance(hike.getReference(), hike.getName(), hike.getLastUpdated(), entityId, isBackFromList, isFromClosestHike, isStartDownload,isFromMyParcours,hike.getNameEntity(),hike.getLanguage()), false);
    }


    @Override
    public void displaySearchHike(boolean showSearchIcon, boolean showListIcon, ArrayList<String> listHikeReference) {
        addFragment(MpSearchHikeFragment.newInstance(entityId, showSearchIcon, showListIcon, listHikeReference), true);
    }

    @Override
    public void displaySearchHikeV1(boolean showSearchIcon, boolean showListIcon, ArrayList<String> listHikeReference) {
        addFragment(MpSearchHikeFragmentV1.newInstance(entityId, showSearchIcon, showListIcon, listHikeReference), true);
    }

    @Override
    public void hideProgress() {
        // Null check covers calls that arrive before onCreate has found the progress bar.
        if (homeProgress != null)
            homeProgress.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        if (homeProgress != null)
            homeProgress.setVisibility(View.VISIBLE);
    }


    @Override
    public void goToDownload(MPHikeDetails hike) {
        // Another hike is downloading: only one download runs at a time, so the user gets a
        // warning dialog instead. Re-opening the hike that is already downloading falls through to
        // the download screen.
        if (MpDownloadManager.getInstance().isDownloadInProgress() && hike != null && !hike.getReference().toString().equalsIgnoreCase(MpDownloadManager.getInstance().getCurrentReferenceHikeDownloaded())) {
            showIsDownloadingDialog(getString(R.string.mp_download_running_text));
        } else {
            if (isInternetAvailable()) {
                if (hike != null) {
                    // Only when nothing is downloading are the old Realm record and zip for this
                    // hike removed and its folder recreated, so an active download is never wiped
                    // when its own screen is reopened.
                    if (!MpDownloadManager.getInstance().isDownloadInProgress()) {
                        DataUtils.deleteHike(hike.getReference());
                        DownloadsVerificationHelper.deleteZip(hike.getReference());
                        creatingDirectory(hike.getReference());
                    }
                    addFragment(MpDownloadFragment.newInstance(hike), true);
                }
            } else {
                showInternetAlert();
            }

        }


    }

    private void showInternetAlert() {

            // Anchored to the window's decor view so the snackbar shows no matter which fragment
            // is on screen.
            Snackbar
                    .make(getWindow().getDecorView(), getString(R.string.mp_download_check_internet), Snackbar.LENGTH_LONG)
                    .show();

    }

    /**
     * Any exception from the network helper is logged and reported as no connection, so callers
     * only ever see true or false.
     */
    private boolean isInternetAvailable() {
        boolean isInternetAvailable = false;
        try {
            isInternetAvailable = NetworkAvailable.getInstance().isNetworkAvailable(this);

        } catch (Exception e) {
            Log.e(TAG, "isNetworkAvailable Exception" + e.toString());

        }
        return isInternetAvailable;
    }


    public void showIsDownloadingDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.mp_download_warning))
                .setMessage(message)
                .setPositiveButton(R.string.mp_download_ok_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Makes the per-hike folder, e.g. reference "abc" becomes the download path followed by
     * "abc/", and makes sure an empty .nomedia file exists at the download root so Android's media
     * scanner skips the downloaded files.
     */
    private void creatingDirectory(String reference) {
        File file = new File(String.format(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + "%s/", reference));
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        File NOMEDIA_FILE = new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + ".nomedia");
        try {
            // createNewFile returns false without error when the file already exists; opening and
            // closing a FileOutputStream then leaves it as an empty file.
            NOMEDIA_FILE.createNewFile();
            if (NOMEDIA_FILE.exists()) {
                FileOutputStream fo = new FileOutputStream(NOMEDIA_FILE);

                // Close the output stream
                fo.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Exception " + e.toString());
        }
    }

    @Override
    public void sendTrackEvent(String category, String action, String label) {
        // Tracking calls go to the host app's callback only when one is registered; otherwise they
        // are dropped without error.
        if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null)
            MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().trackEvent(category, action, label);
    }

    @Override
    public void sendTrackEventScreen(String category, String action) {
        if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null)
            MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().trackEventScreen(category, action);
    }

    @Override
    public void sendTrackScreenView(String screenName) {
        if (MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction() != null)
            MpSdkListMapCallBack.getInstance().getMpSdkListMapCallBackInteraction().trackScreenView(screenName);
    }


    /**
     * Returns the (zip, gpx) download status pair for a hike, or (-1, -1) when Realm has no status
     * row for that reference. The Integers are read out before the Realm instance is closed, so
     * the pair stays valid afterwards.
     */
    @Override
    public Pair<Integer, Integer> getStatusDownload(String reference) {
        Realm realm1 = Realm.getDefaultInstance();
        // An open transaction on this thread's instance is cancelled so the query reads committed
        // data.
        if (realm1.isInTransaction())
            realm1.cancelTransaction();
        HikeStatusRealm hikeStatusRealm = realm1.where(HikeStatusRealm.class).equalTo("reference", reference).findFirst();
        Integer mpDownloadZipStatus = -1;
        Integer mpDownloadGpxStatus = -1;
        if (hikeStatusRealm != null) {
            Log.e("hikeUrl", "getDownloadGpxStatus====>   " + hikeStatusRealm.getDownloadGpxStatus());
            Log.e("hikeUrl", "getDownloadZipStatus====>   " + hikeStatusRealm.getDownloadZipStatus());
            mpDownloadZipStatus = hikeStatusRealm.getDownloadZipStatus();
            mpDownloadGpxStatus = hikeStatusRealm.getDownloadGpxStatus();
        }
        realm1.close();
        return Pair.create(mpDownloadZipStatus, mpDownloadGpxStatus);
    }

    @Override
    public void openWebSite(String webSiteUrl) {

        if (!webSiteUrl.contains("http"))
            webSiteUrl = "http://" + webSiteUrl;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webSiteUrl));
        startActivity(i);
    }

    @Override
    public void sendPartnerEmail(String email) {
        // A mailto URI with ACTION_SENDTO limits the chooser to email apps, with the partner
        // address prefilled.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        startActivity(Intent.createChooser(emailIntent, "Email"));
    }

    @Override
    public void showGpsNavigationDialog(Double latitude, Double longitude) {
        // Nothing happens when either coordinate is null; without Google Maps installed, a toast
        // is shown instead of navigation.
        if (latitude != null && longitude != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            if (isGoogleMapsInstalled()) {
                goToGoogleMap(latLng);
            } else {
                Toast.makeText(this, getString(R.string.mp_detail_google_map_msg), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void goToGoogleMap(LatLng position) {
        // Puts the coordinates in as the directions destination; %s formats each double with
        // Double.toString, e.g. 45.5 and 6.25 become "45.5,6.25".
        String uri = String.format("https://maps.google.com/maps?f=d&daddr=%s,%s", position.latitude, position.longitude);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);

    }

    public boolean isGoogleMapsInstalled() {
        try {

            Context context = getApplicationContext();
            // Throws NameNotFoundException when the Maps package is not installed, which is turned
            // into false.
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Kept between callPhone and callPhonePartner so the call can still be placed after the
     * permission dialog returns.
     */
    private String partnerNumber;

    @Override
    public void callPhone(String Number) {
        // Stored before the permission check, because when permission is missing the call is
        // placed later from onRequestPermissionsResult with request code 3.
        partnerNumber = Number;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + partnerNumber));
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE},
                    3);
            return;
        }
        startActivity(intent);
    }

    @Override
    public void hideSoftKeyboard(View view) {


        try {
            InputMethodManager in = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Also clears the view's focusability so the keyboard is not shown again by focus
            // returning to it; any failure is ignored.
            view.setFocusable(false);
        } catch (Exception e) {
        }

    }

    public void callPhonePartner() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + partnerNumber));
        // Returns silently if the permission is still missing, so a denial causes no call and no
        // error.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void displayListMap(boolean showSearchIcon, SearchCriteriaParams mpSearchCriteria, boolean showFilter, ArrayList<String> listHikeReference) {
        // The list fragment uses true as the second argument here, while the author and search
        // variants use true or false depending on their flow.
        openFragment(MpListHikeFragment.newInstance(entityId, showSearchIcon, withClustering, true,true, mpSearchCriteria, showFilter,listHikeReference), true);
    }

    @Override
    public void displayListMapV2(
            boolean isFromSearchActivity,
            SearchCriteriaParams searchCriteria,
            boolean showIconBackToCarousel,
            ArrayList<String> referenceList
    ) {

        openFragment(
                MpListHikeFragmentV2.Companion.newInstance(
                        entityId,
                        true,
                        true,
                        true,
                        searchCriteria,
                        showIconBackToCarousel,
                        referenceList
                ),
                true
        );
    }

    /**
     * Called from the delayed network check, so it shows the dialog only while the activity is
     * neither finishing nor destroyed; showing it after destruction would fail.
     */
    public void showPopUpTimeOutMootwin(Context context) {
        // creating the AlertDialog
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(R.string.test_Connexion);
        builder.setNegativeButton(context.getResources().getString(R.string.test_Connexion_close), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss(); //this line for dismiss alert
                    }
                });
        android.app.AlertDialog alert = builder.create();
        if (!this.isFinishing() && !this.isDestroyed())
            alert.show();
    }

    @Override
    public void displayProfilFragment(String name, MPHikeDetails hike) {
        addFragment(ProfilFragment.newInstance(name, hike), true);
    }

    @Override
    public void displayListHikesAuthor(String reference, String name, MPHikeDetails hike) {
        // Lists the hikes of one author, using the profile variant of the list fragment with the
        // author's name and reference.
        openFragment(MpListHikeFragment.newInstanceProfil(entityId, false, withClustering, false,true, name, reference, hike), true);
    }

    @Override
    public void displayListHikeComments(String name) {
        addFragment(MpFragmentComments.newInstance(name), true);
    }

    @Override
    public void openDeatilsHikeFragment(MPHikeDetails hike, boolean showSearchIcon, boolean isFromMyParcours) {
        // Unlike displayDetailsHikes, this uses the activity's isFromProfil field rather than a
        // caller flag, and it goes through openFragment.
        openFragment(MpDetailsHikesFragment.newInstance(hike.getReference(), hike.getName(), hike.getLastUpdated(), entityId,
                isFromProfil, isFromClosestHike, isStartDownload,isFromMyParcours,hike.getNameEntity(),hike.getLanguage()), true);
    }

    @Override
    public void displayFragmentSearch() {
        // Opens the full search form with both search and list icons shown and no reference
        // filter.
        openFragment(MpSearchHikeFragment.newInstance(entityId, true, true, null), true);
    }

    @Override
    public void onFragmentMyHikesMesChronoPressedInteraction() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void displayListMapV2(
            boolean isFromSearchActivity,
            SearchCriteriaParams searchCriteria,
            boolean showIconBackToCarousel,
            ArrayList<String> referenceList,
            Boolean showMapMarkerIcon
    ) {
    }

    @Override
    public void openTrackDetail(MPHikeDetails hike, String reference, boolean isFromMyParcours) {
    }

    /**
     * Copies each managed messagesRealTime into a new object so the list can still be used after
     * realm1.close(). Each copy is given the fixed type "message real time", and the result is
     * reversed, so the last stored message comes first.
     */
    @Override
    public List<messagesRealTime>  getRealTimeMessageFromRealm(){
        Realm realm1 = Realm.getDefaultInstance();
        List<messagesRealTime> messagesRealTimes = new ArrayList<>();
        RealmResults<messagesRealTime> results = realm1.where(messagesRealTime.class).findAll();
        // An empty table leaves the list empty, so callers get an empty list, not null.
        if(results != null && results.size()>0){
            for (messagesRealTime item : results){
                messagesRealTime newItem = new messagesRealTime();
                newItem.setIdMessage(item.getIdMessage());
                newItem.setMessage(item.getMessage());

                if(item.isRead())
                    newItem.setIsRead(true);
                else
                    newItem.setIsRead(false);
                newItem.setType("message real time");


                newItem.setIdMessage(item.getIdMessage());
                newItem.setDateMessage(item.getDateMessage());
                messagesRealTimes.add(newItem);
            }
        }
        realm1.close();
        Collections.reverse(messagesRealTimes);
        return messagesRealTimes;
    }
}
