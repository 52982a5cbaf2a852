/*
 * This class never calls the marker-click or my-location listeners it stores, whereas a real map
 * calls them on taps and on location updates.
 */
package com.androidmapsextensions;

import android.content.res.Resources;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for android-maps-extensions' GoogleMap (the renderer draws nothing here): markers,
 * clustering settings, padding and camera kept as plain state. Camera moves are computed for real
 * (Web Mercator, see Projection) over the size of the map fragment's view, and reported to the
 * camera listener; the map counts as loaded once the code that asked to be told has returned.
 */
public class GoogleMap {
    /**
     * Fixed at 21 here, whereas a real map's maximum zoom depends on the map type and the location
     * shown.
     */
    public static final float MAX_ZOOM = 21f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final SupportMapFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private ClusteringSettings clustering = new ClusteringSettings().enabled(false);
    private boolean myLocationEnabled;
    private final int[] padding = new int[4];
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    void remove(Marker marker) {
        markers.remove(marker);
    }

    /** The markers added and not removed (cluster markers excluded). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public void clear() {
        markers.clear();
    }

    public void setClustering(ClusteringSettings settings) {
        clustering = settings == null ? new ClusteringSettings().enabled(false) : settings;
    }

    public ClusteringSettings getClustering() {
        return clustering;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stored here and used to narrow fitZoom; unlike a real map, padding does not move where
     * the camera target sits on screen.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return 2f;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        double[] size = viewport();
        return new Projection(camera.target, camera.zoom, size[0], size[1]);
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = fitZoom(update.bounds, update.padding);
        }
        camera = new CameraPosition(target, Math.max(getMinZoomLevel(), Math.min(MAX_ZOOM, zoom)), camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            final CameraPosition position = camera;
            handler.post(() -> {
                if (cameraChangeListener != null) cameraChangeListener.onCameraChange(position);
            });
        }
    }

    /**
     * Jumps at once like moveCamera, whereas a real map animates over time; the camera listener
     * gets one call, for the end position.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The highest zoom at which the bounds fit the viewport less the map's and the given padding. */
    private float fitZoom(LatLngBounds bounds, int boundsPadding) {
        double density = density();
        double[] size = viewport();
        double width = size[0] - (padding[0] + padding[2] + 2 * boundsPadding) / density;
        double height = size[1] - (padding[1] + padding[3] + 2 * boundsPadding) / density;
        double east = bounds.northeast.longitude < bounds.southwest.longitude ? bounds.northeast.longitude + 360 : bounds.northeast.longitude;
        double dx = (Projection.worldX(east) - Projection.worldX(bounds.southwest.longitude)) * 256;
        double dy = (Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude)) * 256;
        double scale = Math.min(dx > 0 ? Math.max(1, width) / dx : Double.MAX_VALUE, dy > 0 ? Math.max(1, height) / dy : Double.MAX_VALUE);
        return scale == Double.MAX_VALUE ? MAX_ZOOM : (float) (Math.log(scale) / Math.log(2));
    }

    private double density() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        return (fragment.getContext() != null ? fragment.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /** The map view's size in dp, the screen's while the view has none. */
    private double[] viewport() {
        View view = fragment.getView();
        DisplayMetrics metrics = metrics();
        double width = view != null && view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        double height = view != null && view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        return new double[]{width / metrics.density, height / metrics.density};
    }

    /** Told once the code that set it has returned (the map has nothing to load here). */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return markerClickListener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }
}
