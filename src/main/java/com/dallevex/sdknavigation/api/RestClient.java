package com.dallevex.sdknavigation.api;

import retrofit.RestAdapter;

/**
 * Builds the navigation SDK's server calls (Retrofit 1).
 */
public class RestClient {
    /**
     * The server named in the code.
     */
    private static final String DEFAULT_HOST = "https://pro.trailapp.example";

    /**
     * The one place where the server setting (server.url of assets/server.properties, loaded by
     * MPMhikesPresentation's Utils.configureMapping) is to replace the host: until the app offers
     * a reader for it, the Java system property of the same name, which overrides the setting,
     * is read here.
     */
    static String host() {
        String url = System.getProperty("server.url", "");
        return url.isEmpty() ? DEFAULT_HOST : url.replaceAll("/+$", "");
    }

    /**
     * The end-of-hike evaluation service: POST <host>/api/v2/add_evaluation.php/.
     */
    public static ApiInterface setEndOfHikeApi() {
        return new RestAdapter.Builder()
                .setEndpoint(host() + "/api/v2/add_evaluation.php")
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build()
                .create(ApiInterface.class);
    }
}
