package com.dallevex.MPMhikesPresentation.download.utils;

import android.view.View;

import com.dallevex.MPMhikesPresentation.utils.slider.Animations.BaseAnimationInterface;

/**
 * The download screen's change of text: the text coming in fades in once it is in place.
 */
public class DownloadSliderAnimation implements BaseAnimationInterface {

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        next.setAlpha(0f);
    }

    @Override
    public void onCurrentItemDisappeared(View view) {
    }

    @Override
    public void onNextItemAppeared(View view) {
        view.animate().alpha(1f).setDuration(500).start();
    }
}
