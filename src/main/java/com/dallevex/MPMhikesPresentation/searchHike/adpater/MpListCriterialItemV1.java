/*
 * Icon-style variant of the criteria row: it shows a criterion's name and its enabled picture,
 * loaded by Glide, and signals selection by tinting both the picture and the title.
 */
package com.dallevex.MPMhikesPresentation.searchHike.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;

public class MpListCriterialItemV1 extends FrameLayout {

    Context context;
    private ImageView criterialImageView;
    private TextView titleCriterial;

    public MpListCriterialItemV1(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mp_search_item_criterial_v1, this);
        titleCriterial =  getRootView().findViewById(R.id.mp_search_title_criterial);
        criterialImageView = getRootView().findViewById(R.id.mp_search_criterial_imageView);
    }

    /**
     * The enabled picture is loaded whatever the selection state, because selection is shown by
     * the tint set in display(boolean); full disk caching lets rebound rows reuse the file, and
     * dontAnimate avoids a fade on each rebind.
     */
    public void display(MPCriteria mpCriteria, boolean isSelect) {
        titleCriterial.setText(mpCriteria.getName());
        display(isSelect);

        Glide.with(context)
                .load(mpCriteria.getPictureEnabledUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(criterialImageView);
    }

    /**
     * Unselected rows are tinted white and selected rows primaryColor, for icon and text alike.
     */
    public void display(boolean isSelect) {
        if (!isSelect) {
            criterialImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
            titleCriterial.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            criterialImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.primaryColor));
            titleCriterial.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryColor));
        }
    }
}
