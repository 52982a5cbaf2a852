package com.cytavio.android.download.model;

import io.realm.RealmObject;

/**
 * Realm copy of a POI's page reference (Poi.Page): the id and type of its detail page.
 */
public class PagePoiRealm extends RealmObject {
    private String id;
    private String type;

    public PagePoiRealm() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
