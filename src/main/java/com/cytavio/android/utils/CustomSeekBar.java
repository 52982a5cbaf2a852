package com.cytavio.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar that tells each callback added of its progress and of the end of a drag.
 */
public class CustomSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface SeekBarCallback {
        void onProgressChanged(int index, SeekBar bar, boolean fromUser);

        void onStopProgress(SeekBar bar);
    }

    private final List<SeekBarCallback> callbacks = new ArrayList<>();

    public CustomSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(this);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void addSeekBarCallback(SeekBarCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * The thumb, whose bounds tell where it is drawn.
     */
    public Drawable getSeekBarThumb() {
        return getThumb();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (SeekBarCallback callback : callbacks) {
            callback.onProgressChanged(progress, seekBar, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        for (SeekBarCallback callback : callbacks) {
            callback.onStopProgress(seekBar);
        }
    }
}
