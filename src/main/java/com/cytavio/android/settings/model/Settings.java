/*
 * Holds one snapshot of the user settings as plain fields with getters and setters.
 * SettingsManager fills it from SharedPreferences and saves it back, and toString gives a
 * multi-line dump for its log lines. A new object starts with 2 for the GPS value and Java
 * defaults for the rest.
 */
package com.cytavio.android.settings.model;

public class Settings {
    private int duration;
    private boolean isAutoCloseEnabled;
    private boolean isAudioEnabled;
    private boolean isSleepEnabled;
    private boolean isPartnerEnabled;

    /**
     * Starts at 2, the same default SettingsManager uses for the stored GPS key, so a Settings
     * built without reading preferences still carries that value.
     */
    private int isGpsEnabled = 2;

    private int distanceHorsTraceSettings;
    private int whichConnectionMode;
    public Settings() {
    }

    /**
     * Neither isGpsEnabled nor whichConnectionMode is a parameter, so they stay at 2 and 0 until
     * their setters are called.
     */
    public Settings(int duration, boolean isAutoCloseEnabled, boolean isAudioEnabled, boolean isSleepEnabled, boolean isPartnerEnabled, int distanceHorsTraceSettings) {
        this.duration = duration;
        this.isAutoCloseEnabled = isAutoCloseEnabled;
        this.isAudioEnabled = isAudioEnabled;
        this.isSleepEnabled = isSleepEnabled;
        this.isPartnerEnabled = isPartnerEnabled;
        this.distanceHorsTraceSettings = distanceHorsTraceSettings;
    }

    public int getIsGpsEnabled() {
        return isGpsEnabled;
    }

    public void setIsGpsEnabled(int isGpsEnabled) {
        this.isGpsEnabled = isGpsEnabled;
    }


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isAutoCloseEnabled() {
        return isAutoCloseEnabled;
    }

    public void setAutoCloseEnabled(boolean autoCloseEnabled) {
        isAutoCloseEnabled = autoCloseEnabled;
    }

    public boolean isAudioEnabled() {
        return isAudioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        isAudioEnabled = audioEnabled;
    }

    public boolean isSleepEnabled() {
        return isSleepEnabled;
    }


    /**
     * Named get rather than is; SettingsManager calls it when writing the isPartenerEnabled key.
     */
    public boolean getPartnerEnabled() {
        return isPartnerEnabled;
    }

    public void setPartnerEnabled(boolean isPartnerEnabled) {
        this.isPartnerEnabled = isPartnerEnabled;
    }

    public void setSleepEnabled(boolean sleepEnabled) {
        isSleepEnabled = sleepEnabled;
    }


    @Override
    public String toString() {
        // Puts each listed field on its own line; the getAllSettings and saveAllSettings log lines
        // print this text.
        return "Settings{" +
                "\n duration=" + duration +
                "\n , isAutoCloseEnabled=" + isAutoCloseEnabled +
                "\n , isAudioEnabled=" + isAudioEnabled +
                "\n , isSleepEnabled=" + isSleepEnabled +
                "\n , isGpsEnabled=" + isGpsEnabled +
                "\n , isPartnerEnabled=" + isPartnerEnabled +
                "\n , distanceHorsTraceSettings=" + distanceHorsTraceSettings +
                '}';
    }

    public int getDistanceHorsTraceSettings() {
        return distanceHorsTraceSettings;
    }

    public void setDistanceHorsTraceSettings(int distanceHorsTraceSettings) {
        this.distanceHorsTraceSettings = distanceHorsTraceSettings;
    }

    public int getWhichConnectionMode() {
        return whichConnectionMode;
    }

    public void setWhichConnectionMode(int whichConnectionMode) {
        this.whichConnectionMode = whichConnectionMode;
    }
}
