/*
 * Maps a hike_group element through Simple XML with strict parsing, so an unknown attribute or
 * element makes the read fail. The name, picture-url, latitude and longitude attributes are
 * required by default and must all be present.
 */
package com.cytavio.android.rest.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "hike_group")
public class HikeGroup implements Serializable {


    @Attribute(name = "name")
    public String name;

    @Attribute(name = "picture-url")
    public String picture_url;


    /**
     * Coordinates stay as the raw attribute text and are never parsed here.
     */
    @Attribute
    public String latitude;

    @Attribute
    public String longitude;

    /**
     * Inline hike entries sit directly under hike_group; with none present the list stays null
     * rather than empty.
     */
    @ElementList(entry = "hike", inline = true,required = false)
    List<Parcours> hike;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getPicture_url() {
        return picture_url;
    }



    public List<Parcours> getHike() {
        return hike;
    }

    @Override public String toString()
    {
        return "HikeGroup{\n" +
                " name='" + name + "'" +
                "\n , picture_url='" + picture_url + "'" +
                "\n , latitude='" + latitude + "'" +
                "\n , longitude='" + longitude + "'" +
                "\n , hike=" + hike +
                '}';
    }
}
