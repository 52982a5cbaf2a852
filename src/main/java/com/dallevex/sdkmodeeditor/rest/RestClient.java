/*
 * Builds Retrofit 1 proxies of ApiInterface whose endpoint is a host chosen by
 * ApplicationStaticValues.IS_PROD, then an API version and one or two path segments, all passed
 * through Utils.mapUrl. Each getter creates a fresh RestAdapter per call, stores the proxy in the
 * shared static field and returns it, so the field holds whichever proxy was built last. Only the
 * three-segment overload checks the cancel flag before building.
 */
package com.dallevex.sdkmodeeditor.rest;

import android.util.Log;

import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.dallevex.sdkmodeeditor.ApplicationStaticValues;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit.RestAdapter;

public class RestClient {

    /**
     * Overwritten by every getter below; each call still returns its own new proxy.
     */
    private static ApiInterface apiInterface;

    /**
     * Path example: a version whose toString is v1 and a path of hike give a base ending in
     * /api/v1/hike, which is logged and then has interface paths such as /hike appended.
     */
    public static ApiInterface getApi(ApplicationStaticValues.ApiVersion apiVersion, String path) {
        String baseUrl;

        if (ApplicationStaticValues.IS_PROD) {
            baseUrl = Utils.mapUrl("https://pro.trailservice.example/api" + "/" + apiVersion.toString() + "/" + path);
        } else {
            baseUrl = Utils.mapUrl("https://pprd.pro.trailservice.example/api" + "/" + apiVersion.toString() + "/" + path);
        }
        Log.i("getApi","endPoint===>"+baseUrl);
        // LogLevel.NONE keeps the headers and bodies of requests and responses made through
        // this adapter out of the log.
        return apiInterface = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(ApiInterface.class);
    }


    /**
     * Same as the enum overload but takes the version as a string, so any text, e.g. "v2", goes
     * into the path unchecked.
     */
    public static ApiInterface getApiHikes(String apiVersion, String path) {
        String baseUrl;

        if (ApplicationStaticValues.IS_PROD) {
            baseUrl = Utils.mapUrl("https://pro.trailservice.example/api" + "/" + apiVersion.toString() + "/" + path);
        } else {
            baseUrl = Utils.mapUrl("https://pprd.pro.trailservice.example/api" + "/" + apiVersion.toString() + "/" + path);
        }
        Log.i("getApi","endPoint===>"+baseUrl);
        // This client is built but not handed to the RestAdapter below
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder().header("Authorization", null);
                Request newRequest = builder.build();
                return chain.proceed(newRequest);
            }
        }).build();
        return apiInterface = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Builds the base from three segments: version v1, entity hike and id 42 give a base ending in
     * /api/v1/hike/42.
     */
    public static ApiInterface getApi(String apiVersion, String entity, String entityId) {
        // When the cancel flag is set no proxy is built and null is returned, so callers must
        // check before calling an API method; the static field keeps its previous value.
        if (ApplicationStaticValues.IS_CANCELLED){
            return null;
        }
        String baseUrl;

        if (ApplicationStaticValues.IS_PROD) {
            baseUrl = Utils.mapUrl("https://pro.trailservice.example/api" + "/" + apiVersion.toString() + "/" + entity + "/" + entityId);
        } else {
            baseUrl = Utils.mapUrl("https://pprd.pro.trailservice.example/api" + "/" + apiVersion.toString() + "/" + entity + "/" + entityId);
        }
        Log.i("getApi","endPoint===>"+baseUrl);
        // This client is built but not handed to the RestAdapter below
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder().header("Authorization", null);
                Request newRequest = builder.build();
                return chain.proceed(newRequest);
            }
        }).build();
        return apiInterface = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(ApiInterface.class);
    }
}
