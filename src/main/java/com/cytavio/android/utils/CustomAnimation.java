package com.cytavio.android.utils;

import android.view.View;

import com.dallevex.MPMhikesPresentation.utils.slider.Animations.BaseAnimationInterface;

/**
 * The home carousel's slide change: the title of the slide coming in is hidden until the slide
 * is in place, then rises from the bottom.
 */
public class CustomAnimation implements BaseAnimationInterface {

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        View title = next.findViewWithTag(CustomTextSlider.TITLE_TAG);
        if (title != null) {
            title.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCurrentItemDisappeared(View view) {
    }

    @Override
    public void onNextItemAppeared(View view) {
        View title = view.findViewWithTag(CustomTextSlider.TITLE_TAG);
        if (title != null) {
            title.setTranslationY(title.getHeight());
            title.setVisibility(View.VISIBLE);
            title.animate().translationY(0).setDuration(500).start();
        }
    }
}
