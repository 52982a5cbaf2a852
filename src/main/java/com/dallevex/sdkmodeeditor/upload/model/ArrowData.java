/*
 * Realm-persisted record with three strings and a list of float transform values, also mapped to
 * JSON by Gson; Meta nests it under arrow_data.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("UnusedDeclaration")
public class ArrowData extends RealmObject{

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("ref")
    private String ref;

    @Expose
    @SerializedName("size")
    private String size;

    @Expose
    @SerializedName("transform")
    private RealmList<Float> transform;

    /**
     * Neither constructor sets the primary key, so it must be assigned before the object is
     * stored; copyToRealm rejects a second object with the same id.
     */
    @PrimaryKey
    public String id;

    /**
     * Realm needs this no-argument constructor to create instances; transform starts null.
     */
    public ArrowData() {
        this.transform=null;
    }

    public ArrowData(String type, String ref, String size, RealmList<Float> transform) {
        this.transform=null;
        this.type = type;
        this.ref = ref;
        this.size = size;
        this.transform = transform;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * May return null when no list was given.
     */
    public RealmList<Float> getTransform() {
        return transform;
    }

    public void setTransform( RealmList<Float> transform) {
        this.transform = transform;
    }
}
