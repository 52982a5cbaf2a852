/*
 * Shows the comments for one hike, whose id is passed in through the fragment arguments. When the
 * view is created it sets up the list with an adapter that shares this fragment's list, then asks
 * the presenter to start loading comments for that id. The presenter calls back through the remote
 * view methods: on success the shared list is replaced and the adapter is notified, and on failure
 * or timeout a no-comments message is shown instead. The hosting activity must implement the
 * listener interface, which handles the progress display, and the load is stopped when the view is
 * destroyed.
 */
package com.dallevex.MPMhikesPresentation.detailsHikesComments.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.continuousQuery.listComments.model.MpComment;
import com.dallevex.MPMhikesPresentation.detailsHikesComments.Adapter.AdapterComments;
import com.dallevex.MPMhikesPresentation.detailsHikesComments.presenter.MpCommentPrresenter;
import com.dallevex.MPMhikesPresentation.detailsHikesComments.view.MpCommentAction;
import com.dallevex.MPMhikesPresentation.detailsHikesComments.view.MpCommentRemoteView;

import java.util.ArrayList;
import java.util.List;

public class MpFragmentComments extends Fragment implements MpCommentRemoteView {

    private static final String TAG = MpFragmentComments.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the hike id and onCreate reads it back.
     */
    private static final String HIKE_ID_KEY = "hikeId";
    private OnCommentFragmentInteractionListener mListener;
    private MpCommentAction mpCommentAction;
    private RecyclerView recyclerViewComments;
    private TextView noComments;
    private AdapterComments adapterComments;
    private ImageView iconBack;
    private String hikeId;
    /**
     * This same instance is handed to the adapter, so clearing and refilling it, followed by a
     * notify call, updates what is shown.
     */
    private List<MpComment> listComments = new ArrayList<>();

    public MpFragmentComments() {
        // Required empty public constructor
    }

    /**
     * Putting the id in the arguments bundle, not in a field, lets onCreate read it again when the
     * system re-creates the fragment.
     */
    public static MpFragmentComments newInstance(String hikeId) {
        MpFragmentComments fragment = new MpFragmentComments();
        Bundle args = new Bundle();
        args.putString(HIKE_ID_KEY, hikeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hikeId = getArguments().getString(HIKE_ID_KEY);
        }

        // The presenter gets this fragment as its view, and it reports its results through the
        // callbacks below.
        mpCommentAction = new MpCommentPrresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_mp_comments, container, false);

        recyclerViewComments = root.findViewById(R.id.mp_detail_comment_recycle);
        noComments           = root.findViewById(R.id.mp_no_comments);
        iconBack = root.findViewById(R.id.icon_back);

        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        initRecyclerComments();
        // The load starts only for a non-empty id; otherwise nothing is requested, and both the
        // list and the message keep their layout's default visibility.
        if (hikeId != null && !hikeId.equalsIgnoreCase("")) {
            mpCommentAction.startCQComments(hikeId);
        }

        return root;
    }

    /**
     * This must run before the load starts, so that the adapter already exists when the success
     * callback notifies it.
     */
    public void initRecyclerComments() {
        recyclerViewComments.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewComments.setHasFixedSize(true);

        adapterComments = new AdapterComments(listComments, getContext());
        recyclerViewComments.setAdapter(adapterComments);
        adapterComments.notifyDataSetChanged();
    }

    /**
     * Passing true means the load found no comments, so the list is hidden and the message is
     * shown; false does the opposite.
     */
    private void visibilityRecycle(boolean visibility) {
        if (visibility) {
            recyclerViewComments.setVisibility(View.GONE);
            noComments.setVisibility(View.VISIBLE);
        } else {
            recyclerViewComments.setVisibility(View.VISIBLE);
            noComments.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that lacks the listener fails at once, rather than later when
        // progress is shown or hidden.
        if (context instanceof OnCommentFragmentInteractionListener) {
            mListener = (OnCommentFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCommentListSuccess(List<MpComment> commentList) {
        hideProgress();
        // Clearing before addAll replaces the earlier results instead of appending to them; an
        // empty result still shows the list view, just with no rows.
        listComments.clear();
        listComments.addAll(commentList);
        if (adapterComments != null) {
            adapterComments.notifyDataSetChanged();
        }

        // Any earlier failure or timeout may have hidden the list, so success makes it visible
        // again.
        visibilityRecycle(false);

        for (int i = 0; i < commentList.size(); i++){
            Log.e(TAG, " onCommentListSuccess ===> " + commentList.get(i).toString());
        }
    }

    @Override
    public void onCommentListFailure() {
        Log.e(TAG, " onCommentListFailure ===> ");
        // Failure and timeout are handled the same way here: the previous rows stay in the list
        // but are hidden behind the message.
        visibilityRecycle(true);
    }

    @Override
    public void onCommentListTimeOut() {
        Log.e(TAG, " onCommentListTimeOut ===> ");
        visibilityRecycle(true);
    }

    @Override
    public void hideProgress() {
        // The listener is null after onDetach, so progress calls made then are ignored.
        if (mListener != null) {
            mListener.hideProgress();
        }
    }

    @Override
    public void showProgress() {
        if (mListener != null) {
            mListener.showProgress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops what startCQComments began in onCreateView, so each new view starts its own load
        // and no callbacks target a destroyed view.
        if (mpCommentAction != null) {
            mpCommentAction.stopCQComments();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnCommentFragmentInteractionListener extends BaseFragmentInteraction {
    }
}
