package com.dallevex.sdknavigation.poiGamingQuizz.model;

/**
 * How a gaming POI is played: attempts allowed and points won.
 */
public class MpTypeDetails {
    private int idTypeDetails, attempts, points;

    public MpTypeDetails() {
    }

    public MpTypeDetails(int idTypeDetails, int attempts, int points) {
        this.idTypeDetails = idTypeDetails;
        this.attempts = attempts;
        this.points = points;
    }
}
