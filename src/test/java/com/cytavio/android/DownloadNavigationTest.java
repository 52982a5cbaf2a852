/*
 * Runs the download, navigation, evaluation and route-editor flows end to end under Robolectric
 * against the backend that LocalBackendRule provides. The checks read started intents, views, the
 * Realm store, shared preferences and the backend's tables. A test logs in by storing credentials
 * with logIn, or stays anonymous, then starts the home through AppStart.start and opens a hike
 * with details. It then triggers a download and polls with LocalBackendRule.idleUntil until the
 * asynchronous work has landed. The helpers downloaded, sdkDownloaded and started chain these
 * steps, and fix feeds GPS positions three seconds of looper time apart.
 */
package com.cytavio.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.cytavio.android.authentification.activity.LoginActivity;
import com.cytavio.android.authentification.manager.AuthentificatioManagerN;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.detailsHikes.fragment.DetailsHikesFragment;
import com.cytavio.android.download.activity.DownloadActivity;
import com.cytavio.android.download.model.ParcoursDownloaded;
import com.cytavio.android.editor.EditorTrackListActivity;
import com.cytavio.android.rest.model.Rights;
import com.cytavio.android.tracks.manager.TracksManager;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.dallevex.MPMhikesPresentation.MpListMapActivity;
import com.dallevex.MPMhikesPresentation.download.manager.MpDownloadManager;
import com.dallevex.sdknavigation.MpMainActivity;
import com.dallevex.sdknavigation.base.MpSdkSingleton;
import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cytavio.android.AppStart.start;
import static com.cytavio.android.AppStart.next;

/**
 * A hike of the backend downloaded from the app's details screen and from the presentation SDK,
 * cancelled, deleted (A13), its offline map navigated with the shared positions (A14), the
 * end-of-hike evaluation (A15), the hike copied into the route editor (A21); then the rules they
 * rest on: a login first, a failed download, a refused position sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNavigationTest {
    /**
     * Hike references the backend knows, with the names the tests expect for them: "Tour du
     * Semnoz" and "Lac de Lessy"; ENTITY is the same value that logIn stores as the default
     * entity.
     */
    static final String ENTITY = "582f027536ef89.12488";
    static final String SEMNOZ = "5f0c1e2a9b3d47.10000001", LESSY = "5f0c1e2a9b3d47.10000002";

    /**
     * backend.get() is the handle the tests use to change the backend's tables before a step and
     * to count its rows after one.
     */
    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    @Before
    public void grant() {
        // Logging out first keeps a session stored by an earlier test in this process from
        // carrying over; the anonymous-user test depends on it.
        AuthentificationManager.getInstance().performLogout(RuntimeEnvironment.getApplication());
        // With storage and location granted up front the app has no reason to ask; AppStart.next
        // also skips any ACTION_REQUEST_PERMISSIONS screens it finds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The GPS provider must be enabled for the locations that fix simulates to reach
        // listeners.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void a13DownloadFromTheDetailsScreen() throws Exception {
        // Credentials are stored before the home starts so the home reads the logged-in user.
        logIn();
        HomeActivity home = start();
        DetailsHikesFragment details = details(home, SEMNOZ, "Tour du Semnoz");
        details.getView().findViewById(R.id.btn_download).performClick();
        // next(home) consumes the intent that the download button started.
        Intent intent = next(home);
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, which is where the download begins.
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // Each poll moves the clock 500 ms so the download screen's delayed steps come due; the
        // loop ends when the screen finishes itself.
        LocalBackendRule.idleUntil(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            return download.isFinishing();
        });
        // A completed download leads to the presentation SDK's list, carrying the hike's reference
        // and name as extras.
        Intent list = next(download);
        assertEquals(MpListMapActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(SEMNOZ, list.getStringExtra("MpHikeReference"));
        assertEquals("Tour du Semnoz", list.getStringExtra("MpHikeName"));
        try (Realm realm = Realm.getDefaultInstance()) {
            ParcoursDownloaded stored = realm.where(ParcoursDownloaded.class).equalTo("reference", SEMNOZ).findFirst();
            // The backend's data for this hike holds five GPX entries and one point of interest,
            // all stored in Realm by the download.
            assertEquals(5, stored.getGpxRealms().size());
            assertEquals(1, stored.getPoiRealmRealmList().size());
        }
        // The details fragment swaps its buttons asynchronously once the download is known, so the
        // navigate button is awaited rather than asserted.
        LocalBackendRule.idleUntil(() -> details.getView().findViewById(R.id.btn_navigate).getVisibility() == View.VISIBLE);
        // The purchase is recorded for user 1, the id that logIn stores.
        LocalBackendRule.idleUntil(() -> rows("SELECT * FROM Purchases WHERE hikeId = ? AND userId = 1", SEMNOZ) == 1);
        // The hike's contact email is kept in shared preferences under the hike's reference.
        assertEquals("contact@hikes.example", home.getSharedPreferences("hikeEmailSharedPreferences", 0).getString(SEMNOZ, null));
    }

    @Test
    public void a13DownloadFromThePresentationSdk() throws Exception {
        logIn();
        HomeActivity home = start();
        // sdkDownloaded returns only after the SDK's download manager reports no download in
        // progress.
        sdkDownloaded(home, SEMNOZ, "Tour du Semnoz");
        assertTrue(DownloadsVerificationHelper.isFilePresent(SEMNOZ));
    }

    @Test
    public void a21CopiesADownloadedHikeIntoTheRouteEditor() throws Exception {
        // Every hike gets the visibility 'test' before the home loads them; together with the
        // canUseMobileEditor right from logIn, the test expects the details to offer the edit
        // button.
        backend.get().update("UPDATE Hikes SET visibility = 'test'");
        logIn();
        HomeActivity home = start();
        downloaded(home, SEMNOZ, "Tour du Semnoz");
        // the downloaded hike's details, opened again, offer the copy
        View edit = details(home, SEMNOZ, "Tour du Semnoz").getView().findViewById(R.id.edit_parcours);
        LocalBackendRule.idleUntil(() -> edit.getVisibility() == View.VISIBLE);
        // The clock moves four seconds before the click, as before the other clicks in these tests
        // that start a screen.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        edit.performClick();
        Intent editor = started(home, EditorTrackListActivity.class);
        // pathFolder names the folder the copy was written to; the trace must be non-empty, and
        // the name file is accepted with or without the .txt suffix.
        File folder = new File(editor.getStringExtra("pathFolder"));
        assertTrue(new File(folder, "trace.gpx").length() > 0);
        assertTrue(new File(folder, "HikeName.txt").isFile() || new File(folder, "HikeName").isFile());
        File[] pois = folder.listFiles(File::isDirectory);
        // One subfolder is expected, matching the single point of interest stored for this hike.
        assertEquals(1, pois.length);
    }

    @Test
    public void a13CancelsARunningDownloadThenDownloadsAgain() throws Exception {
        logIn();
        HomeActivity home = start();
        DetailsHikesFragment details = details(home, SEMNOZ, "Tour du Semnoz");
        details.getView().findViewById(R.id.btn_download).performClick();
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, next(home)).setup().get();
        // Removing the download finishes the download screen at once, which the next line checks
        // before any looper time runs.
        download.findViewById(R.id.btn_remove_download).performClick();
        assertTrue(download.isFinishing());
        // One second of real time lets work running off the main looper notice the cancel, since
        // the Robolectric clock does not drive it; five seconds of looper time then run the
        // callbacks it posts.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // No file may remain and the details must offer the download again.
        assertFalse(DownloadsVerificationHelper.isFilePresent(SEMNOZ));
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.btn_download).getVisibility());
        // the cancel is not remembered: the next download runs to its end
        downloaded(home, SEMNOZ, "Tour du Semnoz");
        assertTrue(DownloadsVerificationHelper.isFilePresent(SEMNOZ));
    }

    @Test
    public void a13DeletesADownloadedHikeFromMyHikes() throws Exception {
        logIn();
        HomeActivity home = start();
        // The SDK screen is finished so the My hikes screen opened next is the only list showing
        // this hike.
        sdkDownloaded(home, SEMNOZ, "Tour du Semnoz").finish();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.parcours_menu, 0);
        MpListMapActivity myHikes = Robolectric.buildActivity(MpListMapActivity.class, started(home, MpListMapActivity.class)).setup().visible().get();
        RecyclerView list = myHikes.findViewById(R.id.my_hikes_recycler_view);
        // The list has to be attached and hold exactly the one downloaded hike before its row can
        // be long-pressed.
        LocalBackendRule.idleUntil(() -> list.isAttachedToWindow() && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.my_relative_hike).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(DownloadsVerificationHelper.isFilePresent(SEMNOZ));
        myHikes.finish();
        // the app's details screen offers the download again
        DetailsHikesFragment details = details(home, SEMNOZ, "Tour du Semnoz");
        // Once the download is gone, the details screen shows its download button again.
        LocalBackendRule.idleUntil(() -> details.getView().findViewById(R.id.btn_download).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anAnonymousUserIsAskedToLogInBeforeADownload() throws Exception {
        // No logIn here; grant has already logged out, so the user is anonymous.
        HomeActivity home = start();
        details(home, LESSY, "Lac de Lessy").getView().findViewById(R.id.btn_download).performClick();
        // ButterKnife takes clicks again (in this whole process) once the main looper runs
        shadowOf(getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        // After the login screen nothing else has been started, so no download screen was opened.
        assertNull("no download", next(home));
    }

    @Test
    public void aFailedDownloadIsReportedAndLeavesTheHikeToDownload() throws Exception {
        logIn();
        HomeActivity home = start();
        DetailsHikesFragment details = details(home, LESSY, "Lac de Lessy");
        // The hike is deleted from the backend after its details have loaded, so the screen shows
        // it but the download request finds nothing.
        backend.get().update("DELETE FROM Hikes WHERE reference = ?", LESSY);
        details.getView().findViewById(R.id.btn_download).performClick();
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, next(home)).setup().get();
        // The screen finishes on the failure without the clock being advanced.
        LocalBackendRule.idleUntil(download::isFinishing);
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The failure is reported in a dialog carrying the error_zip_downloading string.
        assertEquals(home.getString(R.string.error_zip_downloading), error.getContentView().getText().toString());
        assertFalse(DownloadsVerificationHelper.isFilePresent(LESSY));
        // The download button stays visible, so the hike can be downloaded again.
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void anArchiveThatCannotBeExtractedFailsTheDownload() throws Exception {
        logIn();
        HomeActivity home = start();
        DetailsHikesFragment details = details(home, LESSY, "Lac de Lessy");
        details.getView().findViewById(R.id.btn_download).performClick();
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, next(home)).setup().get();
        // received whole, then spoilt in the second before its extraction
        LocalBackendRule.idleUntil(() -> download.findViewById(R.id.waiting_view).getVisibility() == View.VISIBLE);
        // The archive lies at EASY_MONTAIN_DOWNLOAD_PATH/<reference>.zip; its bytes are replaced
        // with text that is not a zip.
        Files.write(new File(ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH, LESSY + ".zip").toPath(), "no zip".getBytes());
        LocalBackendRule.idleUntil(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            return download.isFinishing();
        });
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.error_zip_downloading), error.getContentView().getText().toString());
        try (Realm realm = Realm.getDefaultInstance()) {
            // A failed extraction leaves no ParcoursDownloaded record for the hike.
            assertNull(realm.where(ParcoursDownloaded.class).equalTo("reference", LESSY).findFirst());
        }
    }

    /** The hike's details in the presentation SDK as the home opens them, downloaded from there. */
    static MpListMapActivity sdkDownloaded(HomeActivity home, String reference, String name) throws Exception {
        // The entity passed is ENTITY; the numeric and boolean arguments are those the other tests
        // use.
        home.openSdkListMapHikeDetails(reference, name, 0, ENTITY, false, false);
        MpListMapActivity list = Robolectric.buildActivity(MpListMapActivity.class, started(home, MpListMapActivity.class)).setup().get();
        // The SDK loads its details asynchronously, so the name view may not exist yet; hence the
        // null check before the cast.
        LocalBackendRule.idleUntil(() -> list.findViewById(R.id.mp_detail_hike_name) != null
                && name.equals(((TextView) list.findViewById(R.id.mp_detail_hike_name)).getText().toString())
                && list.findViewById(R.id.mp_detail_btn_download).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.mp_detail_btn_download).performClick();
        // The open-map button appears only when the download has finished, so both conditions are
        // polled together.
        LocalBackendRule.idleUntil(() -> !MpDownloadManager.getInstance().isDownloadInProgress()
                && list.findViewById(R.id.mp_detail_btn_open_map).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void a14NavigatesTheDownloadedHike() throws Exception {
        logIn();
        HomeActivity home = start();
        DetailsHikesFragment details = downloaded(home, LESSY, "Lac de Lessy");
        details.getView().findViewById(R.id.btn_open_map).performClick();
        Intent intent = started(home, MpMainActivity.class);
        // The intent carries an int key under "mpModel" into MpSdkSingleton's navigation models;
        // -1 is the default when the extra is missing.
        MpNavigationModel model = MpSdkSingleton.get().getNavigationModel(intent.getIntExtra("mpModel", -1));
        // The backend's trace for this hike holds four points.
        assertEquals(4, model.getmTracePathPoints().size());
        assertEquals(LESSY, model.getNavigationHike().getReference());
        // the offline map draws the tiles of the backend's tile server for the hike
        assertTrue(model.getUrlFondCarte(), model.getUrlFondCarte().contains("/tiles/" + LESSY + "/{z}/{x}/{y}"));
        MpMainActivity navigation = Robolectric.buildActivity(MpMainActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        // The four points are fed in order through fix; after the last one the end-of-hike view is
        // showing.
        for (double[] point : LESSY_TRACE) {
            fix(point[0], point[1]);
        }
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.end_hike_view).getVisibility());
        // real-time tracking: the user's position shared at each fix
        LocalBackendRule.idleUntil(() -> rows("SELECT * FROM UserPositions WHERE hikeId = ? AND userId = 1", LESSY) == LESSY_TRACE.length);
    }

    @Test
    public void aUserWhoRefusesToShareThePositionSharesNone() throws Exception {
        logIn();
        HomeActivity home = start();
        downloaded(home, LESSY, "Lac de Lessy").getView().findViewById(R.id.btn_open_map).performClick();
        Robolectric.buildActivity(MpMainActivity.class, started(home, MpMainActivity.class)).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        for (double[] point : LESSY_TRACE) {
            fix(point[0], point[1]);
        }
        // One second of real time for any sending off the main looper, then the whole table must
        // still be empty.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, rows("SELECT * FROM UserPositions"));
    }

    @Test
    public void a15TheEvaluationIsSentWhenTheNavigationReturns() throws Exception {
        logIn();
        HomeActivity home = start();
        MpListMapActivity list = sdkDownloaded(home, LESSY, "Lac de Lessy");
        list.findViewById(R.id.mp_detail_btn_open_map).performClick();
        Intent intent = started(home, MpMainActivity.class);
        MpMainActivity navigation = Robolectric.buildActivity(MpMainActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        for (double[] point : LESSY_TRACE) {
            fix(point[0], point[1]);
        }
        // Four stars and a comment make up the evaluation the rows are later matched on.
        navigation.findViewById(R.id.star_four).performClick();
        ((EditText) navigation.findViewById(R.id.editTextComment)).setText("Lovely lake");
        navigation.findViewById(R.id.end_button).performClick();
        LocalBackendRule.idleUntil(navigation::isFinishing);
        // Robolectric does not hand a finished activity's result back on its own, so the
        // navigation's result code and intent are delivered to the home as the platform would.
        shadowOf(home).receiveResult(intent, shadowOf(navigation).getResultCode(), shadowOf(navigation).getResultIntent());
        // the navigation's own and the app's
        LocalBackendRule.idleUntil(() -> rows("SELECT * FROM Evaluations WHERE hike = ? AND note = 4 AND comments = 'Lovely lake'", LESSY) == 2);
        for (Map<String, Object> evaluation : backend.get().query("SELECT * FROM Evaluations")) {
            // The user column holds the id stored by logIn, compared as the string "1".
            assertEquals("1", evaluation.get("user"));
        }
    }

    /**
     * Latitude and longitude pairs, four in all; fix takes [0] as latitude and [1] as longitude.
     */
    static final double[][] LESSY_TRACE = {{45.9662, 6.4855}, {45.9701, 6.4902}, {45.9748, 6.4961}, {45.9779, 6.5003}};

    /** A GPS fix there, 3 s after the last. */
    static void fix(double latitude, double longitude) {
        // Three seconds of looper time before the fix spaces the positions the way a moving
        // walker's would; the timestamps are taken after that wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A 5 m accuracy marks the fix as precise.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // Both wall-clock time and elapsed-realtime nanoseconds are set so the location reads as a
        // current one.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        // The listeners run before the next fix is simulated.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the hike's details screen and downloads it from there. */
    DetailsHikesFragment downloaded(HomeActivity home, String reference, String name) throws Exception {
        DetailsHikesFragment details = details(home, reference, name);
        details.getView().findViewById(R.id.btn_download).performClick();
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, next(home)).setup().get();
        LocalBackendRule.idleUntil(() -> {
            // The clock moves 500 ms per poll so the download screen's delayed steps run, as in
            // a13DownloadFromTheDetailsScreen.
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            return download.isFinishing();
        });
        // The open-map button shows that the details screen has learned of the download.
        LocalBackendRule.idleUntil(() -> details.getView().findViewById(R.id.btn_open_map).getVisibility() == View.VISIBLE);
        // the list of downloaded hikes, read again after the download, that the map opens from
        LocalBackendRule.idleUntil(() -> TracksManager.getInstance().getTrackFromMyHickWithRef(reference) != null);
        return details;
    }

    /**
     * Returns the number of rows the query yields; any exception becomes an AssertionError, so the
     * method can be called inside idleUntil conditions and assertions without a throws clause.
     */
    int rows(String sql, Object... values) {
        try {
            return backend.get().query(sql, values).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * No login request is made: the credentials and the logged-in flag and token are written
     * straight to where the app reads them.
     */
    static void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        AuthentificationCredentials credentials = new AuthentificationCredentials();
        credentials.setId("1");
        credentials.setUserEmail("anne.martin@mail.example");
        credentials.setUserToken("token-anne");
        credentials.setFullName("Anne Martin");
        // Expiry is expressed in seconds as an int, one hour past the current time.
        credentials.setExpiresIn((int) (System.currentTimeMillis() / 1000) + 3600);
        credentials.setDefaultEntity("582f027536ef89.12488");
        // Gson builds the Rights from JSON; canUseMobileEditor set to 1 is what the editor test
        // relies on.
        credentials.setRights(new Gson().fromJson("{\"canUseMobileEditor\":1}", Rights.class));
        AuthentificationManager.getInstance().saveMemorizedAuthentificationCredentials(credentials, app);
        AuthentificatioManagerN.setLoggedIn(app, true);
        AuthentificatioManagerN.setToken(app, "token-anne");
    }


    /** The hike's details screen, opened as the lists open it, once it shows the hike. */
    static DetailsHikesFragment details(HomeActivity home, String reference, String name) throws InterruptedException {
        // Opens the details the way the lists do; idling the looper commits the fragment
        // transaction into frame_home_app.
        home.openTrackDetail(reference, "public", true);
        shadowOf(getMainLooper()).idle();
        Fragment top = home.getSupportFragmentManager().findFragmentById(R.id.frame_home_app);
        // The fragment is passed as the message so a failure shows what was shown instead.
        assertTrue(String.valueOf(top), top instanceof DetailsHikesFragment);
        // The name appears only once the hike has loaded.
        LocalBackendRule.idleUntil(() -> name.equals(((TextView) top.getView().findViewById(R.id.txt_name_hike)).getText().toString()));
        return (DetailsHikesFragment) top;
    }

    /** The next activity of that class the given one starts (within 10 s). */
    static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        // A one-element array gives the lambda a slot it can write to, since captured locals must
        // be effectively final.
        Intent[] found = new Intent[1];
        LocalBackendRule.idleUntil(() -> {
            // Every poll drains the intents started so far; intents of other classes are
            // discarded, and the loop stops at the first match.
            for (Intent intent = next(activity); intent != null && found[0] == null; intent = next(activity)) {
                // A non-matching intent leaves found[0] null, so the loop keeps reading.
                found[0] = type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
