/*
 * Stores the app settings in Android SharedPreferences and rebuilds a Settings object from them.
 * getAllSettings and saveAllSettings handle all eight fields together in
 * mpSettingsSharedPreferences under matching keys, so a value saved by one is read back by the
 * other. The getters and savers further down each handle one key. getAllSettings is static and
 * fills one shared static Settings. The savers are instance methods reached through getInstance.
 * Each read passes a default, which is returned when the key has never been written.
 */
package com.cytavio.android.settings.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cytavio.android.settings.model.Settings;

public class SettingsManager {
    /**
     * Created lazily by getInstance. The class has no instance fields, so the instance only gives
     * access to the non-static save methods.
     */
    private static SettingsManager INSTANCE = null;
    /**
     * getAllSettings overwrites and returns this one object on every call, so a caller holding an
     * earlier result sees it change on the next read.
     */
    private static Settings settings = new Settings();

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SettingsManager getInstance() {
        if (INSTANCE == null)
            INSTANCE = new SettingsManager();

        return INSTANCE;
    }

    /**
     * Copies each of the eight stored keys into the shared settings object. With no saved file the
     * result is duration 10, audio on, auto close on, sleep off, GPS value 2, partner on, distance
     * 30 and connection mode 2.
     */
    public static Settings getAllSettings(Context context) {
        // These key names must stay identical to those written in saveAllSettings, including
        // isPartenerEnabled and whichConnectMode; a mismatch would read the default instead of the
        // saved value.
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("mpSettingsSharedPreferences", Context.MODE_PRIVATE);
        settings.setAudioEnabled(preferences.getBoolean("isAudioEnabled", true));
        settings.setDuration(preferences.getInt("duration", 10));
        settings.setAutoCloseEnabled(preferences.getBoolean("isAutoCloseEnabled", true));
        settings.setSleepEnabled(preferences.getBoolean("isSleepEnabled", false));
        settings.setIsGpsEnabled(preferences.getInt("isGPSEnabled", 2));
        settings.setPartnerEnabled(preferences.getBoolean("isPartenerEnabled", true));
        settings.setDistanceHorsTraceSettings(preferences.getInt("distanceHorsTraceSettings", 30));
        settings.setWhichConnectionMode(preferences.getInt("whichConnectMode" ,2));
        Log.e("SettingsManager"," getAllSettings ==> " + settings.toString());
        return settings;
    }



    /**
     * Writes all eight values of the given settings. The parameter hides the static settings
     * field, so the shared object is not changed here.
     */
    public void saveAllSettings(Settings settings, Context context) {

        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("mpSettingsSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isSleepEnabled", settings.isSleepEnabled());
        editor.putInt("duration", settings.getDuration());
        editor.putBoolean("isAutoCloseEnabled", settings.isAutoCloseEnabled());
        editor.putBoolean("isAudioEnabled", settings.isAudioEnabled());
        editor.putInt("isGPSEnabled", settings.getIsGpsEnabled());
        editor.putBoolean("isPartenerEnabled", settings.getPartnerEnabled());
        editor.putInt("distanceHorsTraceSettings", settings.getDistanceHorsTraceSettings());
        editor.putInt("whichConnectMode", settings.getWhichConnectionMode());
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a getAllSettings call right after already returns the new values.
        editor.apply();
        Log.e("SettingsManager"," saveAllSettings ==> " + settings.toString());
    }



    /**
     * This accessor and the single-value ones below use the settingsSharedPreferences file, not
     * mpSettingsSharedPreferences, except getDistanceHorsTraceSettings and
     * saveDistanceHorsTraceSettings, which read and write the distance saveAllSettings stores
     * (navigation uses it). Their defaults match getAllSettings.
     */
    public static Integer getGpsState(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        return preferences.getInt("isGPSEnabled", 2);
    }

    public static Boolean getSleepState(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        return preferences.getBoolean("isSleepEnabled", false);
    }

    /**
     * A null sleepMode throws NullPointerException when it is unboxed for putBoolean; the same
     * holds for the other savers that take a Boolean or Integer.
     */
    public void saveSleepMode(Boolean sleepMode, Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isSleepEnabled", sleepMode);
        editor.apply();
    }

    public static Integer getDuration(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        return preferences.getInt("duration", 10);
    }

    public void saveDuration(Integer duration, Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("duration", duration);
        editor.apply();
    }

    public static Boolean getAutoCloseState(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        return preferences.getBoolean("isAutoCloseEnabled", true);
    }



    public static Boolean getPartenerEnabled(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        return preferences.getBoolean("isPartenerEnabled", true);
    }




    public void saveAutoClose(Boolean autoCloseMode, Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isAutoCloseEnabled", autoCloseMode);
        editor.apply();
    }

    public static Boolean getAudioState(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        return preferences.getBoolean("isAudioEnabled", true);
    }

    public void saveAudio(Boolean audioMode, Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isAudioEnabled", audioMode);
        editor.apply();
    }

    /**
     * Takes the context first and a primitive int, so unlike the other savers it cannot receive
     * null.
     */
    public void saveGpsStatus(Context context, int gpsEnabled) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("settingsSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("isGPSEnabled", gpsEnabled);
        editor.apply();
    }


    public static Integer getDistanceHorsTraceSettings(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("mpSettingsSharedPreferences", Context.MODE_PRIVATE);
        return preferences.getInt("distanceHorsTraceSettings", 30);
    }

    public void saveDistanceHorsTraceSettings(Integer distanceHorsTraceSettings, Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("mpSettingsSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("distanceHorsTraceSettings", distanceHorsTraceSettings);
        editor.apply();
    }
}
