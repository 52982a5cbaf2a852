/*
 * Shows one partner's contact details, address, description, website, icon and picture on a
 * collapsing-toolbar screen, and lets the user reach the partner by mail, phone, website or
 * navigation. The partner, the hike and the navigation flag arrive as fragment arguments and are
 * read back in onCreate. onCreateView then binds the views, fills them, wires the clicks and sets
 * up the toolbar, in that order, because every later step uses the view fields that initViews
 * sets. Mail, phone and website taps go to the hosting activity, which onAttach requires to
 * implement the nested listener. Navigation goes either to the SDK-wide interaction listener or to
 * a Google Maps directions dialog.
 */
package com.dallevex.sdknavigation.detailsPartner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpApplicationStaticValues;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.navigation.fragments.MpGoogleDirectionDialogFragment;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpPartners;
import com.dallevex.sdknavigation.navigation.utils.MpUtils;
import com.dallevex.sdknavigation.poinative.utils.MpTracksZippedFileHelper;

import java.io.File;
import java.util.Objects;

public class MpDetailsPartnersFragment extends Fragment {
    /**
     * Used only as the log tag in onStart.
     */
    private String TAG = "MpDetailsPartnersFragment";
    /**
     * Set in onAttach from the host context; the mail, phone and website click handlers call it
     * without a null check.
     */
    private OnDetailsPartnersFragmentInteractionListener mListener;
    TextView mailPartener, phonePartener;
    TextView cityPartener;
    TextView posteCodePartener;
    TextView adressePartener;
    TextView partnersDescription;
    TextView webSiteTxt;
    TextView toolbarNamePartener;
    TextView hikeDate;
    TextView hikeDateDetails;
    ImageView iconPartener;
    ImageView partnerPicture;
    ImageView iconBack;
    View viewParteners;
    FloatingActionButton btnNavigate;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    RelativeLayout partnersPictureLayout;
    LinearLayout thirdLinear;
    private View view;
    private FragmentManager fragmentManager;
    private MpPartners mDetailsPartners;
    /**
     * Chooses the navigation path in the navigate button's click handler: true sends the request
     * to the SDK listener, false opens the Google Maps dialog.
     */
    Boolean withSygic;
    /**
     * Supplies the travel id and reference that build the local file paths for the partner icon
     * and picture.
     */
    private MpHike track;
    /**
     * When Android recreates the fragment through this constructor, every field stays null until
     * onCreate reads the saved arguments back.
     */
    public MpDetailsPartnersFragment() {
        // Required empty public constructor
    }

    /**
     * track must be non-null whenever the partner is non-null, since setArgumentsPartner and
     * loadImagePartner read its travel id. withSygic is unboxed when navigate is tapped, so it
     * must not be null by then. The three are kept as arguments too, for a fragment that Android
     * rebuilds with the empty constructor.
     */
    public MpDetailsPartnersFragment(MpPartners mDetailsPartners, MpHike track, Boolean withSygic) {
        this.mDetailsPartners = mDetailsPartners;
        this.track = track;
        this.withSygic = withSygic;
        // Storing the same three values as arguments lets onCreate restore them after the system
        // destroys and rebuilds the fragment.
        Bundle arguments = new Bundle();
        arguments.putSerializable("partner", mDetailsPartners);
        arguments.putSerializable("track", track);
        arguments.putSerializable("withSygic", withSygic);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the three fields keep their current values; if they are null,
        // setArgumentsPartner fills nothing and the views keep their layout defaults.
        if (getArguments() != null) {
            mDetailsPartners = (MpPartners) getArguments().getSerializable("partner");
            track = (MpHike) getArguments().getSerializable("track");
            withSygic = (Boolean) getArguments().getSerializable("withSygic");
        }
    }

    /**
     * Runs after onCreate, so mDetailsPartners, track and withSygic are already restored before
     * setArgumentsPartner and the click handlers read them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.mp_fragment_details_partners, container, false);
        initViews(view);
        setArgumentsPartner();
        OnClick();
        // Any key-down event that reaches the root view triggers the activity's back handling and
        // is consumed; key-up events return false and pass on.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    getActivity().onBackPressed();
                    return true;
                }
                return false;
            }
        });
        configToolbar();
        return view;
    }

    /**
     * Keeps the app bar expanded at first and swaps the partner name and the navigate button as
     * the header collapses and reopens.
     */
    private void configToolbar() {
        appBarLayout.setExpanded(true);
        // The built-in collapsing title is turned off so that the custom toolbarNamePartener view
        // acts as the title instead.
        collapsingToolbar.setTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The value -1 marks the total scroll range as not yet read, so it is read once on
                // the first offset callback and cached.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // The header is fully collapsed when the offset equals minus the range. For
                // example, with a range of 300, an offset of -300 gives 0, so the name shows and
                // the button hides; at -120 after a collapse, the else branch reverses both.
                if (scrollRange + verticalOffset == 0) {
                    toolbarNamePartener.setVisibility(View.VISIBLE);
                    btnNavigate.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    toolbarNamePartener.setVisibility(View.INVISIBLE);
                    btnNavigate.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "===========> onStart");
        // The fragment manager is fetched again on each start from the current activity.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
        // RuntimeException, before any click can reach a missing listener.
        if (context instanceof OnDetailsPartnersFragmentInteractionListener) {
            mListener = (OnDetailsPartnersFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Must run before setArgumentsPartner, OnClick and configToolbar, which all use these fields.
     * Every id must exist in mp_fragment_details_partners.
     */
    private void initViews(View view) {
        viewParteners = view.findViewById(R.id.view_partener);
        mailPartener = view.findViewById(R.id.mail_partener);
        phonePartener = view.findViewById(R.id.phone_partener);
        cityPartener = view.findViewById(R.id.city_partener);
        posteCodePartener = view.findViewById(R.id.poste_code_partener);
        adressePartener = view.findViewById(R.id.adresse_partener);
        iconPartener = view.findViewById(R.id.icon_partener);
        thirdLinear = view.findViewById(R.id.third_linear);
        hikeDate = view.findViewById(R.id.hike_date);
        hikeDateDetails = view.findViewById(R.id.hike_date_details);
        btnNavigate = view.findViewById(R.id.btn_navigate);
        toolbar = view.findViewById(R.id.toolbar);
        iconBack = view.findViewById(R.id.icon_back_details);
        appBarLayout = view.findViewById(R.id.appbar);
        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        partnersDescription = view.findViewById(R.id.partners_description);
        partnersPictureLayout = view.findViewById(R.id.partners_picture_layout);
        partnerPicture = view.findViewById(R.id.partners_picture);
        webSiteTxt = view.findViewById(R.id.text_web_site);
        toolbarNamePartener = view.findViewById(R.id.toolbar_name_hike);
    }

    /**
     * Each text field follows the same rule: the view is VISIBLE only when its value is non-null
     * and non-empty, and GONE otherwise. The text is set in both branches, so a null or empty
     * value also clears any earlier text.
     */
    private void setArgumentsPartner() {
        if (mDetailsPartners != null) {
            if (mDetailsPartners.getEmail() != null && !mDetailsPartners.getEmail().isEmpty() && !mDetailsPartners.getEmail().equalsIgnoreCase("")) {
                mailPartener.setText(mDetailsPartners.getEmail());
                mailPartener.setVisibility(View.VISIBLE);
            } else {
                mailPartener.setText(mDetailsPartners.getEmail());
                mailPartener.setVisibility(View.GONE);
            }
            if (mDetailsPartners.getPhone() != null && !mDetailsPartners.getPhone().isEmpty() && !mDetailsPartners.getPhone().equalsIgnoreCase("")) {
                phonePartener.setText(mDetailsPartners.getPhone());
                phonePartener.setVisibility(View.VISIBLE);
            } else {
                phonePartener.setText(mDetailsPartners.getPhone());
                phonePartener.setVisibility(View.GONE);
            }
            if (mDetailsPartners.getCity() != null && !mDetailsPartners.getCity().isEmpty() && !mDetailsPartners.getCity().equalsIgnoreCase("")) {
                cityPartener.setText(mDetailsPartners.getCity());
                cityPartener.setVisibility(View.VISIBLE);
            } else {
                cityPartener.setText(mDetailsPartners.getCity());
                cityPartener.setVisibility(View.GONE);
            }
            if (mDetailsPartners.getPostCode() != null && !mDetailsPartners.getPostCode().isEmpty() && !mDetailsPartners.getPostCode().equalsIgnoreCase("")) {
                posteCodePartener.setText(mDetailsPartners.getPostCode());
                posteCodePartener.setVisibility(View.VISIBLE);
            } else {
                posteCodePartener.setText(mDetailsPartners.getPostCode());
                posteCodePartener.setVisibility(View.GONE);
            }
            if (mDetailsPartners.getAddress() != null && !mDetailsPartners.getAddress().isEmpty() && !mDetailsPartners.getAddress().equalsIgnoreCase("")) {
                adressePartener.setText(mDetailsPartners.getAddress());
                adressePartener.setVisibility(View.VISIBLE);
            } else {
                adressePartener.setText(mDetailsPartners.getAddress());
                adressePartener.setVisibility(View.GONE);
            }

            // loadImagePartner returns true only when the pinned icon file exists and its load has
            // started; otherwise the default partner pin is shown. requireNonNull throws if the
            // fragment has no activity.
            if(loadImagePartner(mDetailsPartners.getPicturePinnedFromId()))
                loadImagePartner(mDetailsPartners.getPicturePinnedFromId());
            else
                iconPartener.setImageDrawable(Objects.requireNonNull(getActivity())
                        .getDrawable(R.drawable.default_pin_partner));

            // The divider view viewParteners is shown and hidden together with the description.
            if (mDetailsPartners.getDescription() != null && !mDetailsPartners.getDescription().isEmpty() && !mDetailsPartners.getDescription().equalsIgnoreCase("")) {
                partnersDescription.setText(mDetailsPartners.getDescription());
                partnersDescription.setVisibility(View.VISIBLE);
                viewParteners.setVisibility(View.VISIBLE);
            } else {
                partnersDescription.setText(mDetailsPartners.getDescription());
                partnersDescription.setVisibility(View.GONE);
                viewParteners.setVisibility(View.GONE);
            }

            if (mDetailsPartners.getWebsite() != null && !mDetailsPartners.getWebsite().isEmpty() && !mDetailsPartners.getWebsite().equalsIgnoreCase("")) {
                webSiteTxt.setText(mDetailsPartners.getWebsite());
                webSiteTxt.setVisibility(View.VISIBLE);
            } else {
                webSiteTxt.setText(mDetailsPartners.getWebsite());
                webSiteTxt.setVisibility(View.GONE);
            }

            if (mDetailsPartners.getName() != null && !mDetailsPartners.getName().isEmpty() && !mDetailsPartners.getName().equalsIgnoreCase("")) {
                toolbarNamePartener.setText(mDetailsPartners.getName());
                toolbarNamePartener.setVisibility(View.VISIBLE);
            } else {
                toolbarNamePartener.setText(mDetailsPartners.getName());
                toolbarNamePartener.setVisibility(View.GONE);
            }
            toolbarNamePartener.setSelected(true);

            // The picture path is SDK_DOWNLOAD_PATH, then the travel id twice, then data, then the
            // picture name. For travel id 42 and picture p.jpg that gives
            // SDK_DOWNLOAD_PATH/42/42/data/p.jpg. If the file is missing, nothing in this block
            // runs.
            if (mDetailsPartners != null && mDetailsPartners.getPictureUrl() != null && !mDetailsPartners.getPictureUrl().equalsIgnoreCase("")) {
                File imgFile = new File(MpApplicationStaticValues.SDK_DOWNLOAD_PATH+"/"+track.getTravelId()+"/"+track.getTravelId()+"/data/" + mDetailsPartners.getPictureUrl());
                if (imgFile.exists()) {
                    // Glide shows the details_partner drawable while loading and also if the load
                    // fails.
                    Glide.with(getContext())
                            .load(imgFile)
                            .placeholder(R.drawable.details_partner)
                            .error(R.drawable.details_partner)
                            .into(partnerPicture);
                    partnerPicture.setColorFilter(MpUtils.getColorWithAlpha(getResources().getColor(R.color.black), 0.3f));
                    partnerPicture.setColorFilter(R.color.background_Transparent_color, PorterDuff.Mode.SRC_ATOP);
                    partnersPictureLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
            // A null picture URL leaves the picture area showing only the transparent background
            // color.
            if (mDetailsPartners.getPictureUrl() == null) {
                partnerPicture.setImageDrawable(getResources().getDrawable(R.color.background_Transparent_color));
            }

            // The circled picture is loaded only when its URL is non-empty and pictureUrl is
            // non-null but empty. When the circled URL is null or empty, or pictureUrl is null,
            // the else branch sets the transparent color. A non-empty pictureUrl together with a
            // circled URL changes nothing here.
            if (mDetailsPartners != null && mDetailsPartners.getPictureCircled() != null && !mDetailsPartners.getPictureCircled().equalsIgnoreCase("") && mDetailsPartners.getPictureUrl() != null) {
                if (mDetailsPartners.getPictureUrl().equalsIgnoreCase("")) {
                    Glide.with(getContext())
                            .load(mDetailsPartners.getPictureCircled())
                            .placeholder(R.drawable.details_partner)
                            .error(R.drawable.details_partner)
                            .into(partnerPicture);
                }
            } else {
                partnerPicture.setImageDrawable(getResources().getDrawable(R.color.background_Transparent_color));
            }
        }
    }

    /**
     * Builds the icon path by appending the pinned-picture id directly to the helper's icon folder
     * for this travel id and reference, with no separator added. A missing file returns false and
     * leaves iconPartener untouched.
     */
    private Boolean loadImagePartner(String picturePinnedFromId){
        File file = new File(MpTracksZippedFileHelper.getIconUrL(track.getTravelId(), track.getReference()) + picturePinnedFromId);
        if (file.exists()){
            Uri mUrii = Uri.fromFile(file);
            Glide.with(getActivity()).load(mUrii).into(iconPartener);
            return true;
        }else return false;
    }

    /**
     * Each handler reads mDetailsPartners when it is tapped, not when it is registered. Mail,
     * phone and website views are GONE when their values are null or empty, so those callbacks
     * only run with non-empty values.
     */
    private void OnClick() {
        mailPartener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OpenMail(mDetailsPartners.getEmail());
            }
        });
        phonePartener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.callPhone(mDetailsPartners.getPhone());
            }
        });

        webSiteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.openWebsite(mDetailsPartners.getWebsite());
            }
        });
        btnNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Sygic path passes the partner's coordinates and pinned picture to the
                // SDK-wide listener, with no name, along with the fragment's own fragment manager.
                if (withSygic)
                    MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onStartSygic(mDetailsPartners.getLatitude(), mDetailsPartners.getLongitude(), null, mDetailsPartners.getPicturePinned(), getFragmentManager());
                else
                    showGpsNavigationDialog(mDetailsPartners.getLatitude(), mDetailsPartners.getLongitude());
            }
        });
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

    }

    /**
     * If Google Maps is installed, opens MpGoogleDirectionDialogFragment with the coordinates;
     * otherwise shows a dialog whose OK button opens the store page for the Maps package.
     */
    private void showGpsNavigationDialog(Double latitude, Double longitude) {

        if (isGoogleMapsInstalled()) {
            Log.i("isGoogleMapsInstalled", "true");
            FragmentManager fm = getActivity().getSupportFragmentManager();
            MpGoogleDirectionDialogFragment googleDirectionDialogFragment = new MpGoogleDirectionDialogFragment();
            Bundle bundle = new Bundle();
            // The coordinates are unboxed for putDouble, so a null latitude or longitude throws a
            // NullPointerException. The dialog fragment receives them under the keys lat and long.
            bundle.putDouble("lat", Double.valueOf(latitude));
            bundle.putDouble("long", Double.valueOf(longitude));
            googleDirectionDialogFragment.setArguments(bundle);
            // The dialog is shown with an empty tag on the activity's fragment manager.
            googleDirectionDialogFragment.show(fm, "");
        } else {
            Log.i("isGoogleMapsInstalled", "false");
            new MaterialDialog.Builder(getActivity())
                    .title(getActivity().getString(R.string.app_name))
                    .content(getActivity().getString(R.string.install_google_map))
                    .positiveText(R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The market scheme opens the store listing. If no installed app
                            // handles that scheme, startActivity throws ActivityNotFoundException.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                            getActivity().startActivity(intent);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which is mapped
     * to false. Any other exception, such as a null activity, propagates.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            ApplicationInfo info = getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            Log.e("GoogleMaps", info.toString());
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The hosting activity implements this interface and receives the raw partner strings to open
     * a mail client, dial a number or open a website.
     */
    public interface OnDetailsPartnersFragmentInteractionListener {
        void openWebsite(String website);

        void callPhone(String phone);

        void OpenMail(String email);
    }
}
