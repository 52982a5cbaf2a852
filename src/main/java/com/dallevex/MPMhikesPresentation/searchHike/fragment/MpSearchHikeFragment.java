package com.dallevex.MPMhikesPresentation.searchHike.fragment;

import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;

import java.util.ArrayList;

/**
 * The first search screen, opened first for some entities and from the list's search button: the
 * search by criteria of MpSearchHikeFragmentV1, with the same arguments.
 */
public class MpSearchHikeFragment extends MpSearchHikeFragmentV1 {

    public static MpSearchHikeFragment newInstance(String entityId, boolean showSearchIcon, boolean showListIcon, ArrayList<String> listRef) {
        MpSearchHikeFragment fragment = new MpSearchHikeFragment();
        fragment.setArguments(MpSearchHikeFragmentV1.newInstance(entityId, showSearchIcon, showListIcon, listRef).getArguments());
        return fragment;
    }

    public interface OnSearchHikeFragmentInteractionListener extends BaseFragmentInteraction {
        void displayListMap(boolean displayList, SearchCriteriaParams searchCriteriaParams, boolean isRowActivity, ArrayList<String> refSelected);

        void displayListMapV2(boolean displayList, SearchCriteriaParams searchCriteriaParams, boolean isRowActivity, ArrayList<String> refSelected);
    }
}
