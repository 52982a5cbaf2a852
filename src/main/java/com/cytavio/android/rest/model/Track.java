package com.cytavio.android.rest.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The XML answer of hike_list.php: the hike elements found, directly under the root.
 */
@Root(name = "xml", strict = false)
public class Track {

    @ElementList(entry = "hike", inline = true, required = false)
    public List<Parcours> parcours;

    public List<Parcours> getParcours() {
        return parcours;
    }
}
