package com.cytavio.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cytavio.android.R;

/**
 * A bar with two thumbs that pick a range between a minimum and a maximum value. A drag moves
 * the thumb nearer to the touch, never past the other one; the listener hears each change.
 *
 * @param <T> the number type of the values: Long and Integer values stay whole, others are
 *            Double
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private T absoluteMin;
    private T absoluteMax;
    private double normalizedMin = 0;
    private double normalizedMax = 1;
    private int pressedThumb; // 0 none, 1 min, 2 max
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = dp(12);
        lineHeight = dp(4);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMin = minValue;
        absoluteMax = maxValue;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        normalizedMin = Math.max(0, Math.min(normalizedMax, toNormalized(value)));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.min(1, Math.max(normalizedMin, toNormalized(value)));
        invalidate();
    }

    private T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    private T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private double toNormalized(T value) {
        double min = absoluteMin.doubleValue();
        double max = absoluteMax.doubleValue();
        return max == min ? 0 : (value.doubleValue() - min) / (max - min);
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double value = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        if (absoluteMin instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (absoluteMin instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        }
        return (T) Double.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) dp(200)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (2 * thumbRadius + dp(8)));
    }

    private float toScreenX(double normalized) {
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalizedX(float x) {
        float width = getWidth() - 2 * thumbRadius;
        return width <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbRadius) / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(thumbRadius, y - lineHeight / 2, getWidth() - thumbRadius, y + lineHeight / 2, paint);
        paint.setColor(getResources().getColor(R.color.primary_color_app));
        canvas.drawRect(toScreenX(normalizedMin), y - lineHeight / 2, toScreenX(normalizedMax), y + lineHeight / 2, paint);
        drawThumb(canvas, toScreenX(normalizedMin), y, pressedThumb == 1);
        drawThumb(canvas, toScreenX(normalizedMax), y, pressedThumb == 2);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setColor(pressed ? Color.DKGRAY : Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, thumbRadius - dp(1), paint);
        paint.setColor(getResources().getColor(R.color.primary_color_app));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(2));
        canvas.drawCircle(x, y, thumbRadius - dp(1), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || absoluteMin == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(event.getX() - toScreenX(normalizedMin));
                float toMax = Math.abs(event.getX() - toScreenX(normalizedMax));
                // On a tie the thumb that can move towards the touch is taken.
                pressedThumb = toMin < toMax || (toMin == toMax && event.getX() < toScreenX(normalizedMin)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(event.getX());
                pressedThumb = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        double value = toNormalizedX(x);
        if (pressedThumb == 1) {
            normalizedMin = Math.min(value, normalizedMax);
        } else if (pressedThumb == 2) {
            normalizedMax = Math.max(value, normalizedMin);
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float dp(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
