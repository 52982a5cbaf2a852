/*
 * Backs the auto-close duration spinner: each string in the list becomes one row built from the
 * title_settings_spinner layout. getItem returns the raw string, which the fragment later compares
 * and parses. A fresh row is inflated only when the spinner offers no view to recycle, and ids
 * equal positions.
 */
package com.cytavio.android.settings.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavio.android.R;

import java.util.ArrayList;

public class SpinnerSettingsAdapter extends BaseAdapter {

    private ArrayList<String> myList;
    private LayoutInflater inflater;
    private Activity parentActivity;

    public SpinnerSettingsAdapter(Activity activity, ArrayList<String> result) {
        parentActivity = activity;
        myList = result;
        inflater = (LayoutInflater)parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the stored String itself; the fragment casts it back and strips its quote marks
        // to read a number from it.
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Inflates only when there is no recycled row to reuse.
        if(convertView == null){

            convertView = inflater.inflate(R.layout.title_settings_spinner, null);
        }

        TextView txt = (TextView)convertView.findViewById(R.id.spinnerItemStyle);
        txt.setText(myList.get(position));
        txt.setSelected(true);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

}
