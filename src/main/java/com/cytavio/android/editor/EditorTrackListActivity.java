/*
 * Hosts the track editor, swapping the list, map and share fragments in one container and
 * answering their callbacks. onCreate picks the starting screen from the PATH_ARG extra: the list
 * when the extra is absent, or the map for that folder path. Publishing goes through
 * consumePublishApi, which needs a logged-in user and an active network, shows the waiting overlay
 * and keeps the RoutePublisher so back navigation can stop it. Per-route sent flags live in the
 * adapter's shared-preferences file, keyed by folder path. The hike type list is fetched over the
 * API, kept in a singleton and written to internal storage.
 */
package com.cytavio.android.editor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.authentification.activity.LoginActivity;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.BaseActivity;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.editor.adapter.EditorTrackListAdapter;
import com.cytavio.android.editor.callbacks.ForbiddenDeletePathCallbacks;
import com.cytavio.android.editor.callbacks.HikeTypeApiListener;
import com.cytavio.android.editor.fragment.AddPoiDialogFragment;
import com.cytavio.android.editor.fragment.EditorAddTrackFragment;
import com.cytavio.android.editor.fragment.EditorTrackListFragment;
import com.cytavio.android.editor.fragment.MapEditorFragment;
import com.cytavio.android.editor.fragment.ShareRouteFragment;
import com.cytavio.android.editor.helper.RoutePublisher;
import com.cytavio.android.editor.manager.AddPoiManager;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.HikeTypeListApiResponse;
import com.cytavio.android.tracks.adapter.HikeTypeApiListManager;
import com.cytavio.android.utils.AlertDialogFragment;
import com.cytavio.android.utils.InternalStorage;
import com.cytavio.android.utils.NetworkHelper;

import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditorTrackListActivity extends BaseActivity implements ForbiddenDeletePathCallbacks,
        MapEditorFragment.OnFragmentInteractionListener, ShareRouteFragment.OnFragmentInteractionListener
        , EditorTrackListFragment.OnFragmentInteractionListener {

    private static final String TAG = "EditorTrackListTAG";

    /**
     * Intent extra key that carries a hike folder path; when it is present, the activity opens
     * straight on the map editor.
     */
    public static final String PATH_ARG = "pathFolder";

    /**
     * Kept so that onPause can detach its listener and dismiss it if it is still showing.
     */
    private AlertDialogFragment forbiddenDeleteAlertDialogFragment;

    private TextView sendPathLoadingText;

    /**
     * Set by consumePublishApi when a publish starts; onBackPressed stops it and clears the field.
     */
    private RoutePublisher routePublisher = null;
    private RelativeLayout sendPathWaitingView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editor_app);
        this.setStatusBarTranslucent(true);

        this.sendPathWaitingView = findViewById(R.id.send_path_waiting_view);
        this.sendPathLoadingText = findViewById(R.id.send_path_loading_text);
        // The overlay starts hidden; displayWaitingView and hideWaitingView always switch the
        // panel and its label together.
        this.sendPathWaitingView.setVisibility(RelativeLayout.GONE);
        sendPathLoadingText.setVisibility(RelativeLayout.GONE);




        String extraPath = getIntent().getStringExtra(PATH_ARG);

        // To open directly instead of launch the list in case of an path is already created
        if (extraPath == null) {
            openEditorList();
        } else {
            // Not added to the back stack, so pressing back from this first map leaves the
            // activity instead of returning to an empty container.
            openEditorMap(extraPath,false);
        }
    }
    @Override
    protected void onResume() {
        // getCountry returns the region code, e.g. "FR" for fr_FR, and this is compared with the
        // value held on the application class.
        String currentLocaleName = Locale.getDefault().getCountry();
        try{
        // When the stored value differs, the app's launch intent is started with
        // FLAG_ACTIVITY_CLEAR_TASK; a null stored value or a null launch intent throws here, and
        // the screen then stays as it is.
        if (!MhikesApplication.myStateLang.equals(currentLocaleName)) {
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mStartActivity);
        }
        } catch (Exception e) {
        }
        super.onResume();
        // Registered here and cleared in onPause, so forbiddenDelete alerts reach this activity
        // only between onResume and onPause.
        AddPoiManager.getInstance().setForbiddenDeletePathCallbacks(this);

    }
    @Override
    protected void onPause() {
        super.onPause();

        // Detaches the dialog's listener and dismisses the dialog when it is visible, so no alert
        // from this activity stays up after the pause.
        if (forbiddenDeleteAlertDialogFragment != null) {
            forbiddenDeleteAlertDialogFragment.removeListener();
            if (forbiddenDeleteAlertDialogFragment.isVisible()) {
                forbiddenDeleteAlertDialogFragment.dismiss();
            }
        }
        // Hiding the overlay does not stop a running publish; routePublisher keeps its reference.
        this.sendPathWaitingView.setVisibility(RelativeLayout.GONE);
        sendPathLoadingText.setVisibility(RelativeLayout.GONE);
        AddPoiManager.getInstance().setForbiddenDeletePathCallbacks(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the fragment back stack is popped, or the activity finished, before
        // the overlay is hidden and any running publish is stopped.
        super.onBackPressed();
        this.hideWaitingView();
        if (routePublisher != null) {
            routePublisher.stopPublish();
            routePublisher = null;
        }
    }

    @Override
    public void openEditorMap(final String hikePath, final boolean addToBackStack) {
        // The map fragment reads the folder path from its "pathHike" argument.
        final Fragment fragment = new MapEditorFragment();
        Bundle args = new Bundle();
        args.putString("pathHike", hikePath);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_editor, fragment);
        // With true, back returns to the fragment being replaced; onCreate passes false.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(MapEditorFragment.class.getName());
        }
        fragmentTransaction.commit();
    }

    @Override
    public void openEditorList() {
        // Pops every back stack entry first, so the list becomes the only screen and back then
        // leaves the activity.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        final Fragment fragment = new EditorTrackListFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_editor, fragment)
                .commit();
    }

    @Override
    public void displayAddDialog() {
        final EditorAddTrackFragment fragment = new EditorAddTrackFragment();
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Shown as a dialog fragment tagged "add hike", so the fragment in the container stays in
        // place underneath.
        fragment.show(fragmentTransaction, "add hike");
    }

    public void displayAddPoiDialog(String poiHikePath) {
        final AddPoiDialogFragment fragment = new AddPoiDialogFragment();
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle argument = new Bundle();
        // The dialog reads the route folder from its "poiHikePath" argument.
        argument.putString("poiHikePath", poiHikePath);
        fragment.setArguments(argument);
        fragment.show(fragmentTransaction, "memo");
    }

    @Override
    public void forbiddenDelete(int distance) {

        forbiddenDeleteAlertDialogFragment =
                AlertDialogFragment.newInstance("Attention !",
                        String.format("%s %s %s",
                                "Vous vous trouvez à",
                                Integer.toString(distance),
                                "m du chemin enregistré, veuillez vous en rapprocher pour relier l'enregistrement."),
                        getResources().getString(R.string.ok),
                        null, null, -1, false, true,
                        true,
                        true);

        forbiddenDeleteAlertDialogFragment.showDialog(this);

    }

    @Override
    public void displayShareRouteFragment(String selectedHikeFolderCompletePath) {
        ShareRouteFragment shareRouteFragment = ShareRouteFragment.newInstance(selectedHikeFolderCompletePath);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_editor, shareRouteFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so that the keyboard opens for this view.
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }

    @Override
    public void consumePublishApi(String hikeFolderCompletePath, String trackName) {

        Log.e("consumePublishApi", "start ");

        if (isUserConnected()) {
            if (NetworkHelper.checkActiveNetwork(getApplicationContext())) {
                Log.e("consumePublishApi", "before publish  ");
                AuthentificationCredentials authentificationCredentials = AuthentificationManager.getInstance()
                        .getMemorizedAuthentificationCredentials(this);
                // Falls back to an empty email when no credentials are stored.
                String currentUserEmail = authentificationCredentials != null ?
                        authentificationCredentials.getUserEmail() :
                        "";
                this.displayWaitingView("upload GPX");
                routePublisher = new RoutePublisher(currentUserEmail, hikeFolderCompletePath, trackName);
                routePublisher.startPublish();
            } else {
                final Toast toast = Toast.makeText(this,
                        getResources().getString(R.string.connexion_lost),
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else {
            Intent i = new Intent(this, LoginActivity.class);
            i.putExtra("SOURCE", "myTracksScreen");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim);
        }

    }

    @Override
    public boolean isUserConnected() {
        // Stored credentials are checked first; the manager's own connection check runs only when
        // some exist, so with no stored credentials the result is false.
        boolean isConnected = false;
        if (AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(this) != null) {
            isConnected = AuthentificationManager.getInstance().isUserConnected(this);
        }
        Log.e("EditorTrackList", "isUserConnected =====> " + isConnected);
        return isConnected;
    }

    @Override
    public boolean getMemorizedStatusParcour(String parcourPath) {

        // Reads the flag written by saveParcoursStatus; a path that was never saved reads as
        // false, which the adapter shows as the send label rather than the resend label.
        final SharedPreferences sharedPreferences = getSharedPreferences(EditorTrackListAdapter.PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(parcourPath, false);
    }

    @Override
    public void saveParcoursStatus(boolean status, String parcourPath) {
        Preconditions.checkNotNull(status, "path cannot be null");
        try {
            final SharedPreferences sharedPreferences = getSharedPreferences(EditorTrackListAdapter.PREF_NAME, MODE_PRIVATE);
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(parcourPath, status);
            editor.apply();
        } catch (Exception e) {

        }
    }

    @Override
    public void displayWaitingView(String status) {
        sendPathWaitingView.setVisibility(RelativeLayout.VISIBLE);
        sendPathLoadingText.setText(status);
        sendPathLoadingText.setVisibility(RelativeLayout.VISIBLE);
        Log.e("displayWaitingView", "***************************************************  " + status);

    }

    @Override
    public void hideWaitingView() {
        sendPathWaitingView.setVisibility(RelativeLayout.GONE);
        sendPathLoadingText.setVisibility(RelativeLayout.GONE);
        Log.e("hideWaitingView", "*****************************************  ");

    }

    @Override
    public void getHikeTypeListFromApi(final HikeTypeApiListener hikeTypeApiListener) {
        try {
            String hikeTypeListLanguage = Locale.getDefault().getLanguage();
            RestClient.getApi(ApplicationStaticValues.ApiVersion.v2, "hike_type_list.php")
                    .getHikeTypeListApi(3, hikeTypeListLanguage, ApplicationStaticValues.ENTITY_ID, new Callback<List<HikeTypeListApiResponse>>() {
                        @Override
                        public void success(List<HikeTypeListApiResponse> hikeTypeListApiResponses, Response response) {
                            Log.e("hikeTypeList", "success " + (hikeTypeListApiResponses != null ? hikeTypeListApiResponses.size() : 0));
                            // A null or empty response leaves the singleton list and the cache
                            // unchanged and does not notify the listener.
                            if (hikeTypeListApiResponses != null && hikeTypeListApiResponses.size() != 0) {
                                HikeTypeApiListManager.getInstance().setHikeTypeListList(hikeTypeListApiResponses);
                                setHikeTypeListInCache(hikeTypeListApiResponses);
                                if (hikeTypeApiListener != null) {
                                    hikeTypeApiListener.hikeTypeApiResponse(hikeTypeListApiResponses);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("hikeTypeList", error.toString());
                           if (hikeTypeApiListener != null) {
                                hikeTypeApiListener.hikeTypeApiResponse(null);
                            }

                        }
                    });

        } catch (Exception e1) {
            // Only errors thrown while building or enqueuing the request land here, and the
            // listener is not called for them.
            Log.d("hikeTypeList", "IOException" + e1.getMessage());
            Log.e(TAG, e1.getMessage());

        }
    }

    /**
     * Serializes the list to internal storage under "hikeTypeListApiResponseList", replacing the
     * previous cache; write failures are only logged.
     */
    public void setHikeTypeListInCache(List<HikeTypeListApiResponse> typeList) {
        try {
            InternalStorage.writeObject(this, "hikeTypeListApiResponseList", typeList);
        } catch (Exception e) {
            Log.e("hikeTypeListApiList", e.toString());
        }
    }
}
