/*
 * Sets up the Android services MpMainActivity needs, builds the hike model the app would pass,
 * starts the activity with it and moves the user with simulated GPS locations. setUpHost runs
 * before each test and tearDownHost after it; EndOfHikeTest also calls both by hand to start a
 * second activity within one test. Positions are given in metres north and east of the trace's
 * start and turned into degrees with METRES_PER_DEGREE and lon. Steps that touch the screen idle
 * the main looper, so posted work has run before a test asserts. AppSide records the analytics
 * calls it receives in a list the tests read.
 */
package com.dallevex.sdknavigation;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dallevex.sdknavigation.base.MpApplicationStaticValues;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.base.MpSdkSingleton;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.fragments.Mp3DMapFragment;
import com.dallevex.sdknavigation.navigation.models.MpAnswerList;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;
import com.dallevex.sdknavigation.navigation.models.MpPartners;
import com.dallevex.sdknavigation.navigation.models.MpQuestion;
import com.dallevex.sdknavigation.navigation.models.MpSettings;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.dallevex.sdknavigation.poinative.model.MpQuizz;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MpMainActivity as the app does, on a hike of 11 trace points 20 m apart going north
 * (points 3 and 4 dangerous), a nature POI with a text and a quiz named at point 5, a direction
 * POI at point 8 and a partner 80 m east of point 5; and feeds it GPS fixes.
 */
public abstract class NavigationHost {
    /**
     * One degree of latitude is taken as 111,320 m, so the 20 m between trace points is 20 /
     * 111320 ≈ 0.00018°.
     */
    static final double LAT0 = 45.0, LON0 = 6.0, METRES_PER_DEGREE = 111_320.0;
    /**
     * Each test gets a fresh temporary folder, used as the model's download path.
     */
    @Rule
    public TemporaryFolder downloads = new TemporaryFolder();
    /** The analytics the app was sent: category, action, label (or the screen name alone). */
    final List<List<String>> analytics = new ArrayList<>();
    /**
     * controller and activity belong to the latest start call; gps is the shadow that locations
     * are injected into.
     */
    ActivityController<MpMainActivity> controller;
    MpMainActivity activity;
    ShadowLocationManager gps;

    @Before
    public void setUpHost() {
        // IO-scheduled Rx work runs at once on the calling thread, so its results exist by the
        // time a test idles and asserts.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted up front so the activity can request location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = shadowOf(app.getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The shadow sensor manager has no rotation-vector sensor until one is added; the compass
        // test fetches it as the default sensor.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        MpApplicationStaticValues.IS_GPS_ENABLE = true;
        // Registers a new AppSide in the shared interaction singleton, replacing any earlier
        // listener, so analytics reach this test's list.
        MpSdkNavigationInteraction.getINSTANCE().setSdkNavigationInteractionListener(new AppSide());
    }

    @After
    public void tearDownHost() {
        // The activity may already be destroyed, either by finishing or by an earlier manual
        // teardown in the same test.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Stops the trace recorder service and removes the Rx scheduler hook so neither carries
        // into the next test.
        MpTraceRecorderManager.getInstance().stopService(RuntimeEnvironment.getApplication());
        RxJavaPlugins.reset();
    }

    /** The model as HomeActivity.displayMapFragment makes it (after DetailsHikesFragment). */
    MpNavigationModel model() {
        List<MpGpxPoint> trace = new ArrayList<>();
        // Point i lies 20·i m north of the start at elevation 1000 + i m; for example, point 5 is
        // at 45 + 100 / 111320 ≈ 45.000898.
        for (int i = 0; i <= 10; i++) {
            MpGpxPoint point = new MpGpxPoint();
            point.setEle(1000 + i);
            point.setIdHike("1");
            // Points 3 and 4 are marked dangerous with "true"; every other point gets an empty
            // string.
            point.setDangerActive(i == 3 || i == 4 ? "true" : "");
            point.setLatitude(LAT0 + 20 * i / METRES_PER_DEGREE);
            point.setLongitude(LON0);
            point.setIdPoint(String.valueOf(i));
            // Points 5 and 8 carry the ids of the oak (7) and fork (8) POIs, which ties each POI
            // to its trace point.
            point.setPoiActive(i == 5 ? "7" : i == 8 ? "8" : "");
            trace.add(point);
        }
        // The answer held in right carries "300 years", the text n5 taps to answer the quiz.
        MpAnswerList right = new MpAnswerList(1, "true", "300 years", 1), wrong = new MpAnswerList(2, "false", "30 years", 1);
        MpQuestion question = new MpQuestion();
        question.setContentQuestion("How old is the oak?");
        question.setAnswerList(Arrays.asList(right, wrong));
        MpQuizz quizz = new MpQuizz();
        quizz.setType(MpDetailsPoi.TYPE_QUIZ);
        quizz.setOrderContent(1);
        quizz.setQuestion(question);
        // Each POI is placed 30 m east of its trace point; the oak has a text and then a quiz,
        // ordered 0 and 1.
        MpPoiList oak = poi(7, 0, 5, "Old oak", detail(MpDetailsPoi.TYPE_TEXT, 0, "An oak planted in 1720."), detail(MpDetailsPoi.TYPE_QUIZ, 1, quizz));
        MpPoiList fork = poi(8, 1, 8, "Fork: keep left", detail(MpDetailsPoi.TYPE_IMAGE, 0, "fork.jpg"));
        List<MpPartners> partners = new ArrayList<>();
        // The partner sits at lon(80) and point 5's latitude, 80 m east of the trace, where n8
        // taps its pin.
        partners.add(new MpPartners("p1", 2, "", "https://pins.example/hut.png", "H1", "E1", "hut.example.org",
                "hut@example.org", "0102030405", lon(80), LAT0 + 100 / METRES_PER_DEGREE, "38000", "Grenoble",
                "1 hut road", "A warm hut", "3", "lodging", "Mountain hut", ""));

        MpNavigationModel model = new MpNavigationModel();
        model.setmTracePathPoints(trace);
        model.setPoiList(new ArrayList<>(Arrays.asList(oak, fork)));
        model.setTravelApplication(false);
        model.setVariantContentList(new ArrayList<>());
        model.setPackageName("com.cytavio.android");
        // The download path is the temporary folder's path with a trailing slash.
        model.setDownloadPath(downloads.getRoot().getPath() + "/");
        model.setSuggestionMail("guide@example.org");
        model.setCguUrl("https://terms.example");
        model.setNavigationHike(new MpHike("H1", "Lake tour", "public", 200, 60, "", "", "", "", partners,
                "Entity", "", LON0, LAT0, 1));
        model.setSecurityInformation("");
        MpSettings settings = new MpSettings();
        settings.setDuration(10);
        settings.setAudioEnabled(true);
        settings.setAutoCloseEnabled(true);
        // The off-trace distance is 30 m in both the settings and the model; n3 places the user 40
        // m off against it.
        settings.setDistanceHorsTraceSettings(30);
        settings.setWhichConnectionMode(2);
        model.setMpSettings(settings);
        model.setDistanceHorsTraceOne(30);
        model.setWithSygic(false);
        model.setAppName("Hikes");
        model.setRealTimeTracking(false);
        model.setWith3DNavigation(true);
        return model;
    }

    private static MpDetailsPoi detail(int type, int order, Object data) {
        MpDetailsPoi detail = new MpDetailsPoi();
        detail.setType(type);
        detail.setOrder(order);
        detail.setData(data);
        return detail;
    }

    /**
     * Builds a POI from an id, a type, a title and its details, placed by trace-point index rather
     * than by coordinates.
     */
    private static MpPoiList poi(int id, int type, int atPoint, String title, MpDetailsPoi... details) {
        MpPoiList poi = new MpPoiList();
        poi.setIdPoi(id);
        poi.setTypePoi(type);
        poi.setTitle(title);
        poi.setIdHike("1");
        poi.setLatitude(LAT0 + 20 * atPoint / METRES_PER_DEGREE);
        poi.setLongitude(lon(30));
        poi.setPoiItemDetailOrders(Arrays.asList(details));
        return poi;
    }

    static double lon(double eastMetres) {
        // A degree of longitude shrinks with the cosine of the latitude. At 45° it is 111320 ×
        // 0.7071 ≈ 78,715 m, so lon(80) ≈ 6 + 80 / 78715 ≈ 6.001016.
        return LON0 + eastMetres / (METRES_PER_DEGREE * Math.cos(Math.toRadians(LAT0)));
    }

    /** Stores the model in MpSdkSingleton and starts the screen with its key, as the app does. */
    MpMainActivity start(MpNavigationModel model) {
        // The singleton keeps the model and returns the key that goes into the intent as
        // "mpModel".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MpMainActivity.class)
                .putExtra("mpModel", MpSdkSingleton.get().setNavigationModel(model));
        // setup() drives the activity through create, start and resume; visible() shows its window
        // so views are attached for taps and screen coordinates.
        controller = Robolectric.buildActivity(MpMainActivity.class, intent).setup().visible();
        activity = controller.get();
        idle();
        return activity;
    }

    /** A GPS fix this many metres north of the trace's start and east of it, 3 s after the last. */
    void fix(double northMetres, double eastMetres, float accuracy) {
        // Advancing the main looper by 3 s first runs the work due in that time and spaces
        // successive locations 3 s apart on the looper's clock.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT0 + northMetres / METRES_PER_DEGREE);
        location.setLongitude(lon(eastMetres));
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // The location is stamped with both wall-clock time and elapsed-realtime nanoseconds.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivered to the listeners registered for the GPS provider on the shadow location
        // manager, then idled so their handlers run.
        gps.simulateLocation(location);
        idle();
    }

    /** A fix at this trace point. */
    void at(int point) {
        // On the trace with 5 m accuracy; for example, at(5) is 100 m north, right on point 5.
        fix(20 * point, 0, 5);
    }

    static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock.
        shadowOf(getMainLooper()).idle();
    }

    Mp3DMapFragment map() {
        // Looks up the map fragment by its class-name tag; returns null if it was not added under
        // that tag.
        return (Mp3DMapFragment) activity.getSupportFragmentManager().findFragmentByTag(Mp3DMapFragment.class.getName());
    }

    <T extends View> T view(int id) {
        // The generic return lets callers assign the result to any View type; a wrong type throws
        // ClassCastException at the call site.
        return activity.findViewById(id);
    }

    void click(int id) {
        // Idles after the click so the work the click posts has run.
        view(id).performClick();
        idle();
    }

    String top() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The name of the newest back-stack entry, or "" when the stack is empty.
        return fm.getBackStackEntryCount() == 0 ? "" : fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
    }

    /** The app's side of the SDK: keeps the analytics it is sent. */
    class AppSide implements MpSdkNavigationInteraction.onSdkNavigationInteraction {
        /**
         * AppSide is an inner, non-static class, so its callbacks add to the enclosing test's
         * analytics list.
         */
        @Override
        public void onSendTrackEventAnalytics(String category, String action, String label) {
            analytics.add(Arrays.asList(category, action, label));
        }

        @Override
        public void onSendTrackScreenViewAnalytics(String screenName) {
            // A screen view is stored as a one-element list, beside the three-element track
            // events.
            analytics.add(Arrays.asList(screenName));
        }

        /**
         * The remaining callbacks do nothing, as no test reads them.
         */
        @Override
        public void onEndHikeShareButtonClicked(MpHike hike, FragmentManager fragmentManager) {
        }

        @Override
        public void onMultipleImageSelector(String hikeReference) {
        }

        @Override
        public void onStartSygic(double latitude, double longitude, String name, String address, FragmentManager fm) {
        }

        @Override
        public void onSendChrono(long time, String elapsedTime) {
        }

        @Override
        public void onSendRealTimeTracking(double latitude, double longitude, String userId, int trackingStatus) {
        }

        @Override
        public void sendAvis(MpHike hike, int rating, String comment) {
        }

        @Override
        public void sendAvis(MpPartners partner, int rating, String comment) {
        }

        @Override
        public void relaunchCQMessageRealTime() {
        }

        @Override
        public void savedistancesTravledbyUser(ArrayList<Location> allLocations, MpHike hike) {
        }
    }
}
