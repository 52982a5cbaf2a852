package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for IndicatorSeekBar (no registry serves the library): Android's SeekBar (0 to 100)
 * reporting through IndicatorSeekBar's listener; the indicator's text (its format with ${PROGRESS}
 * replaced by the progress) is kept, not drawn.
 */
public class IndicatorSeekBar extends SeekBar {
    private OnSeekChangeListener listener;
    private String indicatorTextFormat = "${PROGRESS}";

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = progress;
                    // This is always a whole number in this stub, while the library can report
                    // fractional progress here.
                    params.progressFloat = progress;
                    params.fromUser = fromUser;
                    listener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The float is rounded to a whole step here, so 42.6 becomes 43, whereas the library keeps
     * fractional progress.
     */
    public void setProgress(float progress) {
        super.setProgress(Math.round(progress));
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
    }

    public String getIndicatorText() {
        return indicatorTextFormat.replace("${PROGRESS}", String.valueOf(getProgress()));
    }
}
