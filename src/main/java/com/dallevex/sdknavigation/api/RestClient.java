package com.dallevex.sdknavigation.api;

import com.dallevex.MPMhikesPresentation.utils.Utils;

import retrofit.RestAdapter;

/**
 * Builds the navigation SDK's server calls (Retrofit 1), on the server the setting (server.url)
 * maps the code's host to.
 */
public class RestClient {
    /**
     * The end-of-hike evaluation service: POST https://pro.trailapp.example/api/v2/add_evaluation.php/.
     */
    public static ApiInterface setEndOfHikeApi() {
        return new RestAdapter.Builder()
                .setEndpoint(Utils.mapUrl("https://pro.trailapp.example/api/v2/add_evaluation.php"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build()
                .create(ApiInterface.class);
    }
}
