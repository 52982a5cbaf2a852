package com.cytavio.android.authentification.callabcks;

import android.widget.DatePicker;

/**
 * Call Back from Date Picker
 */
public interface CalendarCallBack {
    /**
     * Month follows the DatePicker convention: zero-based, January is 0.
     */
    void onDateSet(DatePicker view, int year, int month, int day);
}
