package com.dallevex.sdknavigation.api;

import com.dallevex.sdknavigation.api.model.EndOfHikeResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The navigation SDK's calls to the hikes server.
 */
public interface ApiInterface {
    /**
     * Stores the user's evaluation of a hike they finished (form fields as the app's own call).
     */
    @FormUrlEncoded
    @POST("/")
    void endOfHikeApi(@Field("user") String userId, @Field("hike") String hike, @Field("note") int note,
                      @Field("comments") String comments, @Field("duration_in_minutes") int durationInMinutes,
                      @Field("distance_in_meters") int distanceInMeters, @Field("score") int score,
                      @Field("score_max") int scoreMax, @Field("lang") String lang, Callback<EndOfHikeResponse> callback);
}
