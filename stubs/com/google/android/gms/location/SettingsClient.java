package com.google.android.gms.location;

/**
 * Stand-in for Play services' location settings client (Google's services can't be had here):
 * the code only keeps a reference to it.
 */
public final class SettingsClient {
    SettingsClient() {
    }
}
