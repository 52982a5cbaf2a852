/*
 * Lists share targets in the platform's single-line row. The base ArrayAdapter builds or reuses
 * the TextView, then getView puts the app's label in it and its icon at the left.
 */
package com.dallevex.sdknavigation.navigation.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The apps that can share text (ResolveInfo), one row each with the app's name and icon.
 */
public class MpShareAdapter extends ArrayAdapter<Object> {
    public MpShareAdapter(Context context, Object[] activities) {
        super(context, android.R.layout.simple_list_item_1, activities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Items are held as Object, but each must be a ResolveInfo, or this cast throws
        // ClassCastException.
        ResolveInfo info = (ResolveInfo) getItem(position);
        // This replaces the item's toString text written by the base adapter.
        row.setText(info.loadLabel(getContext().getPackageManager()));
        row.setCompoundDrawablesWithIntrinsicBounds(info.loadIcon(getContext().getPackageManager()), null, null, null);
        return row;
    }
}
