package com.dallevex.MPMhikesPresentation.download.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;

/**
 * The download screen of a hike (its views and work are part 2 of the presentation SDK).
 */
public class MpDownloadFragment extends Fragment {

    public static MpDownloadFragment newInstance(MPHikeDetails hike) {
        MpDownloadFragment fragment = new MpDownloadFragment();
        Bundle args = new Bundle();
        args.putSerializable("MpHikedetails", hike);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnDownloadFragmentInteractionListener extends BaseFragmentInteraction {
    }
}
