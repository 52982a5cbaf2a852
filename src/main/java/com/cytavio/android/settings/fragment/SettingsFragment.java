/*
 * Displays and edits a Settings object: connection mode, audio and sleep toggles, an auto-close
 * duration, a real-time option and the distanceHorsTrace slider. onCreateView binds the views,
 * gets the stored Settings from a SettingsPresenter and wires listeners that change that one
 * object in memory. displaySettings, the SettingsRemoteView callback, paints a given Settings onto
 * the checkmarks and spinners. Nothing is handed back for saving until the save button calls
 * saveUserSettings. The host must implement OnSettingFragmentInteractionListener, which also
 * drives the toolbar.
 */
package com.cytavio.android.settings.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.base.BaseFragment;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.settings.adapter.SpinnerRealTimeSettingsAdapter;
import com.cytavio.android.settings.adapter.SpinnerSettingsAdapter;
import com.cytavio.android.settings.model.Settings;
import com.cytavio.android.settings.presenter.SettingsPresenter;
import com.cytavio.android.settings.view.SettingsView;
import com.cytavio.android.utils.Utils;
import com.facebook.FacebookSdk;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsFragment extends BaseFragment implements SettingsView.SettingsRemoteView {
    /**
     * Auto-close duration spinner; position 0 means auto-close off, and later items are quoted
     * numbers such as 30".
     */
    @BindView(R.id.spinner)
    Spinner durationSpinner;
    @BindView(R.id.audio_check)
    ImageView audioCheck;
    @BindView(R.id.sleep_check)
    ImageView sleepCheck;

    @BindView(R.id.settings_layout)
    RelativeLayout settingsLayout;

//RealTime
  @BindView(R.id.real_time_spinner)
  Spinner realTimeSpinner;
    @BindView(R.id.transmit_position_layout)
    RelativeLayout transmitPositionLayout;
  @BindView(R.id.txt_cgu)
  TextView textCgu;
  @BindView(R.id.txt_cgu_fake)
  TextView textCgufAKE;
    @BindView(R.id.save_settings)
    Button saveSettings;

    @BindView(R.id.seek_bar_distance_hors_trace)
    IndicatorSeekBar seekBarDistanceHorsTrace;
    @BindView(R.id.text_distance_hors_trace)
    TextView textDistanceHorsTrace;

    /**
     * The one Settings instance that every listener, toggle and the seek bar edit; it is fetched
     * in onCreateView and handed to the presenter by saveSettings.
     */
    private Settings settings;
    private Boolean isReadCgu = false;
    /**
     * Stored real-time option code, 1, 2 or 3, kept in step with the real-time spinner; it stays 1
     * until initSettings copies the stored value in.
     */
    private int realTimeOptionToSave = 1;
    /**
     * distanceHorsTraceOne holds the chosen distance and distanceHorsTraceTwo 1.75 times it,
     * truncated: 30 gives 52 because 52.5 is cast to int.
     */
    private int distanceHorsTraceOne;
    private int distanceHorsTraceTwo;


    private SettingsView.SettingsAction settingsAction;

    private OnSettingFragmentInteractionListener mListener;

    /**
     * Connection-mode checkmarks, found by id in onCreateView rather than bound, and kept
     * exclusive by setCheckedConnectionMode.
     */
    ImageView onlineMode;
    ImageView offlineMode;
    ImageView mixteMode;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding has to come first: every @BindView field used below is null until it runs.
        ButterKnife.bind(this, v);

        onlineMode = v.findViewById(R.id.online_mode_app);
        offlineMode = v.findViewById(R.id.offline_mode_app);
        mixteMode = v.findViewById(R.id.mixte_mode_app);

        // The presenter is given this fragment as its view, plus the application context, which
        // outlives the activity.
        settingsAction = new SettingsPresenter(this, getActivity().getApplicationContext());
        settings = settingsAction.getUserSettings();

        transmitPositionLayout.setVisibility(View.GONE);

        // setSpinner only attaches the duration listener; its adapter and selection are set later
        // in initSettings. initSettingsRealTimeLayout receives settings so its listener edits the
        // same object that saveSettings passes on.
        setSpinner();
        initSettingsRealTimeLayout(v, settings);

        // mListener is set in onAttach, which runs before onCreateView, so this normally
        // configures the toolbar: visible, back icon, no home or search icons, and the settings
        // title.
        if (mListener != null) {
            mListener.setToolbarVisibility(View.VISIBLE);
            mListener.setListMapIconsToolBar(0);
            mListener.setListMapIconsToolBar(R.drawable.icon_back);
            mListener.displayBackOrDrawerIconToolBar(false);
            mListener.setHomeIcons(false);
            mListener.setToolbarSearchVisibility(View.GONE);

            mListener.changeTitleToolBar(getResources().getString(R.string.parametres_title));
        }

       //init distance hors trace seek bar
        seekBarDistanceHorsTrace.setProgress(settings.getDistanceHorsTraceSettings());
        // The seek bar fills ${PROGRESS} with the current value, so 40 shows as 40 m.
        seekBarDistanceHorsTrace.setIndicatorTextFormat("${PROGRESS} m");

        distanceHorsTraceOne = settings.getDistanceHorsTraceSettings();
        distanceHorsTraceTwo = (int) ((settings.getDistanceHorsTraceSettings() * 1.75));

        // Snap the chosen distance: 0, 30, or the next multiple of 10 below 100
        seekBarDistanceHorsTrace.setOnSeekChangeListener(new OnSeekChangeListener() {

            // Starts at the stored distance, then holds the last snapped distance from a user seek.
            // onStopTrackingTouch stores it, and it keeps its value between drags.
            int val = settings.getDistanceHorsTraceSettings();

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only changes made by the user are snapped; the snapped value is written back to
                // the bar and kept in val.
                if (seekParams.fromUser) {
                    val = seekParams.progress;
                    // Values up to 10 snap to 0, and values from 11 to 30 snap to 30, e.g. 8 → 0
                    // and 22 → 30.
                    if(val <= 10) {
                        seekParams.progress = 0;
                        val = seekParams.progress;
                        seekParams.seekBar.setProgress(0);

                        seekParams.seekBar.setIndicatorTextFormat("${PROGRESS} m");
                    } else if (val <= 30) {
                        seekParams.progress = 30;
                        val = seekParams.progress;
                        seekParams.seekBar.setProgress(30);

                        seekParams.seekBar.setIndicatorTextFormat("${PROGRESS} m");
                    } else if( (val > 30) && (val < 100)) {
                        // Drops the units digit and adds ten: 47 → 40 → 50, and a value already on
                        // a ten, such as 50, moves to 60. Progress of 100 or more is kept in val
                        // as it is.
                        int temp = val - val%10;
                        val = temp +10;
                        seekParams.seekBar.setProgress(val);

                        seekParams.seekBar.setIndicatorTextFormat("${PROGRESS} m");

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Only the in-memory settings change here; the distance is handed on for saving
                // when saveSettings runs.
                settings.setDistanceHorsTraceSettings(val);
                distanceHorsTraceOne = settings.getDistanceHorsTraceSettings();
                distanceHorsTraceTwo = (int) ((settings.getDistanceHorsTraceSettings() * 1.75));
            }
        });

        // Connection mode codes are 0 online, 1 offline and 2 mixte; initSettings reads them back
        // with the same meaning.
        onlineMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedConnectionMode(onlineMode);
                settings.setWhichConnectionMode(0);
            }
        });

        offlineMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedConnectionMode(offlineMode);
                settings.setWhichConnectionMode(1);
            }
        });

        mixteMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedConnectionMode(mixteMode);
                settings.setWhichConnectionMode(2);
            }
        });

        return v;
    }

    /**
     * Resets all three to the empty circle first, so exactly one mode shows as checked afterwards.
     */
    private void setCheckedConnectionMode(ImageView mode) {
        onlineMode.setBackgroundResource(R.drawable.circle_check_mark_empty);
        onlineMode.setImageDrawable(null);
        mixteMode.setBackgroundResource(R.drawable.circle_check_mark_empty);
        mixteMode.setImageDrawable(null);
        offlineMode.setBackgroundResource(R.drawable.circle_check_mark_empty);
        offlineMode.setImageDrawable(null);

        mode.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.checked_icon));
        mode.setBackgroundResource(R.drawable.circle_check_icon);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time with a RuntimeException when the host does not implement the
        // listener, so later mListener calls can rely on its type.
        if (context instanceof OnSettingFragmentInteractionListener) {
            mListener = (OnSettingFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSettingFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach, such as displayHome, do nothing.
        mListener = null;
    }

    @Override
    public void displayHome() {
        if (mListener != null) {
            mListener.displayHomeFragment();
        }
    }
    @OnClick(R.id.txt_cgu)
    public void openCgu(View view) {
        // Opens the fixed CGU_URL in mContext and logs an analytics event under the category
        // string.
        Utils.displayUrl(ApplicationStaticValues.CGU_URL,mContext);
        MhikesApplication.getInstance().trackEventFromScreen(getString(R.string.category), "CGU", " ");
        isReadCgu = true;
    }
    @OnClick(R.id.txt_cgu_fake)
    public void openFakeCgu(View view) {
        // Opens whatever address getCgu finds in shared preferences, and also marks the CGU as
        // read.
        Utils.displayUrl(getCgu(),mContext);
        isReadCgu = true;
    }
    /**
     * return Cgu stored in shared preferences
     */
    public String getCgu(){
        // Reads the cgu key from the private hikeEmailSharedPreferences file through the Facebook
        // SDK's application context; an absent key yields an empty string.
        Context context = FacebookSdk.getApplicationContext();
        final SharedPreferences preferences = context.getSharedPreferences(
                "hikeEmailSharedPreferences", Context.MODE_PRIVATE);
        String cgu = preferences.getString("cgu","");

        return cgu;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen views are tracked only while the fragment is attached, because the screen name
        // comes from the activity's resources.
        if (getActivity() != null) {
            MhikesApplication.getInstance().trackScreenView(getActivity().getResources().getString(R.string.analytics_screen_parametre_parcours));
        }
    }

    @Override
    public void displaySettings(Settings s) {
        initSettings(s);
    }
    private void initSettings(Settings s) {

        // Codes 0, 1 and 2 select online, offline and mixte; any other code leaves the checkmarks
        // as they were.
        if(s.getWhichConnectionMode() == 1) {
            setCheckedConnectionMode(offlineMode);
        } else if(s.getWhichConnectionMode() == 0) {
            setCheckedConnectionMode(onlineMode);
        } else if(s.getWhichConnectionMode() == 2) {
            setCheckedConnectionMode(mixteMode);
        }

        // The checked state is drawn as the check icon on a filled circle and the unchecked state
        // as an empty circle with no image; setSleep and setAudio use the same pair.
        if (s.isSleepEnabled()) {
            sleepCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.checked_icon));
            sleepCheck.setBackgroundResource(R.drawable.circle_check_icon);
        } else {
            sleepCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            sleepCheck.setImageDrawable(null);
        }

        if (s.isAudioEnabled()) {
            audioCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.checked_icon));
            audioCheck.setBackgroundResource(R.drawable.circle_check_icon);
        } else {
            audioCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
            audioCheck.setImageDrawable(null);
        }

        //RealTime
        realTimeOptionToSave = s.getIsGpsEnabled();

        // Duration labels come from a string array; copying them into an ArrayList gives the
        // adapter the list type it takes.
        String[] allDurations = getActivity().getResources().getStringArray(R.array.array_duration_to_close_input);
        ArrayList<String> itemList = new ArrayList<String>(Arrays.asList(allDurations));


        SpinnerSettingsAdapter adapter = new SpinnerSettingsAdapter(getActivity(), itemList);
        durationSpinner.setAdapter(adapter);
        durationSpinner.setVerticalScrollBarEnabled(true);

        // Finds the item whose text is the duration plus a double quote, e.g. 15 matches 15", and
        // stops at the first match. Duration 0 selects position 0, and no match leaves the current
        // selection.
        for (int i = 0; i < durationSpinner.getCount(); i++) {
            if (s.getDuration() == 0) {
                durationSpinner.setSelection(0);
            } else if (durationSpinner.getItemAtPosition(i).equals(String.valueOf(s.getDuration() + "\""))) {
                durationSpinner.setSelection(i);
                break;
            }
        }
    }

    private void initSettingsRealTimeLayout(View v, Settings s) {

        realTimeSpinner = (Spinner) v.findViewById(R.id.real_time_spinner);
        ArrayList<String> itemList2 = new ArrayList<String>();

        // Without memorized credentials, loginPart stays empty and the second item shows only its
        // label and a trailing space.
        String loginPart = "";
        if (getActivity() != null && AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity()) != null) {
            loginPart = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity()).getId();
        }
        // The order of these adds fixes positions 0, 1 and 2, which both switches below rely on;
        // reordering the items means updating both switches.
        if (getActivity() != null ) {
            itemList2.add(getActivity().getResources().getString(R.string.settings_real_time_2));
            itemList2.add(getActivity().getResources().getString(R.string.settings_real_time_3) + " " + loginPart);
            itemList2.add(getActivity().getResources().getString(R.string.settings_real_time_1));
        }

        SpinnerRealTimeSettingsAdapter adapter = new SpinnerRealTimeSettingsAdapter(getActivity(), itemList2);
        realTimeSpinner.setAdapter(adapter);
        realTimeSpinner.setVerticalScrollBarEnabled(true);

        Log.e("realTimeOptionToSave","====> "+realTimeOptionToSave);

        // Map the stored option to its spinner position
        switch (realTimeOptionToSave) {
            // Stored code 1 selects position 2, code 2 selects position 0 and code 3 selects
            // position 1; any other code leaves the spinner's default selection.
            case 1:
                realTimeSpinner.setSelection(2);
                break;
            case 2:
                realTimeSpinner.setSelection(0);
                break;
            case 3:
                realTimeSpinner.setSelection(1);
                break;
        }

        // Inverse of the mapping above: each position writes its code to both realTimeOptionToSave
        // and s, which is the settings object from onCreateView. For example, position 1 stores 3.
        realTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                switch (position) {
                    case 0:
                        realTimeOptionToSave = 2;
                        s.setIsGpsEnabled(2);
                        break;
                    case 1:
                        realTimeOptionToSave = 3;
                        s.setIsGpsEnabled(3);
                        break;
                    case 2:
                        realTimeOptionToSave = 1;
                        s.setIsGpsEnabled(1);
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @OnClick(R.id.save_settings)
    public void saveSettings(){
        // Passes the edited settings object to the presenter; the toggles, spinners and seek bar
        // only change it in memory.
        settingsAction.saveUserSettings(settings);
    }

  @OnClick(R.id.audio_check)
  public void setAudio(){
    // Toggles from the current stored flag, redraws the checkmark to match, then logs an analytics
    // event.
    if(!settings.isAudioEnabled()) {
      audioCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.checked_icon));
        audioCheck.setBackgroundResource(R.drawable.circle_check_icon);
      settings.setAudioEnabled(true);
    } else {
      audioCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
        audioCheck.setImageDrawable(null);
      settings.setAudioEnabled(false);
    }

    if (getActivity() != null) {
      // trackEvent reads entries 0, 1 and 2, so the array needs at least three items.
      String[] fermeture_automatique_des_intersections = getActivity().getResources().getStringArray(R.array.fermeture_automatique_des_intersections);
      MhikesApplication.getInstance().trackEvent(fermeture_automatique_des_intersections[0],fermeture_automatique_des_intersections[1],fermeture_automatique_des_intersections[2]);
    }
  }
  @OnClick(R.id.sleep_check)
  public void setSleep(){
    if(!settings.isSleepEnabled()) {
      sleepCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.checked_icon));
        sleepCheck.setBackgroundResource(R.drawable.circle_check_icon);
      settings.setSleepEnabled(true);
    } else {
      sleepCheck.setBackgroundResource(R.drawable.circle_check_mark_empty);
        sleepCheck.setImageDrawable(null);
      settings.setSleepEnabled(false);
    }

    if (getActivity() != null) {
      String[] lectureAudio = getActivity().getResources().getStringArray(R.array.lecture_audio);
      MhikesApplication.getInstance().trackEvent(lectureAudio[0],lectureAudio[1],lectureAudio[2]);
    }
  }

    private void setSpinner() {
        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (getActivity() != null) {
                    String[] duree_avant_fermeture = getActivity().getResources().getStringArray(R.array.duree_avant_fermeture);
                    MhikesApplication.getInstance().trackEvent(duree_avant_fermeture[0],duree_avant_fermeture[1],duree_avant_fermeture[2]);
                }

                // Position 0 turns auto-close off with duration 0; any other position turns it on
                // with the number taken from the item text.
                if (i == 0) {
                    settings.setAutoCloseEnabled(false);
                    settings.setDuration(0);
                } else {
                    // E.g. 30" becomes "30" and then 30; Integer.valueOf throws
                    // NumberFormatException if anything other than a number remains once the quote
                    // is removed.
                    String int_from_spinner = (String) adapterView.getItemAtPosition(i);
                    settings.setAutoCloseEnabled(true);
                    settings.setDuration(Integer.valueOf(getIntFromSpinner(int_from_spinner)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Removes every double quote character, not only a trailing one.
     */
    private String getIntFromSpinner(String maSpinner) {
        return maSpinner.replace("\"", "");
    }

    /**
     * Adds nothing to the base listener; the host activity implements it so it passes the onAttach
     * check.
     */
    public interface OnSettingFragmentInteractionListener extends OnBaseFragmentInteractionListener {
    }
}
