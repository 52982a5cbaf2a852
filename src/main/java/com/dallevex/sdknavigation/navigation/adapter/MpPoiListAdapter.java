/*
 * Feeds a list view with the hike's POIs. The adapter keeps the list it was given rather than a
 * copy, so later changes to it show on the next redraw. getView reuses a recycled row when one is
 * offered, then sets its title and passed mark.
 */
package com.dallevex.sdknavigation.navigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.poinative.model.MpPoiList;

import java.util.List;

/**
 * The hike's POIs, one row each: the title, with a check mark once the POI was passed.
 */
public class MpPoiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<MpPoiList> pois;

    public MpPoiListAdapter(Context context, List<MpPoiList> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public MpPoiList getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the POI's own id, not its position in the list.
        return pois.get(position).getIdPoi();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false lets the list view attach the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mp_poi_list_item, parent, false);
        ((TextView) row.findViewById(R.id.poi_item_title)).setText(pois.get(position).getTitle());
        // Recycled rows keep the old visibility, so it is set in both cases. INVISIBLE keeps the
        // mark's space, so titles stay aligned.
        row.findViewById(R.id.poi_item_passed).setVisibility(pois.get(position).isPassed() ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
