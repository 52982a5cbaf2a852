package com.dallevex.MPMhikesPresentation.utils.slider.Animations;

import android.view.View;

/**
 * What a slider does to its slides' views around a change of slide: before the current one
 * leaves and the next one shows, and once the first has gone and the second is in place.
 */
public interface BaseAnimationInterface {

    void onPrepareCurrentItemLeaveScreen(View current);

    void onPrepareNextItemShowInScreen(View next);

    void onCurrentItemDisappeared(View view);

    void onNextItemAppeared(View view);
}
