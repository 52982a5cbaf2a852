/*
 * Groups two values read from JSON, one under onDownloaded and one under onStart, as public fields
 * with no accessors; toString prints both.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Marketing implements Serializable{

    @SerializedName("onDownloaded")
    public OnDownloaded onDownloaded;

    @SerializedName("onStart")
    public OnStart onStart;

    @Override
    public String toString() {
        return "Marketing{" +
                "onDownloaded=" + onDownloaded +
                ", onStart=" + onStart +
                '}';
    }
}
