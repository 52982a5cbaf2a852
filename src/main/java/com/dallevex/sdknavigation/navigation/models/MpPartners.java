package com.dallevex.sdknavigation.navigation.models;

import java.io.Serializable;

/**
 * A partner of a hike (shop, lodging, ...); cell type 2 is a partner with a place on the map.
 */
public class MpPartners implements Serializable {
    private final String partnerId, pictureCircled, picturePinned, reference, entityId, website, email, phone;
    private final String postCode, city, address, description, typeId, type, name, pictureUrl;
    private final int cellType;
    private final double longitude, latitude;

    public MpPartners(String partnerId, int cellType, String pictureCircled, String picturePinned, String reference,
                      String entityId, String website, String email, String phone, double longitude, double latitude,
                      String postCode, String city, String address, String description, String typeId, String type,
                      String name, String pictureUrl) {
        this.partnerId = partnerId;
        this.cellType = cellType;
        this.pictureCircled = pictureCircled;
        this.picturePinned = picturePinned;
        this.reference = reference;
        this.entityId = entityId;
        this.website = website;
        this.email = email;
        this.phone = phone;
        this.longitude = longitude;
        this.latitude = latitude;
        this.postCode = postCode;
        this.city = city;
        this.address = address;
        this.description = description;
        this.typeId = typeId;
        this.type = type;
        this.name = name;
        this.pictureUrl = pictureUrl;
    }

    /** The same partner with the numeric ids of the presentation SDK's partners. */
    public MpPartners(int partnerId, int cellType, String pictureCircled, String picturePinned, String reference,
                      String entityId, String website, String email, String phone, double longitude, double latitude,
                      String postCode, String city, String address, String description, int typeId, String type,
                      String name, String pictureUrl) {
        this(String.valueOf(partnerId), cellType, pictureCircled, picturePinned, reference, entityId, website, email,
                phone, longitude, latitude, postCode, city, address, description, String.valueOf(typeId), type, name,
                pictureUrl);
    }

    public int getCellType() {
        return cellType;
    }

    public String getPictureCircled() {
        return pictureCircled;
    }

    /**
     * Address of the partner type's pin picture.
     */
    public String getPicturePinned() {
        return picturePinned;
    }

    /**
     * File name of the pin picture (the last part of its address), as stored with the hike's
     * files; "" without a pin picture.
     */
    public String getPicturePinnedFromId() {
        return picturePinned == null ? "" : picturePinned.substring(picturePinned.lastIndexOf('/') + 1);
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * File name of the partner's picture among the hike's data files.
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public String toString() {
        return "MpPartners{" + partnerId + ", " + name + ", " + latitude + ", " + longitude + "}";
    }
}
