/*
 * Robolectric tests that call the SDK's managers and presenters directly against the local backend
 * and check the rules the screens rely on: paging of long tracks, search filtering, sign-in and
 * animation answers, a failed download, the gaming navigation hand-off and the search criteria
 * kept in Realm. Most tests start MpListMapActivity first. Each test then waits with
 * LocalBackendRule.idleUntil for a listener, Realm or the UI to reach a state before it asserts.
 * Listeners record into local lists or one-slot arrays the lambdas can read. The constants, the
 * Realm lookup stored and the details and download steps come from MpListMapActivityPart2Test.
 */
package com.dallevex.MPMhikesPresentation;

import android.Manifest;
import android.view.View;

import com.cytavio.android.LocalBackendRule;
import com.dallevex.MPMhikesPresentation.base.EventAction;
import com.dallevex.MPMhikesPresentation.base.GlobalBus;
import com.dallevex.MPMhikesPresentation.dataStorage.manager.MPGpxPointManager;
import com.dallevex.MPMhikesPresentation.dataStorage.models.HikeStatusRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.GpxPointRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.gpx.ListGpxRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.download.manager.MpDownloadManager;
import com.dallevex.MPMhikesPresentation.download.models.GpxHikeRequestContent;
import com.dallevex.MPMhikesPresentation.download.presenter.MpDownloadPresenter;
import com.dallevex.MPMhikesPresentation.download.views.IDownloadRemoteViews;
import com.dallevex.MPMhikesPresentation.dataStorage.models.search.MPSearchCriteriaRealm;
import com.dallevex.MPMhikesPresentation.requests.getAnimations.GetAnimationsManager;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPActivityType;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPCountry;
import com.dallevex.MPMhikesPresentation.requests.searchCriteria.model.MPLanguage;
import com.dallevex.MPMhikesPresentation.searchHike.callback.OnSearchDataInteraction;
import com.dallevex.MPMhikesPresentation.searchHike.manager.MPSearchManager;
import com.dallevex.MPMhikesPresentation.requests.getAnimations.model.Animation;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.getHikes.model.MPHikesResponse;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.manager.GetSearchHikeManager;
import com.dallevex.MPMhikesPresentation.requests.sendSearch.model.SearchCriteriaParams;
import com.dallevex.MPMhikesPresentation.requests.userAuthentication.UserAuthenticationManager;
import com.dallevex.MPMhikesPresentation.requests.userAuthentication.model.UserAuthenticationContent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.RealmList;

import static com.dallevex.MPMhikesPresentation.MpListMapActivityPart2Test.ENTITY;
import static com.dallevex.MPMhikesPresentation.MpListMapActivityPart2Test.SEMNOZ;
import static com.dallevex.MPMhikesPresentation.MpListMapActivityPart2Test.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the second part's jobs rest on: the track's pages, the search's criteria, the search criteria kept in Realm, a download that fails, the gaming hand-off; the requests no screen sends yet. */
@RunWith(RobolectricTestRunner.class)
public class PresentationPart2RulesTest {
    private static final String LESSY = "5f0c1e2a9b3d47.10000002";

    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    @Before
    public void grantPermissions() {
        // Storage permissions are granted alongside the location ones, for the download test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void forgetHost() {
        // Clears the singleton listener that HostCallbacks may have set, so one test's host hears
        // nothing from the next.
        com.dallevex.MPMhikesPresentation.base.MpSdkListMapCallBack.getInstance().removeMpSdkListMapCallBackInteractionListener();
    }

    private static void startSdk() {
        // Starts the screen with only the entity and mpShowAgenda; the controller is not kept and
        // nothing here destroys the activity.
        Robolectric.buildActivity(MpListMapActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), MpListMapActivity.class)
                .putExtra("mpListEntityId", ENTITY).putExtra("mpShowAgenda", true)).setup();
    }

    @Test
    public void aLongTrackComesInPagesOf5000PointsAndIsStoredWhole() throws Exception {
        // SYSTEM_RANGE(0, 12000) includes both ends, so 12001 rows are inserted for reference
        // "long", with X as each point's id.
        backend.get().update("INSERT INTO TrackPoints SELECT ?, X, 45 + X / 100000.0, 6.1, 1000 FROM SYSTEM_RANGE(0, 12000)", "long");
        startSdk();
        MPGpxPointManager.getInstance().sendAllGpxHikeRequest(new GpxHikeRequestContent("long", 0, 0));
        // The row must exist before its status is read; waiting for status 1 rather than for the
        // first page lets the asserts see every page.
        LocalBackendRule.idleUntil(() -> stored(HikeStatusRealm.class, "long") != null && stored(HikeStatusRealm.class, "long").getDownloadGpxStatus() == 1);
        // With pages of 5000, 12001 points take three requests: 0–4999, 5000–9999 and 10000–12000,
        // the last holding 2001 points.
        assertEquals(12001, stored(HikeStatusRealm.class, "long").getGpxPointsize());
        RealmList<GpxPointRealm> points = stored(ListGpxRealm.class, "long").getGpxPointRealmRealmList();
        assertEquals(12001, points.size());
        // The indices are the first and last point of each page; an id equal to its index shows
        // the pages were appended in order, with none lost or repeated.
        for (int i : new int[]{0, 4999, 5000, 10000, 12000}) {
            assertEquals(String.valueOf(i), points.get(i).getIdPoint());
        }
        // the next download starts from the first page again
        MPGpxPointManager.getInstance().sendAllGpxHikeRequest(new GpxHikeRequestContent(SEMNOZ, 0, 0));
        LocalBackendRule.idleUntil(() -> stored(ListGpxRealm.class, SEMNOZ) != null);
        // SEMNOZ's track holds 5 points, fewer than a page, so one request returns it whole; a
        // count of 5 after the three-page download shows that download's position did not carry
        // over.
        assertEquals(5, stored(ListGpxRealm.class, SEMNOZ).getGpxPointRealmRealmList().size());
    }

    private static List<String> search(SearchCriteriaParams criteria) throws Exception {
        List<String> found = new ArrayList<>();
        // A one-slot array, because the anonymous listener can only write through an effectively
        // final local; idleUntil polls it.
        boolean[] answered = new boolean[1];
        GetSearchHikeManager manager = new GetSearchHikeManager();
        // A failure or timeout throws instead of setting answered, so it can never pass as an
        // empty result.
        manager.setSearchHikesListener(new GetSearchHikeManager.OnSearchHikeListener() {
            public void onRequestSearchHikeSucceeded(List<MPHike> hikes, MPHikesResponse response) {
                // Names are added in the order the response lists them, and the assertions compare
                // ordered lists.
                for (MPHike hike : hikes) {
                    found.add(hike.getName());
                }
                answered[0] = true;
            }

            public void onRequestSearchHikeFailed(int code, String message) {
                throw new AssertionError(message);
            }

            public void ronRequestSearchHikeDidTimeOut(String message) {
                throw new AssertionError(message);
            }
        });
        manager.sendSearchHikesManagerRequest(criteria);
        LocalBackendRule.idleUntil(() -> answered[0]);
        return found;
    }

    @Test
    public void theSearchKeepsTheHikesThatMeetEveryCriterion() throws Exception {
        startSdk();
        // The first call, with empty strings and zeros apart from its ninth argument, matches both
        // hikes in the order Semnoz then Lessy; each later call narrows by one or more arguments.
        List<String> both = Arrays.asList("Tour du Semnoz", "Lac de Lessy");
        assertEquals(both, search(new SearchCriteriaParams(ENTITY, "", "", "", "", 0, 0, 0, 1440, null)));
        assertEquals(Arrays.asList("Tour du Semnoz"), search(new SearchCriteriaParams(ENTITY, "FOREST view", "", "", "", 0, 0, 0, 1440, null)));
        assertEquals(Arrays.asList("Lac de Lessy"), search(new SearchCriteriaParams(ENTITY, "", "fr", "France", "Auvergne-Rhône-Alpes", 1, 2, 120, 240, null)));
        assertEquals(Arrays.asList("Tour du Semnoz"), search(new SearchCriteriaParams(ENTITY, "", "", "", "", 0, 0, 0, 180, null)));
        // A hike must carry every listed value: both match "3" alone, but only Tour du Semnoz also
        // matches "2".
        assertEquals(Arrays.asList("Tour du Semnoz"), search(new SearchCriteriaParams(ENTITY, "", "", "", "", 0, 0, 0, 0, Arrays.asList("2", "3"))));
        assertEquals(both, search(new SearchCriteriaParams(ENTITY, "", "", "", "", 0, 0, 0, 0, Arrays.asList("3"))));
        // Criteria that no example hike meets must give an empty list, not fall back to the
        // unfiltered set.
        assertEquals(new ArrayList<>(), search(new SearchCriteriaParams(ENTITY, "", "en", "", "", 0, 0, 0, 0, null)));
        assertEquals(new ArrayList<>(), search(new SearchCriteriaParams(ENTITY, "", "", "", "", 2, 0, 0, 0, null)));
        assertEquals(new ArrayList<>(), search(new SearchCriteriaParams(ENTITY, "", "", "", "", 0, 3, 0, 0, null)));
    }

    /** Keeps the messages posted on the SDK's bus (EventBus calls public subscribers of public classes). */
    public static class Events {
        final List<String> messages = new ArrayList<>();

        /**
         * Records only the message text of each SentEvent, in posting order.
         */
        @Subscribe
        public void onEvent(com.cytavio.android.base.Events.SentEvent event) {
            messages.add(event.getMessage());
        }
    }

    @Test
    public void aDownloadWhoseZipCantBeHadEndsInError() throws Exception {
        startSdk();
        Events subscriber = new Events();
        // Registered before the download starts so the error event is not missed, and unregistered
        // before asserting so later posts can't change the list.
        GlobalBus.getBus().register(subscriber);
        MPHikeDetails hike = new MPHikeDetails();
        hike.setReference("gone");
        hike.setName("Gone");
        // A zip the local backend does not serve, so the download cannot succeed.
        hike.setUrlZip("https://pro.trailapp.example/api/v5/hike_zip/gone.zip");
        String[] ended = new String[1];
        MpDownloadPresenter presenter = MpDownloadPresenter.of(hike, new IDownloadRemoteViews() {
            public void showDownloadProgress(int percent) {
            }

            public void hideProgressExtraction() {
            }

            public void initViewsWhenExtractFileFinished(boolean success, String reference) {
                // Joins success and reference, so one assertion checks both: "false gone".
                ended[0] = success + " " + reference;
            }
        });
        presenter.startDownload();
        LocalBackendRule.idleUntil(() -> ended[0] != null);
        GlobalBus.getBus().unregister(subscriber);
        assertEquals("false gone", ended[0]);
        // Exactly one bus message, the error action as text; any progress or success message would
        // make the list longer.
        assertEquals(Arrays.asList(String.valueOf(EventAction.HikeDowloadedError)), subscriber.messages);
        // After the failure the manager must no longer report a download in progress, and no POI
        // list may be stored under "gone".
        assertFalse(MpDownloadManager.getInstance().isDownloadInProgress());
        assertNull(stored(com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ListPoiRealm.class, "gone"));
    }

    @Test
    public void aHikeWithGamingContentsGoesToTheGamingNavigation() throws Exception {
        // The last column holds two answers separated by '|', which the assertion below expects
        // back as two answers.
        backend.get().update("INSERT INTO GamingContents VALUES (?, 0, 7, 2, 0, 'quiz', 'score', 'How high is the Crêt?', '1699 m|1500 m')", SEMNOZ);
        MpListMapActivity activity = MpListMapActivityPart2Test.details(ENTITY);
        // HostCallbacks is created before the download and the click, so it is in place when the
        // hand-off comes.
        HostCallbacks host = new HostCallbacks(activity);
        MpListMapActivityPart2Test.download(activity);
        // The click waits until the open-map button becomes visible after the download.
        LocalBackendRule.idleUntil(() -> activity.findViewById(R.id.mp_detail_btn_open_map).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.mp_detail_btn_open_map).performClick();
        LocalBackendRule.idleUntil(() -> host.gamingPois != null);
        // The first trace holds SEMNOZ's 5 track points, the same count the paging test reads.
        assertEquals(5, host.gamingTraces.get(0).size());
        assertEquals("How high is the Crêt?", host.gamingPois.get(0).getListContentPoi().get(0).getQuizz().getQuestion());
        assertEquals(2, host.gamingPois.get(0).getListContentPoi().get(0).getQuizz().getListeReponse().size());
    }

    @Test
    public void theSignInAndAnimationRequestsAreAnswered() throws Exception {
        startSdk();
        // One list serves both managers; each request waits for the list to grow by one before the
        // next is sent, so every answer's index is fixed.
        List<String> answers = new ArrayList<>();
        UserAuthenticationManager signIn = new UserAuthenticationManager();
        signIn.setListener(new UserAuthenticationManager.UserAuthenticationListener() {
            public void userAuthenticationSucceeded(String userId, String lastName, String firstName, String email, String msg, String genre,
                                                    String codePostal, String imageProfileUrl, long dateNaissance, String token) {
                // Each success is kept as one space-joined string of id, first name, last name and
                // postal code.
                answers.add(userId + " " + firstName + " " + lastName + " " + codePostal);
            }

            public void requestFailed(int code, String error) {
                answers.add("failed " + code);
            }

            public void requestDidTimeOut(String identifier) {
                answers.add("timeout");
            }
        });
        signIn.sendUserAuthenticationRequest(new UserAuthenticationContent("anne.martin@mail.example", "secret123"));
        LocalBackendRule.idleUntil(() -> answers.size() == 1);
        // Same account with another password; the backend answers with failure code 401.
        signIn.sendUserAuthenticationRequest(new UserAuthenticationContent("anne.martin@mail.example", "wrong"));
        LocalBackendRule.idleUntil(() -> answers.size() == 2);
        // an answer without content
        backend.get().motwin("userAuthentication", content -> null);
        // Once the handler returns null, the manager reports failure code 100 rather than success.
        signIn.sendUserAuthenticationRequest(new UserAuthenticationContent("anne.martin@mail.example", "secret123"));
        LocalBackendRule.idleUntil(() -> answers.size() == 3);
        assertEquals(Arrays.asList("1 Anne Martin 74000", "failed 401", "failed 100"), answers);

        GetAnimationsManager animations = new GetAnimationsManager();
        animations.setListener(new GetAnimationsManager.GetAnimationsListener() {
            public void getAnimationSucceeded(List<Animation> list) {
                // Only the first animation's title is kept.
                answers.add(list.get(0).getTitleAnimation());
            }

            public void requestFailed(int code, String error) {
                answers.add("failed " + code);
            }

            // A timeout adds nothing here, so the waits for 4 or 5 answers would not end on one.
            public void requestDidTimeOut(String identifier) {
            }
        });
        animations.sendGetAnimationsRequest(SEMNOZ);
        LocalBackendRule.idleUntil(() -> answers.size() == 4);
        assertEquals("Guided walk", answers.get(3));
        // The same null-content handler for getAnimations gives failure code 100, as for sign-in.
        backend.get().motwin("getAnimations", content -> null);
        animations.sendGetAnimationsRequest(SEMNOZ);
        LocalBackendRule.idleUntil(() -> answers.size() == 5);
        assertEquals("failed 100", answers.get(4));
    }

    @Test
    public void theSearchCriteriaKeptInRealmReadBackAsTheServerSentThem() throws Exception {
        // Unlike startSdk, this start sets mpShowSearchHikeV1 true; the wait below needs an
        // MPSearchCriteriaRealm row to appear after it.
        Robolectric.buildActivity(MpListMapActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), MpListMapActivity.class)
                .putExtra("mpListEntityId", ENTITY).putExtra("mpShowSearchHikeV1", true)).setup();
        // Waits until the criteria are in Realm before asking the manager, which the test expects
        // to read them back from there.
        LocalBackendRule.idleUntil(() -> {
            try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                return realm.where(MPSearchCriteriaRealm.class).findFirst() != null;
            }
        });
        List<Object> loaded = new ArrayList<>();
        MPSearchManager.getInstance().setOnSearchDataInteractionListener(new OnSearchDataInteraction() {
            public void onLanguageListLoaded(List<MPLanguage> languages) {
                // Each callback turns its list into one string; criteria and regions are not
                // recorded, so three entries mean languages, activity types and countries have all
                // arrived.
                loaded.add(languages.get(0).getCode() + " " + languages.size());
            }

            public void onActivitiesListLoaded(List<MPActivityType> types) {
                loaded.add(types.get(2).getSubType() + " " + types.get(2).getMainTypeId());
            }

            public void onCountryListLoaded(List<MPCountry> countries) {
                loaded.add(countries.get(0).getCountryName() + " " + countries.get(0).getAdministrativeArea());
            }

            public void onCriteriaListLoaded(List<MPCriteria> criteria) {
            }

            public void onRegionListLoaded(List<String> regions) {
            }
        });
        MPSearchManager.getInstance().getObserverSearchCriteria();
        LocalBackendRule.idleUntil(() -> loaded.size() == 3);
        // The assertion fixes the arrival order as languages, activity types, countries; the
        // administrative area reads back in the bracketed form shown.
        assertEquals(Arrays.asList("fr 1", "Mountain biking 2", "France [Auvergne-Rhône-Alpes]"), loaded);
    }
}
