/*
 * Runs a hike search screen. In onCreate it asks a presenter for search criteria, and the answer
 * fills a language pick list, an activity pick list and up to four criteria toggle buttons. The
 * user sets a difficulty seek bar and a duration range bar, and displayListMapFragment turns all
 * of these choices into a SearchCriteriaParams for the host activity. Criteria are kept twice:
 * mpCriteriaList holds the committed state drawn on the buttons, and listCriteria holds working
 * copies edited in the full list panel, which are copied back on apply and rebuilt from
 * mpCriteriaList on close or back. onSaveSearchCriteria writes the current choices to the
 * MpCriteriaSearchManager singleton, and the view setup and list loaders read them back from
 * there. The host must implement OnSearchHikeFragmentInteractionListener, or onAttach throws.
 */
package com.dallevex.MPMhikesPresentation.searchHike.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.dataStorage.manager.MPSearchCriteriaManager;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPActivityType;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPCountry;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPLanguage;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPSearchCriteria;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;
import com.dallevex.MPMhikesPresentation.searchHike.adpater.MpAdapterSearchCriteriaV1;
import com.dallevex.MPMhikesPresentation.searchHike.adpater.MpListCriterialItemV1;
import com.dallevex.MPMhikesPresentation.searchHike.adpater.MpSearchSpinnerAdapter;
import com.dallevex.MPMhikesPresentation.searchHike.callback.OnSearchDataInteraction;
import com.dallevex.MPMhikesPresentation.searchHike.manager.MPSearchManager;
import com.dallevex.MPMhikesPresentation.searchHike.manager.MpCriteriaSearchManager;
import com.cytavio.android.search.model.ItemSearch;
import com.dallevex.MPMhikesPresentation.searchHike.presenter.MpSearchPresenter;
import com.dallevex.MPMhikesPresentation.searchHike.view.MpSearchActionView;
import com.dallevex.MPMhikesPresentation.searchHike.view.MpSearchRemoteView;
import com.dallevex.MPMhikesPresentation.utils.CustomSeekBar;
import com.cytavio.android.utils.NetworkAvailable;
import com.dallevex.MPMhikesPresentation.utils.RangeSeekBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/*
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnSearchHikeFragmentInteractionListener} interface.
 * Use the {@link MpSearchHikeFragmentV1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MpSearchHikeFragmentV1 extends Fragment implements MpSearchRemoteView,
        OnSearchDataInteraction, CustomSeekBar.SeekBarCallback,
        RangeSeekBar.OnRangeSeekBarChangeListener<Long>, View.OnClickListener {
    private static final String TAG = MpSearchHikeFragmentV1.class.getSimpleName();
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants or the arguments come back as defaults.
     */
    private static final String MP_ENTITY_ID = "mpEntityId";
    private static final String MP_IS_MAP_DISPLAYED = "mpIsMapDisplayed";
    private static final String MP_LIST_ICON_IS_SHOW = "mpListIconIsShow";
    private static final String MP_FILTER_BY_GROUP_HIKE_REF = "mpFilterByGroupHikeRef";
    /**
     * The presenter is created in onCreate. It sends the criteria request, handles reset and opens
     * the result list, and its request listener is removed in onDestroyView.
     */
    private MpSearchActionView mpSearchActionView;
    /**
     * Set in onAttach and cleared in onDetach, so every call through it is guarded by a null
     * check.
     */
    private OnSearchHikeFragmentInteractionListener mListener;

    /**
     * Server languages in server order, filled only once by onLanguageListLoaded. getLanguageIndex
     * maps a description to a code through it, and getLanguageIndice maps a description to a
     * dialog row.
     */
    private List<MPLanguage> languageList = new ArrayList<>();
    /**
     * Slot 0 holds an empty placeholder added by onActivitiesListLoaded, so each position here
     * matches the same row in arrayListActivity, whose row 0 is the default label;
     * indexOfTypeSelected indexes both lists.
     */
    private List<MPActivityType> ActivityList = new ArrayList<>();
    /**
     * The retry alert whose button was last pressed in showAlert; SearchAdapter.updateList
     * dismisses it once a loaded list reaches the open dialog.
     */
    private DialogInterface alertdialogCriteria;
    /**
     * Full-screen pick dialog, built anew by each showDialogList call and shared with its OK,
     * back-key and alert handlers.
     */
    private Dialog dialogList;
    /**
     * Reused for both the save-changes prompt of the pick dialog and the no-connection alert of
     * initiateSearchAction.
     */
    private AlertDialog alertDialog;
    /**
     * Rows of the language dialog: a default label row at index 0, then one row per language
     * description in languageList order.
     */
    private List<ItemSearch> arrayListLangue = new ArrayList<>();
    private List<ItemSearch> arrayListActivity = new ArrayList<>();
    /**
     * Holds whatever list the last onActivitiesListLoaded call received, including an empty or
     * null one.
     */
    private List<MPActivityType> mActivityTypes = new ArrayList<>();

    /**
     * difficultyIndex is the difficulty seek bar step and indexes difficultyList. durationMin and
     * durationMax are the range bar selection and are sent multiplied by 60. indexOfTypeSelected
     * indexes the activity rows, and -1 marks no country or station choice.
     */
    private int difficultyIndex = 0,
            durationIndex = 0,
            indexOfType = 0,
            indexOfTypeSelected = 0,
            xValueProgressText = 0,
            durationMin = 0,
            durationMax = 24,
            indexOfLanguage = -1,
            indexOfPays = -1,
            indexOfStation = -1;
    /**
     * Filled from string arrays in initData. difficultyList is indexed by seek bar progress, so it
     * needs one entry for each step the bar can reach.
     */
    private String[] difficultyList, durationList;
    private LinearLayout criterialButton;
    View viewSearch;
    private ContentLoadingProgressBar progress;
    /**
     * getString returns null when the key is missing from the arguments, which is why onCreate and
     * displayListMapFragment test for null before using it.
     */
    private String entityId = "";
    private RelativeLayout searchLayout;
    private RelativeLayout downSearchBar;
    private EditText searchEdt;
    /**
     * Cleared by showDialogList and set after the first save prompt. The dialog key listener tests
     * only the key code, so both the press and the release of back reach it, and this flag keeps
     * the second pass from showing the prompt again.
     */
    private boolean executedOnce;

    /*range seekbar*/
    private RangeSeekBar<Long> rangeSeekBar;
    private RelativeLayout seekBarRang;
    /**
     * Bounds of the duration range bar. RANGE_MAX is replaced by the durationMax integer resource
     * in onCreateView before initRangeSeekBar builds the bar, and reset restores the selection to
     * these bounds.
     */
    private long RANGE_MIN = 0;
    private long RANGE_MAX = 24;

    //Criteria
    private TextView lengthListCriteria, mpResetButton, textNoConnection;
    /**
     * Overlay panel holding the full criteria list; the back-key handler and the open and close
     * helpers read its visibility.
     */
    private RelativeLayout criterialContainer;
    /**
     * criteriaOnLine holds the four criteria buttons and is shown once criteria are loaded;
     * criteriaHorsLine is shown in its place while mpCriteriaList is empty.
     */
    private LinearLayout criteriaHorsLine, criteriaOnLine;
    private Button applyCriterialBtn;
    private ListView listViewCriteria;
    private ImageView firstButtonCriteria, secondButtonCriteria, thirdButtonCriteria, fourthButtonCriteria, criterialButtonClose, backButton;
    private LinearLayout iconPlusHorsLigne;
    /**
     * Committed criteria. The first four entries back the four buttons, and their active flags are
     * what onSaveSearchCriteria and checkIsCriterialChecked read.
     */
    private List<MPCriteria> mpCriteriaList = new ArrayList<>();
    /**
     * Working copies of mpCriteriaList shown in the list panel. Row taps toggle only these, until
     * apply copies them back or close and back discard them.
     */
    private List<MPCriteria> listCriteria = new ArrayList<>();
    private List<MPCriteria> selectedCriterial = new ArrayList<>();
    /**
     * Ids of the active criteria as strings, for example id 7 becomes "7". displayListMapFragment
     * sends this list, or null when it is empty.
     */
    private ArrayList<String> selectedIntegerCriterial = new ArrayList<>();
    private MpAdapterSearchCriteriaV1 mpAdapterSearchCriteria;
    /**
     * Each flag mirrors the active state of the matching entry among the first four in
     * mpCriteriaList; changeListCriterial pushes the flags back into those entries.
     */
    private boolean firstButtonCriteriaClicked = false, secondButtonCriteriaClicked = false, thirdButtonCriteriaClicked = false, fourthButtonCriteriaClicked = false;
    private String urlImageFirstButton = "", urlImageSecondButton = "", urlImageThirdButton = "", urlImageFourthButton = "";
    private RelativeLayout languageSpinner, activitiesSpinner;
    TextView languageTitle, languageTv, ActivityTv;
    private MpSearchSpinnerAdapter languageAdapter;
    /*Recherche par ativites*/
    private MpSearchSpinnerAdapter activitesAdapter;
    private MpSearchSpinnerAdapter paysAdapter;
    private MpSearchSpinnerAdapter stationAdapter;
    private ImageView difficultyLevelOn, difficultyLevelTwo, difficultyLevelThree, difficultyLevelFour;
    private TextView currentDifficultyText;
    private CustomSeekBar mpSeekBarDifficulty;
    /**
     * Tint that setupProgressColor applies to the progress layer of the difficulty bar.
     */
    private int mProgressColor;
    private boolean resetFlag, isMapDisplayed, isListIcon;
    /**
     * pays and region are sent as country and administrative area unless they equal the default
     * region label. selectedLanguage and selectedActivity hold the chosen row titles, and the pick
     * dialog can set them to null when it has no rows.
     */
    private String pays = "", region = "", selectedCodeLanguage = "", selectedActivity = "", selectedLanguage = "";
    /**
     * Passed unchanged to the host with each displayListMap call.
     */
    private ArrayList<String> listRef;

    /**
     * Stores the arguments in a Bundle, which the framework keeps and hands back when it recreates
     * the fragment; onCreate reads them from there.
     */
    public static MpSearchHikeFragmentV1 newInstance(String entityId, boolean isMapDisplayed, boolean isListIcon, ArrayList<String> listRef) {
        MpSearchHikeFragmentV1 fragment = new MpSearchHikeFragmentV1();
        Bundle bundle = new Bundle();
        bundle.putString(MP_ENTITY_ID, entityId);
        bundle.putBoolean(MP_IS_MAP_DISPLAYED, isMapDisplayed);
        bundle.putBoolean(MP_LIST_ICON_IS_SHOW, isListIcon);
        bundle.putStringArrayList(MP_FILTER_BY_GROUP_HIKE_REF, listRef);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments come only through newInstance.
     */
    public MpSearchHikeFragmentV1() {
    }


    /**
     * Reads the arguments, sends the screen tracking event, creates the presenter, starts the
     * criteria request and resets the criteria manager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            entityId = getArguments().getString(MP_ENTITY_ID);
            isMapDisplayed = getArguments().getBoolean(MP_IS_MAP_DISPLAYED);
            isListIcon = getArguments().getBoolean(MP_LIST_ICON_IS_SHOW);
            listRef = getArguments().getStringArrayList(MP_FILTER_BY_GROUP_HIKE_REF);
        }
        // onAttach runs before onCreate, so the listener is already set here whenever the host
        // implements the interface.
        if (mListener != null)
            mListener.sendTrackEventScreen("Screen", "Search");
        // The progress shown here is hidden by the success, failure and timeout callbacks, and
        // again in onDestroyView.
        mpSearchActionView = new MpSearchPresenter(this);
        if (entityId != null && mpSearchActionView != null) {
            showProgress();
            mpSearchActionView.sendRequestSearchCriteria(entityId);
        }

        // This runs before onCreateView, where initSeekBarDifficulty and initRangeSeekBar read the
        // manager's stored difficulty and duration values.
        DataUtils.resetCriteriaManager(getResources());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewSearch = inflater.inflate(R.layout.fragment_mp_search_hike_v1, container, false);

        // This value is replaced a moment later in initSeekBarDifficulty by the manager's stored
        // durationMax, while RANGE_MAX keeps the resource value as the bar's upper bound.
        durationMax = getResources().getInteger(R.integer.durationMax);
        RANGE_MAX = getResources().getInteger(R.integer.durationMax);

        // Order matters: initData loads difficultyList before initSeekBarDifficulty indexes it,
        // and RANGE_MAX is set before initRangeSeekBar builds the bar with it.
        initData();
        initViewsSearch(viewSearch);

        initSpinnerSearch(viewSearch);

        /*init criteria List*/
        initCriteriaList(mpCriteriaList, viewSearch);
        /* init Seek Bar difficulty*/
        initSeekBarDifficulty(viewSearch);
        /*init Range Seek Bars*/
        initRangeSeekBar(viewSearch);

        // Registers this fragment with the shared MPSearchManager as its OnSearchDataInteraction
        // listener.
        MPSearchManager.getInstance().setOnSearchDataInteractionListener(this);
        // Installs the back-key handler on the root view; this helper is not the activity back
        // callback.
        onBackPressed(viewSearch);
        return viewSearch;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Shows the chosen activity and language on their labels, or the default labels when nothing
     * usable is stored. A null choice, left by the pick dialog's OK button when it had no rows, is
     * first replaced by the default label.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (selectedLanguage == null)
            selectedLanguage = getResources().getString(R.string.search_default_type_language_list);
        if (selectedActivity == null)
            selectedActivity = getResources().getString(R.string.search_default_type_Activity_list);
        // A title of length 0 or 1 also falls back to the default label, as does a title equal to
        // it.
        if (selectedActivity.length() > 1 && !selectedActivity.equals(getResources().getString(R.string.search_default_type_Activity_list)))
            ActivityTv.setText(selectedActivity);
        else
            ActivityTv.setText(getResources().getString(R.string.search_default_type_Activity_list));

        if (selectedLanguage.length() > 1 && !selectedLanguage.equals(getActivity().getResources().getString(R.string.search_default_type_language_list)))
            languageTv.setText(selectedLanguage);
        else
            languageTv.setText(getActivity().getResources().getString(R.string.search_default_type_language_list));
    }


    /**
     * Binds the search field, the labels and the bottom search bar; the search bar's click is
     * handled in onClick.
     */
    private void initViewsSearch(View view) {
        searchEdt = view.findViewById(R.id.mp_searchView);

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
                // Key releases return false, so a hardware Enter starts the search only once, on
                // the key press.
                if ((event != null) && (event.getAction() != KeyEvent.ACTION_DOWN))
                    return false;
                // A hardware Enter arrives with a non-null event, while the keyboard's search
                // action arrives as the action code with a null event; both start the search.
                // Returning false leaves the default editor handling in place.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (keyCode == EditorInfo.IME_ACTION_SEARCH))
                    initiateSearchAction();
                return false;
            }
        });
        searchLayout = view.findViewById(R.id.mp_search_layout);
        downSearchBar = view.findViewById(R.id.mp_down_search_bar);
        languageTitle = view.findViewById(R.id.mp_language_label);
        languageTv = view.findViewById(R.id.language_tv);
        ActivityTv = view.findViewById(R.id.activity_tv);
        // The bar is raised above its siblings so it is drawn on top and gets the touches.
        downSearchBar.bringToFront();
        downSearchBar.setOnClickListener(this);
    }

    /**
     * Loads the difficulty and duration label arrays, but only while the fragment is attached to
     * an activity.
     */
    private void initData() {
        if (getActivity() != null) {

            difficultyList = getActivity().getResources().getStringArray(R.array.mp_search_difficulty_list);
            durationList = getActivity().getResources().getStringArray(R.array.mp_search_duration_list);
        }
    }

    /**
     * Two plain layouts act as spinners. Releasing a touch on either hides the keyboard and opens
     * the pick dialog, with type 0 for languages and type 1 for activities.
     */
    private void initSpinnerSearch(View view) {

        languageSpinner = view.findViewById(R.id.mp_language_spn);
        activitiesSpinner = view.findViewById(R.id.mp_activity_spn);

        languageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mListener != null) {
                        mListener.hideSoftKeyboard(searchEdt);
                    }
                    showDialogList(getActivity().getString(R.string.search_language_title_fragment), arrayListLangue, 0);
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

        activitiesSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mListener != null) {
                        mListener.hideSoftKeyboard(searchEdt);
                    }
                    showDialogList(getActivity().getString(R.string.search_activity_title_fragment), arrayListActivity, 1);
                }
                return false;
            }
        });
    }

    /**
     * The root view must be focusable and hold focus to get key events. Back while the criteria
     * panel is showing hides the panel, writes the button flags into mpCriteriaList and rebuilds
     * the working copies from it, dropping unapplied row edits, and is consumed. Any other key, or
     * back with the panel hidden, is passed on.
     */
    private void onBackPressed(View view) {

        // If fragment loaded correctly we can now set the listener
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (criterialContainer != null && criterialContainer.getVisibility() == View.VISIBLE) {
                            criterialContainer.setVisibility(View.GONE);
                            ConfigButtonCriteria();
                            ConfigSelectAfterBack();

                            return true;
                        } else
                            return false;

                    }
                    return false;
                }
            });

        }

    }

    /**
     * The parameter hides the field of the same name. The criteria buttons or the offline block
     * are shown depending on whether onCriteriaListLoaded has already filled the list, and
     * onCriteriaListLoaded switches the blocks again when it runs later.
     */
    private void initCriteriaList(List<MPCriteria> mpCriteriaList, View view) {

        mpResetButton = view.findViewById(R.id.mp_reset_button);
        mpResetButton.setOnClickListener(this);

        backButton = view.findViewById(R.id.mp_icon_back);
        backButton.setOnClickListener(this);

        textNoConnection = view.findViewById(R.id.mp_text_no_connection);

        criterialButton = view.findViewById(R.id.mp_criterial_list_btn);
        criterialButton.setOnClickListener(this);

        criterialContainer = view.findViewById(R.id.mp_criterial_container);

        listViewCriteria = view.findViewById(R.id.mp_list_criteria);
        applyCriterialBtn = view.findViewById(R.id.mp_apply_criterial_btn);
        applyCriterialBtn.setOnClickListener(this);
        criterialButtonClose = view.findViewById(R.id.mp_criterial_button_close);
        criterialButtonClose.setOnClickListener(this);

        lengthListCriteria = view.findViewById(R.id.mp_length_list_criteria);

        criteriaHorsLine = view.findViewById(R.id.mp_criteria_hors_line);
        criteriaOnLine = view.findViewById(R.id.mp_criteria_on_line);
        iconPlusHorsLigne = view.findViewById(R.id.mp_icon_plus_hors_ligne);
        iconPlusHorsLigne.setOnClickListener(this);

        firstButtonCriteria = view.findViewById(R.id.mp_first_button_criteria);
        firstButtonCriteria.setOnClickListener(this);
        secondButtonCriteria = view.findViewById(R.id.mp_second_button_criteria);
        secondButtonCriteria.setOnClickListener(this);
        thirdButtonCriteria = view.findViewById(R.id.mp_third_button_criteria);
        thirdButtonCriteria.setOnClickListener(this);
        fourthButtonCriteria = view.findViewById(R.id.mp_fourth_button_criteria);
        fourthButtonCriteria.setOnClickListener(this);

        if (mpCriteriaList != null && mpCriteriaList.size() != 0) {
            visibilityCriteriaButtons(false);
        } else {
            visibilityCriteriaButtons(true);
        }

        adaptListCriteria(mpCriteriaList);

        // A row tap flips the active flag of the working copy at that position and redraws the row
        // as on or off. mpCriteriaList stays unchanged until the apply button copies the working
        // list back.
        listViewCriteria.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MPCriteria mCriteria = listCriteria.get(position);

                if (mCriteria.isActive()) {
                    ((MpListCriterialItemV1) view).display(mCriteria, false);
                    mCriteria.setActive(false);
                    listCriteria.get(position).setActive(false);
                } else {
                    ((MpListCriterialItemV1) view).display(mCriteria, true);
                    mCriteria.setActive(true);
                    listCriteria.get(position).setActive(true);
                }
            }
        });
    }

    /**
     * The adapter is given the field listCriteria, not the parameter. Other methods clear and
     * refill that list in place and then call notifyDataSetChanged.
     */
    private void adaptListCriteria(List<MPCriteria> mpCriteriaList) {

        mpAdapterSearchCriteria = new MpAdapterSearchCriteriaV1(getActivity(), listCriteria, getActivity());
        listViewCriteria.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listViewCriteria.setAdapter(mpAdapterSearchCriteria);
    }

    /**
     * Restores the stored difficulty step and thumb x position, then places the bubble label above
     * the bar. Steps 1 to 3 shift it 40 px left of the thumb, so a stored x of 300 at step 2 gives
     * a left margin of 260. Step 0 sits at margin 0 with the first-bubble background, and step 4
     * uses the raw x.
     */
    private void initSeekBarDifficulty(View view) {

        xValueProgressText = MpCriteriaSearchManager.getInstance().getxValueProgressText();

        //recupération index de difficuler
        difficultyIndex = MpCriteriaSearchManager.getInstance().getDifficultyIndex();

        //recupération index de duree
        durationIndex = MpCriteriaSearchManager.getInstance().getDurationIndex();

        //recupération durée max et min
        durationMax = MpCriteriaSearchManager.getInstance().getDurationMax();
        durationMin = MpCriteriaSearchManager.getInstance().getDurationMin();

        difficultyLevelOn = view.findViewById(R.id.mp_difficulty_level_on);
        difficultyLevelTwo = view.findViewById(R.id.mp_difficulty_level_two);
        difficultyLevelThree = view.findViewById(R.id.mp_difficulty_level_three);
        difficultyLevelFour = view.findViewById(R.id.mp_difficulty_level_four);
        currentDifficultyText = view.findViewById(R.id.mp_current_difficulty_text_view);

        mpSeekBarDifficulty = view.findViewById(R.id.mp_seek_bar_difficulty);

        // The label is laid out above the seek bar, and only its left margin varies.
        RelativeLayout.LayoutParams paramsDuration = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        paramsDuration.addRule(RelativeLayout.ABOVE, mpSeekBarDifficulty.getId());
        // Default margin, kept only when the stored index falls outside 0 to 4.
        paramsDuration.setMargins(xValueProgressText, 0, 0, 0);

        if (difficultyIndex == 0) {
            paramsDuration.setMargins(0, 0, 0, 0);
            currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull_first));
        } else if (difficultyIndex == 1) {
            paramsDuration.setMargins(xValueProgressText - 40, 0, 0, 0);
            currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull));
        } else if (difficultyIndex == 2) {

            paramsDuration.setMargins(xValueProgressText - 40, 0, 0, 0);
            currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull));

        } else if (difficultyIndex == 3) {

            paramsDuration.setMargins(xValueProgressText - 40, 0, 0, 0);
            currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull));

        } else if (difficultyIndex == 4) {

            paramsDuration.setMargins(xValueProgressText, 0, 0, 0);
            currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull));

        }

        currentDifficultyText.setVisibility(View.VISIBLE);
        currentDifficultyText.setLayoutParams(paramsDuration);
        currentDifficultyText.setTextColor(Color.WHITE);

        // The spaces pad the text inside the bubble background.
        currentDifficultyText.setText(" " + difficultyList[difficultyIndex] + " ");
        setValueDifficulty(difficultyIndex);
        // The callback is added after this line, so restoring the position does not run
        // onProgressChanged.
        mpSeekBarDifficulty.setProgress(difficultyIndex);

        mpSeekBarDifficulty.addSeekBarCallback(this);
    }

    /**
     * Builds the range bar in code inside its container. It first spans the full range, then the
     * manager's stored minimum and maximum replace that selection. Changes reach
     * onRangeSeekBarValuesChanged.
     */
    private void initRangeSeekBar(View view) {

        seekBarRang = view.findViewById(R.id.mp_search_seekBar_rang);

        if (getActivity() != null) {
            rangeSeekBar = new RangeSeekBar<>(getActivity());
            // Set the range
            rangeSeekBar.setRangeValues(RANGE_MIN, RANGE_MAX);
            rangeSeekBar.setSelectedMinValue(RANGE_MIN);
            rangeSeekBar.setSelectedMaxValue(RANGE_MAX);
            rangeSeekBar.setOnRangeSeekBarChangeListener(this);
            seekBarRang.addView(rangeSeekBar);
        }

        rangeSeekBar.setSelectedMinValue((long) MpCriteriaSearchManager.getInstance().getDurationMin());
        rangeSeekBar.setSelectedMaxValue((long) MpCriteriaSearchManager.getInstance().getDurationMax());

    }

    /**
     * Stores the host as the listener. A host that does not implement the interface makes
     * attachment fail with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSearchHikeFragmentInteractionListener) {
            mListener = (OnSearchHikeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Detaching the presenter's request listener keeps answers that arrive after this point away
     * from views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mpSearchActionView != null)
            mpSearchActionView.removeRequestListener();
        hideProgress();
    }

    /**
     * Passes each non-empty list from the answer to its loader, then saves the whole answer to
     * MPSearchCriteriaManager. A list that is null or empty is skipped, and its loader is not
     * called.
     */
    @Override
    public void onSuccessSearchRequest(MPSearchCriteria params) {
        hideProgress();

        if (params != null) {

            if (params.getLanguages() != null && params.getLanguages().size() != 0) {
                onLanguageListLoaded(params.getLanguages());
            }

            if (params.getCriteria() != null && params.getCriteria().size() != 0) {
                onCriteriaListLoaded(params.getCriteria());
            }

            if (params.getActivityTypes() != null && params.getActivityTypes().size() != 0) {
                onActivitiesListLoaded(params.getActivityTypes());
            }

            if (params.getCountries() != null && params.getCountries().size() != 0) {
                onCountryListLoaded(params.getCountries());
            }

            /*save search criteria, languages, countries fetched from the server*/
            MPSearchCriteriaManager.getInstance().saveSearchCriteria(params);
        }
    }

    /**
     * Ends the progress started in onCreate.
     */
    @Override
    public void onFailureSearchRequest() {
        Log.e(TAG, " onFailureSearchRequest ===> ");
        hideProgress();
        // the criteria stored from an earlier answer
        MPSearchManager.getInstance().getObserverSearchCriteria();
    }

    /**
     * Handled the same way as a failure.
     */
    @Override
    public void onTimeOutRequest() {
        Log.e(TAG, " onTimeOutRequest ===> ");
        hideProgress();
        // the criteria stored from an earlier answer
        MPSearchManager.getInstance().getObserverSearchCriteria();
    }

    /**
     * Copies the screen state into MpCriteriaSearchManager, where the view setup and the list
     * loaders later restore it from. It also syncs the selection lists with the active flags of
     * mpCriteriaList: active criteria and their string ids are added when missing, inactive ones
     * removed. The contains checks stop duplicates, for example when this runs twice.
     */
    @Override
    public void onSaveSearchCriteria() {

        if (pays != null) {
            MpCriteriaSearchManager.getInstance().setPays(pays);
        }

        if (region != null) {
            MpCriteriaSearchManager.getInstance().setRegion(region);
        }

        MpCriteriaSearchManager.getInstance().setCriterialApiResponseList(mpCriteriaList);
        if (mpCriteriaList != null) {
            for (Iterator<MPCriteria> it = mpCriteriaList.iterator(); it.hasNext(); ) {
                MPCriteria criteria = it.next();
                if (criteria.isActive()) {
                    if (!selectedCriterial.contains(criteria)) {
                        selectedCriterial.add(criteria);
                    }

                    if (!selectedIntegerCriterial.contains(criteria.getCriteriaId() + "")) {
                        selectedIntegerCriterial.add(criteria.getCriteriaId() + "");
                    }

                } else {
                    if (selectedCriterial.contains(criteria)) {
                        selectedCriterial.remove(criteria);
                    }

                    if (selectedIntegerCriterial.contains(criteria.getCriteriaId() + "")) {
                        selectedIntegerCriterial.remove(criteria.getCriteriaId() + "");
                    }

                }
            }
        }

        MpCriteriaSearchManager.getInstance().setxValueProgressText(xValueProgressText);
        //recupération index de difficuler
        MpCriteriaSearchManager.getInstance().setDifficultyIndex(difficultyIndex);

        //recupération index de duree
        MpCriteriaSearchManager.getInstance().setDurationIndex(durationIndex);

        // The search text is stored as the filter word.
        MpCriteriaSearchManager.getInstance().setFilterWord(searchEdt.getText().toString());

        MpCriteriaSearchManager.getInstance().setDurationMax(durationMax);

        MpCriteriaSearchManager.getInstance().setDurationMin(durationMin);

        // This stores the activity label text, not a number; onActivitiesListLoaded later matches
        // it against subtypes ignoring case, and the language label is stored and matched the same
        // way.
        MpCriteriaSearchManager.getInstance().setTypeIndex(ActivityTv.getText().toString());

        MpCriteriaSearchManager.getInstance().setTypeIndexSelected(indexOfTypeSelected);

        MpCriteriaSearchManager.getInstance().setLanguage(languageTv.getText().toString());

        MpCriteriaSearchManager.getInstance().setIndexOfPays(indexOfPays);

        MpCriteriaSearchManager.getInstance().setIndexOfStation(indexOfStation);

    }

    /**
     * Removes response from the selected criteria when both criteria have the same id.
     */
    void deleteResponse(MPCriteria criteria, MPCriteria response) {
        if (response.getCriteriaId() == criteria.getCriteriaId()) {
            selectedCriterial.remove(response);
        }
    }

    /**
     * Builds the search request from the current fields. The entity id is set only when non-empty,
     * and the language code comes from the chosen description, or "" when nothing matches, as with
     * the default label. Country and area are "" when unset or equal to the default region label.
     * Durations are multiplied by 60, so the range 0 to 24 becomes 0 to 1440.
     */
    @Override
    public void displayListMapFragment(boolean displayList) {
        SearchCriteriaParams searchCriteriaParams = new SearchCriteriaParams();
        if (entityId != null && !entityId.equalsIgnoreCase("")) {
            searchCriteriaParams.setEntityId(entityId);
        }
        if (searchEdt != null)
            searchCriteriaParams.setSearchKeywords(searchEdt.getText().toString());

        searchCriteriaParams.setLanguageCode(getLanguageIndex(selectedLanguage));

        if (pays != null && !pays.equalsIgnoreCase(getActivity().getResources().getString(R.string.search_default_type_region_list))) {
            searchCriteriaParams.setCountry(pays);
        } else {
            searchCriteriaParams.setCountry("");
        }

        if (region != null && !region.equalsIgnoreCase(getActivity().getResources().getString(R.string.search_default_type_region_list))) {
            searchCriteriaParams.setAdministrativeArea(region);
        } else {
            searchCriteriaParams.setAdministrativeArea("");
        }

        // The selected row is turned into the main type id of the activity at that position in
        // ActivityList.
        searchCriteriaParams.setActivityType(getActivityMainTypeId(indexOfTypeSelected));
        searchCriteriaParams.setDifficulty(difficultyIndex);
        searchCriteriaParams.setMinDuration(durationMin * 60);
        searchCriteriaParams.setMaxDuration(durationMax * 60);

        if (selectedIntegerCriterial != null && selectedIntegerCriterial.size() != 0) {
            searchCriteriaParams.setCriteria(selectedIntegerCriterial);
        } else {
            searchCriteriaParams.setCriteria(null);
        }

        // Nothing is handed off while the fragment is detached.
        OnSearchHikeFragmentInteractionListener listener = mListener;
        if (listener != null) {
            mListener.displayListMap(displayList, searchCriteriaParams, false, listRef);
        }
    }

    /**
     * Puts every choice back to its default. When criteria are loaded, the first four buttons get
     * their enabled image and neutral tint and their flags are cleared, and ConfigButtonCriteria
     * writes the cleared flags into mpCriteriaList. Then all criteria in both lists are made
     * inactive, the manager and labels get defaults, the dialog rows fall back to row 0, the text
     * is emptied, and the difficulty and duration bars return to their starting positions.
     */
    @Override
    public void resetAllSearchSettings() {
        if (mListener != null) {
            mListener.hideSoftKeyboard(searchEdt);
        }

        // Each further button is touched only when that many criteria exist, so a list of two
        // resets two buttons.
        if (mpCriteriaList != null && mpCriteriaList.size() > 0) {
            urlImageFirstButton = mpCriteriaList.get(0).getPictureEnabledUrl();
            firstButtonCriteriaClicked = false;
            Glide.with(getActivity()).load(urlImageFirstButton).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(firstButtonCriteria);
            firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));

            if (mpCriteriaList.size() > 1) {
                urlImageSecondButton = mpCriteriaList.get(1).getPictureEnabledUrl();
                secondButtonCriteriaClicked = false;
                Glide.with(getActivity()).load(urlImageSecondButton).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(secondButtonCriteria);
                secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));
            }

            if (mpCriteriaList.size() > 2) {
                urlImageThirdButton = mpCriteriaList.get(2).getPictureEnabledUrl();
                thirdButtonCriteriaClicked = false;
                Glide.with(getActivity()).load(urlImageThirdButton).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(thirdButtonCriteria);
                thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));
            }

            if (mpCriteriaList.size() > 3) {
                urlImageFourthButton = mpCriteriaList.get(3).getPictureEnabledUrl();
                fourthButtonCriteriaClicked = false;
                Glide.with(getActivity()).load(urlImageFourthButton).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(fourthButtonCriteria);
                fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));
            }

            ConfigButtonCriteria();

            rangeSeekBar.setSelectedMinValue(RANGE_MIN);
            rangeSeekBar.setSelectedMaxValue(RANGE_MAX);
            durationMax = (int) RANGE_MAX;
            durationMin = (int) RANGE_MIN;
        }

        // indexOfLanguage is reset to 0, while the country and station indexes go back to -1,
        // meaning no choice.
        indexOfStation = -1;
        indexOfLanguage = 0;
        indexOfPays = -1;
        difficultyIndex = 0;
        durationIndex = 0;
        indexOfTypeSelected = 0;

        for (MPCriteria criteria : mpCriteriaList) {
            criteria.setActive(false);
        }

        for (MPCriteria criteria : listCriteria) {
            criteria.setActive(false);
        }

        MpCriteriaSearchManager.getInstance().setCriterialApiResponseList(mpCriteriaList);
        MpCriteriaSearchManager.getInstance().setIndexOfStation(-1);
        MpCriteriaSearchManager.getInstance().setIndexOfPays(-1);

        MpCriteriaSearchManager.getInstance().setLanguage(getActivity().getResources().getString(R.string.search_default_type_language_list));

        MpCriteriaSearchManager.getInstance().setTypeIndex(getActivity().getResources().getString(R.string.search_default_type_Activity_list));

        languageTv.setText(getActivity().getResources().getString(R.string.search_default_type_language_list));
        ActivityTv.setText(getActivity().getResources().getString(R.string.search_default_type_Activity_list));
        selectedActivity = getActivity().getResources().getString(R.string.search_default_type_Activity_list);
        selectedLanguage = getActivity().getResources().getString(R.string.search_default_type_language_list);


        // Row 0 of each dialog list is the default label, so selecting it alone marks no language
        // and no activity.
        for (ItemSearch itemSearch : arrayListActivity) {
            itemSearch.setSelected(false);
        }

        for (ItemSearch itemSearch : arrayListLangue) {
            itemSearch.setSelected(false);
        }

        if (arrayListActivity.size() > 0)
            arrayListActivity.get(0).setSelected(true);

        if (arrayListLangue.size() > 0)
            arrayListLangue.get(0).setSelected(true);

        searchEdt.setText("");

        mpSeekBarDifficulty.setProgress(0);

        // The bubble goes back to step 0: the first-bubble background, margin 0 and the first
        // difficulty label.
        currentDifficultyText.setText(" " + difficultyList[0] + " ");

        setProgressColor(getResources().getColor(R.color.line_settings_separator_color));

        RelativeLayout.LayoutParams paramsDuration = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        paramsDuration.addRule(RelativeLayout.ABOVE, mpSeekBarDifficulty.getId());

        paramsDuration.setMargins(0, 0, 0, 0);
        currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull_first));

        currentDifficultyText.setVisibility(View.VISIBLE);
        currentDifficultyText.setLayoutParams(paramsDuration);
        currentDifficultyText.setTextColor(Color.WHITE);

        currentDifficultyText.setText(" " + difficultyList[difficultyIndex] + " ");

        // The range is set again after the manager reset, and the selection lists are emptied, so
        // the next search sends no criteria.
        DataUtils.resetCriteriaManager(getResources());
        rangeSeekBar.setSelectedMinValue(RANGE_MIN);
        rangeSeekBar.setSelectedMaxValue(RANGE_MAX);
        durationMax = (int) RANGE_MAX;
        durationMin = (int) RANGE_MIN;

        selectedIntegerCriterial.clear();
        selectedCriterial.clear();

        // Touch focus is turned back on for the search field.
        if (searchEdt != null) {
            searchEdt.setFocusableInTouchMode(true);
        }
    }

    /**
     * Progress display is delegated to the host; nothing happens while detached.
     */
    @Override
    public void hideProgress() {
        if (mListener != null)
            mListener.hideProgress();
    }

    @Override
    public void showProgress() {
        if (mListener != null)
            mListener.showProgress();
    }

    /**
     * Builds the language rows only on the first non-empty load, when languageList is still empty,
     * so later answers add no duplicate rows. Row 0 is the default label, and it is marked when
     * the stored language is blank or equal to it. Each language row is marked when its
     * description matches the stored language, ignoring case. If the language dialog is the one
     * currently built, its list is refreshed.
     */
    @Override
    public void onLanguageListLoaded(List<MPLanguage> params) {
        hideProgress();
        if (params != null && params.size() != 0 && languageList.size() < 1) {

            if (MpCriteriaSearchManager.getInstance().getLanguage() != null && (MpCriteriaSearchManager.getInstance().getLanguage().equalsIgnoreCase("") ||
                    MpCriteriaSearchManager.getInstance().getLanguage().equalsIgnoreCase(getActivity().getResources().getString(R.string.search_default_type_language_list)))
                    && getActivity() != null) {
                arrayListLangue.add(new ItemSearch(getActivity().getResources().getString(R.string.search_default_type_language_list), true, 0));
            } else {
                arrayListLangue.add(new ItemSearch(getActivity().getResources().getString(R.string.search_default_type_language_list), false, 0));
            }
            for (int i = 0; i < params.size(); i++) {
                languageList.add(params.get(i));

                if (params.get(i).getDescription().equalsIgnoreCase(MpCriteriaSearchManager.getInstance().getLanguage())) {

                    arrayListLangue.add(new ItemSearch(params.get(i).getDescription(), true, 0));
                } else
                    arrayListLangue.add(new ItemSearch(params.get(i).getDescription(), false, 0));
            }

            if (MpCriteriaSearchManager.getInstance().getLanguage().equalsIgnoreCase("")) {
                languageTv.setText(getActivity().getResources().getString(R.string.search_default_type_language_list));
            } else {
                languageTv.setText(MpCriteriaSearchManager.getInstance().getLanguage());

            }

            // The stored language is a description, so it is mapped to its code here; it gives ""
            // when nothing matches.
            selectedCodeLanguage = getLanguageIndex(MpCriteriaSearchManager.getInstance().getLanguage());

            if (mAdapter != null && mAdapter.typeAdapter == 0)
                mAdapter.updateList(arrayListLangue);
        }
        Log.e(TAG, " onLanguageListLoaded ===> " + params.size());
    }

    /**
     * Despite the name, it returns the code of the first language whose description matches
     * ignoring case, or "" when none does.
     */
    private String getLanguageIndex(String selectedLang) {
        String params = "";
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getDescription().equalsIgnoreCase(selectedLang)) {
                params = languageList.get(i).getCode();
                break;
            }
        }
        return params;
    }

    /**
     * Returns the position of the first activity whose subtype matches ignoring case. No match
     * gives 0, the placeholder slot, which is also the default row in the dialog.
     */
    private int getActivityIndex(String selectedType) {
        int index = 0;
        for (int i = 0; i < ActivityList.size(); i++) {
            if (ActivityList.get(i).getSubType().equalsIgnoreCase(selectedType)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Reads the subtype at position selectedType, then returns the main type id of the first entry
     * with that subtype, so with duplicate subtypes the earliest one wins. An empty ActivityList
     * gives 0.
     */
    private int getActivityMainTypeId(int selectedType) {
        int index = 0;
        for (int i = 0; i < ActivityList.size(); i++) {
            String type = ActivityList.get(selectedType).getSubType();
            if (ActivityList.get(i).getSubType().equalsIgnoreCase(type)) {
                index = ActivityList.get(i).getMainTypeId();
                break;
            }
        }
        return index;
    }

    /**
     * Returns a 1-based row: a match at languageList index 2 gives 3, which is its row in
     * arrayListLangue after the default row. No match gives 0, the default row.
     */
    private int getLanguageIndice(String selectedLang) {
        int index = 0;
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getDescription().equalsIgnoreCase(selectedLang)) {
                index = i + 1;
                break;
            }
        }

        return index;
    }

    /**
     * Adapter of the pick dialog built last. The list loaders check its typeAdapter to refresh the
     * matching dialog when its data arrives late.
     */
    SearchAdapter mAdapter;

    /**
     * Builds and shows the pick dialog for languages (type 0) or activities (type 1). Row titles
     * get a capital first letter and every row is unmarked, then the current choice is marked
     * before the adapter is built, so the adapter takes that row as its selection. With no rows it
     * also offers an alert, with a retry button only when the network is up.
     */
    private void showDialogList(String title, List<ItemSearch> arrayListitemSearch, int typeAdapter) {
        executedOnce = false;
        if (getActivity() != null)
            dialogList = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        for (int i = 0; i < arrayListitemSearch.size(); i++) {
            String s = arrayListitemSearch.get(i).getTitleSearch().substring(0, 1).toUpperCase()
                    + arrayListitemSearch.get(i).getTitleSearch().substring(1);
            arrayListitemSearch.get(i).setTitleSearch(s);
            arrayListitemSearch.get(i).setSelected(false);
        }

        if (arrayListitemSearch.size() > 0) {
            // The language row is found from the label text: a label matching languageList[1]
            // marks row 2. The activity row comes straight from indexOfTypeSelected.
            if (typeAdapter == 0)
                arrayListitemSearch.get(getLanguageIndice((String) languageTv.getText())).setSelected(true);
            else
                arrayListitemSearch.get(indexOfTypeSelected).setSelected(true);
        }

        mAdapter = new SearchAdapter(arrayListitemSearch, typeAdapter);

        TextView textViewDialogTitle;
        if (dialogList != null)
            dialogList.setContentView(R.layout.dialog_search_list);

        textViewDialogTitle = ((TextView) dialogList.findViewById(R.id.dialog_title));
        textViewDialogTitle.setText(title);
        textViewDialogTitle.setSelected(true);

        ((TextView) dialogList.findViewById(R.id.dialog_button_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogList.dismiss();
                // OK commits the adapter's selected row to the label and the stored choice. With
                // no selected item it falls back to row 0, and with no rows at all it stores null
                // and shows the default label.
                switch (typeAdapter) {

                    case 0:
                        if (mAdapter != null && mAdapter.getSelectedItem() != null && mAdapter.getSelectedItem().getTitleSearch() != null) {

                            selectedLanguage = mAdapter.getSelectedItem().getTitleSearch();
                            languageTv.setText(selectedLanguage);
                            selectedCodeLanguage = getLanguageIndex(selectedLanguage);
                        } else if (mAdapter != null && mAdapter.itemSearches != null && mAdapter.itemSearches.size() > 0) {
                            arrayListitemSearch.get(0).setSelected(true);
                            mAdapter.setSelectedItem(arrayListitemSearch.get(0));
                            selectedLanguage = mAdapter.getSelectedItem().getTitleSearch();
                            languageTv.setText(selectedLanguage);
                            selectedCodeLanguage = getLanguageIndex(selectedLanguage);
                        } else {
                            selectedLanguage = null;
                            languageTv.setText(getResources().getString(R.string.search_default_type_language_list));
                        }
                        break;
                    case 1:
                        if (mAdapter != null && mAdapter.getSelectedItem() != null && mAdapter.getSelectedItem().getTitleSearch() != null) {
                            selectedActivity = mAdapter.getSelectedItem().getTitleSearch();
                            ActivityTv.setText(selectedActivity);
                            // The row position doubles as the ActivityList position thanks to the
                            // placeholder in slot 0.
                            indexOfTypeSelected = arrayListitemSearch.indexOf(mAdapter.getSelectedItem());
                        } else if (mAdapter.itemSearches != null && mAdapter.itemSearches.size() > 0) {
                            arrayListitemSearch.get(0).setSelected(true);
                            mAdapter.setSelectedItem(arrayListitemSearch.get(0));
                            selectedActivity = mAdapter.getSelectedItem().getTitleSearch();
                            ActivityTv.setText(selectedActivity);
                            indexOfTypeSelected = arrayListitemSearch.indexOf(mAdapter.getSelectedItem());
                        } else {
                            selectedActivity = null;
                            ActivityTv.setText(getResources().getString(R.string.search_default_type_Activity_list));
                        }
                        break;
                }

                if (searchEdt != null) {
                    searchEdt.setFocusableInTouchMode(true);
                }
            }

        });


        // Back leaves at once when the adapter's row equals the current choice or the list is
        // empty. Otherwise it asks whether to keep the change. Returning true consumes every key,
        // so the dialog closes only through these branches.
        dialogList.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    boolean modification = false;
                    if (typeAdapter == 0) {
                        if ((arrayListitemSearch.indexOf(mAdapter.getSelectedItem()) == getLanguageIndice((String) languageTv.getText()) || mAdapter.itemSearches.size() < 1))
                            dialogList.dismiss();
                        else
                            modification = true;
                    } else {
                        if ((indexOfTypeSelected == arrayListitemSearch.indexOf(mAdapter.getSelectedItem()) || mAdapter.itemSearches.size() < 1))
                            dialogList.dismiss();
                        else
                            modification = true;
                    }

                    if (modification) {
                        alertDialog = new AlertDialog.Builder(getContext())
                                .setTitle("Sauvegarder les modifications ?")
                                .setCancelable(false)
                                .setMessage("Enregistrer les modifications et quitter")
                                .setPositiveButton("OUI", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.d("MainActivity", "Sending atomic bombs to Jupiter");
                                        // Commits the adapter's row as the new selection and
                                        // copies its title into the matching label. For an
                                        // activity the dialog list row is stored, which lines up
                                        // with ActivityList through its placeholder.
                                        if (typeAdapter == 0) {
                                            selectedLanguage = mAdapter.getSelectedItem().getTitleSearch();
                                            languageTv.setText(selectedLanguage);
                                            selectedCodeLanguage = getLanguageIndex(selectedLanguage);
                                        } else {
                                            indexOfTypeSelected = arrayListitemSearch.indexOf(mAdapter.getSelectedItem());
                                            selectedActivity = mAdapter.getSelectedItem().getTitleSearch();
                                            ActivityTv.setText(selectedActivity);
                                        }

                                        ActivityTv.setSelected(true);
                                        dialog.dismiss();
                                        dialogList.dismiss();
                                    }
                                })
                                .setNegativeButton("NON", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.d("MainActivity", "Aborting mission...");
                                        dialog.dismiss();
                                        dialogList.dismiss();
                                    }
                                })
                                .create();
                        if (!executedOnce)
                            alertDialog.show();
                        executedOnce = true;
                    }

                }
                return true;
            }
        });

        // The row list uses a vertical linear layout with default item animations.
        RecyclerView recyclerView = (RecyclerView) dialogList.findViewById(R.id.recycler_view);


        // This spinner inside the dialog is shown by the retry button and hidden by
        // SearchAdapter.updateList.
        progress = (ContentLoadingProgressBar) dialogList.findViewById(R.id.dialog_prog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);

        dialogList.show();
        // An empty list means the criteria have not arrived yet.
        if (arrayListitemSearch.size() < 1) {
            if (NetworkAvailable.getInstance().isNetworkAvailable(getActivity())) {
                showAlert(R.string.attention, R.string.login_check_internet_connexion, true);
            } else {
                showAlert(R.string.attention, R.string.login_check_internet_connexion, false);
            }
        }

        setStatusBarColorIfPossible(getResources().getColor(R.color.primaryColor), dialogList);
    }


    /**
     * From API 21 on, the window is told to draw the system bar backgrounds so that the status bar
     * color takes effect; on older versions the dialog is left as is.
     */
    public void setStatusBarColorIfPossible(int color, Dialog dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Shows a non-cancelable alert. Cancel closes both the alert and the pick dialog. Retry keeps
     * a handle on the alert, shows the dialog spinner and sends the criteria request again; when
     * the list arrives, updateList hides the spinner and dismisses that alert.
     */
    public void showAlert(int title, int description, boolean hasTryAgain) {

        androidx.appcompat.app.AlertDialog.Builder ab = new androidx.appcompat.app.AlertDialog.Builder(getActivity());

        ab.setTitle(getActivity().getResources().getString(title))
                .setMessage(getActivity().getResources().getString(description))
                .setCancelable(false);
        ab.setNegativeButton(getString(R.string.mp_download_cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface alertdialog, int whichButton) {

                alertdialogCriteria = alertdialog;
                alertdialog.dismiss();
                if (dialogList != null)
                    dialogList.dismiss();
            }
        });

        if (hasTryAgain) {
            ab.setPositiveButton(getString(R.string.mp_try_again),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface alertdialog, int whichButton) {
                            alertdialogCriteria = alertdialog;
                            if (progress != null)
                                progress.show();
                            if (entityId != null && mpSearchActionView != null) {
                                mpSearchActionView.sendRequestSearchCriteria(entityId);
                            }
                        }
                    });
        }

        ab.show();
    }

    //    TypeList
    @Override
    public void onActivitiesListLoaded(List<MPActivityType> params) {

        hideProgress();
        // This is assigned before the checks, so an empty or null list is kept here too.
        mActivityTypes = params;
        if (params != null && params.size() != 0 && ActivityList.size() < 1) {

            if (MpCriteriaSearchManager.getInstance().getTypeIndex() != null && (MpCriteriaSearchManager.getInstance().getTypeIndex().equalsIgnoreCase("") ||
                    MpCriteriaSearchManager.getInstance().getTypeIndex().equalsIgnoreCase(getActivity().getResources().getString(R.string.search_default_type_Activity_list)))
                    && getActivity() != null) {
                arrayListActivity.add(new ItemSearch(getActivity().getResources().getString(R.string.search_default_type_Activity_list), true, 0));
            } else {
                arrayListActivity.add(new ItemSearch(getActivity().getResources().getString(R.string.search_default_type_Activity_list), false, 0));
            }
            ActivityList.add(new MPActivityType("", "", "", "", "", "", 0));
            for (int i = 0; i < params.size(); i++) {
                ActivityList.add(params.get(i));

                if (params.get(i).getSubType().equalsIgnoreCase(MpCriteriaSearchManager.getInstance().getTypeIndex())) {
                    arrayListActivity.add(new ItemSearch(params.get(i).getSubType(), true, 0));
                } else {
                    arrayListActivity.add(new ItemSearch(params.get(i).getSubType(), false, 0));
                }
            }

            if (MpCriteriaSearchManager.getInstance().getTypeIndex().equalsIgnoreCase("")) {
                ActivityTv.setText(getActivity().getResources().getString(R.string.search_default_type_Activity_list));
            } else {
                ActivityTv.setText(MpCriteriaSearchManager.getInstance().getTypeIndex());
            }
            indexOfTypeSelected = getActivityIndex(MpCriteriaSearchManager.getInstance().getTypeIndex());
            if (mAdapter != null && mAdapter.typeAdapter == 1)
                mAdapter.updateList(arrayListActivity);
        }
        Log.e(TAG, " onActivitiesListLoaded ===> " + params.size());
    }

    /**
     * Replaces the committed criteria with the server list and makes working copies as new
     * MPCriteria objects, so row edits in the panel do not touch the committed entries. A
     * non-empty list shows the button block, which configButtons draws; an empty one shows the
     * offline block.
     */
    @Override
    public void onCriteriaListLoaded(List<MPCriteria> criterialApiResponseList) {
        hideProgress();
        Log.e(TAG, " onCriteriaListLoaded ===> " + criterialApiResponseList.size());
        if (criterialApiResponseList != null && criterialApiResponseList.size() != 0) {
            this.mpCriteriaList.clear();
            this.mpCriteriaList.addAll(criterialApiResponseList);

            listCriteria.clear();
            mpCriteriaList.forEach((criteria -> listCriteria.add(new MPCriteria(criteria.getCriteriaId(), criteria.getName(),
                    criteria.getPictureEnabledUrl(), criteria.getPictureDisabledUrl(), criteria.isActive))));

            visibilityCriteriaButtons(false);
            if (mpAdapterSearchCriteria != null) {
                mpAdapterSearchCriteria.notifyDataSetChanged();
            }
        } else {
            visibilityCriteriaButtons(true);
        }

    }

    /**
     * Passing false shows the criteria buttons and redraws them from mpCriteriaList; passing true
     * shows the offline block instead.
     */
    private void visibilityCriteriaButtons(boolean bloc) {
        if (!bloc) {
            criteriaHorsLine.setVisibility(View.GONE);
            criteriaOnLine.setVisibility(View.VISIBLE);
            configButtons();
        } else {
            criteriaOnLine.setVisibility(View.GONE);
            criteriaHorsLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only logs the number of countries; no country list is kept.
     */
    @Override
    public void onCountryListLoaded(List<MPCountry> params) {
        hideProgress();
        if (params != null && params.size() != 0) {

            Log.e(TAG, " onCountryListLoaded ===> " + params.size());
        }
    }

    /**
     * Collects into a local list the default region followed by the administrative areas of each
     * country whose non-empty name matches selectedPays, ignoring case.
     */
    private void getRegionListFromPays(String selectedPays, String defaultRegion, List<MPCountry> countryList) {
        ArrayList regionList = new ArrayList<>();
        regionList.add(defaultRegion);
        if (countryList != null && countryList.size() != 0) {
            for (MPCountry country : countryList) {
                if (country.getCountryName() != null && !country.getCountryName().equalsIgnoreCase("")
                        && country.getCountryName().equalsIgnoreCase(selectedPays)) {
                    regionList.addAll(country.getAdministrativeArea());
                }
            }
        }
    }

    @Override
    public void onRegionListLoaded(List<String> regionList) {
        Log.e(TAG, " onRegionListLoaded ===> " + regionList.size());
    }

    /**
     * Every change updates the index and the bar color, but the bubble moves only on user drags.
     * It is placed at the thumb's left bound minus 40 px for steps 1 to 3, so a thumb at 520 on
     * step 3 gives a margin of 480. Step 4 uses the thumb position as is, and step 0 goes back to
     * margin 0 with the first-bubble background.
     */
    @Override
    public void onProgressChanged(int progress, SeekBar seekBar, boolean fromUser) {
        difficultyIndex = progress;
        setValueDifficulty(progress);
        if (fromUser) {
            xValueProgressText = mpSeekBarDifficulty.getSeekBarThumb().getBounds().left;

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            params2.addRule(RelativeLayout.ABOVE, seekBar.getId());

            switch (progress) {
                case 0:
                    params2.setMargins(-0, 0, 0, 0);
                    currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull_first));
                    break;
                case 1:
                    params2.setMargins(xValueProgressText - 40, 0, 0, 0);
                    currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull));
                    break;
                case 2:
                    params2.setMargins(xValueProgressText - 40, 0, 0, 0);
                    currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull));

                    break;
                case 3:
                    params2.setMargins(xValueProgressText - 40, 0, 0, 0);
                    currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull));
                    break;
                case 4:
                    params2.setMargins(xValueProgressText, 0, 0, 0);
                    currentDifficultyText.setBackgroundDrawable(getResources().getDrawable(R.drawable.slide_bar_bull));
                    break;
            }

            currentDifficultyText.setVisibility(View.VISIBLE);
            currentDifficultyText.setLayoutParams(params2);
            currentDifficultyText.setTextColor(Color.WHITE);
            currentDifficultyText.setText(" " + difficultyList[progress] + " ");
        }
    }

    /**
     * Steps 1 to 4 each get their own difficulty color; step 0 and any other value get the neutral
     * separator color.
     */
    private void setValueDifficulty(int progress) {
        switch (progress) {
            case 1:
                setProgressColor(getResources().getColor(R.color.difficulty_facile_color));
                break;
            case 2:
                setProgressColor(getResources().getColor(R.color.difficulty_moyen_color));
                break;
            case 3:
                setProgressColor(getResources().getColor(R.color.difficulty_difficile_color));
                break;
            case 4:
                setProgressColor(getResources().getColor(R.color.difficulty_tres_difficile_color));
                break;
            default:
                setProgressColor(getResources().getColor(R.color.line_settings_separator_color));
        }
    }

    @Override
    public void onStopProgress(SeekBar seekBar) {

    }

    /**
     * Stores the color, tints the bar, then invalidates and relays out the bar so the new tint is
     * drawn.
     */
    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        setupProgressColor();
        mpSeekBarDifficulty.invalidate();
        mpSeekBarDifficulty.requestLayout();
    }

    /**
     * Tints the progress layer with SRC_IN and makes the background layer transparent. When the
     * bar's drawable lacks these layers or has other types, the exception is swallowed and the
     * tint is simply not applied.
     */
    private void setupProgressColor() {
        try {
            LayerDrawable layerDrawable = (LayerDrawable) mpSeekBarDifficulty.getProgressDrawable();
            Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
            progressDrawable.setColorFilter(mProgressColor, PorterDuff.Mode.SRC_IN);

            NinePatchDrawable backgroundDrawable = (NinePatchDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
            backgroundDrawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
        } catch (NullPointerException | ClassCastException ignored) {
            // Can occur if the layer drawable ids or structure are wrong, or if we are using a static image from a resource file.
        }
    }

    /**
     * The range bar reports Long values, which are narrowed to the int duration fields.
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<Long> bar, Long minValue, Long maxValue) {
        durationMin = minValue.intValue();
        durationMax = maxValue.intValue();
    }

    /**
     * Dispatches every click by view id: the panel openers, the close and apply buttons, the four
     * criteria toggles, search, reset and back.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            // With criteria loaded, the working list is rebuilt from the committed one before the
            // panel opens, so it starts from the applied state; otherwise the panel shows the
            // no-connection text.
            if (view.getId() == R.id.mp_icon_plus_hors_ligne) {
                if (mpCriteriaList != null && mpCriteriaList.size() != 0) {
                    ConfigSelectAfterBack();
                    configListCriteriaVisibility(false);
                } else {
                    configListCriteriaVisibility(true);
                }
                openCriteriaList();
            } else if (view.getId() == R.id.mp_criterial_button_close) {

                // Closing writes the button flags into mpCriteriaList and discards unapplied row
                // edits, just like back.
                ConfigButtonCriteria();
                ConfigSelectAfterBack();
                closeCriteriaList();

            } else if (view.getId() == R.id.mp_criterial_list_btn) {
                if (mpCriteriaList != null && mpCriteriaList.size() != 0) {
                    ConfigSelectAfterBack();
                    configListCriteriaVisibility(false);
                    // The working list was just refilled, so the list view must be told to redraw.
                    mpAdapterSearchCriteria.notifyDataSetChanged();
                } else {
                    configListCriteriaVisibility(true);
                }
                openCriteriaList();
            } else if (view.getId() == R.id.mp_first_button_criteria) {

                // The toggle flips the flag, reloads the enabled image and tints it with the
                // primary color when on or the neutral color when off. It then writes all four
                // flags into mpCriteriaList, so the list panel and the next search see the change.
                if (mpCriteriaList.size() != 0) {
                    if (!firstButtonCriteriaClicked) {
                        urlImageFirstButton = mpCriteriaList.get(0).getPictureEnabledUrl();
                        firstButtonCriteriaClicked = true;
                    } else {
                        urlImageFirstButton = mpCriteriaList.get(0).getPictureEnabledUrl();
                        firstButtonCriteriaClicked = false;
                    }
                    Glide.with(getActivity()).load(urlImageFirstButton).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(firstButtonCriteria);
                    if (firstButtonCriteriaClicked)
                        firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.primaryColor));
                    else
                        firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));

                    changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);
                }
            } else if (view.getId() == R.id.mp_second_button_criteria) {

                // configButtons shows this button only when at least two criteria exist, and the
                // third and fourth buttons likewise need three and four.
                if (mpCriteriaList.size() != 0) {
                    if (!secondButtonCriteriaClicked) {
                        urlImageSecondButton = mpCriteriaList.get(1).getPictureEnabledUrl();
                        secondButtonCriteriaClicked = true;
                    } else {
                        urlImageSecondButton = mpCriteriaList.get(1).getPictureEnabledUrl();
                        secondButtonCriteriaClicked = false;
                    }
                    Glide.with(getActivity()).load(urlImageSecondButton).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(secondButtonCriteria);
                    if (secondButtonCriteriaClicked)
                        secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.primaryColor));
                    else
                        secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));

                    changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);

                }
            } else if (view.getId() == R.id.mp_third_button_criteria) {

                if (mpCriteriaList.size() != 0) {
                    if (!thirdButtonCriteriaClicked) {
                        urlImageThirdButton = mpCriteriaList.get(2).getPictureEnabledUrl();
                        thirdButtonCriteriaClicked = true;
                    } else {
                        urlImageThirdButton = mpCriteriaList.get(2).getPictureEnabledUrl();
                        thirdButtonCriteriaClicked = false;
                    }
                    Glide.with(getActivity()).load(urlImageThirdButton).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(thirdButtonCriteria);
                    if (thirdButtonCriteriaClicked)
                        thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.primaryColor));
                    else
                        thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));

                    changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);
                }
            } else if (view.getId() == R.id.mp_fourth_button_criteria) {
                if (mpCriteriaList.size() != 0) {

                    if (!fourthButtonCriteriaClicked) {
                        urlImageFourthButton = mpCriteriaList.get(3).getPictureEnabledUrl();
                        fourthButtonCriteriaClicked = true;
                    } else {
                        urlImageFourthButton = mpCriteriaList.get(3).getPictureEnabledUrl();
                        fourthButtonCriteriaClicked = false;
                    }
                    Glide.with(getActivity()).load(urlImageFourthButton).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(fourthButtonCriteria);
                    if (fourthButtonCriteriaClicked)
                        fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.primaryColor));
                    else
                        fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));

                    changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);
                }
            } else if (view.getId() == R.id.mp_apply_criterial_btn) {

                // Apply hides the panel, copies the working list into mpCriteriaList while syncing
                // the selection lists, and redraws the buttons from the new active flags.
                closeCriteriaList();
                getListSelected();
                configButtons();
            } else if (view.getId() == R.id.mp_down_search_bar) {
                initiateSearchAction();
            } else if (view.getId() == R.id.mp_reset_button) {
                if (mListener != null) {
                    mListener.hideSoftKeyboard(searchEdt);
                }
                // The presenter handles the reset request.
                if (mpSearchActionView != null)
                    mpSearchActionView.onResetSettingsClicked();
            } else if (view.getId() == R.id.mp_icon_back) {
                if (mListener != null) {
                    mListener.hideSoftKeyboard(searchEdt);
                }
                // The activity handles back first, then the keyboard is hidden. A missing focused
                // view makes requireNonNull throw, and that exception is swallowed.
                getActivity().onBackPressed();

                try {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(Objects.requireNonNull(getActivity().getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }
    }

    /**
     * Hides the keyboard and, while attached, sends tracking events: a keyword event when the text
     * is non-empty, activity and language label events, a criteria event when any criterion is
     * active, and duration and difficulty events. Each event array is read at indexes 0 to 2.
     * Offline, it shows an alert; online, the presenter opens the result list.
     */
    private void initiateSearchAction() {
        if (mListener != null) {
            mListener.hideSoftKeyboard(searchEdt);
        }

        if (getActivity() != null) {
            if (!searchEdt.getText().toString().equalsIgnoreCase("") && mListener != null) {
                String[] eventResourcse = getActivity().getResources().getStringArray(R.array.Recherche_par_mot_cle);
                mListener.sendTrackEvent(eventResourcse[0], eventResourcse[1], eventResourcse[2] + " " + searchEdt.getText().toString());
            }

            if (ActivityTv.getText() != null && mListener != null) {
                String[] eventResourcse = getActivity().getResources().getStringArray(R.array.Recherche_par_criteres);
                mListener.sendTrackEvent(eventResourcse[0], eventResourcse[1], eventResourcse[2] + " " + ActivityTv.getText());
            }

            if (languageTv.getText() != null && mListener != null) {
                String[] eventResourcse = getActivity().getResources().getStringArray(R.array.Recherche_par_criteres);
                mListener.sendTrackEvent(eventResourcse[0], eventResourcse[1], eventResourcse[2] + " " + languageTv.getText());
            }

            if (checkIsCriterialChecked() && mListener != null) {
                String[] eventResourcse = getActivity().getResources().getStringArray(R.array.Recherche_Criteres);
                mListener.sendTrackEvent(eventResourcse[0], eventResourcse[1], eventResourcse[2]);
            }

            String[] eventResourcse = getActivity().getResources().getStringArray(R.array.Recherche_par_duree);
            if (mListener != null) {
                mListener.sendTrackEvent(eventResourcse[0], eventResourcse[1], eventResourcse[2]);

            }

            eventResourcse = getActivity().getResources().getStringArray(R.array.Recherche_par_Difficulte);

            if (mListener != null) {
                mListener.sendTrackEvent(eventResourcse[0], eventResourcse[1], eventResourcse[2]);
            }
        }

        /*verify if internet connection is available */
        if (!NetworkAvailable.getInstance().isNetworkAvailable(getActivity())) {
            alertDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.no_connexion))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();

        } else {
            if (mpSearchActionView != null)
                mpSearchActionView.goToListHikeFragment(isMapDisplayed);
        }
    }

    /**
     * Passing true shows the no-connection text in place of the criteria list; passing false does
     * the opposite.
     */
    private void configListCriteriaVisibility(boolean bloc) {
        if (bloc) {
            listViewCriteria.setVisibility(View.GONE);
            textNoConnection.setVisibility(View.VISIBLE);
        } else {
            listViewCriteria.setVisibility(View.VISIBLE);
            textNoConnection.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the panel only when it is hidden and raises it above its siblings in the layout.
     */
    private void openCriteriaList() {
        if (criterialContainer.getVisibility() == View.GONE) {
            criterialContainer.setVisibility(View.VISIBLE);
            criterialContainer.bringToFront();
        }
    }

    /**
     * True as soon as any committed criterion is active; an empty or null list gives false.
     */
    boolean checkIsCriterialChecked() {

        if (mpCriteriaList != null && mpCriteriaList.size() > 0) {
            for (MPCriteria criteria : mpCriteriaList) {
                if (criteria.isActive()) {
                    return true;
                }
            }
            return false;

        }

        return false;
    }

    private void closeCriteriaList() {
        if (criterialContainer.getVisibility() == View.VISIBLE) {
            criterialContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the four button flags into the first four committed criteria.
     */
    private void ConfigButtonCriteria() {

        changeListCriterial(firstButtonCriteriaClicked, secondButtonCriteriaClicked, thirdButtonCriteriaClicked, fourthButtonCriteriaClicked);
    }

    /**
     * Entries past the fourth are left untouched, and shorter lists skip the missing slots: with
     * three criteria, the fourth flag is ignored.
     */
    private void changeListCriterial(Boolean firstButtonCriteriaClicked, Boolean secondButtonCriteriaClicked, Boolean thirdButtonCriteriaClicked, Boolean fourthButtonCriteriaClicked) {

        if (mpCriteriaList.size() != 0) {
            mpCriteriaList.get(0).setActive(firstButtonCriteriaClicked);
            if (mpCriteriaList.size() > 1)
                mpCriteriaList.get(1).setActive(secondButtonCriteriaClicked);
            if (mpCriteriaList.size() > 2)
                mpCriteriaList.get(2).setActive(thirdButtonCriteriaClicked);
            if (mpCriteriaList.size() > 3)
                mpCriteriaList.get(3).setActive(fourthButtonCriteriaClicked);

        }
    }

    /**
     * Reads each button flag from the active state of its criterion, loads the enabled image and
     * tints it to match. The first image goes through a custom target that asks for the original
     * size instead of the view's size. Then buttons are shown one per criterion, up to four; with
     * more, the list button shows the count of the extra criteria.
     */
    private void configButtons() {
        if (mpCriteriaList != null && !mpCriteriaList.isEmpty() && getActivity() != null) {
            urlImageFirstButton = mpCriteriaList.get(0).getPictureEnabledUrl();
            if (mpCriteriaList.get(0).isActive())
                firstButtonCriteriaClicked = true;
            else
                firstButtonCriteriaClicked = false;

            Glide.with(getContext())
                    .load(urlImageFirstButton)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .into(new BaseTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            firstButtonCriteria.setImageDrawable(resource);
                        }

                        @Override
                        public void getSize(SizeReadyCallback cb) {
                            cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                        }
                    });
            if (firstButtonCriteriaClicked)
                firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.primaryColor));
            else
                firstButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));


            if (mpCriteriaList != null && !mpCriteriaList.isEmpty() && mpCriteriaList.size() > 1) {
                urlImageSecondButton = mpCriteriaList.get(1).getPictureEnabledUrl();
                if (mpCriteriaList.get(1).isActive())
                    secondButtonCriteriaClicked = true;
                else
                    secondButtonCriteriaClicked = false;

                Glide.with(getActivity()).load(urlImageSecondButton).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(secondButtonCriteria);
                if (secondButtonCriteriaClicked)
                    secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.primaryColor));
                else
                    secondButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));
            }

            if (mpCriteriaList != null && !mpCriteriaList.isEmpty() && mpCriteriaList.size() > 2) {
                urlImageThirdButton = mpCriteriaList.get(2).getPictureEnabledUrl();
                if (mpCriteriaList.get(2).isActive())
                    thirdButtonCriteriaClicked = true;
                else
                    thirdButtonCriteriaClicked = false;

                Glide.with(getActivity()).load(urlImageThirdButton).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(thirdButtonCriteria);
                if (thirdButtonCriteriaClicked)
                    thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.primaryColor));
                else
                    thirdButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));
            }

            if (mpCriteriaList != null && !mpCriteriaList.isEmpty() && mpCriteriaList.size() > 3) {
                urlImageFourthButton = mpCriteriaList.get(3).getPictureEnabledUrl();
                if (mpCriteriaList.get(3).isActive())
                    fourthButtonCriteriaClicked = true;
                else
                    fourthButtonCriteriaClicked = false;

                Glide.with(getActivity()).load(urlImageFourthButton).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(fourthButtonCriteria);
                if (fourthButtonCriteriaClicked)
                    fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.primaryColor));
                else
                    fourthButtonCriteria.setColorFilter(getActivity().getResources().getColor(R.color.search_criteria_item_color));
            }

            // Example: 7 criteria show all four buttons and the list button with the text "3".
            int criteriaList = mpCriteriaList.size();
            if (criteriaList > 0) {
                if (criteriaList == 1) {
                    firstButtonCriteria.setVisibility(View.VISIBLE);
                    secondButtonCriteria.setVisibility(View.GONE);
                    thirdButtonCriteria.setVisibility(View.GONE);
                    fourthButtonCriteria.setVisibility(View.GONE);
                    criterialButton.setVisibility(View.GONE);
                } else if (criteriaList == 2) {
                    firstButtonCriteria.setVisibility(View.VISIBLE);
                    secondButtonCriteria.setVisibility(View.VISIBLE);
                    thirdButtonCriteria.setVisibility(View.GONE);
                    fourthButtonCriteria.setVisibility(View.GONE);
                    criterialButton.setVisibility(View.GONE);
                } else if (criteriaList == 3) {
                    firstButtonCriteria.setVisibility(View.VISIBLE);
                    secondButtonCriteria.setVisibility(View.VISIBLE);
                    thirdButtonCriteria.setVisibility(View.VISIBLE);
                    fourthButtonCriteria.setVisibility(View.GONE);
                    criterialButton.setVisibility(View.GONE);
                } else if (criteriaList == 4) {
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
                    lengthListCriteria.setText(String.valueOf(criteriaList - 4));
                }
            } else {
                firstButtonCriteria.setVisibility(View.GONE);
                secondButtonCriteria.setVisibility(View.GONE);
                thirdButtonCriteria.setVisibility(View.GONE);
                fourthButtonCriteria.setVisibility(View.GONE);
                criterialButton.setVisibility(View.GONE);
            }
            // The flags were just read from the same entries, so writing them back leaves the
            // states unchanged.
            ConfigButtonCriteria();
        }
    }

    /**
     * Replaces the committed list with fresh copies of the working list, then rebuilds
     * selectedCriterial from the active working copies. selectedIntegerCriterial is not cleared:
     * active ids are added when missing and inactive ids removed.
     */
    private void getListSelected() {
        mpCriteriaList.clear();
        listCriteria.forEach((criteria -> mpCriteriaList.add(new MPCriteria(criteria.getCriteriaId(), criteria.getName(), criteria.getPictureEnabledUrl(), criteria.getPictureDisabledUrl(), criteria.isActive))));

        selectedCriterial.clear();
        if (listCriteria != null) {
            for (Iterator<MPCriteria> it = listCriteria.iterator(); it.hasNext(); ) {
                MPCriteria criteria = it.next();
                if (criteria.isActive()) {
                    if (!selectedCriterial.contains(criteria)) {
                        selectedCriterial.add(criteria);
                    }

                    if (!selectedIntegerCriterial.contains(criteria.getCriteriaId() + "")) {
                        selectedIntegerCriterial.add(criteria.getCriteriaId() + "");
                    }

                } else {
                    if (selectedCriterial.contains(criteria)) {
                        selectedCriterial.remove(criteria);
                    }

                    if (selectedIntegerCriterial.contains(criteria.getCriteriaId() + "")) {
                        selectedIntegerCriterial.remove(criteria.getCriteriaId() + "");
                    }

                }
            }
        }
    }

    /**
     * Rebuilds the working list as copies of the committed one, which drops row edits that were
     * never applied.
     */
    private void ConfigSelectAfterBack() {
        listCriteria.clear();
        mpCriteriaList.forEach((criteria -> listCriteria.add(new MPCriteria(criteria.getCriteriaId(), criteria.getName(), criteria.getPictureEnabledUrl(), criteria.getPictureDisabledUrl(), criteria.isActive))));
    }

    private void adapterSpinnerActcities(List<MPActivityType> mpTypesList) {

    }

    private void adapterSpinnerLanguage(List<MPLanguage> mpLanguageList) {

    }

    /**
     * Host contract, adding two list-or-map hand-off methods to BaseFragmentInteraction; this
     * fragment calls displayListMap.
     */
    public interface OnSearchHikeFragmentInteractionListener extends BaseFragmentInteraction {
        void displayListMap(boolean displayList, SearchCriteriaParams searchCriteriaParams, boolean isRowActivity, ArrayList<String> refSelected);

        void displayListMapV2(boolean displayList, SearchCriteriaParams searchCriteriaParams, boolean isRowActivity, ArrayList<String> refSelected, Boolean isMtl);
    }

    /**
     * Single-choice adapter for the pick dialog. Row 0 is the default label and serves as the
     * fallback selection.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

        private List<ItemSearch> itemSearches;
        private ItemSearch selectedItem;
        private int typeAdapter = -1;
        private boolean itemIsSelected;

        /**
         * prepareData runs before the list is stored, and takes the first row already marked as
         * the selection.
         */
        public SearchAdapter(List<ItemSearch> arrayListitemSearch, int typeAdapter) {
            prepareData(arrayListitemSearch);
            this.itemSearches = arrayListitemSearch;
            this.typeAdapter = typeAdapter;
        }

        /**
         * Swaps in the newly loaded rows and selects row 0; the loaders pass it only lists they
         * have just filled. It also hides the dialog spinner and dismisses any pending retry
         * alert.
         */
        public void updateList(List<ItemSearch> itemSearches) {
            this.itemSearches = itemSearches;
            setSelectedItem(itemSearches.get(0));
            if (progress != null) {
                progress.hide();
            }
            if (alertdialogCriteria != null) {
                alertdialogCriteria.dismiss();
            }
            notifyDataSetChanged();
        }

        /**
         * Stops at the first marked row. When no row is marked, selectedItem stays as it was, null
         * for a new adapter, and the dialog's OK button then falls back to row 0.
         */
        private void prepareData(List<ItemSearch> arrayListitemSearch) {
            if (arrayListitemSearch != null && arrayListitemSearch.size() > 0) {
                for (ItemSearch itemSearch : arrayListitemSearch) {
                    if (itemSearch.isSelected()) {
                        selectedItem = itemSearch;
                        itemIsSelected = true;
                        return;
                    }
                }
            } else {
                itemIsSelected = false;
            }
        }

        public ItemSearch getSelectedItem() {
            return selectedItem;
        }

        public void setSelectedItem(ItemSearch selectedItem) {
            this.selectedItem = selectedItem;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_search_adapter_item_v1, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Shows the check mark from each row's selected flag. A tap on an unmarked row selects it;
         * a tap on the marked row unmarks it and falls back to row 0. Example: tapping a marked
         * row 3 leaves row 0 as the marked selection, and tapping a marked row 0 unmarks it, then
         * marks it again because row 0 is still the selection.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final ItemSearch itemSearch = itemSearches.get(position);
            holder.title.setText(itemSearch.getTitleSearch());
            holder.checkedType.setVisibility(itemSearch.isSelected() ? View.VISIBLE : View.GONE);

            holder.relativeType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!itemSearch.isSelected()) {
                        itemSearch.setSelected(true);
                        setSelectedItem(itemSearch);
                    } else {
                        itemSearch.setSelected(false);
                        setSelectedItem(itemSearches.get(0));
                    }

                    // Unmarking the other rows keeps at most one row marked.
                    for (int i = 0; i < itemSearches.size(); i++) {
                        if (itemSearches.get(i) != itemSearch)
                            itemSearches.get(i).setSelected(false);
                    }
                    if (selectedItem == itemSearches.get(0))
                        itemSearches.get(0).setSelected(true);
                    // The whole list is redrawn, since up to three rows can change state in one
                    // tap.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemSearches.size();
        }

        /**
         * Holds the row's title, its tap target and its check mark; the check mark starts hidden
         * until onBindViewHolder sets it.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView checkedType;
            private TextView title;
            private RelativeLayout relativeType;

            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.title);
                relativeType = (RelativeLayout) view.findViewById(R.id.relative_type);
                checkedType = view.findViewById(R.id.checked_search);
                checkedType.setVisibility(View.GONE);
            }
        }

    }
}
