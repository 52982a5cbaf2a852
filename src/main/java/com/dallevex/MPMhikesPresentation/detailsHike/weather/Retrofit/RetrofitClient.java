/*
 * Keeps one Retrofit instance, built with Gson and RxJava2 support, and rebuilds it whenever the
 * mapped weather address differs from the one it was built with.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.weather.Retrofit;

import com.dallevex.MPMhikesPresentation.utils.Utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of OpenWeatherMap (its address as the server setting maps it, made again when that changes). */
public class RetrofitClient {
    private static Retrofit instance;
    /**
     * Address the current instance was built with, compared on each call.
     */
    private static String baseUrl;

    public static synchronized Retrofit getInstance() {
        // Retrofit requires a base URL ending in "/", which this literal does.
        String url = Utils.mapUrl("https://api.openweathermap.org/data/2.5/");
        // First call builds; same mapped address reuses; a changed one rebuilds and stores it.
        // Synchronization keeps instance and baseUrl in step.
        if (instance == null || !url.equals(baseUrl)) {
            baseUrl = url;
            instance = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return instance;
    }
}
