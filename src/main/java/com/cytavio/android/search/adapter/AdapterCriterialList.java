/*
 * Supplies rows for a list of criteria. Each row is a ListCriterialItemView created from the
 * activity, and its highlight follows the item's isActive() flag.
 */
package com.cytavio.android.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.cytavio.android.rest.model.CriterialApiResponse;

import java.util.ArrayList;
import java.util.List;

public class AdapterCriterialList extends ArrayAdapter<CriterialApiResponse> {

    Context context;
    private FragmentActivity activity;
    public List<Integer> selectedPositions;
    private List<CriterialApiResponse> criterialApiResponseList;

    public AdapterCriterialList(Context context, List<CriterialApiResponse> itemList,
                                FragmentActivity activity) {
        // Resource id 0 is passed because getView is overridden and builds rows itself, so the
        // base class never inflates anything.
        super(context, 0, itemList);
        this.activity = activity;
        this.context = context;
        this.selectedPositions = new ArrayList<>();
        this.criterialApiResponseList = itemList;

    }

    @Override
    public int getCount() {
        // Count and items come from the list given to the constructor, so changes to that list
        // appear after notifyDataSetChanged.
        return criterialApiResponseList.size();
    }

    @Override
    public CriterialApiResponse getItem(int position) {
        return criterialApiResponseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ListCriterialItemView listItemView;
        // Recycled rows are cast to ListCriterialItemView, which holds as long as this adapter
        // alone creates the rows.
        if (convertView == null) {
            listItemView = new ListCriterialItemView(activity);
        } else {
            listItemView = (ListCriterialItemView) convertView;
        }

        CriterialApiResponse criterialResponse = criterialApiResponseList.get(position);
        // The highlight comes from isActive() on the item, not from selectedPositions.
        listItemView.display(criterialApiResponseList.get(position),criterialResponse.isActive());

        return listItemView;
    }

}
