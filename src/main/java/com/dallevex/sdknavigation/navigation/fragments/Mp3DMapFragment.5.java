package com.dallevex.sdknavigation.navigation.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpApplicationStaticValues;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.navigation.adapter.MpPoiListAdapter;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.navigation.utils.MpChronometerPersist;
import com.dallevex.sdknavigation.navigation.utils.MpGeneralScreenHelper;
import com.dallevex.sdknavigation.navigation.utils.MpGpsLocationHelper;
import com.dallevex.sdknavigation.navigation.utils.MpSosUtils;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wafflecopter.multicontactpicker.ContactResult;
import com.wafflecopter.multicontactpicker.MultiContactPicker;
import com.wafflecopter.multicontactpicker.RxContacts.PhoneNumber;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment behind the 3D map screen. It handles the toolbar toggles, the progress sheet, the
 * end-of-hike rating, SMS sharing and the SOS panel.
 */
public class Mp3DMapFragment extends Fragment implements
                                              MpTraceRecorderManager.TrakingServiceListener, MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback, View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady {

    private Context mContext;


    //Fin de la partie
    private boolean isEndHike = false;
    private boolean isOrientationActivated = false;

    //Boutons du Menu de la partie
    ImageView poiButton;
    ImageView playPauseButton;
    ImageView fullScreenButton;
    ImageView mapToolbarIcon;
    ImageView sosButton;

    //Progression de la partie
    NestedScrollView progressionContainer;
    TextView progressionPointsValues;
    Chronometer progressionTimeElapsedValue;
    BottomSheetBehavior sheetBehavior;
    View touchWrapper;
    View touchWrapperShare;
    FloatingActionButton btnOpenPopup;
    private MpChronometerPersist chronometerPersist;
    private PopupWindow popupMapMenu;
    private MpPoiListAdapter poiListAdapter;
    private MpHike track;

    //Action en cours
    private boolean isButtonMenuClick = false;
    private boolean isButtonPlayToolbarClicked = false;
    private boolean isFullScreenButtonClicked = false;
    private boolean isButtonPoiToolbarClicked = false;
    private boolean isButtonSosToolbarClicked = false;


    private List<MpPoiList> poiList = new ArrayList<>();
    private boolean isGpsEnabled = false;
    int poiSelected;


    //Detail sur la marche
    ImageView collapseArrow;
    /**
     * Star rating from 1 to 5. 0 means the user has not rated, and onEndButtonClick treats 0 with
     * an empty comment as "no review".
     */
    int note = 0;


    ImageView starOne;

    ImageView starTwo;

    ImageView starThree;

    ImageView starFour;

    ImageView starFive;
    // SMS
    private String myPhoneNumbers = "";
    private boolean menuEndClicked = false;

    // SOS
    ImageView sosIndicator;
    TextView sosIndicatorTitle;
    RelativeLayout sosWebViewContainer;
    Button sosLockBtn;
    TextView gpsLatitude;
    TextView gpsLongitude;
    private String securityInformation;
    private boolean isSonsorActivate = false;
    /**
     * Only read while isLocationSaved is true. Until then the -1 values are never shown.
     */
    private double savedLatitude = -1;
    private double savedLongitude = -1;

    /**
     * The running total is added to on each pause only. The chronometer segment that is running
     * now is not included.
     */
    private long timeElapsedGlobal = -1;
    private boolean isLocationSaved = false;
    ListView listShare;

    private boolean isTravelApplication;
    MaterialEditText editTextComment;

    private boolean isButtonShareClick = false;
    private List<PhoneNumber> getContacts = new ArrayList<>();

    /**
     * Each star method fills the stars up to its own rank with the yellow drawable, greys the
     * rest, and stores the rank in note.
     */
    void onStarFiveClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        note = 5;
    }

    void onStarFourClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        note = 4;
    }

    void onStarThreeClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        note = 3;
    }

    void onStarTwoClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        note = 2;
    }

    void onStarOneClick() {
        starOne.setImageDrawable(getResources().getDrawable(R.drawable.etoilejaune));
        starTwo.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starThree.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFour.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        starFive.setImageDrawable(getResources().getDrawable(R.drawable.etoilegrise));
        note = 1;
    }





    /**
     * Only acts while the share list is open, and closes both the list and its touch wrapper.
     */
    void onTouchWrapperShareClick() {
        if (isButtonShareClick) {
            listShare.setVisibility(View.GONE);
            touchWrapperShare.setVisibility(View.GONE);
            isButtonShareClick = false;
        }
    }

    void onTouchWrapperClick() {


        // touchWrapper catches taps outside the popup. If the popup is not showing, only the tint
        // and flag are flipped.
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

    void onMenuClick() {

        // The button tint state and the popup visibility are toggled separately, one after the
        // other.
        if (isButtonMenuClick) {
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
            isButtonMenuClick = false;
            touchWrapper.setVisibility(View.GONE);
        } else {
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
            isButtonMenuClick = true;
        }


        if (popupMapMenu.isShowing()) {
            popupMapMenu.dismiss();
            touchWrapper.setVisibility(View.GONE);
        } else {
            // The popup is shifted left by 120dp minus half the button width. For example, at
            // density 2 with a 112 px button, x = -240 + 56 = -184.
            int offs = MpGeneralScreenHelper.convertToPx(120, mContext);
            popupMapMenu.showAsDropDown(btnOpenPopup, -offs + btnOpenPopup.getWidth() / 2, 5);

            touchWrapper.setVisibility(View.VISIBLE);
            // Opening the menu closes the SOS panel so the two do not overlap.
            if (sosWebViewContainer.getVisibility() == View.VISIBLE)
                sosWebViewContainer.setVisibility(View.GONE);
        }

    }

    void onEndButtonClick() {
        String[] stringArray = getActivity().getResources().getStringArray(R.array.clic_sur_terminer_3d);
        // Analytics string arrays are expected to hold at least three entries.
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(stringArray[0], stringArray[1], stringArray[2]);

        // With no rating and an empty comment, nothing is sent. The track detail is opened and the
        // screen is left.
        if (note == 0 && editTextComment.getText().toString().equals("")) {
            openTrackDetailFromMap();
            getActivity().onBackPressed();
        } else {
            // Review analytics are sent before the end-of-hike API call.
            String[] stringArray3 = getActivity().getResources().getStringArray(R.array.note);
            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener()
                    .onSendTrackEventAnalytics(stringArray3[0], stringArray3[1], stringArray3[2]);
            String[] stringArray4 = getActivity().getResources().getStringArray(R.array.avis_parcours);
            MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener()
                    .onSendTrackEventAnalytics(stringArray4[0], stringArray4[1], stringArray4[2]);
            sendApiEndOfHike();
        }
    }





    void onPoiToolbarTayoutClick() {
        // The progress container is always made visible and refreshed. Only the icon toggles.
        progressionContainer.setVisibility(View.VISIBLE);
        updateMyprogress();

        poiSelected = 0;

        if (poiList != null) {
            // poiSelected counts passed POIs. For example, 3 passed out of 8 displays "3/8".
            for (int a = 0; a < poiList.size(); a++) {
                if (poiList.get(a).isPassed()) poiSelected++;
            }
        }
        // A null list is shown as "0/0".
        if (poiList != null)
            progressionPointsValues.setText(poiSelected + "/" + poiList.size());
        else
            progressionPointsValues.setText("0" + "/" + "0");

        if (poiListAdapter != null) poiListAdapter.notifyDataSetChanged();

        if (!isButtonPoiToolbarClicked) {

            poiButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_poi_select_map));
            isButtonPoiToolbarClicked = true;
        } else {

            poiButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_poi_map));
            isButtonPoiToolbarClicked = false;
        }


        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.analytics_screen_progression_parcours_3d));

    }

    void onPlayToolbarLayoutClick() {
        // isButtonPlayToolbarClicked set to true means the hike is paused.
        if (!isButtonPlayToolbarClicked) {
            if (chronometerPersist != null) {
                chronometerPersist.pauseChronometer();
                // The time since the chronometer base is added to the total. For example, base 10
                // 000 ms and pause at 70 000 ms adds 60 000 ms.
                timeElapsedGlobal = timeElapsedGlobal + (SystemClock.elapsedRealtime() - progressionTimeElapsedValue.getBase());
            }
            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_button_drawable));
            isButtonPlayToolbarClicked = true;
            isGpsEnabled = true;
            MpApplicationStaticValues.IS_GPS_ENABLE = false;

            // Pausing also turns off orientation following and restores the normal locate icon.
            if (isOrientationActivated) {
                isSonsorActivate = false;
                isOrientationActivated = false;
                mapToolbarIcon.setImageResource(R.drawable.icon_geolocaliser_map);
            }
        } else {
            if (chronometerPersist != null) {
                chronometerPersist.resumeState();
                chronometerPersist.startChronometer();
                // Resetting the base to now makes the next pause add only the time since this
                // resume.
                progressionTimeElapsedValue.setBase(SystemClock.elapsedRealtime());
            }

            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause_button_drawable));
            isButtonPlayToolbarClicked = false;
            isGpsEnabled = false;
            MpApplicationStaticValues.IS_GPS_ENABLE = true;


            // Resuming always turns orientation following on, whatever its state was before the
            // pause.
            isSonsorActivate = true;
            isOrientationActivated = true;
            mapToolbarIcon.setImageResource(R.drawable.icon_geolocaliser_map_select);
        }
    }

    void onFullScreenButtonClick() {
        if (!isFullScreenButtonClicked) {
            fullScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_full_screen_exit_map));
            collapseArrow.setImageDrawable(getResources().getDrawable(R.drawable.btn_arrow_bar_up));
            isFullScreenButtonClicked = true;
            // Full screen hides the bottom sheet, and leaving full screen expands it again.
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            fullScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_full_screen_map));
            collapseArrow.setImageDrawable(getResources().getDrawable(R.drawable.btn_arrow_bar_down));
            isFullScreenButtonClicked = false;


            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 1021 is handled, and it is read with
        // MultiContactPicker.
        if (requestCode == 1021) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<ContactResult> results = MultiContactPicker.obtainResult(data);
                for (ContactResult result : results) {
                    // Numbers are added to getContacts, which keeps the numbers from earlier
                    // picker results. The whole accumulated list is then messaged.
                    getContacts.addAll(result.getPhoneNumbers());
                }
                sendMessageToLastNumbersSelected(getContacts);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                System.out.println("User closed the picker without selecting items.");
            }
        }
    }



    private String getNumberPhone(List<PhoneNumber> phoneNumbersModel) {
        for (PhoneNumber phoneNumber : phoneNumbersModel) {
            // This appends to the field, which is not reset here, so numbers from earlier calls
            // stay at the front. For example, "a" and "b" build "a,b,", and removeLastCharacter
            // drops the trailing comma.
            myPhoneNumbers = myPhoneNumbers + phoneNumber.getNumber() + ",";
        }

        return MpMapFragment.removeLastCharacter(myPhoneNumbers);

    }

    private void sendMessageToLastNumbersSelected(List<PhoneNumber> contactStringSmsList) {
        Uri uri = Uri.parse("smsto:" + getNumberPhone(contactStringSmsList));

        String messageBody = null;
        // The end-of-hike text is used once the hike is ended or the end menu was used. Otherwise
        // the invitation text with activity type, duration and reference is used. Both paths
        // require track to be non-null.
        if (isEndHike || menuEndClicked) {
            messageBody = String.format(getString(R.string.msg_sms_end), track.getName());
        } else {
            // Subtype 13 uses its own template. The subtype id also indexes the activity type
            // array, so it must be within that array's bounds.
            if (track.getSubtypeId() == 13) {
                messageBody = String.format(getString(R.string.msg_sms_type_cheval),
                        getActivity().getResources().getStringArray(R.array.mp_search_activity_type_list)[track.getSubtypeId()],
                        track.getName(),
                        MpMapFragment.convertMinutesToHours(track.getDurationInMinutes()), " https://hikes.example/page",
                        track.getReference());
            } else {
                messageBody = String.format(getString(R.string.msg_sms),
                        getActivity().getResources().getStringArray(R.array.mp_search_activity_type_list)[track.getSubtypeId()],
                        track.getName(),
                        MpMapFragment.convertMinutesToHours(track.getDurationInMinutes()), " https://hikes.example/page",
                        track.getReference());
            }
        }
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);

        smsIntent.putExtra("sms_body", "" + messageBody);
        startActivity(smsIntent);
    }

    void onMapButtonClick() {
        // Either fine or coarse location permission is enough. With neither, the tap does nothing.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {
            if (isOrientationActivated) {
                isOrientationActivated = false;
                mapToolbarIcon.setImageResource(R.drawable.icon_geolocaliser_map);
                isOrientationActivated = false;
                isSonsorActivate = false;
                manageSceneViewListener(true);
            } else {
                mapToolbarIcon.setImageResource(R.drawable.icon_geolocaliser_map_select);
                isOrientationActivated = true;
                isSonsorActivate = true;
                manageSceneViewListener(false);
            }
        }
    }

    void onSosToolbarLayoutClick() {
        configVisibilitySos(isTravelApplication);
        double latitude;
        double longitude;


        if (!isLocationSaved) {
            double[] gpsLocation = MpGpsLocationHelper.getGPS(mContext);
            latitude = gpsLocation[0];
            // The helper's array holds latitude at [0] and longitude at [1]. Accuracy is read from
            // [3], truncated to int, and drives the indicator colour.
            longitude = gpsLocation[1];
            int accuracy = (int) gpsLocation[3];

            sosIndicatorTitle.setText(String.format(getString(R.string.sos_accurency), accuracy + ""));

            // Below 50 shows green, 50 to 99 shows orange, and 100 or more shows red. The
            // indicator and title are only refreshed when the position is not locked.
            if (accuracy < 50) {
                sosIndicator.setBackgroundResource(R.drawable.poi_vert_sos);
                sosIndicatorTitle.setTextColor(getResources().getColor(R.color.sos_first_base_color));
            } else if (accuracy < 100) {
                sosIndicator.setBackgroundResource(R.drawable.poi_orange_sos);
                sosIndicatorTitle.setTextColor(getResources().getColor(R.color.primaryColor));
            } else {
                sosIndicator.setBackgroundResource(R.drawable.poi_rouge_sos);
                sosIndicatorTitle.setTextColor(getResources().getColor(R.color.sos_second_base_color));
            }



        } else {
            // While the position is locked, the panel shows the saved fix and leaves the accuracy
            // indicator as it was.
            latitude = savedLatitude;
            longitude = savedLongitude;
        }

        // Locale.US formats with a dot and exactly 6 decimals, and the dot is then turned into a
        // comma. For example, -12.3456789 is displayed as "S 12,345679". Latitude and longitude
        // stay under 1000, so no grouping comma appears.
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        format.setMinimumFractionDigits(6);
        format.setMaximumFractionDigits(6);


        // The check is strictly greater than zero, so a value of exactly 0 is labelled W or S.
        String longDirection = longitude > 0 ? "E" : "W";
        String latDirection = latitude > 0 ? "N" : "S";

        String formattedLatitude = format.format(Math.abs(latitude));

        String latitudeValue = (String.format("%s %s", latDirection, formattedLatitude));
        String longitudeValue = (String.format("%s %s", longDirection, format.format(Math.abs(longitude))));

        latitudeValue = latitudeValue.replace(".", ",");
        longitudeValue = longitudeValue.replace(".", ",");

        gpsLatitude.setText("" + latitudeValue);
        gpsLongitude.setText("" + longitudeValue);

        sosWebViewContainer.setVisibility(View.VISIBLE);

        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity()
                .getResources().getString(R.string.analytics_screen_sos_3d));
        if (!isButtonSosToolbarClicked) {

            sosButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_sos_select_map));
            isButtonSosToolbarClicked = true;
        } else {

            sosButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_sos_map));
            isButtonSosToolbarClicked = false;
        }
    }

    void onSosWebViewCloseBntClick() {
        sosWebViewContainer.setVisibility(View.GONE);
        sosButton.setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_sos_map));
        // The toggle is reset so the next SOS tap shows the selected icon again.
        isButtonSosToolbarClicked = false;
    }

    void onBtnLockPositiontClick() {
        String[] stringArray = getActivity().getResources().getStringArray(R.array.Verrouiller_ma_position_3d);
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(stringArray[0], stringArray[1], stringArray[2]);
        // Unlocking only clears the flag. Locking stores the current fix, which is then shown
        // until unlocked.
        if (isLocationSaved) {
            sosLockBtn.setText(getString(R.string.sos_lock_position));
            isLocationSaved = false;
        } else {
            double[] gpsLocation = MpGpsLocationHelper.getGPS(mContext);
            savedLatitude = gpsLocation[0];
            savedLongitude = gpsLocation[1];
            sosLockBtn.setText(getString(R.string.sos_unlock_position));
            isLocationSaved = true;
        }

    }

    void onBtnInfoClick() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.sos_information)
                .setMessage(Html.fromHtml(this.securityInformation))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    void onBtnSharePositionClick() {
        String[] stringArray = getActivity().getResources().getStringArray(R.array.Envoyer_ma_position_par_SMS_3d);
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackEventAnalytics(stringArray[0], stringArray[1], stringArray[2]);
        // No SOS message is sent without a loaded track, because the text includes the track name.
        if (track == null) {
            return;
        }

        // The displayed coordinates use a comma as decimal separator; the map link needs a dot
        String latitude = gpsLatitude.getText().toString().substring(2, gpsLatitude.getText().length()).replace(",", ".");
        String longitude = gpsLongitude.getText().toString().substring(2, gpsLongitude.getText().length()).replace(",", ".");
        String watLink = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude;

        String sosMessage = mContext.getResources().getString(R.string.sms_content_1)
                + " "
                + track.getName()
                + " "
                + mContext.getResources().getString(R.string.sms_content_3)
                + " "
                + watLink;

        MpSosUtils.sendSosMessage(mContext, sosMessage);
    }
}
