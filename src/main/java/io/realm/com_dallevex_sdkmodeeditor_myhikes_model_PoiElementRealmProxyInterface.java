/*
 * Declares the accessors Realm uses for one element of an editor point of interest: id, type,
 * path, contentType, index, title, an optional ArrowData link and a read-only backlink to its
 * points.
 */
package io.realm;

import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi;
import com.dallevex.sdkmodeeditor.upload.model.ArrowData;

public interface com_dallevex_sdkmodeeditor_myhikes_model_PoiElementRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public ArrowData realmGet$arrowData();
    public void realmSet$arrowData(ArrowData value);
    /**
     * index is stored as a plain int field; nothing here keeps it unique or in sequence.
     */
    public int realmGet$index();
    public void realmSet$index(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * owners is read-only: Realm fills it with the MpPoi objects that link to this element, so it
     * is set by editing those links.
     */
    public RealmResults<MpPoi> realmGet$owners();
}
