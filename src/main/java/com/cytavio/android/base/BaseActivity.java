/*
 * Hosts the app's fragments and implements the listener that BaseFragment requires of its context.
 * Fragments call back into it to add fragments to the frame_home_app container, to read login
 * state and credentials from the AuthentificationManager singleton, to hide the keyboard, and to
 * start browser, email and dialer intents. Most navigation, drawer and toolbar callbacks have
 * empty bodies here and do nothing unless a subclass overrides them. The phoneNumber field links
 * callPhone to onRequestPermissionsResult, which dials the stored number when permission request 3
 * is granted.
 */
package com.cytavio.android.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cytavio.android.R;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.rest.model.Parcours;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements BaseFragment.OnBaseFragmentInteractionListener{

    /**
     * Last number passed to callPhone, kept so that onRequestPermissionsResult can dial it once
     * request 3 comes back granted; it is null until callPhone has run.
     */
    private String phoneNumber;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // The framework calls this two-argument overload for activities with a persistable mode;
        // the translucent flag is added only after the superclass setup has finished.
        super.onCreate(savedInstanceState, persistentState);
        setStatusBarTranslucent(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Any exception thrown by the default back handling is logged under the tag "exception
        // BaseActivityApp" and then swallowed instead of propagating.
        try{
            super.onBackPressed();
        } catch (Exception e) {
            Log.e("exception BaseActivityApp", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Adds or clears FLAG_TRANSLUCENT_STATUS; setStatusBarColor also clears this flag, so
     * whichever of the two runs last decides how the status bar looks.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void openFragment(Fragment fragment, boolean addToBackstack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The class name serves both as the fragment tag and as the back stack entry name, so the
        // fragment can later be found with findFragmentByTag or popped by name.
        String tag = fragment.getClass().getName();
        // add puts the fragment on top of whatever is already in frame_home_app instead of
        // replacing it; when addToBackstack is false, back does not remove it.
        transaction.add(R.id.frame_home_app,fragment,tag);
        if (addToBackstack) {
            transaction.addToBackStack(tag);
        }
        // Unlike addFragment, this does not catch the IllegalStateException that commit throws
        // after the activity state has been saved.
        transaction.commit();
    }

    /**
     * Works like openFragment, but the fragment gets no tag, and a commit refused after state save
     * is caught and printed, so the fragment is simply not added.
     */
    public void addFragment(Fragment fragment, boolean addToBackstack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackstack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.add(R.id.frame_home_app, fragment);
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isUserConnected() {
        // Passes this activity as the context for both the login check and the credential lookup
        // below.
        return AuthentificationManager.getInstance().isUserConnected(this);
    }

    @Override
    public AuthentificationCredentials getAuthetificationCredentials() {
        return AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this);
    }

    @Override
    public void hideKeyboard(View mView) {
        // Taken before focus is cleared: in touch mode no view has focus afterwards.
        View focused = getCurrentFocus();
        // Clearing focus alone does not close the soft keyboard; the window token of the view that
        // held focus is still needed below.
        if (mView != null)
            mView.clearFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(focused!=null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void changeTitleToolBar(String title) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void displayLoginFragment() {

    }

    @Override
    public void displaySearchFragment(boolean isFavorite, boolean isList, boolean hideBack, boolean isMap) {

    }
    @Override
    public void displaySearchPartnersFragment(boolean isFavorite, boolean isList, boolean hideBack) {

    }

    @Override
    public void openTrackDetail(String trackId, String title, boolean canEdit) {

    }

    @Override
    public void displayHomeFragment() {

    }

    @Override
    public void displayListHikesFragment(boolean isFavorite, boolean hideBack, boolean isMap) {

    }

    @Override
    public void changeConnectionLayout() {

    }

    @Override
    public void disconnectFromApplication() {

    }

    @Override
    public void dipslayEditorActivity(String hikeId) {

    }

    @Override
    public void hideSoftKeyboard(View contentView) {
        // Hides the keyboard with the given view's own window token and no flags, then makes the
        // view unfocusable so it cannot take focus again; any exception, including one from a null
        // view, is ignored.
        try{
            InputMethodManager imm = (InputMethodManager) contentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
            contentView.setFocusable(false);
        } catch (Exception e){
        }
    }

    @Override
    public void displayProfileFragment() {
        
    }

    @Override
    public void displayMyHikesFragment() {

    }

    @Override
    public void displaySettingsFragment() {

    }

    @Override
    public void openWebSite(String link) {
        String internetLink;
        if(!link.contains("http")) {
            internetLink = "http://"+link;
        } else {
            internetLink = link;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(internetLink));
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        startActivity(browserIntent);
    }

    @Override
    public void sendPartnerEmail(String email) {
        // An ACTION_SENDTO intent with a mailto URI from Uri.fromParts, which encodes the address,
        // limits the targets to email apps; the chooser titled "Email" appears even if only one
        // app matches.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        startActivity(Intent.createChooser(intent, "Email"));
    }

    @Override
    public void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21 on, so older devices keep their status
        // bar as it is; the translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // set, or the colour is not drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    @Override
    public void displaySlideFragment(List<Parcours> listSlideItems, String id) {

    }

    @Override
    public void lockDrawer() {

    }

    @Override
    public void unlockDrawer() {

    }

    @Override
    public void displayBackOrDrawerIconToolBar(boolean hide) {

    }

    @Override
    public void setListMapIconToolBar(boolean isFavorite) {

    }

    @Override
    public void setListMapIconsToolBar(int id) {

    }

    @Override
    public void setToolbarColor(int color) {

    }

    @Override
    public void setToolbarVisibility(int visibility) {

    }

    @Override
    public void setToolbarSearchVisibility(int visibility) {

    }

    @Override
    public void setHomeIcons(boolean isVisible) {

    }

    @Override
    public void setMapListIcons(boolean isVisible) {

    }

    public void callPhonePartner(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself; the phone string is appended to tel: as given.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void callPhone(String phone) {
        // Stored so that the permission result handler can dial this same number later.
        phoneNumber = phone;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    public boolean isGoogleMapsInstalled() {
        try {
            // getApplicationInfo throws NameNotFoundException when no package has this name, and
            // that is mapped to false.
            getApplicationContext().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch(PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A dial follows only for request code 3 with exactly one result that is granted; a
        // denial, an empty result from a cancelled request, or any other code leaves only the
        // superclass handling.
        if ((requestCode == 3) && (grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            callPhonePartner(phoneNumber);
        }
    }

    /**
     * Both arguments are string resource ids that are resolved before the dialog is built; OK only
     * dismisses it, and an id that is not a string resource throws Resources.NotFoundException.
     */
    public void showAlert(int title, int msg)
    {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(title))
                .setMessage(getResources().getString(msg))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showGpsNavigationDialog(Double latitude, Double longitude) {

    }

    @Override
    public int getUserLevelConnected() {
        // Returns 1 when a connected user has either the mobile editor right or the hike testing
        // right, and 0 otherwise, including when nobody is connected.
        int level = 0;
        if (isUserConnected()){
            // Concatenating with "" turns each right into its printed form, so a value of 1 gives
            // "1" and sets level 1, while 0 or null gives "0" or "null" and leaves the level at 0.
            String editor = ""+AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this).getRights().getCanUseMobileEditor();
            String tester = ""+AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this).getRights().getCanTestHikes();
            if (editor!=null && editor.equals("1")){
                level = 1;
            }

            if (tester!=null && tester.equals("1")){
                level = 1;
            }
        }
        return level;
    }
}
