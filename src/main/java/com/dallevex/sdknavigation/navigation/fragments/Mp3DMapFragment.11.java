package com.dallevex.sdknavigation.navigation.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.api.RestClient;
import com.dallevex.sdknavigation.api.model.EndOfHikeResponse;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpSettingsManager;
import com.dallevex.sdknavigation.navigation.manager.MpTTSManager;
import com.dallevex.sdknavigation.navigation.models.MpEndOfHike;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpSettings;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.warkiz.widget.IndicatorSeekBar;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Map screen of a running hike. It handles tracking callbacks, the settings panel, and the
 * end-of-hike summary with the report to the server.
 */
public class Mp3DMapFragment  extends Fragment implements MpTraceRecorderManager.TrakingServiceListener,
                                                            MpBearingToNorthProvider.ChangeEventListener,
                                                            MpAlertDialogFragmentCallback, View.OnClickListener,
                                                            MpMapDetailsManager.OnMapDetailIsReady {

    //region Variables
    private Context mContext;
    private String userId;

    private MpHike track;
    View relativeMap;

    private MpSettings settings;
    private PopupWindow popupMapMenu;
    TextView monChrono;
    TextView quizzValueTextview;
    TextView progressQuizzValueTextview;
    TextView distanceValueTxt;

    MaterialEditText editTextComment;

    Spinner durationSpinner;

    RelativeLayout quizzLayout;
    RelativeLayout vitesseLayout;
    TextView vitesseValueTextview;
    RelativeLayout avisLayoutIfIsTravelApp;

    private OnFragment3DMapInteractionListener mListener;
    private IndicatorSeekBar seekBarDistanceHorsTrace;
    private TextView textDistanceHorsTrace;
    private int distanceHorsTraceOne;
    private int distanceHorsTraceTwo;
    private boolean isTravelApplication;
    Button sosInfoBtn;
    Button sosCallBtn;
    Spinner countrySpn;

    private MpTTSManager ttsManager = null;
    private boolean isRunningThread = false;
    private boolean isRunningThreadMiddleDistance = false;
    private boolean isRunningThreadLongDistance = false;
    private boolean isButtonMenuClick = false;
    private boolean isEndHike = false;
    private boolean isAudioEnabled = true;
    private boolean isSleepEnabled = true;
    private boolean isStartTraking = false;
    private boolean goToHome = false;
    /**
     * Passed unchanged to saveSendGpsPosition when settings are saved.
     */
    private int trackingStatus = 2;
    private Timer timerTaskAlert;
    private Timer timerTaskAlertMiddleDistance;
    private Timer timerTaskAlertLongDistance;

    /**
     * Public and static, so its value is shared by all instances and remains after the fragment is
     * gone.
     */
    public static MpHike privatehike;

    private View view;

    String resultatQuizz="0";
    String resultatQuizzFinale = "-1";
    String kmhikeValue="0";
    String comments ="";
    // Quizz variables
    int nbCorrectResponse = 0;
    int totalResponse = 0;

    int toughness = 1;
    int note = 0;

    //region Components
    View touchWrapper;
    FloatingActionButton btnOpenPopup;

    ImageView mixteMode;
    ImageView offlineMode;
    ImageView onlineMode;
    ImageView sleepCheck;
    ImageView audioCheck;
    ImageView warningButton;
    Button saveSettings;

    RelativeLayout ContainerSettings;
    RelativeLayout ContainerEndHike;
    RelativeLayout mapNavigationLayout;
    //endregion

    //region END OF HIKE

    /**
     * Stops the tracking and shows the end-of-hike summary (duration, distance, speed, quiz result).
     */
    private void displayEndOfHike() {

        // The SMS dialog is offered only if tracking had actually started.
        if(isStartTraking){
            showDialogSms();
        }

        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.analytics_screen_fin_de_parcours_3d));

        configVisibilityEndOfHike(isTravelApplication);

        isEndHike = true;
        // Stopping the service and removing the listener before hiding the map means this fragment
        // gets no further tracking callbacks.
        MpTraceRecorderManager.getInstance().stopService(mContext);
        MpTraceRecorderManager.getInstance().removeListener();
        ContainerEndHike.setVisibility(View.VISIBLE);
        ContainerEndHike.bringToFront();
        mapNavigationLayout.setVisibility(View.GONE);
        relativeMap.setVisibility(View.GONE);
        warningButton.setVisibility(View.GONE);

        // The three alert flags are set and every existing timer is cancelled. A null timer means
        // that alert was never scheduled. Calling cancel again on a cancelled Timer has no effect.
        isRunningThread = true;
        isRunningThreadLongDistance = true;
        isRunningThreadMiddleDistance = true;
        if (timerTaskAlert != null)
            timerTaskAlert.cancel();

        if (timerTaskAlertLongDistance != null)
            timerTaskAlertLongDistance.cancel();

        if (timerTaskAlertMiddleDistance != null)
            timerTaskAlertMiddleDistance.cancel();


        // ttsManager stays null when speech was never set up.
        if (ttsManager != null)
            ttsManager.shutDown();

        String hours ="";
        String mapMin ="";
        String mapSec ="";
        long timeElapsed = getTimeElapsedValueEndOfHike();
        if(timeElapsed != 0) {
            Log.e("chrono","====> displayEndOfHike timeElapsed" + timeElapsed );

            // timeElapsed is in milliseconds. For 5,025,000 ms: hh = 1, calc = 1,425,000, mm = 23,
            // calc = 45,000, ss = 45, and the label reads "01:23". The int product 1000*60*60*hh
            // stays in range until hh reaches 597.
            int hh = (int) (timeElapsed / (1000 * 60 * 60));
            long calc = timeElapsed - (long) (1000 * 60 * 60 * hh);

            int mm = (int) (calc / (1000 * 60));
            calc = (long) (calc - (1000 * 60 * mm));

            int ss = (int) (calc / 1000);

            // Hours are zero-padded only from 1 to 9. Zero hours gives "0", so 5 minutes reads
            // "0:05". hours stays "" only when timeElapsed is 0.
            if (hh < 10 && hh>0)
                hours = "0" +hh;
            else
                hours = hours+hh;

            if (mm < 10)
                mapMin = "0" +mm;
            else
                mapMin = mapMin+mm;
            
            monChrono.setText(hours + ":" + mapMin);
        } else {
            monChrono.setText("0:00");
        }

        // "-1" means no quiz result was received. This check runs after configVisibilityEndOfHike,
        // so it overrides the VISIBLE that method sets for non-travel apps.
        if( resultatQuizzFinale.equals("-1")){
            quizzLayout.setVisibility(View.GONE);
        }

        quizzValueTextview.setText( resultatQuizzFinale + mContext.getResources().getString(R.string.quizz_resultat) );
        if(kmhikeValue != null)
            distanceValueTxt.setText(kmhikeValue+" Km");


        // The divisor is hours*60 + minutes. It is at least 1 here, because minutes "00" and an
        // empty hours string are both excluded. Any duration whose minute part is 00, including
        // whole hours, shows "0 Km/h".
        if( (kmhikeValue!=null)&&(!mapMin.equals("00")) && (!mapMin.equals("")) && (!hours.equals(""))){
            // Keeps at most two fraction digits and uses the default locale's separator, so 3.3333
            // prints as "3.33" or "3,33".
            DecimalFormat format = new DecimalFormat("##.##");
            // kmhikeValue may use a comma decimal, so it becomes a dot before parsing. For "4,5"
            // km over "01:30": 4.5*60/90 = 3 km/h. A value that is still not a number throws
            // NumberFormatException.
            double vitesseValue = (Float.parseFloat(kmhikeValue.replaceAll(",",".")) * 60 ) / ( Integer.parseInt(hours)*60 + Integer.parseInt(mapMin) );
            vitesseValueTextview.setText(format.format(vitesseValue)+" Km/h");
        }else {
            vitesseValueTextview.setText("0 Km/h");
        }


        // If the menu popup is open, it is closed and the button tint reset. Otherwise only the
        // tint and isButtonMenuClick change.
        if (popupMapMenu.isShowing()) {
            popupMapMenu.dismiss();
            touchWrapper.setVisibility(View.GONE);
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_menu_button_color)));
            isButtonMenuClick = false;
        } else {
            btnOpenPopup.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.floating_action_button_color)));
            isButtonMenuClick = true;
        }

        if (mListener != null) {
            mListener.onFragmentMapClearViewInteraction(true);
        }
    }

    /**
     * Travel apps hide the review and quiz sections and leave the speed section alone. Other apps
     * show review and quiz and hide speed.
     */
    private void configVisibilityEndOfHike(boolean isTravelApplication) {
        if(isTravelApplication){
            avisLayoutIfIsTravelApp.setVisibility(View.GONE);
            quizzLayout.setVisibility(View.GONE);
        }else {
            avisLayoutIfIsTravelApp.setVisibility(View.VISIBLE);
            quizzLayout.setVisibility(View.VISIBLE);
            vitesseLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Configure visibility for sos popup
     * @param isTravelApplication
     */
    private void configVisibilitySos(boolean isTravelApplication) {
        if(isTravelApplication) {
            sosInfoBtn.setVisibility(View.VISIBLE);
            countrySpn.setVisibility(View.VISIBLE);
        }else {
            sosInfoBtn.setVisibility(View.INVISIBLE);
            sosCallBtn.setText(mContext.getString(R.string.sos_call_allibert) + " 112");
        }
    }

    private void sendApiEndOfHike() {
        // A null, empty or "0" userId counts as no signed-in user. The request is skipped and the
        // screen is left straight away.
        if (userId != null && (!userId.isEmpty())&&!userId.equalsIgnoreCase("0")) {

            comments = editTextComment.getText().toString();
            final MpEndOfHike hike = new MpEndOfHike(
                    track.getReference(),
                    track.getLengthInMetres(),
                    track.getDurationInMinutes(),
                    note,
                    toughness,
                    nbCorrectResponse,
                    totalResponse,
                    comments
            );

            // The progress indicator is shown before the request and hidden in both callbacks.
            // Success and failure navigate the same way, so the screen is always left.
            if (mListener != null) {
                mListener.showProgress();
            }

            RestClient.setEndOfHikeApi().endOfHikeApi(
                    userId,
                    hike.getHike(),
                    hike.getNote(),
                    hike.getComments(),
                    hike.getDurationInMinutes(),
                    hike.getDistanceInMeters(),
                    hike.getScore(),
                    hike.getScoreMax(),
                    Locale.getDefault().getLanguage(),
                    new Callback<EndOfHikeResponse>() {
                        @Override
                        public void success(EndOfHikeResponse endOfHikeResponse, Response response) {
                            Log.i("sendApiEndOfHike", "success");
                            if (mListener != null) {
                                mListener.hideProgress();
                            }

                            openTrackDetailFromMap();
                            // The callback can arrive after the fragment has been detached, so the
                            // activity is checked before going back.
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            Log.i("sendApiEndOfHike", "failure");
                            if (mListener != null) {
                                mListener.hideProgress();
                            }
                            openTrackDetailFromMap();
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    }
            );
        } else {
            openTrackDetailFromMap();
            getActivity().onBackPressed();
        }
    }

    //endregion


    public void updateQuizResult(String quizz){
        if(quizz != null){
            resultatQuizz = quizz;
            // Shows the score with a comma decimal and drops a trailing ",0". For example, "7.5"
            // gives "7,5" and "7.0" gives "7". A null quiz keeps the previous result.
            resultatQuizzFinale = String.valueOf(resultatQuizz).replace(".", ",");
            resultatQuizzFinale = resultatQuizzFinale.replace(",0","");
            Log.e("resultat", resultatQuizzFinale);
            progressQuizzValueTextview.setText(resultatQuizzFinale+"/10");
        }
    }

    //region NO CONNEXION VIEW

    private void showAlertHikeLostDataNotStarted() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.app_name)
                .positiveText(R.string.alert_navigation_not_started)
                .cancelable(false)
                .content(R.string.alert_navigation_not_started)
                .positiveText(R.string.ok)
                .positiveColor(getResources().getColor(R.color.primary_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        // The track is stored in the static privatehike before leaving. The static
                        // field outlives this fragment instance.
                        privatehike = track;
                        getActivity().onBackPressed();
                    }
                })
                .negativeText(R.string.cancel)
                .negativeColor(getResources().getColor(R.color.primary_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        // Cancelling clears goToHome so the screen stays open.
                        goToHome = false;
                    }
                }).show();
    }

    private void showAlertHikeLostDataNotStarted(String mes) {
        new MaterialDialog.Builder(mContext)
                .title(R.string.app_name)
                .content(mes)
                .cancelable(false)
                .positiveColor(getResources().getColor(R.color.primary_color))
                .positiveText(R.string.yes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        getActivity().onBackPressed();
                    }
                })
                .negativeText(R.string.no)
                .negativeColor(getResources().getColor(R.color.primary_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        goToHome = false;
                    }
                }).show();
    }
    //endregion


    public void closeSettings() {
        ContainerSettings.setVisibility(View.GONE);
    }

    /**
     * All three modes are cleared first, so exactly one connection mode shows the check mark.
     */
    private void setCheckedConnectionMode(ImageView check) {
        onlineMode.setBackgroundResource(R.drawable.circle_check_mark_empty);
        onlineMode.setImageDrawable(null);
        mixteMode.setBackgroundResource(R.drawable.circle_check_mark_empty);
        mixteMode.setImageDrawable(null);
        offlineMode.setBackgroundResource(R.drawable.circle_check_mark_empty);
        offlineMode.setImageDrawable(null);
        check.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.checked_icon));
        check.setBackgroundResource(R.drawable.circle_check_icon);
    }

    private void initSettings(MpSettings sett) {
        ContainerSettings.setVisibility(View.VISIBLE);
        //region List of configurations, ex:sleep, audio, ...
        if (sett.isSleepEnabled()) {
            sleepCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_icon));
            sleepCheck.setBackgroundResource(R.drawable.circle_check_icon);
        } else {
            sleepCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            sleepCheck.setImageDrawable(null);
        }

        // Connection codes: 0 is online, 1 is offline, 2 is mixed. Any other value leaves the
        // three icons as they were.
        if (sett.getWhichConnectionMode() == 1) {
            setCheckedConnectionMode(offlineMode);
        } else if (sett.getWhichConnectionMode() == 0) {
            setCheckedConnectionMode(onlineMode);
        } else if (sett.getWhichConnectionMode() == 2) {
            setCheckedConnectionMode(mixteMode);
        }

        if (sett.isAudioEnabled()) {
            audioCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_icon));
            audioCheck.setBackgroundResource(R.drawable.circle_check_icon);
        } else {
            audioCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            audioCheck.setImageDrawable(null);
        }
        //endregion

        ArrayAdapter<String> adapterDuration = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, mContext.getResources().getStringArray(R.array.array_duration_to_close_input)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // android.R.layout.simple_spinner_dropdown_item has a CheckedTextView as its root,
                // so the cast holds.
                TextView textView = (TextView) v;
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColorStateList(R.color.sdk_settings_spinner_text_color));

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) v;
                textView.setTextColor(getResources().getColorStateList(R.color.sdk_settings_spinner_text_color));
                textView.setGravity(Gravity.CENTER);
                v.setBackgroundColor(getResources().getColor(R.color.sdk_settings_popup_background_color));
                return v;
            }
        };
        durationSpinner.setAdapter(adapterDuration);
        durationSpinner.setVerticalScrollBarEnabled(true);

        // Items are matched as the duration followed by a double quote, for example 30 matches
        // "30\"". A duration of 0 selects the first item. With no match, the current selection
        // stays.
        for (int i = 0; i < durationSpinner.getCount(); i++) {
            if (sett.getDuration() == 0) {
                durationSpinner.setSelection(0);
            } else {
                if (durationSpinner.getItemAtPosition(i).equals(String.valueOf(sett.getDuration() + "\""))) {
                    durationSpinner.setSelection(i);
                    break;
                }
            }
        }

        seekBarDistanceHorsTrace.setProgress(sett.getDistanceHorsTraceSettings());
        textDistanceHorsTrace.setText(R.string.setting_hors_trace);
        distanceHorsTraceOne = sett.getDistanceHorsTraceSettings();
        // The second threshold is 1.75 times the first, truncated. For example, 100 gives 175 and
        // 30 gives 52.
        distanceHorsTraceTwo = (int) (sett.getDistanceHorsTraceSettings() * 1.75);
    }

    /**
     * The GPS-sending state and the settings are persisted before the sleep state is applied and
     * the panel is closed.
     */
    public void saveSettings() {
        MpSettingsManager.getInstance().saveSendGpsPosition(mContext, trackingStatus);
        MpSettingsManager.getInstance().saveAllSettings(settings, mContext);
        configSleepState(settings.isSleepEnabled());
        closeSettings();
    }

    /**
     * The icon and the settings object are toggled together so they stay in step. Nothing is
     * persisted until saveSettings.
     */
    public void setSleep() {
        if (!settings.isSleepEnabled()) {
            sleepCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_icon));
            sleepCheck.setBackgroundResource(R.drawable.circle_check_icon);
            settings.setSleepEnabled(true);
        } else {
            sleepCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            sleepCheck.setImageDrawable(null);
            settings.setSleepEnabled(false);
        }
    }

    /**
     * Maps a clicked view id to the same 0/1/2 codes. Choosing the mode that is already selected
     * does nothing.
     */
    public void setConnectionMode(int mode) {
        if (mode == R.id.mixte_mode) {
            if (settings.getWhichConnectionMode() != 2) {
                setCheckedConnectionMode(mixteMode);
                settings.setWhichConnectionMode(2);
            }
        } else if (mode == R.id.offline_mode) {
            if (settings.getWhichConnectionMode() != 1) {
                setCheckedConnectionMode(offlineMode);
                settings.setWhichConnectionMode(1);
            }
        } else if (mode == R.id.online_mode) {
            if (settings.getWhichConnectionMode() != 0) {
                setCheckedConnectionMode(onlineMode);
                settings.setWhichConnectionMode(0);
            }

        }
    }

    /**
     * Same toggle pattern as setSleep. The change is saved only by saveSettings.
     */
    public void setAudio() {
        if (!settings.isAudioEnabled()) {
            audioCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checked_icon));
            audioCheck.setBackgroundResource(R.drawable.circle_check_icon);
            settings.setAudioEnabled(true);
        } else {
            audioCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            audioCheck.setImageDrawable(null);
            settings.setAudioEnabled(false);
        }
    }

    private void setSpinnerInSettingsView() {
        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first item means auto-close is off with duration 0. Other items drop the
                // quote before parsing, so "30\"" becomes 30. This is the same text format
                // initSettings matches.
                if (position == 0) {
                    settings.setAutoCloseEnabled(false);
                    settings.setDuration(0);
                } else {
                    String dur = (String) parent.getItemAtPosition(position);
                    settings.setAutoCloseEnabled(true);
                    settings.setDuration(Integer.valueOf(dur.replace("\"", "")));
                }
                MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.duree_avant_fermuture));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //region Communication
    public interface OnFragment3DMapInteractionListener {
        void onFragmentMapSendTrackInteraction(List<MpPoiList> poiLists);

        void onFragmentMapCreateNativeFragmentInteraction(ArrayList<MpDetailsPoi> detailsPois, String imgURL, String title, String subtitle, String description, boolean hasPhone, boolean hasWebsite, boolean hasSound,boolean hasFavorite,String id);

        void onFragmentMapClearViewInteraction(boolean animate);

        void onFragmentMapClearResultQuizInteraction();

        void openFragment(Fragment fragment, boolean setArg);

        public void onFragmentLineProgress(List<MpGpxPoint> hike,MpHike paramHike, boolean fromFavorite);

        public void displayEndOfTrack();

        public void onCguUrlClick(String url);

        public void showProgress();

        public void hideProgress();

        public void addSpeakingTrackingListener();

        public void callPhone(String numPhone);


    }
    //endregion

}
