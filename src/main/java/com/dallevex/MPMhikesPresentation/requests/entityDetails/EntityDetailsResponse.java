/*
 * Serializable holder for the entity details answer: mail, cgu and appName strings, with getters,
 * setters and toString. It also carries a Parcelable.Creator that rebuilds an instance from a
 * Parcel through the protected constructor.
 */
package com.dallevex.MPMhikesPresentation.requests.entityDetails;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EntityDetailsResponse implements Serializable {

    /**
     * Reads mail, cgu and appName in that order, so the parcel must have been written in the same
     * order or the fields end up swapped.
     */
    protected EntityDetailsResponse(Parcel in) {
        mail = in.readString();
        cgu = in.readString();
        appName = in.readString();
    }

    public static final Parcelable.Creator<EntityDetailsResponse> CREATOR = new Parcelable.Creator<EntityDetailsResponse>() {
        @Override
        public EntityDetailsResponse createFromParcel(Parcel in) {
            return new EntityDetailsResponse(in);
        }

        @Override
        public EntityDetailsResponse[] newArray(int size) {
            // Returns an array of size elements, all null.
            return new EntityDetailsResponse[size];
        }
    };

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getCgu() {
        return cgu;
    }

    public void setCgu(String cgu) {
        this.cgu = cgu;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    private String mail;
    private String cgu;
    private String appName;

    public EntityDetailsResponse(String mail, String cgu, String appName) {
        this.mail = mail;
        this.cgu = cgu;
        this.appName = appName;
    }

    /**
     * Leaves all three fields null.
     */
    public EntityDetailsResponse() {
    }

    @Override
    public String toString() {
        return "EntityDetailsResponse{" +
                "mail='" + mail + '\'' +
                ", cgu='" + cgu + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
