/*
 * Fills a RecyclerView with one row per hike. For each position it writes the name, a duration
 * label, a difficulty dot, a line with type and distance, stars for the note, and a status button
 * that depends on whether the hike's file is already downloaded. Taps on the row or the button log
 * an analytics event chosen by position and then pass the hike to the HikeAdapterInteractions
 * callback. Long presses on a downloaded hike offer to delete it and then redraw the list. Type
 * names come from the shared HikeTypeApiListManager when it holds entries, and from built-in
 * strings otherwise.
 */
package com.cytavio.android.tracks.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytavio.android.R;
import com.cytavio.android.base.MhikesApplication;
import com.cytavio.android.download.utils.DownloadsVerificationHelper;
import com.cytavio.android.rest.model.Parcours;
import com.cytavio.android.tracks.manager.TracksManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HikesAdapter extends RecyclerView.Adapter<HikesAdapter.HikeHolder> {

    private Context context;
    private HikeAdapterInteractions hikeAdapterInteractions;
    private ArrayList<Parcours> hikes = new ArrayList<>();

    /**
     * The list is kept by reference and read again on every bind, so changes the caller makes to
     * it appear once the adapter is notified.
     */
    public HikesAdapter(Context context, ArrayList<Parcours> hikes, HikeAdapterInteractions hikeAdapterInteractions) {
        this.context = context;
        this.hikes = hikes;
        this.hikeAdapterInteractions = hikeAdapterInteractions;
    }

    @Override
    public HikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hikes, parent, false);

        return new HikeHolder(view);
    }

    /**
     * Scales image to newHeight while keeping its aspect ratio, since both scale factors reduce to
     * newHeight / height. For example, a 400x200 bitmap with newHeight 100 gives scaleHeigh 0.5
     * and scaleWidth (400 / (200 / 100)) / 400 = 0.5, so the result is 200x100.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int newHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleHeigh = ((float) newHeight) / height ;
        float scaleWidth = ((float) width / ((float) height / newHeight)) / width;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeigh);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                image, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }


    @Override
    public void onBindViewHolder(final HikeHolder holder, final int position) {

        final Parcours hike = hikes.get(position);
        holder.hikeName.setText(hike.getName());
        holder.backgroundImageDetail.setVisibility(View.VISIBLE);

	    // Only a missing or empty URL sets the default drawable; with a non-empty URL this method
	    // sets no picture on hikePicture.
	    if(hike.getPictureUrl()==null || hike.getPictureUrl().equalsIgnoreCase("")){
            holder.hikePicture.setImageDrawable(context.getResources().getDrawable(R.drawable.default_bg_cellul));
	    }

        // Only the exact value "public" hides the test icon and any other value shows it; a null
        // visibility leaves the icon as it was.
        if(hike!= null && hike.getVisibility()!= null) {
            if (hike.getVisibility().equals("public")) {
                holder.parcoursTestIcon.setVisibility(View.GONE);
            } else {
                holder.parcoursTestIcon.setVisibility(View.VISIBLE);
            }
        }

        // This switch only picks the star image; visibility is decided again further down from the
        // download state, which gives the same result for notes outside 1 to 5.
        switch (hike.getNote()) {
            case 0:
                holder.starsParcours.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.starsParcours.setImageResource(R.drawable.etoiles_1);
                break;
            case 2:
                holder.starsParcours.setImageResource(R.drawable.etoiles_2);
                break;
            case 3:
                holder.starsParcours.setImageResource(R.drawable.etoiles_3);
                break;
            case 4:
                holder.starsParcours.setImageResource(R.drawable.etoiles_4);
                break;
            case 5:
                holder.starsParcours.setImageResource(R.drawable.etoiles_5);
                break;
            default:
                holder.starsParcours.setVisibility(View.INVISIBLE);
                break;
        }

        // Durations of an hour or more show hours with two-digit minutes: 125 gives 125 / 60 = 2
        // and 125 % 60 = 5, padded to "05", so " 2h05". 120 gives " 2 h", and a value below 60,
        // such as 45, gives "45 min".
        if (hike.getDurationInMinutes() != 0)
        {
            int durationInMin = hike.getDurationInMinutes();

            if(durationInMin >= 60)
            {
                int min = durationInMin % 60;
                if(min != 0) {

                    String minLmg = "";

                    if (min < 10) {
                        minLmg = "0" + String.valueOf(min);
                    } else {
                        minLmg = String.valueOf(min);
                    }
                    holder.hikeDate.setText(" " + String.valueOf(durationInMin / 60) + "h" + minLmg);
                }else{
                    holder.hikeDate.setText(" " + String.valueOf(durationInMin / 60) + " h");
                }
            }
            else
            {
                holder.hikeDate.setText(durationInMin+ " min");
            }
        }
        else
        {
            // Every branch writes a label, so a recycled row never keeps the previous hike's
            // duration.
            holder.hikeDate.setText(0+ " min");
        }

        // Difficulties 1 to 4 each pick their own drawable; any other value falls back to the
        // drawable used for 1.
        switch (hike.getDifficulty()) {
            case 1:
                holder.hikeTypeImg.setBackgroundResource(R.drawable.rond_vert);
                break;
            case 2:
                holder.hikeTypeImg.setBackgroundResource(R.drawable.rond_orangee);
                break;
            case 3:
                holder.hikeTypeImg.setBackgroundResource(R.drawable.rond_rouge);
                break;
            case 4:
                holder.hikeTypeImg.setBackgroundResource(R.drawable.rond_noir);
                break;
            default:
                holder.hikeTypeImg.setBackgroundResource(R.drawable.rond_vert);
                break;
        }

        String typeHike = "";
        int type = hike.getType();

        String tmp = "";
        // When the API list has entries, the type text comes only from it, and an id missing from
        // that list leaves just the two leading spaces, because the lookup returns an empty
        // string.
        if (HikeTypeApiListManager.getInstance().getHikeTypeListList().size() > 0) {
            tmp = HikeTypeApiListManager.getInstance().getTypeHikeWithIndex(type);
            typeHike = "  " + tmp;
        } else {

            // Without API data, types 1 to 3 map to built-in strings, and any other type uses the
            // same string as 1.
            switch (type) {
                //Rando+pedestre
                case 1:
                    tmp = context.getString(R.string.filter_type_foot);
                    break;
                //Velo
                case 2:
                    tmp = context.getString(R.string.filter_type_byc);
                    break;
                //raquette
                case 3:
                    tmp = context.getString(R.string.filter_type_raq);
                    break;
                default:
                    tmp = context.getString(R.string.filter_type_foot);
                    break;
            }
            // Under a French default locale, the R.string.rando text is placed before the type
            // name; other languages get the type name alone.
            String languageCode = Locale.getDefault().getLanguage();
            if (languageCode.equals("fr")) {
                typeHike = "  " + context.getString(R.string.rando) + " " + tmp;
            } else {
                typeHike = "  " + tmp;
            }
        }

        String km = "";

        // DOWN truncates to one decimal instead of rounding: 12 980 m is 12.98 km and shows as
        // 12.9, not 13.0.
        NumberFormat df = new DecimalFormat("#0.0");
        df.setRoundingMode(RoundingMode.DOWN);

        if (hike.getLengthInMeters() != 0) {
            double distanceInKm = hike.getLengthInMeters() / 1000.0;
            String distanceFormat = df.format(distanceInKm);
            // DecimalFormat uses the default locale's separator, so this replace only changes
            // output where that separator is a dot.
            distanceFormat = distanceFormat.replace(".", ",");
            // drop a trailing ",0"
            for (int i = 0; i < distanceFormat.length(); i++) {
	            // The pattern has no grouping and always one decimal digit, so there is exactly
	            // one comma followed by one digit. "12,0" is cut to "12" and the loop then stops
	            // because the string got shorter, while "12,5" stays as it is.
	            if (distanceFormat.charAt(i) == ',') {
		            if (distanceFormat.substring(i + 1, i + 2).equals("0")) {
			            distanceFormat = distanceFormat.substring(0, i);
		            }
	            }
            }
            km = " - " + distanceFormat;
        }

	    // With a zero length the line ends in just " Km" after the type, for example "  <type>
	    // Km"; otherwise it reads "  <type> - 12,5 Km".
	    typeHike += km + " Km";
        holder.hikeTypeText.setText(typeHike);

        // Downloaded hikes show the download label and hide the stars. Otherwise the stars show
        // for notes 1 to 5 and the price reference picks free or paid.
        boolean foundFile = DownloadsVerificationHelper.isFilePresent(hike.getReference());
        if (foundFile) {
            holder.buttonStatus.setText(R.string.download_track_txt);
            holder.starsParcours.setVisibility(View.INVISIBLE);

        } else {
            holder.starsParcours.setVisibility(hike.getNote() >= 1 && hike.getNote() <= 5 ? View.VISIBLE : View.INVISIBLE);
            // Any price reference other than this exact string counts as paid.
            if (hike.getPriceReference().equals("com.cytavio.CytaVio.free")) {
                holder.buttonStatus.setText(R.string.free_track_txt);
            } else {
                holder.buttonStatus.setText(R.string.editor_menu_price_value_pay);
            }
        }

        // Both views are set visible on every bind, so no earlier branch leaves them hidden on a
        // recycled row.
        holder.buttonStatus.setVisibility(View.VISIBLE);
        holder.durationImage.setVisibility(View.VISIBLE);

        // The listeners are replaced on every bind and capture this bind's position and hike, so a
        // reused row never keeps handlers for an earlier item.
        holder.relativeHike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Analytics is logged before the callback, and it is still logged when no callback
                // was given.
                googleAnalyticsPostionHikes(position);

                if (hikeAdapterInteractions != null) {
                    hikeAdapterInteractions.checkPermissionCallback(hike);
                }
            }
        });

        // Deletion is offered only when the hike's file is present. The handler returns true
        // either way, so the long press is consumed and no click follows, even when no dialog
        // appears.
        holder.relativeHike.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                boolean foundFile = DownloadsVerificationHelper.isFilePresent(hike.getReference());
                if (foundFile) {
                    new MaterialDialog.Builder(context)
                            .title(R.string.title_alert)
                            .content(R.string.delete_hike)
                            .negativeText(R.string.exitDialogueNo)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }

                            })
                            .positiveText(R.string.exitDialogueOk)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    // The hike is flagged before its zip is deleted; then
                                    // TracksManager is refreshed with the context, and
                                    // notifyDataSetChanged rebinds every row, so this row's status
                                    // is worked out again from the file check.
                                    hike.setIsDeleting(true);
                                    DownloadsVerificationHelper.deleteZip(hike.getReference());
                                    TracksManager.getInstance().setMyHickTracksList(context);
                                    notifyDataSetChanged();
                                }
                            })
                            .show();
                }

                return true;
            }
        });

        // The button repeats the row's tap and long-press handling, so a tap on either one reaches
        // the same callback with the same hike.
        holder.buttonStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                googleAnalyticsPostionHikes(position);

                if (hikeAdapterInteractions != null) {
                    hikeAdapterInteractions.checkPermissionCallback(hike);
                }
            }
        });

        holder.buttonStatus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean foundFile = DownloadsVerificationHelper.isFilePresent(hike.getReference());
                if (foundFile) {
                    new MaterialDialog.Builder(context)
                            .title(R.string.title_alert)
                            .content(R.string.delete_hike)
                            .negativeText(R.string.exitDialogueNo)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }

                            })
                            .positiveText(R.string.exitDialogueOk)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    hike.setIsDeleting(true);
                                    DownloadsVerificationHelper.deleteZip(hike.getReference());
                                    TracksManager.getInstance().setMyHickTracksList(context);
                                    notifyDataSetChanged();
                                }
                            })
                            .show();
                }
                return true;
            }
        });
    }

    /**
     * Positions 0 to 3 each log their own string array. Every other position, from 4 up or
     * negative, shares the fifth array. Each array must hold at least three entries, which become
     * the three trackEvent arguments. With a null context nothing is logged.
     */
    private void googleAnalyticsPostionHikes(int position){
        if (position == 0) {

            if (context != null) {
                String[] nomArray = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_1);
                MhikesApplication.getInstance().trackEvent(nomArray[0], nomArray[1], nomArray[2]);

            }
        } else if (position == 1) {

            if (context != null) {
                String[] nomArray = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_2);
                MhikesApplication.getInstance().trackEvent(nomArray[0], nomArray[1], nomArray[2]);

            }
        } else if (position == 2) {

            if (context != null) {
                String[] nomArray = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_3);
                MhikesApplication.getInstance().trackEvent(nomArray[0], nomArray[1], nomArray[2]);

            }
        } else if (position == 3) {

            if (context != null) {
                String[] nomArray = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_4);
                MhikesApplication.getInstance().trackEvent(nomArray[0], nomArray[1], nomArray[2]);

            }
        } else {

            if (context != null) {
                String[] nomArray = context.getResources().getStringArray(R.array.Clic_sur_un_parcours_5);
                MhikesApplication.getInstance().trackEvent(nomArray[0], nomArray[1], nomArray[2]);

            }
        }
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller has to refresh the adapter
     * before the new rows show.
     */
    public void setHikes(ArrayList<Parcours> hikes) {
        this.hikes = hikes;
    }

    @Override
    public int getItemCount() {
        return hikes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type makes each position its own type, so
        // RecyclerView reuses a holder only at the position it was created for. onCreateViewHolder
        // ignores the type and inflates the same layout every time.
        return position;
    }

    /**
     * Lets the host react when a row or its button is tapped; the adapter calls it only when a
     * non-null instance was given.
     */
    public interface HikeAdapterInteractions {
        void checkPermissionCallback(Parcours hike);
    }

    /**
     * The fields keep default access so the generated HikesAdapter$HikeHolder_ViewBinding in the
     * same package can assign them by name.
     */
    public class HikeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hike_name) TextView hikeName;
        @BindView(R.id.hike_date) TextView hikeDate;
        @BindView(R.id.hike_type_text) TextView hikeTypeText;
        @BindView(R.id.hike_type_img) ImageView hikeTypeImg;
        @BindView(R.id.duration_image) ImageView durationImage;
        @BindView(R.id.hike_picture) RoundedImageView hikePicture;
        @BindView(R.id.relative_hike)  RelativeLayout relativeHike;
        @BindView(R.id.button_status) Button buttonStatus;
        @BindView(R.id.stars_parcours) ImageView starsParcours;
        @BindView(R.id.parcours_test_icon) ImageView parcoursTestIcon;
        @BindView(R.id.background_image_detail) View backgroundImageDetail;

        public HikeHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView, so the views are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this,itemView);
        }

    }
}
