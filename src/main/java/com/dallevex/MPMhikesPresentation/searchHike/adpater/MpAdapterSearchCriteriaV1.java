/*
 * Each row is an MpListCriterialItemV1, reused when the list hands back one and built anew
 * otherwise. It is then filled with its criterion and that criterion's active flag.
 */
package com.dallevex.MPMhikesPresentation.searchHike.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;

import java.util.List;

/** The search criteria as rows of the search screen, each ticked when active. */
public class MpAdapterSearchCriteriaV1 extends ArrayAdapter<MPCriteria> {

    public MpAdapterSearchCriteriaV1(Context context, List<MPCriteria> criteria, Activity activity) {
        super(context, 0, criteria);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MpListCriterialItemV1 row = convertView instanceof MpListCriterialItemV1 ? (MpListCriterialItemV1) convertView : new MpListCriterialItemV1(getContext());
        // getItem(position) must not be null, since isActive is called on it; a null criterion in
        // the list throws here.
        row.display(getItem(position), getItem(position).isActive());
        return row;
    }
}
