package com.dallevex.sdknavigation.navigation.fragments;

/**
 * Text helpers of the navigation map screens.
 */
public class MpMapFragment {
    /**
     * The text without its last character ("" stays "").
     */
    public static String removeLastCharacter(String text) {
        return text == null || text.isEmpty() ? text : text.substring(0, text.length() - 1);
    }

    /**
     * A duration in minutes as hours and minutes: 135 gives "2h15".
     */
    public static String convertMinutesToHours(int minutes) {
        return String.format("%dh%02d", minutes / 60, minutes % 60);
    }
}
