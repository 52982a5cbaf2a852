/*
 * Stores the navigation settings as separate keys in the private preferences file
 * "mpNavigationSettings", writing them all at once from an MpSettings and reading them back one
 * key at a time, each with its own default. getAllSettings assembles a new MpSettings from these
 * readers, so a key never written yields its default: duration 10, audio and auto-close on, sleep
 * and SMS off, 30 metres off the trace, connection mode 2. The position-sharing choice sits in the
 * same file under its own key and is not part of MpSettings.
 */
package com.dallevex.sdknavigation.navigation.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevex.sdknavigation.navigation.models.MpSettings;

/**
 * Keeps the navigation settings in one preferences file; the app writes its settings in through
 * the navigation model and reads them back when navigation ends.
 */
public class MpSettingsManager {
    private static final MpSettingsManager INSTANCE = new MpSettingsManager();
    private static final String FILE = "mpNavigationSettings";

    public static MpSettingsManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context) {
        // Goes through the application context, so any context passed in reaches the same file.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * A fresh copy of the stored settings, with the defaults of a new install.
     */
    public static MpSettings getAllSettings(Context context) {
        MpSettings settings = new MpSettings();
        // Duration and connection mode are read here directly; the other keys go through the
        // public getters, so their defaults are written only once.
        settings.setDuration(preferences(context).getInt("duration", 10));
        settings.setAudioEnabled(getAudioState(context));
        settings.setAutoCloseEnabled(getAutoCloseState(context));
        settings.setSleepEnabled(getSleepState(context));
        settings.setSmsEnabled(getSmsState(context));
        settings.setDistanceHorsTraceSettings(getDistanceHorsTraceSettings(context));
        settings.setWhichConnectionMode(preferences(context).getInt("whichConnectionMode", 2));
        return settings;
    }

    public void saveAllSettings(MpSettings settings, Context context) {
        // All seven keys go through one editor and are written together by apply, without waiting
        // for the disk. Each key name must match the one its reader uses, or the saved value is
        // never read and the default comes back.
        preferences(context).edit()
                .putInt("duration", settings.getDuration())
                .putBoolean("isAudioEnabled", settings.isAudioEnabled())
                .putBoolean("isAutoCloseEnabled", settings.isAutoCloseEnabled())
                .putBoolean("isSleepEnabled", settings.isSleepEnabled())
                .putBoolean("isSmsEnabled", settings.isSmsEnabled())
                .putInt("distanceHorsTraceSettings", settings.getDistanceHorsTraceSettings())
                .putInt("whichConnectionMode", settings.getWhichConnectionMode())
                .apply();
    }

    public static int getDistanceHorsTraceSettings(Context context) {
        return preferences(context).getInt("distanceHorsTraceSettings", 30);
    }

    public static boolean getAutoCloseState(Context context) {
        return preferences(context).getBoolean("isAutoCloseEnabled", true);
    }

    public static boolean getAudioState(Context context) {
        return preferences(context).getBoolean("isAudioEnabled", true);
    }

    public static boolean getSleepState(Context context) {
        return preferences(context).getBoolean("isSleepEnabled", false);
    }

    public static boolean getSmsState(Context context) {
        return preferences(context).getBoolean("isSmsEnabled", false);
    }

    /**
     * The real-time position sharing choice: 1 not shared, 2 shared, 3 shared with the user's id.
     */
    public int getMemorizedSendGpsPosition(Context context) {
        // Returns 2 until saveSendGpsPosition has stored a choice.
        return preferences(context).getInt("sendGpsPosition", 2);
    }

    public void saveSendGpsPosition(Context context, int status) {
        preferences(context).edit().putInt("sendGpsPosition", status).apply();
    }
}
