/*
 * Fills a spinner with the given labels using the platform's dropdown item layout. Only the view
 * for the closed spinner is changed.
 */
package com.dallevex.sdknavigation.navigation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The real-time position sharing choices, one line each; long labels scroll.
 */
public class MpSpinnerRealTimeSettingsAdapter extends ArrayAdapter<String> {
    public MpSpinnerRealTimeSettingsAdapter(Context context, List<String> choices) {
        super(context, android.R.layout.simple_spinner_dropdown_item, choices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // A marquee TextView only scrolls while it is selected, so this is what lets a long label
        // move.
        row.setSelected(true);
        return row;
    }
}
