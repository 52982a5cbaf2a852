/*
 * Shows a row of criteria icons. Each MPCriteria's enabled-picture URL is loaded with Glide into a
 * single ImageView and tinted white. The constructor copies the given list, and the item count is
 * that list's size.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;

import java.util.ArrayList;
import java.util.List;

public class CriteriaAdapter extends RecyclerView.Adapter {
    private static final String TAG = CriteriaAdapter.class.getSimpleName();

    private Context context;

    private List<MPCriteria> mpCriteriaList = new ArrayList<MPCriteria>();

    /**
     * The list must not be null, because addAll reads it; its items are added to the adapter's own
     * list.
     */
    public CriteriaAdapter(Context context,  List<MPCriteria> mpCriteriaList) {
        this.context=context;
        this.mpCriteriaList.clear();
        this.mpCriteriaList.addAll(mpCriteriaList);
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mp_criteria_item,parent,false);
        return new CriteriaViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MPCriteria mpCriteria = mpCriteriaList.get(position);

        // The cast holds because onCreateViewHolder only ever creates CriteriaViewHolder.
        CriteriaViewHolder criteriaViewHolder = (CriteriaViewHolder) holder;

        // Without a context, neither the image nor the tint is applied to this holder.
        if(context!=null){
            Glide.with(context).load(mpCriteria.getPictureEnabledUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(criteriaViewHolder.criteriaImageView);
            // With the default SRC_ATOP mode, every opaque pixel of the icon becomes white, so
            // only its shape shows, not its own colours.
            criteriaViewHolder.criteriaImageView.setColorFilter(ContextCompat.getColor(context, R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return mpCriteriaList.size();
    }

    private class CriteriaViewHolder extends RecyclerView.ViewHolder{
        public ImageView criteriaImageView;
        public CriteriaViewHolder(@NonNull View itemView) {
            super(itemView);
            criteriaImageView = itemView.findViewById(R.id.mp_criteria_image_view);
        }
    }
}
