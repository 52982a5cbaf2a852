/*
 * Fills a RecyclerView with one row per ChronoParcours entry; each row shows the matching
 * Parcours' picture, name and star note next to the recorded time. The row count follows the
 * chrono list, and the Parcours list is only searched, through ChronoParcoursFunctions, to find
 * the route for each entry.
 */
package com.cytavio.android.myhikes.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cytavio.android.R;
import com.cytavio.android.myhikes.model.ChronoParcours;
import com.cytavio.android.myhikes.utils.ChronoParcoursFunctions;
import com.cytavio.android.rest.model.Parcours;

import java.util.ArrayList;
import java.util.List;

public class ChronoParcoursAdapter extends RecyclerView.Adapter<ChronoParcoursAdapter.ViewHolder> {

    List<Parcours> parcoursList = new ArrayList<>();
    List<ChronoParcours> chronoParcoursList = new ArrayList<>();
    Context mContext;

    /**
     * Keeps references to the given lists rather than copies, so the caller's later changes show
     * once the adapter is notified.
     */
    public ChronoParcoursAdapter(Context context, List<Parcours> parcourses, List<ChronoParcours> chronoParcours) {
        this.mContext = context;
        this.parcoursList = parcourses;
        this.chronoParcoursList = chronoParcours;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chrono_parcours, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        getItemCount();

        // Looks up the route for this chrono entry; the picture, name and note below all come from
        // that result.
        Parcours parcours = ChronoParcoursFunctions.getParcoursFromChronoParcours(parcoursList, chronoParcoursList.get(position));

        Glide.with(mContext).load(parcours.getPictureUrl()).into(holder.imgDisplayTrack);

        // Shows the zero-based position, so the first row reads 0.
        holder.idTrack.setText(position+"");
        holder.titleTrack.setText(parcours.getName());
        // The stored chrono value is turned into display text by the helper and prefixed with ":
        // ".
        holder.myChronoTime.setText(": "+ ChronoParcoursFunctions.chronoFromSecondes(chronoParcoursList.get(position).getChrono()));
        Log.e("chrono", "===> "+ChronoParcoursFunctions.chronoFromSecondes(chronoParcoursList.get(position).getChrono()));

        holder.buttonOpenTrack.setText(R.string.download_track_txt);
        holder.titleTrack.setSelected(true);

        // Reset to visible first, because a recycled holder may still be invisible from an earlier
        // row with note 0.
        holder.imgStarsTrack.setVisibility(View.VISIBLE);
        // Notes 1 to 5 each pick their star drawable; 0 and any value outside that range hide the
        // stars, so a note of 7 shows none.
        switch (parcours.getNote()){
            case 0:
                holder.imgStarsTrack.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.imgStarsTrack.setImageResource(R.drawable.etoiles_1);
                break;
            case 2:
                holder.imgStarsTrack.setImageResource(R.drawable.etoiles_2);
                break;
            case 3:
                holder.imgStarsTrack.setImageResource(R.drawable.etoiles_3);
                break;
            case 4:
                holder.imgStarsTrack.setImageResource(R.drawable.etoiles_4);
                break;
            case 5:
                holder.imgStarsTrack.setImageResource(R.drawable.etoiles_5);
                break;
            default:
                holder.imgStarsTrack.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // Counts chrono entries, so a Parcours with no chrono record gets no row.
        return chronoParcoursList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDisplayTrack;
        TextView idTrack;
        TextView titleTrack;
        TextView myChronoTime;
        ImageView imgStarsTrack;
        Button buttonOpenTrack;
        public ViewHolder(View itemView) {
            super(itemView);

            imgDisplayTrack = (ImageView) itemView.findViewById(R.id.img_display_track);
            idTrack = (TextView) itemView.findViewById(R.id.id_track);
            titleTrack = (TextView) itemView.findViewById(R.id.title_track);
            myChronoTime = (TextView) itemView.findViewById(R.id.my_chrono_time);
            imgStarsTrack = (ImageView) itemView.findViewById(R.id.img_stars_track);
            buttonOpenTrack = (Button) itemView.findViewById(R.id.button_open_track);

        }
    }
}
