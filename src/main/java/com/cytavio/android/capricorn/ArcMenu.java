/*
 * Lays out a fixed-size half circle of square children. Child 0 is always the control button, and
 * every later child is an item. The expanded flag is shared by setExpanded, which shows or hides
 * every item, and by addItem, which gives a new item the current state. onMeasure sizes the view
 * only from radius and itemSize, and onLayout places the control at bottom centre and the items on
 * the arc.
 */
package com.cytavio.android.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytavio.android.R;

/**
 * A round button that opens a half circle of item buttons above it, from left to right in the
 * order added. A tap on the button opens or closes the arc; a tap on an item closes it and runs
 * the item's listener.
 */
public class ArcMenu extends ViewGroup {

    /**
     * Given in dp; the constructor converts both to pixels once, with the screen density.
     */
    private static final int ITEM_SIZE_DP = 40;
    private static final int RADIUS_DP = 120;

    private final ImageView controlButton;
    private final int itemSize;
    private final int radius;
    private boolean expanded;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemSize = dp(ITEM_SIZE_DP);
        radius = dp(RADIUS_DP);
        controlButton = new ImageView(context);
        controlButton.setImageResource(R.drawable.icon_plus);
        controlButton.setOnClickListener(v -> setExpanded(!expanded));
        addView(controlButton);
    }

    public void addItem(View item, final OnClickListener listener) {
        // An item added while the arc is open appears at once; one added while it is closed stays
        // hidden.
        item.setVisibility(expanded ? VISIBLE : GONE);
        item.setOnClickListener(v -> {
            setExpanded(false);
            if (listener != null) {
                listener.onClick(v);
            }
        });
        addView(item);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Starts at 1 to skip the control button. The 45° turn makes the plus icon read as a cross
        // while open.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
        controlButton.setRotation(expanded ? 45 : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is forced to an itemSize square whatever its own layout params. The view
        // itself ignores the parent's specs and is 2·radius+itemSize wide and radius+itemSize
        // high.
        int spec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(2 * radius + itemSize, radius + itemSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) - itemSize / 2;
        layoutAt(controlButton, centerX, centerY);
        int items = getChildCount() - 1;
        for (int i = 0; i < items; i++) {
            // Angles run from π down to 0 in equal steps: three items land at π, π/2 and 0, which
            // is left, top and right. A single item sits straight up, which also avoids dividing
            // by items−1 = 0.
            double angle = items == 1 ? Math.PI / 2 : Math.PI - Math.PI * i / (items - 1);
            layoutAt(getChildAt(i + 1), centerX + (int) (radius * Math.cos(angle)),
                    centerY - (int) (radius * Math.sin(angle)));
        }
    }

    private void layoutAt(View child, int x, int y) {
        // Centres the child on (x, y). itemSize/2 is integer division, so an odd size loses a
        // pixel on the right and bottom.
        child.layout(x - itemSize / 2, y - itemSize / 2, x + itemSize / 2, y + itemSize / 2);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
