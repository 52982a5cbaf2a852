/*
 * Maps a root element named xml whose repeated hike_group children are read inline into one
 * HikeGroup list; the empty constructor lets the XML reader create it.
 */
package com.cytavio.android.rest.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "xml")
public class XmlParser {


    @ElementList(entry="hike_group", inline = true)
    List<HikeGroup> hike_group;

    public List<HikeGroup> getHike_group() {
        return hike_group;
    }

    public XmlParser(List<HikeGroup> hike_group) {
        this.hike_group = hike_group;
    }

    public XmlParser() {
    }


}
