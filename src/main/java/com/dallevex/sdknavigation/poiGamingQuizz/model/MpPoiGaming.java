package com.dallevex.sdknavigation.poiGamingQuizz.model;

/**
 * A POI of a gaming hike, as the app hands it to the SDK (the app builds none yet, and the
 * navigation screen has no gaming mode).
 */
public class MpPoiGaming {
}
