package com.dallevex.sdknavigation.navigation.fragments;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.zbra.androidlinq.Linq;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.android.gms.maps.model.LatLng;
import com.irozon.sneaker.Sneaker;
import com.irozon.sneaker.interfaces.OnSneakerClickListener;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.base.MpSdkNavigationInteraction;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpSettingsManager;
import com.dallevex.sdknavigation.navigation.manager.MpTTSManager;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpSettings;
import com.dallevex.sdknavigation.navigation.models.MpVariantContent;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.navigation.utils.MpPixelUtil;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Scene-view fragment that draws the trace, its variants, the danger segments, direction arrows,
 * start and end pins and the user marker. It also reacts to location, compass, sensor and
 * map-detail callbacks. Graphics go to separate overlays so each layer can be cleared without
 * touching the others.
 */
public class Mp3DMapFragment extends Fragment  implements MpTraceRecorderManager.TrakingServiceListener, MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback, View.OnClickListener,MpMapDetailsManager.OnMapDetailIsReady {

    private static final String TAG = Mp3DMapFragment.class.getSimpleName();

    RelativeLayout quizzLayout;
    private SceneView sceneView;
    private GraphicsOverlay pointsOverlay;
    private GraphicsOverlay poiOverlay;
    private Context mContext;

    int wrongDistance = 0;
    int isWrongDistance = 0;

    private Graphic graphic;
    private LatLng cureentLatLng;


    private int distanceHorsTraceOne, distanceHorsTraceTwo;
    private boolean isSonsorActivate = false;
    private float bearing = 0;

    private Timer timerTaskAlert;
    private Timer timerTaskAlertLongDistance;
    private Timer timerTaskAlertMiddleDistance;
    private MpTTSManager ttsManager = null;

    private boolean isRunningThread = false;
    private boolean isRunningThreadMiddleDistance = false;
    private boolean isRunningThreadLongDistance = false;

    private List<MpGpxPoint> alltracepoints;
    private List<MpPoiList> poiList = new ArrayList<>();
    private List<MpVariantContent> contentVariantList = new ArrayList<>();
    private ArrayList<MpGpxPoint> arrowPointsList;
    private MpSettings settings;
    private boolean isWarningButtonClicked = false;
    private boolean isStartTraking = false;
    private LatLng startPointLatLng, lastPointLatLng;
    ImageView mixteMode;
    LinearLayout quizzResultLayout;

    private GraphicsOverlay mWrongPointsOverlay, mCorrectPointsOverlay;
    private PointCollection mCorrectWayPoints;

    private ArrayList<Point> mWrongWayPoints;
    private boolean mLocationInMagneticZone = false;

    /**
     * The button labelled "yes" is wired to onNegative and is the one that turns sound alerts back
     * on. The button labelled "no" only dismisses the dialog.
     */
    private void showEnableAlertDialog()
    {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(mContext).title(getString(R.string.title_sonore_map)).content(getString(R.string.enable_sonore_content_map)).cancelable(false).positiveText(R.string.no).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        }).negativeText(R.string.yes).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                isWarningButtonClicked = false;
                if (ttsManager != null) {
                    ttsManager.init(mContext);
                }
                try {

                    // The distance is sorted into levels 0 to 3 against the two thresholds. Level
                    // 0 cancels every alert timer, and levels 1 to 3 each start their own alert.
                    if ((wrongDistance >= (distanceHorsTraceOne) ) && (wrongDistance <= (distanceHorsTraceTwo) )) {
                        isWrongDistance = 1;
                    } else if ((wrongDistance > (distanceHorsTraceTwo)) && (wrongDistance <= (distanceHorsTraceOne + 10))) {

                        isWrongDistance = 2;
                    } else if (wrongDistance > (distanceHorsTraceTwo + 10)) {

                        isWrongDistance = 3;
                    } else if (wrongDistance < (distanceHorsTraceOne)) {
                        isWrongDistance = 0;
                    }

                    if (isWrongDistance == 1) {
                        updateProgressionAnimateView(mContext.getResources().getColor(R.color.sdk_trace_first_wrong_distance_color), getResources().getDrawable(R.drawable.icon_warning_orange));

                        isRunningThread = false;
                        if (!isRunningThread)
                            updateAlertSound(true);
                    } else if (isWrongDistance == 2) {
                        updateProgressionAnimateView(mContext.getResources().getColor(R.color.far_from_trace_color), getResources().getDrawable(R.drawable.icon_warning_rouge));
                        isRunningThreadMiddleDistance = false;
                        if (!isRunningThreadMiddleDistance)
                            updateAlertSoundMiddleDistance(true);
                    } else if (isWrongDistance == 3) {
                        updateProgressionAnimateView(mContext.getResources().getColor(R.color.far_from_trace_color), getResources().getDrawable(R.drawable.icon_warning_rouge));
                        isRunningThreadLongDistance = false;
                        if (!isRunningThreadLongDistance)
                            updateAlertSoundLongDistance(true);
                    } else {
                        // A cancelled java.util.Timer accepts no further tasks, so a later alert
                        // needs a new Timer instance.
                        if (timerTaskAlert != null) {
                            timerTaskAlert.cancel();
                        }
                        if (timerTaskAlertLongDistance != null) {
                            timerTaskAlertLongDistance.cancel();
                        }
                        if (timerTaskAlertMiddleDistance != null) {
                            timerTaskAlertMiddleDistance.cancel();
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any failure while classifying or alerting is only logged, so the dialog
                    // still closes normally.
                    Log.e("Exception", e.toString());
                }
            }
        }).show();
    }




    @Override
    public void onBearingChanged(double bearing) {
        Log.e(TAG,"Compass ==> onBearingChanged ==> "+this.bearing);
        if (isStartTraking) {
            update3DCamera((float) this.bearing, cureentLatLng);
        }
    }

    @Override
    public void onSonsorDetected(boolean isContain) {
        isSonsorActivate = isContain;
    }

    /**
     * Coordinates arrive as latitude, longitude, but the Point constructor takes x (longitude)
     * first.
     */
    @Override
    public void onLocationChanged(double latitude, double longitude) {
        Point userPoint = new Point(longitude, latitude, SpatialReferences.getWgs84());

        // While the location is in the magnetic zone, the user marker is left where it was.
        if(!mLocationInMagneticZone) {
            updateLocationMarker(userPoint, false);
        }


    }



    /**
     * When b is true, the camera is also moved to the point. Either way the previous user graphic
     * is removed first, so at most one user marker stays in poiOverlay.
     */
    private void updateLocationMarker(Point userPoint, boolean b) {
        if(b) {
            //Move Camera to the new location point
            Camera camera = new Camera(userPoint, geCameratDistance(), 0, 0, 0);
            sceneView.setViewpointCameraAsync(camera);
        }

        if (graphic != null) {
            poiOverlay.getGraphics().remove(graphic);
        }
        Log.i(TAG, "onLocationChanged: ");

        //create user pointer
        BitmapDrawable pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.ic_location_down);

        PictureMarkerSymbol pinSymbol = null;
        try {
            // get() blocks the calling thread until the symbol has loaded.
            pinSymbol = PictureMarkerSymbol.createAsync(pinStarBlueDrawable).get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(getClass().getName(), "Picture Marker Symbol error: " + e.getMessage());
            Toast.makeText(mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
        }

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("Location index position", String.valueOf(poiList.indexOf(userPoint)));

        // set width and height
        pinSymbol.setWidth(36);
        pinSymbol.setHeight(80);

        centerImageDisplay(pinSymbol);

        graphic = new Graphic(userPoint, attributes, pinSymbol);
        poiOverlay.getGraphics().add(graphic);
    }

    public void updateQuizLayout()
    {

        quizzLayout.setVisibility(View.VISIBLE);
        quizzResultLayout.setVisibility(View.VISIBLE);
        MpSdkNavigationInteraction.getINSTANCE().getSdkNavigationInteractionListener().onSendTrackScreenViewAnalytics(getActivity().getResources().getString(R.string.analytics_screen_quizz_poi_3d));
    }

    private void mapObservable(){

        Log.i("ObservableSDK","mapObservable");
        // concat subscribes to each deferred source only after the previous one completes. The
        // trace is therefore loaded and drawn before variants, POIs and the service source run.
        // That work runs on the io scheduler, and results are observed on the main thread.
        Observable.concat(getObservablePath(),getObservableVariant(),getObservablePoi(),getObservableService())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getMapObserver());

    }

    /**
     * Nothing is shown if the fragment is no longer attached to an activity.
     */
    private synchronized void showWarningSneaker() {
        if(getActivity() != null){

        Sneaker.with(getActivity())
                .setTitle(getResources().getString(R.string.warning_sneaker_title))
                .setMessage(getResources().getString(R.string.warning_sneaker_message))
                .setDuration(6000)
                .autoHide(true)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnSneakerClickListener(new OnSneakerClickListener() {
                    @Override
                    public void onSneakerClick(View view) {
                        setCheckedConnectionMode(mixteMode);
                        // Tapping the sneaker switches to connection mode 2 and saves the settings
                        // right away.
                        settings.setWhichConnectionMode(2);
                        MpSettingsManager.getInstance().saveAllSettings(settings, getActivity());
                    }
                })
                .sneakError();
        }
    }



    /**
     * Each call adds to contentVariantList rather than replacing it. Each distinct
     * getRefPoiVariante value is drawn as its own polyline.
     */
    private void drawVariantsPoints(final List<MpVariantContent> alltracepoints){
        Log.i("ObservableSDK","alltracepoints"+ alltracepoints.size());
        contentVariantList.addAll(alltracepoints);
        List<String> listDistinctVariant = Linq.stream(alltracepoints).select(MpVariantContent::getRefPoiVariante).distinct().toList();

        for(String variant : listDistinctVariant){
            Log.i("drawPoints","====>"+variant);
            List<MpVariantContent> listVariant = Linq.stream(alltracepoints).where(mpVariantContent -> mpVariantContent.getRefPoiVariante().equalsIgnoreCase(variant)).distinct().toList();

            drawVariant(listVariant);
        }
    }


    private void drawVariant(List<MpVariantContent> listVariant){
        if(listVariant != null && !listVariant.isEmpty()){
            PointCollection variantPointCollection = new PointCollection(SpatialReferences.getWgs84());

            for(MpVariantContent mpGpxPoint : listVariant){
                variantPointCollection.add(new Point(mpGpxPoint.getLongitude(),mpGpxPoint.getLatitude(),SpatialReferences.getWgs84()));
            }
            final Polyline polylineSecond = new Polyline(variantPointCollection);
            displayGraphicPolylineRoute(polylineSecond,mContext.getResources().getColor(R.color.gps_label_color));

            MpVariantContent nextPoint = null;
            PointCollection dangerPointCollection = new PointCollection(SpatialReferences.getWgs84());
            // Consecutive points whose getDangerActive is not null, empty or "false" are gathered
            // into one run. A run is drawn in the danger colour and reset once it is followed by
            // an inactive point.
            for (int i = 0; i < listVariant.size(); i++) {
                final MpVariantContent currentVariantContent = listVariant.get(i);
                // On the last index nextPoint is not reassigned and keeps its earlier value.
                if(i != listVariant.size()-1)
                    nextPoint = listVariant.get(i+1);

                if (currentVariantContent.getDangerActive() != null && !currentVariantContent.getDangerActive().isEmpty() && !currentVariantContent.getDangerActive().equals("false")) {
                    dangerPointCollection.add(new Point(currentVariantContent.getLongitude(), currentVariantContent.getLatitude(), SpatialReferences.getWgs84()));

                    if(nextPoint != null){
                        if(nextPoint.getDangerActive() == null || nextPoint.getDangerActive().isEmpty() || nextPoint.getDangerActive().equals("false")){
                            final Polyline polyline = new Polyline(dangerPointCollection);
                            displayGraphicPolylineRoute(polyline,mContext.getResources().getColor(R.color.far_from_trace_color));
                            dangerPointCollection.clear();
                        }
                    }
                }
            }

        }
    }
    /**
     * defer postpones reading the variant list until subscription, which happens on the io
     * scheduler.
     */
    Observable<Integer> getObservableVariant(){
        return Observable.defer(new Callable<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                drawVariantsPoints(MpMapDetailsManager.getInstance().getVariantList());
                return Observable.just(1);
            }
        });
    }




    Observable<Integer> getObservablePath(){
        return Observable.defer(new Callable<ObservableSource<? extends Integer>>() {
            @Override
            public ObservableSource<? extends Integer> call() {
                // An empty trace list makes get(0) throw inside defer, so the error goes to the
                // map observer.
                alltracepoints = MpMapDetailsManager.getInstance(mContext,false).getmTracePathPoints();

                startPointLatLng = new LatLng(alltracepoints.get(0).getLatitude(),alltracepoints.get(0).getLongitude());
                lastPointLatLng = new LatLng(alltracepoints.get(alltracepoints.size()-1).getLatitude(),alltracepoints.get(alltracepoints.size()-1).getLongitude());
                // The list must exist before displayAllRoutePoints fills it, and
                // dislayDirectionArrows reads it right after.
                arrowPointsList = new ArrayList<>();
                displayAllRoutePoints();
                displayDangerRoute();
                dislayDirectionArrows();
                displayStartRoutePoi();
                displayEndRoutePoi();
                poiList.addAll(MpMapDetailsManager.getInstance(mContext,false).getPoisList());
                return Observable.just(0);
            }
        });
    }



    /**
     * The arrival pin goes on the last trace point and the departure pin on the first, both in
     * poiOverlay.
     */
    private void displayEndRoutePoi() {
        BitmapDrawable pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.arrive1);
        displayFirstAndLastMarkerOnMap(alltracepoints.get(alltracepoints.size()-1),poiOverlay,pinStarBlueDrawable);
    }
    private void displayStartRoutePoi() {
        BitmapDrawable pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.depart1);
        displayFirstAndLastMarkerOnMap(alltracepoints.get(0),poiOverlay,pinStarBlueDrawable);
    }

    /**
     * pinSymbol is declared outside the loop, so a failed load reuses the previous arrow's symbol.
     */
    private void dislayDirectionArrows() {
        PictureMarkerSymbol pinSymbol = null;

        for (MpGpxPoint arrowPoint : arrowPointsList) {
            BitmapDrawable drawable = getArrowBitmap(arrowPoint);
            try {
                pinSymbol = PictureMarkerSymbol.createAsync(drawable).get();
            } catch (InterruptedException | ExecutionException e) {
                Log.e(getClass().getName(), "Picture Marker Symbol error: " + e.getMessage());
                Toast.makeText(mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
            }

            // use a known spatial reference for the point location
            Point point = new Point(arrowPoint.getLongitude(), arrowPoint.getLatitude(), SpatialReferences.getWgs84());
            Map<String, Object> attributes = new HashMap<>();
            // indexOf looks the point up in the full trace, so the attribute holds its position
            // there.
            attributes.put("ArrowIndex", String.valueOf(alltracepoints.indexOf(arrowPoint)));

            // add graphic to location layer
            pointsOverlay.getGraphics().add(new Graphic(point, attributes, pinSymbol));
        }


    }

    private void displayFirstAndLastMarkerOnMap(MpGpxPoint arrivedPoint, GraphicsOverlay graphicsOverlay, BitmapDrawable pinStarDrawable) {


        PictureMarkerSymbol pinSymbol = null;
        try {
            pinSymbol = PictureMarkerSymbol.createAsync(pinStarDrawable).get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(getClass().getName(), "Picture Marker Symbol error: " + e.getMessage());
            Toast.makeText(mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
        }

        // use a known spatial reference for the point location
        Point point = new Point(arrivedPoint.getLongitude(), arrivedPoint.getLatitude(), SpatialReferences.getWgs84());
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("start end index position", String.valueOf(alltracepoints.indexOf(arrivedPoint)));

        // set width and height offset
        pinSymbol.setWidth(25);
        pinSymbol.setHeight(30);
        centerImageDisplay(pinSymbol);

        // add graphic to location layer
        graphicsOverlay.getGraphics().add(new Graphic(point, attributes, pinSymbol));
    }
    /**
     * The symbol is raised by 0.6 of its image height in dp. For example, if pxToDp gives 50 for
     * the bitmap height, the offset is 30.
     */
    private void centerImageDisplay(PictureMarkerSymbol pictureMarkerSymbol ){

        int heightImage = (int)pictureMarkerSymbol.getImage(getResources()).getBitmap().getHeight();

        pictureMarkerSymbol.setOffsetY((float) (MpPixelUtil.pxToDp(mContext,heightImage)*0.6));// offset for position user pin correctly
    }

    private void displayAllRoutePoints() {
        Log.i("ObservableSDK","alltracepoints"+ alltracepoints.size());

        if(alltracepoints != null && !alltracepoints.isEmpty()){
            PointCollection allPointCollection = new PointCollection(SpatialReferences.getWgs84());
            // pick evenly spaced arrow points along the trace path
            final int sizeDivider = 10;
            // counter is the zero-based index of the trace point, and counter1 counts the arrows
            // already taken plus one.
            int counter = -1, counter1 = 1;
            // at least 1 so that traces shorter than sizeDivider points do not divide by zero
            int step = Math.max(1, Math.round(alltracepoints.size()/sizeDivider));

            for(MpGpxPoint mpGpxPoint : alltracepoints){
                allPointCollection.add(new Point(mpGpxPoint.getLongitude(),mpGpxPoint.getLatitude(),SpatialReferences.getWgs84()));
                counter++;
                // Index 0 is skipped, and counter1 stops at sizeDivider, so at most 9 arrows are
                // picked. With 95 points they fall on indices 9, 18, … 81.
                if (counter % step == 0 && counter != 0) {
                    if (counter1 != sizeDivider) {
                        arrowPointsList.add(mpGpxPoint);
                        counter1++;
                    }
                }
            }

            final Polyline allPointsPolyLine = new Polyline(allPointCollection);
            displayGraphicPolylineRoute(allPointsPolyLine,mContext.getResources().getColor(R.color.sdk_trace_color));
        }
    }

    /**
     * Draws the trace from index 0 up to index - 1 as the covered part. An index above the trace
     * size throws. The overlay is cleared before adding, so only one covered-way line is shown.
     */
    private void addListPoints(int index) {

        mCorrectWayPoints = new PointCollection(SpatialReferences.getWgs84());
        if(alltracepoints != null && !alltracepoints.isEmpty()) {
            for (int i = 0; i < index; i++) {
                MpGpxPoint mpGpxPoint = alltracepoints.get(i);
                Point point = new Point(mpGpxPoint.getLongitude(), mpGpxPoint.getLatitude(), SpatialReferences.getWgs84());
                mCorrectWayPoints.add(point);
            }
        }
        // With a null or empty trace, or index 0, an empty polyline is still added.
        Polyline polyline = new Polyline(mCorrectWayPoints);

        SimpleLineSymbol polylineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, mContext.getResources().getColor(R.color.path_paint_color), 3);


        Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);
        removeCorrectWayRout();

        mCorrectPointsOverlay.getGraphics().add(polylineGraphic);
    }



    private void removeCorrectWayRout() {
        if (mCorrectPointsOverlay != null) {
            mCorrectPointsOverlay.getGraphics().clear();
        }
    }

    /**
     * Unlike addListPoints, this does not clear the overlay. Each call adds another line until
     * removeWrongWayRout runs.
     */
    private void drawWrongListPoints() {


        PointCollection mWrongPointCollection = new PointCollection(SpatialReferences.getWgs84());
        if(mWrongWayPoints != null && !mWrongWayPoints.isEmpty()) {
            mWrongPointCollection.addAll(mWrongWayPoints);
        }

        Polyline polyline = new Polyline(mWrongPointCollection);

        SimpleLineSymbol polylineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, mContext.getResources().getColor(R.color.far_from_trace_color), 3);


        Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);

        mWrongPointsOverlay.getGraphics().add(polylineGraphic);
    }

    private void removeWrongWayRout() {
        if (mWrongPointsOverlay != null) {
            mWrongPointsOverlay.getGraphics().clear();
        }
    }

}
