/*
 * Covers the editor SDK's jobs E1 to E12, plus a discard case, through EditorActivity. EditorHost
 * starts the activity in list or create mode, feeds it GPS readings, answers dialogs and camera
 * requests, and lays out lists. Tests act only through clicks, dialog buttons and simulated
 * results. They then check the static CurrentHike.mHike, the hikes RealmManager stores, the
 * fragment on top, or rows in the local backend's tables. recordThreeFixes must come before any
 * POI or finish step, because it creates the hike, starts the recorder service and records its
 * track.
 */
package com.dallevex.sdkmodeeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavio.android.LocalBackendRule;
import com.dallevex.sdkmodeeditor.contenu.fragment.MediaPreviewFragment;
import com.dallevex.sdkmodeeditor.contenu.fragment.MpAddPoiContenuFragment;
import com.dallevex.sdkmodeeditor.directionnn.fragment.AddPoiMPActivity;
import com.dallevex.sdkmodeeditor.maphikes.fragment.MpMapFragment;
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike;
import com.dallevex.sdkmodeeditor.myhikes.fragment.MpHikesFragment;
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi;
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement;
import com.dallevex.sdkmodeeditor.myhikes.model.TypeElement;
import com.dallevex.sdkmodeeditor.myhikes.model.TypePoiElement;
import com.dallevex.sdkmodeeditor.publish.PublishFragment;
import com.dallevex.sdkmodeeditor.realm.RealmHikeTypeManager;
import com.dallevex.sdkmodeeditor.realm.RealmManager;
import com.dallevex.sdkmodeeditor.upload.UploadFragment;
import com.dallevex.sdkmodeeditor.util.CurrentHike;
import com.mapbox.mapboxsdk.annotations.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the editor SDK (E1 to E12), through EditorActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest extends EditorHost {

    @Test
    public void e1OpensInListOrCreateMode() throws Exception {
        // start(false) passes the entityId extra, which opens the hike list and sets the static
        // entity id and token from the intent.
        start(false);
        assertTrue(top() instanceof MpHikesFragment);
        assertEquals(ENTITY, ApplicationStaticValues.ENTITY_ID);
        assertEquals(TOKEN, ApplicationStaticValues.token);
        // start(true) closes the list-mode editor and relaunches it with isCreateHike, which goes
        // straight to the map with a new hike.
        start(true);
        assertTrue(top() instanceof MpMapFragment);
        assertTrue(CurrentHike.mHike.getReference().startsWith("hike_"));
    }

    @Test
    public void e5RecordsPausesResumesAndFinishesARoute() throws Exception {
        TestScheduler clock = new TestScheduler();
        // With the computation scheduler replaced by a TestScheduler, the recording timer moves
        // only when clock is advanced, so the shown time is exact.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // each timer starts at once
        start(true);
        record();
        fix(0);
        fix(30);
        fix(60);
        // 3725 s = 3600 + 120 + 5, which the timer shows as "01:02:05"; the main-looper idling
        // done for each GPS reading adds nothing to it.
        clock.advanceTimeBy(3725, TimeUnit.SECONDS);
        idle();
        assertEquals("01:02:05", text(R.id.text_time_tps));
        // Readings at 0, 30 and 60 m north give 30 + 30 = 60 m of track.
        assertEquals("60 m", text(R.id.mDistanceTextView));
        assertEquals(3, CurrentHike.mHike.getListGpx().size());
        // Integer division by 3 gives 1 for 3 to 5 points, so the last polyline must hold between
        // three and five points.
        assertEquals(1, map().getPolylines().get(map().getPolylines().size() - 1).getPoints().size() / 3);
        // startsWith checks only the prefix built from the username extra; the rest of the
        // generated name is not checked.
        assertTrue(CurrentHike.mHike.getName().startsWith("Hike of " + USER + " on "));

        click(R.id.mSwitchRecordImageView);
        // Pausing stops the recorder service, which the next assertion sees as a stopped service.
        answer(DialogInterface.BUTTON_NEGATIVE); // pause
        assertNotNull(shadowOf(activity.getApplication()).getNextStoppedService());
        click(R.id.mSwitchRecordImageView); // resume
        assertNotNull(shadowOf(activity.getApplication()).getNextStartedService());
        // 3725 + 60 = 3785 s, shown as "01:03:05"; counting the resumed seconds twice would show
        // "01:04:05" instead.
        clock.advanceTimeBy(60, TimeUnit.SECONDS); // each second after the resume counts once
        idle();
        assertEquals("01:03:05", text(R.id.text_time_tps));
        click(R.id.mSwitchRecordImageView);
        answer(DialogInterface.BUTTON_POSITIVE); // finish
        // 3785 s / 60 truncates to 63 whole minutes.
        assertEquals(63, CurrentHike.mHike.getDurationInMinutes());
        assertTrue(top() instanceof PublishFragment);
    }

    @Test
    public void e2ListsTheStoredHikes() throws Exception {
        storedHike("hike_a", "Lake walk");
        start(false);
        // With one stored hike the empty-list text is hidden.
        assertEquals(View.GONE, view(R.id.mNoHikesTextView).getVisibility());
        assertEquals("Lake walk", ((TextView) row(0).findViewById(R.id.nameofhike)).getText().toString());
        assertEquals(1, ((RecyclerView) view(R.id.recy_hikes_down)).getAdapter().getItemCount());
    }

    @Test
    public void e3CreatesAHikeFromTheList() throws Exception {
        start(false);
        // The add button in list mode takes the same path as the isCreateHike start: the map
        // fragment and a new "hike_" reference.
        click(R.id.mAddButton);
        assertTrue(top() instanceof MpMapFragment);
        assertTrue(CurrentHike.mHike.getReference().startsWith("hike_"));
    }

    @Test
    public void e4DeletesAHike() throws Exception {
        storedHike("hike_a", "Lake walk");
        start(false);
        // Each row has its own delete button; the positive answer confirms, after which Realm
        // holds no hike and the empty text shows.
        row(0).findViewById(R.id.mDeleteImageView).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(RealmManager.getInstance().getAllHike(activity).isEmpty());
        assertEquals(View.VISIBLE, view(R.id.mNoHikesTextView).getVisibility());
    }

    @Test
    public void e6AddsAContentPoi() throws Exception {
        recordThreeFixes();
        click(R.id.mp_poi_imageview);
        assertEquals(View.VISIBLE, view(R.id.mLayoutAddPoi).getVisibility());
        click(R.id.relative_contenu);
        assertTrue(top() instanceof MpAddPoiContenuFragment);
        ((EditText) view(R.id.mTitleEdittext)).setText("Waterfall");
        click(R.id.mAddTextImageView);
        // The text editor opens as a dialog, so its fields are found on the latest dialog rather
        // than on the activity.
        android.app.Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.mTextDescription)).setText("Best seen in spring.");
        text.findViewById(R.id.mSaveTextButton).performClick();
        idle();
        click(R.id.mAddPhotoImageView);
        // camera writes the picture into the file the app asked for and returns RESULT_OK, as a
        // camera app would.
        File photo = camera(activity, jpeg());
        click(R.id.mAddAudioImageView);
        click(R.id.mRecordImageView); // records from the microphone
        click(R.id.mSaveAudioButton); // stops and keeps the sound
        // Saving adds the POI to CurrentHike and to the stored hike, and places its marker on the
        // map.
        click(R.id.mSaveButton);

        MpPoi poi = CurrentHike.mHike.getListPoi().get(0);
        assertEquals("Waterfall", poi.getTitle());
        // The POI takes the last reading's position, 60 m north: LAT0 + 60 / 111320 ≈ 45.9 +
        // 0.000539 degrees.
        assertEquals(LAT0 + 60 / METRES_PER_DEGREE, poi.getLatitude(), 1e-9);
        // The elements keep the order in which they were added (text, photo, sound), and the text
        // itself is held in contentType.
        assertEquals("Best seen in spring.", poi.getPoiElements().get(0).getContentType());
        assertEquals(photo.getAbsolutePath(), poi.getPoiElements().get(1).getPath());
        assertEquals(TypePoiElement.SOUND.getId(), poi.getPoiElements().get(2).getType());
        assertTrue(poi.getPoiElements().get(2).getPath().endsWith(".m4a"));
        Marker marker = map().getMarkers().get(0); // with the icon of its type, ic_poi_0
        assertEquals(poi.getLatitude(), marker.getPosition().getLatitude(), 1e-9);
        assertEquals(1, RealmManager.getInstance().getAllHike(activity).get(0).getListPoi().size());
    }

    @Test
    public void e7PreviewsAVideo() throws Exception {
        recordThreeFixes();
        click(R.id.mp_poi_imageview);
        click(R.id.relative_contenu);
        click(R.id.mAddVideoImageView);
        // Only the written file's path is checked, against the preview below.
        File video = camera(activity, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        RecyclerView elements = view(R.id.mRecyclerView);
        // Laying out the element list creates its rows, so position 0's video layout can be
        // clicked.
        elements.measure(0, 0);
        elements.layout(0, 0, 1000, 2000);
        elements.getLayoutManager().findViewByPosition(0).findViewById(R.id.mVideoLayout).performClick();
        idle();
        assertTrue(top() instanceof MediaPreviewFragment);
        // The preview plays the very file the camera wrote; the two are compared by path.
        assertEquals(Uri.fromFile(video).getPath(), shadowOf((VideoView) view(R.id.mVideoView)).getVideoURIString());
    }

    @Test
    public void e8AddsADirectionPoi() throws Exception {
        recordThreeFixes();
        click(R.id.mp_poi_imageview);
        click(R.id.relative_direction);
        // Robolectric records the started activity without launching it, so the test builds
        // AddPoiMPActivity itself from the captured intent.
        Intent direction = shadowOf(activity).getNextStartedActivity();
        AddPoiMPActivity screen = Robolectric.buildActivity(AddPoiMPActivity.class, direction).setup().visible().get();
        File photo = camera(screen, jpeg());
        ImageView shown = screen.findViewById(R.id.mBackgroundImageView1);
        // The picture loads into the background view asynchronously, so the test waits for a
        // drawable before choosing an arrow.
        LocalBackendRule.idleUntil(() -> shown.getDrawable() != null);
        screen.findViewById(R.id.mArrowImageView9).performClick();
        screen.findViewById(R.id.mRotateRightArrowImage).performClick();
        screen.findViewById(R.id.mSavePictureFab).performClick();
        idle();

        // Saving finishes the direction screen and adds a PAT_HWAY POI titled with arrow 9's text.
        assertTrue(screen.isFinishing());
        MpPoi poi = CurrentHike.mHike.getListPoi().get(0);
        assertEquals(TypeElement.PAT_HWAY.getId(), poi.getType());
        assertEquals(activity.getString(R.string.text_direction_arrow_9), poi.getTitle());
        // The element holds the photo's path and the arrow data; for one press of rotate-right,
        // the transform's first value is -cos 15° ≈ -0.96593, checked within 1e-6.
        PoiElement element = poi.getPoiElements().get(0);
        assertEquals(photo.getAbsolutePath(), element.getPath());
        assertEquals("Arrow+4", element.getArrowData().getRef());
        // 15 degrees to the right, as the editor writes its rotation
        assertEquals(-Math.cos(Math.toRadians(15)), element.getArrowData().getTransform().get(0), 1e-6);
    }

    @Test
    public void e9LoadsTheActivityTypes() throws Exception {
        recordThreeFixes();
        click(R.id.mSwitchRecordImageView);
        // Finishing the recording leads to the publish screen, which holds the activity spinner.
        answer(DialogInterface.BUTTON_POSITIVE);
        Spinner activities = view(R.id.mActivitySpinner);
        // The spinner has five entries against four stored types, so it carries one entry besides
        // them, and "Hiking" sits at position 1.
        LocalBackendRule.idleUntil(() -> activities.getAdapter() != null && activities.getAdapter().getCount() == 5);
        assertEquals("Hiking", activities.getAdapter().getItem(1));
        assertEquals(4, RealmHikeTypeManager.getInstance().getAllHikeType(activity).size());
    }

    @Test
    public void e10DescribesAndSavesAHike() throws Exception {
        recordThreeFixes();
        click(R.id.mSwitchRecordImageView);
        answer(DialogInterface.BUTTON_POSITIVE);
        Spinner activities = view(R.id.mActivitySpinner);
        LocalBackendRule.idleUntil(() -> activities.getAdapter() != null && activities.getAdapter().getCount() == 5);
        ((EditText) view(R.id.mNameParcoursEdittext)).setText("Lake tour");
        ((EditText) view(R.id.mDescriptionEdittext)).setText("Around the lake.");
        ((Spinner) view(R.id.mDifficulteSpinner)).setSelection(3);
        // Difficulty position 3 is saved as difficultyId 3, and activity position 1 as subTypeId 1
        // with description "Hiking".
        activities.setSelection(1);
        idle();
        click(R.id.btn_takePhoto);
        // The cover photo's path becomes the saved hike's pictureUrl.
        File cover = camera(activity, jpeg());
        // Saving stores the hike with its text, ids, cover and the three recorded points, then
        // returns to the list.
        click(R.id.mSaveButton);

        MPHike saved = RealmManager.getInstance().getAllHike(activity).get(0);
        assertEquals("Lake tour", saved.getName());
        assertEquals("Around the lake.", saved.getDescriptionHike());
        assertEquals(3, saved.getDifficultyId());
        assertEquals("Hiking", saved.getSubTypeDescription());
        assertEquals(1, saved.getSubTypeId());
        assertEquals(cover.getAbsolutePath(), saved.getPictureUrl());
        assertEquals(3, saved.getListGpx().size());
        assertTrue(top() instanceof MpHikesFragment);
    }

    @Test
    public void aHikeDiscardedFromThePublishScreenStaysDeleted() throws Exception {
        recordThreeFixes();
        click(R.id.mSwitchRecordImageView);
        answer(DialogInterface.BUTTON_POSITIVE); // finish
        assertTrue(top() instanceof PublishFragment);
        click(R.id.mCloseFragmentImageView);
        // Closing the publish screen asks first; the positive answer discards the finished hike.
        answer(DialogInterface.BUTTON_POSITIVE); // discard the hike
        assertTrue(top() instanceof MpHikesFragment);
        close(); // the publish screen, kept by the back stack, is destroyed with the editor
        // After the editor is destroyed the store is still empty, so the discarded hike was not
        // written back.
        assertTrue(RealmManager.getInstance().getAllHike(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void e11PublishesAHike() throws Exception {
        MPHike hike = storedHike("hike_a", "Lake walk");
        // Gives the stored POI a photo element whose file exists on disk, written from jpeg().
        PoiElement photo = new PoiElement();
        photo.setId("hike_a-photo");
        photo.setType(TypePoiElement.PHOTO.getId());
        photo.setPath(java.nio.file.Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "mill.jpg").toPath(), jpeg()).toString());
        hike.getListPoi().get(0).getPoiElements().add(photo);
        // Saving again stores the POI's new element with the hike before the editor lists it.
        RealmManager.getInstance().saveOrupdateHike(RuntimeEnvironment.getApplication(), hike);
        start(false);
        // The row's publish button asks for confirmation; idle lets the dialog appear before it is
        // answered.
        row(0).findViewById(R.id.inpub).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof UploadFragment);
        // idleUntil throws AssertionError when its wait runs out. The loop allows up to three
        // waits while the hike is still unpublished, and the assertion below fails if it never
        // becomes published.
        for (int i = 0; i < 3 && !RealmManager.getInstance().getAllHike(activity).get(0).getPublished(); i++) {
            try {
                LocalBackendRule.idleUntil(() -> RealmManager.getInstance().getAllHike(activity).get(0).getPublished());
            } catch (AssertionError stillUploading) {
                // the upload animates each stage for about 3 s
            }
        }
        List<MPHike> stored = RealmManager.getInstance().getAllHike(activity);
        MPHike published = stored.get(0);
        assertTrue(published.getPublished());
        // Still one hike: the published entry replaces the local "hike_a" one rather than being
        // added beside it.
        assertEquals(1, stored.size()); // now under the server's reference
        assertNotEquals("hike_a", published.getReference());
        List<Map<String, Object>> hikes = backend.get().query("SELECT * FROM \"Hikes\" WHERE reference = ?", published.getReference());
        assertEquals("Lake walk", hikes.get(0).get("name"));
        assertEquals(ENTITY, hikes.get(0).get("entityId"));
        // The author comes from the username extra the editor was started with.
        assertEquals("Anne Martin", hikes.get(0).get("author"));
        // storedHike set 35 minutes, and its two points give the two TrackPoints rows.
        assertEquals(35, hikes.get(0).get("durationInMinutes"));
        assertEquals(2, backend.get().query("SELECT * FROM \"TrackPoints\" WHERE hikeId = ?", published.getReference()).size());
        Map<String, Object> poi = backend.get().query("SELECT * FROM \"Pois\" WHERE hikeId = ?", published.getReference()).get(0);
        assertEquals("Old mill", poi.get("title"));
        // endsWith accepts whatever the upload puts before the stored text element's content.
        assertTrue(poi.get("text").toString().endsWith("Built in 1820."));
    }

    @Test
    public void e12AsksBeforeLeavingARecording() throws Exception {
        recordThreeFixes();
        // A back press during a recording asks first, with the exit-map message.
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.message_dialog_exit_map), message());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming discards the unsaved recording, so nothing is stored and the list is shown.
        assertTrue(RealmManager.getInstance().getAllHike(activity).isEmpty());
        assertTrue(top() instanceof MpHikesFragment);
        // A back press on the list then leaves the editor.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
