package com.wafflecopter.multicontactpicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wafflecopter.multicontactpicker.RxContacts.PhoneNumber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for MultiContactPicker's picker screen (no registry serves the library): lists the
 * device's contacts that have a phone number, lets several be ticked, and returns them.
 */
public class MultiContactPickerActivity extends Activity {
    private final ArrayList<ContactResult> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, ContactResult> byId = new LinkedHashMap<>();
        try (Cursor c = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
            while (c != null && c.moveToNext()) {
                ContactResult contact = byId.get(c.getString(0));
                if (contact == null) {
                    contact = new ContactResult(c.getString(0), c.getString(1));
                    byId.put(c.getString(0), contact);
                }
                // Every number gets an empty type label in this stub, while the library fills in
                // the number's type label, such as mobile or home.
                contact.getPhoneNumbers().add(new PhoneNumber("", c.getString(2)));
            }
        }
        contacts.addAll(byId.values());
        ArrayList<String> names = new ArrayList<>();
        for (ContactResult contact : contacts) {
            names.add(contact.getDisplayName());
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            ArrayList<ContactResult> picked = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
                if (list.isItemChecked(i)) {
                    picked.add(contacts.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(MultiContactPicker.EXTRA_RESULT_SELECTION, picked));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }
}
