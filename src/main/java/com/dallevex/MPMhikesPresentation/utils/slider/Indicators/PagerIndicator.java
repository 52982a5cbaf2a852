package com.dallevex.MPMhikesPresentation.utils.slider.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per slide, the current slide's dot in the selected colour.
 */
public class PagerIndicator extends LinearLayout {

    public enum IndicatorVisibility {
        Visible, Invisible
    }

    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private int count;
    private int current;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        show(count, current);
    }

    /** Shows count dots with the one at current selected. */
    public void show(int count, int current) {
        this.count = count;
        this.current = current;
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? selectedColor : unselectedColor);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(view, params);
        }
    }
}
