/*
 * Shows the times recorded on hikes. On each view creation it copies the downloaded hikes from the
 * TracksManager singleton and filters the stored times against them through
 * ChronoParcoursFunctions. It then hands both lists to the adapter. The host activity is captured
 * in onAttach if it implements the listener interface and released in onDetach. It gets the button
 * press and sets up the toolbar.
 */
package com.cytavio.android.myhikes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavio.android.R;
import com.cytavio.android.base.BaseFragment;
import com.cytavio.android.myhikes.adapter.ChronoParcoursAdapter;
import com.cytavio.android.myhikes.model.ChronoParcours;
import com.cytavio.android.myhikes.utils.ChronoParcoursFunctions;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.tracks.manager.TracksManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The times run on the downloaded hikes (those of hikes no longer downloaded are left out), and a
 * button back to the hikes.
 */
public class ChronoParcoursFragment extends BaseFragment {

    /**
     * Bundle keys under which newInstance stores its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public interface OnChronoParcoursFragmentInteractionListener extends OnBaseFragmentInteractionListener {
        void onFragmentChronoParcoursMesParcoursPressedInteraction();
    }

    private OnChronoParcoursFragmentInteractionListener mListener;

    /**
     * Going through setArguments lets the framework hand the same bundle back when it recreates
     * the fragment.
     */
    public static ChronoParcoursFragment newInstance(String param1, String param2) {
        ChronoParcoursFragment fragment = new ChronoParcoursFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface leaves mListener null. Every use below
        // checks for null, so the list still shows, but the button does nothing and the toolbar is
        // left as it was.
        if (context instanceof OnChronoParcoursFragmentInteractionListener) {
            mListener = (OnChronoParcoursFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chrono_parcours, container, false);
        // getTracksMyhack may return null, so a fresh list is filled only when it isn't. The same
        // list then goes to both the filter and the adapter.
        List<Parcours> hikes = new ArrayList<>();
        if (TracksManager.getInstance().getTracksMyhack() != null) {
            hikes.addAll(TracksManager.getInstance().getTracksMyhack());
        }
        List<ChronoParcours> chronos = ChronoParcoursFunctions.getListOfChronoParcoursExist(
                ChronoParcoursFunctions.getListOfChronoParcours(), hikes);
        RecyclerView list = view.findViewById(R.id.chrono_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new ChronoParcoursAdapter(getActivity(), hikes, chronos));
        view.findViewById(R.id.chrono_my_hikes_button).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFragmentChronoParcoursMesParcoursPressedInteraction();
            }
        });
        // The toolbar is set up on every view creation, so coming back to this screen restores its
        // title and icons.
        if (mListener != null) {
            mListener.setToolbarVisibility(View.VISIBLE);
            mListener.displayBackOrDrawerIconToolBar(true);
            mListener.setHomeIcons(false);
            mListener.changeTitleToolBar(getString(R.string.my_chronos_title));
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host here keeps the fragment from holding a detached activity. Later clicks
        // see null and do nothing.
        mListener = null;
    }
}
