/*
 * Runs the end of a hike on NavigationHost's 200 m trace. It checks what reaches the local
 * backend's Evaluations table and what result the activity hands back. Each test walks from trace
 * point 0 to point 10, picks a star, writes a comment and ends, then waits until the activity is
 * finishing. The user id and the hike reference are overridden per test to reach three cases: a
 * stored evaluation, one the server refuses, and no user at all.
 */
package com.dallevex.sdknavigation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavio.android.LocalBackendRule;
import com.dallevex.sdknavigation.navigation.models.MpEndOfHike;
import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job N9: the end of the hike, its evaluation sent to the local backend and returned to the app. */
@RunWith(RobolectricTestRunner.class)
public class EndOfHikeTest extends NavigationHost {
    /**
     * A hike reference present in the backend's example data, so an evaluation for it can be
     * stored.
     */
    private static final String SEMNOZ = "5f0c1e2a9b3d47.10000001"; // a hike of the example data
    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    private MpNavigationModel model(String userId, String reference) {
        MpNavigationModel model = model();
        model.setUserId(userId);
        model.getNavigationHike().setReference(reference);
        return model;
    }

    /**
     * Waits until the activity is finishing, so the assertions after it see the final rows and
     * result.
     */
    private void rateAndEnd(int star, String comment) throws InterruptedException {
        click(star);
        ((EditText) view(R.id.editTextComment)).setText(comment);
        click(R.id.end_button);
        LocalBackendRule.idleUntil(activity::isFinishing);
    }

    private List<Map<String, Object>> evaluations() throws Exception {
        return backend.get().query("SELECT * FROM Evaluations");
    }

    @Test
    public void n9EndsTheHikeStoresTheEvaluationAndReturnsIt() throws Exception {
        start(model("42", SEMNOZ));
        at(0);
        // Point 10 is 200 m from point 0, which brings up the end view and a distance of 0,2 km
        // written with a decimal comma.
        at(10);
        assertEquals(View.VISIBLE, view(R.id.end_hike_view).getVisibility());
        assertEquals("0,2 Km", ((TextView) view(R.id.distance_value_textview)).getText().toString());
        rateAndEnd(R.id.star_four, "Lovely");

        // The single stored row carries the user, the hike reference, the four stars as note, the
        // comment and the 200 m walked.
        assertEquals(1, evaluations().size());
        Map<String, Object> stored = evaluations().get(0);
        assertEquals("42", stored.get("user"));
        assertEquals(SEMNOZ, stored.get("hike"));
        assertEquals(4, stored.get("note"));
        assertEquals("Lovely", stored.get("comments"));
        assertEquals(200, stored.get("distance_in_meters"));
        assertEquals(MpMainActivity.RESULT_END_OF_HIKE, shadowOf(activity).getResultCode());
        MpEndOfHike result = shadowOf(activity).getResultIntent().getParcelableExtra("mpEndOfHike");
        assertEquals(SEMNOZ, result.getHike());
        assertEquals(4, result.getNote());
        assertEquals("Lovely", result.getComments());
    }

    @Test
    public void theEvaluationIsReturnedWhenTheServerRefusesItButNotWithoutAUser() throws Exception {
        // With an unknown reference the backend stores nothing, yet the app still receives the
        // evaluation with its two-star note.
        start(model("42", "no-such-hike"));
        at(0);
        at(10);
        rateAndEnd(R.id.star_two, "Steep");
        assertTrue(evaluations().isEmpty());
        assertEquals(2, ((MpEndOfHike) shadowOf(activity).getResultIntent().getParcelableExtra("mpEndOfHike")).getNote());

        // Tears down and rebuilds the host by hand so a second activity can start in the same
        // test; the backend rule and its tables stay as they are.
        tearDownHost();
        setUpHost();
        start(model(null, SEMNOZ));
        at(0);
        at(10);
        rateAndEnd(R.id.star_two, "Steep");
        assertTrue(evaluations().isEmpty());
        // With no user id, nothing is stored and the activity sets no result intent at all.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
