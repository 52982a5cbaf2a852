/*
 * Builds the SOS panel's country list from two string-array resources paired by position, and
 * keeps for each travel the index of the chosen country in the private preferences file
 * "mpSosCountry". One shared instance holds the application context, so only the context passed on
 * the first getINSTANCE call is used.
 */
package com.dallevex.sdknavigation.navigation.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.navigation.models.MpSosCountry;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries offered in the SOS panel with their emergency numbers, and the country chosen for
 * each travel.
 */
public class MpSOSManager {
    private static MpSOSManager INSTANCE;
    private final Context context;

    private MpSOSManager(Context context) {
        // Keeps the application context rather than the caller's, so the shared instance does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MpSOSManager getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MpSOSManager(context);
        }
        return INSTANCE;
    }

    public List<MpSosCountry> getSOSCountryList() {
        String[] names = context.getResources().getStringArray(R.array.sos_country_names);
        String[] numbers = context.getResources().getStringArray(R.array.sos_country_numbers);
        List<MpSosCountry> countries = new ArrayList<>();
        // Entry i of the names array and entry i of the numbers array make country i, so the
        // numbers array must be in the same order and at least as long as the names array.
        for (int i = 0; i < names.length; i++) {
            countries.add(new MpSosCountry(names[i], numbers[i]));
        }
        return countries;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("mpSosCountry", Context.MODE_PRIVATE);
    }

    /**
     * The index of the country chosen for the travel, or -1.
     */
    public int retrieveSosCountryFromShared(String travelId) {
        // The key is the travel id as text; String.valueOf turns a null id into "null", so all
        // null ids share one entry. -1 comes back until an index is saved for that travel.
        return preferences().getInt(String.valueOf(travelId), -1);
    }

    public void saveIndexSosCountryInShared(int index, String travelId) {
        preferences().edit().putInt(String.valueOf(travelId), index).apply();
    }
}
