/*
 * Gson wrapper for a tile-server reply: a success flag plus one TilesResponse describing the
 * server. A missing "success" reads as false and a missing "tileServer" as null.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

public class TilesApiResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("tileServer")
    private TilesResponse tileServer;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public TilesResponse getTileServer() {
        return tileServer;
    }

    public void setTileServer(TilesResponse tileServer) {
        this.tileServer = tileServer;
    }
}
