/*
 * A serializable holder for a hike partner that cannot be changed after construction: the full
 * constructor sets every field and only getters follow. The empty constructor leaves strings null
 * and numbers at 0.
 */
package com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model;

import java.io.Serializable;

/**
 * A partner of a hike (a shop, a guide, a lodging), as the details request returns it.
 */
public class MPPartner implements Serializable {
    private int partnerId;
    private int typeId;
    private String type;
    private String name;
    private String description;
    private String address;
    private String postCode;
    private String city;
    /**
     * The coordinates are doubles here, unlike HikeGroup's strings; a partner built empty reads
     * 0.0, 0.0.
     */
    private double longitude;
    private double latitude;
    /**
     * An int code with no meaning given in this class; it is the constructor's last argument.
     */
    private int cellType;
    private String website;
    /**
     * Two picture addresses, the pinned one and the circled one, passed in that order just before
     * cellType.
     */
    private String picturePinned;
    private String pictureCircled;
    private String phone;
    private String email;

    /**
     * Leaves every field at its default, and with no setters nothing in this class can fill it
     * afterwards.
     */
    public MPPartner() {
    }

    /**
     * The argument order differs from the field order: name comes before type, typeId after type,
     * and latitude before longitude. Positional calls must follow this signature, and since the
     * neighbouring strings and the two doubles share a type, a swap still compiles.
     */
    public MPPartner(int partnerId, String name, String type, int typeId, String description, String address, String postCode, String city, double latitude, double longitude, String phone, String email, String website, String picturePinned, String pictureCircled, int cellType) {
        this.partnerId = partnerId;
        this.name = name;
        this.type = type;
        this.typeId = typeId;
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

    public int getTypeId() {
        return typeId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCity() {
        return city;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getCellType() {
        return cellType;
    }

    public String getWebsite() {
        return website;
    }

    public String getPicturePinned() {
        return picturePinned;
    }

    public String getPictureCircled() {
        return pictureCircled;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
