package com.wafflecopter.multicontactpicker;

import com.wafflecopter.multicontactpicker.RxContacts.PhoneNumber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for MultiContactPicker's ContactResult (no registry serves the library): a picked contact. */
public class ContactResult implements Serializable {
    private final String contactID;
    private final String displayName;
    /**
     * Starts empty, because the constructor takes no numbers; the library's results come with the
     * picked contact's numbers.
     */
    private final List<PhoneNumber> phoneNumbers = new ArrayList<>();

    public ContactResult(String contactID, String displayName) {
        this.contactID = contactID;
        this.displayName = displayName;
    }

    public String getContactID() {
        return contactID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }
}
