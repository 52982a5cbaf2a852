/*
 * Root of a Simple XML document whose root element is named xml. Each inline poi_liste element
 * maps to one PoisList, and the constructor starts an empty list so it is non-null until setPois
 * replaces it.
 */
package com.cytavio.android.download.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "xml")
public class Pois {
    @ElementList(entry = "poi_liste", inline = true)
    public List<PoisList> pois;

    public Pois() {
        this.pois = new ArrayList<PoisList>();
    }

    public List<PoisList> getPois() {
        return pois;
    }

    public void setPois(List<PoisList> pois) {
        this.pois = pois;
    }

    @Override
    public String toString() {
        return ("Pois{\n" +
                " pois=" + pois +
                "}");
    }
}
