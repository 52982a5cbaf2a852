/*
 * Base for Robolectric tests that open MpListMapActivity with the extras a host app sends, then
 * drive or inspect its fragments. start records each controller it builds, so closeScreens can
 * take every opened screen through pause, stop and destroy after the test, and close can end one
 * earlier. The intent builders layer extras on one another, and the fragment finders look
 * fragments up by their class-name tag. The idle helpers poll until the UI or Realm reaches a
 * state. Host stands in for the host app's listener on the MpSdkListMapCallBack singleton and
 * records each hand-off; the listener is removed after each test.
 */
package com.dallevex.MPMhikesPresentation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cytavio.android.LocalBackendRule;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapCallBack;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPoint;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.HikeDetailsRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming.PoiGaming;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiRealm;
import com.dallevex.MPMhikesPresentation.detailsHike.fragments.MpDetailsHikesFragment;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.listHike.fragments.MpListHikeFragment;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MpListMapActivity with the extras the app's HomeActivity passes (its openSdkListMap*
 * methods), against the local backend and its example data; the test plays the host app's
 * listener as HomeActivity registers it.
 */
public abstract class PresentationHost {
    /**
     * ENTITY is the value listMap sends as mpListEntityId; all four are keys into the local
     * backend's example data.
     */
    static final String ENTITY = "582f027536ef89.12488";
    static final String CLUB = "5e1a0c2f4b7d21.30517744";
    static final String SEMNOZ = "5f0c1e2a9b3d47.10000001";
    static final String LESSY = "5f0c1e2a9b3d47.10000002";

    @Rule
    public LocalBackendRule backend = new LocalBackendRule();
    /**
     * Every controller start built, in order; closeScreens walks it and close looks screens up in
     * it, so an activity built any other way is never torn down here.
     */
    private final List<ActivityController<MpListMapActivity>> started = new ArrayList<>();

    @Before
    public void grantLocation() {
        // Location permissions are granted on the shadow application before each test, so the
        // screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void closeScreens() {
        // Screens the test already closed are skipped inside close, because it checks isDestroyed.
        for (ActivityController<MpListMapActivity> controller : started) {
            close(controller.get());
        }
        // The callback is a process-wide singleton; clearing it keeps a Host registered in one
        // test from receiving hand-offs in the next.
        MpSdkListMapCallBack.getInstance().removeMpSdkListMapCallBackInteractionListener();
    }

    MpListMapActivity start(Intent intent) {
        // Robolectric's setup() runs create, start, post-create and resume and makes the activity
        // visible, so the screen is resumed and laid out when returned.
        ActivityController<MpListMapActivity> controller = Robolectric.buildActivity(MpListMapActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Ends the screen as leaving it does (its fragments leave the event bus, the Motwin channel closes). */
    void close(MpListMapActivity activity) {
        for (ActivityController<MpListMapActivity> controller : started) {
            // Only the controller that built this activity is driven, and only once: a destroyed
            // activity is left alone, which lets closeScreens call close again for every entry.
            if (controller.get() == activity && !activity.isDestroyed()) {
                // finish() comes first so the activity is finishing when destroyed, as when the
                // user leaves; it is not called a second time.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                controller.pause().stop().destroy();
            }
        }
    }

    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MpListMapActivity.class);
    }

    /** HomeActivity.openSdkListMap. */
    static Intent listMap(boolean firstMap) {
        return intent().putExtra("mpListWithClustering", true).putExtra("mpListShowFirstMap", firstMap)
                .putExtra("mpListEntityId", ENTITY).putExtra("mpShowSearchHikeV1", false).putExtra("mpShowListIcon", true);
    }

    static Intent listMap() {
        return listMap(false);
    }

    /** HomeActivity.openSdkListMapHikeDetails. */
    static Intent hikeDetails(String reference, String name, String entity) {
        // MpHikeLastUpdate goes in as a long (0L); an int extra would make a getLongExtra read
        // return its default instead.
        return intent().putExtra("mpListIsFromClosestHike", true).putExtra("MpHikeReference", reference).putExtra("MpHikeName", name)
                .putExtra("MpHikeLastUpdate", 0L).putExtra("mpListEntityId", entity)
                .putExtra("mpListISFromProfil", false).putExtra("mpSTartDownload", false);
    }

    /** HomeActivity.openMyHikesFromSDKPresentation. */
    static Intent myHikes() {
        // putExtra on a key already set replaces the value, so myHikes ends with mpShowListIcon
        // false while keeping listMap's other extras, including mpListShowFirstMap false.
        return listMap().putExtra("mpShowListIcon", false).putExtra("mpDownloadedFromRealm", true);
    }

    /** HomeActivity.openSearchFromSDKPresentation after a link to a hike (todetails, hikeid). */
    static Intent linkToHike(String reference) {
        // Built on myHikes, so the link launch also carries mpDownloadedFromRealm and the list
        // extras; of the three routing flags only todetails is true.
        return myHikes().putExtra("tocarosel", false).putExtra("tosearch", false).putExtra("todetails", true).putExtra("hikeid", reference);
    }

    static MpListHikeFragment list(MpListMapActivity activity) {
        // Null until the activity has added the fragment with its simple class name as tag.
        return (MpListHikeFragment) activity.getSupportFragmentManager().findFragmentByTag(MpListHikeFragment.class.getSimpleName());
    }

    /** The list screen's map (its map fragment's). */
    static GoogleMap map(MpListMapActivity activity) {
        // Assumes the list fragment is present and its child map fragment sits in
        // R.id.map_container; if either is missing this throws instead of returning null.
        return ((SupportMapFragment) list(activity).getChildFragmentManager().findFragmentById(R.id.map_container)).getExtendedMap();
    }

    static MpDetailsHikesFragment details(MpListMapActivity activity) {
        return (MpDetailsHikesFragment) activity.getSupportFragmentManager().findFragmentByTag(MpDetailsHikesFragment.class.getSimpleName());
    }

    static <T extends View> T view(Fragment fragment, int id) {
        // getView() is null before the fragment's view exists, so callers wait for it first, as
        // detailsShown does.
        return fragment.getView().findViewById(id);
    }

    /** Waits until the details screen shows that hike name; returns the screen. */
    static MpDetailsHikesFragment detailsShown(MpListMapActivity activity, String name) throws InterruptedException {
        // The checks are ordered so each lookup runs only once the one before it is non-null; the
        // name must equal the whole displayed text.
        LocalBackendRule.idleUntil(() -> details(activity) != null && details(activity).getView() != null
                && name.equals(((TextView) view(details(activity), R.id.mp_detail_hike_name)).getText().toString()));
        return details(activity);
    }

    static void idleUntilSaved(String reference) throws InterruptedException {
        LocalBackendRule.idleUntil(() -> {
            // A Realm instance is opened and closed on every poll; try-with-resources closes it
            // even when the query throws.
            try (Realm realm = Realm.getDefaultInstance()) {
                // Matches on the reference field, so any saved details row for that hike ends the
                // wait.
                return realm.where(HikeDetailsRealm.class).equalTo("reference", reference).findFirst() != null;
            }
        });
    }

    static Intent nextStarted(Activity activity) {
        // Robolectric returns the oldest intent the activity started and removes it from its
        // queue, or null if none, so a second call sees the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The host app's side of the SDK (HomeActivity implements it): what each hand-off received. */
    static class Host implements MpSdkListMapCallBack.MpSdkListMapCallBackInteraction {
        /**
         * Keys name the hand-off ("map", "share" and so on); the LinkedHashMap keeps first-arrival
         * order, and a repeated hand-off overwrites the value but keeps its place.
         */
        final Map<String, Object> received = new LinkedHashMap<>();

        Host register() {
            // Replaces any listener the singleton held; closeScreens removes it after the test.
            MpSdkListMapCallBack.getInstance().setMpSdkListMapCallBackInteractionListener(this);
            return this;
        }

        public void onHikePresentationMapButtonClicked(LatLng coordinates) {
            received.put("map", coordinates);
        }

        public void onHikePresentationNavigationButtonClicked(MPHikeDetails hike, List<PoiRealm> pois, ArrayList<GpxPoint> gpxPoints, String path, String packageName, Context context) {
            // Only the hike is kept; the POIs, track points, path, package name and context are
            // not recorded.
            received.put("navigation", hike);
        }

        public void onHikePresentationShareButtonClicked(MPHikeDetails hike, FragmentManager fragmentManager) {
            received.put("share", hike);
        }

        public void onHikePresentationDownloadButtonClicked(MPHikeDetails hike, FragmentManager fragmentManager) {
            received.put("download", hike);
        }

        /**
         * The tracking callbacks and onLocationTRacker record nothing, so they never appear in
         * received.
         */
        public void trackEvent(String category, String action, String label) {
        }

        public void trackScreenView(String screenName) {
        }

        public void trackEventScreen(String category, String label) {
        }

        public void onHikeGamingPresentationNavigationButtonClicked(MPHikeDetails hike, List<PoiGaming> pois, List<List<GpxPoint>> gpxPoints, String path, String packageName, Context context) {
            received.put("gamingNavigation", hike);
        }

        public void onLocationTRacker(Double latitude, Double longitude) {
        }

        public void onHikePresentationCreateHikeButtonClicked(Activity activity) {
            received.put("createHike", activity);
        }
    }
}
