/*
 * Robolectric tests that drive MpListMapActivity through single SDK features: switching a hike's
 * language, handing the hike, a map point or a create request to the host, contacting partners,
 * opening a hike from a link, managing downloaded hikes, first-start cleanup, language change, and
 * the warning shown when the messaging channel fails. Each test builds an intent with the helpers
 * of PresentationHost, starts the activity and clicks real views. It then checks started intents,
 * Realm contents, files on disk or events on the global bus. Several tests seed the SDK's Realm or
 * download folder before the start, so inside a test the setup has to come before the activity is
 * created.
 */
package com.dallevex.MPMhikesPresentation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytavio.android.LocalBackendRule;
import com.cytavio.android.base.Events;
import com.dallevex.MPMhikesPresentation.base.EventAction;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.dataStorage.models.HikeStatusRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail.HikeDetailsRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPSearchCriteriaRealm;
import com.dallevex.MPMhikesPresentation.detailsHike.detailhikeDAO.MpDetailHikeDataUtil;
import com.dallevex.MPMhikesPresentation.detailsHike.fragments.MpDetailsHikesFragment;
import com.dallevex.MPMhikesPresentation.mootwinTools.MpMotwinFacade;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test per job of the presentation SDK (P1-P3 and P18: listHike.fragments.MpListMapActivityTest),
 * through MpListMapActivity started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MpListMapActivityJobsTest extends PresentationHost {

    /**
     * Opens the language panel, picks the second of its two entries and applies it. The details
     * fragment that then shows the other-language name must be a different instance from the
     * original one.
     */
    @Test
    public void p5ShowsTheHikeInAnotherOfItsLanguages() throws Exception {
        // the language panel stays closed on the app's own entity: a club's screen
        MpListMapActivity activity = start(hikeDetails(SEMNOZ, "Tour du Semnoz", CLUB));
        MpDetailsHikesFragment details = detailsShown(activity, "Tour du Semnoz");
        // The flag view is what opens the languages panel; the panel's visibility is checked right
        // after.
        view(details, R.id.fake_layout_flag).performClick();
        assertEquals(View.VISIBLE, view(details, R.id.mp_languages_container).getVisibility());
        ListView languages = view(details, R.id.mp_list_languages);
        assertEquals(2, languages.getAdapter().getCount());
        // performItemClick needs the row view, its position and its id. Position 1 selects the
        // second of the two languages counted above.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        view(details, R.id.mp_apply_languages_btn).performClick();
        // assertNotSame proves the new name comes from a newly shown fragment, not from the old
        // one being re-titled.
        assertNotSame(details, detailsShown(activity, "Semnoz-Rundweg"));
    }

    @Test
    public void p8HandsTheHikeToTheHostApp() throws Exception {
        // The recording host keeps each callback's argument under a key ("map", "share",
        // "createHike") that the assertions below read.
        Host host = new Host().register();
        // an entity whose hikes have an info page
        MpListMapActivity activity = start(hikeDetails(SEMNOZ, "Tour du Semnoz", "5d3e9629538228.86760599"));
        MpDetailsHikesFragment details = detailsShown(activity, "Tour du Semnoz");
        // The navigate button reaches the host as a map-button call carrying the hike's
        // coordinates, not as a navigation hand-off.
        view(details, R.id.mp_detail_btn_navigate).performClick();
        assertEquals(new LatLng(45.8458, 6.1027), host.received.get("map"));
        view(details, R.id.mp_detail_btn_share).performClick();
        assertEquals(SEMNOZ, ((MPHikeDetails) host.received.get("share")).getReference());
        View info = view(details, R.id.mp_detail_btn_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        info.performClick();
        // The info button opens a view intent on the entity's info page, which the assertion
        // before it confirms is visible for this entity.
        assertEquals("https://semnoz.example/info", nextStarted(activity).getDataString());
        TextView description = view(details, R.id.mp_detail_hike_description);
        // clickLink fires the span that starts at the given text, so the web link and the mail
        // address in the same description can be tested one after the other.
        clickLink(description, "https://semnoz.example/news");
        assertEquals("https://semnoz.example/news", nextStarted(activity).getDataString());
        clickLink(description, "office@semnoz.example");
        // The started intent carries the mail intent in EXTRA_INTENT, so the action and address
        // are read from that inner intent.
        Intent mail = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI the scheme-specific part is the bare address, which is why it is
        // compared without a scheme.
        assertEquals("office@semnoz.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void p8AsksTheHostAppToCreateAHike() throws Exception {
        Host host = new Host().register();
        // The create button is asserted visible on this list screen before it is clicked.
        MpListMapActivity activity = start(listMap(true));
        View create = activity.findViewById(R.id.mp_btn_create_hike_map);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        // assertSame checks that the host receives the very activity instance, not merely an equal
        // object.
        assertSame(activity, host.received.get("createHike"));
    }

    @Test
    public void p9ContactsAPartner() throws Exception {
        // A package with this name is installed in the shadow package manager before the details
        // start, so it is present when the partner's directions action runs.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        MpListMapActivity activity = start(hikeDetails(SEMNOZ, "Tour du Semnoz", ENTITY));
        RecyclerView partners = view(detailsShown(activity, "Tour du Semnoz"), R.id.mp_detail_partners_recycle);
        // a header row for each type of partner
        LocalBackendRule.idleUntil(() -> partners.getChildCount() == 4);
        View chalet = partners.getChildAt(1);
        assertEquals("Chalet du Crêt", ((TextView) chalet.findViewById(R.id.mp_detail_partner_text_view_title_address)).getText().toString());

        chalet.findViewById(R.id.mp_detail_partner_text_view_guide_me_address).performClick();
        // The directions link carries the partner's coordinates as the daddr parameter of the maps
        // URL.
        assertEquals("https://maps.google.com/maps?f=d&daddr=45.8519,6.1032", nextStarted(activity).getDataString());
        // the call waits for the user to grant it
        chalet.findViewById(R.id.mp_detail_partner_text_view_number_phone_address).performClick();
        // The permission is not yet granted, so the click only starts the permission request.
        // Robolectric records that request as an ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded in the shadow application and the result is then delivered
        // straight to the activity. After that, the activity starts the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The call intent is the one started after the permission result, so it is read only after
        // onRequestPermissionsResult returns.
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+33450000001", call.getDataString());
        chalet.findViewById(R.id.mp_detail_partner_text_view_email_address).performClick();
        // As with the description's mail link, the address is read from the intent nested in
        // EXTRA_INTENT.
        assertEquals("chalet@semnoz.example", ((Intent) nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        chalet.findViewById(R.id.mp_detail_partner_text_view_web_site_address).performClick();
        assertEquals("http://www.chalet-semnoz.example", nextStarted(activity).getDataString());
    }

    @Test
    public void p13OpensAHikeFromALinkToIt() throws Exception {
        // the app knows the hikes once they were listed
        MpListMapActivity list = start(listMap());
        // An adapter appearing on the hikes recycler marks that the list has arrived. Only then is
        // the list screen closed and the link started.
        LocalBackendRule.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.mp_hikes_recycler)).getAdapter() != null);
        close(list);
        // The link intent names only the hike's reference. Its details come from what the earlier
        // list stored.
        assertNotNull(detailsShown(start(linkToHike(LESSY)), "Lac de Lessy"));
    }

    @Test
    public void p14ListsOpensAndDeletesMyDownloadedHikes() throws Exception {
        // a downloaded hike: its details stored and marked downloaded, its files in its folder
        MpListMapActivity detailsScreen = start(hikeDetails(SEMNOZ, "Tour du Semnoz", ENTITY));
        // Waits until the details of this hike are stored before marking them downloaded.
        idleUntilSaved(SEMNOZ);
        MpDetailHikeDataUtil.UpdateHikeDetailsDownlodedStateRealm(SEMNOZ, true);
        File folder = new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + SEMNOZ);
        // mkdirs and createNewFile both return false when the folder or file already exists, so
        // this assertion also fails on leftovers from earlier state.
        assertTrue(folder.mkdirs() && new File(folder, "track.gpx").createNewFile());
        close(detailsScreen);

        MpListMapActivity activity = start(myHikes());
        // A short tap on the row opens the hike's details; back then returns to the My Hikes list
        // for the long-press deletion.
        myHike(activity).findViewById(R.id.my_relative_hike).performClick();
        detailsShown(activity, "Tour du Semnoz");
        activity.onBackPressed();
        myHike(activity).findViewById(R.id.my_relative_hike).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs pending main-looper work so the list and storage reflect the confirmed deletion
        // before the assertions.
        shadowOf(getMainLooper()).idle();
        // The empty-list text becomes visible once the only row is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyText).getVisibility());
        assertFalse(folder.exists());
        // Deletion must remove the stored details as well as the folder on disk.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(HikeDetailsRealm.class).equalTo("reference", SEMNOZ).findFirst());
        }
    }

    private static View myHike(MpListMapActivity activity) throws InterruptedException {
        // Waits until the My Hikes recycler is attached and holds exactly one row. It checks that
        // the row is the Semnoz hike and returns it. The null check keeps the wait condition from
        // throwing while the view is absent.
        RecyclerView list = activity.findViewById(R.id.my_hikes_recycler_view);
        LocalBackendRule.idleUntil(() -> list != null && list.isAttachedToWindow() && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Tour du Semnoz", ((TextView) row.findViewById(R.id.my_hike_name)).getText().toString());
        return row;
    }

    @Test
    public void p17FirstStartClearsWhatAnEarlierInstallDownloaded() throws Exception {
        // Seeds a file in the download folder and a HikeStatusRealm row before the first start. It
        // checks that the first start removes both. It then recreates the file and checks that a
        // second start leaves it in place.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Utils.initPathHike(app);
        File left = new File(MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH + SEMNOZ, "track.gpx");
        assertTrue(left.getParentFile().mkdirs() && left.createNewFile());
        // The status row is written through sdkRealm, the same default Realm that the check after
        // the start reads.
        try (Realm realm = sdkRealm(app)) {
            HikeStatusRealm status = new HikeStatusRealm();
            status.setReference(SEMNOZ);
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(status));
        }
        // The first start is closed before checking, so its cleanup has finished by the time disk
        // and Realm are read.
        close(start(listMap()));
        assertFalse(left.getParentFile().exists());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(realm.where(HikeStatusRealm.class).findAll().isEmpty());
        }
        // only once
        assertTrue(left.getParentFile().mkdirs() && left.createNewFile());
        // The second start runs after the file is recreated; the file surviving shows the cleanup
        // does not run again.
        start(listMap());
        assertTrue(left.exists());
    }

    @Test
    public void p17LanguageChangeClearsTheSearchCriteriaAndRestartsTheApp() throws Exception {
        // Seeds a search-criteria row and records French as the last language. It then starts the
        // list and expects a ResumeActivity message on the bus, the current language set to en and
        // the criteria cleared.
        Application app = RuntimeEnvironment.getApplication();
        try (Realm realm = sdkRealm(app)) {
            realm.executeTransaction(r -> r.copyToRealm(new MPSearchCriteriaRealm()));
        }
        // the language the app last ran in
        MpSdkListMapApplication.setCurrentLang("fr");
        Restarts host = new Restarts();
        // The subscriber is registered only around the start, and the finally block unregisters it
        // even if the start throws. This keeps it from receiving later tests' events.
        GlobalBus.getBus().register(host);
        try {
            start(listMap());
        } finally {
            GlobalBus.getBus().unregister(host);
        }
        // The bus carries the message as a string, so it is compared with the enum constant's
        // string form.
        assertEquals(String.valueOf(EventAction.ResumeActivity), host.messages.get(0));
        assertEquals("en", MpSdkListMapApplication.getCurrentLang());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(realm.where(MPSearchCriteriaRealm.class).findAll().isEmpty());
        }
    }

    /** The host app's subscriber (HomeActivity restarts the app on ResumeActivity). */
    public static class Restarts {
        /**
         * Messages in arrival order; the test reads only the first.
         */
        final List<String> messages = new ArrayList<>();

        /**
         * EventBus finds subscribers by this annotation and requires the method to be public.
         */
        @Subscribe
        public void getMessage(Events.SentEvent event) {
            messages.add(event.getMessage());
        }
    }

    @Test
    public void p19WarnsWhenTheMessagingChannelDoesNotConnect() throws Exception {
        // Wi-Fi is reported as connected for both runs, so only the stopped backend separates the
        // popup case from the quiet one.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The same intent, with this entity id, is used for both runs.
        Intent watched = listMap().putExtra("mpListEntityId", "5adf142f31d974.45830682");
        // connected: no popup
        MpListMapActivity activity = start(watched);
        // Waits for the messaging facade to report a connection before letting time pass.
        LocalBackendRule.idleUntil(MpMotwinFacade::isConnected);
        // idleFor advances the simulated main-looper clock by 30 seconds, running delayed work
        // scheduled in that span without a real wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // With the connection made, no alert dialog may appear in those 30 seconds.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        close(activity);
        // the middleware out of reach
        backend.get().stop();
        activity = start(watched);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // The popup's message must equal the test_Connexion string resource.
        assertEquals(activity.getString(R.string.test_Connexion), shadowOf(popup).getMessage().toString());
    }

    private static Realm sdkRealm(Application app) {
        // Initialises Realm and makes the SDKListMap configuration the default. Data written
        // through the returned instance is then what Realm.getDefaultInstance returns in the
        // assertions. The caller closes the returned instance.
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("SDKListMap").schemaVersion(1).build());
        return Realm.getDefaultInstance();
    }

    /** Clicks the link of the description that starts with that text. */
    private static void clickLink(TextView text, String link) {
        // Finds the first occurrence of the text and clicks the clickable span that starts exactly
        // there; spans that only overlap the range are skipped. If the text is absent, indexOf
        // gives -1, no span can start at -1, and the loop falls through to the AssertionError.
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(link);
        for (ClickableSpan span : spanned.getSpans(at, at + link.length(), ClickableSpan.class)) {
            if (spanned.getSpanStart(span) == at) {
                span.onClick(text);
                return;
            }
        }
        throw new AssertionError("no link " + link + " in " + spanned);
    }
}
