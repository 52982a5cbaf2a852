/*
 * Drives the navigation screen under Robolectric through helpers inherited from NavigationHost,
 * and checks what the user gets: view visibility and texts, the warning icon and spoken warning,
 * the fragment on top, and the intents started. Time moves only where a test idles the main
 * looper, so timed behaviour is checked without real waiting; assertAlert alone sleeps in real
 * time.
 */
package com.dallevex.sdknavigation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;
import com.dallevex.sdknavigation.poinative.fragment.MpImageFullFragment;
import com.dallevex.sdknavigation.poinative.fragment.MpPoiFragment;
import com.wafflecopter.multicontactpicker.ContactResult;
import com.wafflecopter.multicontactpicker.MultiContactPicker;
import com.wafflecopter.multicontactpicker.MultiContactPickerActivity;
import com.wafflecopter.multicontactpicker.RxContacts.PhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the navigation jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class NavigationRulesTest extends NavigationHost {

    /**
     * The cast makes an id of another kind of view fail with ClassCastException rather than with
     * an assertion.
     */
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Waits 400 ms of real time before the speech check, which reads only the most recently
     * created TextToSpeech instance.
     */
    private void assertAlert(int icon, String spoken) throws InterruptedException {
        assertEquals(View.VISIBLE, view(R.id.warning_button).getVisibility());
        assertEquals(icon, shadowOf(((ImageView) view(R.id.warning_button)).getDrawable()).getCreatedFromResId());
        Thread.sleep(400);
        assertEquals(spoken, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void offTraceAlertsRiseInThreeTiersFromTheSetDistance() throws InterruptedException {
        start(model()); // alert from 30 m, second tier from 1.75 x 30 = 52 m, third from 62 m
        at(0);
        at(3);
        // 40 lies between 30 and 52.5 (1.75 × 30, spoken as 52), so the first, orange tier
        // applies.
        fix(60, 40, 5);
        assertAlert(R.drawable.icon_warning_orange, "You are off the trace by more than 30 metres");
        // 57 passes 52.5 but not the third threshold: the icon turns red and the spoken distance
        // becomes 52.
        fix(60, 57, 5);
        assertAlert(R.drawable.icon_warning_rouge, "You are off the trace by more than 52 metres");
        // Past the third threshold the icon stays red, but the message turns from a distance into
        // an instruction.
        fix(60, 100, 5);
        assertAlert(R.drawable.icon_warning_rouge, "You are far from the trace. Go back to it.");
        // Back under 30 the button is hidden, so an alert does not stay once raised.
        fix(60, 20, 5);
        assertEquals(View.GONE, view(R.id.warning_button).getVisibility());
    }

    @Test
    public void noOffTraceAlertWhenTheDistanceIsSetToZero() {
        MpNavigationModel model = model();
        // Zero turns the check off instead of warning at every fix, even at 100.
        model.getMpSettings().setDistanceHorsTraceSettings(0);
        start(model);
        at(0);
        fix(0, 100, 5);
        assertEquals(View.GONE, view(R.id.warning_button).getVisibility());
    }

    @Test
    public void inaccurateFixesAndFixesOffTheTraceBeforeTheStartAreIgnored() {
        start(model());
        fix(0, 100, 5);
        // Before the start, neither a fix far off the trace nor a near one with the larger third
        // value 40 shows the toolbar or moves the progress.
        fix(0, 3, 40);
        assertEquals(View.GONE, view(R.id.play_toolbar_layout).getVisibility());
        assertEquals("0%", text(R.id.track_pourcent_text_view));
        at(0);
        assertEquals(View.VISIBLE, view(R.id.play_toolbar_layout).getVisibility());
        // After the start, a fix with third value 30 still leaves the progress at 0%.
        fix(40, 0, 30);
        assertEquals("0%", text(R.id.track_pourcent_text_view));
    }

    @Test
    public void switchingToTheArrivalTimeKeepsTheProgress() {
        start(model());
        at(0);
        at(5);
        click(R.id.track_time_text_view);
        assertEquals("Arrival", text(R.id.wait_time_textview));
        // Read after the click, so a switch that reset the progress would show here.
        assertEquals("50%", text(R.id.track_pourcent_text_view));
    }

    @Test
    public void theTimeWalkedLeavesOutThePauses() {
        start(model());
        at(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        click(R.id.play_toolbar_layout);
        // The five paused minutes are left out: counting them would give 0:08.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        click(R.id.play_toolbar_layout);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        at(10); // 3 s later: the end of the trace
        // 2 min before the pause, 1 min after it and 3 s more make 3 min 3 s, shown as hours and
        // minutes.
        assertEquals("0:03", text(R.id.mon_chrono_value_textview));
    }

    @Test
    public void aDirectionPoiReachedShowsItsPhotoThenClosesItself() {
        start(model());
        at(0);
        at(6);
        assertEquals(MpPoiFragment.class.getName(), top());
        at(8);
        assertEquals(MpImageFullFragment.class.getName(), top());
        assertEquals("Fork: keep left", text(R.id.image_full_title));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10)); // the settings' delay
        // With the delay passed, top() gives an empty string: the image fragment closed without a
        // click.
        assertEquals("", top());
    }

    @Test
    public void withSmsOnTheStartIsSentToThePickedContacts() {
        MpNavigationModel model = model();
        model.getMpSettings().setSmsEnabled(true);
        // Granted before start so the picker can open once the confirmation dialog's positive
        // button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        start(model);
        at(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiContactPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ContactResult friend = new ContactResult("1", "Ann");
        friend.getPhoneNumbers().add(new PhoneNumber("mobile", "0601020304"));
        // Simulates the picker returning one contact with one mobile number in the selection
        // extra.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(MultiContactPicker.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(friend))));
        idle();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:0601020304", sms.getDataString());
        assertEquals("I am starting a hike: Lake tour (1h00). Follow it on https://hikes.example/page?hike=H1",
                sms.getStringExtra("sms_body"));
        at(10); // the end of the trace: the end SMS goes to the same contacts, each listed once
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("smsto:0601020304", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSosPositionKeepsItsHemisphere() {
        start(model());
        fix(-90 * METRES_PER_DEGREE, 0, 5); // 45° S
        click(R.id.sos_toolbar_layout);
        // The screen writes the hemisphere as a letter with a decimal comma; the shared link must
        // instead keep the minus sign.
        assertTrue(text(R.id.gps_location_txt_latitudet1).startsWith("S 45,"));
        click(R.id.btn_share_position);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("q=loc:-45."));
    }
}
