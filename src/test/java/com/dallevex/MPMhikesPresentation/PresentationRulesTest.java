/*
 * Checks the presentation SDK's caching and filter rules by starting MpListMapActivity through the
 * inherited start, listMap and hikeDetails helpers. Each test waits on the backend's asynchronous
 * answers with LocalBackendRule.idleUntil and closes each screen before the next start. Between
 * starts the tests change what the backend serves or what the device keeps: the "nexttimestamp"
 * preference, rows deleted from the Hikes table, or the active network. Each start therefore sees
 * the state the previous one left.
 */
package com.dallevex.MPMhikesPresentation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidmapsextensions.GoogleMap;
import com.cytavio.android.LocalBackendRule;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.detailsHike.fragments.MpDetailsHikesFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import localbackend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the presentation SDK's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PresentationRulesTest extends PresentationHost {

    /**
     * Polls until the list has an adapter holding exactly count rows, so callers read rows only
     * after the asynchronous load has filled it; any other count keeps it waiting.
     */
    private static RecyclerView rows(MpListMapActivity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.mp_hikes_recycler);
        LocalBackendRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void theHikesOfTheServerAreKeptHalfAnHour() throws Exception {
        MpListMapActivity first = start(listMap());
        rows(first, 2);
        SharedPreferences requests = RuntimeEnvironment.getApplication().getSharedPreferences("ReqPref", Context.MODE_PRIVATE);
        // The next allowed fetch time minus now. Right after a load it must fall in (29, 30]
        // minutes, so a value written as now plus 30 minutes still passes after some milliseconds
        // of test time.
        long next = requests.getLong("nexttimestamp", 0) - System.currentTimeMillis();
        assertTrue(next > TimeUnit.MINUTES.toMillis(29) && next <= TimeUnit.MINUTES.toMillis(30));
        close(first);
        AtomicInteger asked = new AtomicInteger();
        // From here every getHikes call is counted and answered with a 500, so any later fetch
        // shows up in asked and cannot bring fresh hikes.
        backend.get().motwin("getHikes", content -> {
            asked.incrementAndGet();
            throw new Backend.Failure(500, "server down");
        });
        // within the half hour: the hikes kept, the server not asked
        MpListMapActivity kept = start(listMap());
        rows(kept, 2);
        // Gives a request that should not happen time to reach the backend before asserting that
        // none did; without the wait, a late request could slip past the check.
        Thread.sleep(300);
        assertEquals(0, asked.get());
        close(kept);
        // after it: the server asked again (failing, it leaves the hikes kept)
        requests.edit().putLong("nexttimestamp", System.currentTimeMillis() - 1).commit();
        MpListMapActivity later = start(listMap());
        LocalBackendRule.idleUntil(() -> asked.get() == 1);
        // Waiting for the request first and the two rows second checks the rows after the failure
        // has been handled.
        rows(later, 2);
    }

    @Test
    public void theMapAreaFilterKeepsTheHikesInView() throws Exception {
        MpListMapActivity activity = start(listMap(true));
        LocalBackendRule.idleUntil(() -> map(activity).getMarkers().size() == 2);
        GoogleMap map = map(activity);
        // At zoom 12, centred on the Lessy hike's position, the view is narrow enough that the
        // filter keeps one of the two markers: the one at that exact point.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.9662, 6.4855), 12));
        activity.findViewById(R.id.filter_container_map).performClick();
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(45.9662, 6.4855), map.getMarkers().get(0).getPosition());
        // an area without hikes
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.0, 5.0), 12));
        activity.findViewById(R.id.filter_container_map).performClick();
        assertTrue(map.getMarkers().isEmpty());
        // With nothing in view, the screen reports it with the no-data toast and hides the teaser.
        assertEquals(activity.getString(R.string.txt_no_data_list), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_teaser).getVisibility());
    }

    @Test
    public void theGroupAndClubFiltersKeepTheirHikes() throws Exception {
        // a group of the home's carousel, its hikes given (HomeActivity.openSdkListMapByGroup)
        ArrayList<MPHike> group = new ArrayList<>(Collections.singletonList(new MPHike(LESSY, "Lac de Lessy", "", 2, 8400, 210, null, 610, 0, 0,
                6.4855, 45.9662, 1594736400L, 0, "fr", 0, null, 2, "France", null, null, 4, 1, false, false, CLUB, null, null, null, null, new ArrayList<>(), false)));
        // An empty reference list plus a given hike list: the single given hike is what the list
        // shows.
        MpListMapActivity activity = start(listMap().putStringArrayListExtra("mpFilterByGroupHikeRef", new ArrayList<>()).putExtra("mpFilterByGroupHike", group));
        rows(activity, 1);
        assertEquals("Lac de Lessy", ((TextView) activity.findViewById(R.id.hike_name)).getText().toString());
        close(activity);
        // a group by the references of its hikes
        activity = start(listMap().putStringArrayListExtra("mpFilterByGroupHikeRef", new ArrayList<>(Collections.singletonList(SEMNOZ))));
        rows(activity, 1);
        assertEquals("Tour du Semnoz", ((TextView) activity.findViewById(R.id.hike_name)).getText().toString());
        close(activity);
        // a club without hikes
        MpListMapActivity empty = start(listMap().putExtra("mpSousEntityClubFiltre", "5e1a0c2f4b7d21.99999999").putExtra("mpListCubName", "Club"));
        // A club with no hikes shows the no-data text instead of rows; the wait fails if the text
        // never becomes visible.
        LocalBackendRule.idleUntil(() -> empty.findViewById(R.id.mp_txt_no_data_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailsAreKeptAndShownWithoutNetworkOrServer() throws Exception {
        close(start(hikeDetails(SEMNOZ, "Tour du Semnoz", ENTITY)));
        // The later steps rely on this saved copy once the server has lost the hike.
        idleUntilSaved(SEMNOZ);
        // the server fails: the copy kept
        backend.get().update("DELETE FROM Hikes WHERE reference = ?", SEMNOZ);
        MpListMapActivity activity = start(hikeDetails(SEMNOZ, "Tour du Semnoz", ENTITY));
        detailsShown(activity, "Tour du Semnoz");
        close(activity);
        // no network
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = start(hikeDetails(SEMNOZ, "Tour du Semnoz", ENTITY));
        MpDetailsHikesFragment details = detailsShown(activity, "Tour du Semnoz");
        RecyclerView partners = view(details, R.id.mp_detail_partners_recycle);
        // The four partners come from the kept copy, since neither network nor server is
        // reachable.
        assertEquals(4, partners.getAdapter().getItemCount());
        close(activity);
        // no network and nothing kept
        activity = start(hikeDetails(LESSY, "Lac de Lessy", ENTITY));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.mp_download_check_internet), shadowOf(alert).getMessage().toString());
    }
}
