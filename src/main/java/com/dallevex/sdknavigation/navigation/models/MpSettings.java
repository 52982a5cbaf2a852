/*
 * Holds the navigation settings as plain values with getters and setters and no checks;
 * MpSettingsManager fills one from its stored keys and saves one back. A new instance holds zeros
 * and false, not the defaults MpSettingsManager applies, so getAllSettings is the way to get a
 * copy with those defaults.
 */
package com.dallevex.sdknavigation.navigation.models;

/**
 * The navigation settings, kept by MpSettingsManager. duration: seconds before a POI screen opened
 * on the way closes itself; distanceHorsTraceSettings: metres off the trace before alerting (0: no
 * alerts); whichConnectionMode: 0 online, 1 offline, 2 mixed.
 */
public class MpSettings {
    /**
     * No range is enforced: e.g. a connection mode of 5 or a negative duration is kept as given.
     */
    private int duration, distanceHorsTraceSettings, whichConnectionMode;
    private boolean audioEnabled, autoCloseEnabled, sleepEnabled, smsEnabled;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean isAutoCloseEnabled() {
        return autoCloseEnabled;
    }

    public void setAutoCloseEnabled(boolean autoCloseEnabled) {
        this.autoCloseEnabled = autoCloseEnabled;
    }

    public boolean isSleepEnabled() {
        return sleepEnabled;
    }

    public void setSleepEnabled(boolean sleepEnabled) {
        this.sleepEnabled = sleepEnabled;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }
}
