package com.google.android.gms.location;

/**
 * Stand-in for Play services' older fused location API (Google's services can't be had here):
 * the code only keeps a reference to it.
 */
public interface FusedLocationProviderApi {
}
