/*
 * Declares the accessor pairs Realm uses for a point-of-interest record: its ids, title,
 * coordinates, type, two status flags, three linked lists and two optional trigger values. Every
 * field has a getter and a setter, and on a managed object writes need an open write transaction.
 */
package io.realm;

import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.ElementRealm;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.PoiItemDetailOrder;
import com.dallevex.MPMhikesPresentation.dataStorage.models.pois.QuizzRealm;

public interface com_dallevex_MPMhikesPresentation_dataStorage_models_pois_PoiRealmRealmProxyInterface {
    /**
     * idPoi is an int while idHike is a String, so the two ids cannot be compared directly.
     */
    public int realmGet$idPoi();
    public void realmSet$idPoi(int value);
    public String realmGet$idHike();
    public void realmSet$idHike(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public int realmGet$typePoi();
    public void realmSet$typePoi(int value);
    /**
     * isChecked and isPassed are separate primitive booleans, both false until set.
     */
    public boolean realmGet$isChecked();
    public void realmSet$isChecked(boolean value);
    public boolean realmGet$isPassed();
    public void realmSet$isPassed(boolean value);
    /**
     * Each list getter returns a RealmList of linked objects, one per element type: QuizzRealm,
     * ElementRealm and PoiItemDetailOrder.
     */
    public RealmList<QuizzRealm> realmGet$quizzRealmList();
    public void realmSet$quizzRealmList(RealmList<QuizzRealm> value);
    public RealmList<ElementRealm> realmGet$elementRealms();
    public void realmSet$elementRealms(RealmList<ElementRealm> value);
    public RealmList<PoiItemDetailOrder> realmGet$poiItemDetailOrders();
    public void realmSet$poiItemDetailOrders(RealmList<PoiItemDetailOrder> value);
    /**
     * Boxed Integer rather than int makes Realm store these two as nullable columns, so null means
     * no value, which is distinct from 0; callers that unbox must check for null first.
     */
    public Integer realmGet$triggerNumber();
    public void realmSet$triggerNumber(Integer value);
    public Integer realmGet$triggerDistance();
    public void realmSet$triggerDistance(Integer value);
}
