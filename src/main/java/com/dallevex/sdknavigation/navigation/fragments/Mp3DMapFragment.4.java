package com.dallevex.sdknavigation.navigation.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.detailsPartner.MpDetailsPartnersFragment;
import com.dallevex.sdknavigation.lineChart.LineFragment;
import com.dallevex.sdknavigation.navigation.adapter.MpShareAdapter;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpTTSManager;
import com.dallevex.sdknavigation.navigation.models.MpSettings;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragment;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.navigation.utils.MpChronometerPersist;
import com.dallevex.sdknavigation.poinative.fragment.MpImageFullFragment;
import com.dallevex.sdknavigation.poinative.fragment.MpPoiFragment;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.dallevex.sdknavigation.poinative.utils.MpMapFunctions;
import java.util.ArrayList;
import java.util.List;

public class Mp3DMapFragment extends Fragment
        implements MpTraceRecorderManager.TrakingServiceListener, MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback,
        View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady {

    private static final String TAG = Mp3DMapFragment.class.getSimpleName();


    private OnFragment3DMapInteractionListener mListener;
    RelativeLayout playToolbarLayout;
    ImageView warningButton;
    ImageView sosButton;
    ImageView poiButton;
    RelativeLayout itemLayoutPartener;
    ImageView progressionPointsDetailImg;
    RelativeLayout progressionPointsListLayout;
    TextView progressionPointsValues;
    ImageView progressionProfileDetailImg;
    RelativeLayout progressionTrackProgresLayout;
    RelativeLayout progressionDetailLayout;
    RelativeLayout ContainerEndHike;
    RelativeLayout ContainerSettings;
    FloatingActionButton btnOpenPopup;
    private FloatingActionButton menuNavigationLayout;
    NestedScrollView progressionContainer;
    private FloatingActionButton menuSettingLayout;
    private FloatingActionButton menuEndHikeLayout;
    Chronometer progressionTimeElapsedValue;
    RelativeLayout sosWebViewContainer;
    ListView listShare;
    private Context mContext;
    private PopupWindow popupMapMenu;
    private View popupView;
    /**
     * Holds the hike progress as text. It stays "" until set, and "" or "0" count as a hike that
     * has not started.
     */
    String poucentProgress = "";
    View relativeMap;
    View touchWrapper;
    View touchWrapperShare;
    /**
     * Set on every end-of-hike menu click, whatever branch that click took.
     */
    private boolean menuEndClicked = false;
    private MpAlertDialogFragment startHikeFragment;
    private List activities;
    private  MpChronometerPersist chronometerPersist;
    private MpSettings settings;
    private boolean isWarningButtonClicked = false;
    private boolean isProgressProfileBtnClicked = false;
    private boolean isListPoiBtnClicked = false;
    private boolean isButtonMenuClick = false;
    private boolean isButtonPoiToolbarClicked = false;
    private boolean isButtonSosToolbarClicked = false;
    private boolean isButtonShareClick = false;
    private boolean isStartTraking = false;
    private List<MpPoiList> poiList = new ArrayList<>();
    private boolean isSmsEnabled = false;


    private MpShareAdapter adapterShare;
    private View view;
    private LatLng startPointLatLng;
    private MpTTSManager ttsManager = null;
    private String suggestionMail;



    private void initViews(){
        // A new TTS manager is created and initialised each time the views are set up.
        ttsManager = new MpTTSManager();
        ttsManager.init(getActivity());

        if (playToolbarLayout != null){
            playToolbarLayout.setVisibility(View.GONE);
            playToolbarLayout.setEnabled(false);
        }

        // Show the list of points of interest

        if (progressionPointsListLayout != null)
            progressionPointsListLayout.setVisibility(View.VISIBLE);

        // Prepare the list of applications that can share plain text
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // gets the list of intents that can be loaded.

        if (listShare != null)
            listShare.setVisibility(View.GONE);

        // Lists every activity that can receive ACTION_SEND with text/plain. The list may be
        // empty, and the share adapter then has no rows.
        activities = getActivity().getPackageManager().queryIntentActivities(share, 0);

        adapterShare = new MpShareAdapter(getActivity(), activities.toArray());

        listShare.setAdapter(adapterShare);

        // Elapsed time is kept in the private "ChronometerSample" preferences file. The display is
        // reset to 00:00:00, which matches the hour format set just above.
        SharedPreferences chronPrefs = getActivity().getSharedPreferences("ChronometerSample", Mp3DMapFragment.this.getActivity().MODE_PRIVATE);
        chronometerPersist = MpChronometerPersist.getInstance(progressionTimeElapsedValue, chronPrefs);
        chronometerPersist.hourFormat(true);
        progressionTimeElapsedValue.setText("00:00:00");
        if (progressionPointsValues != null)
            progressionPointsValues.setVisibility(View.VISIBLE);
        relativeMap.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

        if (touchWrapper != null) {
            touchWrapper.setVisibility(View.GONE);
        }
        if (touchWrapperShare != null) {
            touchWrapperShare.setVisibility(View.GONE);
        }

        warningButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The disable dialog is offered while the warning flag is false, and the enable
                // dialog once it is true.
                if(!isWarningButtonClicked){
                    showDisableAlertDialog();
                }else{
                    showEnableAlertDialog();
                }

            }
        });
    }

    private void iniMapPopupWindow() {

        // initialize a pop up window type
        LayoutInflater layoutInflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the layout params of its root element are
        // not applied. The PopupWindow sizes below take their place.
        popupView = layoutInflater.inflate(R.layout.mp_popup_map_menu, null);

        menuSettingLayout = popupView.findViewById(R.id.menu_setting);

        menuSettingLayout.setScaleType(ImageView.ScaleType.CENTER);
        menuSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every popup button first applies the same toggle. If the popup is showing, it is
                // dismissed, the touch wrapper is hidden, the menu button gets its idle tint and
                // isButtonMenuClick is cleared. Otherwise the active tint is applied and the flag
                // is set. Any edit to this toggle must be repeated in each handler and in the
                // back-key chain.
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                    isButtonMenuClick = false;
                } else {
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                    isButtonMenuClick = true;
                }

                initSettings(settings);

                setSpinnerInSettingsView();
                MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(Mp3DMapFragment.this.getActivity().getResources().getString(R.string.analytics_screen_parametre_parcours_3d));


            }
        });
        menuNavigationLayout = popupView.findViewById(R.id.menu_navigation);
        menuNavigationLayout.setScaleType(ImageView.ScaleType.CENTER);
        menuNavigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                    isButtonMenuClick = false;
                } else {
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                    isButtonMenuClick = true;
                }

                // startPointLatLng must be set before this button can be clicked, because its
                // coordinates are read without a null check.
                showGpsNavigationDialog(startPointLatLng.latitude, startPointLatLng.longitude);
            }
        });

        menuEndHikeLayout = popupView.findViewById(R.id.menu_end);

        menuEndHikeLayout.setScaleType(ImageView.ScaleType.CENTER);

        menuEndHikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                    isButtonMenuClick = false;
                } else {
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                    isButtonMenuClick = true;
                }

                // An empty or "0" progress means the hike is treated as not started. A non-zero
                // progress ends the hike only while tracking is running. menuEndClicked is set in
                // every case.
                if (poucentProgress.equals("") || poucentProgress.equals("0")) {
                    showAlertHikeLostDataNotStarted();
                } else if(isStartTraking) {
                    Log.e(TAG, "menuEndHikeLayout isStartTraking True ======> "+isStartTraking);

                    displayEndOfHike();

                }

                menuEndClicked = true;
            }
        });



        // create the popup window
        int width = FrameLayout.LayoutParams.WRAP_CONTENT;
        int height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // The button listeners above read popupMapMenu only when clicked, so creating the window
        // after registering them is enough. Both dimensions are WRAP_CONTENT, so the window takes
        // the size of the inflated menu.
        popupMapMenu = new PopupWindow(popupView, width, height);

        // dismiss the popup window when touched
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupMapMenu.isShowing()) {
                    popupMapMenu.dismiss();
                    touchWrapper.setVisibility(View.GONE);
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                    isButtonMenuClick = false;
                } else {
                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                    isButtonMenuClick = true;
                }
            }
        });


    }

    private void showDialogSms() {

        // Nothing is shown unless SMS is enabled. The answer comes back through the
        // MpAlertDialogFragmentCallback registered just below.
        if (isSmsEnabled) {

            startHikeFragment = MpAlertDialogFragment.newInstance(getResources().getString(R.string.alert_ending_hike_title_with_sms),
                    getResources().getString(R.string.alert_ending_hike_content_with_sms),
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    null,
                    -1,
                    true,
                    false,
                    true,
                    false);

            startHikeFragment.addListener(this);

            startHikeFragment.showDialog(getActivity());
        }
    }

    /**
     * Makes the root view focusable and gives it focus, because a View.OnKeyListener only gets key
     * events while its view holds focus. The key listener replaces the activity's normal back
     * handling while this fragment's view is focused.
     */
    private void onBackPressed() {

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN of the back key is handled. ACTION_UP and every other key
                // return false, so each back press runs the chain below once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Portrait is requested on every back press, before the fragment checks
                        // below, so even a press that only closes an overlay leaves the screen in
                        // portrait.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        // The checks run in a fixed priority order, and each one handles a single
                        // layer and returns. Repeated back presses therefore close one overlay at
                        // a time, in this order: child fragments, partner card, settings,
                        // progression panel, share list, end-of-hike screen, SOS view, popup menu.
                        // Only when none of these is open is the hike itself ended.
                        if (MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(LineFragment.class.getName())) {

                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            getActivity().onBackPressed();

                            return true;
                        }

                        else {

                            // For the POI and full-image fragments, the listener is asked to clear
                            // the view and the quiz result. getActivity().onBackPressed() is not
                            // called, so the activity's default back handling is skipped.
                            if (MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpPoiFragment.class.getName())
                            || MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpImageFullFragment.class.getName())){

                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                if (mListener != null) {
                                    mListener.onFragmentMapClearViewInteraction(false);
                                    mListener.onFragmentMapClearResultQuizInteraction();
                                }

                                return true;
                            }

                            if (MpMapFunctions.getNameFragmentOnBack((AppCompatActivity) getActivity()).equals(MpDetailsPartnersFragment.class.getName())){
                                getActivity().onBackPressed();
                                return true;
                            }

                            if (itemLayoutPartener.getVisibility() == View.VISIBLE){
                                itemLayoutPartener.setVisibility(View.GONE);
                                return true;
                            }

                            if (ContainerSettings.getVisibility() == View.VISIBLE){
                                ContainerSettings.setVisibility(View.GONE);
                                return true;
                            }

                            if(progressionContainer.getVisibility() == View.VISIBLE) {
                                poiButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_poi_map));
                                isButtonPoiToolbarClicked = false;
                                progressionContainer.setVisibility(View.GONE);
                                return true;
                            }

                            if(isButtonShareClick) {
                                listShare.setVisibility(View.GONE);
                                touchWrapperShare.setVisibility(View.GONE);
                                isButtonShareClick = false;
                                return true;
                            }

                            if (ContainerEndHike.getVisibility() == View.VISIBLE){

                                onEndButtonClick();
                                return true;
                            }

                            if(sosWebViewContainer.getVisibility() == View.VISIBLE){
                                sosButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_sos_map));
                                isButtonSosToolbarClicked = false;
                                sosWebViewContainer.setVisibility(View.GONE);
                                return true;
                            }

                            if (popupMapMenu != null && popupMapMenu.isShowing()) {

                                if (popupMapMenu.isShowing()) {
                                    popupMapMenu.dismiss();
                                    touchWrapper.setVisibility(View.GONE);
                                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
                                    isButtonMenuClick = false;
                                } else {
                                    btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
                                    isButtonMenuClick = true;
                                }

                                return true;
                            }

                            // When no overlay is open, back ends the hike if tracking is running.
                            // The SMS dialog is shown only if isStartTraking is still true after
                            // displayEndOfHike() returns.
                            if (isStartTraking) {
                                Log.e(TAG, "menuEndHikeLayout isStartTraking True ======> "+isStartTraking);

                                displayEndOfHike();
                                if (isStartTraking) {
                                    showDialogSms();
                                }

                                return true;

                            }else{
                                Log.e(TAG, "menuEndHikeLayout isStartTraking False ======> "+isStartTraking);
                                showAlertHikeLostDataNotStarted(getActivity().getString(R.string.alert_navigation_not_started));
                            }

                        }

                        // Every back key-down is consumed, including the branch that only shows
                        // the "not started" alert, so the activity never receives it from here.
                        return true;
                    }

                }

                return false;
            }
        });
    }

    /**
     * This method and onProgressionProfileDetailBtnClick have the same body and share
     * isProgressProfileBtnClicked, so either one flips the profile section. When the flag is true,
     * the track-progress and detail layouts are hidden.
     */
    void onProgressionProfileLayoutClick() {

        if (!isProgressProfileBtnClicked) {
            progressionProfileDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isProgressProfileBtnClicked = true;
            progressionTrackProgresLayout.setVisibility(View.GONE);
            progressionDetailLayout.setVisibility(View.GONE);

        } else {
            progressionProfileDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isProgressProfileBtnClicked = false;
            progressionTrackProgresLayout.setVisibility(View.VISIBLE);
            progressionDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method shares isListPoiBtnClicked with onProgressionPointsDetailBtnClick, but maps the
     * flag to the opposite visibility. Here true means the points list and values are shown.
     */
    void onProgressionPointLayoutClick() {

        if (!isListPoiBtnClicked) {
            progressionPointsDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isListPoiBtnClicked = true;

            // With an empty or null POI list, the list layout stays hidden while the points values
            // are still shown.
            if (poiList != null && !poiList.isEmpty()) {
                progressionPointsListLayout.setVisibility(View.VISIBLE);
            }
            progressionPointsValues.setVisibility(View.VISIBLE);
        } else {
            progressionPointsDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));

            isListPoiBtnClicked = false;
            progressionPointsListLayout.setVisibility(View.GONE);
            progressionPointsValues.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty suggestion address does nothing.
     */
    void onSuggestionToolbarLayoutClick() {
        if (suggestionMail != null && !suggestionMail.isEmpty())
            suggestionHike(suggestionMail);
    }


    void onCloseButtonPartenerClick() {

        itemLayoutPartener.setVisibility(View.GONE);
    }

    /**
     * Here true means the points list and values are hidden. See onProgressionPointLayoutClick for
     * the opposite mapping of the same flag.
     */
    void onProgressionPointsDetailBtnClick() {

        if (!isListPoiBtnClicked) {
            progressionPointsDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isListPoiBtnClicked = true;

            progressionPointsListLayout.setVisibility(View.GONE);
            progressionPointsValues.setVisibility(View.GONE);
        } else {
            progressionPointsDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isListPoiBtnClicked = false;
            if (poiList != null && !poiList.isEmpty()) {
                progressionPointsListLayout.setVisibility(View.VISIBLE);
            }
            progressionPointsValues.setVisibility(View.VISIBLE);
        }
    }

    void onProgressionProfileDetailBtnClick() {
        if (!isProgressProfileBtnClicked) {
            progressionProfileDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isProgressProfileBtnClicked = true;
            progressionTrackProgresLayout.setVisibility(View.GONE);
            progressionDetailLayout.setVisibility(View.GONE);

        } else {
            progressionProfileDetailImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            progressionProfileDetailImg.setColorFilter(getResources().getColor(R.color.sdk_progress_view_arrow_down_tint_color));
            isProgressProfileBtnClicked = false;
            progressionTrackProgresLayout.setVisibility(View.VISIBLE);
            progressionDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Performs the same reset as the progression branch of the back-key chain: the POI toolbar
     * icon is restored, its flag is cleared and the panel is hidden.
     */
    void onProgressionCloseBtnClick() {
        poiButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_poi_map));
        isButtonPoiToolbarClicked = false;
        progressionContainer.setVisibility(View.GONE);
    }
}
