/*
 * Declares the accessor pairs Realm uses for a hike type record. It holds an int id, main and sub
 * type names, a description, a main type id and four picture references split by dark and light
 * variants. Every field has both a getter and a setter.
 */
package io.realm;

public interface com_dallevex_sdkmodeeditor_publish_model_HikeTypeListApiResponseRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$sub_type();
    public void realmSet$sub_type(String value);
    public String realmGet$main_type();
    public void realmSet$main_type(String value);
    /**
     * Description starts with a capital letter and the other fields use underscores, so the
     * accessors must be called with exactly these spellings.
     */
    public String realmGet$Description();
    public void realmSet$Description(String value);
    /**
     * main_type_id is a primitive int stored beside the main_type String, so a record missing it
     * reads back as 0.
     */
    public int realmGet$main_type_id();
    public void realmSet$main_type_id(int value);
    public String realmGet$picture_sub_type_dark();
    public void realmSet$picture_sub_type_dark(String value);
    public String realmGet$picture_sub_type_light();
    public void realmSet$picture_sub_type_light(String value);
    public String realmGet$picture_main_type_dark();
    public void realmSet$picture_main_type_dark(String value);
    public String realmGet$picture_main_type_light();
    public void realmSet$picture_main_type_light(String value);
}
