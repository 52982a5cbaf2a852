/*
 * Binds a list of hikes to RecyclerView rows. Each row shows a name, picture, duration, length,
 * difficulty tint, star rating, open or closed status, update markers and a horizontal row of
 * language flags. The hike list and the last clicked position are static, so every adapter
 * instance shares them. onBindViewHolder fills each row from its MPHike and starts the flags'
 * timed auto-scroll through autoScrollAnother. It also sets a click handler that reports the
 * position to analytics before passing the hike to the fragment listener. Rows are never reused
 * for another position, because each position has its own view type and each holder is marked not
 * recyclable.
 */
package com.dallevex.MPMhikesPresentation.listHike.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.dataStorage.models.hike.MPHike;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.detailsHike.adpater.CountriesFlagsAdapter;
import com.dallevex.MPMhikesPresentation.listHike.fragments.MpListHikeFragment;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public class MpHikesAdapter extends RecyclerView.Adapter<MpHikesAdapter.HikeHolder> implements CountriesFlagsAdapter.CountriesFlagsAdapterListener {

    // hold the list of hikes
    public static ArrayList<MPHike> hikes = new ArrayList<>();

    private Context context;
    /**
     * Assigned by each HikeHolder constructor, so it refers to the view of the most recently
     * created holder; parcoursTestIcon below works the same way.
     */
    View backgroundImageDetail;
    /**
     * Starts at -1, meaning no row has been clicked yet; it is set to a row's position just before
     * the details listener is called, and it is shared by every adapter instance.
     */
    public static int positionClicked = -1;

    // Listener to pass click event in the fragment
    private MpListHikeFragment.OnHikeFragmentInteractionListener mListener;
    private boolean isFromProfil;
    /**
     * The constructor's value is overwritten on every bind with whether that hike is in the
     * downloaded store, so it reflects the last bound row.
     */
    private boolean isIconDownloadedDisplay;

    Button buttonStatus;
    ImageView starsParcours;
    ImageView parcoursTestIcon;

    public MpHikesAdapter(Context context, ArrayList<MPHike> hikes, MpListHikeFragment.OnHikeFragmentInteractionListener mListener, boolean isFromProfil, boolean isIconDownloadedDisplay) {
        this.context = context;
        // The given list is stored in the static field by reference, so later changes the caller
        // makes to it appear in every adapter.
        MpHikesAdapter.hikes = hikes;
        this.mListener = mListener;
        this.isFromProfil = isFromProfil;
        this.isIconDownloadedDisplay = isIconDownloadedDisplay;

    }

    @Override
    public HikeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates item_hikes_pres without attaching it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hikes_pres, viewGroup, false);
        return new HikeHolder(view);
    }
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Index the flag list scrolls to next. It is a single field on the adapter, so each call of
     * autoScrollAnother resets it to zero and every running flag scroller advances the same
     * counter.
     */
    int scrollCount = 0;

    @Override
    public void onBindViewHolder(HikeHolder hikeHolder, final int position) {

        // Together with getItemViewType returning the position, this keeps a row's views,
        // including its running flag scroller, from being handed to another hike.
        hikeHolder.setIsRecyclable(false);

        final MPHike hike = hikes.get(position);
        //checking if hike is in the downlaoded database or not
        isIconDownloadedDisplay = DataUtils.isDownloadedHikeRealm(hike.getReference());


        // A new flags adapter is built on every bind from the hike's language list and its current
        // language, with this adapter passed as its listener.
        final CountriesFlagsAdapter scrollStockAdapter = new CountriesFlagsAdapter(this.context,hike.getListeLanguage(), hike.getLanguage(), this);

        hikeHolder.flaglist.setAdapter(scrollStockAdapter);

        LinearLayoutManager lm = new LinearLayoutManager(this.context) {          //creation of layoutManager object and overriding the smoothscroll function for passing the speed of the scrolling
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)  //smoothscrollTo is the function that builds in recyclerview for scrolling
            {
                try {


                    // Objects.requireNonNull throws if the adapter's context is null; the catch
                    // below then prints the error and no scroll happens.
                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(Objects.requireNonNull(MpHikesAdapter.this.context)) {
                        private static final float SPEED = 10000f;                                   // Change this value


                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // The value is milliseconds per pixel, so a larger result scrolls
                            // slower: at 480 dpi it is 10000 / 480 ≈ 20.8 ms per pixel, about 2 s
                            // to cover 100 px.
                            return SPEED / displayMetrics.densityDpi;
                        }
                    };
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }




        };


        lm.setOrientation(RecyclerView.HORIZONTAL);                                                  //orientation of the recyclerview items
        hikeHolder.flaglist.setLayoutManager(lm);                                                       //setting layoutManager to recyclerview
        hikeHolder.flaglist.setNestedScrollingEnabled(false);                                           //passing flase in setNestedScrollingEnabled function for disabling nestedScrolling


        hikeHolder.flaglist.setAdapter(scrollStockAdapter);


        autoScrollAnother(scrollStockAdapter, hikeHolder);                                             //invoking autoScroll function with the flags adapter and the holder

        //AJOUT MARGIN HIKE NAME


        if(isIconDownloadedDisplay){
            // Padding is given in dp and converted to pixels: at density 2.0, 18 dp becomes 36 px
            // of left padding on the name.
            final float scale = context.getResources().getDisplayMetrics().density;
            int pixels = (int) (18 * scale);
            hikeHolder.hikeName.setPadding(pixels, 0,0,0);
        }

        // The flag row is hidden for every hike, even though its adapter and auto-scroll were set
        // up above.
        hikeHolder.flaglist.setVisibility(View.GONE);


        // The update marker shows only for a hike flagged as updated and not yet seen, and even
        // then it stays hidden when the ENTITY_ID_TARGET string resource equals one fixed id.
        if (hike.isUpdateFlag() && !hike.isSeen()){

            if (context.getString(R.string.ENTITY_ID_TARGET).equals("5dd691bbdcb036.30630768")){

                hikeHolder.updateFlag.setVisibility(View.GONE);

            }else {

                hikeHolder.updateFlag.setVisibility(View.VISIBLE);

            }
        }
        else {
            hikeHolder.updateFlag.setVisibility(View.GONE);
        }

        // This check has no braces, so it governs the whole if/else below; when showBadgeIcon is
        // false, the badge keeps whatever visibility the layout gave it.
        if (MpSdkListMapApplication.showBadgeIcon)
            // Affichage du badge notification et Update en fonction de la config
            // Affichage du badge notification si le parcours est "update" et "non vu"
            if (hike.isUpdateFlag() == true && !hike.isSeen()) {
                hikeHolder.notifBadge.setVisibility(View.VISIBLE);
            } else {
                hikeHolder.notifBadge.setVisibility(View.GONE);
            }


        hikeHolder.hikeName.setText(hike.getName());

        // Selecting the name is what lets a TextView marquee run, if the layout gives it one.
        hikeHolder.hikeName.setSelected(true);
        hikeHolder.hikeName.isFocusable();
        hikeHolder.hikeName.isFocusableInTouchMode();


        // A picture is loaded only for a non-null, non-empty URL; Glide shows the cellul drawable
        // while loading and on failure, center-crops the image and applies no animation.
        if (hike.getPictureUrl() != null && !hike.getPictureUrl().equalsIgnoreCase("") && context != null) {
            Glide.with(context)
                    .load(hike.getPictureUrl())
                    .placeholder(R.drawable.cellul)
                    .error(R.drawable.cellul)
                    .skipMemoryCache(false)

                    .centerCrop()
                    .dontAnimate()

                    .into(hikeHolder.hikePicture);

            hikeHolder.hikePicture.setColorFilter(context.getResources().getColor(R.color.filtre_hikes));
        } else {
            hikeHolder.hikePicture.setImageDrawable(context.getResources().getDrawable(R.drawable.cellul));

        }
        // The filtre_hikes tint is applied after either branch, so loaded and default pictures get
        // the same filter.
        hikeHolder.hikePicture.setColorFilter(context.getResources().getColor(R.color.filtre_hikes));


        // Durations under one hour are shown in minutes, longer ones as hours with two-digit
        // minutes: 45 gives "45 min", 65 gives " 1h05", 135 gives " 2h15", 120 gives " 2 h", and 0
        // gives "0 min".
        if (hike.getDurationInMinutes() != 0) {
            int minutes = hike.getDurationInMinutes();
            if (minutes >= 60) {

                int minutes2 = minutes % 60;
                if (minutes2 != 0) {
                    String ajout = "";

                    if (minutes2 < 10) {
                        ajout = "0" + String.valueOf(minutes2);
                    } else {
                        ajout = String.valueOf(minutes2);
                    }

                    hikeHolder.hikeDuration.setText(" " + String.valueOf(minutes / 60) + "h" + ajout);
                } else {
                    hikeHolder.hikeDuration.setText((" " + String.valueOf(minutes / 60) + " h"));
                }
            } else {
                hikeHolder.hikeDuration.setText(minutes + " min");
            }
        } else {
            hikeHolder.hikeDuration.setText("0 min");
        }


        // The pattern gives at least one integer digit and exactly one decimal, truncating any
        // further digits rather than rounding them.
        DecimalFormat decim2 = new DecimalFormat("#0.0");
        decim2.setRoundingMode(RoundingMode.DOWN);


        // A stateOpen of 0 shows the closed label; any other value, including a negative one,
        // shows the open label.
        if (hike.getStateOpen() == 0) {
            hikeHolder.buttonStatus.setText(context.getString(R.string.statut_closed));
        } else {
            hikeHolder.buttonStatus.setText(context.getString(R.string.statut_open));


        }


        setRatingStars(hike.getNote(), hikeHolder);
        int difficulty_id = hike.getDifficultyId();
        // Difficulty ids 1 to 4 pick a tint from easy to very difficult; any other id falls back
        // to the very difficult tint, and every case sets the same circle border.
        switch (difficulty_id) {

            case 1: // facile

            {
                ColorStateList questionCircle1 = AppCompatResources.getColorStateList(context, R.color.difficulty_facile_color);
                hikeHolder.hikeTypeImg.setImageTintList(questionCircle1);
                hikeHolder.hikeTypeImg.setBackground(context.getDrawable(R.drawable.circle_difficulty_border));

            }
            break;


            case 2: // moyen

            {
                ColorStateList questionCircle2 = AppCompatResources.getColorStateList(context, R.color.difficulty_moyen_color);
                hikeHolder.hikeTypeImg.setImageTintList(questionCircle2);
                hikeHolder.hikeTypeImg.setBackground(context.getDrawable(R.drawable.circle_difficulty_border));


            }
            break;

            case 3: // difficile

            {
                ColorStateList questionCircle3 = AppCompatResources.getColorStateList(context, R.color.difficulty_difficile_color);
                hikeHolder.hikeTypeImg.setImageTintList(questionCircle3);
                hikeHolder.hikeTypeImg.setBackground(context.getDrawable(R.drawable.circle_difficulty_border));

            }
            break;

            case 4: // très difficile

            {
                ColorStateList questionCircle4 = AppCompatResources.getColorStateList(context, R.color.difficulty_tres_difficile_color);
                hikeHolder.hikeTypeImg.setImageTintList(questionCircle4);
                hikeHolder.hikeTypeImg.setBackground(context.getDrawable(R.drawable.circle_difficulty_border));

            }
            break;


            default: //valeur par défaut

            { // same color as very dificult
                ColorStateList questionCircle4 = AppCompatResources.getColorStateList(context, R.color.difficulty_tres_difficile_color);
                hikeHolder.hikeTypeImg.setImageTintList(questionCircle4);
                hikeHolder.hikeTypeImg.setBackground(context.getDrawable(R.drawable.circle_difficulty_border));

            }
            break;

        }

        String difficulty_sub_title = String.valueOf(hike.getDifficultyId());

        // A non-null subtype description gets a dash appended as a separator, e.g. "A" leads to
        // "A-12 Km"; null adds nothing.
        String getTypeDescription = (hike.getSubTypeDescription() != null ? hike.getSubTypeDescription() + "-" : "");

        double length = 0;

        if (hike.getLengthInMetres() != 0) {
            // Metres become kilometres rounded half up to one decimal: 12345 m gives 12.345, then
            // Math.round(123.45) = 123, then 12.3.
            length = (double) hike.getLengthInMetres() / 1000;

            length = (double) Math.round(length * 10) / 10;

            String length2 = decim2.format(length);

            // A dot from the formatter becomes a comma; if the default locale already formats with
            // a comma, the text is unchanged.
            length2 = length2.replace(".", ",");

            // drop a trailing ",0"
            for (int ind = 0; ind < length2.length(); ind++) {
                // The format always has exactly one decimal, so a character always follows the
                // comma: "12,0" for 12000 m becomes "12", while "12,3" is kept.
                if (length2.charAt(ind) == ',') {

                    if (length2.substring(ind + 1, ind + 2).equals("0")) length2 = length2.substring(0, ind);
                }

            }


            hikeHolder.hikeTypeText.setText(getTypeDescription + length2 + " Km");
            hikeHolder.hikeTypeText.setSelected(true);
        } else {
            // A zero length skips formatting and shows "0 Km" after any subtype prefix.
            hikeHolder.hikeTypeText.setText(getTypeDescription + "0 Km");
            hikeHolder.hikeTypeText.setSelected(true);
        }


        // The listener captures this bind's position and hike; with no fragment listener the click
        // is ignored and no analytics event is sent.
        hikeHolder.relativeHike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {

                    //sending position of  hike to the google analytic tracking
                    googleAnalyticsPostionHikes(position);

                    // Recorded before the details callback runs, so the static value already holds
                    // this row's position during that call.
                    positionClicked = position;
                    mListener.displayDetailsHikes(hike, isFromProfil, hike.isUpdateFlag());
                }
            }
        });

    }

    /**
     * Starts a repeating one-second timer that smooth-scrolls the holder's flag list one index
     * further on each tick. The timer is tied to the row's window attachment: attaching starts it
     * again after one second, and detaching stops it. Each tick reposts itself. When the shared
     * scrollCount reaches the flag count minus three, the flags adapter is told its data changed;
     * with 10 flags, that happens when the count reaches 7.
     */
    public void autoScrollAnother(CountriesFlagsAdapter scrollStockAdapter, HikeHolder holder)  //auto scroll function
    {
        scrollCount=0;                                                                          //initialising the scrool count to zero
        // Handler() binds to the looper of the calling thread, which is the main thread when
        // called from onBindViewHolder.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {

                holder.flaglist.smoothScrollToPosition(scrollCount++);
                if (scrollCount==(scrollStockAdapter.getItemCount()-3)) {
                    scrollStockAdapter.notifyDataSetChanged();

                }

                handler.postDelayed(this, 1000);


            }
        };


        // A holder that was bound before still has its old listener; it is removed and its detach
        // logic is run, so the old runnable stops before a new one is created.
        if (holder.flagScrollListener != null) {
            holder.itemView.removeOnAttachStateChangeListener(holder.flagScrollListener);
            holder.flagScrollListener.onViewDetachedFromWindow(holder.itemView);
        }
        holder.flagScrollListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing any pending tick first leaves only one pending tick if attach fires
                // more than once.
                handler.removeCallbacks(Update);
                handler.postDelayed(Update, 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(Update);
            }
        };
        holder.itemView.addOnAttachStateChangeListener(holder.flagScrollListener);
        // The attach callback does not fire for a listener added to a view that is already
        // attached, so in that case the first tick is posted here.
        if (holder.itemView.isAttachedToWindow()) handler.postDelayed(Update, 1000);

    }

    /**
     * Shows a score from 0 to 5 as that many yellow stars followed by light ones; any other score
     * hides the whole star row but keeps its space, since INVISIBLE is used.
     */
    private void setRatingStars(int score, HikeHolder holder) {

        switch (score) {

            case 1: { // Une étoile

                holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours1.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours2.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours3.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours4.setImageResource(R.drawable.etoile_clair);

            }
            break;


            case 2: { // Deux étoiles

                holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours1.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours2.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours3.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours4.setImageResource(R.drawable.etoile_clair);
            }
            break;

            case 3: { // Trois étoiles
                holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours1.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours2.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours3.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours4.setImageResource(R.drawable.etoile_clair);

            }
            break;

            case 4: { // Quatre étoiles
                holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours1.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours2.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours3.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours4.setImageResource(R.drawable.etoile_clair);

            }
            break;

            case 5: { // Cinq étoiles
                holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours1.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours2.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours3.setImageResource(R.drawable.etoile_jaune);
                holder.starsParcours4.setImageResource(R.drawable.etoile_jaune);
            }
            break;

            case 0: { // Pas d'étoiles
                holder.starsParcours.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours1.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours2.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours3.setImageResource(R.drawable.etoile_clair);
                holder.starsParcours4.setImageResource(R.drawable.etoile_clair);
            }
            break;

            default:
                holder.starsContainer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Looks up every row view once, when the holder is created. Because it is an inner class, it
     * also writes backgroundImageDetail and parcoursTestIcon into the adapter itself.
     * flagScrollListener remembers the attach listener installed by autoScrollAnother, so a later
     * bind can remove it.
     */
    public class HikeHolder extends RecyclerView.ViewHolder {

        TextView hikeName;
        TextView hikeDuration;
        ImageView hikeTypeImg;
        TextView hikeTypeText;
        RoundedImageView hikePicture;
        ImageView hikeDone; // indicate hike is finished by the user
        TextView hikeDateDetails;
        TextView hikeTypeDescription;
        TextView heightText;
        TextView heightDifferenceText;
        TextView lengthText;
        TextView heightDifferenceNegativeText;
        TextView hikeTypeTextImg;
        RelativeLayout relativeHike;
        ImageView starsParcours, starsParcours1, starsParcours2, starsParcours3, starsParcours4;
        LinearLayout starsContainer;
        ImageView updateFlag;
        ImageView notifBadge;
        Button buttonStatus;
        ImageView showIcondownloaded;
        RecyclerView flaglist;
        View.OnAttachStateChangeListener flagScrollListener;

        public HikeHolder(View itemView) {

            super(itemView);

            hikeName = itemView.findViewById(R.id.hike_name);
            hikeName.setSelected(true);
            hikeName.setSingleLine(true);
            hikeDuration = itemView.findViewById(R.id.hike_date);
            hikeTypeImg = itemView.findViewById(R.id.hike_type_img);
            hikeTypeText = itemView.findViewById(R.id.hike_type_text);
            hikePicture = itemView.findViewById(R.id.hike_picture);
            relativeHike = itemView.findViewById(R.id.relative_hike);

            starsParcours = itemView.findViewById(R.id.stars_parcours);
            starsParcours1 = itemView.findViewById(R.id.stars_parcours1);
            starsParcours2 = itemView.findViewById(R.id.stars_parcours2);
            starsParcours3 = itemView.findViewById(R.id.stars_parcours3);
            starsParcours4 = itemView.findViewById(R.id.stars_parcours4);

            starsContainer = itemView.findViewById(R.id.stars_container);

            updateFlag = itemView.findViewById(R.id.update_flag);
            //Liaison au notifBadge
            notifBadge = itemView.findViewById(R.id.notfication_badge);
            buttonStatus = itemView.findViewById(R.id.button_status);

            // findViewId backgroundImageDetail and parcoursTestIcon
            backgroundImageDetail = itemView.findViewById(R.id.background_image_detail);
            parcoursTestIcon = itemView.findViewById(R.id.parcours_test_icon);
            showIcondownloaded = itemView.findViewById(R.id.check_icon_downloaded);
            //rv countries flags
            flaglist = itemView.findViewById(R.id.mp_countries_flags_recycler_view);

        }
    }

    @Override
    public int getItemCount() {
        // Reads the static list, so it reflects whichever list the most recent adapter was given.
        return hikes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public void onClickFlagsList(int position) {

    }


    /**
     * Positions 0 to 3 send the events from the arrays Clic_sur_un_parcours_1 to _4, and every
     * later position sends _5. Each array must hold at least three strings, which become the three
     * event arguments. Nothing is sent when context is null.
     */
    private void googleAnalyticsPostionHikes(int position) {


        if (position == 0) {
            if (context != null) {
                String[] stats = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_1);
                mListener.sendTrackEvent(stats[0], stats[1], stats[2]);
            }
        } else if (position == 1) {
            if (context != null) {
                String[] stats = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_2);
                mListener.sendTrackEvent(stats[0], stats[1], stats[2]);
            }
        } else if (position == 2) {
            if (context != null) {
                String[] stats = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_3);
                mListener.sendTrackEvent(stats[0], stats[1], stats[2]);
            }
        } else if (position == 3) {
            if (context != null) {
                String[] stats = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_4);
                mListener.sendTrackEvent(stats[0], stats[1], stats[2]);
            }
        } else {
            if (context != null) {
                String[] stats = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_5);
                mListener.sendTrackEvent(stats[0], stats[1], stats[2]);
            }
        }

    }

}
