package com.warkiz.widget;

/** Stand-in for IndicatorSeekBar's OnSeekChangeListener (no registry serves the library). */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
