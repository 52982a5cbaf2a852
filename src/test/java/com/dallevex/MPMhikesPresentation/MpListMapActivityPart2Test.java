/*
 * Robolectric tests that start MpListMapActivity with the host app's intent extras. They cover
 * downloading, updating and navigating a hike, comments, the author profile, search by form, deep
 * link and quick buttons, messages, the agenda and the weather panel. A LocalBackendRule provides
 * the backend, and some tests read or change its tables directly. LocalBackendRule.idleUntil polls
 * until asynchronous results appear. Download tests create a HostCallbacks so the download button
 * reaches the download screen, and the @After method removes whichever host listener a test
 * registered.
 */
package com.dallevex.MPMhikesPresentation;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavio.android.AppStart;
import com.cytavio.android.HomeActivity;
import com.cytavio.android.LocalBackendRule;
import com.cytavio.android.screen.BaseSplashActivity;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.dataStorage.models.HikeStatusRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.ListGpxRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.ListHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHikeRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPSearchCriteriaRealm;
import com.dallevex.MPMhikesPresentation.detailsHike.fragments.MpDetailsHikesFragment;
import com.dallevex.MPMhikesPresentation.download.manager.MpDownloadManager;
import com.dallevex.MPMhikesPresentation.messages.model.messagesRealTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The presentation SDK's jobs of its second part through MpListMapActivity, started with the extras the app passes. */
@RunWith(RobolectricTestRunner.class)
public class MpListMapActivityPart2Test {
    /**
     * Entity id for most intents; the weather and profile cases use the id passed to details
     * instead.
     */
    static final String ENTITY = "582f027536ef89.12488";
    /**
     * Reference of the hike that the details, download and navigation tests open.
     */
    static final String SEMNOZ = "5f0c1e2a9b3d47.10000001";

    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    @Before
    public void grantPermissions() {
        // Location and storage permissions are granted before each test, ahead of the activity
        // being started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void forgetHost() {
        // Clears the listener that HostCallbacks registers in its constructor, so no host survives
        // into the next test.
        com.dallevex.MPMhikesPresentation.base.MpSdkListMapCallBack.getInstance().removeMpSdkListMapCallBackInteractionListener();
    }

    private static MpListMapActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(MpListMapActivity.class, intent).setup().get();
    }

    private static Intent entity() {
        // Extras for the entity's list screen. Tests add further flags to the returned intent to
        // turn on search, messages or the agenda.
        return new Intent(RuntimeEnvironment.getApplication(), MpListMapActivity.class)
                .putExtra("mpListWithClustering", true).putExtra("mpListEntityId", ENTITY).putExtra("mpShowListIcon", true);
    }

    /** HomeActivity.openSdkListMapHikeDetails's extras, the details shown once the server answered. */
    static MpListMapActivity details(String entityId) throws Exception {
        // The details are opened by reference and name, with the last update set to 0. The
        // returned activity already shows the hike's name, so callers can click its buttons
        // straight away.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MpListMapActivity.class)
                .putExtra("mpListIsFromClosestHike", true).putExtra("MpHikeReference", SEMNOZ).putExtra("MpHikeName", "Tour du Semnoz")
                .putExtra("MpHikeLastUpdate", 0L).putExtra("mpListEntityId", entityId);
        MpListMapActivity activity = start(intent);
        TextView name = activity.findViewById(R.id.mp_detail_hike_name);
        LocalBackendRule.idleUntil(() -> "Tour du Semnoz".equals(name.getText().toString()));
        return activity;
    }

    static <T> T stored(Class<T> type, String reference) {
        // The raw Class casts let one generic helper look up any model type by its reference
        // field. The query runs once for the null check and again for the returned object.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where((Class) type).equalTo("reference", reference).findFirst() == null ? null
                    : (T) realm.where((Class) type).equalTo("reference", reference).findFirst();
        }
    }

    /** Taps download on the details screen and waits until the download screen has gone back. */
    static void download(MpListMapActivity activity) throws Exception {
        // The wait for the download to start comes first. Without it, the second condition (not
        // downloading, empty back stack) could already hold before the download screen had even
        // opened.
        activity.findViewById(R.id.mp_detail_btn_download).performClick();
        LocalBackendRule.idleUntil(() -> MpDownloadManager.getInstance().isDownloadInProgress());
        LocalBackendRule.idleUntil(() -> !MpDownloadManager.getInstance().isDownloadInProgress()
                && activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void p6DownloadsAHikeForOfflineUse() throws Exception {
        MpListMapActivity activity = details(ENTITY);
        // Creating the host registers it, so the download button reaches goToDownload; the
        // instance itself is not used again.
        new HostCallbacks(activity);
        download(activity);
        HikeStatusRealm status = stored(HikeStatusRealm.class, SEMNOZ);
        assertEquals(1, status.getDownloadZipStatus());
        assertEquals(1, status.getDownloadGpxStatus());
        // Five track points are expected to be stored for this hike after the download.
        assertEquals(5, stored(ListGpxRealm.class, SEMNOZ).getGpxPointRealmRealmList().size());
        // The files sit in a folder named after the reference, nested inside the hike's own
        // download folder.
        assertTrue(new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + SEMNOZ + "/" + SEMNOZ + "/pois.json").isFile());
        // Once downloaded, the details offer open-map and hide the download button.
        LocalBackendRule.idleUntil(() -> activity.findViewById(R.id.mp_detail_btn_open_map).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.mp_detail_btn_download).getVisibility());
    }

    @Test
    public void p6UpdatesADownloadedHike() throws Exception {
        MpListMapActivity activity = details(ENTITY);
        new HostCallbacks(activity);
        download(activity);
        // the list learnt of a newer version of the hike; the server's track has grown meanwhile
        try (Realm realm = Realm.getDefaultInstance()) {
            // Stores a list entry for the hike, and a track row with the hike reference as its
            // bound parameter is added to the backend. After the update, the stored track holds 5
            // + 1 = 6 points.
            realm.executeTransaction(r -> {
                ListHikeRealm list = new ListHikeRealm();
                list.setMpHikes(new RealmList<>(new MPHikeRealm(SEMNOZ, "Tour du Semnoz", "", 1, 5200, 110, "", 320, 0, 0, 6.1027, 45.8458,
                        1594650000, 0, "fr", 0, "", 1, "France", "", "", 4, 1, true, true, ENTITY, "Mhikes", "", "", "", new RealmList<>(), true)));
                r.copyToRealm(list);
            });
        }
        backend.get().update("INSERT INTO TrackPoints VALUES (?, 9, 45.85, 6.10, 1400)", SEMNOZ);
        // Detaching and reattaching the details fragment recreates its view against the changed
        // data, and the update button must then be visible.
        activity.getSupportFragmentManager().beginTransaction()
                .detach(activity.getSupportFragmentManager().findFragmentByTag(MpDetailsHikesFragment.class.getSimpleName())).commitNow();
        activity.getSupportFragmentManager().beginTransaction()
                .attach(activity.getSupportFragmentManager().findFragmentByTag(MpDetailsHikesFragment.class.getSimpleName())).commitNow();
        View update = activity.findViewById(R.id.mp_btn_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        // Same start-then-finish wait as in download, since the update runs through the download
        // screen as well.
        LocalBackendRule.idleUntil(() -> MpDownloadManager.getInstance().isDownloadInProgress());
        LocalBackendRule.idleUntil(() -> !MpDownloadManager.getInstance().isDownloadInProgress()
                && activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(6, stored(ListGpxRealm.class, SEMNOZ).getGpxPointRealmRealmList().size());
        // The update flag on the hike record reads false once the update has finished.
        assertEquals(false, stored(MPHikeRealm.class, SEMNOZ).isUpdateFlag());
    }

    @Test
    public void p7HandsADownloadedHikeToTheNavigation() throws Exception {
        MpListMapActivity activity = details(ENTITY);
        // The host is kept here because its navigation fields are what this test asserts on.
        HostCallbacks host = new HostCallbacks(activity);
        download(activity);
        LocalBackendRule.idleUntil(() -> activity.findViewById(R.id.mp_detail_btn_open_map).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.mp_detail_btn_open_map).performClick();
        // The navigation hand-off runs asynchronously after the map button, so the test polls for
        // the recorded hike.
        LocalBackendRule.idleUntil(() -> host.navigatedHike != null);
        assertEquals(SEMNOZ, host.navigatedHike.getReference());
        assertEquals(5, host.navigationPoints.size());
        // Latitudes are doubles, so they are compared with a 1e-9 tolerance.
        assertEquals(45.8458, host.navigationPoints.get(0).getLatitude(), 1e-9);
        assertEquals("Crêt de Châtillon", host.navigationPois.get(0).getTitle());
        // The first POI's title and the content of its first element are checked, so the text
        // passed on is the downloaded one.
        assertEquals("The highest point of the Semnoz.", host.navigationPois.get(0).getElementRealms().get(0).getContentElement());
    }

    @Test
    public void p10ReadsTheHikeComments() throws Exception {
        MpListMapActivity activity = details(ENTITY);
        View comments = activity.findViewById(R.id.comments_button);
        assertEquals(View.VISIBLE, comments.getVisibility());
        comments.performClick();
        RecyclerView list = activity.findViewById(R.id.mp_detail_comment_recycle);
        // Waits until the comments adapter holds two items.
        LocalBackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measuring and laying out by hand gives the recycler a size so that it creates its child
        // rows; only then can getChildAt(0) be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Paul Durand", ((TextView) list.getChildAt(0).findViewById(R.id.author)).getText().toString());
    }

    @Test
    public void p11ShowsTheAuthorAndHisHikes() throws Exception {
        MpListMapActivity activity = details(ENTITY);
        // Tapping the author opens the profile. Its name view is polled because the profile fills
        // in asynchronously.
        activity.findViewById(R.id.mp_detail_hike_author).performClick();
        TextView author = activity.findViewById(R.id.first_name_author);
        LocalBackendRule.idleUntil(() -> "Anne Martin".equals(author.getText().toString()));
        assertEquals("Walks around Annecy.", ((TextView) activity.findViewById(R.id.profil_description)).getText().toString());
        // The profile's button shows the author's hikes in the hikes recycler, which must reach
        // two items.
        activity.findViewById(R.id.button_Profil).performClick();
        RecyclerView list = activity.findViewById(R.id.mp_hikes_recycler);
        LocalBackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void p12SearchesHikesByCriteria() throws Exception {
        MpListMapActivity activity = start(entity().putExtra("mpShowSearchHikeV1", true));
        // The search form is usable only once the criteria are stored; four of them are expected.
        LocalBackendRule.idleUntil(() -> findCriteria() != null);
        assertEquals(4, findCriteria().getCriteria().size());
        EditText keywords = activity.findViewById(R.id.mp_searchView);
        keywords.setText("lessy");
        // Sending IME_ACTION_SEARCH from the keyword field starts the search as the keyboard's
        // search key would.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.mp_hikes_recycler);
        LocalBackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Lac de Lessy", ((TextView) activity.findViewById(R.id.hike_name)).getText().toString());
    }

    private static MPSearchCriteriaRealm findCriteria() {
        // Returns null until the criteria have been stored, which is what the search tests poll
        // for.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(MPSearchCriteriaRealm.class).findFirst();
        }
    }

    @Test
    public void p12SearchesFromTheDeepLink() throws Exception {
        // a search link to the launcher: hikes that name a lake, with a summit view (criterion 3) and a lake (1), in French
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        // The link starts at the splash screen with keyword, language, a comma-separated criteria
        // list, activity type and difficulty.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), BaseSplashActivity.class).putExtra("tosearch", true).putExtra("searchkword", "lake")
                .putExtra("Language", "fr").putExtra("criterias", "3 , 1").putExtra("activityType", 0).putExtra("difficulty", 0);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                AppStart.next(Robolectric.buildActivity(BaseSplashActivity.class, link).setup().get())).setup();
        Intent search = AppStart.next(home.get());
        // back on the home, the link is not followed again
        home.pause().resume();
        assertNull(AppStart.next(home.get()));
        home.pause().stop().destroy(); // off the app's event bus, as the later tests' host
        // The search screen is started from the intent captured from HomeActivity, after
        // HomeActivity has been destroyed.
        MpListMapActivity activity = start(search);
        RecyclerView list = activity.findViewById(R.id.mp_hikes_recycler);
        LocalBackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Lac de Lessy", ((TextView) activity.findViewById(R.id.hike_name)).getText().toString());
    }

    @Test
    public void p12QuickCriterionButtonsReachTheSearch() throws Exception {
        MpListMapActivity activity = start(entity().putExtra("mpShowSearchHikeV1", true));
        LocalBackendRule.idleUntil(() -> findCriteria() != null);
        // Runs pending main-thread work after the criteria are stored and before the quick buttons
        // are clicked.
        shadowOf(getMainLooper()).idle();
        // the first of the four quick buttons: a lake, which only the Lac de Lessy has
        activity.findViewById(R.id.mp_first_button_criteria).performClick();
        // The down search bar runs the search with the criterion chosen by the quick button.
        activity.findViewById(R.id.mp_down_search_bar).performClick();
        RecyclerView list = activity.findViewById(R.id.mp_hikes_recycler);
        LocalBackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Lac de Lessy", ((TextView) activity.findViewById(R.id.hike_name)).getText().toString());
    }

    @Test
    public void p15ListsMessagesAndMarksOneRead() throws Exception {
        // the host keeps the real-time messages it received in the SDK's Realm
        Realm.init(RuntimeEnvironment.getApplication());
        // The message is written to the SDKListMap Realm, the same default configuration the
        // assertion on isRead reads later.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("SDKListMap").schemaVersion(1).build());
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                messagesRealTime message = new messagesRealTime();
                message.setIdMessage(1);
                message.setMessage("<p>The Semnoz road is closed on Sunday.</p>");
                message.setType("alerte");
                message.setDateMessage(1594650000);
                r.copyToRealm(message);
            });
        }
        // The extras give one message in all and one unread, which the title shows as [1/1].
        MpListMapActivity activity = start(entity().putExtra("mpShowMsgView", true).putExtra("mpAllMsg", 1).putExtra("mpNoReadMsg", 1));
        TextView title = activity.findViewById(R.id.messages_title);
        assertEquals("Messages [1/1]", title.getText().toString());
        RecyclerView list = activity.findViewById(R.id.messages_recycler);
        // Manual measure and layout, as in the comments test, so the first message row exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.alert_badge).getVisibility());
        list.getChildAt(0).findViewById(R.id.message_content).performClick();
        // After the click the first count drops to 0 while the total stays 1, so the first number
        // is the unread count.
        assertEquals("Messages [0/1]", title.getText().toString());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(realm.where(messagesRealTime.class).equalTo("idMessage", 1).findFirst().isRead());
        }
        // Polls the backend until the message's readAt is set. A failing query is wrapped in an
        // AssertionError so it surfaces as a test failure.
        LocalBackendRule.idleUntil(() -> {
            try {
                return backend.get().query("SELECT readAt FROM Messages WHERE idMessage = 1").get(0).get("readAt") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void p16ShowsTheAgendaPicture() throws Exception {
        MpListMapActivity activity = start(entity().putExtra("mpShowAgenda", true));
        View picture = activity.findViewById(R.id.agenda_content);
        // The agenda picture is polled until it becomes visible.
        LocalBackendRule.idleUntil(() -> picture.getVisibility() == View.VISIBLE);
    }

    @Test
    public void p4ShowsTheWeatherAtTheHike() throws Exception {
        // the weather panel is shown for this entity only
        MpListMapActivity activity = details("5d3e9629538228.86760599");
        TextView city = activity.findViewById(R.id.txt_city_name);
        // The panel fills in asynchronously, so the city name is polled before the panel and
        // temperature are checked.
        LocalBackendRule.idleUntil(() -> "Annecy".equals(city.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weather_panel).getVisibility());
        // Only the start of the temperature text is compared, leaving whatever the label appends
        // after the number unchecked.
        assertTrue(((TextView) activity.findViewById(R.id.txt_temperature)).getText().toString().startsWith("18"));
    }
}
