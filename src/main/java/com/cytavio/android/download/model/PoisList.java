package com.cytavio.android.download.model;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * A poi_liste element of a route's poi.xml: its poi elements, directly under it.
 */
@Root(name = "poi_liste", strict = false)
public class PoisList {
    @ElementList(entry = "poi", inline = true, required = false)
    private List<Poi> pois = new ArrayList<>();

    public PoisList() {
    }

    public List<Poi> getPois() {
        return pois;
    }

    public void setPois(List<Poi> pois) {
        this.pois = pois;
    }

    @Override
    public String toString() {
        return "PoisList{pois=" + pois + "}";
    }
}
