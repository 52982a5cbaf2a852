/*
 * Shows a list of hikes passed in through the fragment arguments and routes a chosen hike to its
 * detail screen. onAttach takes the host as listener, and onCreate reads the arguments and builds
 * a SliderPresenter. onCreateView binds the views, registers on the event bus, sets up the toolbar
 * and hands the list to the presenter, which answers through onHikeSliderSuccess or
 * onHikeSliderFailed. A hike whose file is on the device needs storage permission, and its stored
 * tracks are loaded before the detail opens; any other hike opens directly. Download and delete
 * events redraw the list.
 */
package com.cytavio.android.slider.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.base.BaseFragment;
import com.cytavio.android.base.EventAction;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.cytavio.android.download.manager.DownloadDelegate;
import com.cytavio.android.download.utils.CompressHelper;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.home.HomeFragment;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.slider.presenter.SliderPresenter;
import com.cytavio.android.slider.view.SliderView;
import com.cytavio.android.tracks.adapter.HikesAdapter;
import com.cytavio.android.tracks.manager.TracksManager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * A {@link BaseFragment} subclass listing the hikes of a slider.
 * Use the {@link SliderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SliderFragment extends BaseFragment implements SliderView.SliderRemoteView, HikesAdapter.HikeAdapterInteractions, TracksManager.OnSetMyHickTracksListCallback {

    private static final String TAG = SliderFragment.class.getSimpleName();

    //  Widget
    @BindView(R.id.slider_hikes_recycle_view) RecyclerView sliderRecycleView;
    @BindView(R.id.no_data_view) RelativeLayout noDataView;
    /**
     * Stays null until the presenter reports success, so code touching it must check for null.
     */
    private HikesAdapter hikesAdapter;
    private Unbinder unbinder;

    //  variables
    private OnSliderFragmentInteractionListener mListener;
    private SliderPresenter sliderPresenter;
    private DownloadDelegate helper;
    /**
     * onCreate replaces this with the list from the arguments; it stays empty when the fragment
     * has no arguments.
     */
    private ArrayList<Parcours> parcoursSliderList = new ArrayList<>();
    private String titleToolbar = "";
    /**
     * Keeps the hike chosen in the adapter across the asynchronous permission request and track
     * loading, whose callbacks read it to open the detail.
     */
    private Parcours parcourFromAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SliderFragment.
     */
    public static SliderFragment newInstance(ArrayList<Parcours> frSliderList , String sliderTitle) {
        SliderFragment fragment = new SliderFragment();
        Bundle args = new Bundle();
        // These keys must match those read back in onCreate.
        args.putParcelableArrayList("sliderParcours", frSliderList);
        args.putString("sliderName", sliderTitle);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parcoursSliderList = getArguments().getParcelableArrayList("sliderParcours");
            titleToolbar = getArguments().getString("sliderName");
        }
        // The fragment passes itself as the remote view, so the presenter's results come back to
        // onHikeSliderSuccess or onHikeSliderFailed.
        sliderPresenter = new SliderPresenter(getActivity(), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View mView = inflater.inflate(R.layout.fragment_slider, container, false);

        unbinder = ButterKnife.bind(this, mView);

        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        GlobalBus.getBus().register(this);


        // mListener is set in onAttach, which runs before onCreateView, and is cleared again in
        // onDetach.
        if (mListener != null) {
            mListener.setToolbarVisibility(View.VISIBLE);
            mListener.setListMapIconsToolBar(View.GONE);
            mListener.displayBackOrDrawerIconToolBar(false);
            mListener.setHomeIcons(false);
            mListener.setToolbarSearchVisibility(View.GONE);
            mListener.setMapListIcons(false);
            // this method for update new Title
            mListener.changeTitleToolBar(titleToolbar);
        }

        // Comes after binding because both presenter callbacks change the visibility of the bound
        // views.
        sliderPresenter.getListHikesSlider(parcoursSliderList);


        helper = new DownloadDelegate(getActivity());



        return mView;
    }

    @Subscribe
    public void getMessage(Events.SentEvent event) {
        Log.e("sentEvent ", "=======>" + event.getMessage());
        // Messages are compared case-insensitively with the names of EventAction values. An error
        // message is ignored, and both a download and a delete redraw the list.
        if (!event.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloadedError))) {
            if (event.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDowloaded))) {
                updateUi();
            }else if (event.getMessage().equalsIgnoreCase(String.valueOf(EventAction.HikeDeleted))) {
                updateUi();
            }

        }
    }

    /**
     * Skips the redraw when no adapter exists yet, for example when an event arrives before the
     * presenter has answered.
     */
    private void updateUi() {
        if (hikesAdapter != null) {
            hikesAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener interface makes the fragment fail at attach
        // time with a RuntimeException.
        if (context instanceof OnSliderFragmentInteractionListener) {
            mListener = (OnSliderFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSettingFragmentInteractionListener");
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later callbacks, which check it for null, do not call a detached host.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalBus.getBus().unregister(this);
        // unbind clears the bound view fields. Setting unbinder to null keeps a second
        // onDestroyView from unbinding again, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHikeSliderSuccess(ArrayList<Parcours> parcoursArrayList) {
        // Each call builds a new adapter for the list the presenter returns.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        hikesAdapter = new HikesAdapter(getActivity(), parcoursArrayList, this);


        // The views are null after onDestroyView, so a result arriving then is dropped instead of
        // touching them.
        if (null != sliderRecycleView) {
            sliderRecycleView.setVisibility(View.VISIBLE);
            sliderRecycleView.setHasFixedSize(true);
            sliderRecycleView.setLayoutManager(llm);
            sliderRecycleView.setAdapter(hikesAdapter);

            noDataView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onHikeSliderFailed() {
        sliderRecycleView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Decides how to open the chosen hike. When its file is present, both storage permissions must
     * be granted and its stored tracks loaded, and the detail then opens in
     * onSuccesSetMyHickTracksList; otherwise the detail opens at once.
     */
    @Override
    public void checkPermissionCallback(Parcours parcoursArrayList) {
        this.parcourFromAdapter = parcoursArrayList;
        if (DownloadsVerificationHelper.isFilePresent(parcourFromAdapter.getReference())) {
            // Without permission the flow continues in onRequestPermissionsResult, which loads the
            // tracks after a grant.
            if (!isStoragePermissionChecked())
                requestStoragePermission();
            else    //  otherwise open parcours details fragment
                TracksManager.getInstance().setMyHickTracksList(getActivity(), parcourFromAdapter.getReference(), this);
        } else {    //  file not saved on device ==> online
            if (null != mListener) {
                mListener.openTrackDetail(parcourFromAdapter.getReference(), parcourFromAdapter.getVisibility(), true);
            }
        }
    }

    /**
     * request storage permission if there is no permission for READ and WRITE
     */
    private void requestStoragePermission() {
        // Request code 1 is the case handled in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * isStoragePermissionChecked
     */
    private boolean isStoragePermissionChecked() {
        // Both permissions must be granted; if either is missing the result is false and a new
        // request follows.
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onSuccesSetMyHickTracksList() {
        if (null != mListener) {
            mListener.openTrackDetail(parcourFromAdapter.getReference(), parcourFromAdapter.getVisibility(), true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // storage permission request
            case 1:
                // Requires exactly two results, one for each permission asked in
                // requestStoragePermission, and both must be granted. An empty array, which
                // Android passes when the request is interrupted, goes to the message branch.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    boolean firstTime = HomeFragment.getAlertCguState(getActivity());
                    AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(getActivity());

                    // When the state read from HomeFragment is false, the download directory is
                    // deleted and the state is saved as true.
                    if (!firstTime) {
                        CompressHelper.deleteDirectory(new File(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH));
                        HomeFragment.saveAlertCguState(true, getActivity());
                    }

                    // open parcours details fragment after granting permission
                    if (null != mListener) {
                        // Loads the stored tracks first; onSuccesSetMyHickTracksList then opens the detail.
                        TracksManager.getInstance().setMyHickTracksList(getActivity(), parcourFromAdapter.getReference(), this);
                    }
                    hikesAdapter.notifyDataSetChanged();

                } else {
                    // The permission is NOT already granted.
                    String message = String.format(getString(R.string.alert_permission), getString(R.string.stockage_permission));
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnSliderFragmentInteractionListener extends BaseFragment.OnBaseFragmentInteractionListener {


    }


}
