package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.DoneFuture;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ArcGIS Runtime's SceneView (its 3D renderer can't run on this host). It draws
 * nothing: it keeps its scene, overlays and camera as plain state, moves at once, and finds the
 * graphics under a screen point by a flat projection about the camera, which sees as many metres
 * on each side of the view's centre as it stands above the ground.
 */
public class SceneView extends FrameLayout {
    private static final double METRES_PER_DEGREE = 111_320.0;
    private ArcGISScene scene;
    private final List<GraphicsOverlay> graphicsOverlays = new CopyOnWriteArrayList<>();
    private volatile Camera camera = new Camera(new Point(0, 0, 0, SpatialReferences.getWgs84()), 20_000_000, 0, 0, 0);
    private boolean paused, disposed;

    public SceneView(Context context) {
        super(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISScene getScene() {
        return scene;
    }

    public void setScene(ArcGISScene scene) {
        this.scene = scene;
    }

    public List<GraphicsOverlay> getGraphicsOverlays() {
        return graphicsOverlays;
    }

    public Camera getCurrentViewpointCamera() {
        return camera;
    }

    public ListenableFuture<Boolean> setViewpointCameraAsync(Camera camera) {
        this.camera = camera;
        return new DoneFuture<>(true);
    }

    public ListenableFuture<Boolean> setViewpointCameraAsync(Camera camera, float durationSeconds) {
        return setViewpointCameraAsync(camera);
    }

    /** Looks straight down on the area from high enough to see all of it. */
    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
        Envelope e = viewpoint.getTargetGeometry();
        Point c = e.getCenter();
        double halfSpan = Math.max(e.getHeight(), e.getWidth() * Math.cos(Math.toRadians(c.getY()))) * METRES_PER_DEGREE / 2;
        return setViewpointCameraAsync(new Camera(c, Math.max(halfSpan, 1), 0, 0, 0));
    }

    /** Where a map point would show on the view, in pixels. */
    public android.graphics.Point locationToScreen(Point mapPoint) {
        Point eye = camera.getLocation();
        double scale = Math.min(getWidth(), getHeight()) / 2.0 / Math.max(eye.getZ(), 1);
        double east = (mapPoint.getX() - eye.getX()) * METRES_PER_DEGREE * Math.cos(Math.toRadians(eye.getY()));
        double north = (mapPoint.getY() - eye.getY()) * METRES_PER_DEGREE;
        double h = Math.toRadians(camera.getHeading());
        double right = east * Math.cos(h) - north * Math.sin(h);
        double up = east * Math.sin(h) + north * Math.cos(h);
        return new android.graphics.Point((int) Math.round(getWidth() / 2.0 + right * scale),
                (int) Math.round(getHeight() / 2.0 - up * scale));
    }

    /** The topmost graphics (last added first) whose point lies within tolerance dp of the screen point. */
    public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay overlay,
            android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        double limit = tolerance * getResources().getDisplayMetrics().density;
        List<Graphic> found = new ArrayList<>();
        List<Graphic> graphics = overlay.getGraphics();
        for (int i = graphics.size() - 1; i >= 0 && found.size() < maximumResults; i--) {
            Geometry g = graphics.get(i).getGeometry();
            if (g instanceof Point) {
                android.graphics.Point p = locationToScreen((Point) g);
                if (Math.hypot(p.x - screenPoint.x, p.y - screenPoint.y) <= limit) {
                    found.add(graphics.get(i));
                }
            }
        }
        return new DoneFuture<>(new IdentifyGraphicsOverlayResult(overlay, found));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void dispose() {
        disposed = true;
        graphicsOverlays.clear();
    }

    public boolean isDisposed() {
        return disposed;
    }
}
