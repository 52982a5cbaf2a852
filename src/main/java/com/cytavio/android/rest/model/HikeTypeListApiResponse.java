/*
 * Holds one hike type entry from JSON, pairing a main type and a sub type with their identifiers
 * and four picture values, a dark and a light variant for each level. Gson maps each snake_case
 * key to the field of the same name. The getters and setters pass values through unchanged, and
 * toString lists all eight fields for logging.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HikeTypeListApiResponse implements Serializable{

    /**
     * A primitive int, so a missing id key leaves 0 rather than null, and that cannot be told
     * apart from an id whose real value is 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("main_type")
    private String main_type;
    @SerializedName("sub_type")
    private String sub_type;
    /**
     * This and the next three picture fields each read a key spelled exactly like the field name.
     */
    @SerializedName("picture_main_type_dark")
    private String picture_main_type_dark;
    @SerializedName("picture_main_type_light")
    private String picture_main_type_light;
    @SerializedName("picture_sub_type_dark")
    private String picture_sub_type_dark;
    @SerializedName("picture_sub_type_light")
    private String picture_sub_type_light;
    /**
     * Also a primitive int, holding 0 when the key is absent.
     */
    @SerializedName("main_type_id")
    private int main_type_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMain_type() {
        return main_type;
    }

    public void setMain_type(String main_type) {
        this.main_type = main_type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getPicture_main_type_dark() {
        return picture_main_type_dark;
    }

    public void setPicture_main_type_dark(String picture_main_type_dark) {
        this.picture_main_type_dark = picture_main_type_dark;
    }

    public String getPicture_main_type_light() {
        return picture_main_type_light;
    }

    public void setPicture_main_type_light(String picture_main_type_light) {
        this.picture_main_type_light = picture_main_type_light;
    }

    public String getPicture_sub_type_dark() {
        return picture_sub_type_dark;
    }

    public void setPicture_sub_type_dark(String picture_sub_type_dark) {
        this.picture_sub_type_dark = picture_sub_type_dark;
    }

    public String getPicture_sub_type_light() {
        return picture_sub_type_light;
    }

    public void setPicture_sub_type_light(String picture_sub_type_light) {
        this.picture_sub_type_light = picture_sub_type_light;
    }

    public int getMain_type_id() {
        return main_type_id;
    }

    public void setMain_type_id(int main_type_id) {
        this.main_type_id = main_type_id;
    }

    /**
     * Joins all eight fields on one line. A null string prints as 'null' inside its quotes, for
     * example sub_type='null'.
     */
    @Override
    public String toString() {
        return "HikeTypeListApiResponse{" +
                "id=" + id +
                ", main_type='" + main_type + '\'' +
                ", sub_type='" + sub_type + '\'' +
                ", picture_main_type_dark='" + picture_main_type_dark + '\'' +
                ", picture_main_type_light='" + picture_main_type_light + '\'' +
                ", picture_sub_type_dark='" + picture_sub_type_dark + '\'' +
                ", picture_sub_type_light='" + picture_sub_type_light + '\'' +
                ", main_type_id=" + main_type_id +
                '}';
    }
}
