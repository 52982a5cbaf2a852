/*
 * Binds each Parcours to a route card that shows its name, duration, difficulty marker, type label
 * and length, plus a marker for non-public routes. A tap on the card or its button records an
 * analytics event chosen by row position, then asks the fragment listener to open the route
 * detail. A long press goes to the adapter listener instead. The type label comes from
 * HikeTypeApiListManager when it has loaded types, and otherwise from built-in strings. setItems
 * can swap the list.
 */
package com.cytavio.android.myhikes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavio.android.R;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.myhikes.fragments.MyHikesFragment;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.tracks.adapter.HikeTypeApiListManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyHikesAdapter extends RecyclerView.Adapter<MyHikesAdapter.MyParcoursViewHolder> {

    /**
     * Holds the most recently inflated row; each row's views are reached through its own holder.
     */
    private View view = null;
    private final Context mActivity;
    private List<Parcours> parcourses;
    /**
     * Either listener may be null; the click handlers check before calling.
     */
    private MyHikesFragment.OnMyHikesFragmentInteractionListener mListener;
    private OnHikeAdapterInteractionListener mListenerAdapter;

    public interface OnHikeAdapterInteractionListener{
        void onLongClickItem(Parcours parcours);
    }

    public MyHikesAdapter(Context myContext, List<Parcours> parcours, MyHikesFragment.OnMyHikesFragmentInteractionListener listener, OnHikeAdapterInteractionListener listenerAdapter){
        mActivity = myContext;
        parcourses = parcours;
        mListener = listener;
        mListenerAdapter = listenerAdapter;
    }

    @Override
    public MyParcoursViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the RecyclerView adds the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_hikes_item, parent, false);
        return new MyParcoursViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyParcoursViewHolder holder, final int position) {
        final Parcours parcoursItem = parcourses.get(position);

        RoundedTransformationBuilder roundedTransformationBuilder = new RoundedTransformationBuilder();
        roundedTransformationBuilder.build();
        parcoursItem.getPictureUrlList();
        // Dims the background image with a translucent grey filter (alpha 70 of 255).
        holder.parcoursBackground.setColorFilter(Color.argb(70,170,170,170));


        // frame the text duration in hours & minutes
        if (parcoursItem.getDurationInMinutes() != 0) {
            int duration = parcoursItem.getDurationInMinutes();
            if(duration>=60)
            {
                int nbMinute = duration % 60;
                if(nbMinute!=0)
                {
                    String minute = "";
                    if(nbMinute<10)
                    {

                        minute = "0" + String.valueOf((nbMinute));
                    }
                    else
                    {
                        minute = String.valueOf(nbMinute);
                    }
                    holder.durationText.setText(" " + String.valueOf(duration/60)+"h"+minute);
                }
                else
                {
                    holder.durationText.setText(" " + String.valueOf(duration/60)+" h");

                }
            }
            else
            {
                holder.durationText.setText(duration+ " min");
            }
        }
        else{
            holder.durationText.setText("0 min");
        }
        if (parcoursItem.getName() != null){
            String text = parcoursItem.getName();
            // Adds a space after each apostrophe, so "L'Aigle" becomes "L' Aigle"; a null name
            // leaves this holder's previous text in place.
            text = text.replace("'", "' ");
            holder.parcoursText.setText(text);
        }
        // The button always shows the download label, whatever the route.
        holder.priceButton.setText(R.string.download_track_txt);

        // Only the exact value "public" hides the test icon; any other visibility shows it.
        if (parcoursItem.visibility.equals("public")){
            holder.iconCourseTest.setVisibility(View.GONE);
        }
        else{
            holder.iconCourseTest.setVisibility(View.VISIBLE);
        }

        int difficulty = parcoursItem.getDifficulty();
        // Difficulty 1 to 4 each set their own circle drawable; 0 and any other value set nothing,
        // so a recycled holder keeps its previous background.
        switch (difficulty)
        {
            case 0:
                break;
            case 1:
                holder.parcoursTypeImg.setBackgroundResource(R.drawable.rond_vert);
                break;
            case 2:
                holder.parcoursTypeImg.setBackgroundResource(R.drawable.rond_orangee);
                break;
            case 3:
                holder.parcoursTypeImg.setBackgroundResource(R.drawable.rond_rouge);
                break;
            case 4:
                holder.parcoursTypeImg.setBackgroundResource(R.drawable.rond_noir);
                break;
        }

        String parcoursType = "";
        // display the type of the parcours
        int type = parcoursItem.getType();
        // When the manager holds a loaded type list, the label comes from it by type index;
        // otherwise built-in strings are used, and unknown types get the same label as type 1.
        if (HikeTypeApiListManager.getInstance().getHikeTypeListList().size()>0){
            parcoursType = "  "+HikeTypeApiListManager.getInstance().getTypeHikeWithIndex(type);
        }
        else {
            switch (type)
            {
                case 1:
                    parcoursType = mActivity.getString(R.string.filter_type_foot);
                    break;
                case 2:
                    parcoursType = mActivity.getString(R.string.filter_type_byc);
                    break;
                case 3:
                    parcoursType = mActivity.getString(R.string.filter_type_raq);
                    break;
                default:
                    parcoursType = mActivity.getString(R.string.filter_type_foot);
            }

            // Only with a French default locale does the rando string go before the type label.
            if(Locale.getDefault().getLanguage().equals("fr")) {
                parcoursType = "  " + mActivity.getString(R.string.rando) + " " + parcoursType;
            }else  {
                parcoursType = "  " + parcoursType;
            }
        }
        String lengthInKm = "";
        // DOWN rounding truncates to one decimal, the point becomes a comma, and a trailing ",0"
        // is cut. For example, 12399 m gives 12.399 and shows "12,3", while 12000 m gives "12,0"
        // and shows "12". The pattern always gives one digit after the separator, so
        // substring(i+1, i+2) stays in range.
        NumberFormat numberFormat = new DecimalFormat("#0.0");
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        if (parcoursItem.getLengthInMeters() != 0) {
            lengthInKm = numberFormat.format((double) parcoursItem.getLengthInMeters() / 1000);
            lengthInKm = lengthInKm.replace(".", ",");
            for (int i = 0; i < lengthInKm.length(); i++){
                if (lengthInKm.charAt(i) == ',' && lengthInKm.substring(i+1, i+2).equals("0")){
                    lengthInKm = lengthInKm.substring(0, i);
                }
            }
            lengthInKm = " - " + lengthInKm;
        }

        // When the length is 0 no number is added, so the label ends in just " Km".
        parcoursType = parcoursType+lengthInKm+" Km";
        holder.parcoursTypeText.setText(parcoursType);

        // Card and button taps do the same work; position is the index at bind time, fixed in
        // these listeners.
        holder.myItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("MyParcoursesAdapter", "setOnClickListener");
                googleAnalyticsPostionHikes(position);
                if (mListener!=null)
                mListener.openTrackDetail(parcoursItem.getReference(),parcoursItem.getVisibility(),false);
            }
        });

        holder.priceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleAnalyticsPostionHikes(position);
                if (mListener!=null)
                mListener.openTrackDetail(parcoursItem.getReference(),parcoursItem.getVisibility(),false);
            }
        });

        // Returning true consumes the long press, so the click listener does not also fire.
        holder.myItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListenerAdapter!=null){
                    mListenerAdapter.onLongClickItem(parcoursItem);
                }
                return true;
            }
        });

        holder.priceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListenerAdapter!=null){
                    mListenerAdapter.onLongClickItem(parcoursItem);
                }
                return true;
            }
        });

    }

    /**
     * Positions 0 to 3 use the first four analytics arrays, and every later position uses the
     * fifth. Each array's first three entries become the event's arguments, so each array needs at
     * least three items.
     */
    private void googleAnalyticsPostionHikes(int position) {
        if (position == 0) {
            if(mActivity!=null) {
                String tableauStr[] = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_1);  //analytics
                MhikesApplication.getInstance().trackEvent(tableauStr[0], tableauStr[1], tableauStr[2]);
            }
        }else if (position == 1) {
            if(mActivity!=null) {
                String tableauStr[] = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_2);  //analytics
                MhikesApplication.getInstance().trackEvent(tableauStr[0], tableauStr[1], tableauStr[2]);
            }
        }else if (position == 2) {
            if(mActivity!=null) {
                String tableauStr[] = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_3);  //analytics
                MhikesApplication.getInstance().trackEvent(tableauStr[0], tableauStr[1], tableauStr[2]);
            }
        }else if (position == 3) {
            if(mActivity!=null) {
                String tableauStr[] = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_4);  //analytics
                MhikesApplication.getInstance().trackEvent(tableauStr[0], tableauStr[1], tableauStr[2]);
            }
        }else {
            if(mActivity!=null) {
                String tableauStr[] = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_5);  //analytics
                MhikesApplication.getInstance().trackEvent(tableauStr[0], tableauStr[1], tableauStr[2]);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the current list, so it changes after setItems.
        return parcourses.size();
    }

    /**
     * Swaps the backing list only; the caller must notify the adapter before the RecyclerView
     * redraws.
     */
    public void setItems(ArrayList<Parcours> optionalTracks) {
        parcourses = optionalTracks;
    }


    /**
     * Caches each row's child views once at creation, so binding does not repeat findViewById
     * lookups.
     */
    public class MyParcoursViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout myItemLayout;
        RelativeLayout myItemLayout2;

        RoundedImageView parcoursBackground;
        RoundedImageView parcoursBackgroundDefault;
        ImageView iconStrasParcours;
        ImageView iconCourseTest;
        TextView durationText;
        TextView parcoursText;
        ImageView parcoursTypeImg;
        TextView parcoursTypeText;
        Button priceButton;

        public MyParcoursViewHolder(View itemView) {
            super(itemView);
            myItemLayout = (RelativeLayout) itemView.findViewById(R.id.my_item_layout);
            myItemLayout2 = (RelativeLayout) itemView.findViewById(R.id.my_item_layout2);
            iconCourseTest = (ImageView) itemView.findViewById(R.id.test_icon);
            iconStrasParcours = (ImageView) itemView.findViewById(R.id.icon_stars_parcours);
            parcoursBackground = (RoundedImageView) itemView.findViewById(R.id.my_parcours_background);
            parcoursBackgroundDefault = (RoundedImageView) itemView.findViewById(R.id.parcours_background_default);
            durationText = (TextView) itemView.findViewById(R.id.my_duration_text);
            parcoursText = (TextView) itemView.findViewById(R.id.my_parcours_text);
            parcoursTypeImg = (ImageView) itemView.findViewById(R.id.my_parcours_type_img);
            parcoursTypeText = (TextView) itemView.findViewById(R.id.my_parcours_type_text);
            priceButton = (Button) itemView.findViewById(R.id.my_price_button);
        }
    }
}
