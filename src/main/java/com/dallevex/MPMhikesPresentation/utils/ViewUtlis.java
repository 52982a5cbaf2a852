package com.dallevex.MPMhikesPresentation.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtlis {
    /** Sets the view's margins in pixels, when its layout parameters have margins. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
