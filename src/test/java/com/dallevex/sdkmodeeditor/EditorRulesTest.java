/*
 * Drives the editor screens through EditorHost and checks their outcomes: toasts, dialog messages,
 * the fragment on top, the recorded hike, the local store and the local backend's tables. Each
 * test starts the screen with start. Some tests first store a hike, and each test answers the
 * dialogs it opens before reading results. The static flag the publish gate reads is set and then
 * restored around the step that needs it. Steps that wait on the backend or the network poll with
 * LocalBackendRule.idleUntil instead of asserting at once.
 */
package com.dallevex.sdkmodeeditor;

import android.content.DialogInterface;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Spinner;

import com.cytavio.android.LocalBackendRule;
import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse;
import com.dallevex.sdkmodeeditor.realm.RealmHikeTypeManager;
import com.dallevex.sdkmodeeditor.realm.RealmManager;
import com.dallevex.sdkmodeeditor.upload.UploadFragment;
import com.dallevex.sdkmodeeditor.util.CurrentHike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the editor's jobs rest on: recording filters, publishing gates and failures, fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest extends EditorHost {

    /**
     * Kept points are compared with the last kept point, not the first. 1000 is kept and 1003 (3 m
     * away) is dropped. 1010 is kept. 1012 is dropped: it is 2 m from 1010, though 12 m from 1000.
     * The return to 1000 is kept because it is 10 m from 1010. 1030 is dropped for its 40 m
     * accuracy, which leaves three points.
     */
    @Test
    public void recordingNeedsTheGpsAndKeepsOnlyPreciseFixesAtLeast5mApart() throws Exception {
        start(true);
        // With the GPS provider off, a tap on start must only show the toast and must start no
        // service.
        shadowOf(locationManager()).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        click(R.id.mStartRecordTextView);
        assertEquals(activity.getString(R.string.no_gps_active), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        shadowOf(locationManager()).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        record();
        fix(1000);
        fix(1003); // 3 m from the last kept fix: jitter
        fix(1010);
        fix(1012); // jitter again, far from the first fix
        fix(1000); // back where the route started
        accuracy = 40;
        fix(1030); // too imprecise
        assertEquals(3, CurrentHike.mHike.getListGpx().size());
        // The third kept point must be the return to 1000 m, so a position can be kept again once
        // the route has moved away from it.
        assertEquals(LAT0 + 1000 / METRES_PER_DEGREE, CurrentHike.mHike.getListGpx().get(2).getLatitude(), 1e-9);
    }

    /**
     * Three gates are checked in turn: the static login flag, a missing network, and a missing
     * difficulty on the publish screen. After each one, the upload fragment must not be on top.
     */
    @Test
    public void publishingNeedsAValidHikeANetworkAndNoFacebookLogin() throws Exception {
        storedHike("hike_a", "Lake walk");
        start(false);
        ApplicationStaticValues.IS_CONNECTED_WITH_FACEBOOK = 1;
        try {
            row(0).findViewById(R.id.inpub).performClick();
            idle();
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(activity.getString(R.string.connected_with_facebook_alert), message());
        } finally {
            // The flag is a static field, so it is reset in finally; left at 1, it would carry
            // into the tests that run after this one.
            ApplicationStaticValues.IS_CONNECTED_WITH_FACEBOOK = 0;
        }
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the message comes straight after the tap, with no dialog
        // answered first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(0).findViewById(R.id.inpub).performClick();
        idle();
        assertEquals(activity.getString(R.string.body_absance_network), message());
        assertFalse(top() instanceof UploadFragment);

        // the publish screen asks for the difficulty before anything is sent
        recordThreeFixes();
        click(R.id.mSwitchRecordImageView);
        answer(DialogInterface.BUTTON_POSITIVE);
        ((Spinner) view(R.id.mActivitySpinner)).setSelection(1);
        click(R.id.publierButton);
        assertEquals(activity.getString(R.string.required_difficulty), message());
        assertFalse(top() instanceof UploadFragment);
    }

    @Test
    public void anUploadWithAnUnknownTokenFailsAndStoresNothing() throws Exception {
        // Clearing every user's token in the backend makes the upload's token one the backend does
        // not know.
        backend.get().update("UPDATE \"Users\" SET token = NULL");
        storedHike("hike_a", "Lake walk");
        start(false);
        row(0).findViewById(R.id.inpub).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        LocalBackendRule.idleUntil(() -> activity.getString(R.string.msg_upload_failed)
                .equals(message()));
        assertFalse(RealmManager.getInstance().getAllHike(activity).get(0).getPublished());
        // Hikes still holds only two rows after the failure, the count the test expects when the
        // upload adds none.
        assertEquals(2, backend.get().query("SELECT * FROM \"Hikes\"").size());
    }

    @Test
    public void withoutTheServerTheActivityTypesComeFromTheCacheOrTheDefaults() throws Exception {
        // No server answers at this address, so the activity types can come only from the local
        // cache or the resource defaults. The property is set before configureMapping runs.
        System.setProperty("server.url", "http://127.0.0.1:1");
        Utils.configureMapping("server.properties");
        recordThreeFixes();
        click(R.id.mSwitchRecordImageView);
        answer(DialogInterface.BUTTON_POSITIVE);
        Spinner activities = view(R.id.mActivitySpinner);
        String[] defaults = activity.getResources().getStringArray(R.array.default_activity_types);
        // The adapter holds one entry ahead of the types. With the defaults, its count is the
        // defaults' length plus one and the first type sits at index 1. Sorting the defaults
        // before the check shows the list is in alphabetical order.
        LocalBackendRule.idleUntil(() -> activities.getAdapter() != null && activities.getAdapter().getCount() == defaults.length + 1);
        Arrays.sort(defaults);
        assertEquals(defaults[0], activities.getAdapter().getItem(1));

        HikeTypeListApiResponse cached = new HikeTypeListApiResponse("Snowshoeing");
        cached.setId(7);
        // Once one type is cached, the spinner shows that type instead of the defaults: two
        // entries, with the cached name at index 1.
        RealmHikeTypeManager.getInstance().saveAllHikeType(activity, Arrays.asList(cached));
        recordThreeFixes();
        click(R.id.mSwitchRecordImageView);
        answer(DialogInterface.BUTTON_POSITIVE);
        Spinner again = view(R.id.mActivitySpinner);
        LocalBackendRule.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        assertEquals("Snowshoeing", again.getAdapter().getItem(1));
    }
}
