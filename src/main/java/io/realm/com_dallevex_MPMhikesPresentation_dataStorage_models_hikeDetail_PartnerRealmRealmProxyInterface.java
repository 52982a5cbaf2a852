/*
 * Declares the accessor pairs Realm uses to read and write a partner record's id, type, text,
 * contact and coordinate fields. Every field has both a getter and a setter, and every type is a
 * primitive or a String.
 */
package io.realm;

public interface com_dallevex_MPMhikesPresentation_dataStorage_models_hikeDetail_PartnerRealmRealmProxyInterface {
    public int realmGet$partnerId();
    public void realmSet$partnerId(int value);
    /**
     * TypeId and Type begin with a capital letter, so the accessors are realmGet$TypeId and
     * realmGet$Type, not a lower-case form.
     */
    public int realmGet$TypeId();
    public void realmSet$TypeId(int value);
    public String realmGet$Type();
    public void realmSet$Type(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$postCode();
    public void realmSet$postCode(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    /**
     * Both coordinates are primitive doubles, so a partner saved without them reads back as 0.0,
     * 0.0 rather than null.
     */
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    /**
     * cellType is a plain int with no constraint here; any int value can be stored.
     */
    public int realmGet$cellType();
    public void realmSet$cellType(int value);
    public String realmGet$website();
    public void realmSet$website(String value);
    public String realmGet$picturePinned();
    public void realmSet$picturePinned(String value);
    public String realmGet$pictureCircled();
    public void realmSet$pictureCircled(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
}
