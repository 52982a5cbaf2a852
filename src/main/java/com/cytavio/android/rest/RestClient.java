/*
 * Builds Retrofit 1 clients for the different server areas. Each factory picks a production or
 * pre-production base from ApplicationStaticValues.IS_PROD, passes it through Utils.mapUrl,
 * appends a path and creates a fresh RestAdapter with full logging. Nothing is cached between
 * calls: every call builds a new adapter and also overwrites the shared static field before
 * returning it.
 */
package com.cytavio.android.rest;

import android.util.Log;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.rest.service.ApiInterface;
import com.dallevex.MPMhikesPresentation.utils.Utils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.SimpleXMLConverter;

public class RestClient {

    /**
     * Every factory writes this field and returns it at once; no method reads it back, so it only
     * holds whichever client was built last.
     */
    private static ApiInterface apiInterface;
    /**
     * The only factory that installs SimpleXMLConverter, so its responses are parsed as XML
     * through Simple XML annotations such as those on Entity and HikeGroup; the others keep
     * Retrofit's default Gson converter.
     */
    public static ApiInterface getApiWithConverter(ApplicationStaticValues.ApiVersion version,String entityId) {
        String endPoint = Utils.mapUrl(ApplicationStaticValues.IS_PROD?"https://pro.trailapp.example/api/":"https://pprd.pro.trailapp.example/api/");
        // The suffix is added after mapping: a version whose toString is V and entityId "42"
        // append "/V/42" to the mapped base.
        endPoint +="/"+version.toString()+"/" + entityId;
        Log.i("getApi", "endPoint===>"+endPoint);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setConverter(new SimpleXMLConverter())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        apiInterface = restAdapter.create(ApiInterface.class);
        return apiInterface;
    }

    public static ApiInterface getApi(ApplicationStaticValues.ApiVersion version,String entityId) {
        String endPoint = Utils.mapUrl(ApplicationStaticValues.IS_PROD?"https://pro.trailapp.example/api/":"https://pprd.pro.trailapp.example/api/");
        endPoint +="/"+version.toString()+"/" + entityId;
        Log.i("getApi", "endPoint===>"+endPoint);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        apiInterface = restAdapter.create(ApiInterface.class);
        return apiInterface;
    }


    public static ApiInterface getApiProTracer(ApplicationStaticValues.ApiVersion version,String entityId) {
        // Production uses a separate host here, while pre-production shares the base of the other
        // factories.
        String endPoint = Utils.mapUrl(ApplicationStaticValues.IS_PROD?"https://protracer.trailapp.example/api":"https://pprd.pro.trailapp.example/api/");
        endPoint +="/"+version.toString()+"/" + entityId;
        Log.i("getApi", "endPoint===>"+endPoint);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        apiInterface = restAdapter.create(ApiInterface.class);
        return apiInterface;
    }


    public static ApiInterface getApi(String entityId, final String lang) {
        RestAdapter restAdapter;
        // Runs on every request of the client built below, adding a form-encoded content type and
        // the captured lang as Accept-Language.
        final RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                request.addHeader("Accept-Language", lang);
            }
        };

        String endPoint = Utils.mapUrl(ApplicationStaticValues.IS_PROD?"https://pro.trailapp.example/api/":"https://pprd.pro.trailapp.example/api/");
        // There is no version segment here: ENTITY_ID is joined straight onto the base, then
        // entityId after it, with no separator added.
        endPoint +=ApplicationStaticValues.ENTITY_ID+"" + entityId;
        Log.i("getApi", "endPoint===>"+endPoint);
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        apiInterface = restAdapter.create(ApiInterface.class);
        return apiInterface;
    }


    public static ApiInterface getApiLostPassword(final String lang) {
        RestAdapter restAdapter;
        final RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                request.addHeader("Accept-Language", lang);
            }
        };

        // This host is fixed: it ignores IS_PROD and gets no path appended, so both builds reach
        // the same server.
        String endPoint = Utils.mapUrl("https://dispatch.trailapp.example");
        Log.i("getApi", "endPoint===>" + endPoint);
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        apiInterface = restAdapter.create(ApiInterface.class);
        return apiInterface;
    }


}
