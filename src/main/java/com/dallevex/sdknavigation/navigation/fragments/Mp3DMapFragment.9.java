package com.dallevex.sdknavigation.navigation.fragments;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.EnvelopeBuilder;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Camera;
import com.esri.arcgisruntime.mapping.view.DefaultSceneViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.SceneView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.detailsPartner.MpDetailsPartnersFragment;
import com.dallevex.sdknavigation.navigation.adapter.MpPoiListAdapter;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.models.MpCustomMarker;
import com.dallevex.sdknavigation.navigation.models.MpGpxPoint;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpPartners;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.navigation.utils.MpPixelUtil;
import com.dallevex.sdknavigation.poinative.model.MpDetailsPoi;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * A 3D scene fragment that draws the trace, danger sections, POIs and partner pins. Taps on pins
 * open POI details, partner details or a navigation dialog.
 */
public class Mp3DMapFragment extends Fragment implements MpTraceRecorderManager.TrakingServiceListener, MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback, View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady {
    private static final String TAG = Mp3DMapFragment.class.getSimpleName();
    private Context mContext;
    private OnFragment3DMapInteractionListener mListener;
    private ArrayList<MpCustomMarker> allMarkers = new ArrayList<>();
    private List<MpPoiList> poiList = new ArrayList<>();
    private MpPoiListAdapter poiListAdapter;
    ListView poiListView;
    private GraphicsOverlay poiOverlay;
    private GraphicsOverlay pointsOverlay;
    private SceneView sceneView;
    private MpHike track;
    private List<MpGpxPoint> alltracepoints;
    private PointCollection mCorrectWayPoints;
    private ArrayList<MpGpxPoint> arrowPointsList;
    private Camera mZoomedOut;
    /**
     * This is the camera distance used for the zoomed-in camera.
     */
    private double mInitCameraDistance = 3000.0D;
    private Camera mZoomedIn;

    public interface OnFragment3DMapInteractionListener {
        void addSpeakingTrackingListener();

        void onCguUrlClick(String paramString);

        void openFragment(Fragment paramFragment, boolean paramBoolean);

        void showProgress();

        void onFragmentMapSendTrackInteraction(List<MpPoiList> paramList);

        void callPhone(String paramString);

        void onFragmentLineProgress(List<MpGpxPoint> paramList, MpHike paramMpHike, boolean paramBoolean);

        void displayEndOfTrack();

        void hideProgress();

        void onFragmentMapClearViewInteraction(boolean paramBoolean);

        void onFragmentMapClearResultQuizInteraction();

        void onFragmentMapCreateNativeFragmentInteraction(ArrayList<MpDetailsPoi> paramArrayList, String paramString1, String paramString2, String paramString3, String paramString4, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, String paramString5);
    }

    private void displayDangerRoute() {
        if (this.alltracepoints != null && !this.alltracepoints.isEmpty()) {
            MpGpxPoint traceGpxPoint;
            MpGpxPoint next;
            PointCollection pointCollectionRoute = new PointCollection(SpatialReferences.getWgs84());
            int b = -1;
            int j = 1;
            for (int i = 0; i < this.alltracepoints.size(); i++) {
                b++;
                traceGpxPoint = this.alltracepoints.get(i);
                if (i != this.alltracepoints.size() - 1) {
                    next = this.alltracepoints.get(i + 1);
                } else {
                    next = null;
                }
                // Any non-empty value other than the exact string "false" counts as danger. Null,
                // "" and "false" all end or skip a run.
                if (traceGpxPoint.getDangerActive() != null && !traceGpxPoint.getDangerActive().isEmpty() && !traceGpxPoint.getDangerActive().equals("false")) {
                    pointCollectionRoute.add(new Point(traceGpxPoint.getLongitude(), traceGpxPoint.getLatitude(), SpatialReferences.getWgs84()));
                    // A danger run is drawn only when the following point is not dangerous. A run
                    // that reaches the last point has next == null and stays in
                    // pointCollectionRoute without being drawn here.
                    if (next != null && (next.getDangerActive() == null || next.getDangerActive().isEmpty() || next.getDangerActive().equals("false"))) {
                        displayGraphicPolylineRoute(new Polyline(pointCollectionRoute), this.mContext.getResources().getColor(R.color.far_from_trace_color));
                        pointCollectionRoute.clear();
                    }
                    // keep up to nine arrow points, spread along the trace
                    if (b % Math.max(1, Math.round(this.alltracepoints.size() / 10)) == 0 && b != 0 && j != 10) {
                        this.arrowPointsList.add(traceGpxPoint);
                        j++;
                    }
                }
            }
        }
    }

    /**
     * The line width is 3. Each call adds one more graphic to pointsOverlay.
     */
    private void displayGraphicPolylineRoute(Polyline polyline, int color) {
        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, color, 3.0f);
        Graphic graphicLineRoute = new Graphic(polyline, lineSymbol);
        this.pointsOverlay.getGraphics().add(graphicLineRoute);
    }


    Observable<Integer> getObservablePoi() {
        // defer runs the drawing only when the Observable is subscribed, on the subscribing
        // thread. It emits 2, which onNextMapObserver ignores.
        return Observable.defer(() -> {
            Mp3DMapFragment.this.displayPoiMarkers();
            displayPartnersMarkers();
            return Observable.just(2);
        });
    }

    private void displayPartnersMarkers() {
        BitmapDrawable partnerDrawable;
        for (MpPartners partner : track.getPartnersList()) {
            // Only partners with cell type 2 get a pin. A partner with a longitude or latitude of
            // exactly 0 is skipped.
            if (partner.getCellType() == 2 && partner.getLongitude() != 0.0d && partner.getLatitude() != 0.0d) {
                Log.e(TAG, partner.toString());
                if (partner.getPicturePinned() != null && !partner.getPicturePinnedFromId().equalsIgnoreCase("") && loadBitmap(partner.getPicturePinnedFromId()) != null) {
                    // The pin is scaled to 38 by 47 dp without filtering.
                    Bitmap bitmap = Bitmap.createScaledBitmap(loadBitmap(partner.getPicturePinnedFromId()), MpPixelUtil.dpToPx(this.mContext, 38), MpPixelUtil.dpToPx(this.mContext, 47), false);
                    partnerDrawable = new BitmapDrawable(getResources(), bitmap);
                } else {
                    partnerDrawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.default_pin_partner);
                }
                displayPartnersOnMap(partner, this.poiOverlay, partnerDrawable);
            }
        }
    }


    private void displayPartnersOnMap(MpPartners partner, GraphicsOverlay overLay, BitmapDrawable drawable) {
        PictureMarkerSymbol pinSymbol = null;
        try {
            // get() blocks the calling thread until the symbol is created. On failure pinSymbol
            // stays null and the graphic below is still added.
            pinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(drawable).get();
        } catch (InterruptedException | ExecutionException ex) {
            Log.e(getClass().getName(), "Picture Marker Symbol error: " + ex.getMessage());
            Toast.makeText(this.mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
        }
        Point myPoint = new Point(partner.getLongitude(), partner.getLatitude(), SpatialReferences.getWgs84());
        Map<String, Object> map = new HashMap<>();
        // The index is stored as a String because the tap handler casts the value to String before
        // Integer.valueOf. indexOf returns the first match, so two equal partners both resolve to
        // the first one.
        map.put("partners index position", String.valueOf(this.track.getPartnersList().indexOf(partner)));
        centerImageDisplay(pinSymbol);
        Graphic pointGraphic = new Graphic(myPoint, map, pinSymbol);
        overLay.getGraphics().add(pointGraphic);
    }


    private void displayPoiMarkers() {
        for (MpPoiList poi : this.poiList) {
            BitmapDrawable poiDrawable = getCorrespondingPoiBitmap(poi);
            displayPoiOnMap(poi, this.poiOverlay, poiDrawable);
        }
    }

    private void displayPoiOnMap(MpPoiList poi, GraphicsOverlay overLay, BitmapDrawable drawable) {
        PictureMarkerSymbol pinSymbol = null;
        try {
            pinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(drawable).get();
        } catch (InterruptedException | ExecutionException ex) {
            Log.e(getClass().getName(), "Picture Marker Symbol error: " + ex.getMessage());
            Toast.makeText(this.mContext, "Failed to load pin drawable.", Toast.LENGTH_LONG).show();
        }
        Point myPoint = new Point(poi.getLongitude(), poi.getLatitude(), SpatialReferences.getWgs84());
        Map<String, Object> map = new HashMap<>();
        // Same one-key rule as the partner graphics. The key text must match the case label in the
        // tap handlers exactly.
        map.put("POI index position", String.valueOf(this.poiList.indexOf(poi)));
        centerImageDisplay(pinSymbol);
        Graphic pointGraphic = new Graphic(myPoint, map, pinSymbol);
        overLay.getGraphics().add(pointGraphic);
    }

    private BitmapDrawable getCorrespondingPoiBitmap(MpPoiList poi) {
        BitmapDrawable drawable = null;
        MpCustomMarker mark = new MpCustomMarker();
        mark.setMtitle(poi.getTitle());
        mark.setPoiId(poi.getIdPoi());
        mark.setMarkerOptions(new MarkerOptions().position(new LatLng(poi.getLatitude(), poi.getLongitude())));
        // A type outside 0 to 8 leaves drawable null, but the marker is still added to allMarkers.
        // Types 1, 4, 6 and 7 mark the marker as a direction marker. Only 1 and 4 also flag the
        // POI, and the tap handlers read that flag through isDirectionPOi.
        switch (poi.getTypePoi()) {
            case 0:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_nature_transparent);
                break;
            case 1:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.direction_rond);
                mark.setIsDirectionMarker(true);
                poi.setDirectionPOi(true);
                break;
            case 2:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_vue_trasparent);
                break;
            case 3:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_patrimoine_transparent);
                break;
            case 4:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_info2);
                poi.setDirectionPOi(true);
                mark.setIsDirectionMarker(true);
                break;
            case 5:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_divers_transparent);
                break;
            case 6:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.direction_variant);
                mark.setIsDirectionMarker(true);
                break;
            case 7:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.direction_variant);
                mark.setIsDirectionMarker(true);
                break;
            case 8:
                drawable = (BitmapDrawable) ContextCompat.getDrawable(this.mContext, R.drawable.icon_360_transparent);
                break;
        }
        // Every call appends a marker, so calling this again for the same POI adds a duplicate.
        this.allMarkers.add(mark);
        return drawable;
    }

    Observable<Integer> getObservableService() {
        // The tracking service starts at subscription time, not when this method is called. It
        // emits 3, which onNextMapObserver ignores.
        return Observable.defer(() -> {
            MpTraceRecorderManager.getInstance().startTrakingService(mContext, track.getReference());
            return Observable.just(3);
        });
    }

    /**
     * Progress is hidden on both error and completion. The viewpoint is set only on completion.
     */
    private Observer<Integer> getMapObserver() {
        return new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer position) {
                Log.i("ObservableSDK", "generate Path ==  onNext====>" + position);
                onNextMapObserver(position);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("ObservableSDK", "generate Path ==  onError====>" + e.getMessage());
                // After an error onComplete is not called, so the cameras and viewpoint are not
                // set.
                if (mListener != null) {
                    mListener.hideProgress();
                }
            }

            @Override
            public void onComplete() {
                Log.i("ObservableSDK", "generate Path Path ==  onComplete====>");
                // mCorrectWayPoints is reset on every completion.
                mCorrectWayPoints = new PointCollection(SpatialReferences.getWgs84());
                if (mListener != null) {
                    mListener.hideProgress();
                }
                // With no trace points the cameras keep their previous values and the viewpoint
                // does not change.
                if (alltracepoints != null && !alltracepoints.isEmpty()) {
                    MpGpxPoint traceGpxPointStart = alltracepoints.get(0);
                    MpGpxPoint traceGpxPointEnd = alltracepoints.get(alltracepoints.size() - 1);
                    Point pointEnd = new Point(traceGpxPointEnd.getLongitude(), traceGpxPointEnd.getLatitude(), SpatialReferences.getWgs84());
                    Point pointStart = new Point(traceGpxPointStart.getLongitude(), traceGpxPointStart.getLatitude(), SpatialReferences.getWgs84());
                    List<Point> pointsList = new ArrayList<>();
                    alltracepoints.forEach(mpGpxPoint -> pointsList.add(new Point(mpGpxPoint.getLongitude(), mpGpxPoint.getLatitude(), SpatialReferences.getWgs84())));
                    // The polygon is built only to get the extent of all trace points.
                    Polygon polygon = new Polygon(new PointCollection(pointsList));
                    Envelope env = polygon.getExtent();
                    EnvelopeBuilder envBuilder = new EnvelopeBuilder(SpatialReferences.getWgs84());
                    envBuilder.unionOf(env);
                    // This widens the trace extent 2.3 times around its centre so the whole trace
                    // fits with a margin. A trace 1 km wide gives a view about 2.3 km wide.
                    envBuilder.expand(2.3);
                    // Both cameras look at a point from a distance with heading, pitch and roll
                    // all 0, which is straight down. The zoomed-out camera is 2000 m from the last
                    // trace point. The zoomed-in camera is mInitCameraDistance from the centre of
                    // the extent.
                    mZoomedOut = new Camera(pointEnd, 2000.0, 0, 0, 0.0);
                    mZoomedIn = new Camera(env.getCenter(), mInitCameraDistance, 0.0, 0.0, 0.0);
                    sceneView.setViewpointAsync(new Viewpoint(envBuilder.getExtent()));
                }
            }
        };
    }


    private void manageSceneViewListener(Boolean zoomFunctionality) {
        // tapping a partner opens its details fragment
        DefaultSceneViewOnTouchListener listener = new DefaultSceneViewOnTouchListener(this.sceneView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Mp3DMapFragment.this.poiOverlay.clearSelection();
                android.graphics.Point screenPoint = new android.graphics.Point(Math.round(e.getX()), Math.round(e.getY()));
                // The tolerance is 5, popups are not the only thing returned, and there is at most
                // one result, so only the topmost graphic under the tap is handled.
                ListenableFuture<IdentifyGraphicsOverlayResult> identifyOverLayFuture = Mp3DMapFragment.this.sceneView.identifyGraphicsOverlayAsync(Mp3DMapFragment.this.poiOverlay, screenPoint, 5.0d, false, 1);
                identifyOverLayFuture.addDoneListener(() -> {
                    try {
                        List<Graphic> graphic = identifyOverLayFuture.get().getGraphics();
                        if (!graphic.isEmpty()) {
                            // Each graphic built in this class carries exactly one attribute, so
                            // the first key is that key. Its name tells the kind of graphic, and
                            // its String value is the list index parsed below. Adding a second
                            // attribute would make the key order of the map decide the branch.
                            Object[] arrayKyes = graphic.get(0).getAttributes().keySet().toArray();
                            Object key_identifier = arrayKyes[0];
                            int position = Integer.valueOf((String) graphic.get(0).getAttributes().get(key_identifier));

                            switch (key_identifier.toString()) {
                                case "POI index position":
                                    Mp3DMapFragment.this.showPoiDetails(((MpPoiList) Mp3DMapFragment.this.poiList.get(position)).getIdPoi(), false, ((MpPoiList) Mp3DMapFragment.this.poiList.get(position)).isDirectionPOi());
                                    break;
                                case "partners index position":
                                    MpDetailsPartnersFragment fragment1 = new MpDetailsPartnersFragment(Mp3DMapFragment.this.track.getPartnersList().get(position), Mp3DMapFragment.this.track, false);
                                    // Unlike other callers, this one does not check mListener for
                                    // null.
                                    Mp3DMapFragment.this.mListener.openFragment(fragment1, true);
                                    break;
                                case "start end index position":
                                    Mp3DMapFragment.this.showGpsNavigationDialog(Mp3DMapFragment.this.alltracepoints.get(position).getLatitude(), Mp3DMapFragment.this.alltracepoints.get(position).getLongitude());
                                    break;
                            }
                        }
                    } catch (InterruptedException | ExecutionException ie) {
                        String error = "Error while identifying layer result: " + ie.getMessage();
                        Log.e(Mp3DMapFragment.class.getSimpleName(), error);
                        Toast.makeText(Mp3DMapFragment.this.mContext, error, Toast.LENGTH_LONG).show();
                    }
                });
                // Returning true consumes the tap, so the default single-tap handling of the scene
                // view does not run.
                return true;
            }
        };
        // same tap handling, shows partner details in place and ignores two-finger rotation
        DefaultSceneViewOnTouchListener listenerResetHead = new DefaultSceneViewOnTouchListener(this.sceneView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Mp3DMapFragment.this.poiOverlay.clearSelection();
                android.graphics.Point screenPoint = new android.graphics.Point(Math.round(e.getX()), Math.round(e.getY()));
                ListenableFuture<IdentifyGraphicsOverlayResult> identifyOverLayFuture = Mp3DMapFragment.this.sceneView.identifyGraphicsOverlayAsync(Mp3DMapFragment.this.poiOverlay, screenPoint, 5.0d, false, 1);
                identifyOverLayFuture.addDoneListener(() -> {
                    try {
                        List<Graphic> graphic = identifyOverLayFuture.get().getGraphics();
                        if (!graphic.isEmpty()) {
                            Object[] arrayKyes = graphic.get(0).getAttributes().keySet().toArray();
                            Object key_identifier = arrayKyes[0];
                            int position = Integer.valueOf((String) graphic.get(0).getAttributes().get(key_identifier));

                            switch (key_identifier.toString()) {
                                case "POI index position":
                                    Mp3DMapFragment.this.showPoiDetails(((MpPoiList) Mp3DMapFragment.this.poiList.get(position)).getIdPoi(), false, ((MpPoiList) Mp3DMapFragment.this.poiList.get(position)).isDirectionPOi());
                                    break;
                                case "partners index position":
                                    Mp3DMapFragment.this.showPartenerDetail(Mp3DMapFragment.this.track.getPartnersList().get(position));
                                    break;
                                case "start end index position":
                                    Mp3DMapFragment.this.showGpsNavigationDialog(Mp3DMapFragment.this.alltracepoints.get(position).getLatitude(), Mp3DMapFragment.this.alltracepoints.get(position).getLongitude());
                                    break;
                            }
                        }
                    } catch (InterruptedException | ExecutionException ie) {
                        String error = "Error while identifying layer result: " + ie.getMessage();
                        Log.e(Mp3DMapFragment.class.getSimpleName(), error);
                        Toast.makeText(Mp3DMapFragment.this.mContext, error, Toast.LENGTH_LONG).show();
                    }
                });
                return true;
            }

            @Override
            public boolean onTwoPointerRotate(MotionEvent event, double rotationAngle) {
                // Returning true consumes two-finger rotation, so the heading cannot be changed by
                // gesture.
                return true;
            }
        };
        // A null argument throws here when it is unboxed.
        if (zoomFunctionality) {
            this.sceneView.setOnTouchListener(listener);
        } else {
            this.sceneView.setOnTouchListener(listenerResetHead);
        }
    }

    private void onNextMapObserver(Integer position) {
        // Only step 0 fills the POI list and hands it to the listener. Other emitted values do
        // nothing.
        if (position == 0) {
            if (this.poiList != null) {
                this.poiListAdapter = new MpPoiListAdapter(this.mContext, this.poiList);
                this.poiListView.setAdapter(this.poiListAdapter);
                setListViewHeightBasedOnChildren(this.poiListView);
            }

            if (this.mListener != null) {
                this.mListener.onFragmentMapSendTrackInteraction(this.poiList);
            }
        }
    }

    private BitmapDrawable getArrowBitmap(MpGpxPoint point) {
        Matrix matrix;
        Bitmap bitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.arrow_navigation_map);
        matrix = new Matrix();
        // postRotate takes degrees, so the orientation is used as degrees. Rotating after scaling
        // makes the bitmap larger than 25 dp at angles that are not multiples of 90. At 45° each
        // side grows by about 1.41 times.
        matrix.postRotate((float) point.getOrientation());
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, MpPixelUtil.dpToPx(this.mContext, 25), MpPixelUtil.dpToPx(this.mContext, 25), true);
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmapResized, 0, 0, bitmapResized.getWidth(), bitmapResized.getHeight(), matrix, true);
        return new BitmapDrawable(this.mContext.getResources(), rotateBitmap);
    }

}
