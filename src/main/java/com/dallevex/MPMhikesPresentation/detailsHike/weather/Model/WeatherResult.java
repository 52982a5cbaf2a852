/*
 * Gson target for OpenWeatherMap's current-weather answer, built through the no-argument
 * constructor, its fields filled from the JSON and read only through getters.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.weather.Model;

import java.util.List;
/**
 * OpenWeatherMap's current weather at a position.
 */
public class WeatherResult {
    /**
     * Fields absent from the JSON stay null, so each getter may return null.
     */
    private List<Weather> weather;
    private Main main;
    private Wind wind;
    /**
     * Unix time in seconds, the unit Common.convertUnixToHour expects.
     */
    private long dt;
    private String name;

    public WeatherResult() {
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public long getDt() {
        return dt;
    }

    public String getName() {
        return name;
    }
}
