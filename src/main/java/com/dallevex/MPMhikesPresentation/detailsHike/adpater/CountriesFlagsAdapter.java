/*
 * Shows language flags in a horizontal RecyclerView and marks the flag whose code equals the given
 * language code with a selected border and underline. The constructor copies the languages into
 * the adapter's own list. Once there are more than two languages, getItemCount reports
 * Integer.MAX_VALUE so the list can scroll without end, and onBindViewHolder maps each adapter
 * position back onto the list with a modulo. Taps go back to the caller through
 * CountriesFlagsAdapterListener with the adapter position.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;

import java.util.ArrayList;
import java.util.List;

public class CountriesFlagsAdapter extends RecyclerView.Adapter<CountriesFlagsAdapter.CountriesFlagsViewHolder>{

    private static final String TAG = CountriesFlagsAdapter.class.getSimpleName();

    private Context context;
    /**
     * Code of the language drawn as selected; it is set once, at construction.
     */
    private String languageCode;
    /**
     * The adapter's own list, so later adds or removes on the caller's list do not change what is
     * shown.
     */
    private List<MPHikeLanguage> mpHikeLanguagesList = new ArrayList<>();
    private CountriesFlagsAdapterListener mListener;

    public interface CountriesFlagsAdapterListener{
        void onClickFlagsList(int position);
    }

    public CountriesFlagsAdapter(Context context, List<MPHikeLanguage> mpHikeLanguagesList, String languageCode, CountriesFlagsAdapterListener listener) {
        this.context = context;
        this.mpHikeLanguagesList.clear();
        this.languageCode = languageCode;
        // A null list leaves the adapter empty, so getItemCount returns 0 and nothing is bound.
        if(mpHikeLanguagesList != null){
            this.mpHikeLanguagesList.addAll(mpHikeLanguagesList);
        }
        this.mListener = listener;
    }

    @NonNull
    @Override
    public CountriesFlagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mp_countries_flags_item, parent, false);
        return new CountriesFlagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountriesFlagsViewHolder holder, final int position) {
        // The list is shown as an endless carousel, so the adapter position wraps around the languages
        final int realiteposition = position % mpHikeLanguagesList.size();
        // Example: with 3 languages, adapter position 7 gives 7 % 3 = 1, the second language. The
        // size is never 0 here because an empty list reports no items.
        MPHikeLanguage mpHikeLanguage = mpHikeLanguagesList.get(realiteposition);

        if(context!=null){
            Glide.with(context).load(mpHikeLanguage.getFlag())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.countriesFlagsImageView);

            // Both branches set the border and the underline because a recycled holder keeps the
            // state of the flag it showed before.
            if(!(mpHikeLanguage.getCode().equals(languageCode))){
                holder.mpCountriesFlagsRelativeLayout.setBackgroundResource(R.drawable.unselected_flag_border);
                holder.underlineFlagSelected.setVisibility(View.GONE);
            }else{
                holder.mpCountriesFlagsRelativeLayout.setBackgroundResource(R.drawable.selected_flag_border);
                holder.underlineFlagSelected.setVisibility(View.VISIBLE);
                holder.underlineFlagSelected.setBackgroundResource(R.drawable.selected_flag_underline_view);
            }
        }

        // The listener receives the raw adapter position, which can exceed the list size on the
        // endless carousel; position % size gives the language index.
        holder.mpCountriesFlagsRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickFlagsList(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // With one or two languages the list is bounded and does not wrap; from three upward the
        // count is Integer.MAX_VALUE.
        if(mpHikeLanguagesList.size()>2){
            return Integer.MAX_VALUE;
        }else{
            return mpHikeLanguagesList.size();
        }

    }

    public class CountriesFlagsViewHolder extends RecyclerView.ViewHolder{

        private ImageView countriesFlagsImageView;
        private RelativeLayout mpCountriesFlagsRelativeLayout;
        private View underlineFlagSelected;

        public CountriesFlagsViewHolder(@NonNull View itemView) {
            super(itemView);

            countriesFlagsImageView = itemView.findViewById(R.id.mp_countries_flags_image_view);
            mpCountriesFlagsRelativeLayout = itemView.findViewById(R.id.mp_countries_flags_relative_layout);
            underlineFlagSelected = itemView.findViewById(R.id.underline_flag_selected);
        }
    }
}
