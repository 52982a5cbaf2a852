package com.dallevex.MPMhikesPresentation.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range between its bounds (whole steps of the number type):
 * a touch moves the nearer thumb, and the listener is told of the new selection.
 */
public class RangeSeekBar<T extends Number> extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private T absoluteMin;
    private T absoluteMax;
    private double selectedMin;
    private double selectedMax = 1;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (3 * thumbRadius));
    }

    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
    }

    public T getSelectedMinValue() {
        return value(selectedMin);
    }

    public T getSelectedMaxValue() {
        return value(selectedMax);
    }

    public void setSelectedMinValue(T value) {
        selectedMin = Math.min(normalized(value), selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = Math.max(normalized(value), selectedMin);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double normalized(T value) {
        double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        return range == 0 ? 0 : Math.max(0, Math.min(1, (value.doubleValue() - absoluteMin.doubleValue()) / range));
    }

    @SuppressWarnings("unchecked")
    private T value(double normalized) {
        double v = Math.round(absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue()));
        if (absoluteMin instanceof Long) return (T) Long.valueOf((long) v);
        if (absoluteMin instanceof Integer) return (T) Integer.valueOf((int) v);
        if (absoluteMin instanceof Float) return (T) Float.valueOf((float) v);
        return (T) Double.valueOf(v);
    }

    private float x(double normalized) {
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(46, 125, 50));
        canvas.drawLine(x(selectedMin), y, x(selectedMax), y, paint);
        canvas.drawCircle(x(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(x(selectedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() <= 2 * thumbRadius) {
            return false;
        }
        double touched = Math.max(0, Math.min(1, (event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius)));
        if (Math.abs(touched - selectedMin) <= Math.abs(touched - selectedMax) && touched <= selectedMax) {
            selectedMin = touched;
        } else {
            selectedMax = Math.max(touched, selectedMin);
        }
        invalidate();
        if (listener != null && (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP)) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
        return true;
    }

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }
}
