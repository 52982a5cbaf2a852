package com.dallevex.sdkmodeeditor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavio.android.AppStart;
import com.cytavio.android.LocalBackendRule;
import com.dallevex.sdkmodeeditor.maphikes.delegate.TraceRecorderService;
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike;
import com.dallevex.sdkmodeeditor.maphikes.model.MpGpx;
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi;
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement;
import com.dallevex.sdkmodeeditor.myhikes.model.TypePoiElement;
import com.dallevex.sdkmodeeditor.realm.RealmManager;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.After;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts EditorActivity as the app's menu does (HomeActivity: token, position, user name and
 * entity; create mode adds isCreateHike), with the location, camera, storage and microphone
 * permissions granted and the GPS on, and feeds it GPS fixes.
 */
public abstract class EditorHost {
    static final double LAT0 = 45.9, LON0 = 6.4, METRES_PER_DEGREE = 111_320.0;
    static final String TOKEN = "token-anne", ENTITY = "582f027536ef89.12488", USER = "Anne Martin";

    @Rule
    public LocalBackendRule backend = new LocalBackendRule();

    ActivityController<EditorActivity> controller;
    EditorActivity activity;
    TraceRecorderService service;
    float accuracy = 5;

    EditorActivity start(boolean createHike) throws ReflectiveOperationException {
        AppStart.forgetFileProviderRoots();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, EditorActivity.class)
                .putExtra("token", TOKEN)
                .putExtra("currentlat", LAT0)
                .putExtra("currentlong", LON0)
                .putExtra("username", USER);
        if (createHike) {
            intent.putExtra("isCreateHike", true);
        } else {
            intent.putExtra("entityId", ENTITY);
        }
        close();
        controller = Robolectric.buildActivity(EditorActivity.class, intent).setup().visible();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Starts recording on the map and runs the recorder service as Android would start it. */
    TraceRecorderService record() {
        click(R.id.mStartRecordTextView);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(TraceRecorderService.class, started).create().startCommand(0, 1).get();
        return service;
    }

    @After
    public void finish() {
        close();
        RxJavaPlugins.reset();
    }

    /** Closes the editor, as leaving it does (its screens stop listening to the editor's events). */
    void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** The message of the dialog on screen. */
    static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The dialog on screen, its button `which` clicked. */
    static void answer(int which) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    /**
     * Answers the camera (or video) intent the screen started last, as the camera app does: writes
     * the picture into the file of its EXTRA_OUTPUT and returns RESULT_OK.
     */
    static File camera(Activity screen, byte[] picture) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the FileProvider's path "external_files" is the app's own folder, "external" the external storage's root
        String path = output.getPath();
        File file = path.startsWith("/external_files/")
                ? new File(screen.getExternalFilesDir(null), path.substring("/external_files/".length()))
                : new File(Environment.getExternalStorageDirectory(), path.replaceFirst("^/external/", ""));
        Files.write(file.toPath(), picture);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        return file;
    }

    /** A small JPEG. */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** Starts a new hike and records three fixes 30 m apart going north. */
    void recordThreeFixes() throws ReflectiveOperationException {
        start(true);
        record();
        fix(0);
        fix(30);
        fix(60);
    }

    /** A hike stored on the device as the editor stores it: a 2-point track, and a POI with a text. */
    static MPHike storedHike(String reference, String name) {
        MPHike hike = new MPHike(name);
        hike.setReference(reference);
        hike.setDescriptionHike("Along the lake.");
        hike.setDifficultyId(2);
        hike.setSubTypeId(1);
        hike.setDurationInMinutes(35);
        for (int i = 0; i < 2; i++) {
            MpGpx gpx = new MpGpx();
            gpx.setId(reference + "-" + i);
            gpx.setLatitude(LAT0 + i * 0.001);
            gpx.setLongitude(LON0);
            hike.getListGpx().add(gpx);
        }
        MpPoi poi = new MpPoi();
        poi.setId(reference + "-poi");
        poi.setTitle("Old mill");
        poi.setType(4);
        poi.setLatitude(LAT0 + 0.001);
        poi.setLongitude(LON0);
        PoiElement text = new PoiElement();
        text.setId(reference + "-text");
        text.setType(TypePoiElement.TEXTE.getId());
        text.setContentType("Built in 1820.");
        poi.getPoiElements().add(text);
        hike.getListPoi().add(poi);
        RealmManager.getInstance().saveOrupdateHike(RuntimeEnvironment.getApplication(), hike);
        return hike;
    }

    /** The row of the list at this position. */
    View row(int position) {
        RecyclerView list = view(R.id.recy_hikes_down);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** A GPS fix this many metres north of the start, 3 s after the last. */
    void fix(double north) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT0 + north / METRES_PER_DEGREE);
        location.setLongitude(LON0);
        location.setAltitude(1000 + north / 10);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
        idle();
    }

    Fragment top() {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    <T extends View> T view(int id) {
        T view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        return view;
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The map of the map screen. */
    MapboxMap map() {
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) view(R.id.map_view)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }
}
