/*
 * Declares the accessors Realm uses for a track point record: its id, hike reference, coordinates,
 * altitude, orientation and lastUpdated. Each of these fields has both a getter and a setter.
 */
package io.realm;

import com.dallevex.sdkmodeeditor.maphikes.model.MPHike;

public interface com_dallevex_sdkmodeeditor_maphikes_model_MpGpxRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$HikeReference();
    public void realmSet$HikeReference(String value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$altitude();
    public void realmSet$altitude(double value);
    public double realmGet$orientation();
    public void realmSet$orientation(double value);
    /**
     * owners has only a getter because it is a backlink: Realm fills it with the MPHike objects
     * that link to this point, and it cannot be assigned.
     */
    public RealmResults<MPHike> realmGet$owners();
    public long realmGet$lastUpdated();
    public void realmSet$lastUpdated(long value);
}
