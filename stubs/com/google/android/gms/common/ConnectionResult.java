package com.google.android.gms.common;

/**
 * Stand-in for Play services' connection failure (Google's services can't be had here): the
 * stand-in GoogleApiClient always connects, so none is ever made.
 */
public final class ConnectionResult {
    private ConnectionResult() {
    }
}
