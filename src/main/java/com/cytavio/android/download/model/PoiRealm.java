/*
 * Stores the fields of a POI as a Realm object, with the page reference held as a linked
 * PagePoiRealm. The full constructor fills every field at once, while the no-argument constructor
 * and the setters serve Realm and field-by-field filling.
 */
package com.cytavio.android.download.model;

import io.realm.RealmObject;

/**
 * Realm record of a POI of a downloaded route (read from its poi.xml).
 */
public class PoiRealm extends RealmObject {
    private String id;
    private int type;
    private double lat;
    private double lon;
    private String titre;
    /**
     * A link to another Realm object, not a copy of a string id; it may be null when the POI has
     * no page.
     */
    private PagePoiRealm page;

    /**
     * Realm needs a public no-argument constructor to build objects it reads back.
     */
    public PoiRealm() {
    }

    public PoiRealm(String id, int type, double lat, double lon, String titre, PagePoiRealm page) {
        this.id = id;
        this.type = type;
        this.lat = lat;
        this.lon = lon;
        this.titre = titre;
        this.page = page;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public PagePoiRealm getPage() {
        return page;
    }

    public void setPage(PagePoiRealm page) {
        this.page = page;
    }

}
