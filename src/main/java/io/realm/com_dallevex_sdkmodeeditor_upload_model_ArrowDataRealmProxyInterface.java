/*
 * Declares the accessor pairs Realm uses for an arrow record: four String fields and a list of
 * Float values.
 */
package io.realm;

public interface com_dallevex_sdkmodeeditor_upload_model_ArrowDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$ref();
    public void realmSet$ref(String value);
    public String realmGet$size();
    public void realmSet$size(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * transform is a RealmList of primitive Float values rather than of linked objects, and on a
     * managed object changing its entries needs a write transaction.
     */
    public RealmList<Float> realmGet$transform();
    public void realmSet$transform(RealmList<Float> value);
}
