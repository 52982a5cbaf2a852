/*
 * Drives the presentation SDK's list, map, details, club filter and home carousel requests through
 * MpListMapActivity against the LocalBackendRule backend, with location permissions granted before
 * each test. Each test builds an Intent from listMap or its own extras and starts the activity
 * with setup. It then polls with idleUntil until the asynchronous load has filled a view. Only
 * then does it assert on views, the list fragment's map markers, Realm or the manager callbacks.
 */
package com.dallevex.MPMhikesPresentation.listHike.fragments;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavio.android.LocalBackendRule;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.HikeDetailsRealm;
import com.dallevex.MPMhikesPresentation.detailsHike.fragments.MpDetailsHikesFragment;
import com.dallevex.MPMhikesPresentation.MpListMapActivity;
import com.dallevex.MPMhikesPresentation.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The presentation SDK's jobs through MpListMapActivity, started with the extras the app's HomeActivity passes. */
@RunWith(RobolectricTestRunner.class)
public class MpListMapActivityTest {
    /**
     * The entity whose hikes every listMap start loads; the counts and names asserted below are
     * those of the backend's hikes for it.
     */
    private static final String ENTITY = "582f027536ef89.12488";
    /**
     * Reference of the hike named "Tour du Semnoz". It is used to open its details and to check
     * the saved copy and the carousel's first hike.
     */
    private static final String SEMNOZ = "5f0c1e2a9b3d47.10000001";

    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    @Before
    public void grantLocation() {
        // Grants both location permissions before any activity is built, so each start runs with
        // them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static MpListMapActivity start(Intent intent) {
        // setup drives the activity through create, start, resume and visible, so the returned
        // activity has its views and fragments in place.
        return Robolectric.buildActivity(MpListMapActivity.class, intent).setup().get();
    }

    /** HomeActivity.openSdkListMap's extras. */
    private static Intent listMap() {
        // Tests chain their filter extras onto this intent, so every list start shares the same
        // entity and display settings.
        return new Intent(RuntimeEnvironment.getApplication(), MpListMapActivity.class)
                .putExtra("mpListWithClustering", true).putExtra("mpListShowFirstMap", false)
                .putExtra("mpListEntityId", ENTITY).putExtra("mpShowSearchHikeV1", false).putExtra("mpShowListIcon", true);
    }

    @Test
    public void p1BrowsesTheEntityHikesAsListAndMap() throws Exception {
        MpListMapActivity activity = start(listMap());
        RecyclerView list = activity.findViewById(R.id.mp_hikes_recycler);
        // Two rows means both of the entity's hikes were loaded; until then the adapter may still
        // be null.
        LocalBackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list fragment is registered under its simple class name, so that tag finds it and
        // gives access to its map markers.
        MpListHikeFragment fragment = (MpListHikeFragment) activity.getSupportFragmentManager().findFragmentByTag(MpListHikeFragment.class.getSimpleName());
        assertEquals(2, fragment.map.getMarkers().size());
        assertEquals("Tour du Semnoz", ((TextView) activity.findViewById(R.id.hike_name)).getText().toString());
        // Measuring and laying out the list by hand makes the RecyclerView create its row views;
        // without this, getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first row joins the activity type and the distance as "Hiking-5,2 Km", with a comma
        // as the decimal separator.
        assertEquals("Hiking-5,2 Km", ((TextView) list.getChildAt(0).findViewById(R.id.hike_type_text)).getText().toString());
    }

    @Test
    public void p3ShowsADetailsByReferenceAndSavesThem() throws Exception {
        // HomeActivity.openSdkListMapHikeDetails's extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MpListMapActivity.class)
                .putExtra("mpListIsFromClosestHike", true).putExtra("MpHikeReference", SEMNOZ).putExtra("MpHikeName", "Tour du Semnoz")
                .putExtra("MpHikeLastUpdate", 0L).putExtra("mpListEntityId", ENTITY);
        // The closest-hike extras make the screen open straight on the referenced hike's details,
        // as the lookup of MpDetailsHikesFragment below checks.
        MpListMapActivity activity = start(intent);
        TextView name = activity.findViewById(R.id.mp_detail_hike_name);
        LocalBackendRule.idleUntil(() -> "Tour du Semnoz".equals(name.getText().toString()));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(MpDetailsHikesFragment.class.getSimpleName()));
        // its criteria (a family hike with a summit view), its difficulty and its activity type, named by the server
        RecyclerView criteria = activity.findViewById(R.id.mp_recycle_criteria);
        // The criteria list fills after the details arrive, so its count is polled rather than
        // read once.
        LocalBackendRule.idleUntil(() -> criteria.getAdapter() != null && criteria.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mp_layout_criteria).getVisibility());
        assertEquals("Easy", ((TextView) activity.findViewById(R.id.mp_detail_hike_difficulty_text)).getText().toString());
        assertEquals("Hiking", ((TextView) activity.findViewById(R.id.mp_detail_hike_type_text)).getText().toString());
        // Polls Realm until a HikeDetailsRealm row for the reference exists; try-with-resources
        // closes the Realm instance each poll opens.
        LocalBackendRule.idleUntil(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                return realm.where(HikeDetailsRealm.class).equalTo("reference", SEMNOZ).findFirst() != null;
            }
        });
    }

    @Test
    public void p2FiltersByClub() throws Exception {
        // Filtering by this club leaves one hike, Lac de Lessy, out of the entity's two.
        MpListMapActivity activity = start(listMap().putExtra("mpSousEntityClubFiltre", "5e1a0c2f4b7d21.30517744").putExtra("mpListCubName", "Club des Aravis"));
        RecyclerView list = activity.findViewById(R.id.mp_hikes_recycler);
        LocalBackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Lac de Lessy", ((TextView) activity.findViewById(R.id.hike_name)).getText().toString());
    }

    @Test
    public void p18CarouselEntityAndClosestHikeForTheHome() throws Exception {
        start(listMap());
        // Collects both managers' answers in whatever order they arrive; the loop below tells them
        // apart by type.
        java.util.List<Object> answers = new java.util.ArrayList<>();
        com.dallevex.MPMhikesPresentation.requests.carousel.manager.CarosselManager carousel = new com.dallevex.MPMhikesPresentation.requests.carousel.manager.CarosselManager();
        carousel.setAllHikesListener(new com.dallevex.MPMhikesPresentation.requests.carousel.manager.CarosselManager.GetListHikeListener() {
            public void getListHikeGroupsSucceeded(com.dallevex.MPMhikesPresentation.requests.carousel.model.ListHikeGroups response) { answers.add(response); }
            public void requestFailed(int tag, String error) { }
            public void requestDidTimeOut(String identifier) { }
        });
        com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.GetClosestHikeManager closest = new com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.GetClosestHikeManager();
        closest.setClosestHikeListener(new com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.GetClosestHikeManager.GetClosestHikeListener() {
            public void getClosestHikeucceeded(com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestResponse response) { answers.add(response); }
            public void requestFailed(int tag, String error) { }
            public void requestDidTimeOut(String identifier) { }
        });
        // A position close to the Lessy hike, sent both to the carousel and to the closest-hike
        // request.
        com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestContent atLessy =
                new com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestContent(45.97, 6.49, ENTITY, "fr", null);
        carousel.sendHikeDetailRequest(atLessy);
        closest.sendGetClosestHikeManagerRequest(atLessy);
        // Both success callbacks must fire; the failure and timeout callbacks add nothing, so in
        // those cases the wait fails.
        LocalBackendRule.idleUntil(() -> answers.size() == 2);
        for (Object answer : answers) {
            if (answer instanceof com.dallevex.MPMhikesPresentation.requests.carousel.model.ListHikeGroups) {
                com.dallevex.MPMhikesPresentation.requests.carousel.model.HikeGroup group = ((com.dallevex.MPMhikesPresentation.requests.carousel.model.ListHikeGroups) answer).getHikeGroup().get(0);
                // The first group is kiosk 1, and its first hike is the Semnoz hike.
                assertEquals(1, group.getKioskId());
                assertEquals(SEMNOZ, group.getHikes().get(0).getReference());
            } else {
                // The closest-hike answer names a hike other than the carousel's first one.
                assertEquals("5f0c1e2a9b3d47.10000002", ((com.dallevex.MPMhikesPresentation.requests.hikeClosest.manager.model.HikeClosestResponse) answer).getReference());
            }
        }
    }
}
