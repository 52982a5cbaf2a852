package com.cytavio.android.rest.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A hike's partners.xml: its partner elements, directly under the root.
 */
@Root(name = "xml", strict = false)
public class PartnersList {

    @ElementList(entry = "partner", inline = true, required = false)
    private List<Partners> partners;

    public List<Partners> getPartners() {
        return partners;
    }
}
