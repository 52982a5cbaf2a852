/*
 * Retrofit 1 calls that send hikes, contents, places and tracks as raw JSON objects and fetch hike
 * types. Each method returns nothing and hands the parsed reply or the error to its Callback
 * asynchronously. Paths are appended to the endpoint that RestClient gives the proxy.
 */
package com.dallevex.sdkmodeeditor.rest;

import com.google.gson.JsonObject;
import com.dallevex.sdkmodeeditor.publish.model.HikeTypeListApiResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;

public interface ApiInterface {

    /**
     * Sends the body with PUT to /hike; the three header values go out as passed.
     */
    @PUT("/hike")
    void getHikeApi(
            @Header("Accept-Language") String Accept_Language,
            @Header("Content-Type") String Content_Type,
            @Header("Authorization") String Authorization,
            @Body JsonObject hike,
            Callback<JsonObject> response

    );

    // POI Api
    @PUT("/content")
    void sendContentApi(
            @Header("Accept-Language") String Accept_Language,
            @Header("Content-Type") String Content_Type,
            @Header("Authorization") String Authorization,
            @Body JsonObject poi,
            Callback<JsonObject> response

    );

    /**
     * No Accept-Language header is sent here or in TrackApi, unlike the two calls above.
     */
    @PUT("/place")
    void PoiApi(
            @Header("Content-Type") String Content_Type,
            @Header("Authorization") String Authorization,
            @Body JsonObject poi,
            Callback<JsonObject> response

    );

    @POST("/track")
    void TrackApi(
            @Header("Content-Type") String Content_Type,
            @Header("Authorization") String Authorization,
            @Body JsonObject track,
            Callback<JsonObject> response
    );

    /**
     * Sends size, lang and entity-id form-encoded in a POST body, e.g.
     * size=20&lang=fr&entity-id=42, and parses the JSON array reply into a list.
     */
    @FormUrlEncoded
    @POST("/")
    void getHikeTypeListApi(
            @Field("size") int size,
            @Field("lang") String lang,
            @Field("entity-id") String entityId,
            Callback<List<HikeTypeListApiResponse>> response

    );


}
