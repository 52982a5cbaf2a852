package com.dallevex.MPMhikesPresentation.listHike.fragments;

import androidx.fragment.app.Fragment;

import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;

/**
 * The map screen of the second hike list; nothing opens it in this SDK version, its host
 * interface is what MpListMapActivity implements.
 */
public class MpHikeMapFragment extends Fragment {

    public interface OnHikeFragmentV2InteractionListener extends BaseFragmentInteraction {
        void displayFragmentSearch();
    }
}
