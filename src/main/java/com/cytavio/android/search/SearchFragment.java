package com.cytavio.android.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.base.BaseFragment;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.home.manager.StorageManager;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.CriterialApiResponse;
import com.cytavio.android.rest.model.HikeTypeListApiResponse;
import com.cytavio.android.rest.model.Language;
import com.cytavio.android.search.adapter.AdapterCriterialList;
import com.cytavio.android.search.adapter.LanguagesListManager;
import com.cytavio.android.search.adapter.ListCriterialItemView;
import com.cytavio.android.search.adapter.SpinnerAdapter;
import com.cytavio.android.search.manager.CriterialListManager;
import com.cytavio.android.search.manager.SearchManager;
import com.cytavio.android.search.presenter.SearchPresenter;
import com.cytavio.android.search.view.SearchView;
import com.cytavio.android.tracks.adapter.HikeTypeApiListManager;
import com.dallevex.MPMhikesPresentation.utils.CustomSeekBar;
import com.dallevex.MPMhikesPresentation.utils.RangeSeekBar;
import com.cytavio.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the callbacks of the difficulty bar (CustomSeekBar) and of the duration bar
 * (RangeSeekBar), and is the view handed to SearchPresenter, so one object both draws the form and
 * receives its data.
 */
public class SearchFragment extends BaseFragment implements CustomSeekBar.SeekBarCallback, RangeSeekBar.OnRangeSeekBarChangeListener, SearchView.SearchRemoteView{


    /**
     * Used only as the log tag when building the region request throws.
     */
    private final String TAG = SearchFragment.class.getSimpleName();

    /**
     * Interface callback of Search fragment
     */
    private OnSearchFragmentInteractionListener mListener;

    /**
     * View
     */
    private View view;

    /**
     * Controle presenter ovec remote data
     */
    private SearchPresenter searchPresenter;

    /**
     * Its text is saved as the filter word by onSaveSearchCriteria, restored in initSettings and
     * emptied on reset.
     */
    @BindView(R.id.searchView)
    EditText searchEdt;

    /**
     * List inside the criteria overlay, in multiple-choice mode; its item clicks flip the active
     * flag of the matching criterion.
     */
    @BindView(R.id.list)
    ListView listView;

    /**
     * Shown inside the overlay in place of the list when no criteria are available.
     */
    @BindView(R.id.text_no_connection)
    TextView textNoConnection;

    /**
     * Container for the duration slider, which initSettings creates in code and adds here rather
     * than binding it from the layout.
     */
    @BindView(R.id.seekBar_rang)
    RelativeLayout seekBarRang;

    /**
     * Each of these spinners keeps a placeholder label at position 0; their selection listeners
     * are installed by the load* methods, not by initSettings.
     */
    @BindView(R.id.activity_spn)
    Spinner activitiesSpinner;

    @BindView(R.id.region_spn)
    Spinner regionSpinner;


    @BindView(R.id.pays_spn)
    Spinner paysSpinner;



    @BindView(R.id.language_spn)
    Spinner languageSpinner;

    @BindView(R.id.language_label)
    TextView languageTitle;
    @BindView(R.id.pays_label)
    TextView paysTitle;
    @BindView(R.id.region_label)
    TextView regionTitle;
    @BindView(R.id.activity_label)
    TextView activityTitle;


    /**
     * Each of these four adapters is replaced by a new SpinnerAdapter whenever its list is
     * rebuilt, instead of being notified of changes, so a spinner shows the list passed at its
     * latest setAdapter call.
     */
    private SpinnerAdapter activitesAdapter;
    private SpinnerAdapter paysAdapter;
    private SpinnerAdapter stationAdapter;
    private SpinnerAdapter languageAdapter;



    /**
     * Overflow button that configButtons shows only when more than four criteria exist;
     * lengthListCriteria beside it shows how many lie beyond the four shortcuts.
     */
    @BindView(R.id.criterial_list_btn)
    LinearLayout criterialButton;

    /**
     * Bubble over the difficulty bar with the current level's name; onProgressChanged,
     * initSettings and resetAllSearchSettings move it by giving it new layout params.
     */
    @BindView(R.id.current_difficulty_text_view)
    TextView currentDifficultyText;

    /**
     * One of the four dot images under the difficulty bar; setValueDifficulty gives at most one of
     * them a highlighted image, for levels 1 to 4.
     */
    @BindView(R.id.difficulty_level_on)
    ImageView difficultyLevelOn;

    @BindView(R.id.difficulty_level_two)
    ImageView difficultyLevelTwo;

    @BindView(R.id.difficulty_level_three)
    ImageView difficultyLevelThree;

    @BindView(R.id.difficulty_level_four)
    ImageView difficultyLevelFour;

    @BindView(R.id.criterial_button_close)
    ImageView criterialButtonClose;

    @BindView(R.id.down_search_bar)
    RelativeLayout downSearchBar;

    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;

    /**
     * Overlay holding the full criteria list; opening it hides or blanks the activity toolbar, and
     * closing it by apply, close or back makes the toolbar visible again.
     */
    @BindView(R.id.criterial_container)
    RelativeLayout criterialContainer;

    /**
     * Shortcut buttons tied to criteria at positions 0 to 3 of criterialApiResponseCachedList;
     * each has a matching ...Clicked flag and urlImage... field that must stay in step with that
     * entry's active flag.
     */
    @BindView(R.id.first_button_criteria)
    ImageView firstButtonCriteria;

    @BindView(R.id.second_button_criteria)
    ImageView secondButtonCriteria;

    @BindView(R.id.third_button_criteria)
    ImageView thirdButtonCriteria;

    @BindView(R.id.fourth_button_criteria)
    ImageView fourthButtonCriteria;

    @BindView(R.id.apply_criterial_btn)
    Button applyCriterialBtn;

    @BindView(R.id.length_list_criteria)
    TextView lengthListCriteria;

    /**
     * Shown instead of criteriaOnLine when no criteria list can be found in the manager or in
     * storage; its plus icon opens the overlay after another load attempt.
     */
    @BindView(R.id.criteria_hors_line)
    LinearLayout criteriaHorsLine;

    @BindView(R.id.icon_plus_hors_ligne)
    LinearLayout iconPlusHorsLigne;

    @BindView(R.id.criteria_on_line)
    LinearLayout criteriaOnLine;


    /**
     * Created in initSettings only when an activity is attached; initSettings and
     * resetAllSearchSettings then call it without a null check, so they rely on that creation
     * having happened.
     */
    private RangeSeekBar<Long> rangeSeekBar;
    /**
     * Looked up from the inflated view in initSettings; its progress drawable is recoloured
     * through setupProgressColor on each level change.
     */
    private CustomSeekBar seekBarDifficulty;

    /**
     * Difficulty
     */
    private String[] difficultyList;


    /**
     * Duration Array list
     */
    private String[] durationList;

    /**
     * difficultyIndex
     */
    private int difficultyIndex = 0;


    /**
     * durationIndex
     */
    private int durationIndex = 0;

    /**
     * indexOfType
     */
    private int indexOfType = 0;

    /**
     * indexOfTypeSelected
     */
    private int indexOfTypeSelected = 0;

    /**
     * xValueProgressText
     */
    private int xValueProgressText = 0;

    /**
     * durationMin
     */
    private int durationMin = 0;

    /**
     * durationMax
     */
    private int durationMax = 24;

    /**
     * indexOfLanguage
     */
    private int indexOfLanguage = -1;

    /**
     * indexOfPays
     */
    private int indexOfPays = -1;

    /**
     * currentDifficultyThumbRect
     */
    private Rect currentDifficultyThumbRect;

    /**
     * indexOfStation
     */
    private int indexOfStation = -1;


    /**
     * region
     */
    private String region;


    /**
     * pays
     */
    private String pays;


    /**
     * reset button
     */
    private TextView restTextView;

    /**
     *  initial type
     */
    private String type = "1";


    /**
     * Back arrow living in the activity's toolbar, not in this fragment's layout; onCreateView
     * sets its click listener each time the view is built, replacing any earlier one.
     */
    private ImageView iconBackToolBar;



    /**
     * urlImageFirstButton
     */
    private String urlImageFirstButton = "";


    /**
     * urlImageSecondButton
     */
    private String urlImageSecondButton = "";


    /**
     * urlImageThirdButton
     */
    private String urlImageThirdButton = "";


    /**
     * urlImageFourthButton
     */
    private String urlImageFourthButton = "";


    /**
     * firstButtonCriteriaClicked
     */
    private boolean firstButtonCriteriaClicked = false;


    /**
     * secondButtonCriteriaClicked
     */
    private boolean secondButtonCriteriaClicked = false;

    /**
     * thirdButtonCriteriaClicked
     */
    private boolean thirdButtonCriteriaClicked = false;


    /**
     * fourthButtonCriteriaClicked
     */
    private boolean fourthButtonCriteriaClicked = false;


    /**
     * isFinishing
     */
    private boolean isFinishing = false;

    public Toolbar toolbar;


    // basic values for the RangeSeekBar
    private long RANGE_MIN = 0;
    /**
     * The duration slider spans RANGE_MIN to RANGE_MAX; resetAllSearchSettings moves both thumbs
     * and durationMin/durationMax back to these ends, and durationMax's field default of 24 equals
     * this upper end.
     */
    private long RANGE_MAX = 24;


    private List<String> hikePaysApiResponseCachedList = new ArrayList<>();


    private List<String> hikePaysApiResponseCachedListStr = new ArrayList<>();


    private List<String> languageApiResponseCachedListStr = new ArrayList<>();


    /**
     * arrayListActivites
     */
    private ArrayList<String> arrayListActivites = new ArrayList<>();


    /**
     * arrayListPays
     */
    private ArrayList<String> arrayListPays = new ArrayList<>();


    /**
     * arrayListLangue
     */
    private ArrayList<String> arrayListLangue = new ArrayList<>();


    /**
     * arrayListStation
     */
    private ArrayList<String> arrayListStation = new ArrayList<>();


    /**
     * Hike type objects behind the activity spinner, kept so the selection listener can turn a
     * label back into a type id; loadAllHikeType refills it and resetAllSearchSettings reloads it
     * from storage.
     */
    private List<HikeTypeListApiResponse> hikeTypeApiResponseCachedList = new ArrayList<>();


    /**
     * Last region list returned by the country request, set even when that list is empty.
     */
    private List<String> stationList = new ArrayList<>();


    /**
     * Passed as is to LanguagesListManager by onSaveSearchCriteria.
     */
    private List<Language> languageApiResponseCachedList = new ArrayList<>();


    /**
     * languages list
     */
    private List<Language> languageList = new ArrayList<>();

    private String selectedCountry;

    private String selectedStation;

    //Colorizing
    private int mProgressColor;
    private ColorStateList mColorStateListProgress;
    private int[] colorsProgress = new int[]
            {
                    Color.BLACK, Color.BLACK,
                    Color.LTGRAY, Color.BLACK,
            };

    /**
     * Index-aligned with colorsProgress: the enabled state pairs with black, pressed with black,
     * not-enabled with light gray, and the empty set, which matches any state, with black.
     */
    private int[][] states = new int[][]
            {
                    new int[]{android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_pressed},
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{}
            };


    /**
     * Criteria list shared by the overlay, the shortcut buttons and the analytics check; each
     * entry's isActive flag is the selection itself. loadAllCriteria may point this field at the
     * object the manager's getter returns, while other paths clear and refill whatever object the
     * field holds.
     */
    private List<CriterialApiResponse> criterialApiResponseCachedList = new ArrayList<>();
    /**
     * Snapshot of the entries active at the last apply; close and back reactivate these by id
     * after reloading the list, so criteria active at the last apply are active again.
     */
    private List<CriterialApiResponse> selectedCriterial = new ArrayList<>();
    /**
     * criterial Adapter
     */
    private AdapterCriterialList adapterCriterial;


    private String lastPays ;

    /**
     * saved bundle
     */
    private Bundle bundle;


    /**
     * Passed as is to displayBackOrDrawerIconToolBar and to displayListHikesFragment.
     */
    private boolean isFromDrawer = false;

    /**
     * Chooses the map title instead of the list title, and the icon state, when going back to the
     * list/map screen.
     */
    private boolean isFromListMapFrgmentMapDisplayed = false;

    /**
     * When set, leaving by back or the toolbar arrow first puts the toolbar back into the list/map
     * screen's state.
     */
    private boolean isFromListMapFrgment = false;


    /**
     * use this method to create a new instance of the search fragment
     * @return a new instance of fragment search fragment
     */
    public static SearchFragment newInstance(boolean isFromDrawer, boolean isFromListMapFrgment) {
        // The flags are stored in fields and in the arguments Bundle, so onCreate can restore them
        // on a fragment the system recreates through the empty constructor.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromDrawer", isFromDrawer);
        args.putBoolean("isFromListMapFrgment", isFromListMapFrgment);
        fragment.setArguments(args);
        fragment.isFromDrawer = isFromDrawer;
        fragment.isFromListMapFrgment = isFromListMapFrgment;
        return fragment;
    }


    /**
     * use this method to create a new instance of the search fragment
     * @return a new instance of fragment search fragment
     */
    public static SearchFragment newInstance(boolean isFromDrawer, boolean isFromListMapFrgment, boolean isFromListMapFrgmentMapDisplayed) {
        // Same as the two-flag factory, plus the flag that picks the map title and icon state when
        // going back; the two-flag form leaves that key out of the arguments, so the field keeps
        // its false default.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromDrawer", isFromDrawer);
        args.putBoolean("isFromListMapFrgment", isFromListMapFrgment);
        args.putBoolean("isFromListMapFrgmentMapDisplayed", isFromListMapFrgmentMapDisplayed);
        fragment.setArguments(args);
        fragment.isFromListMapFrgmentMapDisplayed = isFromListMapFrgmentMapDisplayed;
        fragment.isFromDrawer = isFromDrawer;
        fragment.isFromListMapFrgment = isFromListMapFrgment;
        return fragment;
    }


    /**
     * Required empty constructor
     */
    public SearchFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each read falls back to the field's current value, so a key missing from the
            // arguments, as the map flag is with the two-flag factory, keeps what the field
            // already holds.
            isFromDrawer = getArguments().getBoolean("isFromDrawer", isFromDrawer);
            isFromListMapFrgment = getArguments().getBoolean("isFromListMapFrgment", isFromListMapFrgment);
            isFromListMapFrgmentMapDisplayed = getArguments().getBoolean("isFromListMapFrgmentMapDisplayed", isFromListMapFrgmentMapDisplayed);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_search, container, false);
        // The root takes focus so that the key listener onBackPressed sets on this same view
        // receives the back key; a view without focus gets no key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        /**
         * Bind views
         */
        if (view != null) {
            // Binding must come before initSettings and the visibility calls below, which all use
            // bound fields.
            ButterKnife.bind(this, view);
        }

        // Puts the activity toolbar into its search-screen state: toolbar and search visible,
        // list/map icons hidden; the drawer/back choice passes isFromDrawer through unchanged.
        if (mListener != null) {
            mListener.setHomeIcons(false);
            mListener.setToolbarVisibility(View.VISIBLE);
            mListener.setListMapIconsToolBar(View.GONE);
            mListener.setMapListIcons(false);
            mListener.setToolbarSearchVisibility(View.VISIBLE);
            if (isFromDrawer) {
                mListener.displayBackOrDrawerIconToolBar(true);
            } else {
                mListener.displayBackOrDrawerIconToolBar(false);
            }
        }

        /**
         * ------
         * Init settings
         */
        initSettings();

        /**
         * iconBackToolBar Click
         */
        iconBackToolBar = mActivity.findViewById(R.id.icon_back);
        // The listener sits on a view owned by the activity and captures this fragment; setting it
        // replaces any listener set earlier on the same view.
        iconBackToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when this screen was opened from the list/map fragment is the toolbar
                // restored to that screen's state, with the map or list title picked by
                // isFromListMapFrgmentMapDisplayed; the activity's back handling then runs
                // whenever mActivity is set.
                if (isFromListMapFrgment && mListener != null) {
                    mListener.setToolbarVisibility(View.VISIBLE);
                    mListener.setListMapIconsToolBar(View.GONE);
                    mListener.setListMapIconToolBar(isFromListMapFrgmentMapDisplayed);
                    mListener.setHomeIcons(false);
                    mListener.setToolbarSearchVisibility(View.GONE);
                    mListener.setMapListIcons(true);
                    if (isFromListMapFrgmentMapDisplayed) {
                        mListener.changeTitleToolBar(getActivity().getResources().getString(R.string.title_hikes_map));
                    } else {
                        mListener.changeTitleToolBar(getActivity().getResources().getString(R.string.title_hikes_list));
                    }

                    if (isFromDrawer) {
                        mListener.displayBackOrDrawerIconToolBar(true);
                    } else {
                        mListener.displayBackOrDrawerIconToolBar(false);
                    }
                }
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });

        /**
         * reset button Click
         */
        restTextView = mActivity.findViewById(R.id.reset_button);
        // Reset is routed through the presenter rather than calling resetAllSearchSettings
        // directly; searchPresenter is assigned only in onResume.
        restTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPresenter.onResetSettingsClicked();
            }
        });


        // The static flag first shows or hides the language, country and region rows together; the
        // two entity checks below can then hide some rows again, so they must stay after this
        // call.
        configShownSpinner(ApplicationStaticValues.isSearchShownRegionPays);

        // For this entity all three rows are hidden, whatever the flag says.
        if (ApplicationStaticValues.ENTITY_ID.equals("5be0761dcc8160.91577883")) {
            languageSpinner.setVisibility(View.GONE);
            paysSpinner.setVisibility(View.GONE);
            regionSpinner.setVisibility(View.GONE);
            languageTitle.setVisibility(View.GONE);
            paysTitle.setVisibility(View.GONE);
            regionTitle.setVisibility(View.GONE);
        }
        // For this entity country and region are hidden; the language row keeps the visibility set
        // by configShownSpinner.
        if (ApplicationStaticValues.ENTITY_ID.equals("59cb78c4d98ff3.76307391")) {
            paysSpinner.setVisibility(View.GONE);
            regionSpinner.setVisibility(View.GONE);
            paysTitle.setVisibility(View.GONE);
            regionTitle.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Gives the three labels and three spinners one shared visibility: all GONE when the flag is
     * false, all VISIBLE when it is true.
     */
    private void configShownSpinner(boolean isSearchShownRegionPays) {
        if (!isSearchShownRegionPays) {
            languageTitle.setVisibility(View.GONE);
            paysTitle.setVisibility(View.GONE);
            regionTitle.setVisibility(View.GONE);
            languageSpinner.setVisibility(View.GONE);
            paysSpinner.setVisibility(View.GONE);
            regionSpinner.setVisibility(View.GONE);
        } else {
            languageTitle.setVisibility(View.VISIBLE);
            paysTitle.setVisibility(View.VISIBLE);
            regionTitle.setVisibility(View.VISIBLE);
            languageSpinner.setVisibility(View.VISIBLE);
            paysSpinner.setVisibility(View.VISIBLE);
            regionSpinner.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface; any other host makes attach
        // fail with a RuntimeException.
        if (context instanceof OnSearchFragmentInteractionListener) {
            mListener = (OnSearchFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSettingFragmentInteractionListener");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListener != null) {
            // Closes the keyboard opened for searchEdt when the view goes away; mListener can
            // already be null if detach came first.
            mListener.hideKeyboard(searchEdt);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Every use of mListener in this class checks for null, which covers callbacks arriving
        // after detach.
        mListener = null;
    }



    @Override
    public void onResume() {
        super.onResume();

        // Each resume records a screen view for analytics under a localized screen-name string.
        if (getActivity() != null) {
            String screenName = getActivity().getResources().getString(R.string.analytics_screen_moteur_de_recherche);
            MhikesApplication.getInstance().trackScreenView(screenName);
        }

        /**
         * Clear focus
         */
        if (searchEdt != null) {
            // Focus is cleared and the keyboard hidden so returning to the screen does not leave
            // the search field in edit mode.
            searchEdt.clearFocus();
            Utils.HideKeyboard(searchEdt,getActivity());
        }

        /**
         * init ViewPresenter
         */
        searchPresenter = new SearchPresenter(this, getActivity());


        /**
         * get values from cache
         */
        searchPresenter.getAllCriteriaListFromCache(getActivity());
        // A new presenter is created on every resume, and criteria and hike types are requested
        // each time; countries and languages are requested only when those rows are shown.
        searchPresenter.getHikeTypeListFromCache(getActivity());
        if (ApplicationStaticValues.isSearchShownRegionPays) {
            searchPresenter.getCountriesFromCache(getActivity());
            searchPresenter.getLanguagesFromCache(getActivity());
        }
    }



    /**
     * Seek bar callBack methos
     * @param index
     * @param bar
     * @param fromUser
     */
    @Override
    public void onProgressChanged(int index, SeekBar bar, boolean fromUser) {
        // difficultyIndex and the dot images follow every progress change, while the bubble is
        // moved only for changes reported with fromUser true, so other changes leave the bubble
        // where it was.
        difficultyIndex = index;
        setValueDifficulty(difficultyIndex);
        if (fromUser) {
            RelativeLayout.LayoutParams lP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT );
            // The thumb's left edge is kept in xValueProgressText, which onSaveSearchCriteria
            // stores so initSettings can place the bubble again without measuring the thumb.
            xValueProgressText = seekBarDifficulty.getSeekBarThumb().getBounds().left;
            lP.addRule(RelativeLayout.ABOVE, bar.getId());
           // Levels 1 to 3 shift the bubble 40 pixels left of the thumb edge, level 4 uses the
           // edge itself and level 0 pins it to the start with a different background; for a thumb
           // edge at 300, levels 1 to 3 give a left margin of 260 and level 4 gives 300. Any other
           // index keeps the new params' zero margins.
           switch(index)
           {
               case 0:
                   lP.setMargins(0, 0, 0, 0);
                   currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull_first ));
                   break;
               case 1:
                   lP.setMargins(xValueProgressText - 40, 0, 0, 0);
                   currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull ));
                   break;
               case 2:
                   lP.setMargins(xValueProgressText - 40, 0, 0, 0);
                   currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull ));
                   break;
               case 3:
                   lP.setMargins(xValueProgressText - 40, 0, 0, 0);
                   currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull ));
                   break;
               case 4:
                   lP.setMargins(xValueProgressText, 0, 0, 0);
                   currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull ));
                   break;
               default:
                   break;
           }
            // The bubble is looked up again from the root view before use, so the update applies
            // to the view in the current layout.
            currentDifficultyText = (TextView) view.findViewById(R.id.current_difficulty_text_view);
            currentDifficultyText.setVisibility(View.VISIBLE);
            currentDifficultyText.setLayoutParams(lP);
            currentDifficultyText.setTextColor(Color.WHITE);
            // The name comes from difficulty_list at the same index, padded with one space on each
            // side, so the index must lie within that array.
            currentDifficultyText.setText(" " + difficultyList[index] + " ");

        }
    }

    /**
     * Releasing the thumb does nothing extra; all state changes happen in onProgressChanged.
     */
    @Override
    public void onStopProgress(SeekBar bar) {

    }


    /**
     * Levels 1 to 4 each give exactly one dot its own highlighted image and the bar its own
     * progress colour, resetting the other three dots; any other value, 0 included, resets all
     * four and uses the separator colour. For i = 3 only difficultyLevelThree gets a new image and
     * progress_three tints the bar.
     */
    private void setValueDifficulty(int i) {
        switch (i) {
            case 1:
                setProgressColor(getResources().getColor(R.color.progress_one));
                Log.e("value i", "" + i);
                difficultyLevelOn.setImageResource(R.drawable.rond_vert);
                difficultyLevelTwo.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelThree.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelFour.setImageResource(R.drawable.seek_bar_icon);
                break;
            case 2:
                setProgressColor(getResources().getColor(R.color.progress_two));
                difficultyLevelTwo.setImageResource(R.drawable.rond_orangee);
                difficultyLevelOn.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelThree.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelFour.setImageResource(R.drawable.seek_bar_icon);
                Log.e("value i", "" + i);
                break;
            case 3:
                difficultyLevelThree.setImageResource(R.drawable.rond_rouge);
                difficultyLevelTwo.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelOn.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelFour.setImageResource(R.drawable.seek_bar_icon);
                setProgressColor(getResources().getColor(R.color.progress_three));
                break;
            case 4:
                difficultyLevelFour.setImageResource(R.drawable.rond_noir);
                difficultyLevelTwo.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelThree.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelOn.setImageResource(R.drawable.seek_bar_icon);
                setProgressColor(getResources().getColor(R.color.progress_four));
                Log.e("value i", ""+i);
                break;
            default:
                difficultyLevelOn.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelTwo.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelThree.setImageResource(R.drawable.seek_bar_icon);
                difficultyLevelFour.setImageResource(R.drawable.seek_bar_icon);
                setProgressColor(getResources().getColor(R.color.line_settings_separator_color));
                Log.e("value i", ""+i);
                break;
        }
    }

    /**
     * Stores the colour, applies it to the drawable's layers, then asks the bar to redraw and
     * re-measure so the new tint shows at once.
     */
    public void setProgressColor(int color)
    {
        mProgressColor = color;
        setupProgressColor();
        seekBarDifficulty.invalidate();
        seekBarDifficulty.requestLayout();
    }

    private void setupProgressColor()
    {
        try
        {
            // Relies on the progress drawable being a LayerDrawable with a progress layer and a
            // NinePatch background layer; any other shape raises a cast or null error, which is
            // caught, and the bar keeps its old colours.
            LayerDrawable d = (LayerDrawable)seekBarDifficulty.getProgressDrawable();

            // SRC_IN keeps the layer's shape and alpha but replaces its colours with
            // mProgressColor.
            d.findDrawableByLayerId(android.R.id.progress).setColorFilter(mProgressColor, PorterDuff.Mode.SRC_IN);

            NinePatchDrawable np = (NinePatchDrawable) d.findDrawableByLayerId(android.R.id.background);
            // A transparent colour under SRC_IN makes the background track invisible, so only the
            // filled part of the bar shows.
            np.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
        }
        catch(NullPointerException e){}
        catch(ClassCastException ee){}
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
        // The slider reports boxed values; intValue turns them into the ints that
        // onSaveSearchCriteria stores. Besides this callback, only initSettings and the reset
        // write these fields.
        durationMin = minValue.intValue();
        durationMax = maxValue.intValue();
    }

    /**
     * Runs from onCreateView right after binding, so it sees the values SearchManager held when
     * the view was built; it wires listeners, creates the duration slider, restores saved choices
     * and picks the online or offline criteria block.
     */
    @Override
    public void initSettings() {
        // Returning false leaves the editor action to its default handling once the keyboard is
        // hidden.
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Utils.HideKeyboard(searchEdt,getActivity());
                return false;
            }
        });

        if (getActivity() != null) {
            difficultyList = getActivity().getResources().getStringArray(R.array.difficulty_list);
            durationList = getActivity().getResources().getStringArray(R.array.duration_list2);
        }
        // The difficulty bar reports through the SeekBarCallback this class implements.
        seekBarDifficulty = (CustomSeekBar) view.findViewById(R.id.seek_bar_difficulty);
        seekBarDifficulty.addSeekBarCallback(this);
        if (getActivity() != null) {
            // Create the RangeSeekBar
            rangeSeekBar = new RangeSeekBar<>(getActivity());
            // The slider's bounds come from RANGE_MIN and RANGE_MAX and both thumbs start at the
            // ends; the saved values from SearchManager are applied further down.
            rangeSeekBar.setRangeValues(RANGE_MIN, RANGE_MAX);
            rangeSeekBar.setSelectedMinValue(RANGE_MIN);
            rangeSeekBar.setSelectedMaxValue(RANGE_MAX);
            rangeSeekBar.setOnRangeSeekBarChangeListener(this);
            seekBarRang.addView(rangeSeekBar);
        }
        // The offline block starts hidden; the end of this method settles which criteria block is
        // shown.
        criteriaHorsLine.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips the entry's active flag and redraws the row through
                // ListCriterialItemView.display; the same position in
                // criterialApiResponseCachedList is set too, which relies on the adapter listing
                // entries in that list's order.
                CriterialApiResponse tmp = (CriterialApiResponse) parent.getItemAtPosition(position);
                if (tmp.isActive()) {
                    ((ListCriterialItemView) view).display(tmp, false);
                    tmp.setActive(false);
                    criterialApiResponseCachedList.get(position).setActive(false);
                } else {
                    ((ListCriterialItemView) view).display(tmp, true);
                    tmp.setActive(true);
                    criterialApiResponseCachedList.get(position).setActive(true);
                }
            }

        });
       // Saved state is read into the fields so that saving again without touching a control
       // writes the same values back.
       this.xValueProgressText  = SearchManager.getInstance().getxValueProgressText();
        this.difficultyIndex  = SearchManager.getInstance().getDifficultyIndex();
        this.durationIndex = SearchManager.getInstance().getDurationIndex();
        searchEdt.setText( SearchManager.getInstance().getFilterWord());
        activitiesSpinner.setSelection(SearchManager.getInstance().getTypeIndexSelected());
        if (ApplicationStaticValues.isSearchShownRegionPays) {
            // SearchManager stores the language as an index into the language list without the
            // placeholder, so the spinner position is one more: a saved 2 selects position 3, and
            // -1 selects the placeholder at 0.
            if (SearchManager.getInstance().getLanguage() != -1) {
                languageSpinner.setSelection( SearchManager.getInstance().getLanguage() + 1);
            } else {
                languageSpinner.setSelection(0);
            }
            // Country and region are cleared in SearchManager and both spinners go to the
            // placeholder each time the form is built; the saved indices read by getIndexOfPays
            // and getIndexOfStation are kept, so loadAllCountries and the region reply can
            // reselect positions.
            SearchManager.getInstance().setPays(null);
            SearchManager.getInstance().setRegion(null);
            paysSpinner.setSelection(0);
            regionSpinner.setSelection(0);
            // On finger up the keyboard is hidden; returning false lets the spinner still open its
            // list.
            paysSpinner.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_UP:
                            Utils.HideKeyboard(searchEdt,getActivity());
                            break;
                    }
                    return false;
                }
            });
        }
        /**
         * Appliquer une couleur
         */
        setValueDifficulty(difficultyIndex);
        // The dots and bar colour are set before the progress, the same order as in
        // onProgressChanged.
        seekBarDifficulty.setProgress(difficultyIndex);

        // set initial selected minimum value
        rangeSeekBar.setSelectedMinValue((long)SearchManager.getInstance().getDurationMin());

        // set final value
        rangeSeekBar.setSelectedMaxValue((long)SearchManager.getInstance().getDurationMax());

        // The fields are filled here too, because the slider's callback is their only other
        // writer, and saving with untouched thumbs must not fall back to the defaults 0 and 24.
        durationMax = SearchManager.getInstance().getDurationMax();
        durationMin = SearchManager.getInstance().getDurationMin();

        RelativeLayout.LayoutParams lP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT );

        // The bubble sits above the difficulty bar; the margin set here is replaced by the switch
        // below for indices 0 to 4, which uses the same offsets as onProgressChanged with the
        // saved thumb position.
        lP.addRule(RelativeLayout.ABOVE, seekBarDifficulty.getId());
        lP.setMargins( xValueProgressText, 0, 0, 0);
       switch(difficultyIndex)
       {

           case 0:
               lP.setMargins(0, 0, 0, 0);
               currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull_first ));
               break;
           case 1:
               lP.setMargins(xValueProgressText - 40, 0, 0, 0);
               currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull ));
               break;
           case 2:
               lP.setMargins(xValueProgressText - 40, 0, 0, 0);
               currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull ));
               break;
           case 3:
               lP.setMargins(xValueProgressText - 40, 0, 0, 0);
               currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull ));
               break;
           case 4:
               lP.setMargins(xValueProgressText, 0, 0, 0);
               currentDifficultyText.setBackgroundDrawable(getResources().getDrawable( R.drawable.slide_bar_bull ));
               break;
           default:
               break;
       }

        currentDifficultyText.setVisibility(View.VISIBLE);
        currentDifficultyText.setLayoutParams(lP);
        currentDifficultyText.setTextColor(Color.WHITE);
        // The label is read with the restored index, which must lie within difficulty_list.
        currentDifficultyText.setText(" " + difficultyList[difficultyIndex] + " ");
        // As with the country spinner, the keyboard is hidden on touch release while the spinner
        // still opens.
        activitiesSpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        Utils.HideKeyboard(searchEdt,getActivity());
                        break;
                }
                return false;
            }
        });
        // The criteria list is loaded before the blocks are chosen; with entries the shortcut
        // buttons are built from their active flags, and with none the offline block with its plus
        // icon is shown instead.
        loadAllCriteria();
        if (criterialApiResponseCachedList.size() != 0) {
            criteriaHorsLine.setVisibility(View.GONE);
            criteriaOnLine.setVisibility(View.VISIBLE);
            configButtons();
        } else {
            criteriaOnLine.setVisibility(View.GONE);
            criteriaHorsLine.setVisibility(View.VISIBLE);
        }

    }




    /**
     * Rebuilds the language spinner with the placeholder at position 0 and each language's
     * description after it, then installs the listener that maps a spinner position back to
     * indexOfLanguage.
     */
    @Override
    public void loadAllLanguages(List<Language> listApiResponse) {

        /**
         * Initilaize list
         */

        this.arrayListLangue = new ArrayList<>();
        // A fresh list holding only the placeholder is shown first; with no activity the list
        // stays empty and no adapter is set here.
        if (getActivity() != null) {
            arrayListLangue.clear();
            String firstElementOfList = getActivity().getResources().getString(R.string.search_default_type_language_list);
            arrayListLangue.add(firstElementOfList);
            languageAdapter = new SpinnerAdapter(getActivity(), arrayListLangue);
            languageSpinner.setAdapter(languageAdapter);
        }

        /**
         * Show languages list
         */
        if (listApiResponse != null) {
            if (listApiResponse.size() != 0) {

                // Spinner entries follow languageList in the same order after the placeholder, so
                // spinner position p matches languageList index p - 1.
                languageList.clear();
                for (int i = 0; i < listApiResponse.size(); i++) {
                    // languageList is rebuilt here on each load. onSaveSearchCriteria passes it to
                    // SearchManager.
                    languageList.add(listApiResponse.get(i));
                    arrayListLangue.add(listApiResponse.get(i).getDescription());

                }

                languageAdapter = new SpinnerAdapter(getActivity(), arrayListLangue);
                languageSpinner.setAdapter(languageAdapter);
            // The saved language is reselected only when one was stored.
            if (SearchManager.getInstance().getLanguage() != -1) {
                languageSpinner.setSelection( SearchManager.getInstance().getLanguage() + 1);
            }
            } else if (getActivity() != null){
                arrayListLangue.clear();
                String firstElementOfList = getActivity().getResources().getString(R.string.search_default_type_language_list);
                arrayListLangue.add(firstElementOfList);
                languageAdapter = new SpinnerAdapter(getActivity(), arrayListLangue);
                languageSpinner.setAdapter(languageAdapter);
            }

        }
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index2 , long col) {
                if (adapterView != null) {
                    // The spinner's first child is the view showing the current selection; it is
                    // cast to LinearLayout and each of its children to TextView to recolour the
                    // shown text, as in the other spinner listeners, so SpinnerAdapter's item
                    // views must match those types.
                    LinearLayout layout = (LinearLayout) adapterView.getChildAt(0);
                    if (layout != null) {
                        for (int i = 0; i < layout.getChildCount(); ++i) {
                            if (getActivity() != null) {
                                TextView currentTextView = (TextView) layout.getChildAt(i);
                                currentTextView.setTextColor(getActivity().getResources().getColor(R.color.search_color));
                            }
                        }
                    }
            }
                if (languageSpinner != null && languageSpinner.getSelectedItem() != null) {
                    String itemSelected = (String) languageSpinner.getSelectedItem();
                    if (getActivity() != null) {
                        // The placeholder is recognised by its text, not its position: it maps to
                        // -1 and any other position p to p - 1, so position 1 gives index 0 in
                        // languageList.
                        if (!itemSelected.contentEquals(getActivity().getResources().getString(R.string.search_default_type_language_list))) {
                            indexOfLanguage = index2 - 1;
                        } else {
                            indexOfLanguage = -1;
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }




    /**
     * Load all criteria
     */
    @Override
    public void loadAllCriteria() {
        // Sources are tried in order: a non-empty list in CriterialListManager, then the list
        // StorageManager caches, and otherwise the offline block. Any exception on the way is
        // logged and swallowed, leaving the field and adapter as they were before the failing
        // step.
        try {
            /**
             * Load list from Manager
             */
            if (CriterialListManager.getInstance().getCriterialApiResponseList() != null &&
                    CriterialListManager.getInstance().getCriterialApiResponseList().size() != 0) {
                // This branch points the field at the object the manager's getter returns, so
                // flags set later through the field land in that object; the storage branch below
                // instead empties and refills the list the field already holds.
                this.criterialApiResponseCachedList = CriterialListManager.getInstance().getCriterialApiResponseList();
                adapterCriterial = new AdapterCriterialList(getActivity(), criterialApiResponseCachedList, getActivity());
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(adapterCriterial);
            } else if (/** Load list from cache  */
                    StorageManager.getInstance(getActivity()).getCriteriaListFromCache() != null) {
                criterialApiResponseCachedList.clear();
                criterialApiResponseCachedList.addAll(StorageManager.getInstance(getActivity()).getCriteriaListFromCache());
                adapterCriterial = new AdapterCriterialList(getActivity(), criterialApiResponseCachedList, getActivity());
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(adapterCriterial);
            } else {
                // With neither source, the online block is hidden and the offline one shown; the
                // list keeps its earlier contents.
                criteriaOnLine.setVisibility(View.GONE);
                criteriaHorsLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }


    /**
     * Rebuilds the activity spinner, each type shown as its sub type and main type joined by one
     * space after a placeholder at position 0, and keeps the type objects so the listener can map
     * a selected label back to a type id.
     */
    @Override
    public void loadAllHikeType(List<HikeTypeListApiResponse> listOfHikeResponse) {
        /**
         * Get types from cache
         */
        this.arrayListActivites.clear();
        hikeTypeApiResponseCachedList.clear();
        if (getActivity() != null) {
            String firstElementOfList = getActivity().getResources().getString(R.string.search_default_type);
            arrayListActivites.add(firstElementOfList);
            activitesAdapter = new SpinnerAdapter(getActivity(), arrayListActivites);
            activitiesSpinner.setAdapter(activitesAdapter);
        }


        /**
         * Show hike list
         */
        if (listOfHikeResponse != null) {
            // An empty list adds the search_default_empty_activity_list label after the
            // placeholder instead of types.
            if (listOfHikeResponse.size() != 0) {
                for (int i = 0; i < listOfHikeResponse.size(); i++) {
                    arrayListActivites.add(listOfHikeResponse.get(i).getSub_type()+ " " + listOfHikeResponse.get(i).getMain_type());
                }
                activitesAdapter = new SpinnerAdapter(getActivity(), arrayListActivites);
                activitiesSpinner.setAdapter(activitesAdapter);
                // The saved value is a spinner position with the placeholder counted, and -1 means
                // none was stored.
                if (SearchManager.getInstance().getTypeIndexSelected() > -1) {
                    activitiesSpinner.setSelection(SearchManager.getInstance().getTypeIndexSelected());
                }
            } else if(getActivity() != null) {
                String firstElementOfList = getActivity().getResources().getString(R.string.search_default_empty_activity_list);
                arrayListActivites.add(firstElementOfList);
                activitesAdapter = new SpinnerAdapter(getActivity(), arrayListActivites);
                activitiesSpinner.setAdapter(activitesAdapter);
            }

        }


        /**
         * cached list
         */
        if (listOfHikeResponse != null) {
            // The type objects are stored after the spinner is filled; the listener reads them
            // only when a selection happens.
            hikeTypeApiResponseCachedList.addAll(listOfHikeResponse);
        }


        /**
         * Choose value from spinner
         */
        activitiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                if (adapterView != null) {
                    LinearLayout layout = (LinearLayout) adapterView.getChildAt(0);
                    if (layout != null) {
                        for (int p = 0; p < layout.getChildCount(); ++p) {
                            if (getActivity() != null) {
                                TextView currentTextView = (TextView) layout.getChildAt(p);
                                if (getActivity() != null) {
                                currentTextView.setTextColor(getActivity().getResources().getColor(R.color.search_color));
                                }
                            }
                        }
                    }
                }

                // indexOfTypeSelected is the raw spinner position, while indexOfType becomes the
                // id of the type whose joined label equals the selected text; a type with sub type
                // A and main type B matches the entry "A B". The placeholder matches no type, so
                // indexOfType keeps its last value, and among equal labels the last match wins.
                indexOfTypeSelected = i;
                if (hikeTypeApiResponseCachedList != null && hikeTypeApiResponseCachedList.size() != 0) {
                    for (int j = 0; j < hikeTypeApiResponseCachedList.size(); j++) {
                        if ((hikeTypeApiResponseCachedList.get(j).getSub_type() + " " +
                                hikeTypeApiResponseCachedList.get(j).getMain_type()).
                                equals(
                                activitiesSpinner.getSelectedItem())) {
                            indexOfType = hikeTypeApiResponseCachedList.get(j).getId();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    /**
     * from cache
     * @param countries
     */
    @Override
    public void loadAllCountries(List<String> countries) {
        // Resets the region spinner to its placeholder alone and refills the country spinner with
        // its placeholder followed by the names in countries; both selection listeners are
        // installed afterwards.
        this.arrayListStation = new ArrayList<>();
        if (getActivity() != null) {
            String firstElementOfList = getActivity().getResources().getString(R.string.search_default_type_region_list);
            arrayListStation.add(firstElementOfList);
            stationAdapter = new SpinnerAdapter(getActivity(), arrayListStation);
            regionSpinner.setAdapter(stationAdapter);

        }
        arrayListPays.clear();
        if (getActivity() != null) {
            String firstElementOfList = getActivity().getResources().getString(R.string.search_default_type_pays_list);
            arrayListPays.add(firstElementOfList);
            paysAdapter = new SpinnerAdapter(getActivity(), arrayListPays);
            paysSpinner.setAdapter(paysAdapter);
        }
        /**
         * Show Pays list
         */
        if (countries != null) {

            if (countries.size() != 0) {

                for (int i = 0; i < countries.size(); i++) {
                    arrayListPays.add(countries.get(i));
                }

                paysAdapter = new SpinnerAdapter(getActivity(), arrayListPays);
                paysSpinner.setAdapter(paysAdapter);

                // The saved country index is a spinner position with the placeholder counted,
                // unlike the language index, so it is used without an offset.
                if (SearchManager.getInstance().getIndexOfPays() != -1) {
                    paysSpinner.setSelection(SearchManager.getInstance().getIndexOfPays());
                }
            } else {
                if (getActivity() != null) {
                    arrayListPays.clear();
                    String firstElementOfList = getActivity().getResources().getString(R.string.search_default_type_pays_list);
                    arrayListPays.add(firstElementOfList);
                    paysAdapter = new SpinnerAdapter(getActivity(), arrayListPays);
                    paysSpinner.setAdapter(paysAdapter);
                }
            }

        }

        /**
         * Choose value from spinner
         */
        paysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index2 , long col) {

                if (adapterView != null) {
                    LinearLayout layout = (LinearLayout) adapterView.getChildAt(0);
                    if (layout != null) {
                        for (int i = 0; i < layout.getChildCount(); ++i) {
                            if (getActivity() != null) {
                                TextView currentTextView = (TextView) layout.getChildAt(i);
                                currentTextView.setTextColor(getActivity().getResources().getColor(R.color.search_color));
                            }

                        }
                    }
                }
                if (paysSpinner != null && paysSpinner.getSelectedItem() != null) {
                    String itemSelected = (String) paysSpinner.getSelectedItem();
                    if (getActivity() != null) {
                        if (!itemSelected.contentEquals(getActivity().getResources().getString(R.string.search_default_type_pays_list))) {
                            // Here the spinner position is kept as is; only the placeholder gives
                            // -1.
                            indexOfPays = index2;
                        } else {
                            indexOfPays = -1;
                        }
                    }
                }
                // A real country starts the region request, passing the region placeholder as the
                // first entry of the list the reply will build; the placeholder instead sets pays
                // to null. The region spinner is refilled later, when the reply arrives.
                pays = (String) paysSpinner.getSelectedItem();
                if(getActivity() != null) {
                    if (pays.contentEquals(getActivity().getResources().getString(R.string.search_default_type_pays_list))) {
                        pays = null;
                    } else {
                        getHikeRegionListDuPaysFromApi(pays, null, getActivity().getResources().getString(R.string.search_default_type_region_list));

                    }
                }
                // Choosing the placeholder country resets the region spinner to its placeholder
                // alone, so regions of an earlier country do not stay selectable.
                if (paysSpinner != null && getActivity() != null && paysSpinner.getSelectedItem().equals(getActivity().getResources().getString(R.string.search_default_type_pays_list))) {
                    arrayListStation.clear();
                    if (regionSpinner != null) {
                        arrayListStation.add(getActivity().getResources().getString(R.string.search_default_type_region_list));
                        stationAdapter = new SpinnerAdapter(getActivity(), arrayListStation);
                        regionSpinner.setAdapter(stationAdapter);
                        regionSpinner.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            selectedCountry = null;
            }
        });


        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index2 , long col) {
                if (adapterView != null) {
                    LinearLayout layout = (LinearLayout) adapterView.getChildAt(0);
                    if (layout != null) {
                        for (int i = 0; i < layout.getChildCount(); ++i) {
                            if (getActivity() != null) {
                                TextView currentTextView = (TextView) layout.getChildAt(i);
                                if(getActivity() != null) {
                               currentTextView.setTextColor(getActivity().getResources().getColor(R.color.search_color));
                                }

                            }
                        }
                    }
                }
                region = (String) regionSpinner.getSelectedItem();
                // Both the placeholder and the empty-list label count as no region, so region
                // becomes null for either.
                if(getActivity() != null && (region.contentEquals(getActivity().getResources().getString(R.string.search_default_type_region_list))
                        ||  region.contentEquals(getActivity().getResources().getString(R.string.search_default_empty_region_list)))) {
                    region = null;
                }
                if (regionSpinner != null && regionSpinner.getSelectedItem() != null) {
                    String itemSelected = (String) regionSpinner.getSelectedItem();
                    if (getActivity() != null) {
                        // Only the placeholder gives indexOfStation -1; the empty-list label, when
                        // shown, keeps its position.
                        if (!itemSelected.contentEquals(getActivity().getResources().getString(R.string.search_default_type_region_list))) {
                            indexOfStation = index2;
                        } else {
                            indexOfStation = -1;
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                region = null;
            }
        });
    }


    @Override
    public void onSaveSearchCriteria() {
        // Publishes the lists and every field the form tracks to the singletons; initSettings and
        // the load* methods read them back on the next visit.
        CriterialListManager.getInstance().setCriterialApiResponseList(criterialApiResponseCachedList);
        HikeTypeApiListManager.getInstance().setHikeTypeListList(hikeTypeApiResponseCachedList);
        LanguagesListManager.getInstance().setLanguagesListApiResponseList(languageApiResponseCachedList);
        // Country and region are written only when set, so a placeholder choice leaves the earlier
        // value in SearchManager; initSettings clears both to null when the form is next built.
        if (pays != null) {
            SearchManager.getInstance().setPays(pays);
        }
        if (region != null) {
            SearchManager.getInstance().setRegion(region);
        }
        SearchManager.getInstance().setxValueProgressText(xValueProgressText);
        SearchManager.getInstance().setDifficultyIndex(difficultyIndex);
        SearchManager.getInstance().setDurationIndex(durationIndex);
        SearchManager.getInstance().setFilterWord(searchEdt.getText().toString());
        SearchManager.getInstance().setDurationMax(durationMax);
        SearchManager.getInstance().setDurationMin(durationMin);
        // indexOfType is a type id and indexOfTypeSelected a spinner position; both are stored,
        // and loadAllHikeType reselects the spinner from the position.
        SearchManager.getInstance().setTypeIndex(indexOfType);
        SearchManager.getInstance().setTypeIndexSelected(indexOfTypeSelected);
        SearchManager.getInstance().setLanguage(indexOfLanguage);
        SearchManager.getInstance().setIndexOfPays(indexOfPays);
        SearchManager.getInstance().setListOflanguages(languageList);
        SearchManager.getInstance().setIndexOfStation(indexOfStation);

    }


    /**
     * Opens the hike list through the host, passing the map flag, the drawer flag and true.
     */
    @Override
    public void displayListMapFragment(boolean isFromMapDisplayed) {
        if (mListener!= null) {
            mListener.displayListHikesFragment(isFromMapDisplayed, isFromDrawer, true);
        }
    }


    /**
     * Returns the form to defaults: criteria buttons and flags off, lists reloaded from storage,
     * spinners on their placeholders, keyword empty, difficulty 0 and the full duration range;
     * SearchManager's country, region and language indices are cleared as well.
     */
    @Override
    public void resetAllSearchSettings() {

        Log.e("resetAllSearchSettings", "===>  GO GO GO GO");
        /**
         * replace images url to first icons
         */
        if (criterialApiResponseCachedList != null && criterialApiResponseCachedList.size() > 0) {
            // Position 0 is read as soon as the list is non-empty, and positions 1 to 3 only when
            // the list holds them.
            urlImageFirstButton = criterialApiResponseCachedList.get(0).getPictureDisabledUrl();
            // Each button the list covers gets its disabled picture, a transparent filter and a
            // false flag; buttons beyond the list size keep theirs.
            firstButtonCriteriaClicked = false;
            Glide.with(getActivity())
                    .load(urlImageFirstButton)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(firstButtonCriteria);
            firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));

            if (criterialApiResponseCachedList.size() > 1) {
                urlImageSecondButton = criterialApiResponseCachedList.get(1).getPictureDisabledUrl();
                secondButtonCriteriaClicked = false;
                Glide.with(getActivity())
                        .load(urlImageSecondButton)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(secondButtonCriteria);

                secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
            }

            if (criterialApiResponseCachedList.size() > 2) {
                urlImageThirdButton = criterialApiResponseCachedList.get(2).getPictureDisabledUrl();
                thirdButtonCriteriaClicked = false;
                Glide.with(getActivity())
                        .load(urlImageThirdButton)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(thirdButtonCriteria);

                thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
            }

            if (criterialApiResponseCachedList.size() > 3) {
                urlImageFourthButton = criterialApiResponseCachedList.get(3).getPictureDisabledUrl();
                fourthButtonCriteriaClicked = false;
                Glide.with(getActivity())
                        .load(urlImageFourthButton)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(fourthButtonCriteria);

                fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
            }
            // After the pictures are reset the list is refilled from StorageManager's cache, then
            // ConfigButtonCriteria writes the now-false button flags into positions 0 to 3 before
            // both lists are published to their managers; entries past position 3 keep the flags
            // stored in the cache.
            criterialApiResponseCachedList.clear();
            criterialApiResponseCachedList.addAll(StorageManager.getInstance(getActivity()).getCriteriaListFromCache());
            hikeTypeApiResponseCachedList.clear();
            hikeTypeApiResponseCachedList.addAll(StorageManager.getInstance(getActivity()).getHikeTypeListFromCache());
            ConfigButtonCriteria();
            CriterialListManager.getInstance().setCriterialApiResponseList(criterialApiResponseCachedList);
            HikeTypeApiListManager.getInstance().setHikeTypeListList(hikeTypeApiResponseCachedList);



            // This range reset is repeated at the end of the method, where it also runs when the
            // criteria list is empty.
            rangeSeekBar.setSelectedMinValue(RANGE_MIN);

            rangeSeekBar.setSelectedMaxValue(RANGE_MAX);

            durationMax = (int) RANGE_MAX;


            durationMin = (int) RANGE_MIN;

        }
        // The field indices go to their "none" values: -1 for station, language and country, 0 for
        // type, difficulty and duration.
        indexOfStation = -1;
        indexOfType = 0;
        indexOfLanguage = -1;
        indexOfPays = -1;
        difficultyIndex = 0;
        durationIndex = 0;
        this.type = "4";
        // The saved indices are cleared at once, so a later loadAllCountries, loadAllLanguages or
        // region reply does not reselect the old country, language or station.
        SearchManager.getInstance().setIndexOfStation(-1);
        SearchManager.getInstance().setIndexOfPays(-1);
        SearchManager.getInstance().setLanguage(-1);
        activitiesSpinner.setSelection(0);
        if (ApplicationStaticValues.isSearchShownRegionPays) {
            languageSpinner.setSelection(0);
            paysSpinner.setSelection(0);
            regionSpinner.setSelection(0);
        }

        searchEdt.setText("");
        if (mListener != null) {
            mListener.hideSoftKeyboard(searchEdt);
        }
        // The bar goes to 0 and the bubble, dots and bar colour are set directly to level 0's look
        // instead of through setValueDifficulty.
        seekBarDifficulty.setProgress(0);
        currentDifficultyText.setText(" " + difficultyList[0] + " ");
        difficultyLevelOn.setImageResource(R.drawable.seek_bar_icon);
        difficultyLevelTwo.setImageResource(R.drawable.seek_bar_icon);
        difficultyLevelThree.setImageResource(R.drawable.seek_bar_icon);
        difficultyLevelFour.setImageResource(R.drawable.seek_bar_icon);
        setProgressColor(getResources().getColor(R.color.line_settings_separator_color));


          /**
           * currentDifficultyText TXT pos
           */

        RelativeLayout.LayoutParams lP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT );
        // Same layout as level 0 in onProgressChanged: above the bar, no margin, first-position
        // background.
        lP.addRule(RelativeLayout.ABOVE, seekBarDifficulty.getId());
        lP.setMargins(0, 0, 0, 0);
        currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull_first));
        currentDifficultyText.setVisibility(View.VISIBLE);
        currentDifficultyText.setLayoutParams(lP);
        currentDifficultyText.setTextColor(Color.WHITE);
        currentDifficultyText.setText(" " + difficultyList[difficultyIndex] + " ");

        /**
         * duration range
         */
        rangeSeekBar.setSelectedMinValue(RANGE_MIN);

        // This reset runs whether or not any criteria were loaded.
        rangeSeekBar.setSelectedMaxValue(RANGE_MAX);

        durationMax = (int) RANGE_MAX;
        durationMin = (int) RANGE_MIN;

    }


    /**
     * Instead of acting at once, this installs a key listener on the root view, which must hold
     * focus to receive keys; the listener reacts only to the back key's key-down event.
     */
    @Override
    public void onBackPressed() {
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (criterialContainer != null) {
                                // With the overlay open, back closes it and rebuilds the
                                // selection: lists are cleared and reloaded, hike types are
                                // requested again, and the toolbar is shown. Returning true
                                // consumes the key, so the screen stays.
                                if (criterialContainer.getVisibility() == View.VISIBLE) {
                                    criterialContainer.setVisibility(View.GONE);
                                    criterialApiResponseCachedList.clear();
                                    hikeTypeApiResponseCachedList.clear();
                                    loadAllCriteria();
                                    if (searchPresenter != null) {
                                        searchPresenter.getHikeTypeListFromCache(getActivity());
                                    }
                                    if (mListener != null) {
                                        mListener.setToolbarVisibility(View.VISIBLE);
                                    }
                                    // Order matters: ConfigButtonCriteria first sets positions 0
                                    // to 3 from the button flags, then ConfigSelectAfterBack turns
                                    // on every entry of the last applied snapshot, so an applied
                                    // criterion at position 5 is active again even though no
                                    // button covers it.
                                    ConfigButtonCriteria();
                                    ConfigSelectAfterBack();
                                    return true;
                                } else {
                                    // With the overlay closed, the list/map toolbar is restored
                                    // when that screen opened this one, and returning false lets
                                    // the back key go on to its normal handling.
                                    if (isFromListMapFrgment && mListener != null) {
                                        mListener.setToolbarVisibility(View.VISIBLE);
                                        mListener.setListMapIconsToolBar(View.GONE);
                                        mListener.setListMapIconToolBar(isFromListMapFrgmentMapDisplayed);
                                        mListener.setHomeIcons(false);
                                        mListener.setToolbarSearchVisibility(View.GONE);
                                        mListener.setMapListIcons(true);
                                        if (isFromListMapFrgmentMapDisplayed) {
                                            mListener.changeTitleToolBar(getActivity().getResources().getString(R.string.title_hikes_map));
                                        } else {
                                            mListener.changeTitleToolBar(getActivity().getResources().getString(R.string.title_hikes_list));
                                        }

                                        if (isFromDrawer) {
                                            mListener.displayBackOrDrawerIconToolBar(true);
                                        } else {
                                            mListener.displayBackOrDrawerIconToolBar(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }


    /**
     * Criteria click
     * @param view
     */
    @OnClick(R.id.apply_criterial_btn)
    public void applyCriterialBtnClicked(View view) {
        // After closing, configButtons reads the list's active flags, as set in the overlay, into
        // the shortcut buttons, and getListSelected then records the snapshot that close and back
        // later restore.
        if (this.criterialContainer.getVisibility() == View.VISIBLE) {
            this.criterialContainer.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.setToolbarVisibility(View.VISIBLE);
            }
        }
        configButtons();
        getListSelected();
    }

    /**
     * Criteria click
     * @param view
     */
    @OnClick(R.id.criterial_list_btn)
    public void criterialListBtnClicked(View view) {
        // With no criteria the overlay shows the no-connection text in place of the list;
        // otherwise a new adapter is built over the current list.
        if (criterialApiResponseCachedList.size() <= 0) {
            textNoConnection.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            /**
             * start list adapter work
             */
            adapterCriterial = new AdapterCriterialList(getActivity(), criterialApiResponseCachedList, getActivity());
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(adapterCriterial);
        }


        // Opening sets the toolbar INVISIBLE, so it keeps its space, and records a screen view;
        // while the overlay is already open a tap only rebuilds the adapter.
        if (this.criterialContainer.getVisibility() == View.GONE) {
            this.criterialContainer.setVisibility(View.VISIBLE);
            criterialContainer.bringToFront();
            if (mListener != null) {
                mListener.setToolbarVisibility(View.INVISIBLE);
            }


            /**
             * Analytics event
             */

            if (getActivity() != null) {
                String screenName = getActivity().getResources().getString(R.string.analytics_screen_criteres_thematiques);
                MhikesApplication.getInstance().trackScreenView(screenName);
            }
        }

    }


    @OnClick(R.id.criterial_button_close)
    public void criterialButtonCloseClicked(View view) {
        // Close rebuilds the selection by reloading criteria and hike types, pushing the button
        // flags into positions 0 to 3 and reactivating the last applied snapshot by id, in the
        // same order as the back key.
        if (this.criterialContainer.getVisibility() == View.VISIBLE) {
            this.criterialContainer.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.setToolbarVisibility(View.VISIBLE);
            }
            criterialApiResponseCachedList.clear();
            loadAllCriteria();
            if (searchPresenter != null) {
                searchPresenter.getHikeTypeListFromCache(getActivity());
            }
            ConfigButtonCriteria();
            ConfigSelectAfterBack();
        }

    }

    /**
     * Toggles the criterion at position 3: the flag flips, the image switches between its enabled
     * and disabled pictures, the selected colour or a transparent filter is applied, and
     * changeListCriterial copies all four flags into the list. configButtons shows this button
     * only when the list holds at least four entries.
     */
    @OnClick(R.id.fourth_button_criteria)
    public void fourthButtonCriteriaClicked(View view) {
        if (criterialApiResponseCachedList.size() != 0) {
            if (!fourthButtonCriteriaClicked) {
                urlImageFourthButton = criterialApiResponseCachedList.get(3).getPictureEnabledUrl();
                fourthButtonCriteriaClicked = true;
            } else {
                urlImageFourthButton = criterialApiResponseCachedList.get(3).getPictureDisabledUrl();
                fourthButtonCriteriaClicked = false;
            }

            Glide.with(getActivity())
                    .load(urlImageFourthButton)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(fourthButtonCriteria);

            if (fourthButtonCriteriaClicked) {
                fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.criterial_icon_selected_color));
            } else {
                fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
            }

            changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);
        }
    }

    /**
     * Same toggle for the criterion at position 2; configButtons shows this button only when the
     * list holds at least three entries.
     */
    @OnClick(R.id.third_button_criteria)
    public void thirdButtonCriteriaClicked(View view) {
        if (criterialApiResponseCachedList.size() != 0) {
            if (!thirdButtonCriteriaClicked) {
                urlImageThirdButton = criterialApiResponseCachedList.get(2).getPictureEnabledUrl();
                thirdButtonCriteriaClicked = true;
            } else {
                urlImageThirdButton = criterialApiResponseCachedList.get(2).getPictureDisabledUrl();
                thirdButtonCriteriaClicked = false;
            }

            Glide.with(getActivity())
                    .load(urlImageThirdButton)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(thirdButtonCriteria);

            if (thirdButtonCriteriaClicked) {
                thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.criterial_icon_selected_color));
            } else {
                thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
            }

            changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);
        }
    }


    /**
     * Same toggle for the criterion at position 1; configButtons shows this button only when the
     * list holds at least two entries.
     */
    @OnClick(R.id.second_button_criteria)
    public void secondButtonCriteriaClicked(View view) {
        if (criterialApiResponseCachedList.size() != 0) {
            if (!secondButtonCriteriaClicked) {
                urlImageSecondButton = criterialApiResponseCachedList.get(1).getPictureEnabledUrl();
                secondButtonCriteriaClicked = true;
            } else {
                urlImageSecondButton = criterialApiResponseCachedList.get(1).getPictureDisabledUrl();
                secondButtonCriteriaClicked = false;
            }

            Glide.with(getActivity())
                    .load(urlImageSecondButton)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(secondButtonCriteria);

            if (secondButtonCriteriaClicked) {
                secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.criterial_icon_selected_color));
            } else {
                secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
            }

            changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);
        }

    }

    /**
     * Same toggle for the criterion at position 0; configButtons shows this button whenever the
     * list is non-empty.
     */
    @OnClick(R.id.first_button_criteria)
    public void firstButtonCriteriaClicked(View view) {
        if (criterialApiResponseCachedList.size() != 0) {
            if (!firstButtonCriteriaClicked) {
                urlImageFirstButton = criterialApiResponseCachedList.get(0).getPictureEnabledUrl();
                firstButtonCriteriaClicked = true;
            } else {
                urlImageFirstButton = criterialApiResponseCachedList.get(0).getPictureDisabledUrl();
                firstButtonCriteriaClicked = false;
            }

            Glide.with(getActivity())
                    .load(urlImageFirstButton)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(firstButtonCriteria);

            if (firstButtonCriteriaClicked) {
                firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.criterial_icon_selected_color));
            } else {
                firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
            }

            changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);
        }
    }


    /**
     * Criteria Btn
     * @param view
     */
    @OnClick(R.id.icon_plus_hors_ligne)
    public void iconPlusHorsLigneButton(View view) {
        // Unlike criterialListBtnClicked, this first retries loadAllCriteria and then sets both
        // the no-connection text and the list visibility; the toolbar is set GONE rather than
        // INVISIBLE when the overlay opens.
        loadAllCriteria();
        if (criterialApiResponseCachedList.size() <= 0) {
            textNoConnection.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            textNoConnection.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapterCriterial = new AdapterCriterialList(getActivity(), criterialApiResponseCachedList, getActivity());
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(adapterCriterial);
        }

        if (this.criterialContainer.getVisibility() == View.GONE) {
            this.criterialContainer.setVisibility(View.VISIBLE);
            criterialContainer.bringToFront();
            if (mListener != null) {
                mListener.setToolbarVisibility(View.GONE);
            }

            /**
             * Analytics event
             */

            if (getActivity() != null) {
                String screenName = getActivity().getResources().getString(R.string.analytics_screen_criteres_thematiques);
                MhikesApplication.getInstance().trackScreenView(screenName);
            }


        }

    }

    /**
     * Navigation is requested first, then analytics events describe the search from the current
     * state of the views.
     */
    @OnClick(R.id.down_search_bar)
    public void downSearchBar(View view) {
        if (searchPresenter != null) {
            searchPresenter.goToListHikeFragment(isFromListMapFrgmentMapDisplayed);
        }

            /**
             * Analytics event
             */

        if (getActivity() != null) {
            //*************DOMAIN:MOT_CLE *************
            if (!searchEdt.getText().toString().equalsIgnoreCase("")) {
                // A keyword event is sent only for a non-empty field, its label being the array's
                // third entry, a space and the keyword; each analytics array read here must hold
                // at least three entries.
                String[] languesList = getActivity().getResources().getStringArray(R.array.Recherche_par_mot_cle);
                MhikesApplication.getInstance().trackEvent(languesList[0], languesList[1], languesList[2] + " " + searchEdt.getText().toString());
            }
            // Type, country and region events are sent only when those rows are shown; the type
            // event goes out even for the placeholder, while country and region skip theirs and
            // use the chosen name alone as label.
            if (ApplicationStaticValues.isSearchShownRegionPays) {
                //*************DOMAIN:TYPE*************
                if (activitiesSpinner != null) {
                    String[] languesList = getActivity().getResources().getStringArray(R.array.Recherche_par_criteres);
                    MhikesApplication.getInstance().trackEvent(languesList[0], languesList[1], languesList[2] + " " + activitiesSpinner.getSelectedItem().toString());
                }

                //*************DOMAIN:PAYS*************
                if (paysSpinner != null && !paysSpinner.getSelectedItem().equals(getActivity().getResources().getString(R.string.search_default_type_pays_list))) {
                    String[] languesList = getActivity().getResources().getStringArray(R.array.Recherche_par_criteres);
                    MhikesApplication.getInstance().trackEvent(languesList[0], languesList[1], paysSpinner.getSelectedItem().toString());
                }

                //*************DOMAIN:REGION*************
                if (regionSpinner != null && !regionSpinner.getSelectedItem().equals(getActivity().getResources().getString(R.string.search_default_type_region_list))) {
                    String[] languesList = getActivity().getResources().getStringArray(R.array.Recherche_par_criteres);
                    MhikesApplication.getInstance().trackEvent(languesList[0], languesList[1], regionSpinner.getSelectedItem().toString());
                }
            }

            //*************DOMAIN:CRITERE*************
            if (checkIsCriterialChecked()) {
                // One criteria event with fixed labels is sent when any criterion is active.
                String[] languesList = getActivity().getResources().getStringArray(R.array.Recherche_Criteres);
                MhikesApplication.getInstance().trackEvent(languesList[0], languesList[1], languesList[2]);
            }

            //*************DOMAIN:DUREE*************
                String[] durationtList = getActivity().getResources().getStringArray(R.array.Recherche_par_duree);
                // Duration and difficulty events are always sent, with the fixed labels from their
                // arrays rather than the chosen values.
                MhikesApplication.getInstance().trackEvent(durationtList[0], durationtList[1], durationtList[2]);

            //*************DOMAIN:DIFFICULTE*************
                String[] difficultytList = getActivity().getResources().getStringArray(R.array.Recherche_par_Difficulte);
                MhikesApplication.getInstance().trackEvent(difficultytList[0], difficultytList[1], difficultytList[2]);
        }

        if (mListener != null) {
            mListener.hideKeyboard(searchEdt);
        }

    }

    /**
     * Returns true at the first active entry; a null or empty list gives false.
     */
    boolean checkIsCriterialChecked() {
        boolean isCriterialChecked = false;
        if (criterialApiResponseCachedList != null && criterialApiResponseCachedList.size() > 0) {
            for (CriterialApiResponse c : criterialApiResponseCachedList) {
                if (c.isActive()) {
                    return true;
                }
            }
        }
        return isCriterialChecked;
    }


    /**
     * Pushes button state into the list, the reverse direction of configButtons; the boxed Boolean
     * parameters receive the primitive flags by autoboxing.
     */
    private void changeListCriterial(Boolean firstButtonCriteriaClicked, Boolean secondButtonCriteriaClicked,
                                     Boolean thirdButtonCriteriaClicked, Boolean fourthButtonCriteriaClicked) {
        if (criterialApiResponseCachedList.size() != 0) {
            // Criteria 0 to 3 are tied to the four shortcut buttons, and any criteria after the
            // fourth keep their flags. Positions the list does not hold are skipped.
            criterialApiResponseCachedList.get(0).setActive(firstButtonCriteriaClicked);
            if (criterialApiResponseCachedList.size() > 1) {
                criterialApiResponseCachedList.get(1).setActive(secondButtonCriteriaClicked);
            }
            if (criterialApiResponseCachedList.size() > 2) {
                criterialApiResponseCachedList.get(2).setActive(thirdButtonCriteriaClicked);
            }
            if (criterialApiResponseCachedList.size() > 3) {
                criterialApiResponseCachedList.get(3).setActive(fourthButtonCriteriaClicked);
            }
        }
    }


    /**
     * Config Criteria
     */
    private void configButtons() {

        // Derives each shortcut button's flag, picture and tint from the active flag of the entry
        // at its position, for as many of the four positions as the list holds, then decides which
        // buttons show.
        if (criterialApiResponseCachedList.size() != 0) {

            if (criterialApiResponseCachedList.get(0).isActive()) {
                urlImageFirstButton = criterialApiResponseCachedList.get(0).getPictureEnabledUrl();
                firstButtonCriteriaClicked = true;
            } else {
                urlImageFirstButton = criterialApiResponseCachedList.get(0).getPictureDisabledUrl();
                firstButtonCriteriaClicked = false;
            }
            Glide.with(getActivity())
                    .load(urlImageFirstButton)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(firstButtonCriteria);
            if (firstButtonCriteriaClicked) {
                firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.criterial_icon_selected_color));
            } else {
                firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
            }

            if (criterialApiResponseCachedList.size() > 1) {
                if (criterialApiResponseCachedList.get(1).isActive()) {
                    urlImageSecondButton = criterialApiResponseCachedList.get(1).getPictureEnabledUrl();
                    secondButtonCriteriaClicked = true;
                } else {
                    urlImageSecondButton = criterialApiResponseCachedList.get(1).getPictureDisabledUrl();
                    secondButtonCriteriaClicked = false;
                }
                Glide.with(getActivity())
                        .load(urlImageSecondButton)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(secondButtonCriteria);

                if (secondButtonCriteriaClicked) {
                    secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.criterial_icon_selected_color));
                } else {
                    secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
                }
            }

            if (criterialApiResponseCachedList.size() > 2) {
                if (criterialApiResponseCachedList.get(2).isActive()) {
                    urlImageThirdButton = criterialApiResponseCachedList.get(2).getPictureEnabledUrl();
                    thirdButtonCriteriaClicked = true;
                } else {
                    urlImageThirdButton = criterialApiResponseCachedList.get(2).getPictureDisabledUrl();
                    thirdButtonCriteriaClicked = false;
                }
                Glide.with(getActivity())
                        .load(urlImageThirdButton)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(thirdButtonCriteria);
                if (thirdButtonCriteriaClicked) {
                    thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.criterial_icon_selected_color));
                } else {
                    thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
                }
            }

            if (criterialApiResponseCachedList.size() > 3) {
                if (criterialApiResponseCachedList.get(3).isActive()) {
                    urlImageFourthButton = criterialApiResponseCachedList.get(3).getPictureEnabledUrl();
                    fourthButtonCriteriaClicked = true;
                } else {
                    urlImageFourthButton = criterialApiResponseCachedList.get(3).getPictureDisabledUrl();
                    fourthButtonCriteriaClicked = false;
                }
                Glide.with(getActivity())
                        .load(urlImageFourthButton)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(fourthButtonCriteria);
                if (fourthButtonCriteriaClicked) {
                    fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.criterial_icon_selected_color));
                } else {
                    fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.transparent));
                }
            }

            // One button shows per entry up to four; past four the overflow button appears with
            // the count of the rest, so 7 entries show four buttons and "3".
            int criteriaSize = criterialApiResponseCachedList.size();
            if (criteriaSize > 0) {
                if (criteriaSize == 1) {
                    firstButtonCriteria.setVisibility(View.VISIBLE);
                    secondButtonCriteria.setVisibility(View.GONE);
                    thirdButtonCriteria.setVisibility(View.GONE);
                    fourthButtonCriteria.setVisibility(View.GONE);
                    criterialButton.setVisibility(View.GONE);
                } else if (criteriaSize == 2) {
                    firstButtonCriteria.setVisibility(View.VISIBLE);
                    secondButtonCriteria.setVisibility(View.VISIBLE);
                    thirdButtonCriteria.setVisibility(View.GONE);
                    fourthButtonCriteria.setVisibility(View.GONE);
                    criterialButton.setVisibility(View.GONE);
                } else if (criteriaSize == 3) {
                    firstButtonCriteria.setVisibility(View.VISIBLE);
                    secondButtonCriteria.setVisibility(View.VISIBLE);
                    thirdButtonCriteria.setVisibility(View.VISIBLE);
                    fourthButtonCriteria.setVisibility(View.GONE);
                    criterialButton.setVisibility(View.GONE);
                } else if (criteriaSize == 4) {
                    firstButtonCriteria.setVisibility(View.VISIBLE);
                    secondButtonCriteria.setVisibility(View.VISIBLE);
                    thirdButtonCriteria.setVisibility(View.VISIBLE);
                    fourthButtonCriteria.setVisibility(View.VISIBLE);
                    criterialButton.setVisibility(View.GONE);
                } else {
                    firstButtonCriteria.setVisibility(View.VISIBLE);
                    secondButtonCriteria.setVisibility(View.VISIBLE);
                    thirdButtonCriteria.setVisibility(View.VISIBLE);
                    fourthButtonCriteria.setVisibility(View.VISIBLE);
                    criterialButton.setVisibility(View.VISIBLE);
                    lengthListCriteria.setText(String.valueOf(criteriaSize - 4));
                }
            } else {
                firstButtonCriteria.setVisibility(View.GONE);
                secondButtonCriteria.setVisibility(View.GONE);
                thirdButtonCriteria.setVisibility(View.GONE);
                fourthButtonCriteria.setVisibility(View.GONE);
                criterialButton.setVisibility(View.GONE);
            }
            // Writing the just-derived flags back leaves positions 0 to 3 as they were; flags of
            // buttons the list does not cover are written nowhere, since changeListCriterial skips
            // missing positions.
            ConfigButtonCriteria();

        }

    }


    /**
     * Copies the four button flags into positions 0 to 3 of the list.
     */
    private void ConfigButtonCriteria() {
        changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);
    }

    /**
     * Records the active entries; close and back later match them against a reloaded list by id,
     * not by reference.
     */
    private void getListSelected() {
        selectedCriterial.clear();
        for (CriterialApiResponse criterial : criterialApiResponseCachedList) {
            if (criterial.isActive()) {
                selectedCriterial.add(criterial);
            }
        }
    }

    /**
     * Only turns entries on, never off; each snapshot entry is checked against every list entry,
     * so the work grows with snapshot size times list size.
     */
    private void ConfigSelectAfterBack() {
        if (selectedCriterial.size() > 0) {
            for (CriterialApiResponse crslt : selectedCriterial) {
                for (CriterialApiResponse criterial : criterialApiResponseCachedList) {
                    if (crslt.getId() == criterial.getId()) {
                        criterial.setActive(true);
                    }
                }
            }
        }
    }





    /**
     * Interface Listener
     */
    public interface OnSearchFragmentInteractionListener extends OnBaseFragmentInteractionListener {
    }
    /**
     * Requests the regions of a country from the v3 list_geographic_areas.php endpoint, sending
     * the connected user's level (0 without a listener) and ENTITY_ID; the reply arrives in the
     * Retrofit callback, which rebuilds the region spinner with textIfEmpty as its first entry.
     */
    private void getHikeRegionListDuPaysFromApi(String pays, String region, String textIfEmpty) {
                        try {
                            int currentUserlevelInt = 0;
                            if (mListener != null) {
                                currentUserlevelInt  = mListener.getUserLevelConnected();
                            }

                             /**
                              * Regions of the selected country
                              */
                            RestClient.getApi(ApplicationStaticValues.ApiVersion.v3, "list_geographic_areas.php").getHikePaysListApi(
                                    pays,
                                    region,
                                    currentUserlevelInt,
                                    ApplicationStaticValues.ENTITY_ID
                                    , new Callback<List<String>>() {
                                        @Override
                                        public void success(List<String> listResponse, Response response) {
                                            ArrayList<String> listStationList =  new ArrayList<>();
                                            if (listResponse!=null) {
                                                /**
                                                 * Cache Station List
                                                 */
                                                stationList = listResponse;
                                                if (listResponse.size() != 0) {
                                                    listStationList.clear();
                                                    listStationList.add(textIfEmpty);
                                                    for (int i = 0; i < listResponse.size(); i++) {
                                                        listStationList.add(((String) listResponse.get(i)));
                                                        Log.e("listRegion", "====> " +  ((String) listResponse.get(i)));
                                                    }
                                                    if (getActivity() != null) {
                                                    stationAdapter = new SpinnerAdapter(getActivity(), listStationList );
                                                    regionSpinner.setAdapter(stationAdapter);
                                                         // The saved station is reselected only when it fits
                                                         // the new list and the chosen country is the one
                                                         // saved with it; with saved station 3 and country 2,
                                                         // choosing country 2 again with five regions plus
                                                         // the placeholder selects position 3, while another
                                                         // country resets indexOfStation to -1 and shows the
                                                         // placeholder.
                                                         if (SearchManager.getInstance().getIndexOfStation() < listStationList.size() &&
                                                                 indexOfPays == SearchManager.getInstance().getIndexOfPays()) {
                                                             if (SearchManager.getInstance().getIndexOfStation() != -1) {
                                                             regionSpinner.setSelection(SearchManager.getInstance().getIndexOfStation());
                                                             }
                                                         } else {
                                                             indexOfStation = -1;
                                                             regionSpinner.setSelection(0);
                                                         }
                                                    }

                                                } else {
                                                    // An empty reply leaves only textIfEmpty, which the
                                                    // region listener treats as no region.
                                                    listStationList.clear();
                                                    listStationList.add(textIfEmpty);
                                                    if (getActivity() != null) {
                                                        stationAdapter = new SpinnerAdapter(getActivity(), listStationList);
                                                        regionSpinner.setAdapter(stationAdapter);
                                                    }

                                                }

                                            }

                                        }
                                        @Override
                                        public void failure(RetrofitError error) {
                                            // A failed request only logs; the region spinner keeps
                                            // its current entries.
                                            Log.e("hikePaysList", error.toString());
                                        }
                                    });
                        } catch (Exception e) {
                            // Errors while building the request are logged under TAG and not
                            // rethrown.
                            Log.e(TAG, e.getMessage());
                        }
    }

}
