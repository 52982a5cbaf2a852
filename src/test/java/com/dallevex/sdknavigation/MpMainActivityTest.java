/*
 * Checks each navigation job through MpMainActivity, started by NavigationHost on its 11-point
 * trace. The user is moved with simulated locations, taps, sensor events and back presses. Results
 * are read from several places: the on-screen text, the SceneView's graphics overlays and camera,
 * and the fragment on top of the back stack. The tests also read the intents the activity starts,
 * the saved settings, the spoken text and the analytics the app side collected. Overlays are read
 * by index: 0 holds the trace graphics, 1 the pins and the user's position, and 3 a polyline.
 */
package com.dallevex.sdknavigation;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.sdknavigation.detailsPartner.MpDetailsPartnersFragment;
import com.dallevex.sdknavigation.navigation.manager.MpSettingsManager;
import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;
import com.dallevex.sdknavigation.poinative.fragment.MpPoiFragment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SceneView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the navigation SDK (N1 to N8; N9 in EndOfHikeTest), through MpMainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MpMainActivityTest extends NavigationHost {

    /**
     * Reads a TextView's text by id; a view of another type throws ClassCastException.
     */
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * True only when a dialog has been shown and is still showing.
     */
    private static boolean MpAlertDialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * Counts the graphics whose attribute map has the key; pins of different kinds are told apart
     * by these attribute names, such as "POI index position".
     */
    private static long count(GraphicsOverlay overlay, String key) {
        return overlay.getGraphics().stream().filter(g -> g.getAttributes().containsKey(key)).count();
    }

    @Test
    public void n2FollowsTheGpsFixesAlongTheTrace() {
        start(model());
        // The first location shows a dialog and sends the launch event to the app side.
        at(0);
        assertTrue(MpAlertDialogShown());
        assertTrue(analytics.contains(Arrays.asList("Guidage 3D", "Lancement du guidage", "Lancement_du_Guidage_3d")));
        // Point 5 is 100 m into the 200 m trace, so progress reads 50% and both the done and
        // remaining distances read 0,1 km.
        at(5);
        assertEquals("50%", text(R.id.track_pourcent_text_view));
        click(R.id.poi_toolbar_layout);
        assertEquals("0,1", text(R.id.progression_km_hike_value));
        assertEquals("0,1", text(R.id.progression_km_restant_value));
        SceneView scene = view(R.id.sceneView);
        assertEquals(5, ((Polyline) scene.getGraphicsOverlays().get(3).getGraphics().get(0).getGeometry()).getPoints().size());
        // Exactly one graphic in the pins overlay marks the user's position.
        assertEquals(1, count(scene.getGraphicsOverlays().get(1), "Location index position"));

        click(R.id.play_toolbar_layout); // pause: fixes are ignored
        // Point 7 (140 m) would read 70% if it were taken into account; during the pause, progress
        // stays at 50%.
        at(7);
        assertEquals("50%", text(R.id.track_pourcent_text_view));
        click(R.id.play_toolbar_layout);
        // After resuming, point 6 gives 120 of 200 m, which reads 60%.
        at(6);
        assertEquals("60%", text(R.id.track_pourcent_text_view));
    }

    @Test
    public void n1ShowsTheHikeOnTheScene() {
        start(model());
        SceneView scene = view(R.id.sceneView);
        List<GraphicsOverlay> overlays = scene.getGraphicsOverlays();
        GraphicsOverlay points = overlays.get(0), pins = overlays.get(1);
        // whole trace, the dangerous stretch, and direction arrows
        assertEquals(2, points.getGraphics().stream().filter(g -> g.getAttributes().isEmpty()).count());
        assertTrue(count(points, "ArrowIndex") > 0);
        // Two POI pins (the oak and the fork), one partner pin, and pins for the start and the
        // end.
        assertEquals(2, count(pins, "POI index position"));
        assertEquals(1, count(pins, "partners index position"));
        assertEquals(2, count(pins, "start end index position"));
        // The camera is placed over point 5, 100 m north, which is the middle of the 200 m trace:
        // 45 + 100 / 111320 ≈ 45.000898.
        assertEquals(LAT0 + 100 / METRES_PER_DEGREE, scene.getCurrentViewpointCamera().getLocation().getY(), 1e-6);
        // The POI list holds both POIs of the model.
        assertEquals(2, ((android.widget.ListView) view(R.id.poi_list_view)).getAdapter().getCount());
    }
    @Test
    public void n3WarnsOffTheTraceWithVoice() throws InterruptedException {
        start(model());
        at(0);
        at(2);
        fix(60, 40, 5); // 40 m east of point 3: between 30 m and 1.75 x 30 m
        assertEquals(View.VISIBLE, view(R.id.warning_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.relative_map).getVisibility());
        Thread.sleep(400); // the voice alert starts 100 ms after, then repeats every 35 s
        assertEquals("You are off the trace by more than 30 metres",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Back on the trace at point 3, the warning button is hidden again.
        at(3);
        assertEquals(View.GONE, view(R.id.warning_button).getVisibility());
    }

    @Test
    public void n4TurnsTheCameraWithTheCompass() {
        start(model());
        at(0);
        SensorManager sensors = activity.getSystemService(SensorManager.class);
        // For a turn about the vertical axis, the rotation vector is (0, 0, sin(θ/2)) with scalar
        // cos(θ/2). For θ = -90° that is (0, 0, -0.707, 0.707), and the camera heading must follow
        // to 90° within half a degree.
        double half = Math.toRadians(-90) / 2; // a turn of the device to face east
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR))
                .setValues(new float[]{0, 0, (float) Math.sin(half), (float) Math.cos(half)}).build());
        assertEquals(90, ((SceneView) view(R.id.sceneView)).getCurrentViewpointCamera().getHeading(), 0.5);
    }

    @Test
    public void n5OpensAPoiReachedAndScoresItsQuiz() {
        start(model());
        at(0);
        // Reaching point 5 puts the user 30 m from the oak POI, which opens its fragment on top of
        // the back stack.
        at(5);
        assertEquals(MpPoiFragment.class.getName(), top());
        assertEquals("Old oak", text(R.id.poi_title));
        ViewGroup contents = view(R.id.poi_contents);
        // Finds the answer button by its text among the contents' children, as the answers have no
        // id of their own here.
        for (int i = 0; i < contents.getChildCount(); i++) {
            if (contents.getChildAt(i) instanceof Button && ((Button) contents.getChildAt(i)).getText().toString().equals("300 years")) {
                contents.getChildAt(i).performClick();
            }
        }
        // Picking the right answer scores 10/10, shows the result layout and sets the points
        // progression to 1/2.
        assertEquals("10/10", text(R.id.progress_quizz_value_textview));
        assertEquals(View.VISIBLE, view(R.id.progression_quizz_result_layout).getVisibility());
        assertEquals("1/2", text(R.id.progression_points_values));
        // Back pops the POI fragment and leaves the back stack empty, which top reports as "".
        activity.onBackPressed();
        idle();
        assertEquals("", top());
    }

    @Test
    public void n6SosPanelShowsThePositionCallsAndSendsIt() {
        start(model());
        at(0);
        click(R.id.sos_toolbar_layout);
        // At point 0 the position is 45, 6, shown with six decimals, a decimal comma and the N and
        // E letters, next to the 5 m accuracy of the location.
        assertEquals("N 45,000000", text(R.id.gps_location_txt_latitudet1));
        assertEquals("E 6,000000", text(R.id.gps_location_txt_longitudet1));
        assertEquals("Accuracy: 5 m", text(R.id.sos_location_title));
        click(R.id.btn_share_position);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The shared text ends with a map link whose coordinates use decimal points, unlike the
        // values on screen.
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://maps.google.com/maps?q=loc:45.000000,6.000000"));
        click(R.id.mp_sos_btn_call);
        // The call button starts an activity whose data is the tel: URI of the emergency number.
        assertEquals("tel:112", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void n7SettingsAreSavedForTheApp() {
        MpNavigationModel model = model();
        // With real-time tracking on, the activity asks for position-sharing consent at start.
        model.setRealTimeTracking(true);
        start(model);
        // the real-time position consent asked at start: "do not share"
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        click(R.id.menu_sdk);
        // The settings item lives in the menu's popup window, so it is found through the latest
        // popup rather than through the activity's views.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_setting).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.setting_view).getVisibility());
        // Audio is enabled in the model, so one tap turns it off; saving hides the panel and
        // stores audio as off.
        click(R.id.audio_check);
        click(R.id.save_settings);
        assertEquals(View.GONE, view(R.id.setting_view).getVisibility());
        assertFalse(MpSettingsManager.getAllSettings(activity).isAudioEnabled());
        // The consent answer is stored as well: the neutral button leaves the value 1.
        assertEquals(1, MpSettingsManager.getInstance().getMemorizedSendGpsPosition(activity));
    }

    @Test
    public void n8SuggestionMailPartnerDetailsAndDirections() {
        start(model());
        click(R.id.suggestion_toolbar_layout);
        // The suggestion button starts a mail intent addressed to the model's suggestion address.
        assertEquals("guide@example.org", shadowOf(activity).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        SceneView scene = view(R.id.sceneView);
        // The partner pin lies 80 m east of point 5. Its screen position comes from the scene
        // itself, so the tap lands on the pin wherever the camera is.
        android.graphics.Point pin = scene.locationToScreen(new Point(lon(80), LAT0 + 100 / METRES_PER_DEGREE, SpatialReferences.getWgs84()));
        tap(scene, pin.x, pin.y);
        assertEquals(MpDetailsPartnersFragment.class.getName(), top());
        assertEquals("Mountain hut", text(R.id.toolbar_name_hike));
        // turned: Android builds the screen and its partner again
        controller.recreate();
        activity = controller.get();
        idle();
        // After recreation the partner details still show the same name, so the fragment and its
        // partner are rebuilt.
        assertEquals("Mountain hut", text(R.id.toolbar_name_hike));

        // Installs a package under the maps app's name so that directions can target it. The
        // resulting intent must name that package and start with the partner's latitude.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(activity.getPackageManager()).installPackage(maps);
        click(R.id.btn_navigate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        assertTrue(directions.getDataString().startsWith("google.navigation:q=" + (LAT0 + 100 / METRES_PER_DEGREE)));
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, then advances the main looper by a
     * second so any delayed tap handling runs.
     */
    private static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
