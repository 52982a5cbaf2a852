/*
 * Holds the most recent spectrum and lets every added renderer draw it across the whole view.
 * updateVisualizerFFT and release only change state and call invalidate, which must run on the UI
 * thread. The actual drawing happens later, in onDraw.
 */
package com.cytavio.android.utils.androidrecording.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cytavio.android.utils.androidrecording.visualizer.renderer.BarGraphRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the sound being recorded: each renderer added draws the last spectrum received.
 */
public class VisualizerView extends View {

    private final List<BarGraphRenderer> renderers = new ArrayList<>();
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Rect rect = new Rect();
    private byte[] fft;

    public VisualizerView(Context context) {
        super(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRenderer(BarGraphRenderer renderer) {
        if (renderer != null) {
            renderers.add(renderer);
        }
    }

    public void updateVisualizerFFT(byte[] bytes) {
        // The array is kept as given, not copied. If the sender later writes into it, the next
        // draw shows the change.
        fft = bytes;
        invalidate();
    }

    /**
     * Drops the renderers and the spectrum; the view then shows nothing.
     */
    public void release() {
        renderers.clear();
        fft = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first spectrum arrives or after release.
        if (fft == null) {
            return;
        }
        // Renderers get the view's own bounds from its origin, covering its full size.
        rect.set(0, 0, getWidth(), getHeight());
        for (BarGraphRenderer renderer : renderers) {
            renderer.render(canvas, fft, rect);
        }
    }
}
