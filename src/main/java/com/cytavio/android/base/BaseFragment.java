/*
 * Gives the app's fragments a common base that, on attach, binds to the hosting BaseActivity and
 * to its OnBaseFragmentInteractionListener. Through that listener fragments ask the activity to
 * navigate, to change the toolbar or drawer, and to report the login state. mActivity and mContext
 * are set in onAttach, and the listener is cleared in onDetach. It also offers helpers that open
 * links, email, the dialer and alert dialogs from within a fragment, along with a dp-to-pixel
 * conversion.
 */
package com.cytavio.android.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cytavio.android.R;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.rest.model.Parcours;

import java.util.List;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach; unlike mListener, it is not reset in onDetach.
     */
    protected BaseActivity mActivity;
    protected Context mContext;

    /**
     * Callbacks that every host activity must implement, checked in onAttach; BaseActivity gives
     * each of them a body, and many of those bodies are empty.
     */
    public interface OnBaseFragmentInteractionListener {
        void openFragment(Fragment fragment, boolean isHome);
        void changeTitleToolBar(String title);
        AuthentificationCredentials getAuthetificationCredentials();
        void setToolbarColor(int id);
        void hideKeyboard(View view);
        void hideSoftKeyboard(View view);
        void changeConnectionLayout();
        void disconnectFromApplication();
        void displayHomeFragment();
        int getUserLevelConnected();
        boolean isUserConnected();
        void displayLoginFragment();
        void showProgress();
        void hideProgress();
        void displayProfileFragment();
        void displayMyHikesFragment();
        void displaySettingsFragment();
        void setStatusBarColor(int color);
        void openWebSite(String link);
        void sendPartnerEmail(String email);
        void dipslayEditorActivity(String hikeId);
        void openTrackDetail(String idTrack, String trackFrance, boolean isSearch);
        void displaySlideFragment(List<Parcours> parcours, String param);
        void lockDrawer();
        void unlockDrawer();
        void displayBackOrDrawerIconToolBar(boolean navDrawerIsVisible);
        void displaySearchFragment(boolean isList, boolean isFavorite, boolean hideFilter, boolean isSarchBar);
        void displaySearchPartnersFragment(boolean isList, boolean isFavorite, boolean isSarchBar);
        void setListMapIconToolBar(boolean visibility);
        void setListMapIconsToolBar(int visibility);
        void setHomeIcons(boolean visibility);
        void setMapListIcons(boolean visibility);
        void setToolbarVisibility(int visibility);
        void setToolbarSearchVisibility(int visibility);
        void displayListHikesFragment(boolean isList, boolean isFavorite, boolean isSarchBar);
        void callPhone(String phone);
        void showGpsNavigationDialog(Double latitude, Double longitude);
    }

    /**
     * Non-null only between onAttach and onDetach.
     */
    private OnBaseFragmentInteractionListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast runs before the interface check, so a host that is not a BaseActivity fails
        // here with ClassCastException and never reaches the RuntimeException below.
        mActivity = ( BaseActivity ) context;
        mContext = ( Context ) context;
        if (context instanceof OnBaseFragmentInteractionListener) {
            mListener = (OnBaseFragmentInteractionListener) context;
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static int convertDpToPixel(float dp, Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline and truncates toward zero: 10 dp at 480
        // dpi gives 10 * 3.0 = 30 px, and 1 dp at 213 dpi gives 1.33 and then 1.
        float px = dp * (metrics.densityDpi / 160f);
        return  Float.valueOf(px).intValue();
    }

    /**
     * Builds the same dialog as BaseActivity.showAlert, but on mContext; getResources throws
     * IllegalStateException if the fragment is not attached.
     */
    public void showAlert(int title, int msg)
    {
        new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(title))
                .setMessage(getResources().getString(msg))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void openLink(String link){
        try {
            link = link.trim();
            Uri uri = Uri.parse(link);
            if (!link.startsWith("http://") && !link.startsWith("https://"))
                uri = Uri.parse("http://" + link);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // The intent is started only when the fragment is attached and some app resolves it;
            // otherwise nothing happens and nothing is reported.
            if(getActivity()!=null && i.resolveActivity(getActivity().getPackageManager()) != null)
                getActivity().startActivity(i);
        } catch (ActivityNotFoundException e) {
            Log.e("Exception ", " " + e.toString());
        }
    }

    public void openEmail(String email) {
        // Requires an attached fragment because getActivity() is dereferenced directly; the
        // address is trimmed before it goes into the mailto URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email.trim(), null));
        this.getActivity().startActivity(Intent.createChooser(intent, "Email"));
    }

    public void openPhone(String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            this.getActivity().startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the dialer, including a null activity on a detached fragment,
            // leads to a long error_call toast, but only when an activity is available to show it.
            if(getActivity()!=null)
                Toast.makeText(this.getActivity(), this.getActivity().getString(R.string.error_call), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does the same status bar colouring as BaseActivity.setStatusBarColor, but works directly on
     * the host activity's window without going through the listener.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

}
