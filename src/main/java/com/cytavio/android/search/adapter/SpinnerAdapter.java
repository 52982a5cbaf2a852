/*
 * Feeds a Spinner with plain strings, each shown in one TextView of a row layout that also serves
 * the dropdown.
 */
package com.cytavio.android.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytavio.android.R;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {

    private Activity parentActivity;
    private ArrayList<String> myList;
    private LayoutInflater inflater;

    public SpinnerAdapter(Activity activity, ArrayList<String> myList) {
        this.parentActivity = activity;
        this.myList = myList;
        // The inflater is taken once from the activity and reused for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View myView = view;
        if (view == null) {
            // Inflated with a null parent, so no parent applies the layout params on the row's
            // root.
            myView = inflater.inflate(R.layout.spinner_dopdrown_center_item, null);
        }

        TextView spinnerTextView = (TextView) myView.findViewById(R.id.spinnerItemStyle);
        spinnerTextView.setText(myList.get(position));
        // Marking the text view selected is what lets a marquee ellipsize, if the layout sets one,
        // scroll long texts.
        spinnerTextView.setSelected(true);

        return myView;
    }


    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // BaseAdapter's default returns getView, so dropdown rows use the same layout and text as
        // the closed spinner.
        return super.getDropDownView(i, view, viewGroup);
    }
}
