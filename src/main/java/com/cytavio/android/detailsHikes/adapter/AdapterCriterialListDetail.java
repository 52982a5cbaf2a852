/*
 * Fills a RecyclerView with one icon per criterion in a list. Each row's image is loaded by Glide
 * from the item's enabled-picture URL and then tinted white. The list is kept by reference, so the
 * row count follows that same list object.
 */
package com.cytavio.android.detailsHikes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytavio.android.R;
import com.cytavio.android.rest.model.CriterialApiResponse;

import java.util.List;

public final class AdapterCriterialListDetail extends RecyclerView.Adapter {

    private final Context mContext;
    private List<CriterialApiResponse> criterialApiResponseList;

    /**
     * The raw List is stored without a copy or a type check, so a list holding anything other than
     * CriterialApiResponse fails only when get(position) is read during binding.
     */
    public AdapterCriterialListDetail(Context context, List list) {
        mContext = context;
        criterialApiResponseList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_criterial_list_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.criterial_imageView);
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, and
        // dontAnimate() swaps the image in without a fade, so a recycled row does not flash.
        Glide.with(mContext).load(criterialApiResponseList.get(position).getPictureEnabledUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
        // A white colour filter is applied to whatever image loads, so only the picture's shape
        // shows.
        imageView.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    public int getItemCount() {
        return criterialApiResponseList.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        private ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.criterial_imageView);
        }
    }
}
