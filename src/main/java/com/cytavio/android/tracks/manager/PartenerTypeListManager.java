/*
 * Holds one app-wide list of partner types, set and read by callers through a lazily created
 * instance.
 */
package com.cytavio.android.tracks.manager;

import com.cytavio.android.rest.model.PartnerTypes;

import java.util.ArrayList;

public class PartenerTypeListManager {
    private static PartenerTypeListManager INSTANCE;
    private ArrayList<PartnerTypes> partnerTypesList;

    public static PartenerTypeListManager getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new PartenerTypeListManager();
        }
        return INSTANCE;
    }

    /**
     * Returns null until setPartnerTypesList has been called.
     */
    public ArrayList<PartnerTypes> getPartnerTypesList() {
        return partnerTypesList;
    }

    public void setPartnerTypesList(ArrayList<PartnerTypes> partnerTypesList) {
        this.partnerTypesList = partnerTypesList;
    }

    /**
     * toString reads the list size, so it expects a non-null list to have been set.
     */
    @Override
    public String toString() {
        return "PartenerTypeListManager{" +
                "\n partnerTypesList=" + partnerTypesList.size() +
                '}';
    }
}
