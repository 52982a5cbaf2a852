package com.dallevex.MPMhikesPresentation.dataStorage.models.pois;

import io.realm.RealmObject;

/**
 * Realm element of PoiRealm's poiItemDetailOrders list. No code reads or writes its content.
 */
public class PoiItemDetailOrder extends RealmObject {

    public PoiItemDetailOrder() {
    }
}
