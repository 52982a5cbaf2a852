/*
 * Drives the route editor end to end under Robolectric: each test starts the app, opens the editor
 * from the drawer and acts through real views, dialogs and menus. GPS fixes are simulated through
 * the LocationManager shadow, and idle() plays the system by building and destroying the
 * TraceRecorder service each time the app starts or stops it. Results are checked in three places:
 * on screen, in the route's folder on disk, and in the local backend rule's database. The helpers
 * share the editor and editorScreen fields, so openEditor() must run before any helper that reads
 * them, and create() before recording or adding POIs.
 */
package com.cytavio.android.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytavio.android.AppStart;
import com.cytavio.android.HomeActivity;
import com.cytavio.android.LocalBackendRule;
import com.cytavio.android.R;
import com.cytavio.android.authentification.activity.LoginActivity;
import com.cytavio.android.authentification.manager.AuthentificatioManagerN;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.capricorn.ArcMenu;
import com.cytavio.android.editor.delegate.TraceRecorder;
import com.cytavio.android.editor.fragment.MapEditorFragment;
import com.cytavio.android.editor.fragment.ShareRouteFragment;
import com.cytavio.android.editor.manager.AddPoiManager;
import com.cytavio.android.editor.manager.EditorManager;
import com.cytavio.android.rest.model.Rights;
import com.cytavio.android.utils.TracksZippedFileHelper;
import com.dallevex.MPMhikesPresentation.MpListMapActivity;
import com.dallevex.MPMhikesPresentation.listHike.fragments.MpListHikeFragment;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragment;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's route editor (A17) and the publication of a route (A18), from the app's start,
 * with GPS fixes fed through Android's LocationManager to the recorder service the editor starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteEditorTest {
    /**
     * The start point every route and fix is built around; fixes step north from it in latitude
     * only, so distances are multiples of STEP.
     */
    static final double LAT = 45.9, LON = 6.12;
    /** About 22 m of latitude. */
    static final double STEP = 0.0002;

    /**
     * A backend served locally for each test; its database is queried directly to check what
     * publishing stored.
     */
    @Rule
    public LocalBackendRule backend = new LocalBackendRule();
    /**
     * Recorder services started by the app, oldest first; idle() appends on each start and
     * destroys from the front on each stop.
     */
    private final List<ServiceController<TraceRecorder>> services = new ArrayList<>();
    /**
     * Set by openEditor(); every view lookup in the helpers goes through this activity.
     */
    EditorTrackListActivity editor;
    ActivityController<EditorTrackListActivity> editorScreen;

    @Before
    public void grantedAndLoggedOut() throws Exception {
        // The user is logged out first, so a test needing a login must call logIn() itself.
        Application app = RuntimeEnvironment.getApplication();
        AppStart.forgetFileProviderRoots();
        // the app keeps its user in memory for the life of the process, which here spans the tests
        AuthentificationManager.getInstance().performLogout(app);
        // Granting these up front lets storage, location, camera and microphone checks pass
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The GPS provider must be enabled or the simulated fixes sent by fix() are not delivered.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The editor's screen closed at the end, as leaving it does (the recorder stops, its receiver goes). */
    @After
    public void endServices() {
        // Skipped when no editor was opened, and when the activity is already destroyed, since
        // destroying it twice would fail.
        if (editorScreen != null && !editor.isDestroyed()) {
            editorScreen.pause().stop().destroy();
        }
        // Services still tracked here are those the app started and never stopped.
        for (ServiceController<TraceRecorder> service : services) {
            service.destroy();
        }
    }

    @Test
    public void a17RecordsARouteWithPoisSavesReopensAndDeletesIt() throws Exception {
        // Trace: the first recorded point is the one at one STEP, so five fixes give four gaps of
        // about 22 m, shown as 88 m.
        openEditor();
        String route = create("Lac d'Annecy");
        startRecording();
        for (int i = 1; i <= 5; i++) {
            fix(LAT + i * STEP, LON, 5);
        }
        assertEquals("88 m", text(R.id.distance_text));

        // a note with a voice memo
        View poi = addPoi("Fountain");
        poi.findViewById(R.id.vocal_img).performClick();
        File memo = new File(poiFolders(route).get(0), "audio.mp3");
        // Waits in real time until the memo file has grown past 44 bytes before stopping the
        // recording.
        LocalBackendRule.idleUntil(() -> memo.length() > 44);
        poi.findViewById(R.id.add_audio_confirm_btn).performClick();
        poi.findViewById(R.id.validate_txt).performClick();
        idle();
        // a photo with an arrow drawn on it
        fix(LAT + 6 * STEP, LON, 5);
        poi = addPoi("Turn left");
        takePhoto(poi);
        poi.findViewById(R.id.cam_img).performClick();
        ArcMenu arrows = poi.findViewById(R.id.arc_menu_2);
        // The last item of the arc menu picks the arrow, which is recorded as Arrow+4 in
        // arrow.txt.
        arrows.getChildAt(arrows.getChildCount() - 1).performClick();
        poi.findViewById(R.id.add_arrow_validate_txt).performClick();
        poi.findViewById(R.id.validate_txt).performClick();
        idle();
        assertEquals("2", text(R.id.nb_poi_text));
        // The POI folder name is built from the fix's latitude and longitude as Java prints the
        // doubles.
        File arrowPoi = new File(route, "POI_" + (LAT + 6 * STEP) + "_" + LON);
        assertTrue(new File(arrowPoi, "picture.jpg").exists());
        assertEquals("1", read(arrowPoi, "poi_type.txt"));
        assertTrue(read(arrowPoi, "arrow.txt").contains("\"ref\":\"Arrow+4\""));

        menu(R.id.menu_save);
        View row = list().getChildAt(0);
        assertEquals("Lac d'Annecy", ((TextView) row.findViewById(R.id.track_name)).getText().toString());
        // Six track points: the five fixes plus the one taken for the photo POI.
        assertEquals(6, Files.readAllLines(new File(route, "trace.gpx").toPath()).stream().filter(l -> l.contains("<trkpt")).count());

        // reopened: the trace and its POIs
        list().performItemClick(row, 0, 0);
        // Reopening loads in the background, so the test waits for the point and POI counts to
        // appear.
        idleUntilShown(R.id.bn_point_text, "6");
        idleUntilShown(R.id.nb_poi_text, "2");
        // Six points now, five gaps of about 22 m; the reopened route shows 110 m.
        assertEquals("110 m", text(R.id.distance_text));
        editor.onBackPressed();
        idle();

        click(buttonWithText(list(), editor.getString(R.string.screen_editor_track_remove_hike)));
        assertEquals(0, list().getCount());
        assertFalse(new File(route).exists());
        // The editor's copy of the route, whose path differs only in that folder name, must be
        // gone too.
        assertFalse(new File(route.replace("TempEditor", "EditorCopy")).exists());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void thePoiDialogStopsOnlyItsOwnRecordingAndKeepsOnlyTheArrowShown() throws Exception {
        openEditor();
        String route = create("Lac d'Annecy");
        startRecording();
        fix(LAT + STEP, LON, 5);
        // Only one fix is needed, since the POI is placed at the last fix.
        View poi = addPoi("Fountain");
        // a memo stopped by hand, then another: the first one's 25 s stop leaves the second running
        poi.findViewById(R.id.vocal_img).performClick();
        // Trace: the first memo starts at 0 s and is stopped by hand at 10 s, and the second
        // starts then. At 25 s the first memo's timed stop would fall; the second's own would come
        // at 35 s. At 30 s the dialog must still show its recording layout.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        poi.findViewById(R.id.add_audio_confirm_btn).performClick();
        poi.findViewById(R.id.vocal_img).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, poi.findViewById(R.id.add_poi_layout).getVisibility());
        poi.findViewById(R.id.add_audio_confirm_btn).performClick();
        // the arrow follows the finger; removed, none is kept
        takePhoto(poi);
        poi.findViewById(R.id.cam_img).performClick();
        ArcMenu arrows = poi.findViewById(R.id.arc_menu_2);
        arrows.getChildAt(arrows.getChildCount() - 1).performClick();
        ViewGroup box = poi.findViewById(R.id.arrow_to_chose_layout);
        long now = SystemClock.uptimeMillis();
        // A move at x 100, then a batched move to x 130: 30 px to the right, which the arrow must
        // follow exactly.
        MotionEvent drag = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0);
        drag.addBatch(now + 10, 130, 100, 1, 1, 0);
        box.dispatchTouchEvent(drag);
        // Child 1 of the box is taken to be the arrow being placed.
        assertEquals(30f, box.getChildAt(1).getTranslationX(), 0.01f);
        poi.findViewById(R.id.cancel_arrow_img).performClick();
        poi.findViewById(R.id.add_arrow_validate_txt).performClick();
        poi.findViewById(R.id.validate_txt).performClick();
        idle();
        // Cancelling the arrow before validating must leave no arrow.txt in the POI folder.
        assertFalse(new File(poiFolders(route).get(0), "arrow.txt").exists());
    }

    @Test
    public void a18PublishesARouteThatThenShowsInTheHikeLists() throws Exception {
        // A route written straight to disk, so publishing is tested without recording one first.
        String route = savedRoute("Lac d'Annecy");
        logIn();
        HomeActivity home = openEditor();
        click(buttonWithText(list(), editor.getString(R.string.screen_editor_track_send_hike)));
        ShareRouteFragment form = (ShareRouteFragment) shown();
        assertEquals("Lac d'Annecy", text(R.id.title_text_view));
        // the activities of the backend
        android.widget.Spinner activities = editor.findViewById(R.id.activity_route_spinner);
        // The spinner is filled from the backend asynchronously, so a selection made before then
        // would have nothing to select.
        LocalBackendRule.idleUntil(() -> activities.getCount() > 0);
        activities.setSelection(0);
        ((EditText) editor.findViewById(R.id.route_description_editor)).setText("Around the lake.\nEasy walk.");
        ((EditText) editor.findViewById(R.id.geo_area_editor)).setText("Haute-Savoie");
        ((android.widget.Spinner) editor.findViewById(R.id.difficulty_route_spinner)).setSelection(1);
        // a cover photo from the gallery
        click(editor.findViewById(R.id.image_editor));
        // Choosing a cover photo must open the system content picker; its result is played back
        // below with a JPEG written by the test.
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.jpg");
        Bitmap lake = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        lake.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            lake.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        idle();
        // The chosen image is copied into the route folder under a fixed name.
        assertTrue(new File(route, "HikePicture.jpg").exists());
        assertNotNull(((android.widget.ImageView) editor.findViewById(R.id.image_selected)).getDrawable());
        editor.findViewById(R.id.share_route_btn).performClick();
        // The waiting view shows while the upload runs and must be gone once the published toast
        // appears.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.send_path_waiting_view).getVisibility());
        LocalBackendRule.idleUntil(() -> editor.getString(R.string.share_route_published).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, editor.findViewById(R.id.send_path_waiting_view).getVisibility());

        Map<String, Object> hike = backend.get().query("SELECT * FROM Hikes WHERE name = ?", "Lac d'Annecy").get(0);
        assertEquals("Around the lake.\nEasy walk.", hike.get("description"));
        assertEquals("Haute-Savoie", hike.get("region"));
        // Spinner position 1 is stored as difficulty 2.
        assertEquals(2, hike.get("difficulty"));
        assertEquals("Anne Martin", hike.get("author"));
        // Three track points, as written by savedRoute().
        assertEquals(3L, backend.get().query("SELECT COUNT(*) AS n FROM TrackPoints WHERE hikeId = ?", hike.get("reference")).get(0).get("n"));
        Map<String, Object> poi = backend.get().query("SELECT * FROM Pois WHERE hikeId = ?", hike.get("reference")).get(0);
        assertEquals("Fountain", poi.get("title"));
        // The POI type comes from poi_type.txt, sent as the string "1".
        assertEquals("1", poi.get("type"));

        // the list says it was sent
        editor.onBackPressed();
        idle();
        // After publishing, the row's send button reads as the resend label instead.
        assertNotNull(buttonWithText(list(), editor.getString(R.string.screen_editor_track_resend_hike)));
        // the entity's hikes list it
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.map_menu, 0);
        idle();
        // The drawer only starts the hikes list by intent; the activity is built here from that
        // intent.
        ActivityController<MpListMapActivity> list = Robolectric.buildActivity(MpListMapActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MpListHikeFragment hikes = (MpListHikeFragment) list.get().getSupportFragmentManager().findFragmentByTag(MpListHikeFragment.class.getSimpleName());
        // Markers load from the backend asynchronously; the wait ends when the map holds three.
        LocalBackendRule.idleUntil(() -> markers(hikes).size() == 3);
        // The published route's marker sits at its first trace point, LAT, LON.
        assertTrue(markers(hikes).stream().anyMatch(marker -> marker.getPosition().equals(new LatLng(LAT, LON))));
        list.pause().stop().destroy();
    }

    // ---- the rules and error paths the route editor's jobs rest on

    @Test
    public void theSettingsKeepRecordedPointsApartAndAPauseStopsRecording() throws Exception {
        // All tests share the minimum-distance setting, so this one and the next restore it to 7
        // before they end.
        openEditor();
        create("Semnoz");
        // 80 m is more than the editor allows: kept as 50
        setMinDistance("80");
        // Trace: 80 is above the allowed maximum, so the stored value becomes 50, and the wait
        // must see that value.
        LocalBackendRule.idleUntil(() -> EditorManager.getInstance().getMinDistanceEditorSettings() == 50);
        startRecording();
        // Six fixes, about 22, 44, 66, 88, 111 and 133 m north of LAT.
        for (int i = 1; i <= 6; i++) {
            fix(LAT + i * STEP, LON, 5);
        }
        // of fixes 22 m apart, only those 50 m from the last points recorded: at 66 and 132 m
        assertEquals("66 m", text(R.id.distance_text));

        // a pause, confirmed: later fixes are not recorded
        editor.findViewById(R.id.map_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // A fix about 200 m north, far past 50 m, yet the distance must not grow while paused.
        fix(LAT + 9 * STEP, LON, 5);
        assertEquals("66 m", text(R.id.distance_text));

        // the setting back as the other tests expect it; the dialog shows the one kept
        assertEquals("50", setMinDistance("7"));
        LocalBackendRule.idleUntil(() -> EditorManager.getInstance().getMinDistanceEditorSettings() == 7);
    }

    @Test
    public void aMinimumDistanceTooLargeForAnIntIsKeptAs50() throws Exception {
        openEditor();
        create("Semnoz");
        // 99999999999 is above the int maximum of 2147483647 and must not crash parsing; it falls
        // back to 50.
        setMinDistance("99999999999");
        LocalBackendRule.idleUntil(() -> EditorManager.getInstance().getMinDistanceEditorSettings() == 50);
        // the dialog shows the one kept; then the setting back as the other tests expect it
        assertEquals("50", setMinDistance("7"));
        LocalBackendRule.idleUntil(() -> EditorManager.getInstance().getMinDistanceEditorSettings() == 7);
    }

    @Test
    public void theCharterAndTheSosPanelWithTheLockedPosition() throws Exception {
        openEditor();
        create("Semnoz");
        // An accuracy of 30 m, which the SOS panel must report as is.
        fix(LAT, LON, 30);
        menu(R.id.menu_chart);
        View charter = editor.findViewById(R.id.charte_view);
        assertEquals(View.VISIBLE, charter.getVisibility());
        assertEquals("file:///android_asset/charte.html", shadowOf((WebView) editor.findViewById(R.id.web_charte)).getLastLoadedUrl());
        click(editor.findViewById(R.id.close_button));
        assertEquals(View.GONE, charter.getVisibility());

        click(editor.findViewById(R.id.sos_button));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sos_webview_container).getVisibility());
        // The coordinates are shown with a comma as the decimal separator and six decimals.
        assertEquals("N 45,900000", text(R.id.gps_location_txt_latitudet1));
        assertEquals("E 6,120000", text(R.id.gps_location_txt_longitudet1));
        assertEquals(String.format(editor.getString(R.string.sos_accurency), "30"), text(R.id.sos_location_title));
        // locked, the position sent stays the one of the lock
        click(editor.findViewById(R.id.btn_lock_position));
        assertEquals(editor.getString(R.string.sos_unlock_position), text(R.id.btn_lock_position));
        // A later fix one STEP north; with the position locked, the shared message must still
        // carry the first one.
        fix(LAT + STEP, LON, 5);
        click(editor.findViewById(R.id.btn_share_position));
        Intent sms = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body holds the locked point, not the fix sent after locking.
        assertEquals("http://maps.google.com/maps?q=loc:45.9,6.12", sms.getStringExtra("sms_body"));
        click(editor.findViewById(R.id.btn_call));
        // The call button dials 112.
        assertEquals("tel:112", shadowOf(editor).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aPoiIsEditedAndDeletedAndADiscardDropsThePoisOfTheSession() throws Exception {
        openEditor();
        String route = create("Semnoz");
        startRecording();
        fix(LAT + STEP, LON, 5);
        // Validated with no photo, memo or arrow, so the POI folder holds only its text data.
        addPoi("Fountain").findViewById(R.id.validate_txt).performClick();
        idle();
        File fountain = poiFolders(route).get(0);
        MapEditorFragment map = (MapEditorFragment) shown();
        // its text, from the marker's window
        map.onInfoWindowClick(AddPoiManager.getInstance().getAllAddedMarkers().get(fountain.getName()));
        click(editor.findViewById(R.id.edit_poi_menu_edit_text));
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        EditText note = edit.findViewById(R.id.add_new_text_editor_user_notes);
        assertEquals("Fountain", note.getText().toString());
        note.setText("Fountain\nfresh water");
        click(edit.findViewById(R.id.add_new_text_validate_txt));
        // The edited note is written back to disk at once, newline included.
        assertEquals("Fountain\nfresh water", AddPoiManager.getInstance().readSavedFileContent(fountain.getPath(), "note"));
        // another, deleted
        fix(LAT + 2 * STEP, LON, 5);
        addPoi("Bench").findViewById(R.id.validate_txt).performClick();
        idle();
        assertEquals("2", text(R.id.nb_poi_text));
        File bench = new File(route, "POI_" + (LAT + 2 * STEP) + "_" + LON);
        map.onInfoWindowClick(AddPoiManager.getInstance().getAllAddedMarkers().get(bench.getName()));
        // Deleting from the marker's menu removes the folder and lowers the on-screen count.
        click(editor.findViewById(R.id.edit_poi_menu_delete_poi));
        assertFalse(bench.exists());
        assertEquals("1", text(R.id.nb_poi_text));

        menu(R.id.menu_discard);
        // The discard confirmation is a dialog fragment tagged with the full class name of
        // MpAlertDialogFragment.
        android.app.Dialog confirm = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(MpAlertDialogFragment.class.getName())).getDialog();
        click(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        // Discarding drops the session's POIs and trace, but the route itself stays in the list
        // under its name.
        assertFalse(fountain.exists());
        assertFalse(new File(route, "trace.gpx").exists());
        assertEquals("Semnoz", ((TextView) list().getChildAt(0).findViewById(R.id.track_name)).getText().toString());
    }

    @Test
    public void publishingAsksForALoginAConnectionAndAUserTheServerKnows() throws Exception {
        String route = savedRoute("Lac d'Annecy");
        openEditor();
        click(buttonWithText(list(), editor.getString(R.string.screen_editor_track_send_hike)));
        // logged out: the login screen
        click(editor.findViewById(R.id.share_route_btn));
        // Logged out, sharing opens the login screen instead of uploading, telling it which screen
        // sent the user there.
        Intent login = shadowOf(editor).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("myTracksScreen", login.getStringExtra("SOURCE"));
        // offline
        logIn();
        ShadowConnectivityManager network = shadowOf(editor.getSystemService(ConnectivityManager.class));
        // The connected network is kept so it can be restored after the offline check.
        NetworkInfo connected = editor.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        click(editor.findViewById(R.id.share_route_btn));
        assertEquals(editor.getString(R.string.connexion_lost), ShadowToast.getTextOfLatestToast());
        // a user the server does not know: the failure told, nothing stored
        network.setActiveNetworkInfo(connected);
        AuthentificationCredentials credentials = AuthentificationManager.getInstance().getMemorizedAuthentificationCredentials(editor);
        // An email the backend has no user for, saved over the logged-in credentials.
        credentials.setUserEmail("nobody@mail.example");
        AuthentificationManager.getInstance().saveMemorizedAuthentificationCredentials(credentials, editor);
        click(editor.findViewById(R.id.share_route_btn));
        LocalBackendRule.idleUntil(() -> editor.getString(R.string.share_route_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, editor.findViewById(R.id.send_path_waiting_view).getVisibility());
        // A failed upload stores no hike and leaves the local trace in place.
        assertTrue(backend.get().query("SELECT * FROM Hikes WHERE name = ?", "Lac d'Annecy").isEmpty());
        assertTrue(new File(route, "trace.gpx").exists());
    }

    @Test
    public void aRoutePublishedAgainKeepsItsLastEdit() throws Exception {
        String route = savedRoute("Lac d'Annecy");
        logIn();
        openEditor();
        click(buttonWithText(list(), editor.getString(R.string.screen_editor_track_send_hike)));
        EditText description = editor.findViewById(R.id.route_description_editor);
        for (String text : new String[]{"Around the lake.", "Around the lake, by the shore."}) {
            // The toast count is taken before each publish, so the second pass waits for its own
            // toast and not the first one's.
            int toasts = ShadowToast.shownToastCount();
            description.setText(text);
            click(editor.findViewById(R.id.share_route_btn));
            LocalBackendRule.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(editor.getString(R.string.share_route_published), ShadowToast.getTextOfLatestToast());
        }
        // Publishing again replaces the server's description instead of adding a second hike.
        assertEquals("Around the lake, by the shore.", backend.get().query("SELECT description FROM Hikes WHERE name = ?", "Lac d'Annecy").get(0).get("description"));
        // The last description sent is also kept in the route folder.
        assertEquals("Around the lake, by the shore.", read(new File(route), "HikeDescription.txt"));
    }

    /** Opens the settings from the map's menu and saves that minimum distance; returns the one shown before. */
    String setMinDistance(String metres) throws InterruptedException {
        menu(R.id.menu_settings);
        android.app.Dialog settings = ShadowDialog.getLatestDialog();
        EditText distance = settings.findViewById(R.id.min_distance_editor_edt);
        // Read before overwriting, so the caller can check which value had been stored.
        String shown = distance.getText().toString();
        distance.setText(metres);
        click(settings.findViewById(R.id.save_settings_editor_btn));
        return shown;
    }

    // ---- helpers: the app as the user runs it

    /** The markers on the map of the hikes list. */
    static List<Marker> markers(MpListHikeFragment hikes) {
        SupportMapFragment map = (SupportMapFragment) hikes.getChildFragmentManager().findFragmentById(R.id.map_container);
        // Null while the map is not yet attached; an empty list keeps idleUntil polling instead of
        // throwing.
        return map == null ? new ArrayList<>() : map.getExtendedMap().getMarkers();
    }

    /** The app's start, then the drawer's route editor; the editor's screen is kept in the field editor. */
    HomeActivity openEditor() {
        HomeActivity home = AppStart.start();
        idle();
        // The clock is moved on 4 s before the drawer item is used, as is done again before
        // opening the hikes list.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.creation_parcours_menu, 0);
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The drawer only starts the editor by intent; the activity is built from that intent
        // below.
        assertEquals(EditorTrackListActivity.class.getName(), intent.getComponent().getClassName());
        // Made visible so its views are attached and laid out, which the clicks and list rows
        // need.
        editorScreen = Robolectric.buildActivity(EditorTrackListActivity.class, intent).setup().visible();
        editor = editorScreen.get();
        idle();
        return home;
    }

    /** Adds a route of that name; returns its folder. */
    String create(String name) {
        editor.findViewById(R.id.add_new_track).performClick();
        idle();
        // The add-route dialog is found by its fragment tag, so it must have been shown by the
        // idle above.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("add hike")).getDialog();
        ((EditText) dialog.findViewById(R.id.track_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Creating a route switches the editor's container to the map fragment.
        assertTrue(shown() instanceof MapEditorFragment);
        // The route's folder path is derived from its name alone.
        return TracksZippedFileHelper.patHhikeFolder(name);
    }

    /** Waits for the recorder's first fix at LAT, LON (or 3 m south), then starts recording. */
    void startRecording() throws InterruptedException {
        // the recorder drops the fixes that come before it is ready, and the GPS provider sends
        // no second fix of the same place: the fixes alternate between two places 3 m apart
        int[] fixes = {0};
        LocalBackendRule.idleUntil(() -> {
            // Trace: precedence makes this (fixes[0]++ % 2) * 0.00003, so latitudes go LAT, LAT -
            // 0.00003, LAT, and so on; 0.00003 degree is about 3 m.
            fix(LAT - fixes[0]++ % 2 * 0.00003, LON, 5);
            // The loop ends once the record button is enabled, and only then is it clicked.
            return editor.findViewById(R.id.map_btn).isEnabled();
        });
        editor.findViewById(R.id.map_btn).performClick();
    }

    /** A GPS fix 3 s after the last one, as the recorder service receives it. */
    void fix(double latitude, double longitude, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        // The clock moves 3 s before the stamp, so every fix is newer than the last in both wall
        // time and elapsed time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivered through the LocationManager shadow to its listeners, then idled so the
        // recorder and the screen handle it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
    }

    /** Opens the POI dialog at the last fix and writes the note; returns the dialog's view. */
    View addPoi(String note) {
        editor.findViewById(R.id.add_poi_btn).performClick();
        idle();
        // The POI dialog is a fragment tagged "memo"; its content view is returned so callers can
        // click its controls.
        View poi = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("memo")).getView();
        ((EditText) poi.findViewById(R.id.editor_user_notes)).setText(note);
        return poi;
    }

    /** Plays the camera: the photo goes where the app asked for it. */
    void takePhoto(View poi) throws Exception {
        poi.findViewById(R.id.cam_img).performClick();
        // The camera intent the photo button started; the photo is written to a fixed path and a
        // bare OK is returned with no data.
        Intent camera = shadowOf(editor).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // The app is expected to read the photo from temp.jpg in external storage, not from the
        // result intent.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** An item of the map's menu. */
    void menu(int item) throws InterruptedException {
        editor.findViewById(R.id.menu).performClick();
        idle();
        // The menu opens as a popup window, so the item is looked up in the latest popup's content
        // and not in the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // A real-time pause before idling, which the looper's simulated clock does not give to
        // other threads.
        Thread.sleep(100);
        idle();
    }

    /** The editor's list of routes, its rows laid out. */
    ListView list() {
        return laidOut(editor.findViewById(R.id.track_editor_list));
    }

    static <T extends View> T laidOut(T view) {
        // Rows of a ListView exist only after layout: 1080 px wide exactly and up to 5000 px tall
        // leaves room for every row the tests create.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    Fragment shown() {
        // The fragment now shown in the editor's container: the route list's companion screens or
        // the map.
        return editor.getSupportFragmentManager().findFragmentById(R.id.container_editor);
    }

    /** The text of that view, null while it is not shown. */
    String text(int id) {
        TextView view = editor.findViewById(id);
        // Null when no view with that id is in the current layout, which idleUntilShown treats as
        // not yet shown.
        return view == null ? null : view.getText().toString();
    }

    void idleUntilShown(int id, String value) throws InterruptedException {
        LocalBackendRule.idleUntil(() -> value.equals(text(id)));
    }

    /** Also plays the system for the recorder service: starts what the app started, ends what it stopped. */
    void idle() {
        shadowOf(getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each stop reported destroys the oldest tracked service; a stop with none tracked is
        // drained and ignored.
        for (Intent stopped; (stopped = app.getNextStoppedService()) != null; ) {
            if (!services.isEmpty()) {
                services.remove(0).destroy();
            }
        }
        for (Intent started; (started = app.getNextStartedService()) != null; ) {
            // Each started intent becomes a created TraceRecorder given one start command, as the
            // system would start it.
            services.add(Robolectric.buildService(TraceRecorder.class, started).create().startCommand(0, 1));
        }
        // Idled again so the work the services posted while being built and destroyed also runs.
        shadowOf(getMainLooper()).idle();
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    static TextView buttonWithText(View root, String text) {
        // Depth-first in child order: the first TextView whose text matches is returned, null if
        // none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = buttonWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<File> poiFolders(String route) {
        List<File> folders = new ArrayList<>();
        // listFiles() gives no set order, so callers take get(0) only when the route holds a
        // single POI folder.
        for (File file : new File(route).listFiles()) {
            if (file.isDirectory()) {
                folders.add(file);
            }
        }
        return folders;
    }

    static String read(File folder, String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
    }

    /** A route as the editor saves it: its name, trace of three points and a POI with an arrow. */
    static String savedRoute(String name) throws Exception {
        File route = new File(TracksZippedFileHelper.patHhikeFolder(name));
        File poi = new File(route, "POI_" + (LAT + STEP) + "_" + LON);
        // Creates the route folder and its POI folder in one call; it fails if they already exist.
        assertTrue(poi.mkdirs());
        StringBuilder trace = new StringBuilder("<gpx><trk><trkseg>\n");
        // Three points, at LAT, LAT + STEP and LAT + 2 STEP, all at 500 m elevation.
        for (int i = 0; i < 3; i++) {
            trace.append("<trkpt lat=\"").append(LAT + i * STEP).append("\" lon=\"").append(LON).append("\"><ele>500.0</ele></trkpt>\n");
        }
        write(route, "trace.gpx", trace.append("</trkseg></trk></gpx>\n").toString());
        write(route, "HikeName.txt", name);
        write(route, "EditorType.txt", "new");
        write(route, "HikeDuration.txt", "45");
        write(poi, "note.txt", "Fountain\nfresh water");
        write(poi, "latitude.txt", String.valueOf(LAT + STEP));
        write(poi, "longitude.txt", String.valueOf(LON));
        write(poi, "altitude.txt", "500.0");
        write(poi, "timestamp.txt", "2026-06-01 10:00:00");
        write(poi, "poi_type.txt", "1");
        // The arrow stored as JSON with its reference, size and two transforms, all written as
        // given.
        write(poi, "arrow.txt", "{\"type\":\"arrow\",\"ref\":\"Arrow+1\",\"size\":500.0,\"height\":400.0,\"transform\":[1,0,0,1,10,20],\"transformPhantom\":[1,0,0,1,10,20]}");
        return route.getPath();
    }

    static void write(File folder, String name, String content) throws Exception {
        Files.write(new File(folder, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** The user of the example data, logged in as the login screen leaves them. */
    static void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        AuthentificationCredentials credentials = new AuthentificationCredentials();
        credentials.setUserEmail("anne.martin@mail.example");
        credentials.setUserToken("token-anne");
        credentials.setFullName("Anne Martin");
        // Expiry in seconds since the epoch, one hour from now, cast down to an int.
        credentials.setExpiresIn((int) (System.currentTimeMillis() / 1000) + 3600);
        credentials.setDefaultEntity("582f027536ef89.12488");
        credentials.setRights(new Rights());
        AuthentificationManager.getInstance().saveMemorizedAuthentificationCredentials(credentials, app);
        // Both the stored credentials and this flag are set so the app sees a logged-in user.
        AuthentificatioManagerN.setLoggedIn(app, true);
    }
}
