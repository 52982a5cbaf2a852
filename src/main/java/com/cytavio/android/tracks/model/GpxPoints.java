package com.cytavio.android.tracks.model;

/**
 * A point of a hike's GPX track, as the hike list screen keeps them.
 */
public class GpxPoints {
}
