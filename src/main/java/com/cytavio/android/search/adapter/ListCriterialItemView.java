/*
 * Row view for one criterion. It inflates its layout into itself and shows the name and the
 * enabled picture. Both are tinted white when not selected, or with the selected colour when
 * selected.
 */
package com.cytavio.android.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytavio.android.R;
import com.cytavio.android.rest.model.CriterialApiResponse;

public class ListCriterialItemView extends FrameLayout {


    Context context;
    private TextView titleCriterial;
    private ImageView criterialImageView;

    /**
     * Inflates the criterial item layout and binds its views.
     */
    public ListCriterialItemView(Context context) {
        super(context);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_criterial_list, this);
        // Before the view is attached, getRootView() returns this view, so these lookups search
        // the children just inflated.
        titleCriterial = (TextView)getRootView().findViewById(R.id.title_criterial);
        criterialImageView = (ImageView) getRootView().findViewById(R.id.criterial_imageView);
    }

    /**
     * Sets the text, applies the tint, then starts the image load. The tint stays on the image
     * view, so it also applies to the picture Glide puts in later.
     */
    public void display(final CriterialApiResponse criterial,boolean selected) {

        titleCriterial.setText(criterial.getName());
        display(selected);
        String url = criterial.getPictureEnabledUrl();
        // Glide keeps both the source and the decoded picture in its disk cache and skips the
        // fade, so recycled rows switch image without an animation.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(criterialImageView);

    }
    /**
     * Can be called on its own to change only the highlight without reloading the picture.
     */
    public void display(boolean selected) {

        if(!selected) {
            criterialImageView.setColorFilter(ContextCompat.getColor(getContext(),  R.color.white));
            titleCriterial.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        } else {
            criterialImageView.setColorFilter(ContextCompat.getColor(getContext(),  R.color.criterial_icon_selected_color));
            titleCriterial.setTextColor(ContextCompat.getColor(getContext(),R.color.criterial_icon_selected_color));
        }

    }
}
