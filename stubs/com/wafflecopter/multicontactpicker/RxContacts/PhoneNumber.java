package com.wafflecopter.multicontactpicker.RxContacts;

import java.io.Serializable;

/** Stand-in for MultiContactPicker's PhoneNumber (no registry serves the library): one number of a contact. */
public class PhoneNumber implements Serializable {
    private final String typeLabel;
    private final String number;

    public PhoneNumber(String typeLabel, String number) {
        this.typeLabel = typeLabel;
        this.number = number;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getNumber() {
        return number;
    }
}
