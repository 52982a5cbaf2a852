package com.dallevex.MPMhikesPresentation.detailsHike.weather.Model;

/**
 * A weather condition of OpenWeatherMap's answer (its icon and description).
 */
public class Weather {
    private int id;
    private String main;
    private String description;
    private String icon;

    public Weather() {
    }

    public int getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
