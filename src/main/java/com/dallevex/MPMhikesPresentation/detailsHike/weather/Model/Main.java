package com.dallevex.MPMhikesPresentation.detailsHike.weather.Model;

/**
 * The measures of OpenWeatherMap's answer: temperature, pressure and humidity.
 */
public class Main {
    private double temp;
    private double pressure;
    private double humidity;

    public Main() {
    }

    public double getTemp() {
        return temp;
    }

    public double getPressure() {
        return pressure;
    }

    public double getHumidity() {
        return humidity;
    }
}
