/*
 * A full-screen page whose only wired action is a close icon that hands control back to the host
 * activity's back handling. When its view is built, it asks the host to hide the toolbar, the
 * list/map icons, the back/drawer icon, the home icons and the search box. The host is held in
 * mListener from onAttach to onDetach, so those toolbar calls run only while the fragment is
 * attached.
 */
package com.cytavio.android.createHike;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavio.android.R;
import com.cytavio.android.base.BaseFragment;

public class CreateHikesFragment extends Fragment {

    @BindView(R.id.close_btn_image)
    ImageView closeIcon;

    private OnFragmentCreateInteractionListener mListener;

    /**
     * The arguments bundle is always set, even though it is empty, so getArguments() returns a
     * non-null Bundle.
     */
    public static CreateHikesFragment newInstance() {
        CreateHikesFragment fragment = new CreateHikesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_create_hikes, container, false);

        // Binding must run before closeIcon is used below, because the field stays null until
        // ButterKnife fills it from rootView.
        ButterKnife.bind(this, rootView);

        // These toolbar methods are inherited from BaseFragment.OnBaseFragmentInteractionListener,
        // since none is declared in the nested interface.
        if (mListener != null) {
            mListener.setToolbarVisibility(View.GONE);
            mListener.setListMapIconsToolBar(View.GONE);
            mListener.displayBackOrDrawerIconToolBar(false);
            mListener.setHomeIcons(false);
            mListener.setToolbarSearchVisibility(View.GONE);
        }

        ///Action for buttons
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the listener interface makes attaching fail at
        // once with a RuntimeException.
        if (context instanceof OnFragmentCreateInteractionListener) {
            mListener = (OnFragmentCreateInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference is cleared so the detached fragment does not keep hold of its former
        // activity.
        mListener = null;
    }

    public interface OnFragmentCreateInteractionListener extends BaseFragment.OnBaseFragmentInteractionListener {
        void displayNewHikesFragment();
    }
}
