package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * The entity a hike belongs to (getParentEntityForHike.php): the e-mail address to contact it.
 */
public class ParentEntity {

    @SerializedName("email_contact")
    private String emailContact;

    public String getEmailContact() {
        return emailContact;
    }

    @Override
    public String toString() {
        return "ParentEntity{emailContact='" + emailContact + "'}";
    }
}
