/*
 * Binds each hike in a list to a card row showing its name, picture, duration, length, open state,
 * star rating, difficulty tint and an update marker. onBindViewHolder reads the MPHikeDetails at
 * the position, looks up a locally stored copy through DataUtils to decide the update and seen
 * state via MpDetailHikeDataUtil, and fills the views cached in MyParcoursViewHolder. Each row
 * holds a nested horizontal RecyclerView of language flags that a Runnable kept on the holder
 * scrolls automatically. A tap sends a tracking event and asks the fragment listener to open the
 * hike details, and a long press hands the hike to the adapter listener. onViewRecycled cancels
 * the holder's pending scroll, so a reused row does not keep scrolling for a previous hike.
 */
package com.dallevex.MPMhikesPresentation.myHikes.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.detailsHike.adpater.CountriesFlagsAdapter;
import com.dallevex.MPMhikesPresentation.detailsHike.detailhikeDAO.MpDetailHikeDataUtil;
import com.dallevex.MPMhikesPresentation.myHikes.fragment.MyHikesFragment;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.utils.ViewUtlis;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyHikesAdapter extends RecyclerView.Adapter<MyHikesAdapter.MyParcoursViewHolder> implements CountriesFlagsAdapter.CountriesFlagsAdapterListener {


        private boolean updateFlag;
        /**
         * Overwritten by every onCreateViewHolder call, so it only ever refers to the row view
         * inflated most recently.
         */
        private View view = null;

        /**
         * Backing list read by position in onBindViewHolder and sized by getItemCount; setItems
         * swaps it for another list.
         */
        private List<MPHikeDetails> parcourses;
        /**
         * Context used for resources, strings, drawables, colours and Glide loading throughout
         * binding and tracking.
         */
        private final Context mActivity;
        /**
         * Receives long presses; a tap is also only acted on while this listener is non-null.
         */
        private OnHikeAdapterInteractionListener mListenerAdapter;
        /**
         * Fragment callback that opens the details screen and receives the tracking events.
         */
        private MyHikesFragment.OnMyHikesFragmentInteractionListener mListener;
        /**
         * Written during binding from the locally stored copy of a hike, and only when such a copy
         * exists.
         */
        private boolean UpdateFlag = false;

        public MyHikesAdapter(Context activity,
                              List<MPHikeDetails> parcourses,
                              MyHikesFragment.OnMyHikesFragmentInteractionListener listener,
                              OnHikeAdapterInteractionListener mListenerAdapter) {
            mActivity = activity;
            this.parcourses = parcourses;
            this.mListener = listener;
            this.mListenerAdapter = mListenerAdapter;
        }

        @Override
        public MyParcoursViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_hikes_item_adapter, parent, false);

            MyParcoursViewHolder myParcoursViewHolder = new MyParcoursViewHolder(view);
            return myParcoursViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyParcoursViewHolder holder, final int position) {
            final MPHikeDetails hike = parcourses.get(position);
            // Local copy looked up by the hike's reference; it may be null, and every use below
            // checks for that first.
            MPHikeDetails hikePresentationFromLocal = DataUtils.getHikePresentationFromLocal(hike.getReference());
            // A new flags adapter is built on each bind, fed with the hike's language list and its
            // current language, and reports flag clicks back to this adapter.
            final CountriesFlagsAdapter mAdapter = new CountriesFlagsAdapter(this.mActivity,
                    hike.getListeLanguage(), hike.getLanguage(), this);
            holder.flaglist.setAdapter(mAdapter);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.flaglist.setLayoutManager(layoutManager);
            // Nested scrolling is switched off so the flag strip's scrolling does not take part in
            // the parent list's scrolling.
            holder.flaglist.setNestedScrollingEnabled(false);
            holder.flaglist.setAdapter(mAdapter);
            // Cancels the scroll loop left from this holder's previous bind before a new one is
            // posted; otherwise two loops would drive the same strip at double speed.
            holder.flaglist.removeCallbacks(holder.scrollingRunnable);
            // Auto-scrolls the flags list while it holds more than two languages
            final Runnable SCROLLING_RUNNABLE = new Runnable() {

                @Override
                public void run() {
                    // The loop keeps going only while the hike has more than two languages, since
                    // two flags or fewer need no scrolling. Each step scrolls 10 px to the right
                    // and reposts itself after 10 ms, about 1000 px per second.
                    if (hike.getListeLanguage()!=null && !hike.getListeLanguage().isEmpty()
                            && hike.getListeLanguage().size() > 2){
                        holder.flaglist.smoothScrollBy(10, 0);
                        holder.flaglist.postDelayed(this,10);
                    }
                }

            };
            // Stored on the holder so that later callbacks and onViewRecycled can tell whether
            // this bind's runnable is still the current one.
            holder.scrollingRunnable = SCROLLING_RUNNABLE;
            // Drops the listener added by an earlier bind of this holder, because that listener
            // captures the earlier hike's runnable and adapter.
            holder.flaglist.clearOnScrollListeners();
            holder.flaglist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Once the last flag is fully visible, reset the list and restart scrolling
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        holder.flaglist.removeCallbacks(SCROLLING_RUNNABLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The holder was rebound or recycled during the one-second delay,
                                // so this stale restart must not touch the strip.
                                if (holder.scrollingRunnable != SCROLLING_RUNNABLE) {
                                    return;
                                }
                                // Setting the adapter to null and back rebuilds the list, which
                                // puts the strip back at its first flag before scrolling starts
                                // again.
                                holder.flaglist.setAdapter(null);
                                holder.flaglist.setAdapter(mAdapter);
                                holder.flaglist.postDelayed(SCROLLING_RUNNABLE,1000);
                            }
                        }, 1000);
                    }
                }
            });

            // The first scroll step waits one second after binding.
            holder.flaglist.postDelayed(SCROLLING_RUNNABLE,1000);

            float scale = mActivity.getResources().getDisplayMetrics().density;

            // The local copy's flag is copied only when that copy exists; otherwise the field
            // keeps whatever value it held before.
            if (hikePresentationFromLocal != null) {
                UpdateFlag = hikePresentationFromLocal.isUpdateFlag();
            }

            // An update marker is shown only for hikes that have a local copy, carry the stored
            // update flag and have not yet been seen. The status button's right margin grows from
            // 20 to 80 to make room for the marker.
            if (hikePresentationFromLocal != null && MpDetailHikeDataUtil.isHAsUpdateFlagRealm(hikePresentationFromLocal.getReference()) && !MpDetailHikeDataUtil.isSeenHike(hikePresentationFromLocal.getReference())) {
                ViewUtlis.setMargins(holder.stateOpen, 0, 0, 80, 20);
                // When the configured entity ID equals one of two fixed values, the update image
                // is shown; for any other ID the notification badge is shown in its place.
                if (mActivity.getString(R.string.ENTITY_ID_TARGET).equals("582f027536ef89.12488") ||
                        mActivity.getString(R.string.ENTITY_ID_TARGET).equals("5b4dd9c60e5a97.95259256")) {
                    holder.updateFlagIV.setVisibility(View.VISIBLE);
                } else {
                    holder.updateFlagIV.setVisibility(View.GONE);
                    holder.notifBadge.setVisibility(View.VISIBLE);
                }

            } else {
                // Both markers are hidden and the default margin is restored, because a recycled
                // row may still show them from an earlier hike.
                ViewUtlis.setMargins(holder.stateOpen, 0, 0, 20, 20);
                holder.updateFlagIV.setVisibility(View.GONE);
                holder.notifBadge.setVisibility(View.GONE);
            }
            holder.hikeName.setText(hike.getName());
            // Selecting the name view lets a marquee-style text view scroll a long name.
            holder.hikeName.setSelected(true);
            // Glide loads the picture only when a non-empty URL exists, showing the default cell
            // drawable while loading and on error. Without a URL, that drawable is set directly.
            if (hike.getPresentationUrl()!= null && !hike.getPresentationUrl().equalsIgnoreCase("") && mActivity != null) {
                Glide.with(mActivity)
                        .load(hike.getPresentationUrl())
                        .placeholder(R.drawable.cellul)
                        .error(R.drawable.cellul)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.parcoursBackgroundDefault);
            } else {
                holder.parcoursBackgroundDefault.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.cellul));
            }
            // The tint filter is applied in both cases, so loaded pictures and the default image
            // get the same overlay.
            holder.parcoursBackgroundDefault.setColorFilter(mActivity.getResources().getColor(R.color.filtre_hikes));
            // Formats minutes as hours and minutes, with the remaining minutes padded to two
            // digits. For example, 125 gives 125 % 60 = 5 and 125 / 60 = 2, so " 2h05"; 150 gives
            // " 2h30"; 120 has no remainder and gives " 2 h"; 45 stays under an hour and gives "45
            // min"; 0 gives "0 min".
            if (hike.getDurationInMinutes() != 0) {
                int parcoursDurationMin = hike.getDurationInMinutes();
                if (parcoursDurationMin >= 60) {
                    int parcoursDurationHours = parcoursDurationMin % 60;
                    String duration;
                    if (parcoursDurationHours != 0) {
                        if (parcoursDurationHours < 10) {
                            duration = " " + String.valueOf(parcoursDurationMin / 60) + "h" + "0" + String.valueOf(parcoursDurationHours);
                        } else {
                            duration = " " + String.valueOf(parcoursDurationMin / 60) + "h" + String.valueOf(parcoursDurationHours);
                        }
                        holder.durationText.setText(duration);
                    } else {
                        holder.durationText.setText(" " + String.valueOf(parcoursDurationMin / 60) + " h");
                    }
                } else {
                    holder.durationText.setText(String.valueOf(parcoursDurationMin) + " min");
                }
            } else {
                holder.durationText.setText("0 min");
            }
            // Only a state of exactly 0 counts as closed; any other value, including a negative
            // one, shows the open label.
            if (hike.getStateOpen() == 0) {
                holder.stateOpen.setText(mActivity.getString(R.string.statut_closed));
            } else {
                holder.stateOpen.setText(mActivity.getString(R.string.statut_open));
            }
            int starsCount = hike.getNote();
            setRatingStars(starsCount, holder);
            int typeResId = 0;
            typeResId = hike.getDifficultyId();
            // Difficulty IDs 1 to 4 each pick their own tint, and any other ID falls back to the
            // tint of 4. The circular border background is the same in every case.
            switch (typeResId) {
                case 1:
                    ColorStateList colorStateList = AppCompatResources.getColorStateList(mActivity, R.color.difficulty_facile_color);
                    holder.parcoursTypeImg.setImageTintList(colorStateList);
                    holder.parcoursTypeImg.setBackground(mActivity.getDrawable(R.drawable.circle_difficulty_border));
                    break;
                case 2:
                    colorStateList = AppCompatResources.getColorStateList(mActivity, R.color.difficulty_moyen_color);
                    holder.parcoursTypeImg.setImageTintList(colorStateList);
                    holder.parcoursTypeImg.setBackground(mActivity.getDrawable(R.drawable.circle_difficulty_border));
                    break;
                case 3:
                    colorStateList = AppCompatResources.getColorStateList(mActivity, R.color.difficulty_difficile_color);
                    holder.parcoursTypeImg.setImageTintList(colorStateList);
                    holder.parcoursTypeImg.setBackground(mActivity.getDrawable(R.drawable.circle_difficulty_border));
                    break;
                case 4:
                    colorStateList = AppCompatResources.getColorStateList(mActivity, R.color.difficulty_tres_difficile_color);
                    holder.parcoursTypeImg.setImageTintList(colorStateList);
                    holder.parcoursTypeImg.setBackground(mActivity.getDrawable(R.drawable.circle_difficulty_border));
                    break;
                default:
                    colorStateList = AppCompatResources.getColorStateList(mActivity, R.color.difficulty_tres_difficile_color);
                    holder.parcoursTypeImg.setImageTintList(colorStateList);
                    holder.parcoursTypeImg.setBackground(mActivity.getDrawable(R.drawable.circle_difficulty_border));
                    break;
            }
            String typeText = hike.getSubTypeDescription();
            String randoText = "";

            if (Locale.getDefault().getLanguage().equals("fr")) {
                randoText = mActivity.getString(R.string.rando);
            }

             // The subtype becomes a prefix joined with a dash, and a null subtype gives no
             // prefix.
             if(hike.getSubTypeDescription() != null) {
                 typeText = hike.getSubTypeDescription()+"-";
             } else {
                 typeText = "";
             }
            // The pattern keeps exactly one decimal, and DOWN truncates rather than rounds, so
            // 12,390 m gives 12.39 km, shown as "12.3".
            DecimalFormat twoDForm = new DecimalFormat("#0.0");
            twoDForm.setRoundingMode(RoundingMode.DOWN);
            // The dot is turned into a comma, and a trailing ",0" is removed by cutting the string
            // at the comma. For example, 5,000 m gives "5.0", then "5,0", then "5", so the text
            // reads "prefix-5 Km"; 12,390 m gives "12,3 Km". Cutting the string ends the loop,
            // because the index then reaches the new length.
            if (hike.getLengthInMetres() != 0) {
                // Length in km with a comma separator, dropping a trailing ",0"
                String parcoursLengthKm = twoDForm.format((double) hike.getLengthInMetres() / 1000);
                parcoursLengthKm = parcoursLengthKm.replace(".", ",");
                for (int i = 0; i < parcoursLengthKm.length(); i++) {
                    if (parcoursLengthKm.charAt(i) == ',') {
                        String substring = parcoursLengthKm.substring(i + 1, i + 2);
                        if (substring.equals("0")) {
                            parcoursLengthKm = parcoursLengthKm.substring(0, i);
                        }
                    }
                }
                holder.parcoursText.setText(typeText + parcoursLengthKm + " Km");
            } else {
                holder.parcoursText.setText(typeText + "0 Km");
            }


            holder.myItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap goes ahead only while the adapter listener is set. It then sends a
                    // tracking event for the tapped position and opens the details through the
                    // fragment listener with the hike's own update flag.
                    if (mListenerAdapter != null) {
                        googleAnalyticsPostionHikes(position);
                        mListener.openDeatilsHikeFragment(hike, true, hike.isUpdateFlag());
                    }
                }
            });
            holder.myItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListenerAdapter != null) {
                        mListenerAdapter.onLongClickItem(hike);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the finger lifts.
                    return true;
                }
            });

        }

        /**
         * Positions 0 to 3 map to the first four tracking arrays, and every later position shares
         * the fifth. Each array must hold at least three entries, which become the three arguments
         * of the tracking event.
         */
        private void googleAnalyticsPostionHikes(int position) {
            if (position == 0) {
                if (mActivity != null) {
                    String[] hikesArray = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_1);
                    mListener.sendTrackEvent(hikesArray[0], hikesArray[1], hikesArray[2]);

                }
            } else if (position == 1) {
                if (mActivity != null) {
                    String[] hikesArray = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_2);
                    mListener.sendTrackEvent(hikesArray[0], hikesArray[1], hikesArray[2]);
                }

            } else if (position == 2) {
                if (mActivity != null) {
                    String[] hikesArray = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_3);
                    mListener.sendTrackEvent(hikesArray[0], hikesArray[1], hikesArray[2]);
                }

            } else if (position == 3) {
                if (mActivity != null) {
                    String[] hikesArray = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_4);
                    mListener.sendTrackEvent(hikesArray[0], hikesArray[1], hikesArray[2]);
                }

            } else {
                if (mActivity != null) {
                    String[] hikesArray = mActivity.getResources().getStringArray(R.array.Clic_sur_Mes_parcours_5);
                    mListener.sendTrackEvent(hikesArray[0], hikesArray[1], hikesArray[2]);
                }

            }
        }

        @Override
        public void onViewRecycled(MyParcoursViewHolder holder) {
            super.onViewRecycled(holder);
            // Cancels the pending scroll step. Nulling the reference also makes any delayed
            // restart already queued for this holder return without doing anything.
            holder.flaglist.removeCallbacks(holder.scrollingRunnable);
            holder.scrollingRunnable = null;
        }

        @Override
        public int getItemCount() {
            // The backing list must be non-null here, because its size is read directly.
            return parcourses.size();
        }

        /**
         * Only the list reference is replaced; nothing here notifies the RecyclerView, so the rows
         * change only after the caller triggers a notify or a rebind.
         */
        public void setItems(ArrayList<MPHikeDetails> parcourses) {


                this.parcourses = parcourses;


        }

        /**
         * Fills the first starsCount stars with the yellow drawable and leaves the rest light, for
         * counts 0 to 5. For example, 3 gives three yellow and two light stars. Any count outside
         * that range hides the whole container, and that space stays reserved in the layout.
         */
        private void setRatingStars(int starsCount, MyParcoursViewHolder holder) {
            // Visibility is reset first, because a recycled row may have been hidden by an
            // out-of-range rating.
            holder.starsContainer.setVisibility(View.VISIBLE);
            switch (starsCount) {
                case 0:
                    holder.starsParcours.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours1.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours2.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours3.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 1:
                    holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours1.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours2.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours3.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 2:
                    holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours1.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours2.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours3.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 3:
                    holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours1.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours2.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours3.setImageResource(R.drawable.etoile_clair);
                    holder.starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 4:
                    holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours1.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours2.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours3.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours4.setImageResource(R.drawable.etoile_clair);
                    break;
                case 5:
                    holder.starsParcours.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours1.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours2.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours3.setImageResource(R.drawable.etoile_jaune);
                    holder.starsParcours4.setImageResource(R.drawable.etoile_jaune);
                    break;
                default:
                    holder.starsContainer.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        @Override
        public void onClickFlagsList(int flagsCount) {

        }

        /**
         * Of these two callbacks, only onLongClickItem is called from this adapter.
         */
        public interface OnHikeAdapterInteractionListener {
            void onClickItem(MPHikeDetails item);
            void onLongClickItem(MPHikeDetails item);
        }

        /**
         * Caches the row's child views once at creation, so binding does not repeat the view
         * lookups.
         */
        public class MyParcoursViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout myItemLayout;
            RelativeLayout myItemLayout2;
            RoundedImageView parcoursBackground;
            TextView parcoursText;
            TextView parcoursTypeText;
            ImageView parcoursTypeImg;
            ImageView starsParcours;
            ImageView starsParcours1;
            ImageView starsParcours2;
            ImageView starsParcours3;
            ImageView starsParcours4;
            LinearLayout starsContainer;
            ImageView iconStrasParcours;
            TextView durationText;
            ImageView showIcondownloaded;
            ImageView iconCourseTest;
            TextView hikeName;
            Button stateOpen;
            ImageView updateFlagIV;
            ImageView notifBadge;
            RoundedImageView parcoursBackgroundDefault;
            RecyclerView flaglist;
            /**
             * The auto-scroll runnable posted by the latest bind, or null after recycling; other
             * code compares it by identity to drop stale restarts.
             */
            Runnable scrollingRunnable;



            /**
             * Looks up each cached view by ID in the inflated row; fields with no lookup here stay
             * null.
             */
            public MyParcoursViewHolder(View view) {
                super(view);
                this.myItemLayout = (RelativeLayout) view.findViewById(R.id.my_relative_hike);
                this.parcoursBackgroundDefault = (RoundedImageView) view.findViewById(R.id.my_hike_picture);
                this.durationText = (TextView) view.findViewById(R.id.my_hike_date);
                this.parcoursText = (TextView) view.findViewById(R.id.my_hike_type_text);
                this.parcoursTypeImg = (ImageView) view.findViewById(R.id.my_hike_type_img);
                this.stateOpen = (Button) view.findViewById(R.id.my_button_status);
                this.starsParcours = (ImageView) view.findViewById(R.id.my_stars_parcours);
                this.starsParcours1 = (ImageView) view.findViewById(R.id.my_stars_parcours1);
                this.starsParcours2 = (ImageView) view.findViewById(R.id.my_stars_parcours2);
                this.starsParcours3 = (ImageView) view.findViewById(R.id.my_stars_parcours3);
                this.starsParcours4 = (ImageView) view.findViewById(R.id.my_stars_parcours4);
                this.starsContainer = (LinearLayout) view.findViewById(R.id.my_stars_container);
                this.showIcondownloaded = (ImageView) view.findViewById(R.id.check_icon_downloaded);
                this.hikeName = (TextView) view.findViewById(R.id.my_hike_name);
                this.updateFlagIV = (ImageView) view.findViewById(R.id.update_flag);
                this.notifBadge = (ImageView) view.findViewById(R.id.notfication_badge);
                this.flaglist = (RecyclerView) view.findViewById(R.id.mp_countries_flags_recycler_view);

            }
        }
    }
