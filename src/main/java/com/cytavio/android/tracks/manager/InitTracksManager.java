/*
 * Fetches nearby hikes from the remote API and caches them for the app. Requests start when an
 * instance is built with a non-null context and on each getTracks call: the position comes from
 * GPS or a fixed default, is saved to preferences, then sent to the list service with this object
 * as Retrofit callback. success copies the reply into the local list and TracksManager and
 * notifies the listener when the list was empty or changed size; isDownloadInProgress is true from
 * request to success or failure.
 */
package com.cytavio.android.tracks.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.rest.RestClient;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.rest.model.Track;
import com.cytavio.android.rest.service.ApiInterface;
import com.cytavio.android.utils.GPSTracker;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Manager for all parcours in the application cache
 */
public class InitTracksManager implements Callback<Track> {
    private static InitTracksManager INSTANCE;
    private List<Parcours> tracks;
    private static final String TAG = InitTracksManager.class.getSimpleName();
    private boolean isUserConnected = false;
    private Context mContext;
    private boolean isDownloadInProgress = false;

    private OnIniTrackManagerListener mListener;

    /**
     * Public, so direct calls build instances apart from the one getInstance keeps, and each one
     * with a non-null context starts a download.
     */
    public InitTracksManager(Context context) {
        if (tracks == null)
            tracks = new ArrayList<Parcours>();
        this.mContext = context;

        if (mContext != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS");
            String currentDateandTime = sdf.format(System.currentTimeMillis());
            Log.e(TAG, "startTime : " + currentDateandTime);

            getListHikesFromApi();
        }
    }

    /**
     * The next getInstance then builds a new instance with the context passed then, which starts a
     * fresh download.
     */
    public static void removeInstance() {
        INSTANCE = null;
    }

    /**
     * The context counts only when the instance is first created; later calls ignore it.
     */
    public static InitTracksManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new InitTracksManager(context);
        }
        return INSTANCE;
    }

    public void getListHikesFromApi() {
        isDownloadInProgress = true;
        Log.e(TAG, " getListHikesFromApi True");
        double latitude;
        double longitude;
        isUserConnected = false;
        int userLevel = 0;
        // The level stays 0 unless stored credentials exist and the user counts as connected;
        // getUserLevelConnected, as shown, also returns 0.
        if (AuthentificationManager.getInstance()
                .getMemorizedAuthentificationCredentials(mContext) != null) {

            isUserConnected = AuthentificationManager.getInstance().isUserConnected(mContext);
            if (isUserConnected) {
                userLevel = getUserLevelConnected();
            }
        }
        if (mContext != null) {
            GPSTracker gpsTracker = new GPSTracker(mContext);

            if (gpsTracker.canGetLocation()) {
                longitude = gpsTracker.getLongitude();
                latitude = gpsTracker.getLatitude();
            } else {
                // Default position used when no location is available
                latitude = 45.216364;
                longitude = 5.807575;
            }
            LatLng latLng = new LatLng(latitude, longitude);
            // The position is saved before the request, whether it came from GPS or the default.
            setLastLocation(mContext, latLng);
            String deviceLang = Locale.getDefault().getLanguage();
            ApiInterface parcoursRestService = RestClient.getApiWithConverter(ApplicationStaticValues.ApiVersion.v3,
                    "hike_list.php");
            if (deviceLang != null) {
                Log.i("setLastLocation", " loc ===>" + latLng.latitude + "========>" + latLng.longitude);
                // Retrofit reports back through success or failure on this object, so results
                // reach the cache only there.
                parcoursRestService.getTracksList(latLng.latitude, latLng.longitude, "", deviceLang,
                        userLevel, 0, 10, ApplicationStaticValues.ENTITY_ID, this);
            }
        }
    }

    private void setLastLocation(Context context, LatLng latlng) {
        Log.i(TAG, "setLastLocation===>" + latlng.latitude);
        Log.i(TAG, "setLastLocation===>" + latlng.longitude);
        // Mode 0 is private mode; floats lose some coordinate precision, and commit writes
        // synchronously.
        SharedPreferences settings = context.getSharedPreferences("lastLocation", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat("latitude", (float) latlng.latitude);
        editor.putFloat("longitude", (float) latlng.longitude);
        editor.commit();
    }

    private Location getLastLocation(Context context) {
        Location location = new Location("");
        SharedPreferences settings = context.getSharedPreferences("lastLocation", 0);
        location.setLongitude(settings.getFloat("longitude", 0));
        location.setLatitude(settings.getFloat("latitude", 0));
        return location;
    }

    @Override
    public void success(Track track, Response response) {

        Log.e(TAG, " success True" + (track != null && track.parcours != null ? track.parcours.size() : 0));
        isDownloadInProgress = false;
        // A null or empty reply leaves the cache and TracksManager untouched.
        if (track != null && track.getParcours() != null && track.getParcours().size() > 0) {

            // Example: empty cache, 10 results: the first block fills and notifies, sizes then
            // match, so the listener hears once. Later, 8 results against 10 cached run the second
            // block; equal size with other hikes only refreshes TracksManager.
            if (tracks.size() == 0) {
                setTracks(track.getParcours());
                TracksManager.getInstance().setTracks(track.getParcours());
                Log.e(TAG, " Success ===> " + track.getParcours().size());
                if (mListener != null)
                    mListener.onTracksListUpdated(track.getParcours());
            }

            TracksManager.getInstance().setTracks(track.getParcours());

            if (tracks.size() != track.getParcours().size()) {
                setTracks(track.getParcours());
                TracksManager.getInstance().setTracks(track.getParcours());
                if (mListener != null)
                    mListener.onTracksListUpdated(track.getParcours());
            }

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS");
            String currentDateandTime = sdf.format(System.currentTimeMillis());
            Log.e(TAG, "endTime: " + currentDateandTime);
        }
    }


    @Override
    public void failure(RetrofitError retrofitError) {
        isDownloadInProgress = false;
        Log.e(TAG, " Retrofit error ========> " + retrofitError.toString());
    }

    public boolean isDownloadInProgress() {
        return isDownloadInProgress;
    }

    /**
     * Each call starts a new request but returns at once, so the caller gets the list from earlier
     * responses, not the one just asked for.
     */
    public List<Parcours> getTracks() {
        getListHikesFromApi();
        return tracks;
    }

    /**
     * Refills the same list object, so lists obtained earlier from getTracks show the new
     * contents.
     */
    public void setTracks(List<Parcours> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);
    }

    public void setOnIniTrackManagerListener(OnIniTrackManagerListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    public interface OnIniTrackManagerListener {
        void onTracksListUpdated(List<Parcours> tracks);
    }


    public int getUserLevelConnected() {
        return 0;
    }
}
