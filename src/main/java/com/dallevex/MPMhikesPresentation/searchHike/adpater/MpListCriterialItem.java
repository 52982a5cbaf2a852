/*
 * A list row view that inflates the criteria item layout into itself and shows a criterion's name,
 * with a check mark that appears only when the row is selected.
 */
package com.dallevex.MPMhikesPresentation.searchHike.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;

public class MpListCriterialItem extends FrameLayout {

    Context context;
    private TextView titleCriterial;
    private ImageView criterialCheckMarckImageView;

    public MpListCriterialItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mp_search_item_criterial, this);
        titleCriterial =  getRootView().findViewById(R.id.mp_search_title_criterial);
        criterialCheckMarckImageView = getRootView().findViewById(R.id.criterial_check_marck_imageview);
    }

    public void display(MPCriteria mpCriteria, boolean isSelect) {
        titleCriterial.setText(mpCriteria.getName());
        display(isSelect);
    }

    /**
     * Lets a caller change only the selection state of a row that is already bound; GONE also
     * removes the check mark from the layout, not just from sight.
     */
    public void display(boolean isSelect) {
        if (!isSelect) {
            criterialCheckMarckImageView.setVisibility(GONE);
        } else {
            criterialCheckMarckImageView.setVisibility(VISIBLE);
        }
    }
}
