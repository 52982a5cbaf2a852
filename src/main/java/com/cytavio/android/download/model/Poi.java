package com.cytavio.android.download.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A poi element of a route's poi.xml: id, type, position, title and the page holding its details
 * (poi/&lt;page id&gt;.xml). checked is not part of the file.
 */
@Root(name = "poi", strict = false)
public class Poi {
    @Element(name = "id")
    private String id;
    @Element(name = "type", required = false)
    private int type;
    @Element(name = "lat", required = false)
    private double lat;
    @Element(name = "lon", required = false)
    private double lon;
    @Element(name = "titre", required = false)
    private String titre;
    @Element(name = "page", required = false)
    private Page page;
    private boolean checked;

    public Poi() {
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTitre() {
        return titre;
    }

    public Page getPage() {
        return page;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "Poi{id='" + id + "', type=" + type + ", lat=" + lat + ", lon=" + lon + ", titre='" + titre + "', page=" + page + "}";
    }

    /**
     * The page element of a POI: the id and type of its detail page.
     */
    @Root(name = "page", strict = false)
    public static class Page {
        @Element(name = "id", required = false)
        private String id;
        @Element(name = "type", required = false)
        private String type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        @Override
        public String toString() {
            return "Page{id='" + id + "', type='" + type + "'}";
        }
    }
}
