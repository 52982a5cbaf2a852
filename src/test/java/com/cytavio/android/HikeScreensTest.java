package com.cytavio.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavio.android.authentification.manager.AuthentificationManager;
import com.cytavio.android.detailsHikes.fragment.DetailsHikesFragment;
import com.cytavio.android.screen.BaseSplashActivity;
import com.cytavio.android.tracks.fragment.ListHikesFragment;
import com.cytavio.android.tracks.manager.InitTracksManager;
import com.cytavio.android.tracks.manager.TracksManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own hike screens (A11, A12) on the local backend's data, entered from the home as
 * the app enters them.
 */
@RunWith(RobolectricTestRunner.class)
public class HikeScreensTest {

    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    @Before
    public void freshState() {
        AuthentificationManager.getInstance().performLogout(RuntimeEnvironment.getApplication());
        InitTracksManager.removeInstance();
        TracksManager.removeInstance();
    }

    @Test
    public void a11NearbyHikesNearestFirstAndTheTeaserOpensTheDetails() throws Exception {
        HomeActivity home = start(45.97, 6.48);
        home.displayListHikesFragment(false, true, false);
        shadowOf(getMainLooper()).idle();
        ListHikesFragment list = (ListHikesFragment) top(home);
        RecyclerView rows = list.getView().findViewById(R.id.my_hikes_recycler);
        LocalBackendRule.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("Lac de Lessy", text(rows.getChildAt(0), R.id.hike_name));
        assertEquals("Tour du Semnoz", text(rows.getChildAt(1), R.id.hike_name));
        assertEquals("Lac de Lessy", text(list.getView(), R.id.hike_name));

        list.getView().findViewById(R.id.button_status).performClick();
        shadowOf(getMainLooper()).idle();
        DetailsHikesFragment details = (DetailsHikesFragment) top(home);
        LocalBackendRule.idleUntil(() -> "Lac de Lessy".equals(text(details.getView(), R.id.txt_name_hike)));
    }

    static HomeActivity start(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        Activity splash = Robolectric.buildActivity(BaseSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    static Fragment top(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_home_app);
    }

    static String text(View parent, int id) {
        View view = parent.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
