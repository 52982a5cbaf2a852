package com.dallevex.sdknavigation.navigation.fragments;
import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import br.com.zbra.androidlinq.Linq;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpTTSManager;
import com.dallevex.sdknavigation.navigation.models.MpCustomMarker;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpVariantContent;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragment;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.navigation.utils.MpChronometerPersist;
import com.dallevex.sdknavigation.navigation.utils.MpPixelUtil;
import com.dallevex.sdknavigation.navigation.utils.SPointHelper;
import com.dallevex.sdknavigation.poinative.fragment.MpImageFullFragment;
import com.dallevex.sdknavigation.poinative.fragment.MpPoiFragment;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.dallevex.sdknavigation.poinative.utils.MpMapFunctions;
import com.dallevex.sdknavigation.poinative.utils.MpTracksZippedFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

/**
 * The 3D scene view of a hike reacts to tracking callbacks. It moves the location marker and
 * camera, shows out-of-trace alerts by distance tier, and handles POI arrival and the end of the
 * track.
 */
public class Mp3DMapFragment extends Fragment implements MpTraceRecorderManager.TrakingServiceListener,
        MpBearingToNorthProvider.ChangeEventListener,
        MpAlertDialogFragmentCallback, View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady {

    private static final String TAG = Mp3DMapFragment.class.getSimpleName();
    private Context mContext;
    private SceneView sceneView;
    private OnFragment3DMapInteractionListener mListener;
    private MpAlertDialogFragment startHikeFragment;
    int wrongDistance = 0;
    /**
     * These are the out-of-trace thresholds. The first one at zero disables distance alerts.
     */
    private int distanceHorsTraceOne, distanceHorsTraceTwo;
    /**
     * isWrongDistance holds the current alert tier from 0 to 3. oldcorrectposition is the last
     * on-trace index accepted with permission.
     */
    int isWrongDistance = 0, oldcorrectposition = 0;
    private boolean isSonsorActivate = false;
    private MpTTSManager ttsManager = null;
    private MpHike track;
    private Timer timerTaskAlert, timerTaskAlertMiddleDistance, timerTaskAlertLongDistance;
    private boolean isRunningThread = false, isRunningThreadMiddleDistance = false, isRunningThreadLongDistance = false;
    ImageView mapToolbarIcon;
    RelativeLayout playToolbarLayout;
    ImageView warningButton;
    View relativeMap, touchWrapper;

    NestedScrollView progressionContainer;
    private LatLng cureentLatLng;
    private boolean isWarningButtonClicked = false,
            isButtonMenuClick = false, isGpsEnabled = false,
            outOftraceDetectedBefore = false;

    Chronometer progressionTimeElapsedValue;
    RelativeLayout sosWebViewContainer;
    private List<MpGpxPoint> alltracepoints;
    private ArrayList<Point> mWrongWayPoints;
    private boolean isOrientationActivated = false, isStartTraking = false, isHorsTraking = false;
    private PopupWindow popupMapMenu;
    FloatingActionButton btnOpenPopup;
    private long timeElapsedGlobal = -1;
    private MpChronometerPersist chronometerPersist;
    private List<MpPoiList> poiList = new ArrayList<>();
    private MpCustomMarker poiMarker;
    private ArrayList<MpCustomMarker> allMarkers = new ArrayList<>();
    private List<MpVariantContent> contentVariantList = new ArrayList<>();

    private boolean isSmsEnabled = false;
    /**
     * This is the camera distance above the location point's elevation, in the scene's units.
     */
    private double mDefaultCameraDistance = 150d;

    private boolean mLocationInMagneticZone = false;

    @Override
    public void onStartTraking(double lat, double lon, float angle) {
        Log.e(TAG, "onStartTraking ===> orientation ==> " + angle);

        cureentLatLng = new LatLng(lat, lon);
        isHorsTraking = false;
        starTraking();

    }

    private void starTraking() {
        // The array must hold at least three entries, read as the three analytics event fields.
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
                // Without SMS, the start dialog dismisses itself after 5000 ms. The one-shot timer
                // cancels itself after firing so its thread ends.
                if (!isSmsEnabled) {
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (startHikeFragment != null) {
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
        // The chronometer is restarted on each start of tracking, and the stored elapsed time goes
        // back to 0.
        if (chronometerPersist != null) {
            chronometerPersist.stopChronometer();
            chronometerPersist.startChronometer();
            timeElapsedGlobal = 0;
        }
    }

    @Override
    public void onUpdateProgressVariant(String variantType, int distanceHorsTraceOne, float variantDistance) {
        // Updates with a null variant type are ignored and do not start tracking.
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

    /**
     * isStartTraking is set inside starTraking, so repeated progress callbacks start tracking only
     * once.
     */
    private void checkIsStartTracking() {
        if (!isStartTraking) {
            Log.e(TAG, "Started");
            //So start traking
            starTraking();
        }
    }

    /**
     * This resets the tier to 0 and cancels all three alert timers. Any of them may still be null
     * if its alert never ran.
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

    @Override
    public void onUpdateProgress(int indexPosition, int positionInList, double latitude, double longitude, float speed, float accuracy, float altitude) {
        // location marker
        Point mapPoint = alltracepoints != null && alltracepoints.size() > positionInList ?
                SPointHelper.getInstance().getPoint(alltracepoints.get(positionInList))
                : new Point(longitude, latitude, SpatialReferences.getWgs84());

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

        addListPoints(positionInList);
        if (mapToolbarIcon != null) {
            mapToolbarIcon.setVisibility(View.VISIBLE);
        }
        // Progress, percentages and oldcorrectposition are updated only while a fine or coarse
        // location permission is held. Without one, only the marker and camera move.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            removeWrongWayRout();

            checkIsStartTracking();
            // mark orientation sensor as active
            setSensorActivate();

            setCustomTrackProgressPourcent(indexPosition);
            setTrackProgressPourcent(indexPosition);
            updateMyprogress();
            stopAlertOutOfTrace();
            oldcorrectposition = positionInList;
        }
    }

    @Override
    public void onWrongWayDetected(ArrayList<LatLng> wrongway) {
        // The last element is taken as the current position, so an empty list throws here.
        cureentLatLng = wrongway.get(wrongway.size() - 1);
        Point mapPoint = SPointHelper.getInstance().getPoint(cureentLatLng);

        updateLocationMarker(mapPoint, true);

        isHorsTraking = true;
        // The list is rebuilt on every call, so it holds only the latest wrong-way points before
        // they are drawn.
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

    /**
     * The sensor flag can only turn on after starTraking has set isOrientationActivated, and it is
     * never cleared here.
     */
    private void setSensorActivate() {
        if (isOrientationActivated && !isSonsorActivate) {
            isSonsorActivate = true;
        }
    }

    @Override
    public void onUpdateDistance(double distance) {
        Log.i("onUpdateDistance", " distance === > " + distance);
        Log.i("onUpdateDistance", " wrongDistance === > " + wrongDistance + "distanceHorsTraceOne " + distanceHorsTraceOne + "distanceHorsTraceTwo => " + distanceHorsTraceTwo);
        // A zero first threshold turns the out-of-trace alerts off entirely. Any visible alert is
        // cleared and the distance is not recorded.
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
        // The cast truncates the distance, so 37.9 m is stored as 37.
        wrongDistance = (int) distance;

        try {
            // A distance exactly equal to a threshold matches no branch, so the previous tier
            // stays in isWrongDistance. With one = 20 and two = 50: 30 gives tier 1, 55 gives tier
            // 2, 70 gives tier 3, and 10 gives tier 0.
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

                // While a tier's running flag is set, its alert sound is not requested again on
                // later updates. Clearing the flags elsewhere lets the sound start anew.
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

    @Override
    public void onPoiReached(int index) {
        if (poiList != null) {
            // index must be valid for poiList. An out-of-range index throws here, outside the try
            // below.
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
                    // Markers are looked up by the same index as poiList, so both lists must stay
                    // in the same order.
                    poiMarker = allMarkers.get(index);
                    //close popup menu
                    if (popupMapMenu.isShowing()) {
                        popupMapMenu.dismiss();
                        touchWrapper.setVisibility(View.GONE);
                        btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                        isButtonMenuClick = false;
                    }

                    // POI details open automatically only when isGpsEnabled is false.
                    if (!isGpsEnabled) {
                        showPoiDetails(poiId, poiMarker.isDirectionMarker, poiMarker.isDirectionMarker);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        }
    }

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

            // The array must hold at least three entries for the end-of-track analytics event.
            String[] stringArrayTrakingServiceTimeOut = getActivity().getResources()
                    .getStringArray(R.array.Fin_du_parcours_3d);

            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(stringArrayTrakingServiceTimeOut[0],
                    stringArrayTrakingServiceTimeOut[1],
                    stringArrayTrakingServiceTimeOut[2]);
            displayEndOfHike();
            relativeMap.setVisibility(View.GONE);
            warningButton.setVisibility(View.GONE);
            // Unlike stopAlertOutOfTrace, the flags are set to true here. This keeps
            // onUpdateDistance from starting any alert sound after the end of the track.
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
     * Returns 0 when the view is missing or the chronometer is not running. Chronometer bases use
     * elapsedRealtime, so a base of 1,000,000 read at 1,360,000 gives 360,000 ms, or six minutes.
     */
    private long getTimeElapsedValueEndOfHike() {
        timeElapsedGlobal = 0;
        if (progressionTimeElapsedValue != null) {
            if (chronometerPersist.isRunning()) {
                timeElapsedGlobal = SystemClock.elapsedRealtime() - progressionTimeElapsedValue.getBase();
            }
            Log.e("chrono", "====> onEndOfTrack insertChrono" + timeElapsedGlobal);
        }
        return timeElapsedGlobal;
    }


    /**
     * The host implements this listener. Calls through it are skipped only where it is checked for
     * null.
     */
    public interface OnFragment3DMapInteractionListener {
        void onFragmentMapCreateNativeFragmentInteraction(ArrayList<MpDetailsPoi> mpPoiContentList,
                                                          String variantType, String poiNativeRef,
                                                          String iconPOiString, String eventID, boolean fromAutoPlay,
                                                          boolean isAudioVariant, boolean isVideoVariant, boolean isLink, String linkVariant);

        void onFragmentMapClearViewInteraction(boolean variantTypetemp);


        void onFragmentMapClearResultQuizInteraction();

        void onFragmentMapSendTrackInteraction(List<MpPoiList> poiContentList);

        void onFragmentLineProgress(List<MpGpxPoint> lineProgress, MpHike mpHike, boolean showMarker);

        void addSpeakingTrackingListener();

        void onCguUrlClick(String link);

        void callPhone(String phoneNum);

        void openFragment(Fragment fragment, boolean addToBackStack);

        void hideProgress();

        void showProgress();

        void displayEndOfTrack();
    }

    /**
     * Returns null when the icon file does not exist or loading fails. The file path is the
     * track's icon folder followed by the image name.
     */
    private Bitmap loadBitmap(String image) {
        Bitmap pin = null;
        try {
            File imgFile = new File(MpTracksZippedFileHelper.getIconUrL(track.getTravelId(), track.getReference()) + image);
            if (imgFile.exists()) {
                // get() blocks the calling thread until the bitmap is decoded at 38 x 47 dp.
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
}
