package com.dallevex.sdknavigation.navigation.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Surface;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.google.android.gms.maps.model.LatLng;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpSettingsManager;
import com.dallevex.sdknavigation.navigation.manager.MpTTSManager;
import com.dallevex.sdknavigation.navigation.models.MpCustomMarker;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpSettings;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragment;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.navigation.utils.MpChronometerPersist;
import com.dallevex.sdknavigation.navigation.utils.MpDownloadsVerificationHelper;
import com.dallevex.sdknavigation.navigation.utils.MpGpsLocationHelper;
import com.dallevex.sdknavigation.navigation.utils.MpUtils;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.dallevex.sdknavigation.poinative.utils.MpTracksZippedFileHelper;
import com.wafflecopter.multicontactpicker.RxContacts.PhoneNumber;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 3D hike map screen. It shows the scene, follows trace recording and compass updates, and draws
 * track progress as a clipped coloured image plus remaining-time text.
 */
public class Mp3DMapFragment extends Fragment implements
        MpTraceRecorderManager.TrakingServiceListener,
        MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback,
        View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady {

    private static final String TAG = Mp3DMapFragment.class.getSimpleName();
    private static Mp3DMapFragment instance = null;
    ImageView indicatorImageView, backgroundDrawableImageView, progressDrawableImageView, btnSuggestion;
    LinearLayout suggestionToolbarLayout;
    RelativeLayout ContainerEndHike;
    TextView trackPourcentTextView, trackPourcentTextView2, trackTimeTextView, trackTimeTextView2,
            waitTimeTextView;
    View touchWrapper;
    public double durationPersent = 0, remainingPercentage, remainigTime = 0;
    /**
     * The Bearing noth provider
     */
    private MpBearingToNorthProvider mBearingProvider;
    /**
     * Location is in magnetic zone
     */
    private boolean mLocationInMagneticZone = false;
    /**
     * The Points graphic overlay
     */
    private GraphicsOverlay pointsOverlay, poiOverlay, mWrongPointsOverlay, mCorrectPointsOverlay;
    /**
     * The trace points
     */
    private List<MpGpxPoint> alltracepoints;
    /**
     * The Correct way points
     */
    private ArrayList<LatLng> correctWayPoints;
    /**
     * The Track
     */
    private MpHike track;
    private OnFragment3DMapInteractionListener mListener;
    private Context mContext;
    /**
     * Host activity callbacks. The host must implement this; onAttach enforces it.
     */
    public interface OnFragment3DMapInteractionListener {
        void showProgress();
        void hideProgress();
        void callPhone(String phoneNo);
        void onFragmentMapSendTrackInteraction(List<MpPoiList> maps);
        void onFragmentMapCreateNativeFragmentInteraction(ArrayList<MpDetailsPoi> details,
                                                          String trackName,
                                                          String duration, String hikeDifficulty,
                                                          String hikeDistance, boolean hikeDIfficultyIsChecked,
                                                          boolean hikeDistanceIsChecked, boolean hikeDurationIsChecked, boolean hikeIsPrivate , String hikeCreator );
        void onFragmentMapClearViewInteraction(boolean isWalkController);
        void onFragmentMapClearResultQuizInteraction();
        void openFragment(Fragment fragment, boolean addToStack);
        void onCguUrlClick(String url);
        void displayEndOfTrack();
        void onFragmentLineProgress(List<MpGpxPoint> tracepoints, MpHike track, boolean isEndHike);

        void addSpeakingTrackingListener();
    }
    /**
     * The View
     */
    private View view;

    /**
     * The map menu popup
     */

    private PopupWindow popupMapMenu;

    private Drawable imageDrawableColored;
    /**
     * The text-to-speech manager
     */

    private MpTTSManager ttsManager = null;

    /**
     * The Startfragment
     */

    private MpAlertDialogFragment startHikeFragment;

    /**
     * The Poi saved data map
     */
    private HashMap<String, String> poiSavedDataMap = new HashMap<>();

    /**
     * The 3D scene view
     */
    private SceneView sceneView;

    /**
     * The All markers
     */
    private ArrayList<MpCustomMarker> allMarkers = new ArrayList<> ();

    /**
     * The partner markers
     */
    private ArrayList<MpCustomMarker> allMarkersPartner = new ArrayList<> ();

    /**
     * The Is end hike
     */
    private boolean isEndHike = false;

    /**
     * When false, the next onDestroyView keeps the recording service running once.
     */
    private boolean killService = true;

    /**
     * -1 until a value is recorded.
     */
    private long timeElapsedGlobal = -1;

    private double trackDuration = 0;

    private double trackCustomDuration = 0;

    private String suggestionMail;

    private ClipDrawable mClipDrawableBase;

    /**
     * The contacts
     */
    private List<PhoneNumber> getContacts = new ArrayList<>();

    private MpSettings settings;
    private ClipDrawable mClipDrawableConstructor;
    /**
     * True shows the remaining duration; false shows the clock time of arrival.
     */
    private boolean isWaitMode = true;


    /**
     * Init map but with 3d mode instead
     */
    private void initSceneFor3D() {
        // Requires mListener, which is set in onAttach.
        mListener.showProgress();

        sceneView = view.findViewById(R.id.sceneView);
        sceneView.setVisibility(View.VISIBLE);

        //Set basemap on scene
        ArcGISScene scene = new ArcGISScene();
        Basemap basemap = Basemap.createImagery();
        scene.setBasemap(basemap);
        // Static rendering for all feature geometry types.
        scene.getLoadSettings().setPreferredPointFeatureRenderingMode(FeatureLayer.RenderingMode.STATIC);
        scene.getLoadSettings().setPreferredPolylineFeatureRenderingMode(FeatureLayer.RenderingMode.STATIC);
        scene.getLoadSettings().setPreferredPolygonFeatureRenderingMode(FeatureLayer.RenderingMode.STATIC);
        //Set scene on view
        sceneView.setScene(scene);
        //Add surface
        Surface surface = new Surface();
        // Gives the scene real terrain heights under the imagery basemap.
        surface.getElevationSources().add(new ArcGISTiledElevationSource
                ("http://elevation3d.arcgis.com/arcgis/rest/services/WorldElevation3D/Terrain3D/ImageServer"));
        scene.setBaseSurface(surface);
        // Overlays are drawn in the order they are added below.
        pointsOverlay = new GraphicsOverlay();
        poiOverlay = new GraphicsOverlay();

        mWrongPointsOverlay = new GraphicsOverlay();
        mCorrectPointsOverlay = new GraphicsOverlay();


        // Draped graphics are laid onto the elevation surface. The wrong and correct point
        // overlays keep the default placement.
        pointsOverlay.getSceneProperties().setSurfacePlacement(LayerSceneProperties.SurfacePlacement.DRAPED);

        sceneView.getGraphicsOverlays().add(pointsOverlay);
        poiOverlay.getSceneProperties().setSurfacePlacement(LayerSceneProperties.SurfacePlacement.DRAPED);

        sceneView.getGraphicsOverlays().add(poiOverlay);
        sceneView.getGraphicsOverlays().add(mWrongPointsOverlay);
        sceneView.getGraphicsOverlays().add(mCorrectPointsOverlay);
    }


    /**
     * Enable or disable the email send suggestion button
     */
    private void mailSuggestionEnable() {
        // A null or empty address disables the suggestion toolbar.
        if (suggestionMail != null && !suggestionMail.isEmpty()) {
            suggestionToolbarLayout.setClickable(true);

        } else {
            suggestionToolbarLayout.setClickable(false);
            // ImageView.setAlpha(int) takes 0 to 255, so 70 is roughly 27 % opacity.
            btnSuggestion.setAlpha(70);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Listener removal here pairs with addTrakingListener in onResume, so no updates arrive
        // while paused.
        MpTraceRecorderManager.getInstance().removeListener();

        if (mBearingProvider != null)
            mBearingProvider.stop();

        if (startHikeFragment != null && startHikeFragment.isVisible()) {
            startHikeFragment.dismiss();
        }

        try {
            MpMapDetailsManager.getInstance(getActivity(), false).removeListener();

        } catch ( Exception ex)
        {
            Log.i("mapFragment"," pause "+ ex.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, " =======> onStop");
        // Pairs with resume in onResume. Both, and dispose in onDestroy, rely on sceneView having
        // been set by initSceneFor3D.
        sceneView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("onCreateView", "onResume");
        sceneView.resume();
        mLocationInMagneticZone = false;

        if (mBearingProvider != null)
            mBearingProvider.start();

        Log.e("isEndHike", " " + isEndHike);
        // Once the hike has ended, resuming stops recording instead of listening to it again.
        if (!isEndHike) {

            MpMapDetailsManager.getInstance(getActivity(), false).setmListener(this);
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gpsEnabled) {
                MpGpsLocationHelper.buildAlertMessageNoGps(getActivity());
            }

            MpTraceRecorderManager.getInstance().addTrakingListener(this);

        } else {
            MpTraceRecorderManager.getInstance().stopService(getActivity());
            MpTraceRecorderManager.getInstance().removeListener();

        }

        MpSettingsManager.getInstance();
        settings = MpSettingsManager.getAllSettings(getActivity());

        Log.e("Mapfragment", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MapFragment", "onDestroy");
        sceneView.dispose();
        try {

            NotificationManager notificationManager = (NotificationManager)
                    getActivity().getApplicationContext().
                            getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels every notification posted by this application, not only the tracking one.
            notificationManager.cancelAll();
            notificationManager.cancel(-1);
            if (ttsManager != null) {
                ttsManager.shutDown();
            }
            allMarkers.clear();
            allMarkersPartner.clear();
            alltracepoints.clear();
            correctWayPoints.clear();

            getContacts.clear();
            poiSavedDataMap.clear();
            MpTraceRecorderManager.getInstance().stopService(getActivity());
            MpTraceRecorderManager.getInstance().removeListener();
            // Clears keep-screen-on; onDestroyView does the same.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch ( Exception e)
        {
            Log.i("Exception unbindDr",":::"+e.getMessage());
        }
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        Log.e("MapFragment", "onDestroyView");

        // killService works as a one-shot flag. When false, the recording service survives this
        // view teardown and the flag is re-armed, so the next teardown stops it.
        if (killService) {
            MpTraceRecorderManager.getInstance().stopService(getActivity());
            MpTraceRecorderManager.getInstance().removeListener();
        } else {
            killService = true;
        }
        if (view != null) {
            // Any exception is swallowed, so a list that was never created stops the remaining
            // clears but not the rest of the teardown.
            try {

                allMarkers.clear();
                allMarkersPartner.clear();
                alltracepoints.clear();
                correctWayPoints.clear();
                poiSavedDataMap.clear();

            } catch (Exception ignored) {
            }
        } else {
            Log.i("onDestroyView", "view is NULL");

        }
        MpMapDetailsManager.getInstance().onDestroy();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (ttsManager != null) {
            ttsManager.shutDown();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must implement the interaction listener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragment3DMapInteractionListener) {
            mListener = (OnFragment3DMapInteractionListener) context;
            // Registered on attach and removed in onDetach via removeSpeakingTrackingListener.
            mListener.addSpeakingTrackingListener();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }


    }

    @Override
    public void onDetach() {
        MpTraceRecorderManager.getInstance().removeSpeakingTrackingListener();
        // mListener is still set here; it is only cleared at the end of onDetach.
        mListener.onFragmentMapClearResultQuizInteraction();
        if (popupMapMenu != null) {
            popupMapMenu.dismiss();
            touchWrapper.setVisibility(View.GONE);
        }

        if (ContainerEndHike != null) {
            ContainerEndHike.setVisibility(View.GONE);
        }





        super.onDetach();
        Log.e("MapFragment", "onDetach");

        if (chronometerPersist != null) {
            chronometerPersist.stopChronometer();
            // Back to -1, the same value the field starts with.
            timeElapsedGlobal = -1;
        }
        mListener = null;
    }

    private MpChronometerPersist chronometerPersist;



    /**
     * Does nothing unless a track with a reference is loaded. Resource files are renamed before
     * the image paths are resolved.
     */
    private void initProgressInMyProgressView() {


        if (track != null && track.getReference() != null) {

            MpDownloadsVerificationHelper.renameResourceFile(track.getTravelId(),track.getReference());

            String customTrackProgressImagePath = MpTracksZippedFileHelper.getTrackProgressDefaultImagePath
                    (track.getTravelId(),track.getReference(), false);
            String customTrackColoredProgressImagePath = MpTracksZippedFileHelper.getTrackColoredDefaultImagePath(track.getTravelId(),track.getReference(), false);

            Drawable progressDrawable = getResources().getDrawable(R.drawable.progress_bar);

            // Shadows the field of the same name; initTrackProgress copies it into that field.
            int trackDuration = track.getDurationInMinutes();
            try {

                initTrackProgress(customTrackProgressImagePath,customTrackColoredProgressImagePath, progressDrawable, trackDuration);
                // Starts the bar at 0 % right after setup.
                setTrackProgressPourcent(0);

            } catch ( Exception e)
            {Log.i("Exception",e.toString());

            }
        }
    }






    private void initProgress() {
        if (track != null && track.getReference() != null) {
            MpDownloadsVerificationHelper.renameResourceFile(track.getTravelId(),track.getReference());

            int customTrackDuration = track.getDurationInMinutes();
            try {

                initCustomTrackProgress(customTrackDuration);
                setCustomTrackProgressPourcent(0);
            } catch ( Exception e)
            {Log.i("customTrackProgress"," Exception2"+e.getMessage());}


        }
    }

    /**
     * Sets the percent label and remaining or arrival time for the custom track, then reports the
     * percentage to analytics.
     */
    public void setCustomTrackProgressPourcent(Integer percent1) {

       // Yields the same value as percent1, just as a double (45 becomes 45.0); dividing by 100.0
       // keeps it from being integer division. A null percent1 throws on unboxing.
       double percent = percent1 / 100.0 * 100;
       double floatPercent = percent1 / 100.0;
        Log.i("CustomTrackProgress","percent="+percent);
        double position = Math.floor(floatPercent * 10000);

        TextView pourcentText = trackPourcentTextView;
        pourcentText.setText(percent1 + "%");
        updateCustomTrackProgressTimer(percent);


        // The array needs at least three entries; the third is the prefix put before the
        // percentage in the analytics label.
        String[] labelsAndCategories_analyticsSearch = getActivity().getResources().getStringArray(R.array.Progression_3d);

        // SEND STATISTICS DATA TO ANALYTICS
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(
                labelsAndCategories_analyticsSearch[0],
                labelsAndCategories_analyticsSearch[1],
                labelsAndCategories_analyticsSearch[2] + percent1 + "%");
    }

    /**
     * Update custom track progress timer
     *
     * @param percent the percent
     */
    private void updateCustomTrackProgressTimer(double percent) {
        // Percent still to walk, 0 to 100 for inputs in range.
        double remainingTime = 100.0 - percent;

        TextView trackTimeTextView3 = trackTimeTextView;
        // Minutes per percent of the custom duration: 120 minutes gives 1.2. At 25 %, 75 % remain,
        // giving 90 minutes.
        double trackDurationCalculation = trackCustomDuration / 100.0;

        double trackRemaingTime = trackDurationCalculation * remainingTime;
        // Whitespace is stripped from the formatted duration.
        String remaingTimeString = MpUtils.durationFormatter(trackRemaingTime).replaceAll("\\s+", "");

        if (isWaitMode) {
            trackTimeTextView3.setText(remaingTimeString);
            waitTimeTextView.setText(getActivity().getString(R.string.wait_time));
        } else {
            waitTimeTextView.setText(getActivity().getString(R.string.progression_detail_arriving_time));
            Calendar cal = Calendar.getInstance();
            // The cast drops fractional minutes. Calendar rolls over the hour and day, so an
            // arrival past midnight still reads correctly on the 24-hour clock.
            cal.add(Calendar.MINUTE, (int) trackRemaingTime);

            int hour1 = cal.get(Calendar.HOUR_OF_DAY);
            int minute1 = cal.get(Calendar.MINUTE);
            // Zero-padded, so 9:05 shows as 09:05.
            trackTimeTextView3.setText(String.format("%02d", hour1) + ":" + String.format("%02d", minute1));
        }
    }



    /**
     * Init custom track progress
     *
     * @param customTrackDuration the custom track duration
     */
    public void initCustomTrackProgress(int customTrackDuration) {

        trackCustomDuration = customTrackDuration;

        TextView pourcent = trackPourcentTextView;
        pourcent.setText("0%");
        updateCustomTrackProgressTimer(0);
    }

    /**
     * Custom images are used only if their files exist. Label updates go through runOnUiThread,
     * which needs an attached activity.
     */
    public void initTrackProgress(String customTrackProgressImagePath,
                                  String customTrackColoredProgressImagePath, Drawable progressDrawable,
                                  int trackDuration1) {

        trackDuration = trackDuration1;

        if (indicatorImageView != null)
            indicatorImageView.setImageDrawable(progressDrawable);

        if (new File(customTrackProgressImagePath).exists()) {
            Glide.with(getActivity()).load(customTrackProgressImagePath).into(backgroundDrawableImageView);
        }

        if (new File(customTrackColoredProgressImagePath).exists()) {
            Bitmap bitmapCustomTrack = BitmapFactory.decodeFile(customTrackColoredProgressImagePath);
            if (bitmapCustomTrack != null) {
                imageDrawableColored = new BitmapDrawable(getResources(), bitmapCustomTrack);
            }
        }
        // If decoding fails, the coloured drawable from an earlier call stays in use.
        if (imageDrawableColored != null) {
            // Clips horizontally from the left, so higher levels reveal more to the right.
            mClipDrawableConstructor = new ClipDrawable(imageDrawableColored, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                trackPourcentTextView2.setText("0 %");
                trackPourcentTextView2.invalidate();
                trackPourcentTextView2.requestLayout();
                updateTimer(0);

            }
        });

    }



    /**
     * Moves the coloured fill, indicator and labels to percent (0 to 100) on the UI thread.
     */
    public void setTrackProgressPourcent(final Integer percent) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


                if (mClipDrawableConstructor != null) {
                    progressDrawableImageView.setImageDrawable(mClipDrawableConstructor);
                }

                if (progressDrawableImageView != null) {
                    // The view's drawable must be a ClipDrawable here, either the one just set or
                    // the one already in the view, or the cast throws.
                    mClipDrawableBase = (ClipDrawable) progressDrawableImageView.getDrawable();
                }


                double percentTemp = percent / 100.0;
                // ClipDrawable levels run from 0 to 10000, so 37 % becomes level 3700 and shows
                // the left 37 % of the coloured image.
                int position = (int) Math.floor(percentTemp * 10000);

                if (mClipDrawableBase != null) {
                    mClipDrawableBase.setLevel(position);
                }

                // The measured width is only reliable once layout has run, so the indicator is
                // placed just before the next draw. The listener removes itself, so it runs once
                // per call.
                backgroundDrawableImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        backgroundDrawableImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                        final int backgroundWith = backgroundDrawableImageView.getMeasuredWidth();
                        // Multiplying before dividing keeps integer precision: a 600 px background
                        // at 50 % gives 300. The indicator is then shifted left by half its
                        // intrinsic width so its centre sits on that point; at 0 % the margin is
                        // negative.
                        final int translationX = (backgroundWith * percent / 100);
                        final int indicatorXPosition = translationX - (getResources().getDrawable(R.drawable.progress_bar).getIntrinsicWidth() / 2);

                        FrameLayout.LayoutParams layoutParams =
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(indicatorXPosition, 0, 0, 0);
                        indicatorImageView.setLayoutParams(layoutParams);

                        indicatorImageView.invalidate();
                        indicatorImageView.requestLayout();
                        return true;
                    }
                });

                trackPourcentTextView2.setText(String.valueOf(percent) + "%");
                trackPourcentTextView2.invalidate();
                trackPourcentTextView2.requestLayout();

                // Converts back to the 0 to 100 scale updateTimer expects.
                updateTimer((percentTemp * 100));
            }
        });


    }

    /**
     * Remaining time from trackDuration at the given percent done. The text is set on the UI
     * thread.
     */
    public void updateTimer(double percentTemp) {

        // trackDuration is a double field, so this is floating division: 90 minutes gives 0.9
        // minutes per percent. At 40 % done, 60 % remain, giving 54 minutes.
        durationPersent = trackDuration / 100;
        remainingPercentage = 100 - percentTemp;
        // logs the covered part of the track
        int progressPercentage = (int) (100 - remainingPercentage);
        Log.e("Pourcentage", "Parcours =======> " + progressPercentage);
        remainigTime = durationPersent * remainingPercentage;
        String remaingTimeString =
                MpUtils.durationFormatter(remainigTime).replaceAll("\\s+", "");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                trackTimeTextView2.setText(remaingTimeString);
                trackTimeTextView2.invalidate();
                trackTimeTextView2.requestLayout();


            }
        });

    }


}
