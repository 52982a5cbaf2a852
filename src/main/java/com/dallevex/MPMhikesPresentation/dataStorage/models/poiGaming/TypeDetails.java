/*
 * Holds a gaming type's id together with two plain int counters, attempts and points, as a
 * Serializable bean. Both counters start at 0 and accept any int, including negative values; no
 * limit is enforced here.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.poiGaming;

import java.io.Serializable;

/**
 * The rules of a gaming POI type: its attempts and points.
 */
public class TypeDetails implements Serializable {
    private int idTypeDetails;
    private int attempts;
    private int points;

    public TypeDetails() {
    }

    public int getIdTypeDetails() {
        return idTypeDetails;
    }

    public void setIdTypeDetails(int idTypeDetails) {
        this.idTypeDetails = idTypeDetails;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

}
