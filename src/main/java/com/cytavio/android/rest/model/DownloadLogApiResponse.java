/*
 * Gson sets response from the JSON key response, and the field stays null when that key is
 * missing.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of log_download.php.
 */
public class DownloadLogApiResponse {

    @SerializedName("response")
    private String response;

    public String getResponse() {
        return response;
    }
}
