package com.dallevex.sdknavigation.navigation.utils;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * Runs a Chronometer and keeps its state (running, paused or stopped, and the time counted) in
 * preferences, so that it can be paused, resumed and restored.
 */
public class MpChronometerPersist {
    private static final String KEY_STATE = "chronometerState", KEY_BASE = "chronometerBase", KEY_PAUSED_AT = "chronometerPausedAt";
    private static final int STOPPED = 0, RUNNING = 1, PAUSED = 2;
    private static MpChronometerPersist instance;
    private Chronometer chronometer;
    private SharedPreferences preferences;

    /**
     * The one instance, working on this chronometer and these preferences.
     */
    public static MpChronometerPersist getInstance(Chronometer chronometer, SharedPreferences preferences) {
        if (instance == null) {
            instance = new MpChronometerPersist();
        }
        instance.chronometer = chronometer;
        instance.preferences = preferences;
        return instance;
    }

    /**
     * With hours: the time shows as HH:MM:SS.
     */
    public void hourFormat(boolean withHours) {
        chronometer.setOnChronometerTickListener(withHours ? c -> {
            long seconds = (SystemClock.elapsedRealtime() - c.getBase()) / 1000;
            c.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        } : null);
    }

    /**
     * Starts counting, from where a pause left it, else from 0.
     */
    public void startChronometer() {
        int state = preferences.getInt(KEY_STATE, STOPPED);
        if (state == RUNNING) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long base = state == PAUSED ? now - (preferences.getLong(KEY_PAUSED_AT, now) - preferences.getLong(KEY_BASE, now)) : now;
        chronometer.setBase(base);
        chronometer.start();
        preferences.edit().putInt(KEY_STATE, RUNNING).putLong(KEY_BASE, base).apply();
    }

    public void pauseChronometer() {
        if (isRunning()) {
            chronometer.stop();
            preferences.edit().putInt(KEY_STATE, PAUSED).putLong(KEY_PAUSED_AT, SystemClock.elapsedRealtime()).apply();
        }
    }

    /**
     * Stops and forgets the time counted.
     */
    public void stopChronometer() {
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        preferences.edit().putInt(KEY_STATE, STOPPED).apply();
    }

    /**
     * Shows the stored state: a running chronometer goes on counting from its base, a paused one
     * shows the time counted until the pause.
     */
    public void resumeState() {
        int state = preferences.getInt(KEY_STATE, STOPPED);
        long now = SystemClock.elapsedRealtime();
        long base = preferences.getLong(KEY_BASE, now);
        if (state == RUNNING) {
            chronometer.setBase(base);
            chronometer.start();
        } else if (state == PAUSED) {
            chronometer.setBase(now - (preferences.getLong(KEY_PAUSED_AT, now) - base));
        }
    }

    public boolean isRunning() {
        return preferences.getInt(KEY_STATE, STOPPED) == RUNNING;
    }
}
