package com.dallevex.MPMhikesPresentation.searchHike.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;

import java.util.ArrayList;

/**
 * The first search screen (the one of two entities; its views and work are part 2 of the
 * presentation SDK, with the search V1 screen).
 */
public class MpSearchHikeFragment extends Fragment {

    public static MpSearchHikeFragment newInstance(String entityId, boolean showSearchIcon, boolean showListIcon, ArrayList<String> listRef) {
        MpSearchHikeFragment fragment = new MpSearchHikeFragment();
        Bundle args = new Bundle();
        args.putString("mpListEntityId", entityId);
        args.putBoolean("mpShowSearchIcon", showSearchIcon);
        args.putBoolean("mpListIconIsShow", showListIcon);
        args.putStringArrayList("mpFilterByGroupHikeRef", listRef);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnSearchHikeFragmentInteractionListener extends BaseFragmentInteraction {
        void displayListMap(boolean displayList, SearchCriteriaParams searchCriteriaParams, boolean isRowActivity, ArrayList<String> refSelected);

        void displayListMapV2(boolean displayList, SearchCriteriaParams searchCriteriaParams, boolean isRowActivity, ArrayList<String> refSelected);
    }
}
