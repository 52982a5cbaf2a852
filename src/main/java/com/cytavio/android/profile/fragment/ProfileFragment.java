/*
 * Shows the connected user's profile screen. onCreateView inflates the layout, binds the view
 * fields, and sets up the hosting activity's toolbar if that activity implements the listener
 * interface. It then registers a photo-result callback that puts a taken picture into the round
 * image view. Finally it creates the presenter and asks it to fill the screen from cached profile
 * values. onDestroyView releases the bindings, so the bound fields are usable only between these
 * two calls.
 */
package com.cytavio.android.profile.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytavio.android.R;
import com.cytavio.android.profile.presenter.ProfilePresenter;
import com.cytavio.android.profile.view.ProfileView;
import com.cytavio.android.rest.model.UpdateProfileResponse;
import com.mylhyl.takephoto.TakePhotoManager;
import com.mylhyl.takephoto.TakePhotoResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import retrofit.Callback;

/**
 * {@link ProfileFragment} User Connected.
 */
public class ProfileFragment extends ProfileFragmentBase implements ProfileView.ProfileRemoteView, Callback<UpdateProfileResponse>, Animation.AnimationListener {


    private static final String TAG = ProfileFragment.class.getSimpleName();
    /**
     * Static, so a single value is shared by every instance of this fragment and outlives each
     * view; it starts at 0.
     */
    private static long cachedBirthday = 0;
    private static String formattedDate;
    @BindView(R.id.name_edit_text)
    MaterialEditText lastNameEditText;
    @BindView(R.id.email_edit_text)
    MaterialEditText emailEditText;
    @BindView(R.id.password_edit_text)
    MaterialEditText passwordEditText;
    @BindView(R.id.first_name_edit_text)
    MaterialEditText firstNameEditText;
    @BindView(R.id.code_postal)
    MaterialEditText codePostal;
    @BindView(R.id.birthday_edit_text)
    MaterialEditText birthdayEditText;
    @BindView(R.id.talk_about_you)
    MaterialEditText talkAboutYou;
    @BindView(R.id.gender_spinner)
    Spinner spinner;
    @BindView(R.id.my_profile_layout)
    RelativeLayout myProfileLayout;
    @BindView(R.id.take_image)
    CircleImageView takeImageView;
    @BindView(R.id.button_validate)
    Button registerBtn;
    @BindView(R.id.text_spinner)
    TextView textSpinner;
    @BindView(R.id.layout_optional)
    LinearLayout layoutOptional;
    @BindView(R.id.section_optional)
    TextView sectionOptional;
    @BindView(R.id.txt_no_image)
    TextView txtNoImage;
    /**
     * This is only set when the hosting activity implements the interface. When it stays null, all
     * the toolbar calls below are skipped.
     */
    private OnProfileFragmentInteractionListener mListener;
    private ProfilePresenter profilePresenter;
    private Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View applicationView = inflater.inflate(R.layout.fragment_profile, container, false);
        // The layout is inflated with attachToRoot false, so the returned root is the fragment's
        // own view. Binding runs only when that root is not null.
        if (applicationView != null) {
            // The Unbinder is kept so that onDestroyView can clear the same bindings later.
            unbinder = ButterKnife.bind(this, applicationView);
            takeImageView = applicationView.findViewById(R.id.take_image);
        }

        //On change la visibilité des Icons de toolBar
        if (getActivity() instanceof OnProfileFragmentInteractionListener) {
            mListener = (OnProfileFragmentInteractionListener) getActivity();
        }
        if (mListener != null) {
            // The toolbar is shown with the back or drawer icon and the profile title, and the
            // list/map icons and the search field are hidden.
            mListener.setToolbarVisibility(View.VISIBLE);
            mListener.setListMapIconsToolBar(View.GONE);
            mListener.displayBackOrDrawerIconToolBar(true);
            mListener.setHomeIcons(false);
            mListener.setToolbarSearchVisibility(View.GONE);
            mListener.changeTitleToolBar(getResources().getString(R.string.profil_menu_string));
        }

        // savedInstanceState is passed so the photo manager can take up a capture that was in
        // progress when the fragment was recreated. Each onCreateView registers a fresh callback
        // bound to this view.
        TakePhotoManager.getInstance().createForResult(savedInstanceState, new TakePhotoResult() {
            @Override
            public void onResultFile(File photoFile) {
                //pour creer bitmap
                Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                // The border is removed and any animation is cleared, so the picture fills the
                // round view.
                takeImageView.setBorderWidth(0);
                takeImageView.setImageBitmap(bitmap);
                takeImageView.setAnimation(null);
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed capture only shows the error message; the current image is left
                // unchanged.
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });


        // The presenter is created after binding, so the view callbacks it makes on this fragment
        // find the views already in place.
        profilePresenter = new ProfilePresenter(this);

        //get user infos and photo from cache
        profilePresenter.getAllValuesProfileFromCache(getActivity());

        return applicationView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset let onDestroyView run more than once, because a second unbind
        // call would throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
