/*
 * Lists the editor track folders returned by EditorTrackListHelper in a swipe list. Tapping a row
 * opens it in the editor map, and swiping reveals a remove action that deletes the folder and its
 * paired copy folder. The list is reloaded from storage on creation, after each removal and on
 * every resume, and each time itemList is replaced together with the adapter's items, so row
 * positions index it directly. Navigation goes through the host activity, which must implement
 * OnFragmentInteractionListener; the listener is null outside onAttach to onDetach, hence the null
 * checks before each use.
 */
package com.cytavio.android.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytavio.android.R;
import com.cytavio.android.editor.adapter.EditorTrackListAdapter;
import com.cytavio.android.editor.helper.EditorTrackListHelper;
import com.cytavio.android.editor.helper.EditorTrackModel;
import com.cytavio.android.editor.manager.AddPoiManager;
import com.cytavio.android.utils.swipelist.SwipeMenuCreator;
import com.cytavio.android.utils.swipelist.SwipeMenuItem;
import com.cytavio.android.utils.swipelist.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class EditorTrackListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Replaced on each reload; the adapter receives the same list, so a click or menu position
     * maps to the same element here.
     */
    private List<EditorTrackModel> itemList = new ArrayList<>();
    private SwipeMenuListView mListView;
    /**
     * Index of the remove action in the swipe menu; it is the only item the creator adds, so its
     * index is 0.
     */
    private static final int REMOVE = 0;
    private EditorTrackListAdapter mEditorTrackListAdapter;
    private TextView addHike;
    private ImageView back_btn_track;
    private OnFragmentInteractionListener mListener;
    public static final String PREF_NAME = "STATUS_PREF";

    private RelativeLayout soonEditorModeLayout;
    private TextView soonEditorModeText;
    private ImageView exitFromEditorMode;

    private RelativeLayout EditorAddLayout;


    public EditorTrackListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_track_editor, container, false);

        // When the ENTITY_ID_TARGET resource equals this fixed value, an alternative layout is
        // shown: the soon_editor_mode panel becomes visible with its own exit button, and the
        // add-track area is hidden.
        if(getResources().getString(R.string.ENTITY_ID_TARGET).equals("5b4dd9c60e5a97.95259256")) {
            soonEditorModeLayout = (RelativeLayout) view.findViewById(R.id.soon_editor_mode_layout);
            soonEditorModeText = (TextView) view.findViewById(R.id.soon_editor_mode_text);
            exitFromEditorMode = (ImageView) view.findViewById(R.id.exit_from_editor_mode);

            EditorAddLayout = (RelativeLayout) view.findViewById(R.id.editor_add_layout);

            exitFromEditorMode.setClickable(true);

            soonEditorModeLayout.setVisibility(View.VISIBLE);

            exitFromEditorMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null) {
                        mListener.onBackPressed();
                    }
                }
            });

            EditorAddLayout.setVisibility(View.GONE);

        }

        addHike  = (TextView)view.findViewById(R.id.add_new_track);
        addHike.setOnClickListener(this);

        mListView = (SwipeMenuListView)view.findViewById(R.id.track_editor_list);
        // The adapter is built on the initial empty list and then given the folder list through
        // setItems; mListener is already set here because onAttach runs before onCreateView.
        mEditorTrackListAdapter = new EditorTrackListAdapter(itemList, mListener);
        itemList = EditorTrackListHelper.getAllEditorFolder();
        mEditorTrackListAdapter.setItems(itemList);
        mListView.setAdapter(mEditorTrackListAdapter);

        back_btn_track = (ImageView) view.findViewById(R.id.back_btn_track);

        back_btn_track.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBackPressed();
            }
        });

        SwipeMenuCreator creator = menu -> {

            // The menu item needs a Context, which is taken from the listener cast to Activity;
            // while the fragment is detached no item is added.
            if (mListener != null) {

                SwipeMenuItem removeItem = new SwipeMenuItem(
                        ((Activity) mListener).getApplicationContext());
                removeItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // For example, dp2px(90) gives 180 px on a screen with density 2.0.
                removeItem.setWidth(dp2px(90));
                removeItem.setTitle(getResources().getString(R.string.screen_editor_track_remove_hike));
                removeItem.setTitleSize(16);
                removeItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(removeItem);
            }


        };

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case REMOVE: {
                    // The paired copy path is derived by replacing every "TempEditor" in the path
                    // with "EditorCopy", e.g. /x/TempEditor/Hike becomes /x/EditorCopy/Hike; both
                    // folders are then removed.
                    String copyProject = itemList.get(position).getFolderCompletePath().replace("TempEditor", "EditorCopy");

                    EditorTrackListHelper.removeHikeFolder(itemList.get(position).getFolderCompletePath());
                    EditorTrackListHelper.removeHikeFolder(copyProject);

                    // Reloads after deleting so that the list, and the positions that index it,
                    // match what remains on storage.
                    itemList = EditorTrackListHelper.getAllEditorFolder();
                    mEditorTrackListAdapter.setItems(itemList);
                    mEditorTrackListAdapter.notifyDataSetChanged();
                    break;
                }
            }

            return false;
        });

        mListView.setOnItemClickListener(this);
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface; any other Context fails at once with a
        // RuntimeException that names it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks arriving after detach find null and do nothing instead of reaching
        // the old activity.
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // i is the adapter position, which is valid for itemList because both were last set from
        // the same reload.
        EditorTrackModel track = itemList.get(i);

        if(mListener != null) {
            String folderPath = track.getFolderCompletePath();
            mListener.openEditorMap(folderPath, true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that folders created or removed while another screen was
        // shown are reflected here.
        itemList = EditorTrackListHelper.getAllEditorFolder();
        mEditorTrackListAdapter.setItems(itemList);
        mEditorTrackListAdapter.notifyDataSetChanged();

    }



    @Override
    public void onPause() {
        super.onPause();
        // Clears the send-path response receiver held by the shared AddPoiManager whenever this
        // screen is paused.
        AddPoiManager.getInstance().setEditorSendPathResponseReceived(null);
    }

    /**
     * applyDimension multiplies dp by the display density and the cast truncates, e.g. 90 dp at
     * density 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                        .getDisplayMetrics());
    }

    public interface OnFragmentInteractionListener {
        void openEditorMap(String path, boolean displayRouting);

        void displayAddDialog();

        void displayShareRouteFragment(String folderPath);

        void onBackPressed();

        boolean getMemorizedStatusParcour(String keyUniqueRoute);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_new_track:
                if(mListener != null) {
                    mListener.displayAddDialog();
                }
                break;

        }
    }

}
