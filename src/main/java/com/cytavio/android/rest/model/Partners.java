/*
 * Simple XML fills the annotated fields from the attributes of one partner element. Every
 * attribute is optional, so a missing one leaves its field null, or 0.0 for the coordinates. The
 * same object can also travel between Android components as a Parcel: writeToParcel writes the
 * fields and the Parcel constructor reads them back in the same fixed order, and CREATOR ties the
 * two together. cellType and the type and picture fields can be changed after parsing through
 * their setters.
 */
package com.cytavio.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A partner (shop, lodging, ...) of a hike, read from the hike's partners.xml. cellType is local
 * list state, not read from the XML.
 */
@Root(name = "partner", strict = false)
public class Partners implements Serializable, Parcelable {
    @Attribute(name = "id", required = false)
    private String id;
    @Attribute(name = "type", required = false)
    private String type;
    @Attribute(name = "type_id", required = false)
    private String typeId;
    @Attribute(name = "name", required = false)
    private String name;
    @Attribute(name = "address", required = false)
    private String address;
    @Attribute(name = "city", required = false)
    private String city;
    @Attribute(name = "post_code", required = false)
    private String postCode;
    @Attribute(name = "phone", required = false)
    private String phone;
    @Attribute(name = "email", required = false)
    private String email;
    @Attribute(name = "website", required = false)
    private String website;
    /**
     * A missing latitude or longitude attribute gives 0.0, which cannot be told apart from a real
     * zero coordinate.
     */
    @Attribute(name = "latitude", required = false)
    private double latitude;
    @Attribute(name = "longitude", required = false)
    private double longitude;
    @Attribute(name = "description", required = false)
    private String description;
    @Attribute(name = "reference", required = false)
    private String reference;
    @Attribute(name = "entity_id", required = false)
    private String entityId;
    @Attribute(name = "picture_circled", required = false)
    private String pictureCircled;
    @Attribute(name = "picture_pinned", required = false)
    private String picturePinned;
    /**
     * cellType carries no annotation, so the XML reader ignores it. It is 0 until setCellType is
     * called, and it is still carried in parcels.
     */
    private int cellType;

    /**
     * Simple XML creates instances through this no-argument constructor and then sets the
     * attributes.
     */
    public Partners() {
    }

    /**
     * Reads 15 strings, two doubles and one int. The strings are read in two runs of ten and five,
     * with the two doubles between them. This order must match writeToParcel exactly, because a
     * Parcel has no field names and any mismatch shifts every later value.
     */
    protected Partners(Parcel in) {
        id = in.readString();
        type = in.readString();
        typeId = in.readString();
        name = in.readString();
        address = in.readString();
        city = in.readString();
        postCode = in.readString();
        phone = in.readString();
        email = in.readString();
        website = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        description = in.readString();
        reference = in.readString();
        entityId = in.readString();
        pictureCircled = in.readString();
        picturePinned = in.readString();
        cellType = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild a Partners from a Parcel, and
     * it delegates to the Parcel constructor.
     */
    public static final Creator<Partners> CREATOR = new Creator<Partners>() {
        @Override
        public Partners createFromParcel(Parcel in) {
            return new Partners(in);
        }

        @Override
        public Partners[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel code fills when it
            // reads arrays of partners.
            return new Partners[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(typeId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(postCode);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(description);
        dest.writeString(reference);
        dest.writeString(entityId);
        dest.writeString(pictureCircled);
        dest.writeString(picturePinned);
        dest.writeInt(cellType);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDescription() {
        return description;
    }

    public String getReference() {
        return reference;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getPictureCircled() {
        return pictureCircled;
    }

    public String getPicturePinned() {
        return picturePinned;
    }

    public int getCellType() {
        return cellType;
    }

    /**
     * Lets calling code relabel the partner's type after the XML has been read.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    /**
     * The two picture setters replace the values read from picture_circled and picture_pinned.
     */
    public void setPictureCircled(String pictureCircled) {
        this.pictureCircled = pictureCircled;
    }

    public void setPicturePinned(String picturePinned) {
        this.picturePinned = picturePinned;
    }
}
