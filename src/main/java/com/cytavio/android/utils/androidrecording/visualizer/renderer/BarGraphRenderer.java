package com.cytavio.android.utils.androidrecording.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a spectrum as vertical bars, one per group of frequencies, their height following the
 * level in decibels.
 */
public class BarGraphRenderer {

    private final int divisions;
    private final Paint paint;
    private final boolean top;

    /**
     * @param divisions draw one bar for each this many frequencies
     * @param top       hang the bars from the top edge instead of standing them on the bottom
     */
    public BarGraphRenderer(int divisions, Paint paint, boolean top) {
        this.divisions = divisions;
        this.paint = paint;
        this.top = top;
    }

    /**
     * @param fft the spectrum, real and imaginary byte of each frequency in turn
     */
    public void render(Canvas canvas, byte[] fft, Rect rect) {
        int bars = fft.length / (2 * divisions);
        for (int i = 0; i < bars; i++) {
            byte re = fft[2 * divisions * i];
            byte im = fft[2 * divisions * i + 1];
            float magnitude = re * re + im * im;
            float db = magnitude > 0 ? (float) (10 * Math.log10(magnitude)) : 0;
            float x = rect.width() * (i + 0.5f) / bars;
            float height = db * 2 * rect.height() / 100f;
            if (top) {
                canvas.drawLine(x, 0, x, height, paint);
            } else {
                canvas.drawLine(x, rect.height(), x, rect.height() - height, paint);
            }
        }
    }
}
