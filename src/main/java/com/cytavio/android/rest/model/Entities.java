package com.cytavio.android.rest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The parent-entities element of a hike: its entity children in document order.
 */
@Root(name = "parent-entities", strict = false)
public class Entities implements Serializable {

    @ElementList(inline = true, entry = "entity", required = false)
    public List<Entity> entities;

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(ArrayList<Entity> entities) {
        this.entities = entities;
    }
}
