/*
 * Shows the title and message as a plain text bar at the top of the activity's content; this
 * stub's error bar has no icon, unlike the library's sneakError, which also shows an error icon.
 */
package com.irozon.sneaker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.irozon.sneaker.interfaces.OnSneakerClickListener;

/**
 * Stand-in for Sneaker (no registry serves the library): shows a title and message in a coloured
 * bar at the top of the activity's content, clickable, hidden after its duration when autoHide.
 */
public class Sneaker {
    private final Activity activity;
    private String title = "", message = "";
    private int duration = 3000, height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean autoHide = true;
    private OnSneakerClickListener listener;

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setTitle(String title) {
        this.title = title;
        return this;
    }

    public Sneaker setMessage(String message) {
        this.message = message;
        return this;
    }

    public Sneaker setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Sneaker autoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public Sneaker setHeight(int height) {
        this.height = height;
        return this;
    }

    public Sneaker setOnSneakerClickListener(OnSneakerClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void sneakError() {
        sneak(Color.parseColor("#F44336"));
    }

    private void sneak(int background) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView bar = new TextView(activity);
        bar.setText(title + "\n" + message);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(background);
        bar.setPadding(24, 24, 24, 24);
        bar.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSneakerClick(v);
            }
            content.removeView(bar);
        });
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        if (autoHide) {
            bar.postDelayed(() -> content.removeView(bar), duration);
        }
    }
}
