package com.dallevex.sdknavigation.navigation.fragments;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.navigation.adapter.MpSpinnerRealTimeSettingsAdapter;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpSettings;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment around a 3D SceneView for a hike. It receives tracking, compass bearing, dialog and
 * click callbacks, and passes navigation actions to the host through
 * OnFragment3DMapInteractionListener.
 */
public class Mp3DMapFragment extends Fragment implements MpTraceRecorderManager.TrakingServiceListener, MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback, View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady {

    private OnFragment3DMapInteractionListener mListener;
    private Camera mZoomedOut;
    private Camera mZoomedIn;
    private String userId;
    /**
     * Status 2 is the first spinner entry, so a fresh fragment shows position 0.
     */
    private int trackingStatus = 2;
    Spinner realTimeSpinner;
    /**
     * Percent of the track covered, reused when the time display switches mode.
     */
    private Integer currentPosition = 0;// Current position in percent

    private boolean isWaitMode = true;

    ImageView smsCheck;
    /**
     * Kept in step with settings.isSmsEnabled by setSms.
     */
    private boolean isSmsEnabled = false;
    private MpSettings settings;
    private MpHike track;
    private SceneView sceneView;
    private String cguUrl;
    Button saveSettings;

    /**
     * Implemented by the host. Opens fragments, shows progress and hands over POI, track and
     * contact actions.
     */
    public interface OnFragment3DMapInteractionListener {

        void addSpeakingTrackingListener();

        void onFragmentMapCreateNativeFragmentInteraction(ArrayList<MpDetailsPoi> poiList,
                                                          String reference,
                                                          String langUrl,
                                                          String onlinePoiBaseUrl,
                                                          String reviewBaseUrl,
                                                          boolean enabledOnlineCall,
                                                          boolean smsEnabled,
                                                          boolean leadEnabled,
                                                          boolean speakMode,
                                                          String indoorLevel);

        void openFragment(Fragment fragment, boolean addToBackStack);

        void onFragmentLineProgress(List<MpGpxPoint> points, MpHike track, boolean isInit);

        void onFragmentMapSendTrackInteraction(List<MpPoiList> currentPoiList);

        void showProgress();

        void hideProgress();

        void onFragmentMapClearViewInteraction(boolean isLikeAction);

        void displayEndOfTrack();

        void onFragmentMapClearResultQuizInteraction();

        void onCguUrlClick(String cguUrl);

        void callPhone(String numTel);

    }

    /**
     * Fills the real-time tracking spinner with three options and selects the one matching
     * trackingStatus; later picks write back into trackingStatus.
     */
    private void initSettingsRealTimeLayout(View view, MpSettings settings) {
        ArrayList<String> lst = new ArrayList<>();
        // Without an attached activity the list stays empty and the spinner gets no entries.
        if (getActivity() != null) {
            lst.add(getActivity().getResources().getString(R.string.settings_real_time_2_popup));
            // String concatenation writes "null" into this label when userId is not set.
            lst.add(getActivity().getResources().getString(R.string.settings_real_time_3_popup) + " " + userId);
            lst.add(getActivity().getResources().getString(R.string.settings_real_time_1_popup));
        }
        MpSpinnerRealTimeSettingsAdapter realTimeAdapter = new MpSpinnerRealTimeSettingsAdapter(getActivity(), lst);
        realTimeSpinner.setAdapter(realTimeAdapter);
        realTimeSpinner.setVerticalScrollBarEnabled(true);
        Log.e("trackingStatus", "====> " + trackingStatus);

        // Spinner order: status 2 at position 0, status 3 at position 1, status 1 at position 2
        switch (trackingStatus) {
            case 1:
                realTimeSpinner.setSelection(2);
                break;
            case 2:
                realTimeSpinner.setSelection(0);
                break;
            case 3:
                realTimeSpinner.setSelection(1);
                break;
            // Any other status leaves the spinner's selection as it was.
            default:
        }

        // Registered after the initial selection. If the spinner reports that selection, the
        // mapping below gives back the same status, so trackingStatus is unchanged for statuses 1
        // to 3.
        realTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Inverse of the selection switch above. Positions follow the list order built at
                // the top of this method, so reordering the labels means changing both switches.
                switch (position) {
                    case 0:
                        trackingStatus = 2;
                        break;
                    case 1:
                        trackingStatus = 3;
                        break;
                    case 2:
                        trackingStatus = 1;
                        break;
                    default:
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();

        if (i == R.id.mixte_mode) {
            setConnectionMode(R.id.mixte_mode);
        } else if (i == R.id.online_mode) {
            setConnectionMode(R.id.online_mode);
        } else if (i == R.id.offline_mode) {
            setConnectionMode(R.id.offline_mode);
        } else if (i == R.id.audio_check) {
            setAudio();
        } else if (i == R.id.progression_profile_layout) {
            onProgressionProfileLayoutClick();
        } else if (i == R.id.progression_point_layout) {
            onProgressionPointLayoutClick();
        } else if (i == R.id.suggestion_toolbar_layout) {
            onSuggestionToolbarLayoutClick();
        } else if (i == R.id.close_button_partener) {
            onCloseButtonPartenerClick();
        } else if (i == R.id.progression_points_detail_btn) {
            onProgressionPointsDetailBtnClick();
        } else if (i == R.id.progression_profile_detail_btn) {
            onProgressionProfileDetailBtnClick();
        } else if (i == R.id.progression_close_btn) {
            onProgressionCloseBtnClick();
        } else if (i == R.id.star_five) {
            onStarFiveClick();
        } else if (i == R.id.star_four) {
            onStarFourClick();
        } else if (i == R.id.star_three) {
            onStarThreeClick();
        } else if (i == R.id.star_two) {
            onStarTwoClick();
        } else if (i == R.id.star_one) {
            onStarOneClick();
        } else if (i == R.id.touch_wrapper_share) {
            onTouchWrapperShareClick();
        } else if (i == R.id.touch_wrapper) {
            onTouchWrapperClick();
        } else if (i == R.id.menu_sdk) {
            onMenuClick();
        } else if (i == R.id.end_button) {
            onEndButtonClick();
        } else if (i == R.id.poi_toolbar_layout) {
            onPoiToolbarTayoutClick();
        } else if (i == R.id.play_toolbar_layout) {
            onPlayToolbarLayoutClick();
        } else if (i == R.id.fullscreen_button) {
            onFullScreenButtonClick();
        } else if (i == R.id.collapse_arrow) {
            // The collapse arrow runs the same handler as the fullscreen button.
            onFullScreenButtonClick();
        } else if (i == R.id.map_button) {
            onMapButtonClick();
        } else if (i == R.id.sos_toolbar_layout) {
            onSosToolbarLayoutClick();
        } else if (i == R.id.sos_close) {
            onSosWebViewCloseBntClick();
        } else if (i == R.id.btn_lock_position) {
            onBtnLockPositiontClick();
        } else if (i == R.id.btn_lock_position) {
            onBtnLockPositiontClick();
        } else if (i == R.id.info_button) {
            onBtnInfoClick();
        } else if (i == R.id.btn_share_position) {
            onBtnSharePositionClick();
        } else if (i == R.id.mp_sos_btn_call) {
            onBtnCallClick();
        } else if (i == R.id.sms_check) {
            setSms();
        } else if (i == R.id.save_settings) {
            saveSettings();
        } else if (i == R.id.sleep_check) {
            setSleep();
        } else if (i == R.id.back_btn_setting) {
            closeSettings();
        } else if (i == R.id.btn_share_social_media) {
            // Needs an attached activity and a loaded track.
            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onEndHikeShareButtonClicked(track, getActivity().getSupportFragmentManager());
        } else if (i == R.id.btn_upload_images) {
            // Needs a loaded track for its reference.
            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onMultipleImageSelector(track.getReference());
        } else if (i == R.id.txt_cgu) {
            mListener.onCguUrlClick(cguUrl);
        } else if (i == R.id.track_time_text_view || i == R.id.wait_time_textview) {
            // Flips between track time and wait time, then redraws both progress views at the
            // current percent so the change shows right away.
            isWaitMode = !isWaitMode;
            setCustomTrackProgressPourcent(currentPosition);
            setTrackProgressPourcent(currentPosition);
        }
    }

    /**
     * Toggles SMS alerts from the settings value, not from isSmsEnabled, then sets the icon, the
     * settings flag and the field to the new state. Needs settings, smsCheck and an attached
     * activity.
     */
    public void setSms() {
        if (!settings.isSmsEnabled()) {
            smsCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.checked_icon));
            smsCheck.setBackgroundResource(R.drawable.circle_check_icon);
            settings.setSmsEnabled(true);
            isSmsEnabled = true;
        } else {
            smsCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            smsCheck.setImageDrawable(null);
            settings.setSmsEnabled(false);
            isSmsEnabled = false;
        }
        // Sends an analytics screen view on every toggle, whichever way it goes.
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.parametres_sms));
    }

    /**
     * Camera moves: to mZoomedIn over 5, to mZoomedIn again over 3, then out to mZoomedOut over 1.
     * Each move starts only after the previous future completes. Both cameras and sceneView must
     * be set first.
     */
    private void animatedZoom() {

        zoomTo(mZoomedIn, 5).addDoneListener(new Runnable() {
            @Override
            public void run() {
                zoomTo(mZoomedIn, 3).addDoneListener(new Runnable() {
                    @Override
                    public void run() {
                        zoomTo(mZoomedOut, 1).addDoneListener(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Returns a future that completes when the camera move ends, so the caller can chain the next
     * move.
     */
    private ListenableFuture<Boolean> zoomTo(Camera camera, int duration) {
        // Move the scene view to the camera over the given duration
        ListenableFuture<Boolean> returnedListenableBoolean = sceneView.setViewpointCameraAsync(camera, (float) duration);

        sceneView.setViewpointCameraAsync(camera, (float) duration);
        return returnedListenableBoolean;
    }

    @Override
    public void detailMapIsReady() {

    }

    @Override
    public void onDialogFragmentNeutralClick() {
    }

    @Override
    public void onDialogFragmentNegativeClick() {
    }

    @Override
    public void onDialogFragmentCancelled() {

    }
}
