/*
 * The hike arrives serialized under "MpHikedetails" from newInstance and is read in onCreate,
 * before onCreateView fills the texts. onCreateView gets its presenter from
 * MpDownloadPresenter.of, which returns the presenter already running for the same hike. It then
 * calls startDownload, which does nothing for a presenter that is already running, so reopening
 * the screen shows the running download instead of starting it again. The presenter calls the
 * IDownloadRemoteViews methods on the main thread. onDestroyView detaches this screen while the
 * download goes on, and onAttach requires the host to implement
 * OnDownloadFragmentInteractionListener.
 */
package com.dallevex.MPMhikesPresentation.download.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.download.presenter.MpDownloadPresenter;
import com.dallevex.MPMhikesPresentation.download.views.IDownloadRemoteViews;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;

/**
 * The download screen of a hike: starts its download (or shows the one running for it), shows
 * its progress and the hike's download texts, and goes back once the hike is ready offline. The
 * cancel button stops the download and removes what it left.
 */
public class MpDownloadFragment extends Fragment implements IDownloadRemoteViews {
    private MPHikeDetails hike;
    private MpDownloadPresenter presenter;
    private ProgressBar progressBar;
    private TextView status;
    private OnDownloadFragmentInteractionListener mListener;

    public static MpDownloadFragment newInstance(MPHikeDetails hike) {
        MpDownloadFragment fragment = new MpDownloadFragment();
        Bundle args = new Bundle();
        args.putSerializable("MpHikedetails", hike);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no null check, so the fragment must be created by newInstance; otherwise
        // getArguments() is null and this throws.
        hike = (MPHikeDetails) getArguments().getSerializable("MpHikedetails");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp_fragment_download, container, false);
        ((TextView) view.findViewById(R.id.download_hike_name)).setText(hike.getName());
        ((TextView) view.findViewById(R.id.download_hike_author)).setText(getString(R.string.mp_download_by_author) + " "
                + hike.getAuthorFirstName() + " " + hike.getAuthorLastName());
        if (hike.getDownloadMessages() != null) {
            ((TextView) view.findViewById(R.id.download_messages)).setText(hike.getDownloadMessages());
        }
        progressBar = view.findViewById(R.id.download_progress);
        status = view.findViewById(R.id.download_status);
        // This comes after both views are found, since showDownloadProgress writes to them; 0
        // shows the in-progress text with 0.
        showDownloadProgress(0);
        // The presenter is assigned further down, but a click can only come once the view is
        // shown, so it is set by then; popping closes the screen right after the cancel.
        view.findViewById(R.id.download_cancel).setOnClickListener(v -> {
            presenter.cancelDownload();
            requireFragmentManager().popBackStack();
        });
        presenter = MpDownloadPresenter.of(hike, this);
        presenter.startDownload();
        // onAttach runs before onCreateView and throws unless the host is the listener, so this is
        // null only once the fragment has been detached.
        if (mListener != null) {
            mListener.sendTrackEventScreen("Screen", "Download");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter forgets this screen only if it is still its view, so a newer screen on the
        // same download keeps getting updates.
        presenter.detach(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDownloadFragmentInteractionListener) {
            mListener = (OnDownloadFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDownloadFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void showDownloadProgress(int percent) {
        progressBar.setProgress(percent);
        // Below 100 the text carries the percent: 45 gives the in-progress string formatted with
        // 45. At 100, sent once the zip is in, the screen shows the extracting text while unzip
        // and storage run.
        status.setText(percent < 100 ? getString(R.string.mp_download_in_progress, percent) : getString(R.string.mp_download_extracting));
    }

    @Override
    public void hideProgressExtraction() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void initViewsWhenExtractFileFinished(boolean success, String reference) {
        progressBar.setVisibility(View.GONE);
        status.setText(success ? R.string.mp_download_done : R.string.download_fail_content);
        // The screen leaves only on success while resumed; a hike that finishes while the screen
        // is in the background leaves it open, showing the done text.
        if (success && isResumed()) {
            requireFragmentManager().popBackStack();
        }
    }

    public interface OnDownloadFragmentInteractionListener extends BaseFragmentInteraction {
    }
}
