package com.androidmapsextensions;

/** Stand-in for android-maps-extensions' Polyline (a line drawn on a GoogleMap). Declared here as a type only. */
public class Polyline {
    private Polyline() {
    }
}
