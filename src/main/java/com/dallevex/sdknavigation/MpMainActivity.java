package com.dallevex.sdknavigation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.sdknavigation.base.MpApplicationStaticValues;
import com.dallevex.sdknavigation.base.MpSdkSingleton;
import com.dallevex.sdknavigation.detailsPartner.MpDetailsPartnersFragment;
import com.dallevex.sdknavigation.lineChart.LineFragment;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.fragments.Mp3DMapFragment;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpSettingsManager;
import com.dallevex.sdknavigation.navigation.manager.MpTTSManager;
import com.dallevex.sdknavigation.navigation.models.MpEndOfHike;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;
import com.dallevex.sdknavigation.poinative.fragment.MpImageFullFragment;
import com.dallevex.sdknavigation.poinative.fragment.MpPoiFragment;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;
import com.dallevex.sdknavigation.poinative.utils.MpMapFunctions;
import com.dallevex.sdknavigation.poinative.utils.MpTracksZippedFileHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation screen the app starts for result (request 2000) with the key of a model stored in
 * MpSdkSingleton (extra "mpModel"). It shows the hike on Mp3DMapFragment and the screens that
 * fragment opens over it (POIs, profile, partners), and returns the user's evaluation, when one
 * was made, as the Parcelable "mpEndOfHike" with result code 2000.
 */
public class MpMainActivity extends AppCompatActivity implements Mp3DMapFragment.OnFragment3DMapInteractionListener,
        MpDetailsPartnersFragment.OnDetailsPartnersFragmentInteractionListener, MpPoiFragment.OnPoiFragmentInteractionListener {
    public static final int RESULT_END_OF_HIKE = 2000;
    private static final int LOCATION_REQUEST = 2001;
    private MpHike hike;
    private final MpTTSManager ttsManager = new MpTTSManager();
    /**
     * Quiz answers of the POI screen open: given and right.
     */
    private int quizAnswered, quizRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MpNavigationModel model = MpSdkSingleton.get().getNavigationModel(getIntent().getIntExtra("mpModel", -1));
        if (model == null || model.getNavigationHike() == null) {
            finish();
            return;
        }
        setContentView(R.layout.mp_activity_main);
        hike = model.getNavigationHike();
        MpApplicationStaticValues.SDK_DOWNLOAD_PATH = model.getDownloadPath() != null ? model.getDownloadPath() : "";
        if (model.getMpSettings() != null) {
            MpSettingsManager.getInstance().saveAllSettings(model.getMpSettings(), this);
        }
        MpMapDetailsManager.getInstance(this, false).setNavigationData(model.getmTracePathPoints(), model.getPoiList(),
                model.getVariantContentList());
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
        if (savedInstanceState == null) {
            int distance = model.getDistanceHorsTraceOne();
            getSupportFragmentManager().beginTransaction().add(R.id.mp_container, Mp3DMapFragment.newInstance(hike,
                    model.getSuggestionMail(), model.getSecurityInformation(), model.isTravelApplication(),
                    model.getCguUrl(), model.getAppName(), model.isRealTimeTracking(), model.getUserId(), distance,
                    (int) (distance * 1.75), model.getUrlFondCarte(), false, false, hike.getNameEntity()),
                    Mp3DMapFragment.class.getName()).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MpTraceRecorderManager.getInstance().startTrakingService(this, hike.getReference());
        }
    }

    /**
     * The contact picker is started from this activity for the map screen, which reads its answer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment map = getSupportFragmentManager().findFragmentByTag(Mp3DMapFragment.class.getName());
        if (map != null) {
            map.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        ttsManager.shutDown();
        super.onDestroy();
    }

    /**
     * Closes the screen on top, or leaves navigation.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onEndOfHike(MpEndOfHike endOfHike) {
        setResult(RESULT_END_OF_HIKE, new Intent().putExtra("mpEndOfHike", endOfHike));
    }

    @Override
    public void showProgress() {
        findViewById(R.id.mp_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.mp_progress).setVisibility(View.GONE);
    }

    @Override
    public void callPhone(String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    @Override
    public void openWebsite(String website) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website.contains("http") ? website : "http://" + website)));
    }

    @Override
    public void OpenMail(String email) {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)), "Email"));
    }

    @Override
    public void onCguUrlClick(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The map screen shows the end of the hike itself.
     */
    @Override
    public void displayEndOfTrack() {
    }

    @Override
    public void onFragmentLineProgress(List<MpGpxPoint> points, MpHike hike, boolean flag) {
        openFragment(LineFragment.newInstance(hike), true);
    }

    /**
     * The map screen has loaded the hike's POIs; they stay with it.
     */
    @Override
    public void onFragmentMapSendTrackInteraction(List<MpPoiList> poiLists) {
    }

    /**
     * Opens a POI: a direction POI as its photo on the whole screen, which closes itself after the
     * settings' delay when it was reached on the way and auto-close is on; others on the POI
     * screen.
     */
    @Override
    public void onFragmentMapCreateNativeFragmentInteraction(ArrayList<MpDetailsPoi> poiDetails, String travelId,
                                                            String reference, String pictureUrl, String poiTitle,
                                                            boolean isDirection, boolean isAutocloseEnabled,
                                                            boolean isDirectionReached, boolean showingProgression,
                                                            String nameEntity) {
        if (isDirection) {
            String image = pictureUrl;
            for (MpDetailsPoi detail : poiDetails) {
                if (detail.getType() == MpDetailsPoi.TYPE_IMAGE) {
                    image = MpTracksZippedFileHelper.getDataContentPath(travelId, reference, String.valueOf(detail.getData()));
                    break;
                }
            }
            int autoClose = isAutocloseEnabled && isDirectionReached ? MpSettingsManager.getAllSettings(this).getDuration() : 0;
            openFragment(MpImageFullFragment.newInstance(image, poiTitle, autoClose), true);
        } else {
            openFragment(MpPoiFragment.newInstance(poiDetails, travelId, reference, pictureUrl, poiTitle), true);
        }
    }

    /**
     * Closes the POI or photo screen on top; at once when another opens next.
     */
    @Override
    public void onFragmentMapClearViewInteraction(boolean immediately) {
        String top = MpMapFunctions.getNameFragmentOnBack(this);
        if (top.equals(MpPoiFragment.class.getName()) || top.equals(MpImageFullFragment.class.getName())) {
            if (immediately) {
                getSupportFragmentManager().popBackStackImmediate(top, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                getSupportFragmentManager().popBackStack(top, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * The POI screen closed: its quiz is over.
     */
    @Override
    public void onFragmentMapClearResultQuizInteraction() {
        quizAnswered = quizRight = 0;
    }

    /**
     * The map shows the score of the open POI's quiz out of 10.
     */
    @Override
    public void onPoiQuizAnswered(boolean right) {
        quizAnswered++;
        quizRight += right ? 1 : 0;
        Mp3DMapFragment map = (Mp3DMapFragment) getSupportFragmentManager().findFragmentByTag(Mp3DMapFragment.class.getName());
        if (map != null) {
            map.updateQuizResult(String.valueOf(Math.round(quizRight * 100.0 / quizAnswered) / 10.0));
            map.updateQuizLayout();
        }
    }

    /**
     * Adds the screen over the map, at once (the map reads the back stack right after), on the
     * back stack under its class name.
     */
    @Override
    public void openFragment(Fragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getName();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.mp_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * While the map screen is away, direction and information POIs reached are read out.
     */
    @Override
    public void addSpeakingTrackingListener() {
        ttsManager.init(this);
        MpTraceRecorderManager.getInstance().addSpeakingTrackingListener(titles -> {
            for (String title : titles) {
                ttsManager.initQueue(title);
            }
        });
    }
}
