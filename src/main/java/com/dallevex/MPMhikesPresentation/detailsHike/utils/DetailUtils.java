package com.dallevex.MPMhikesPresentation.detailsHike.utils;

import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPPartner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DetailUtils {
    /**
     * The partners grouped by type (by type id, in their order within a type), each group after a
     * header row (cellType 1) naming the type, as PartnersAdapter shows them. Header rows already
     * in the list are made again.
     */
    public static List<MPPartner> sortListPartner(List<MPPartner> partners) {
        List<MPPartner> sorted = new ArrayList<>();
        for (MPPartner partner : partners) {
            if (partner != null && partner.getCellType() != 1) {
                sorted.add(partner);
            }
        }
        sorted.sort(Comparator.comparingInt(MPPartner::getTypeId));
        List<MPPartner> rows = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            MPPartner partner = sorted.get(i);
            if (i == 0 || sorted.get(i - 1).getTypeId() != partner.getTypeId()) {
                rows.add(new MPPartner(0, partner.getType(), partner.getType(), partner.getTypeId(), null, null, null, null,
                        0, 0, null, null, null, null, null, 1));
            }
            rows.add(partner);
        }
        return rows;
    }
}
