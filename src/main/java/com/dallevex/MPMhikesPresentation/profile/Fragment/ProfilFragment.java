/*
 * Shows an author's profile. It takes an author id and, optionally, the hike it was opened from,
 * asks ProfilPresenter for the author, and fills in the description, photo, cover picture and name
 * when onSuccess arrives. A collapsing app bar switches the toolbar between transparent and solid.
 * The circuits button asks the host to list the author's hikes while the network is available, and
 * otherwise shows an alert that onDestroyView dismisses. Progress is shown and hidden through the
 * host listener.
 */
package com.dallevex.MPMhikesPresentation.profile.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.BaseFragmentInteraction;
import com.dallevex.MPMhikesPresentation.profile.Presenter.ProfilPresenter;
import com.dallevex.MPMhikesPresentation.profile.View.ProfileRemoteView;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.profil.model.model.MPAuthor;
import com.cytavio.android.utils.NetworkAvailable;

public class ProfilFragment extends Fragment implements ProfileRemoteView {

    private static final String TAG = ProfilFragment.class.getSimpleName();
    private String authorId;
    private String authorName = "";
    private ImageView iconProfile;
    private ImageView picture;
    private TextView profilText;
    private Button circuitsProfil;
    private OnProfilFragmentInteractionListener mListener;
    private Toolbar mToolbar;
    private AppBarLayout appBarLayout;
    private ProfilPresenter profilPresenter;
    private ImageView iconBack;
    private TextView firstNameAuthor;
    MPHikeDetails mpHikeDetails;
    /**
     * Updated only by isInternetAvailable; a failed check leaves the previous value, which starts
     * false.
     */
    boolean isConnected = false;
    /**
     * Kept so onDestroyView can dismiss a dialog still open when the view goes away.
     */
    private AlertDialog noConnectionDialog;



    /**
     * These keys must match the ones onCreate reads; the hike may be null, and the click handler
     * allows for that.
     */
    public static ProfilFragment newInstance(String uId, MPHikeDetails mpHikeDetails) {
        ProfilFragment fragment = new ProfilFragment();
        Bundle args = new Bundle();
        args.putString("authorId", uId);
        args.putSerializable("MpHikedetails", mpHikeDetails);
        Log.i(TAG, "newInstance: "+uId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            authorId = getArguments().getString("authorId");
            mpHikeDetails = (MPHikeDetails) getArguments().getSerializable("MpHikedetails");
            Log.i(TAG, "onCreate: "+authorId);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        profilPresenter = new ProfilPresenter(this);
        View view = inflater.inflate(R.layout.fragment_mp_profil, container, false);
        // Returning true consumes every touch on the root, so touches stop at this view.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });

        iconProfile = (ImageView) view.findViewById(R.id.icon_profile);
        picture = (ImageView) view.findViewById(R.id.profil_picture);
        profilText = (TextView) view.findViewById(R.id.profil_description);
        circuitsProfil = (Button) view.findViewById(R.id.button_Profil);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView tvToolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        iconBack = (ImageView) view.findViewById(R.id.icon_back);
        firstNameAuthor = (TextView) view.findViewById(R.id.first_name_author);
        firstNameAuthor.setSelected(true);
        addToolBar();
        onDependentViewChanged();
        onOpenFragmentListParcours();
        // The spinner is shown only when a connection was detected, yet the request is sent either
        // way; onSuccess and onFailure both hide it.
        isInternetAvailable();
        if(isConnected){
            showProgress();
        }
        profilPresenter.getProfilAuthor(authorId);
        return view;
    }

    /**
     * Callers here ignore the return value and read isConnected instead; an exception from the
     * check is logged and the old value stays.
     */
    private boolean isInternetAvailable(){

        try {
            isConnected = NetworkAvailable.getInstance().isNetworkAvailable(getActivity());
        }catch (Exception e)
        {
            Log.e(TAG, "isNetworkAvailable Exception"+e.toString() );
        }

        return isConnected;
    }

    public void addToolBar() {
        iconBack.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The click can arrive after the fragment has
                                            // detached, when getActivity returns null.
                                            if (getActivity() == null)
                                                return;
                                            getActivity().onBackPressed();

                                        }
                                    }
        );
    }

    public void onDependentViewChanged() {

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Measured once on the first callback and cached; later changes to the scroll
                // range are not picked up.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed. With a range of 300, an offset of -300 sums to 0, so the toolbar
                // turns solid and the picture hides. At -200 the sum is 100, and if isShow was set
                // the toolbar turns transparent and the picture returns. isShow keeps the second
                // branch from running on every scroll step.
                if (scrollRange + verticalOffset == 0) {
                    mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.toolbar_background_color));
                    isShow = true;
                    picture.setVisibility(View.GONE);

                } else if (isShow) {
                    mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
                    isShow = false;
                    picture.setVisibility(View.VISIBLE);

                }

            }
        });


    }

    public void configProfilAuthor(MPAuthor mpAuthor) {
        // A blank or missing description leaves the text already in the layout.
        if (mpAuthor.getDescription() != null && !mpAuthor.getDescription().equalsIgnoreCase("") && !mpAuthor.getDescription().equalsIgnoreCase(null)) {
            profilText.setText(mpAuthor.getDescription());
        }
        // Glide shows the placeholder while loading and on error; with no URL the placeholder is
        // set directly. Without an activity neither happens.
        if (mpAuthor != null && mpAuthor.getPhoto() != null && !mpAuthor.getPhoto().equalsIgnoreCase("")) {


            if (getActivity()!=null)
                Glide.with(getActivity()).load(mpAuthor.getPhoto()).
                        placeholder(R.drawable.placeholder_user).error(R.drawable.placeholder_user).skipMemoryCache(false).centerCrop().dontAnimate().into(picture);
        } else {
            if (getActivity()!=null)
                picture.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.placeholder_user));
        }

        // Same scheme for the cover picture, with cellul as placeholder and fallback.
        if (mpAuthor != null && mpAuthor.getCoverPhoto() != null && !mpAuthor.getCoverPhoto().equalsIgnoreCase("")) {

            if (getActivity()!=null)
                Glide.with(getActivity()).load(mpAuthor.getCoverPhoto()).
                        placeholder(R.drawable.cellul).error(R.drawable.cellul).skipMemoryCache(false).centerCrop().dontAnimate().into(iconProfile);
        } else {
            if (getActivity()!=null)
                iconProfile.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cellul));

        }

        // Missing parts become empty strings before joining. The label is set only when a first
        // name exists, but authorName is always updated: "Ann" with a null last name gives "Ann",
        // while a null first name with "Lee" leaves the label alone and sets authorName to "Lee".
        String firstName = mpAuthor.getFirstName() != null ? mpAuthor.getFirstName() : "";
        String lastName = mpAuthor.getLastName() != null ? mpAuthor.getLastName() : "";
        if (mpAuthor != null && mpAuthor.getFirstName() != null && !mpAuthor.getFirstName().equalsIgnoreCase("")) {
            firstNameAuthor.setText((firstName + " " + lastName).trim());
        }
        authorName = (firstName + " " + lastName).trim();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProfilFragmentInteractionListener) {
            mListener = (OnProfilFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away so the dialog does not outlive its window; the field
        // is then cleared so no stale dialog is kept.
        if (noConnectionDialog != null && noConnectionDialog.isShowing()) {
            noConnectionDialog.dismiss();
        }
        noConnectionDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so hideProgress, showProgress and the click handler skip the host after detach.
        mListener = null;
    }


    @Override
    public void hideProgress() {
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
    public void onSuccess(MPAuthor mpAuthor) {
        configProfilAuthor(mpAuthor);
        Log.i(TAG, "onSuccess: "+mpAuthor);
        hideProgress();
    }

    @Override
    public void onFailure(int code) {
        hideProgress();
        Log.i(TAG, "onFailure:"+code);
    }

    public void onOpenFragmentListParcours() {
        circuitsProfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at click time, not taken from onCreateView.
                isInternetAvailable();
                if(isConnected && mListener != null) {
                    // An author whose name never arrived, for instance after onFailure, is passed
                    // with the default label, which then stays in authorName for later clicks.
                    if (authorName.equalsIgnoreCase("")) {
                        authorName = getResources().getString(R.string.author_textview_default_value);
                    }
                    mListener.displayListHikesAuthor(authorName, authorId, mpHikeDetails);
                    // The tracking label joins hike name and entity with ";;", as in "Loop;;Club".
                    // Without an entity it ends in ";;", and with no hike at all it is just ";;".
                    if (mpHikeDetails != null && mpHikeDetails.getNameEntity() != null) {
                        mListener.sendTrackEvent("Screen", "List_course_of_the_creator", mpHikeDetails.getName() + ";;" + mpHikeDetails.getNameEntity());
                    } else
                        mListener.sendTrackEvent("Screen", "List_course_of_the_creator", (mpHikeDetails != null ? mpHikeDetails.getName() : "") + ";;");
                }else{
                    showAlertNoConnection();
                }
            }
        });
    }

    private void showAlertNoConnection(){
        // Each call builds a new dialog and replaces the stored reference.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Attention");
        builder.setMessage(getString(R.string.mp_download_check_internet));
        builder.setPositiveButton("OK", null);
        noConnectionDialog = builder.create();
        noConnectionDialog.show();

    }

    /**
     * Host callback that opens the list of an author's hikes; the hike details passed along may be
     * null.
     */
    public interface OnProfilFragmentInteractionListener extends BaseFragmentInteraction {
        void displayListHikesAuthor(String authorName, String authorId, MPHikeDetails mpHikeDetails);

    }
}
