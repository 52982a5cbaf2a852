/*
 * Retrofit declaration of the current-weather call. Every query value is passed as a String, and
 * the result is an RxJava Observable.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.weather.Retrofit;

import com.dallevex.MPMhikesPresentation.detailsHike.weather.Model.WeatherResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** OpenWeatherMap's current weather API. */
public interface IOpenWeatherMap {
    /**
     * "weather" is relative to the client's base URL; the units and language strings are passed
     * through unchecked.
     */
    @GET("weather")
    Observable<WeatherResult> getWeatherByLatLng(@Query("lat") String latitude, @Query("lon") String longitude,
                                                 @Query("lang") String language, @Query("appid") String appId,
                                                 @Query("units") String units);
}
