/*
 * Builds each carousel slide by hand: a frame holding a picture that fills it and a title pinned
 * to its bottom edge over a translucent black band. The picture view and the frame go to the base
 * class's bindEventAndShow, and the frame is returned as the slide.
 */
package com.cytavio.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.MPMhikesPresentation.utils.slider.SliderTypes.BaseSliderView;

/**
 * A slide of the home carousel: the group's picture with its title along the bottom.
 */
public class CustomTextSlider extends BaseSliderView {

    /** The tag of the title view, which CustomAnimation moves in. */
    static final String TITLE_TAG = "slider_title";

    public CustomTextSlider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout slide = new FrameLayout(getContext());
        ImageView picture = new ImageView(getContext());
        slide.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(getContext());
        // No reference to the title is kept, so code outside this method can only find it by this
        // tag.
        title.setTag(TITLE_TAG);
        title.setText(getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setBackgroundColor(0x77000000);
        // Converts 12 density-independent pixels to real pixels. At density 2 this gives 24 px at
        // the sides and 12 px at the top and bottom.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        // It is added after the picture, so it draws on top of it.
        slide.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bindEventAndShow(slide, picture);
        return slide;
    }
}
