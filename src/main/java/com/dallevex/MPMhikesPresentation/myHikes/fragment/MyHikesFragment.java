/*
 * Lists the hikes stored locally that are flagged as downloaded, and deletes one after a long
 * press and a confirmation. The fragment is the view of a presenter created in onCreateView.
 * loadMyHikes runs on every resume and after a HikeDeleted bus event, and the presenter answers
 * through onLoadHikeSucces, which rebuilds the adapter or shows the empty text. The chosen hike is
 * kept in mToDeleteHikeDetails so that onDeleteHikeSucces can remove its zip and drop it from the
 * list.
 */
package com.dallevex.MPMhikesPresentation.myHikes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.dallevex.MPMhikesPresentation.myHikes.adapter.MyHikesAdapter;
import com.dallevex.MPMhikesPresentation.myHikes.presenter.IMyHikePresenter;
import com.dallevex.MPMhikesPresentation.myHikes.presenter.MyHikePresenterImpl;
import com.dallevex.MPMhikesPresentation.myHikes.view.IMyHikeView;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as the adapter's click listener and as the presenter's view; the host activity must
 * implement OnMyHikesFragmentInteractionListener or attaching fails.
 */
public class MyHikesFragment extends Fragment implements MyHikesAdapter.OnHikeAdapterInteractionListener, IMyHikeView {

    private OnMyHikesFragmentInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private MyHikesAdapter mAdapter;
    /**
     * Holds the list last handed to the adapter; onLoadHikeSucces replaces it and
     * onDeleteHikeSucces removes from it.
     */
    private List<MPHikeDetails> MyHikeList = new ArrayList<>();
    /**
     * Set just before deleteHike is called and cleared at the end of onDeleteHikeSucces; null
     * means no deletion is pending.
     */
    private MPHikeDetails mToDeleteHikeDetails;
    private ImageView iconBack;
    IMyHikePresenter mIMyHikePresenter;

    public static MyHikesFragment newInstance() {
        MyHikesFragment fragment = new MyHikesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm.init(getContext());

    }
    private void initRealm() {
        Realm.init(getActivity());
        RealmConfiguration realmConfiguration =
                new RealmConfiguration.Builder()
                        .name("SDKListMap")
                        .schemaVersion(0)
                        .build();
        Realm.removeDefaultConfiguration();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_hikes_track_list_sdk, container, false);
        // Registration here is paired with unregister in onDestroyView, so bus events arrive only
        // while the view exists.
        GlobalBus.getBus().register((this));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_hikes_recycler_view);
        mEmptyView = (TextView) view.findViewById(R.id.emptyText);
        iconBack = (ImageView) view.findViewById(R.id.icon_back_my_hikes);
        
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // onResume runs after onCreateView, so the presenter exists before the first load.
        mIMyHikePresenter = new MyHikePresenterImpl(this);
        return view;
    }
    
    @Subscribe
    public void getMessage(Events.SentEvent sentEvent) {
        Log.e("sentEvent ", "=======>" + sentEvent.getMessage());
        // Only a HikeDeleted message triggers a reload, and only while the fragment is visible;
        // other messages, and any message while it is hidden, are just logged.
        if (sentEvent.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDeleted)) && this.isVisible()) {
            mIMyHikePresenter.loadMyHikes();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement the listener makes attach fail with a
        // RuntimeException.
        if (context instanceof OnMyHikesFragmentInteractionListener) {
            mListener = (OnMyHikesFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later calls skip the host; onResume checks for null before tracking.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so the list reflects local storage every time the screen comes
        // back.
        mIMyHikePresenter.loadMyHikes();
        if (mListener != null) {
            mListener.sendTrackEvent("Screen", "Downloaded_routes", " ");
        }
        getActivity();
    }

    @Override
    public void onLongClickItem(final MPHikeDetails MPHikeDetails) {
        Log.d("-*-*-*-*-*", "onLongClickItem");

        // Deletion needs confirmation; the negative button only dismisses the dialog and leaves
        // the list unchanged.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.title_alert)
                .content(R.string.delete_hike)
                .negativeText(R.string.exitDialogueNo)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.exitDialogueOk)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Must be set before deleteHike, because the presenter calls
                        // onDeleteHikeSucces from inside deleteHike, and that callback reads this
                        // field.
                        mToDeleteHikeDetails = MPHikeDetails;
                        // The zip is removed in onDeleteHikeSucces, only after the presenter has
                        // cleared the stored data and the downloaded flag.
                        mIMyHikePresenter.deleteHike(MPHikeDetails.getReference());
                    }
                })
                .show();
    }

    @Override
    public void onClickItem(MPHikeDetails MPHikeDetails) {
        Log.d("-*-*-*-*-*", "onClickItem");
    }


    @Override
    public void onLoadHikeSucces(List<MPHikeDetails> mpHikeDetailsList) {
        // Null or empty results clear the adapter and show the empty text; otherwise a new adapter
        // and layout manager are built on each load, replacing earlier ones.
        MyHikeList = mpHikeDetailsList;
        if (MyHikeList != null && !MyHikeList.isEmpty()) {
            mEmptyView.setVisibility(View.GONE);
            mAdapter = new MyHikesAdapter(getActivity(), MyHikeList, mListener, this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setAdapter(null);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadHikeFaild() {
        // Only shows the empty text; the recycler keeps whatever adapter it had.
        mEmptyView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDeleteHikeSucces() {
        if (mToDeleteHikeDetails != null) {
            // The zip is found by the hike's reference; then the same object is removed, by
            // equals, from the list the adapter was built with.
            DownloadsVerificationHelper.deleteZip(mToDeleteHikeDetails.getReference());
            if (MyHikeList.contains(mToDeleteHikeDetails)) {
                MyHikeList.remove(mToDeleteHikeDetails);
            }
        }
        // Runs even when no deletion was pending; the empty text appears once the adapter reports
        // no items, for example after deleting the only hike.
        mAdapter.notifyDataSetChanged();
        mToDeleteHikeDetails = null;
        if (mAdapter.getItemCount() < 1){
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteHikeFaild() {

    }


    /**
     * Callbacks the host activity provides; the fragment also calls sendTrackEvent from
     * BaseFragmentInteraction and passes this listener on to the adapter.
     */
    public interface OnMyHikesFragmentInteractionListener extends BaseFragmentInteraction {
        void onFragmentMyHikesMesChronoPressedInteraction();

        void openDeatilsHikeFragment(MPHikeDetails mpHikeDetails, boolean downloaded, boolean displayDescription);

        void openTrackDetail(MPHikeDetails mpHikeDetails, String GpxTrk, boolean isNew);
    }

}
