/*
 * Exercises the home screen, hike lists, search, details, settings, update dialogs, My hikes and
 * sharing against the local backend's data. start(lat, lon) grants permissions, simulates a GPS
 * fix, runs the splash and keeps the home's ActivityController in the static homeController, so a
 * test can pause and resume the home and teardown can destroy it. freshState and
 * forgetUpdateNotices reset process-wide singletons that would otherwise carry one test's state
 * into the next. The helpers top, text, layOut, loaded, map and teaser read the fragment in
 * frame_home_app, and downloaded(reference) puts a hike's files on disk without the UI.
 */
package com.cytavio.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.cytavio.android.mootwinTools.UpdateRequiredManager;
import com.dallevex.sdknavigation.base.MpSdkSingleton;
import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.cytavio.android.download.utils.CompressHelper;
import com.cytavio.android.myhikes.utils.ChronoParcoursFunctions;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import localbackend.endpoints.AppDownloadEndpoints;
import android.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytavio.android.home.HomeFragment;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.utils.slider.SliderLayout;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.detailsHikes.fragment.DetailsHikesFragment;
import com.cytavio.android.home.manager.StorageManager;
import com.cytavio.android.screen.BaseSplashActivity;
import com.cytavio.android.search.SearchFragment;
import com.cytavio.android.search.manager.CriterialListManager;
import com.cytavio.android.search.manager.SearchManager;
import com.cytavio.android.tracks.model.RxMarkerModel;
import com.cytavio.android.tracks.adapter.HikeTypeApiListManager;
import com.cytavio.android.tracks.fragment.ListHikesFragment;
import com.cytavio.android.tracks.manager.InitTracksManager;
import com.cytavio.android.tracks.manager.TracksManager;

import com.dallevex.MPMhikesPresentation.MpListMapActivity;
import com.dallevex.MPMhikesPresentation.detailsHike.fragments.MpDetailsHikesFragment;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cytavio.android.AppStart.next;

/**
 * The app's own hike screens (A11, A12) on the local backend's data, entered from the home as
 * the app enters them.
 */
@RunWith(RobolectricTestRunner.class)
public class HikeScreensTest {

    /**
     * The backend's two hikes, "Tour du Semnoz" and "Lac de Lessy" by the names the tests check.
     */
    static final String SEMNOZ = "5f0c1e2a9b3d47.10000001";
    static final String LESSY = "5f0c1e2a9b3d47.10000002";

    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    /**
     * Singletons live for the whole test process, so the session, track managers, search filter,
     * search difficulty and FileProvider roots are reset before every test.
     */
    @Before
    public void freshState() throws Exception {
        AuthentificationManager.getInstance().performLogout(RuntimeEnvironment.getApplication());
        InitTracksManager.removeInstance();
        TracksManager.removeInstance();
        SearchManager.getInstance().setFilterWord("");
        // Index 0 puts the difficulty filter back at its start.
        SearchManager.getInstance().setDifficultyIndex(0);
        AppStart.forgetFileProviderRoots();
        // Running the teardown first as well clears notices left by a test of another class in the
        // same process, which does not run it.
        forgetUpdateNotices();
    }

    /**
     * The update notices and their receivers of a test's app, and its home, which would outlive it
     * in this process.
     */
    @After
    public void forgetUpdateNotices() throws Exception {
        // The home left by the test goes through pause, stop and destroy in lifecycle order;
        // clearing the field keeps a later call from destroying it twice.
        if (homeController != null) {
            homeController.pause().stop().destroy();
            homeController = null;
        }
        // Nulling LocalBroadcastManager's static instance makes the next getInstance build a new
        // one with no receivers registered.
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        UpdateRequiredManager.getInstance().destroy();
    }

    @Test
    public void a2TheClosestHikeIsOfferedAndItsBannerOpensIt() throws Exception {
        // The position is beside Lac de Lessy, so that hike is the closest.
        HomeActivity home = start(45.97, 6.48);
        TextView banner = home.findViewById(R.id.my_hikes_text);
        // The banner reads footer_home_text + " : " + the closest hike's name.
        LocalBackendRule.idleUntil(() -> banner.getText().toString().equals(home.getString(R.string.footer_home_text) + " : Lac de Lessy"));
        // the offer is made when the answer finds the home on screen (the first may come before it shows): back to it
        homeController.pause().resume();
        // The offer dialog shows up after the resume, once the answer finds the home on screen.
        LocalBackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.alert_closest_hike_title_download), offer.getTitleView().getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        // The negative button opens the hike, here in the presentation SDK's details screen.
        offer.getActionButton(DialogAction.NEGATIVE).performClick();
        Intent details = next(home);
        assertEquals(LESSY, details.getStringExtra("MpHikeReference"));
        MpListMapActivity sdk = Robolectric.buildActivity(MpListMapActivity.class, details).setup().get();
        // The SDK details fragment is found by tag and builds its view asynchronously, so each
        // step is checked for null before the name is compared.
        LocalBackendRule.idleUntil(() -> sdkDetails(sdk) != null && sdkDetails(sdk).getView() != null
                && "Lac de Lessy".equals(text(sdkDetails(sdk).getView(), R.id.mp_detail_hike_name)));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        // The third section is the banner; it opens the same closest hike.
        home.findViewById(R.id.home_third_section).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(LESSY, next(home).getStringExtra("MpHikeReference"));
    }

    @Test
    public void a2TheCarouselAndTheShortcutsOpenTheHikeLists() throws Exception {
        // The position is near the Semnoz, away from Lessy.
        HomeActivity home = start(45.85, 6.10);
        SliderLayout slider = home.findViewById(R.id.slider);
        // The title view carries the tag "slider_title" once the groups have loaded; the click
        // goes to its parent.
        LocalBackendRule.idleUntil(() -> slider.findViewWithTag("slider_title") != null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        ((View) slider.findViewWithTag("slider_title").getParent()).performClick();
        Intent group = next(home);
        assertEquals(MpListMapActivity.class.getName(), group.getComponent().getClassName());
        // The group's hikes travel as a serialized list of MPHike, in the group's order.
        List<?> hikes = (List<?>) group.getSerializableExtra("mpFilterByGroupHike");
        assertEquals(Arrays.asList("Tour du Semnoz", "Lac de Lessy"),
                hikes.stream().map(hike -> ((MPHike) hike).getName()).collect(Collectors.toList()));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        home.findViewById(R.id.home_first_section).performClick();
        shadowOf(getMainLooper()).idle();
        Intent list = next(home);
        assertEquals("582f027536ef89.12488", list.getStringExtra("mpListEntityId"));
        // The default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing extra fails the check.
        assertTrue(!list.getBooleanExtra("mpListShowFirstMap", true));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        home.findViewById(R.id.home_second_section).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(next(home).getBooleanExtra("mpListShowFirstMap", false));
    }

    @Test
    public void theCarouselShowsTheNearestGroupFirst() throws Exception {
        // A second group of the same entity, placed at Lessy's coordinates, holding only Lessy.
        backend.get().update("INSERT INTO Groups VALUES (2, 1, '582f027536ef89.12488', 'Around Lessy', NULL, 45.9662, 6.4855)");
        backend.get().update("INSERT INTO GroupHikes VALUES (2, ?)", LESSY);
        HomeActivity home = start(45.97, 6.48);
        SliderLayout slider = home.findViewById(R.id.slider);
        LocalBackendRule.idleUntil(() -> slider.getCurrentSlider() != null);
        // From a position beside Lessy, the slider opens on the group nearest to it.
        assertEquals("Around Lessy", slider.getCurrentSlider().getTitle());
    }

    @Test
    public void withoutAClosestHikeTheBannerKeepsItsDefaultPicture() throws Exception {
        // With no hikes left there is no closest one to show.
        backend.get().update("DELETE FROM Hikes");
        HomeActivity home = start(45.97, 6.48);
        View section = home.findViewById(R.id.home_third_section);
        LocalBackendRule.idleUntil(() -> section.getBackground() != null
                && shadowOf(section.getBackground()).getCreatedFromResId() == R.drawable.image3);
        // Without a closest hike the banner has no " : name" suffix.
        assertEquals(home.getString(R.string.footer_home_text), text(home.findViewById(android.R.id.content), R.id.my_hikes_text));
    }

    @Test
    public void theRefreshAsksThenShowsTheHikeClosestToTheNewPosition() throws Exception {
        HomeActivity home = start(45.85, 6.10);
        TextView banner = home.findViewById(R.id.my_hikes_text);
        String closest = home.getString(R.string.footer_home_text) + " : ";
        LocalBackendRule.idleUntil(() -> banner.getText().toString().equals(closest + "Tour du Semnoz"));
        // The new position is beside Lessy, while the home started near the Semnoz.
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(45.97);
        moved.setLongitude(6.48);
        moved.setTime(System.currentTimeMillis());
        shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(moved);
        home.findViewById(R.id.icon_my_hikes_refresh).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The refresh first asks, using alert_closest_hike_title as the message.
        assertEquals(home.getString(R.string.alert_closest_hike_title), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive answer the banner names the hike closest to the new position.
        LocalBackendRule.idleUntil(() -> banner.getText().toString().equals(closest + "Lac de Lessy"));
    }

    @Test
    public void theSearchKeepsTheHikesOfTheDifficultyChosen() throws Exception {
        backend.get().update("DELETE FROM Criteria WHERE criteriaId > 2"); // fewer criteria than shortcut buttons
        // The criteria held in memory are emptied, so what gets loaded is the two left in the
        // backend.
        CriterialListManager.getInstance().setCriterialApiResponseList(new ArrayList<>());
        HomeActivity home = start(45.85, 6.10);
        StorageManager cache = StorageManager.getInstance(home);
        // The cache fills asynchronously, so the count is polled.
        LocalBackendRule.idleUntil(() -> cache.getCriteriaListFromCache().size() == 2);
        home.openFragment(SearchFragment.newInstance(true, false, false), true);
        shadowOf(getMainLooper()).idle();
        home.findViewById(R.id.reset_button).performClick(); // the reset works with two criteria
        shadowOf(getMainLooper()).idle();
        View search = top(home).getView();
        ((SeekBar) search.findViewById(R.id.seek_bar_difficulty)).setProgress(2);
        search.findViewById(R.id.down_search_bar).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = top(home).getView().findViewById(R.id.my_hikes_recycler);
        // Of the two hikes, only Lessy matches that difficulty.
        LocalBackendRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        assertEquals("Lac de Lessy", text(rows.getChildAt(0), R.id.hike_name));
    }

    @Test
    public void aForcedUpdateCancelledClosesTheApp() throws Exception {
        // The test expects the running app to be below this minimum version code, which makes the
        // update mandatory.
        backend.get().update("UPDATE ClientVersions SET minVersionCode = 146, latestVersionCode = 146");
        HomeActivity home = start(45.85, 6.10);
        LocalBackendRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Cancelling the forced update dialog ends the home.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anOptionalUpdateShowsNoDialog() throws Exception {
        // Raising only the latest version makes the update optional.
        backend.get().update("UPDATE ClientVersions SET latestVersionCode = 146");
        start(45.85, 6.10);
        // The wait lasts until the version check has had its connection, so an absent dialog means
        // none was shown rather than not yet.
        LocalBackendRule.idleUntil(MpMotwinFacade::isConnected);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void a10TheSettingsSavedAreThoseNavigationReads() throws Exception {
        // The hike's files are placed before the home starts so it sees the hike as downloaded.
        downloaded(SEMNOZ);
        HomeActivity home = start(45.85, 6.10);
        home.displaySettingsFragment();
        shadowOf(getMainLooper()).idle();
        View settings = top(home).getView();
        // the user drags the off-trace distance to 47 m, which snaps to 50 m
        SeekBar distance = settings.findViewById(R.id.seek_bar_distance_hors_trace);
        // The listener is called directly so onProgressChanged receives fromUser true, as a real
        // drag would give it.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(distance).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(distance);
        drag.onProgressChanged(distance, 47, true);
        drag.onStopTrackingTouch(distance);
        // The click turns audio off, which the navigation model later shows.
        settings.findViewById(R.id.audio_check).performClick();
        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(0);
        shadowOf(getMainLooper()).idle();
        // The clock moves four seconds before the click, as before the other clicks here that
        // start a screen.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        settings.findViewById(R.id.txt_cgu).performClick();
        shadowOf(getMainLooper()).idle();
        // The terms link opens the URL held in the CGU string.
        assertEquals(home.getString(R.string.CGU), next(home).getDataString());
        settings.findViewById(R.id.save_settings).performClick();
        shadowOf(getMainLooper()).idle();

        // Saving returns to the home fragment.
        assertTrue(top(home) instanceof HomeFragment);

        // the map of a downloaded hike hands them to navigation
        home.openTrackDetail(SEMNOZ, "public", true);
        shadowOf(getMainLooper()).idle();
        View details = top(home).getView();
        LocalBackendRule.idleUntil(() -> "Tour du Semnoz".equals(text(details, R.id.txt_name_hike)));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        details.findViewById(R.id.btn_open_map).performClick();
        // peekNextStartedActivity waits without consuming the intent; next then takes it.
        LocalBackendRule.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        MpNavigationModel model = MpSdkSingleton.get().getNavigationModel(next(home).getIntExtra("mpModel", -1));
        // The 47 m drag arrives as 50 m.
        assertEquals(50, model.getDistanceHorsTraceOne());
        assertTrue(!model.getMpSettings().isAudioEnabled());
        assertTrue(!model.getMpSettings().isAutoCloseEnabled());
    }

    @Test
    public void a20AnAppBelowTheMinimumVersionMustUpdate() throws Exception {
        backend.get().update("UPDATE ClientVersions SET minVersionCode = 146, latestVersionCode = 146");
        HomeActivity home = start(45.85, 6.10);
        LocalBackendRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "New version".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version of the app is available.", shadowOf(update).getMessage().toString());
        // The negative button is hidden, so the user cannot decline.
        assertTrue(update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = next(home);
        // Accepting opens the store page with ACTION_VIEW for this package and finishes the home.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.example/store/apps/details?id=com.cytavio.android", store.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void a11NearbyHikesNearestFirstAndAMarkersTeaserOpensItsDetails() throws Exception {
        // From a position beside Lessy, the nearby list puts Lessy first and the Semnoz second.
        ListHikesFragment list = nearby(start(45.97, 6.48));
        RecyclerView rows = list.getView().findViewById(R.id.my_hikes_recycler);
        layOut(rows);
        assertEquals("Lac de Lessy", text(rows.getChildAt(0), R.id.hike_name));
        assertEquals("Tour du Semnoz", text(rows.getChildAt(1), R.id.hike_name));
        // The teaser starts on the first, nearest hike.
        assertEquals("Lac de Lessy", text(teaser(list), R.id.hike_name));

        GoogleMap map = map(list);
        // Markers carry an RxMarkerModel tag whose getIdHike picks out the Semnoz.
        Marker semnoz = map.getMarkers().stream().filter(marker -> SEMNOZ.equals(((RxMarkerModel) marker.getTag()).getIdHike())).findFirst().get();
        // The listener is called directly rather than tapping a rendered map.
        map.getOnMarkerClickListener().onMarkerClick(semnoz);
        assertEquals("Tour du Semnoz", text(teaser(list), R.id.hike_name));
        // The teaser's status button opens the hike's details fragment in the home.
        teaser(list).findViewById(R.id.button_status).performClick();
        shadowOf(getMainLooper()).idle();
        DetailsHikesFragment details = (DetailsHikesFragment) top((HomeActivity) list.getActivity());
        LocalBackendRule.idleUntil(() -> "Tour du Semnoz".equals(text(details.getView(), R.id.txt_name_hike)));
    }

    @Test
    public void a11TheSearchListsTheHikesThatMatchAndSaysWhenNoneDoes() throws Exception {
        HomeActivity home = start(45.85, 6.10);
        // "pastures" matches Lessy alone.
        ListHikesFragment results = search(home, "pastures");
        RecyclerView rows = results.getView().findViewById(R.id.my_hikes_recycler);
        LocalBackendRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        assertEquals("Lac de Lessy", text(rows.getChildAt(0), R.id.hike_name));

        ListHikesFragment none = search(home, "glacier");
        TextView empty = none.getView().findViewById(R.id.txt_no_data_list);
        LocalBackendRule.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // A search matching nothing shows the ALERT_DOWNLOAD_NO_HIKE_AVAILABLE_CONTENT string in
        // the list's empty view.
        assertEquals(home.getString(R.string.ALERT_DOWNLOAD_NO_HIKE_AVAILABLE_CONTENT), empty.getText().toString());
    }

    @Test
    public void a11TheMapAreaSearchKeepsTheHikesInsideTheVisibleMap() throws Exception {
        HomeActivity home = start(45.97, 6.48);
        // These flags open the list in the map-area mode.
        home.displayListHikesFragment(true, true, false);
        ListHikesFragment list = loaded(home, 2);
        GoogleMap map = map(list);
        // The camera moves over the Semnoz at zoom 12, leaving Lessy outside the visible map.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.8458, 6.1027), 12));
        // The filter searches again within the visible area, so one marker is left.
        list.getView().findViewById(R.id.filter_container_map).performClick();
        LocalBackendRule.idleUntil(() -> map.getMarkers().size() == 1);
        assertEquals("Tour du Semnoz", text(teaser(list), R.id.hike_name));
    }

    @Test
    public void a11TheSliderListsAGroupsHikesAndOpensOne() throws Exception {
        HomeActivity home = start(45.97, 6.48);
        nearby(home);
        // The tracks loaded by nearby are handed over as the group's hikes under the title "Around
        // Annecy".
        home.displaySlideFragment(new ArrayList<>(TracksManager.getInstance().getTracks()), "Around Annecy");
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = top(home).getView().findViewById(R.id.slider_hikes_recycle_view);
        layOut(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The second row is the Semnoz, and its click opens the details.
        rows.getChildAt(1).findViewById(R.id.relative_hike).performClick();
        shadowOf(getMainLooper()).idle();
        DetailsHikesFragment details = (DetailsHikesFragment) top(home);
        LocalBackendRule.idleUntil(() -> "Tour du Semnoz".equals(text(details.getView(), R.id.txt_name_hike)));
    }

    @Test
    public void a12TheDetailsShowTheHikeItsPartnersByTypeAndItsCriteria() throws Exception {
        HomeActivity home = start(45.85, 6.10);
        StorageManager cache = StorageManager.getInstance(home);
        // The details read criteria and partner types from the cache, so both must be filled
        // first.
        LocalBackendRule.idleUntil(() -> !cache.getCriteriaListFromCache().isEmpty() && !cache.getPartenerTypesListFromCache().isEmpty());
        home.openTrackDetail(SEMNOZ, "public", true);
        shadowOf(getMainLooper()).idle();
        DetailsHikesFragment details = (DetailsHikesFragment) top(home);
        LocalBackendRule.idleUntil(() -> "Tour du Semnoz".equals(text(details.getView(), R.id.txt_name_hike)));
        // Duration and distance are formatted as the backend values show them, e.g. " 1h50" and
        // "5,2 Km" with a decimal comma.
        assertEquals(" 1h50", text(details.getView(), R.id.duration_text));
        assertEquals("5,2 Km", text(details.getView(), R.id.distance_text));
        RecyclerView partners = details.getView().findViewById(R.id.partnersList);
        layOut(partners);
        // Four items: type headers mixed with partners, type Guide at 0, its partner at 1, type
        // Restaurant at 2.
        assertEquals(4, partners.getAdapter().getItemCount());
        assertEquals("Guide", text(partners.getChildAt(0), R.id.partner_type_name));
        assertEquals("Annecy Mountain Guides", text(partners.getChildAt(1), R.id.txt_title_address));
        assertEquals("Restaurant", text(partners.getChildAt(2), R.id.partner_type_name));
        RecyclerView criteria = details.getView().findViewById(R.id.criterial_recyclerview);
        assertEquals(2, criteria.getAdapter().getItemCount());

        // a hike the backend does not know
        home.openTrackDetail("5f0c1e2a9b3d47.19999999", "public", true);
        shadowOf(getMainLooper()).idle();
        DetailsHikesFragment unknown = (DetailsHikesFragment) top(home);
        LocalBackendRule.idleUntil(() -> home.getString(R.string.unknown_error).equals(text(unknown.getView(), R.id.txt_name_hike)));
    }

    @Test
    public void a12ADownloadedHikesDetailsComeFromItsFiles() throws Exception {
        downloaded(SEMNOZ);
        // The backend's name changes after the files are written; the details still show the old
        // name, so they come from the files.
        backend.get().update("UPDATE Hikes SET name = 'Semnoz, changed since' WHERE reference = ?", SEMNOZ);
        HomeActivity home = start(45.85, 6.10);
        // The downloaded list is read asynchronously after the home starts.
        LocalBackendRule.idleUntil(() -> TracksManager.getInstance().getTracksMyhack() != null && !TracksManager.getInstance().getTracksMyhack().isEmpty());
        home.openTrackDetail(SEMNOZ, "public", true);
        shadowOf(getMainLooper()).idle();
        View details = top(home).getView();
        LocalBackendRule.idleUntil(() -> "Tour du Semnoz".equals(text(details, R.id.txt_name_hike)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_open_map).getVisibility());
        // A downloaded hike offers the map, and the download button is gone.
        assertEquals(View.GONE, details.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void a19MyHikesListTheDownloadedHikesAndTheirTimes() throws Exception {
        HomeActivity home = start(45.85, 6.10);
        // the drawer's downloaded hikes, the presentation SDK's list, which opens the app's Realm;
        // its first start empties the download folder, so the hike is downloaded after it
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        home.displayMyHikesFragment();
        // The activity is set up and then dropped; only its effect on the Realm and the download
        // folder matters here.
        Robolectric.buildActivity(MpListMapActivity.class, next(home)).setup();
        shadowOf(getMainLooper()).idle();
        downloaded(SEMNOZ);
        // Pausing and resuming the home makes it read the downloaded hikes again.
        homeController.pause().resume();
        LocalBackendRule.idleUntil(() -> TracksManager.getInstance().getTracksMyhack() != null && !TracksManager.getInstance().getTracksMyhack().isEmpty());
        // a time run on the hike and one on a hike no longer downloaded
        ChronoParcoursFunctions.insertChrono(3723000, SEMNOZ);
        // Lessy is not downloaded, so its time is left out of both lists.
        ChronoParcoursFunctions.insertChrono(60000, LESSY);
        home.onFragmentChronoParcoursMesParcoursPressedInteraction();
        shadowOf(getMainLooper()).idle();
        RecyclerView hikes = top(home).getView().findViewById(R.id.my_hikes_recycler_view);
        layOut(hikes);
        // One hike is listed, the downloaded Semnoz.
        assertEquals(1, hikes.getAdapter().getItemCount());

        top(home).getView().findViewById(R.id.my_hikes_chrono_button).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView times = top(home).getView().findViewById(R.id.chrono_recycler_view);
        layOut(times);
        // A single time is shown, the Semnoz's.
        assertEquals(1, times.getAdapter().getItemCount());
        assertEquals(": 01:02:03", text(times.getChildAt(0), R.id.my_chrono_time));
    }

    @Test
    public void aHikeOfMyHikesOpensItsDetailsAndALongPressDeletesItsDownload() throws Exception {
        downloaded(SEMNOZ);
        HomeActivity home = start(45.85, 6.10);
        LocalBackendRule.idleUntil(() -> TracksManager.getInstance().getTracksMyhack() != null && !TracksManager.getInstance().getTracksMyhack().isEmpty());
        home.onFragmentChronoParcoursMesParcoursPressedInteraction();
        shadowOf(getMainLooper()).idle();
        View myHikes = top(home).getView();
        RecyclerView hikes = myHikes.findViewById(R.id.my_hikes_recycler_view);
        layOut(hikes);
        // A tap on a My hikes row opens that hike's details.
        hikes.getChildAt(0).findViewById(R.id.my_item_layout).performClick();
        shadowOf(getMainLooper()).idle();
        View details = top(home).getView();
        LocalBackendRule.idleUntil(() -> "Tour du Semnoz".equals(text(details, R.id.txt_name_hike)));

        // Back returns to My hikes, whose list is laid out again before its row is read.
        home.onBackPressed();
        shadowOf(getMainLooper()).idle();
        RecyclerView again = top(home).getView().findViewById(R.id.my_hikes_recycler_view);
        layOut(again);
        again.getChildAt(0).findViewById(R.id.my_item_layout).performLongClick();
        shadowOf(getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View empty = top(home).getView().findViewById(R.id.my_hikes_empty_text);
        LocalBackendRule.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The list's adapter is left empty after the delete.
        assertEquals(0, again.getAdapter().getItemCount());
    }

    /** The hike as the app's download leaves it: its zip from the backend unzipped in the download folder. */
    private void downloaded(String reference) throws Exception {
        // mkdirs makes the folder if the app has not yet done so.
        File folder = new File(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH);
        folder.mkdirs();
        File zip = new File(folder, reference + ".zip");
        // The zip is fetched over HTTP from the backend's download endpoint, replacing any file
        // left before.
        try (InputStream in = new URL(AppDownloadEndpoints.zipUrl(backend.get(), reference)).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Unzipped into <download folder>/<reference>/; the assert fails the test if extraction
        // reports false.
        assertTrue(CompressHelper.superFastUnzip(zip.getPath(), folder.getPath() + "/" + reference + "/"));
        // The zip is removed, leaving only the unzipped folder, as the app's download does.
        zip.delete();
    }

    @Test
    public void aPartnerOfTheDetailsIsCalledMailedOrVisited() throws Exception {
        HomeActivity home = start(45.85, 6.10);
        StorageManager cache = StorageManager.getInstance(home);
        LocalBackendRule.idleUntil(() -> !cache.getPartenerTypesListFromCache().isEmpty());
        home.openTrackDetail(SEMNOZ, "public", true);
        shadowOf(getMainLooper()).idle();
        RecyclerView partners = top(home).getView().findViewById(R.id.partnersList);
        // Four items: the partner types and their partners, as in the details test.
        LocalBackendRule.idleUntil(() -> partners.getAdapter() != null && partners.getAdapter().getItemCount() == 4);
        layOut(partners);
        // Row 1 is the guides' partner entry.
        View guides = partners.getChildAt(1);
        // The clock moves four seconds before each click below, as before other clicks here that
        // start a screen.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        guides.findViewById(R.id.txt_number_phone_address).performClick();
        Intent call = next(home);
        // The phone number opens the dialler with a tel: URI.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+33450000002", call.getDataString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        guides.findViewById(R.id.txt_email_address).performClick();
        // The email click starts a chooser; the mail intent sits inside it under EXTRA_INTENT.
        Intent mail = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("guides@annecy.example", mail.getData().getSchemeSpecificPart());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        guides.findViewById(R.id.txt_web_site_address).performClick();
        // The web site opens as the intent's data.
        assertEquals("https://guides.annecy.example", next(home).getDataString());
    }

    @Test
    public void a16SharingAHikeOnFacebookOrByMail() throws Exception {
        // The hike gets a picture the backend serves, and two share targets are installed.
        pictured(SEMNOZ);
        shareApp("com.facebook.katana");
        shareApp("com.google.android.gm");
        HomeActivity home = start(45.85, 6.10);
        MpListMapActivity sdk = sdkDetailsOf(home, SEMNOZ, "Tour du Semnoz");
        DialogFragment dialog = (DialogFragment) sdk.getSupportFragmentManager().findFragmentByTag("dialog");
        ListView apps = dialog.getView().findViewById(R.id.listView);
        // The dialog lists both installed apps and no others.
        assertEquals(2, apps.getAdapter().getCount());

        // The item click has no view; only the position matters.
        apps.performItemClick(null, position(apps, "com.facebook.katana"), 0);
        // ShareDialog.shared records the contents shared; the last entry is this post.
        ShareLinkContent post = ShareDialog.shared.get(ShareDialog.shared.size() - 1);
        assertEquals("Hikes - Tour du Semnoz - Hiking - 5,2 Km | Region.example | " + home.getString(R.string.share_public_url) + SEMNOZ, post.toString());

        apps.performItemClick(null, position(apps, "com.google.android.gm"), 0);
        // The mail intent is started from the SDK screen, not the home.
        LocalBackendRule.idleUntil(() -> shadowOf(sdk).peekNextStartedActivity() != null);
        Intent mail = shadowOf(sdk).getNextStartedActivity();
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Tour du Semnoz"));
        // The body carries the public hike link, share_public_url followed by the reference.
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(home.getString(R.string.share_public_url) + SEMNOZ));
    }

    @Test
    public void aHikeNotPublicIsSharedWithTheDefaultLinkAsPlainText() throws Exception {
        // A private hike is shared as plain text with share_default_url in place of the hike's
        // public link.
        backend.get().update("UPDATE Hikes SET visibility = 'private' WHERE reference = ?", SEMNOZ);
        pictured(SEMNOZ);
        shareApp("org.example.notes");
        HomeActivity home = start(45.85, 6.10);
        MpListMapActivity sdk = sdkDetailsOf(home, SEMNOZ, "Tour du Semnoz");
        ListView apps = ((DialogFragment) sdk.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(R.id.listView);
        apps.performItemClick(null, position(apps, "org.example.notes"), 0);
        LocalBackendRule.idleUntil(() -> shadowOf(sdk).peekNextStartedActivity() != null);
        Intent note = shadowOf(sdk).getNextStartedActivity();
        assertEquals(home.getString(R.string.share_label_content_description) + " " + home.getString(R.string.title_home) + ", Tour du Semnoz \n"
                + home.getString(R.string.share_default_url), note.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The hike's picture, served by the backend as it serves a user's photo. */
    private void pictured(String reference) throws Exception {
        // An 8 by 8 JPEG written into the backend's data folder under the photo's file name.
        try (FileOutputStream out = new FileOutputStream(new File(backend.get().getData(), "photo-99.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The hike's pictureUrl points at the backend's photos path for that file.
        backend.get().update("UPDATE Hikes SET pictureUrl = ? WHERE reference = ?", backend.get().getUrl() + "/pro.trailapp.example/photos/photo-99.jpg", reference);
    }

    /** The presentation SDK's details screen, as the app opens it; its share button shows the app's share dialog. */
    private static MpListMapActivity sdkDetailsOf(HomeActivity home, String reference, String name) throws Exception {
        // The share text uses the hike types, so the wait lasts until they are loaded.
        LocalBackendRule.idleUntil(() -> !HikeTypeApiListManager.getInstance().getHikeTypeListList().isEmpty());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        home.openSdkListMapHikeDetails(reference, name, 0, "582f027536ef89.12488", false, false);
        // The intent is taken directly, without the permission-screen skipping that next does.
        MpListMapActivity sdk = Robolectric.buildActivity(MpListMapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LocalBackendRule.idleUntil(() -> sdkDetails(sdk) != null && sdkDetails(sdk).getView() != null
                && name.equals(text(sdkDetails(sdk).getView(), R.id.mp_detail_hike_name)));
        // The share button shows the app's share dialog fragment, tagged "dialog".
        sdkDetails(sdk).getView().findViewById(R.id.mp_detail_btn_share).performClick();
        shadowOf(getMainLooper()).idle();
        return sdk;
    }

    /** Installs an app that receives ACTION_SEND of text (as the share dialog lists them). */
    private static void shareApp(String packageName) throws Exception {
        // The component is the package name plus ".ShareActivity".
        ComponentName share = new ComponentName(packageName, packageName + ".ShareActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity must be registered before its intent filter can be attached, so the package
        // manager resolves ACTION_SEND of text/plain to it.
        packages.addActivityIfNotPresent(share);
        packages.addIntentFilterForActivity(share, filter);
    }

    /** The position of the app in the share dialog's list. */
    private static int position(ListView apps, String packageName) {
        // A linear scan over the ResolveInfo items, compared by package name.
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            if (((ResolveInfo) apps.getAdapter().getItem(i)).activityInfo.packageName.equals(packageName)) {
                return i;
            }
        }
        // A missing app fails the test with its package name.
        throw new AssertionError(packageName + " not listed");
    }

    private static MpDetailsHikesFragment sdkDetails(MpListMapActivity sdk) {
        // The fragment is tagged with its simple class name; null until it has been added.
        return (MpDetailsHikesFragment) sdk.getSupportFragmentManager().findFragmentByTag(MpDetailsHikesFragment.class.getSimpleName());
    }

    /** The nearby list, as the app opens it, once its hikes have arrived. */
    static ListHikesFragment nearby(HomeActivity home) throws InterruptedException {
        // These flags open the nearby list; two rows are awaited, the two hikes in the backend.
        home.displayListHikesFragment(false, true, false);
        return loaded(home, 2);
    }

    static ListHikesFragment loaded(HomeActivity home, int hikes) throws InterruptedException {
        // Idling first commits the fragment transaction, so top returns the new list.
        shadowOf(getMainLooper()).idle();
        ListHikesFragment list = (ListHikesFragment) top(home);
        RecyclerView rows = list.getView().findViewById(R.id.my_hikes_recycler);
        // The adapter is set and filled asynchronously, so both are polled.
        LocalBackendRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == hikes);
        return list;
    }

    /** Types the words on the search screen and starts the search. */
    static ListHikesFragment search(HomeActivity home, String words) {
        home.openFragment(SearchFragment.newInstance(true, false, false), true);
        shadowOf(getMainLooper()).idle();
        SearchFragment search = (SearchFragment) top(home);
        ((EditText) search.getView().findViewById(R.id.searchView)).setText(words);
        search.getView().findViewById(R.id.down_search_bar).performClick();
        shadowOf(getMainLooper()).idle();
        // The search replaces itself with the results list.
        return (ListHikesFragment) top(home);
    }

    /** The card of the hike chosen on the list's map. */
    static View teaser(ListHikesFragment list) {
        return list.getView().findViewById(R.id.relative_teaser);
    }

    static GoogleMap map(ListHikesFragment list) {
        // The map comes from the list's child fragment manager, extended by getExtendedMap.
        return ((SupportMapFragment) list.getChildFragmentManager().findFragmentById(R.id.map_container)).getExtendedMap();
    }

    static void layOut(View view) {
        // Measures and lays out at a fixed 1000 by 3000 pixels, so a RecyclerView creates child
        // views for its rows and getChildAt can return them; 3000 leaves room for the few rows
        // read here.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 3000);
    }

    /** The last home started. */
    static ActivityController<HomeActivity> homeController;

    static HomeActivity start(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // The same permissions as DownloadNavigationTest grants, given here so the home does not
        // ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The home finds this fix as the last known position when it looks for the closest hike.
        shadowOf(locationManager).simulateLocation(fix);
        // Four seconds pass before the splash, as in AppStart.start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        Activity splash = Robolectric.buildActivity(BaseSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The controller is kept so tests can pause and resume this home and teardown can destroy
        // it.
        homeController = Robolectric.buildActivity(HomeActivity.class, next).setup().visible();
        HomeActivity home = homeController.get();
        // Idling runs the work the home posts while starting.
        shadowOf(getMainLooper()).idle();
        return home;
    }

    static Fragment top(HomeActivity home) {
        // Returns null while no fragment is in frame_home_app.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_home_app);
    }

    static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // Returns null when the view is missing or not a TextView, so "x".equals(text(...)) in a
        // poll yields false instead of throwing.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
