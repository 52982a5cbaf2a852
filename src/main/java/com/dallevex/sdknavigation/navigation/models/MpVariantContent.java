package com.dallevex.sdknavigation.navigation.models;

/**
 * A point of a variant of the trace; the points of one variant share refPoiVariante.
 */
public class MpVariantContent extends MpGpxPoint {
    private String refPoiVariante;

    public String getRefPoiVariante() {
        return refPoiVariante;
    }

    public void setRefPoiVariante(String refPoiVariante) {
        this.refPoiVariante = refPoiVariante;
    }
}
