/*
 * Lists the downloaded hikes and keeps them in step with the TracksManager singleton. The fragment
 * owns one list that the adapter also holds; showHikes clears and refills it in place, then
 * notifies the adapter. While resumed, the fragment is registered on the global event bus.
 * onResume shows the current list at once, then asks TracksManager to reload it. A HikeDeleted or
 * HikeDowloaded event refreshes the list on the UI thread. A long press confirms, deletes the
 * hike's zip and triggers the same reload.
 */
package com.cytavio.android.myhikes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavio.android.R;
import com.cytavio.android.base.BaseFragment;
import com.cytavio.android.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.myhikes.adapter.MyHikesAdapter;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.tracks.manager.TracksManager;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The hikes downloaded on the device. A tap opens a hike's detail, a long press offers to delete
 * its download; the button above the list shows the times run on them.
 */
public class MyHikesFragment extends BaseFragment implements MyHikesAdapter.OnHikeAdapterInteractionListener {

    public interface OnMyHikesFragmentInteractionListener extends OnBaseFragmentInteractionListener {
        void onFragmentMyHikesMesChronoPressedInteraction();
    }

    private OnMyHikesFragmentInteractionListener mListener;
    /**
     * The list is final and shared with the adapter. showHikes changes it in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private final List<Parcours> hikes = new ArrayList<>();
    private MyHikesAdapter adapter;
    private TextView emptyText;

    public static MyHikesFragment newInstance() {
        return new MyHikesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMyHikesFragmentInteractionListener) {
            mListener = (OnMyHikesFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_downloaded_hikes, container, false);
        emptyText = view.findViewById(R.id.my_hikes_empty_text);
        RecyclerView list = view.findViewById(R.id.my_hikes_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // onAttach runs before onCreateView, so mListener is already set here if the host
        // implements the interface. The fragment itself receives the long presses.
        adapter = new MyHikesAdapter(getActivity(), hikes, mListener, this);
        list.setAdapter(adapter);
        view.findViewById(R.id.my_hikes_chrono_button).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFragmentMyHikesMesChronoPressedInteraction();
            }
        });
        if (mListener != null) {
            mListener.setToolbarVisibility(View.VISIBLE);
            mListener.displayBackOrDrawerIconToolBar(true);
            mListener.setHomeIcons(false);
            mListener.changeTitleToolBar(getString(R.string.my_hikes_title));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
        // The cached list shows right away. The reload below refreshes it once its event arrives.
        showHikes();
        // The list is read again from the download folder; HikeDeleted tells when it is ready.
        TracksManager.getInstance().setMyHickTracksList(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering pairs with the registration in onResume. Events sent while paused are
        // missed, but onResume reloads anyway.
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Subscribe
    public void getMessage(Events.SentEvent event) {
        // Only these two actions, matched case-insensitively against the enum names, refresh the
        // list. The event may arrive off the UI thread, and after detach getActivity is null, so
        // the refresh is skipped.
        if (event.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDeleted))
                || event.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloaded))) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::showHikes);
            }
        }
    }

    private void showHikes() {
        hikes.clear();
        if (TracksManager.getInstance().getTracksMyhack() != null) {
            hikes.addAll(TracksManager.getInstance().getTracksMyhack());
        }
        // The empty text is shown only when the refilled list has no hike.
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(hikes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLongClickItem(final Parcours parcours) {
        // No dialog appears once detached, or when no zip is present for this hike's reference.
        if (getActivity() == null || !DownloadsVerificationHelper.isFilePresent(parcours.getReference())) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_alert)
                .setMessage(R.string.delete_hike)
                .setNegativeButton(R.string.exitDialogueNo, null)
                .setPositiveButton(R.string.exitDialogueOk, (dialog, which) -> {
                    DownloadsVerificationHelper.deleteZip(parcours.getReference());
                    // Reloading after the delete makes TracksManager send the event that refreshes
                    // the list.
                    TracksManager.getInstance().setMyHickTracksList(getActivity());
                })
                .show();
    }
}
