package com.esri.arcgisruntime.mapping.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for ArcGIS Runtime's DefaultSceneViewOnTouchListener: turns touches on the scene view
 * into gesture callbacks (single tap here; the stand-in neither pans nor rotates the scene).
 */
public class DefaultSceneViewOnTouchListener implements View.OnTouchListener {
    protected final SceneView mSceneView;
    private final GestureDetector detector;

    public DefaultSceneViewOnTouchListener(SceneView sceneView) {
        mSceneView = sceneView;
        detector = new GestureDetector(sceneView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return DefaultSceneViewOnTouchListener.this.onSingleTapConfirmed(e);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public boolean onTwoPointerRotate(MotionEvent event, double rotationAngle) {
        return false;
    }
}
