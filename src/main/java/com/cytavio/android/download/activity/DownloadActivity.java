/*
 * Shows a track download's progress. Title, author, starting percent, tutorial texts and track id
 * come from the launching intent, and DownloadHelper then reports progress through the
 * DownloadStateListener callbacks, which update a circular bar and a numeric label.
 * ApplicationStaticValues flags are shared with the download code: DOWNLOAD_IS_RUNNING decides
 * whether cancel does anything and whether onResume zeroes the bar. The listener and the error
 * receiver are attached in onResume and detached in onPause, so callbacks reach only a resumed
 * screen. Completion, an error broadcast or a bus event closes the screen, and completion also
 * opens MpListMapActivity for the track.
 */
package com.cytavio.android.download.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.base.BaseActivity;
import com.cytavio.android.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.download.manager.DownloadDelegate;
import com.cytavio.android.download.model.DownloadModel;
import com.cytavio.android.download.utils.CompressHelper;
import com.cytavio.android.download.utils.DownloadHelper;
import com.cytavio.android.download.utils.TextDownloadSlider;
import com.cytavio.android.utils.AlertDialogFragment;
import com.cytavio.android.utils.AlertDialogFragmentCallback;
import com.dallevex.MPMhikesPresentation.MpListMapActivity;
import com.dallevex.MPMhikesPresentation.download.utils.DownloadSliderAnimation;
import com.dallevex.MPMhikesPresentation.utils.slider.SliderLayout;
import com.dallevex.MPMhikesPresentation.utils.slider.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DownloadActivity extends BaseActivity implements DownloadHelper.DownloadStateListener, AlertDialogFragmentCallback, View.OnClickListener {
    public static final String TAG = DownloadActivity.class.getSimpleName();
    /**
     * Static, true between onStart and onStop; the delayed error runnable uses it to choose
     * between closing now and deferring through isDownloadError.
     */
    private static boolean active = false;
    /**
     * Set when an error arrives while the screen is stopped; the next onResume closes the screen
     * and clears it.
     */
    private static boolean isDownloadError = false;
    private SliderLayout mDemoSlider;
    private NestedScrollView scrollDownload;
    private LinearLayout btnRemoveDownload;
    private boolean isCancelButtonClicked = false;
    /**
     * Only read here: when it is empty, cancelling the dialog finishes the screen.
     */
    private LinkedHashMap<Long, DownloadModel> downloadModelList = new LinkedHashMap<>();
    private TextView downloadInfoItem;
    private ProgressBar downloadProgressItem;
    private RelativeLayout emptyView;
    private TextView titleEmptyView;
    private TextView authorTextEmptyView;
    private AlertDialogFragment downloadDialogFragment;
    private boolean isDialogAlreadyAdded;
    private ImageView backBtnDownload;
    private List<String> downloadTexts = new ArrayList<>();

    private RelativeLayout waitingView;
    private String trackName = "";
    private String downloadTitle = "";
    private String downloadAuthor = "";
    /**
     * Bundle.getInt gives 0 when the extra is absent, so the bar then starts empty.
     */
    private int progressPercent = 0;
    private BroadcastReceiver receiverDownloadError;
    private IntentFilter intentDownloadError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        setStatusBarTranslucent(true);

        GlobalBus.getBus().register(this);

        if (getIntent() != null) {
            downloadTitle = getIntent().getExtras().getString("downloadTitle");
            downloadAuthor = getIntent().getExtras().getString("downloadAuthor");
            progressPercent = getIntent().getExtras().getInt("progressPercent");
            // getStringArrayListExtra returns null when the extra is absent; setSliderTuto checks
            // for that before building slides.
            downloadTexts = getIntent().getStringArrayListExtra("downloadtexts");
            trackName = getIntent().getExtras().getString("trackId");
        }

        scrollDownload = findViewById(R.id.scroll_download);
        // Returning false leaves every touch unconsumed, so the scroll view still scrolls.
        scrollDownload.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        backBtnDownload = findViewById(R.id.back_btn_download);
        backBtnDownload.setOnClickListener(this);
        waitingView = findViewById(R.id.waiting_view);
        // Stays hidden until extractCompleted(true) shows it.
        waitingView.setVisibility(RelativeLayout.GONE);

        downloadProgressItem = (ProgressBar) findViewById(R.id.download_progress_item);
        downloadInfoItem = (TextView) findViewById(R.id.download_info_item);
        downloadInfoItem.setText("" + progressPercent);
        downloadProgressItem.setProgress(progressPercent);
        downloadInfoItem.invalidate();
        downloadProgressItem.invalidateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));

        btnRemoveDownload = (LinearLayout) findViewById(R.id.btn_remove_download);
        btnRemoveDownload.setOnClickListener(this);

        emptyView = (RelativeLayout) findViewById(R.id.download_empty_progress);
        titleEmptyView = (TextView) findViewById(R.id.download_info_title);
        authorTextEmptyView = (TextView) findViewById(R.id.download_author_title);
        titleEmptyView.setText(downloadTitle);
        authorTextEmptyView.setText(getString(R.string.txt_by_author) + " " + downloadAuthor);
        isDialogAlreadyAdded = false;

        // Built here but registered only in onResume and unregistered in onPause, so error
        // broadcasts are heard only while resumed.
        intentDownloadError = new IntentFilter("com.dallevex.allibert.tracks.callback.ErrorDownloadIntent");
        receiverDownloadError = new BroadcastReceiver() {
            public void onReceive(final Context context, Intent intent) {
                if (intent.getAction().equals("com.dallevex.allibert.tracks.callback.ErrorDownloadIntent")) {
                    // Clearing the flag makes a later CancelDownload do nothing and lets onResume
                    // reset the bar to 0.
                    ApplicationStaticValues.DOWNLOAD_IS_RUNNING = false;
                    if (!isFinishing()) {
                        DownloadHelper.buildAlertMessageErrorDownload(context);
                    }
                    // After 1000 ms the screen closes if it is still started; otherwise
                    // isDownloadError is set, and onResume closes it later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (active) {
                                try {
                                    onBackPressed();
                                } catch (Exception e) {
                                    Log.e(TAG, "receiverDownloadError");
                                }
                            } else {
                                isDownloadError = true;
                            }
                        }
                    }, 1000);
                }
            }
        };
        // Hidden until setSliderTuto finds at least one text to show.
        mDemoSlider = findViewById(R.id.slider);
        mDemoSlider.setVisibility(View.GONE);
        setSliderTuto();
    }

    @Subscribe
    public void getMessage(Events.SentEvent
                                   sentEvent) {
        Log.e("sentEvent ", "=======>" + sentEvent.getMessage());
        if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloaded))) {
            onBackPressed();
        }
        if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloadedError))) {
            CancelDownload();

        }
    }

    @Override
    protected void onResume() {

        // Re-attached on every resume because onPause removes it.
        DownloadHelper.setDownloadStateListener(this);
        // A download sent to the background closes this screen on return; the flag is consumed so
        // it fires once.
        if (ApplicationStaticValues.IS_DOWNLOAD_BACKGROUND) {
            ApplicationStaticValues.IS_DOWNLOAD_BACKGROUND = false;
            onBackPressed();
        }
        if (isDownloadError) {
            onBackPressed();
            isDownloadError = false;
        }

        if (downloadDialogFragment != null) {
            downloadDialogFragment.addListener(this);
        }
        // Any failure to register is swallowed, so a repeated registration cannot crash the
        // resume.
        try {
            registerReceiver(receiverDownloadError, intentDownloadError);
        } catch (Exception e) {
        }
        super.
                onResume();
        // With no download running, the percent taken from the intent is stale, so the display
        // shows 0.
        if (!ApplicationStaticValues.DOWNLOAD_IS_RUNNING) {
            downloadInfoItem.setText("0");
            downloadProgressItem.setProgress(0);
        }
        if (getApplicationContext() != null) {
            MhikesApplication.getInstance().trackScreenView(getApplicationContext().getResources().getString(R.string.analytics_screen_loader_telechargement_circuit));
        }
    }

    @Override
    protected void onStart() {
        active = true;
        super.
                onStart();
    }

    @Override
    protected void onRestart() {
        super.
                onRestart();
    }

    @Override
    protected void onPause() {
        try {
            // Unregistering can throw if registration failed, so the exception is ignored.
            unregisterReceiver(receiverDownloadError);
        } catch (Exception e) {
        }
        // Removed before pausing so progress callbacks stop touching this screen's views while it
        // is paused.
        DownloadHelper.removeDownloadStateListner();
        if (downloadDialogFragment != null) {
            downloadDialogFragment.removeListener();
            // A visible dialog is dismissed, and its listener was detached just before.
            if (downloadDialogFragment.isVisible()) {
                downloadDialogFragment.dismiss();
            }
        }
        super.
                onPause();
    }

    @Override
    protected void onStop() {
        active = false;
        super.
                onStop();
    }

    @Override
    protected void onDestroy() {
        super.
                onDestroy();
        System.gc();

        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed screen.
        GlobalBus.getBus().unregister(this);
        isCancelButtonClicked = false;
    }

    @Override
    public void downloadCompleted(boolean isCompleted) {
        ApplicationStaticValues.DOWNLOAD_IS_RUNNING = false;
        downloadInfoItem.setText("" + 0);
        downloadProgressItem.setProgress(0);
        downloadInfoItem.invalidate();
        downloadProgressItem.invalidateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));
        onBackPressed();
        goToSdkListMap();
    }

    private void goToSdkListMap() {
        // The extras open the list for this track as the closest hike, with last update 0, not
        // from the profile and without starting a new download.
        Intent intentToSdkList = new Intent(this, MpListMapActivity.class);
        intentToSdkList.putExtra("mpListIsFromClosestHike", true);
        intentToSdkList.putExtra("MpHikeReference", trackName);
        intentToSdkList.putExtra("MpHikeName", downloadTitle);
        intentToSdkList.putExtra("MpHikeLastUpdate", 0);
        intentToSdkList.putExtra("mpListEntityId", MhikesApplication.getInstance().getString(R.string.ENTITY_ID_TARGET));
        intentToSdkList.putExtra("mpListISFromProfil", false);
        intentToSdkList.putExtra("mpSTartDownload", false);

        this.startActivity(intentToSdkList);
    }

    @Override
    public void downloadSize(final int progress) {
        // Progress may arrive off the main thread, so the view updates are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                downloadInfoItem.setText("" + progress);
                downloadProgressItem.setProgress(progress);
            }
        });
    }

    @Override
    public void extractCompleted(boolean isCompleted) {
        Log.i("Finished", "Finished" + isCompleted);
        // Both branches pin the display at 100. Success also shows the waiting and empty views,
        // while failure only hides the waiting view.
        if (isCompleted) {
            waitingView.setVisibility(RelativeLayout.VISIBLE);
            downloadInfoItem.setText("100");
            downloadProgressItem.setProgress(100);
            emptyView.setVisibility(RelativeLayout.VISIBLE);
        } else {
            waitingView.setVisibility(RelativeLayout.GONE);
            downloadInfoItem.setText("100");
            downloadProgressItem.setProgress(100);
        }
    }

    @Override
    public void onDialogFragmentPositiveClick() {
    }

    @Override
    public void onDialogFragmentNegativeClick() {
    }

    @Override
    public void onDialogFragmentNeutralClick() {
    }

    @Override
    public void onDialogFragmentCancelled() {
        // Lets a new dialog be added later.
        isDialogAlreadyAdded = false;
        if (downloadModelList.size() == 0) finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_remove_download:
                // Guards against a double cancel; the flag stays set only once the cancel has
                // finished the screen.
                if (!isCancelButtonClicked) {
                    isCancelButtonClicked = true;
                    CancelDownload();
                    // When no download is running, CancelDownload neither acts nor finishes, so
                    // the flag drops back to false and the button works again.
                    isCancelButtonClicked = isFinishing();
                }
                break;
            case R.id.back_btn_download:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only while DOWNLOAD_IS_RUNNING is true. It zeroes the display, raises
     * IS_DOWNLOAD_CANCEL, reports an unsuccessful completion to DownloadHelper, then clears the
     * running flag and listener, deletes the track zip, removes the track and finishes. Any
     * exception is logged and swallowed, and the steps after the failing one are skipped.
     */
    public void CancelDownload() {

        try {

            DownloadDelegate downloadDelegate = new DownloadDelegate(this);
            if (ApplicationStaticValues.DOWNLOAD_IS_RUNNING) {
                downloadProgressItem.setProgress(0);
                downloadInfoItem.setText("0");
                downloadInfoItem.invalidate();
                downloadProgressItem.invalidateDrawable(getResources().getDrawable(R.drawable.circular_progress_bar));
                ApplicationStaticValues.IS_DOWNLOAD_CANCEL = true;
                DownloadHelper.downloadCompleted(false);
                ApplicationStaticValues.DOWNLOAD_IS_RUNNING = false;
                // Cleared only after the completion report, so no further callbacks reach this
                // screen once it is finishing.
                DownloadHelper.setDownloadStateListener(null);
                ApplicationStaticValues.IS_DOWNLOAD_CLOSEST_HIKE = false;
                // The zip is located by trackName, the trackId extra from the launching intent.
                CompressHelper.deleteZip(trackName);
                downloadDelegate.removeDownloadTrack();
                finish();

            }

        } catch (Exception e) {
            Log.i(TAG, " REMOVE setOnMenuItemClickListener Delete Dowloading track exception:  " + e.toString());
        }


    }

    /**
     * Builds one text slide per entry of downloadTexts. A null list leaves the slider hidden as
     * set in onCreate, and an empty list hides it explicitly.
     */
    public void setSliderTuto() {
        if (downloadTexts != null) {
            if (downloadTexts.size() != 0) {
                for (int i = 0; i < downloadTexts.size(); i++) {

                    TextDownloadSlider textSliderView = new TextDownloadSlider(this);
                    textSliderView
                            .description(downloadTexts.get(i).toString());

                    mDemoSlider.addSlider(textSliderView);

                }
                mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                // Each slide stays 3000 ms and transitions take 1000 ms.
                mDemoSlider.setDuration(3000L);
                mDemoSlider.setCustomAnimation(new DownloadSliderAnimation());
                mDemoSlider.setSliderTransformDuration(1000, null);
                // The page-change callbacks are all empty; registering them has no effect on
                // behaviour.
                mDemoSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                mDemoSlider.setVisibility(View.VISIBLE);
                // Starts the rotation from the first text.
                mDemoSlider.setCurrentPosition(0);
            } else {
                mDemoSlider.setVisibility(View.GONE);
            }
        }
    }

}
