/*
 * Spinner adapter over a list of strings, with one text row per entry and drop-down rows built by
 * the same getView.
 */
package com.dallevex.MPMhikesPresentation.searchHike.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallevex.MPMhikesPresentation.R;

import java.util.ArrayList;

public class MpSearchSpinnerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity parentActivity;
    private ArrayList<String> myList;

    public MpSearchSpinnerAdapter(Activity parentActivity, ArrayList<String> myList) {
        this.parentActivity = parentActivity;
        this.myList = myList;
        inflater = (LayoutInflater)this.parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int i) {
        return myList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A recycled row is reused as is; a new one is inflated with no parent, so the root layout
        // parameters from the XML are not applied.
        if(view == null) {
           view = inflater.inflate(R.layout.mp_search_spinner_item, null);
        }

        TextView spinnerItemTextview = view.findViewById(R.id.spinnerItemStyle);
        //set value into textview
        spinnerItemTextview.setText(myList.get(i));
        spinnerItemTextview.setSelected(true);


        return view;
    }

    /**
     * BaseAdapter's default drop-down view delegates to getView, so the closed and open spinner
     * show the same row.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

}
