/*
 * Robolectric tests that drive HomeActivity as a launcher start would, then click its drawer items
 * and header and check which Intent, activity or fragment results, using AppStart.start to launch
 * the home and AppStart.next to read the next started Intent. The app's user, its caches and the
 * default Locale outlive a single test, so each test starts logged out and restores anything
 * global it changes. Most tests build on the private helpers: select taps a drawer item, started
 * also returns the Intent it caused, opens builds the activity an Intent names, and logIn stores a
 * test user.
 */
package com.cytavio.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.cytavio.android.authentification.activity.LoginActivity;
import com.cytavio.android.authentification.manager.AuthentificatioManagerN;
import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.authentification.model.AuthentificationCredentials;
import com.cytavio.android.base.Events;
import com.cytavio.android.editor.EditorTrackListActivity;
import com.cytavio.android.home.HomeFragment;
import com.cytavio.android.rest.model.Rights;
import com.cytavio.android.home.manager.StorageManager;
import com.cytavio.android.profile.fragment.ProfileFragment;
import com.cytavio.android.screen.BaseSplashActivity;
import com.cytavio.android.settings.fragment.SettingsFragment;
import com.dallevex.MPMhikesPresentation.MpListMapActivity;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.agenda.AgendaListener;
import com.dallevex.MPMhikesPresentation.requests.agenda.AgendaPresenter;
import com.dallevex.MPMhikesPresentation.utils.slider.SliderLayout;
import com.dallevex.sdkmodeeditor.EditorActivity;
import com.google.android.material.navigation.NavigationView;
import com.jakewharton.processphoenix.ProcessPhoenix;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cytavio.android.AppStart.start;
import static com.cytavio.android.AppStart.next;

/**
 * The app's start (A1) and its drawer (A3), through the launcher as Android starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Each test runs under LocalBackendRule, whose idleUntil the tests call to wait for
     * asynchronous results.
     */
    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    /**
     * Runs before every test, so each starts logged out; only tests that call logIn have a user.
     */
    @Before
    public void loggedOut() {
        // the app keeps its user in memory for the life of the process, which here spans the tests
        AuthentificationManager.getInstance().performLogout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void a1StartShowsTheHomeAndRestartsOnALanguageChange() throws Exception {
        HomeActivity home = start();
        // The slider fills asynchronously, so the test waits for a current slide before reading
        // its title.
        LocalBackendRule.idleUntil(() -> slider(home).getCurrentSlider() != null);
        assertEquals("Around Annecy", slider(home).getCurrentSlider().getTitle());

        // Posting the language-change event leads to a ProcessPhoenix restart, which
        // restartOnLanguageChange intercepts and returns.
        Intent rebirth = restartOnLanguageChange(home);
        // The restart Intent carries the Intents to relaunch in this extra; the first must be the
        // splash screen, so the app restarts through its normal start.
        Intent splash = rebirth.<Intent>getParcelableArrayListExtra("phoenix_restart_intents").get(0);
        assertEquals(BaseSplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void a3DrawerItemsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting storage and location here keeps the editor items from stopping at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // With GPS enabled, the editor items skip the GPS alert that
        // theEditorItemsAskForTheGpsWhenItIsOff checks.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // logged out, the editor items and the header ask for a login
        HomeActivity home = start();
        // opens builds the activity the Intent names, so this checks what actually appears, not
        // only the Intent's target.
        assertTrue(opens(started(home, R.id.my_hikes_menu)) instanceof LoginActivity);
        assertEquals(LoginActivity.class.getName(), started(home, R.id.create_parcours_menu).getComponent().getClassName());
        // Four seconds pass before each click and each drawer selection in these tests, so no two
        // come within four seconds of each other.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        home.findViewById(R.id.username_header).performClick();
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());

        // A fresh home is started after logIn, so the new activity reads the logged-in state from
        // its start.
        logIn();
        home = start();
        Location fix = new Location("fused");
        fix.setLatitude(45.9);
        fix.setLongitude(6.4);
        // A location fix at latitude 45.9, delivered by idling the main looper, must reach the
        // home before My hikes is chosen.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(getMainLooper()).idle();
        Intent list = started(home, R.id.my_hikes_menu);
        // The list Intent carries the fix's latitude, 45.9, and the token saved by logIn.
        assertEquals(45.9, list.getDoubleExtra("currentlat", 0), 1e-9);
        assertEquals("token-anne", list.getStringExtra("token"));
        assertTrue(opens(list) instanceof EditorActivity);
        Intent create = started(home, R.id.create_parcours_menu);
        assertTrue(create.getBooleanExtra("isCreateHike", false));
        // The entityId is the default entity that logIn stored in the credentials.
        assertEquals("582f027536ef89.12488", create.getStringExtra("entityId"));
        assertTrue(opens(started(home, R.id.creation_parcours_menu)) instanceof EditorTrackListActivity);
        assertTrue(started(home, R.id.search_menu).getBooleanExtra("mpShowSearchHikeV1", false));
        assertEquals(MpListMapActivity.class.getName(), started(home, R.id.map_menu).getComponent().getClassName());
        assertTrue(started(home, R.id.parcours_menu).getBooleanExtra("mpDownloadedFromRealm", false));
        // Settings replaces the fragment in frame_home_app, which top reads.
        select(home, R.id.setting_menu);
        assertTrue(top(home) instanceof SettingsFragment);
        // the home locks the drawer closed; the other screens unlock it
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, home.drawerLayout.getDrawerLockMode(GravityCompat.START));
        select(home, R.id.acceuil_menu);
        assertTrue(top(home) instanceof HomeFragment);
        home.findViewById(R.id.username_header).performClick();
        // The header click is handled through the main looper, so it is idled before the fragment
        // is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(top(home) instanceof ProfileFragment);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        home.findViewById(R.id.drawer_bottom_title).performClick();
        // The drawer's bottom title starts an ACTION_VIEW Intent.
        assertEquals(Intent.ACTION_VIEW, next(home).getAction());
        select(home, R.id.deconnect_menu);
        // Choosing Disconnect logs the user out; choosing it again then leads to the login screen.
        assertTrue(!AuthentificatioManagerN.getLoggedStatus(home));
        assertEquals(LoginActivity.class.getName(), started(home, R.id.deconnect_menu).getComponent().getClassName());
    }

    @Test
    public void theHomeStartCachesTheListsOfTheBackend() throws Exception {
        // Starting the home alone triggers the backend requests; each cached list is awaited
        // separately because they complete independently.
        start();
        StorageManager cache = StorageManager.getInstance(RuntimeEnvironment.getApplication());
        LocalBackendRule.idleUntil(() -> !cache.getCountriesListFromCache().isEmpty());
        LocalBackendRule.idleUntil(() -> !cache.getLanguageListFromCache().isEmpty());
        LocalBackendRule.idleUntil(() -> !cache.getHikeTypeListFromCache().isEmpty());
        LocalBackendRule.idleUntil(() -> !cache.getCriteriaListFromCache().isEmpty());
        LocalBackendRule.idleUntil(() -> !cache.getPartenerTypesListFromCache().isEmpty());
        // The entity details are awaited too, before their mail is read.
        LocalBackendRule.idleUntil(() -> cache.getEntityDetailsFromCache() != null);
        assertEquals("contact@hikes.example", cache.getEntityDetailsFromCache().getMail());
        assertEquals(Arrays.asList("France"), cache.getCountriesListFromCache());
        assertEquals("fr", cache.getLanguageListFromCache().get(0).getCode());
        assertEquals("Hiking", cache.getHikeTypeListFromCache().get(0).getSub_type());
        assertEquals("Lake", cache.getCriteriaListFromCache().get(0).getName());
        assertEquals("Restaurant", cache.getPartenerTypesListFromCache().get(0).getType());
    }

    @Test
    public void aScreenRestartsTheAppWhenTheLocaleCountryChangedSinceTheStart() throws Exception {
        // The default Locale is global to the JVM, so it is saved here and restored in finally for
        // the other tests.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            start();
            // With the Locale unchanged since start, opening a screen starts nothing.
            assertNull(next(opens(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class))));
            // Only the country changes, France to Germany, with the language still French; that
            // alone makes the next screen restart the app.
            Locale.setDefault(Locale.GERMANY);
            Intent restart = next(opens(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)));
            assertEquals(BaseSplashActivity.class.getName(), restart.getComponent().getClassName());
            // The restart clears the task, so no earlier screen stays under the splash.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theMotwinChannelStaysWhenTheHikeListIsLeft() throws Exception {
        // A controller is kept for the home so its lifecycle can be driven step by step below.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent hikes = started(home.get(), R.id.map_menu);
        // Android's order: the home goes to the back, and on the way back it starts before the list is destroyed
        home.pause();
        // The list is built from the Intent the Map item started, so it opens as it would from the
        // drawer.
        ActivityController<MpListMapActivity> list = Robolectric.buildActivity(MpListMapActivity.class, hikes).setup();
        home.stop();
        list.pause();
        // The home restarts and resumes before the list is stopped and destroyed, matching
        // Android's order on the way back.
        home.restart().start().resume();
        list.stop().destroy();
        // The Motwin client channel is still set after the list is destroyed, and an agenda
        // request made afterward still gets its URL.
        assertNotNull(MpMotwinFacade.getClientChannel());
        AtomicReference<String> agenda = new AtomicReference<>();
        new AgendaPresenter(new AgendaListener() {
            @Override
            public void agendaRequestSucceeded(String url) {
                agenda.set(url);
            }

            @Override
            public void agendaRequestFailed(int code) {
                // A failure is stored as text too, so the wait below ends either way and the
                // assertion shows the code.
                agenda.set("failed " + code);
            }
        }).sendGetAgendaFromServer();
        LocalBackendRule.idleUntil(() -> agenda.get() != null);
        assertEquals("https://hikes.example/agenda/mhikes.jpg", agenda.get());
        // The home is torn down at the end so its activity does not outlive the test.
        home.pause().stop().destroy();
    }

    @Test
    public void theEditorItemsAskForTheGpsWhenItIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GPS is turned off before the home starts, while location permission is left as it is.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        logIn();
        HomeActivity home = start();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        select(home, R.id.my_hikes_menu);
        // Nothing starts; instead an alert dialog titled "GPS alert!" appears.
        assertNull(next(home));
        assertEquals("GPS alert!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theRouteEditorOpensOnceTheStorageIsGranted() throws Exception {
        HomeActivity home = start();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        select(home, R.id.creation_parcours_menu);
        // Logged out and without storage permission, the item starts nothing and requests
        // permissions with request code 1.
        assertNull(next(home));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The result array holds two grants, one for each of the two permissions this call passes
        // back.
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once both grants arrive, the home opens the route editor list without another tap.
        assertEquals(EditorTrackListActivity.class.getName(), next(home).getComponent().getClassName());
    }


    /**
     * Stores a logged-in test user in both AuthentificationManager and AuthentificatioManagerN,
     * since the tests read the login from both.
     */
    private static void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        AuthentificationCredentials credentials = new AuthentificationCredentials();
        credentials.setUserEmail("anne.martin@mail.example");
        credentials.setUserToken("token-anne");
        credentials.setFullName("Anne Martin");
        // The expiry is in epoch seconds, one hour ahead: a millisecond time of 1,000,000,000,000
        // gives 1,000,000,000 plus 3600.
        credentials.setExpiresIn((int) (System.currentTimeMillis() / 1000) + 3600);
        credentials.setDefaultEntity("582f027536ef89.12488");
        credentials.setRights(new Rights());
        AuthentificationManager.getInstance().saveMemorizedAuthentificationCredentials(credentials, app);
        AuthentificatioManagerN.setLoggedIn(app, true);
        AuthentificatioManagerN.setUserName(app, "Anne Martin");
        AuthentificatioManagerN.setToken(app, "token-anne");
    }

    /**
     * performIdentifierAction runs the drawer's item handler as a tap would, and idling the main
     * looper runs the work it posts.
     */
    private static void select(HomeActivity home, int item) {
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fails with the item's resource entry name when the selection starts nothing, so a broken
     * item names itself.
     */
    private static Intent started(HomeActivity home, int item) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        select(home, item);
        Intent intent = next(home);
        assertNotNull("item " + home.getResources().getResourceEntryName(item) + " starts nothing", intent);
        return intent;
    }

    private static Activity opens(Intent intent) throws Exception {
        // The class comes from the Intent's component name, so the Intent must name an explicit
        // activity class.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the fragment now shown in the home's main frame, frame_home_app.
     */
    private static Fragment top(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_home_app);
    }

    private static SliderLayout slider(HomeActivity home) {
        return home.findViewById(R.id.slider);
    }

    /** Posts the SDK's language change and returns the restart intent, Runtime.exit refused. */
    private static Intent restartOnLanguageChange(HomeActivity home) {
        // The installed SecurityManager throws on checkExit, so the process survives the restart's
        // exit, and allows every other permission check.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit refused in the test");
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
            GlobalBus.getBus().post(new Events.SentEvent("ResumeActivity"));
        } finally {
            // The previous SecurityManager is restored in finally, even if posting the event
            // throws.
            System.setSecurityManager(previous);
        }
        Intent intent = next(home);
        // The restart goes through ProcessPhoenix's activity, whose Intent holds the restart
        // Intents.
        assertEquals(ProcessPhoenix.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
