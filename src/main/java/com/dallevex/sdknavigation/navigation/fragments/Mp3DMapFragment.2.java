package com.dallevex.sdknavigation.navigation.fragments;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpApplicationStaticValues;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpSettingsManager;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpSettings;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.util.List;

/**
 * Map guidance screen for one hike. It binds every widget in onCreateView and routes most clicks
 * to this fragment's own onClick. mListener and mContext must be set before the view is created,
 * because onCreateView uses both straight away.
 */
public class Mp3DMapFragment extends Fragment implements MpTraceRecorderManager.TrakingServiceListener
        , MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback, View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady {

    private Mp3DMapFragment.OnFragment3DMapInteractionListener mListener;
    private Context mContext;
    private MpHike track;
    /**
     * When false, the position-transmission block is hidden. When true, it keeps its layout
     * visibility.
     */
    private boolean isRealTimeTracking;
    private View view;
    public String nameEntity;

    private boolean isFullScreenButtonClicked = false;
    /**
     * Passed unchanged to the host when the altitude profile is opened.
     */
    private List<MpGpxPoint> alltracepoints;
    /**
     * Off-route thresholds. The first is the configured distance. The second is 1.75 times that,
     * truncated to an int.
     */
    private int distanceHorsTraceOne;
    private int distanceHorsTraceTwo;
    private TextView OffDistanceHorsTrace;
    private TextView textDistanceHorsTrace;

    private IndicatorSeekBar seekBarDistanceHorsTrace;

    /**
     * These three flags are read only in onCreateView. Changing them after the view exists has no
     * effect until the view is created again.
     */
    private boolean uploadImages;
    private String cguUrl;
    private boolean shareOnSocialMedia;

    private MpSettings settings;
    TextView monChrono, titledTxt, descriptionTxt, addressTxt, subAddressTxt, numberPhoneTxt, emailTxt, webSiteTxt, progressionKmHikeValue, progressionKmRestantValue, progressionPointsValues, gpsLatitude, gpsLongitude, progressionProfileTitle, progressionTitle, progressionPointTitle, sosIndicatorTitle, progressQuizzValueTextview, quizzValueTextview, vitesseValueTextview, distanceValueTxt;
    TextView progressQuizzValueTextView;
    Chronometer progressionTimeElapsedValue, progressionArrivingTimeValue;
    Button sosCallBtn, sosInfoBtn, sosLockBtn, sosShareBtn, guideMeTxt, endButton, closeButtonPartener, saveSettings;
    NestedScrollView progressionContainer;
    RelativeLayout smsPositionLayout, mapNavigationLayout, itemLayoutPartener, sosWebViewContainer, progressionProfileLayout, progressionDetailLayout, progressionPointLayout, progressionPointsListLayout, progressionTrackProgresLayout, ContainerSettings, vitesseLayout, ContainerEndHike, transmit_position_layout, avisLayoutIfIsTravelApp, playToolbarLayout, quizzLayout;
    ImageView warningButton, playPauseButton, fullScreenButton, sosButton, poiButton, starOne, starTwo, starThree, starFour, starFive, progressionCloseBtn, sosIndicator, sleepCheck, audioCheck, sosClose, backBtnSetting, progressDrawableImageView, backgroundDrawableImageView, indicatorImageView, btnSuggestion, collapseArrow, mapToolbarIcon, smsCheck, progressionProfileDetailImg, progressionPointsDetailImg;
    FloatingActionButton btnOpenPopup;
    Spinner durationSpinner, realTimeSpinner;
    ListView poiListView, listShare;

    LinearLayout progressionPointsDetailBtn, progressionProfileDetailBtn, quizzResultLayout, buttomLayout, poiToolbarLayout;

    BottomSheetBehavior sheetBehavior;
    ImageView mixteMode, onlineMode, offlineMode;

    LinearLayout suggestionToolbarLayout, sosToolbarLayout;

    View touchWrapper, relativeMap, touchWrapperShare;
    TextView trackPourcentTextView, trackTimeTextView, waitTimeTextView, trackPourcentTextView2, trackTimeTextView2;
    TextView textCgu;
    Button btnUploadImages, btnShareOnSocialMedia;
    MaterialEditText editTextComment;


    /**
     * The hike is stored under the key "parcours", so MpHike must stay Serializable or saving
     * state fails.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("parcours", track);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        view = inflater.inflate(R.layout.mp_scene_fragment_map, container, false);

        // This dereferences mListener before anything else, so a fragment without a listener fails
        // here.
        mListener.showProgress();

        // These three calls run before any of the widget fields below are looked up. On first
        // creation those fields are still null. After the view is recreated, they still point at
        // the previous view's widgets.
        initSceneFor3D();


        mapObservable();

        manageSceneViewListener(true);

        initSosCountryAdapter();
        smsPositionLayout = view.findViewById(R.id.sms_enable_layout);
        suggestionToolbarLayout = (LinearLayout) view.findViewById(R.id.suggestion_toolbar_layout);
        suggestionToolbarLayout.setOnClickListener(this);
        btnSuggestion = (ImageView) view.findViewById(R.id.suggestion_button);
        progressionProfileDetailBtn = view.findViewById(R.id.progression_profile_detail_btn);
        progressionProfileDetailBtn.setOnClickListener(this);
        progressionCloseBtn = view.findViewById(R.id.progression_close_btn);
        progressionCloseBtn.setOnClickListener(this);
        smsCheck = view.findViewById(R.id.sms_check);
        smsCheck.setOnClickListener(this);
        playToolbarLayout = (RelativeLayout) view.findViewById(R.id.play_toolbar_layout);
        playToolbarLayout.setOnClickListener(this);
        buttomLayout = (LinearLayout) view.findViewById(R.id.buttom_layout);
        poiToolbarLayout = (LinearLayout) view.findViewById(R.id.poi_toolbar_layout);
        poiToolbarLayout.setOnClickListener(this);
        sosToolbarLayout = (LinearLayout) view.findViewById(R.id.sos_toolbar_layout);
        sosToolbarLayout.setOnClickListener(this);
        progressionPointsDetailBtn = view.findViewById(R.id.progression_points_detail_btn);
        progressionPointsDetailBtn.setOnClickListener(this);
        itemLayoutPartener = (RelativeLayout) view.findViewById(R.id.item_layout_partener);
        progressionTrackProgresLayout = view.findViewById(R.id.progression_track_progres_layout);
        progressionTrackProgresLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile image is expected at
                // SDK_DOWNLOAD_PATH/<reference>/<reference>/data/deniv-B-HD.png. If the file has
                // not been downloaded, the click does nothing at all.
                String path = MpApplicationStaticValues.SDK_DOWNLOAD_PATH + "/" + track.getReference() + "/" + track.getReference() + "/data/deniv-B-HD.png";
                if (new File(path).exists()) {
                    if (track != null) {
                        // The analytics label is the hike name, the separator string, then the
                        // entity name. The event is only sent when the entity name is non-null.
                        if (track.getNameEntity() != null && track.getNameEntity() != null) {
                            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics("Screen",
                                    "Altimetric_Profile", track.getName() + getResources().getString(R.string.analytic_separator) + track.getNameEntity());
                        }
                    }
                    // The profile opens whether or not the analytics event was sent.
                    mListener.onFragmentLineProgress(alltracepoints, track, false);
                }
            }
        });

        mapNavigationLayout = view.findViewById(R.id.map_navigation_layout);
        ContainerEndHike = view.findViewById(R.id.end_hike_view);
        sosWebViewContainer = view.findViewById(R.id.sos_webview_container);
        progressionDetailLayout = view.findViewById(R.id.progression_detail_layout);
        progressionPointsListLayout = view.findViewById(R.id.progression_points_list_layout);
        progressionPointLayout = view.findViewById(R.id.progression_point_layout);
        progressionPointLayout.setOnClickListener(this);
        progressionProfileLayout = view.findViewById(R.id.progression_profile_layout);
        progressionProfileLayout.setOnClickListener(this);
        progressionProfileDetailImg = view.findViewById(R.id.progression_profile_detail_img);
        progressionPointsDetailImg = view.findViewById(R.id.progression_points_detail_img);
        warningButton = view.findViewById(R.id.warning_button);
        playPauseButton = view.findViewById(R.id.play_pause_button);
        fullScreenButton = view.findViewById(R.id.fullscreen_button);
        fullScreenButton.setOnClickListener(this);
        sosButton = view.findViewById(R.id.sos_button);
        poiButton = view.findViewById(R.id.poi_button);
        starOne = view.findViewById(R.id.star_one);
        starOne.setOnClickListener(this);
        starTwo = view.findViewById(R.id.star_two);
        starTwo.setOnClickListener(this);
        starThree = view.findViewById(R.id.star_three);
        starThree.setOnClickListener(this);
        starFour = view.findViewById(R.id.star_four);
        starFour.setOnClickListener(this);
        starFive = view.findViewById(R.id.star_five);
        starFive.setOnClickListener(this);


        btnOpenPopup = view.findViewById(R.id.menu_sdk);
        btnOpenPopup.setOnClickListener(this);
        mapToolbarIcon = view.findViewById(R.id.map_button);
        mapToolbarIcon.setOnClickListener(this);
        sosIndicator = view.findViewById(R.id.currency_indicator);

        titledTxt = view.findViewById(R.id.txt_title_address);
        descriptionTxt = view.findViewById(R.id.txt_specialty_address);
        addressTxt = view.findViewById(R.id.txt_address);
        subAddressTxt = view.findViewById(R.id.txt_sub_address);
        numberPhoneTxt = view.findViewById(R.id.txt_number_phone_address);
        emailTxt = view.findViewById(R.id.txt_email_address);
        webSiteTxt = view.findViewById(R.id.txt_web_site_address);


        progressionKmHikeValue = view.findViewById(R.id.progression_km_hike_value);
        progressionKmRestantValue = view.findViewById(R.id.progression_km_restant_value);
        progressionPointsValues = view.findViewById(R.id.progression_points_values);
        gpsLatitude = view.findViewById(R.id.gps_location_txt_latitudet1);
        gpsLongitude = view.findViewById(R.id.gps_location_txt_longitudet1);


        sosInfoBtn = view.findViewById(R.id.info_button);
        sosInfoBtn.setOnClickListener(this);
        sosLockBtn = view.findViewById(R.id.btn_lock_position);
        sosLockBtn.setOnClickListener(this);
        sosShareBtn = view.findViewById(R.id.btn_share_position);
        sosShareBtn.setOnClickListener(this);
        sosCallBtn = view.findViewById(R.id.mp_sos_btn_call);
        sosCallBtn.setOnClickListener(this);

        sosIndicatorTitle = view.findViewById(R.id.sos_location_title);
        progressionProfileTitle = view.findViewById(R.id.progression_profile_title);
        progressionTitle = view.findViewById(R.id.progression_title);
        progressionPointTitle = view.findViewById(R.id.progression_point_title);

        // This field and progressQuizzValueTextview below both point to the same widget id, so
        // updates through either one change the same view.
        progressQuizzValueTextView = view.findViewById(R.id.progress_quizz_value_textview);
        quizzValueTextview = view.findViewById(R.id.quizz_value_textview);
        progressQuizzValueTextview = view.findViewById(R.id.progress_quizz_value_textview);
        distanceValueTxt = view.findViewById(R.id.distance_value_textview);
        monChrono = view.findViewById(R.id.mon_chrono_value_textview);
        guideMeTxt = view.findViewById(R.id.txt_guide_me_address);
        closeButtonPartener = view.findViewById(R.id.close_button_partener);
        closeButtonPartener.setOnClickListener(this);
        endButton = view.findViewById(R.id.end_button);
        endButton.setOnClickListener(this);

        poiListView = view.findViewById(R.id.poi_list_view);
        listShare = view.findViewById(R.id.listView);
        relativeMap = view.findViewById(R.id.relative_map);
        touchWrapper = view.findViewById(R.id.touch_wrapper);
        touchWrapper.setOnClickListener(this);
        touchWrapperShare = view.findViewById(R.id.touch_wrapper_share);
        touchWrapperShare.setOnClickListener(this);


        progressionContainer = view.findViewById(R.id.progression_container);
        progressionTimeElapsedValue = (Chronometer) view.findViewById(R.id.progression_time_elapsed_value);
        progressionArrivingTimeValue = (Chronometer) view.findViewById(R.id.progression_arriving_time_value);
        editTextComment = (MaterialEditText) view.findViewById(R.id.editTextComment);


        trackPourcentTextView = (TextView) view.findViewById(R.id.track_pourcent_text_view);
        trackTimeTextView = (TextView) view.findViewById(R.id.track_time_text_view);
        waitTimeTextView = (TextView) view.findViewById(R.id.wait_time_textview);
        trackTimeTextView.setOnClickListener(this);
        waitTimeTextView.setOnClickListener(this);

        backgroundDrawableImageView = (ImageView) view.findViewById(R.id.background_default_progress_image_view);
        progressDrawableImageView = (ImageView) view.findViewById(R.id.background_colored_progress_image_view);
        indicatorImageView = (ImageView) view.findViewById(R.id.indicator);
        trackPourcentTextView2 = (TextView) view.findViewById(R.id.track_pourcent_text_view_2);
        trackTimeTextView2 = (TextView) view.findViewById(R.id.track_time_text_view_2);
        quizzResultLayout = (LinearLayout) view.findViewById(R.id.progression_quizz_result_layout);
        quizzLayout = (RelativeLayout) view.findViewById(R.id.quizz_layout);


        sleepCheck = view.findViewById(R.id.sleep_check);
        sleepCheck.setOnClickListener(this);
        audioCheck = view.findViewById(R.id.audio_check);
        audioCheck.setOnClickListener(this);
        durationSpinner = view.findViewById(R.id.spinner);
        saveSettings = view.findViewById(R.id.save_settings);
        saveSettings.setOnClickListener(this);
        ContainerSettings = view.findViewById(R.id.setting_view);
        backBtnSetting = view.findViewById(R.id.back_btn_setting);
        backBtnSetting.setOnClickListener(this);
        sosClose = view.findViewById(R.id.sos_close);
        sosClose.setOnClickListener(this);

        textCgu = view.findViewById(R.id.txt_cgu);
        textCgu.setOnClickListener(this);

        btnUploadImages = view.findViewById(R.id.btn_upload_images);
        btnUploadImages.setOnClickListener(this);
        btnShareOnSocialMedia = view.findViewById(R.id.btn_share_social_media);
        btnShareOnSocialMedia.setOnClickListener(this);

        // The terms link appears only when cguUrl is non-null and not empty. The empty check
        // ignores case, which makes no difference for "".
        if (cguUrl != null && !cguUrl.equalsIgnoreCase("")) {
            textCgu.setVisibility(View.VISIBLE);
        } else {
            textCgu.setVisibility(View.GONE);
        }

        // Each button is only ever made visible here. When its flag is false, the button keeps the
        // visibility set in the layout.
        if (uploadImages) {
            btnUploadImages.setVisibility(View.VISIBLE);
            btnUploadImages.setElevation(0);
        }
        if (shareOnSocialMedia) {
            btnShareOnSocialMedia.setVisibility(View.VISIBLE);
            btnShareOnSocialMedia.setElevation(0);
        }


        vitesseValueTextview = view.findViewById(R.id.vitesse_value_textview);


        avisLayoutIfIsTravelApp = view.findViewById(R.id.avis_layout_if_is_travel_app);

        vitesseLayout = view.findViewById(R.id.vitesse_layout);

        textDistanceHorsTrace = (TextView) view.findViewById(R.id.text_distance_hors_trace);
        OffDistanceHorsTrace = (TextView) view.findViewById(R.id.off_distance_hors_trace);
        seekBarDistanceHorsTrace = (IndicatorSeekBar) view.findViewById(R.id.seek_bar_distance_hors_trace);
        realTimeSpinner = (Spinner) view.findViewById(R.id.real_time_spinner);
        transmit_position_layout = view.findViewById(R.id.transmit_position_layout);

        // Settings are loaded with mContext, so the context must already be assigned. The seek bar
        // listener later writes to the settings field and reads it back.
        initSettingsRealTimeLayout(view, MpSettingsManager.getInstance().getAllSettings(mContext));

        initProgress();

        initProgressInMyProgressView();
        mailSuggestionEnable();

        initViews();

        iniMapPopupWindow();

        onBackPressed();


        onlineMode = (ImageView) view.findViewById(R.id.online_mode);
        onlineMode.setOnClickListener(this);
        offlineMode = (ImageView) view.findViewById(R.id.offline_mode);
        offlineMode.setOnClickListener(this);
        mixteMode = (ImageView) view.findViewById(R.id.mixte_mode);
        mixteMode.setOnClickListener(this);


        collapseArrow = (ImageView) view.findViewById(R.id.collapse_arrow);
        collapseArrow.setOnClickListener(this);


        seekBarDistanceHorsTrace.setOnSeekChangeListener(new OnSeekChangeListener() {
                                                             // Holds the last snapped value between callbacks. It
                                                             // starts at 0, so if tracking stops before any user
                                                             // drag is seen, 0 is what gets saved.
                                                             int val = 0;

                                                             // Snaps the user's choice to 0, 30 or the next multiple of 10
                                                             @Override
                                                             public void onSeeking(SeekParams seekParams) {
                                                                 // Only drags by the user are snapped. Progress set
                                                                 // from code, including the setProgress calls below,
                                                                 // passes through unchanged.
                                                                 if (seekParams.fromUser) {
                                                                     val = seekParams.progress;
                                                                     if (val <= 10) {
                                                                         seekParams.progress = 0;
                                                                         val = seekParams.progress;
                                                                         seekParams.seekBar.setProgress(0);
                                                                     } else if (val <= 30) {
                                                                         seekParams.progress = 30;
                                                                         val = seekParams.progress;
                                                                         seekParams.seekBar.setProgress(30);
                                                                     } else if (val > 30 && val < 100) {
                                                                         // Rounds up to the multiple of 10 above the value,
                                                                         // and exact multiples also move up. For example, 47
                                                                         // becomes 50, 50 becomes 60 and 95 becomes 100.
                                                                         // seekParams.progress is not updated on this branch,
                                                                         // only val and the bar. Values of 100 or more are
                                                                         // left as they are.
                                                                         val = val - (val % 10) + 10;
                                                                         seekParams.seekBar.setProgress(val);
                                                                     }
                                                                 }
                                                             }

                                                             @Override
                                                             public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                                                             }

                                                             @Override
                                                             public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

                                                                 // The snapped value is saved on release, not while
                                                                 // dragging. Both thresholds are then read back from
                                                                 // the settings, so they match what was stored.
                                                                 settings.setDistanceHorsTraceSettings(val);
                                                                 distanceHorsTraceOne = settings.getDistanceHorsTraceSettings();
                                                                 // The second threshold is truncated. For example, 30
                                                                 // gives 52 (52.5), and 50 gives 87 (87.5).
                                                                 distanceHorsTraceTwo = (int) (settings.getDistanceHorsTraceSettings() * 1.75);

                                                             }
                                                         }
        );
        // These labels are set after the widgets are bound. Any text the layout gives them is
        // replaced.
        OffDistanceHorsTrace.setText(getString(R.string.setting_hors_trace_off));
        textDistanceHorsTrace.setText(getString(R.string.setting_hors_trace));


        // Only the hiding is decided here. Real-time tracking leaves the layout as inflated.
        if (!isRealTimeTracking) {
            transmit_position_layout.setVisibility(View.GONE);
        }


        // getActivity() must be non-null, which holds while the fragment is attached and creating
        // its view. The SDK interaction singleton must already have a listener.
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.analytics_screen_guidage_parcours_3d));


        // The bottom sheet always starts expanded. The full-screen state is only updated through
        // the callback below.
        sheetBehavior = BottomSheetBehavior.from(buttomLayout);
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only collapsed and hidden are handled. Both switch the icons to "exit full
                // screen" and "arrow up" and set the full-screen flag. Expanding the sheet again
                // does not reset the flag or the icons here.
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        fullScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_full_screen_exit_map));
                        collapseArrow.setImageDrawable(getResources().getDrawable(R.drawable.btn_arrow_bar_up));
                        isFullScreenButtonClicked = true;
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });


        // The SMS position block is shown only for this one exact entity id. A null or different
        // nameEntity leaves the layout's own visibility in place.
        if (nameEntity != null && nameEntity.equals("5d3e9629538228.86760599")) {
            smsPositionLayout.setVisibility(View.VISIBLE);
        }

        // The same view instance is kept in the view field, so other methods reach the widgets
        // through it after creation.
        return view;

    }

}
