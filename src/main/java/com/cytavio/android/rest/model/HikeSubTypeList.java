package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-type of a hike type: its id and name.
 */
public class HikeSubTypeList {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
