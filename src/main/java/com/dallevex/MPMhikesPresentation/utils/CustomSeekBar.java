package com.dallevex.MPMhikesPresentation.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/** A seek bar that tells its callbacks of each change and of the end of a drag, and shows its thumb. */
public class CustomSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    private final List<SeekBarCallback> callbacks = new ArrayList<>();

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void addSeekBarCallback(SeekBarCallback callback) {
        callbacks.add(callback);
    }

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

    public interface SeekBarCallback {
        void onProgressChanged(int progress, SeekBar seekBar, boolean fromUser);

        void onStopProgress(SeekBar seekBar);
    }
}
