/*
 * Stores one partner as a Realm object: its id and type, a postal address, a position, and contact
 * and picture fields. HikeDetailsRealm links to these rows through its partnerList. Fields are
 * persisted as columns named after the Java fields, including the capitalised TypeId and Type, so
 * renaming one changes the schema. The class only holds values, and nothing here checks them.
 */
package com.dallevex.MPMhikesPresentation.dataStorage.models.hikeDetail;

import io.realm.RealmObject;

/**
 * Realm copy of a hike partner (MPPartner).
 */
public class PartnerRealm extends RealmObject {
    /**
     * No primary key is declared, so Realm does not make partnerId unique. Copying the same
     * partner for two hikes can store two rows with one partnerId.
     */
    private int partnerId;
    private int TypeId;
    private String Type;
    private String name;
    private String description;
    private String address;
    private String postCode;
    private String city;
    /**
     * Both coordinates read 0.0 until set.
     */
    private double longitude;
    private double latitude;
    private int cellType;
    private String website;
    private String picturePinned;
    private String pictureCircled;
    private String phone;
    private String email;

    public PartnerRealm() {
    }

    /**
     * The parameter order differs from the field order: name comes before Type and TypeId, and
     * latitude comes before longitude. For a partner at latitude 45.9, longitude 6.8, the call
     * passes 45.9 then 6.8, the reverse of the order HikeDetailsRealm's constructor uses for the
     * same pair.
     */
    public PartnerRealm(int partnerId, String name, String Type, int TypeId, String description, String address, String postCode, String city, double latitude, double longitude, String phone, String email, String website, String picturePinned, String pictureCircled, int cellType) {
        this.partnerId = partnerId;
        this.name = name;
        this.Type = Type;
        this.TypeId = TypeId;
        this.description = description;
        this.address = address;
        this.postCode = postCode;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.picturePinned = picturePinned;
        this.pictureCircled = pictureCircled;
        this.cellType = cellType;
    }

    public int getPartnerId() {
        return partnerId;
    }

    /**
     * As with every setter here, a managed instance must be changed inside a Realm write
     * transaction.
     */
    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int TypeId) {
        this.TypeId = TypeId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPicturePinned() {
        return picturePinned;
    }

    public void setPicturePinned(String picturePinned) {
        this.picturePinned = picturePinned;
    }

    public String getPictureCircled() {
        return pictureCircled;
    }

    public void setPictureCircled(String pictureCircled) {
        this.pictureCircled = pictureCircled;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
