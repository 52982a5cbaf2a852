/*
 * Gson target for the wind part, with speed and direction in degrees.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.weather.Model;

/**
 * The wind of OpenWeatherMap's answer.
 */
public class Wind {
    private double speed;
    private double deg;

    public Wind() {
    }

    public double getSpeed() {
        return speed;
    }

    public double getDeg() {
        return deg;
    }
}
