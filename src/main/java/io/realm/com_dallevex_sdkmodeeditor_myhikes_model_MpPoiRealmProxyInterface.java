/*
 * Declares the accessors Realm uses for an editor point of interest. It holds a list of PoiElement
 * links, position and orientation values, a title, a type, a timestamp and a picture reference,
 * plus a read-only backlink to its hikes.
 */
package io.realm;

import com.dallevex.sdkmodeeditor.maphikes.model.MPHike;
import com.dallevex.sdkmodeeditor.myhikes.model.PoiElement;

public interface com_dallevex_sdkmodeeditor_myhikes_model_MpPoiRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * On a managed object this is a live list, and each PoiElement added to it gains this point in
     * its own owners results.
     */
    public RealmList<PoiElement> realmGet$poiElements();
    public void realmSet$poiElements(RealmList<PoiElement> value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$HikeReference();
    public void realmSet$HikeReference(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public String realmGet$picture();
    public void realmSet$picture(String value);
    public double realmGet$altitude();
    public void realmSet$altitude(double value);
    public double realmGet$orientation();
    public void realmSet$orientation(double value);
    /**
     * owners has no setter; Realm computes it from the MPHike objects whose links point at this
     * point, so it changes only when those links change.
     */
    public RealmResults<MPHike> realmGet$owners();
}
