/*
 * Fills and updates the hike details screen. It copies a hike details object into the widgets held
 * by the fragment, sets the download, navigate, update and badge buttons from the download state,
 * and builds the criteria, partner and language-flag lists. The methods reach the widgets through
 * the stored fragment, so its views must be bound before any call, and calls must run on the main
 * thread. loadHikeFromLocal is the main entry: it runs setHikeValue, sends a tracking event, then
 * fills the three lists. updateHikeStatus reads the download state from the listener and passes it
 * to updateUI, and a confirmed deletion in showDeleteDialog loops back into updateHikeStatus.
 */
package com.dallevex.MPMhikesPresentation.detailsHike.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.dallevex.MPMhikesPresentation.R;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguage;
import com.dallevex.MPMhikesPresentation.dataStorage.utils.DataUtils;
import com.dallevex.MPMhikesPresentation.detailsHike.adpater.CountriesFlagsAdapter;
import com.dallevex.MPMhikesPresentation.detailsHike.adpater.CriteriaAdapter;
import com.dallevex.MPMhikesPresentation.detailsHike.adpater.PartnersAdapter;
import com.dallevex.MPMhikesPresentation.detailsHike.detailhikeDAO.MpDetailHikeDataUtil;
import com.dallevex.MPMhikesPresentation.detailsHike.presenter.MpPresenterDetailsHikes;
import com.dallevex.MPMhikesPresentation.detailsHike.weather.Common.Common;
import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.dallevex.MPMhikesPresentation.detailsHike.weather.Model.WeatherResult;
import com.dallevex.MPMhikesPresentation.detailsHike.weather.Retrofit.IOpenWeatherMap;
import com.dallevex.MPMhikesPresentation.download.utils.CompressHelper;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPCriteria;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPPartner;
import com.cytavio.android.utils.AutoLinkTextView.AutoLinkMode;
import com.cytavio.android.utils.AutoLinkTextView.AutoLinkOnClickListener;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no hike data of its own; each call receives the hike, flags and callbacks it needs and
 * writes straight into the fragment's public widget fields.
 */
public class MpDetailsHikeViewManger {
    /**
     * Fragment whose view fields the UI methods write to; it is read on each call, so it must stay
     * attached while dialogs or callbacks created here can still fire.
     */
    MpDetailsHikesFragment view;
    /**
     * Receives the link clicks from the description: email, phone and URL matches are forwarded to
     * it together with the activity.
     */
    MpPresenterDetailsHikes presenterDetailsHikes;
    private boolean isHikeDownload = true;
    public MpDetailsHikeViewManger(MpDetailsHikesFragment view,
                                   MpPresenterDetailsHikes presenterDetailsHikes) {
        this.view = view;
        this.presenterDetailsHikes = presenterDetailsHikes;
    }




    /**
     * Fills the header and statistics widgets from mpHike and then shows the detail layouts; when
     * mpHike is null or isActive is false nothing is filled, the layouts are hidden and the
     * download button is dimmed through visibilityDetailHike(false).
     */
    public void setHikeValue(MPHikeDetails mpHike, String language, final Activity activity, boolean isActive, String nameEntity, final String hikeReference, String[] difficultyList, String difficultyValue, String textType) {

        if (mpHike != null  && isActive) {
            // The info button only appears when the hike has a non-empty info URL and its
            // reference equals one fixed value; nothing here hides it again, and hikeReference
            // must be non-null once the URL is present, because equals is called on it.
            if(mpHike.getUrlHikeInfo() != null && !mpHike.getUrlHikeInfo().equalsIgnoreCase("")){
                mpHike.getUrlHikeInfo();

                if(hikeReference.equals("5d3e9629538228.86760599") ) {
                    view.btnInfo.setVisibility(View.VISIBLE);
                }

            }
            // Selecting the name view lets it run a marquee for a long name if the layout sets
            // marquee ellipsizing.
            if (mpHike.getName() != null && !mpHike.getName().equalsIgnoreCase("")) {
                view.nameHikeTextView.setText(mpHike.getName());
                view.nameHikeTextView.setSelected(true);
            }
            // The line is the localized prefix, a space, then first and last name separated by a
            // space; it is only set when the first name is non-empty, otherwise the previous text
            // stays.
            if (mpHike.getAuthorFirstName() != null && !mpHike.getAuthorFirstName().equalsIgnoreCase("")) {
                view.authorHikeTextView.setText(activity.getString(R.string.mp_download_by_author)+" "+mpHike.getAuthorFirstName() + " " + mpHike.getAuthorLastName());
            }
            if (mpHike.getSubTypeDescription() != null && !mpHike.getSubTypeDescription().equalsIgnoreCase("")) {
                view.typeHikeTextView.setText(mpHike.getSubTypeDescription());
                String pictureSubType = mpHike.getSubTypeDescription();
            }


            // The comments button is hidden when the hike has zero comments; checkForComments
            // applies the same rule to the comments layout as well.
            if(mpHike == null || mpHike.getCommentsCount() ==0) {
                view.commentsButton.setVisibility(View.GONE);
            }else{
                view.commentsButton.setVisibility(View.VISIBLE);
            }

            String urlSchema = "";
            if (mpHike != null) {
                urlSchema = mpHike.getUrlSchema();
            }

            String difflveltxt = "";
            // The difficulty id picks the icon tint and a label from this array: ids 1 to 4 map to
            // indexes 1 to 4, and any other id, including 0 or a negative value, falls back to the
            // colour and label of id 4. The array therefore needs at least five entries.
            String[] DifficultyList = activity.getResources().getStringArray(R.array.mp_search_difficulty_list);

            switch (mpHike.getDifficultyId()) {
                case 1:
                    ColorStateList csl1= AppCompatResources.getColorStateList(activity, R.color.difficulty_facile_color);
                    view.difficultyHikeImageView.setImageTintList(csl1);
                    view.difficultyHikeImageView.setBackground(activity.getResources().getDrawable(R.drawable.circle_difficulty_border));
                    difflveltxt = DifficultyList[1];;
                    break;
                case 2:
                    ColorStateList csl2= AppCompatResources.getColorStateList(activity, R.color.difficulty_moyen_color);
                    view.difficultyHikeImageView.setImageTintList(csl2);
                    view.difficultyHikeImageView.setBackground(activity.getDrawable(R.drawable.circle_difficulty_border));
                    difflveltxt = DifficultyList[2];
                    break;
                case 3:
                    ColorStateList csl3= AppCompatResources.getColorStateList(activity, R.color.difficulty_difficile_color);
                    view.difficultyHikeImageView.setBackground(activity.getResources().getDrawable(R.drawable.circle_difficulty_border));
                    view.difficultyHikeImageView.setImageTintList(csl3);
                    difflveltxt = DifficultyList[3];
                    break;
                case 4:
                    ColorStateList csl4= AppCompatResources.getColorStateList(activity, R.color.difficulty_tres_difficile_color);
                    view.difficultyHikeImageView.setImageTintList(csl4);
                    view.difficultyHikeImageView.setBackground(activity.getResources().getDrawable(R.drawable.circle_difficulty_border));
                    difflveltxt = DifficultyList[4];
                    break;
                default:
                    ColorStateList csl5= AppCompatResources.getColorStateList(activity, R.color.difficulty_tres_difficile_color);
                    view.difficultyHikeImageView.setImageTintList(csl5);
                    view.difficultyHikeImageView.setBackground(activity.getResources().getDrawable(R.drawable.circle_difficulty_border));
                    difflveltxt = DifficultyList[4];
                    break;
            }
            // The visible difficulty text comes from the hike's description field; the switch
            // above decides the icon's tint and border.
            view.difficultyHikeTextView.setText(mpHike.getDifficultyDescription());

            // A state of 0 means closed; every other value, including negative ones, shows the
            // open label.
            if (mpHike.getStateOpen() ==0) //Closed
            {
                view.buttonStatus.setText(activity.getResources().getString(R.string.statut_closed));
            }else{// OPen
                view.buttonStatus.setText(activity.getResources().getString(R.string.statut_open));
            }

            // Distance in kilometres with one decimal and a comma separator, dropping a zero
            // decimal. For 12540 m the tenths are 125.4, rounded to 125, giving 12.5 and the text
            // 12,5 Km; 12000 m gives 12,0, which the loop below cuts to 12 Km. A dot separator is
            // turned into a comma; a locale that already uses a comma is left as is.
            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            String result = "";
            if (mpHike.getLengthInMetres() != 0) {
                result = decimalFormat.format(Math.round(((double) mpHike.getLengthInMetres() / 1000) * 10) / 10d).replace(".", ",");
                // Scans for the comma and, if the single digit after it is 0, keeps only the
                // integer part; the pattern "#0.0" always emits exactly one fractional digit, so
                // the substring after the comma stays in range.
                for (int i = 0; i < result.length(); i++) {
                    if (result.charAt(i) == ',') {
                        if (result.substring(i + 1, i + 2).equals("0")) {
                            result = result.substring(0, i);
                        }
                    }
                }
                view.distanceText.setText(result + " Km");
            } else {
                view.distanceText.setText("0 Km");
            }
            // Duration formatting: under 60 minutes shows e.g. 45 min; whole hours show " 2 h" for
            // 120; otherwise hours and zero-padded minutes, so 65 becomes " 1h05" and 135 becomes
            // " 2h15". Zero shows "0 min". The hour forms start with a space, the minute form does
            // not.
            if (mpHike != null && (mpHike.getDurationInMinutes() != 0L)) {
                if (mpHike.getDurationInMinutes() != 0) {
                    int res = mpHike.getDurationInMinutes();
                    if (res >= 60) {
                        int valueRest = res % 60;
                        if (valueRest != 0) {
                            String tempVal;
                            if (valueRest < 10) {
                                tempVal = "0" + String.valueOf(valueRest);
                            } else {
                                tempVal = String.valueOf(valueRest);
                            }
                            view.durationText.setText(" " + String.valueOf(res / 60) + "h" + tempVal);
                        } else {
                            view.durationText.setText(" " + String.valueOf(res / 60) + " h");
                        }

                    } else {
                        view.durationText.setText(mpHike.getDurationInMinutes() + " min");
                    }
                } else {
                    view.durationText.setText("0 min");
                }
            } else {
                view.durationText.setText("0 min");
            }

            if (mpHike.getClimax() != 0) {

                    view.mpDetailValueDeniveleMoinsHike.setText(mpHike.getHeightDifferenceNegative() + " m");

            } else {
                view.mpDetailValueDeniveleMoinsHike.setText("0 m");
            }

            if (mpHike.getHeightDifference() != 0) {
                view.alititudeText.setText(mpHike.getHeightDifference() + " m");
            } else {
                view.alititudeText.setText("0 m");
            }

            // The same drawable serves as placeholder, error image and fallback when no URL
            // exists, and the colour filter is applied in both branches, so the picture carries
            // the same tint overlay either way.
            if (mpHike.getPresentationUrl() != null && !mpHike.getPresentationUrl().equalsIgnoreCase("")) {
                Glide.with(activity).load(mpHike.getPresentationUrl()).placeholder(R.drawable.cellul).skipMemoryCache(false).dontAnimate().error(R.drawable.cellul).into(view.hikePictureImageView);
                view.hikePictureImageView.setColorFilter(activity.getResources().getColor(R.color.filtre_hikes));
            } else {
                view.hikePictureImageView.setImageDrawable(activity.getDrawable(R.drawable.cellul));
                view.hikePictureImageView.setColorFilter(activity.getResources().getColor(R.color.filtre_hikes));
            }

            // No placeholder or fallback here: with an empty URL the type icon keeps whatever
            // image it already had.
            if (mpHike.getPictureSubType() != null && !mpHike.getPictureSubType().equalsIgnoreCase("")) {
                Glide.with(activity).load(mpHike.getPictureSubType()).dontAnimate().skipMemoryCache(false).into(view.typeHikeImageView);

            }
            if (mpHike.getDescription() != null && !mpHike.getDescription().equalsIgnoreCase("")) {
                // "&nbsp;" entities are removed outright, not replaced by spaces, before links are
                // detected.
                String description = mpHike.getDescription().replace("&nbsp;", "");
                // Trim settings on the description's read-more view: mode 0 and a limit of 10
                // lines; configReadModeTextView at the end of this block runs the view's layout
                // hook and redraws after the text is set.
                view.hikeDescription.setTrimMode(0);
                view.hikeDescription.setTrimLines(10);


                // Only URLs and email addresses are detected as links in the description.
                view.hikeDescription.addAutoLinkMode(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_EMAIL );
                if (activity != null){
                    view.hikeDescription.setHashtagModeColor(activity.getResources().getColor(R.color.primaryColor));

                    view.hikeDescription.setCustomModeColor(activity.getResources().getColor(R.color.primaryColor));
                    view.hikeDescription.setMentionModeColor(activity.getResources().getColor(R.color.primaryColor));

                }

                view.hikeDescription.setAutoLinkText(description,activity);
                final Activity act = activity;
                // Link clicks go to the presenter with the captured activity; email and URL
                // matches are trimmed first, and any mode without a case is ignored.
                view.hikeDescription.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                    @Override
                    public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                        switch (autoLinkMode){
                            case MODE_EMAIL:
                                presenterDetailsHikes.openEmail(matchedText.trim(), act);
                                break;
                            case MODE_PHONE:
                                presenterDetailsHikes.callPhone(matchedText, act);
                                break;
                            case MODE_URL:
                                presenterDetailsHikes.openLink(matchedText.trim(), act);
                                break;
                            default:
                                break;
                        }
                    }
                });

                view.hikeDescription.setAutoLinkText(description, activity);

                configReadModeTextView();

            }else{
                view.hikeDescription.setText("");
            }
            // Reached for any non-null active hike, also when the description is empty and its
            // text was cleared.
            visibilityDetailHike(true);

        } else {
            visibilityDetailHike(false);
        }
    }

    /**
     * Shows or hides the two content layouts and the details title together and keeps the download
     * button in step: full opacity and clickable when shown, half transparent and not clickable
     * when hidden.
     */
    public void visibilityDetailHike(boolean visible) {
        if (visible) {
            view.firstLayout.setVisibility(View.VISIBLE);
            view.secondLayout.setVisibility(View.VISIBLE);
            view.mpDetailHikeDetailsTitle.setVisibility(View.VISIBLE);
            view.btnDownload.setAlpha(1f);
            view.btnDownload.setClickable(true);

        } else {
            view.firstLayout.setVisibility(View.GONE);
            view.secondLayout.setVisibility(View.GONE);
            view.mpDetailHikeDetailsTitle.setVisibility(View.GONE);
            view.btnDownload.setAlpha(0.5f);
            view.btnDownload.setClickable(false);
        }
    }

    /**
     * Calls the description view's own onGlobalLayoutLineEndIndex and then invalidates it to
     * redraw; it does nothing while the view is null. Called after the description text changes
     * and after each download status refresh.
     */
    public void configReadModeTextView(){
        if(view.hikeDescription != null ){
            view.hikeDescription.onGlobalLayoutLineEndIndex();
            view.hikeDescription.invalidate();
        }

    }

    /**
     * Decides whether the hike counts as downloaded and redraws the buttons through updateUI. It
     * only acts when the reference is non-empty and a listener exists; the status pair is fetched
     * fresh from the listener, and the hike counts as downloaded only if CompressHelper finds it
     * locally and either element of that pair equals 1.
     */
    public void updateHikeStatus(String hikeReference, MpDetailsHikesFragment.OnFragmentInteractionListener listener,
                                 Pair<Integer, Integer> downloadStatus,
                                 String nameEntity,
                                 MPHikeDetails hikeDetailsLocal,
                                 MPHikeDetails hikeFromServer,
                                 boolean notificationReceived) {


        if (hikeReference != null && !hikeReference.equalsIgnoreCase("") && listener != null) {
            Pair<Integer, Integer> pairDownloadStatut = listener.getStatusDownload(hikeReference);
                // The listener must return a non-null pair; its Integer values are unboxed for
                // these comparisons.
                if (CompressHelper.checkIfHikeExist(hikeReference) && (pairDownloadStatut.first == 1 || pairDownloadStatut.second == 1)) {
                    this.updateUI(true,nameEntity ,hikeDetailsLocal,  hikeFromServer, hikeReference,notificationReceived);
                    configReadModeTextView();

                } else {
                    this.updateUI(false,nameEntity,hikeDetailsLocal,  hikeFromServer, hikeReference,notificationReceived);
                    configReadModeTextView();

                }
            }
    }

    /**
     * check selects between the downloaded and the not-downloaded button set; in both sets the
     * delete button ends hidden, and the description view is refreshed at the end.
     */
    public void updateUI(boolean check,String nameEntity,  MPHikeDetails  hikeDetailsLocal,MPHikeDetails  mpDetail, String hikeReference,boolean notificationReceived) {

        if (check) {
            // HIKE IS DOWNLOADED
            view.btnDownload.setVisibility(View.GONE);
            view.btnNavigate.setVisibility(View.VISIBLE);
            view.btnShare.setVisibility(View.VISIBLE);
            // For one fixed entity reference the Google Maps button stays hidden even for a
            // downloaded hike; nameEntity must be non-null here, because equals is called on it.
            if(nameEntity.equals("5adf142f31d974.45830682")){
                view.btnGoogleMaps.setVisibility(View.GONE);

            }else{
                view.btnGoogleMaps.setVisibility(View.VISIBLE);

            }
            view.btnDeleteHike.setVisibility(View.GONE);
            // An update is offered only if the stored hike carries an update flag and its details
            // are recorded as downloaded. The badge also depends on the application-wide
            // showBadgeIcon switch; when that switch is off the badge is not touched and keeps its
            // previous visibility.
            if (MpDetailHikeDataUtil.isHAsUpdateFlagRealm(hikeReference)&& DataUtils.isDownloadedDetailsHikeRealm(hikeReference)) {
                    // IF UPDATE EXIST
                if(MpSdkListMapApplication.showBadgeIcon) {
                    view.notifBadge.setVisibility(View.VISIBLE);
                } // btn update visible
                view.btnUpdate.setVisibility(View.VISIBLE);

                // The update flag view is limited to two fixed entity references; other entities
                // get only the update button.
                if(nameEntity.equals("582f027536ef89.12488")  || nameEntity.equals("5b4dd9c60e5a97.95259256") ){
                    view.mUpdtaeFlag.setVisibility(View.VISIBLE);
                }else{
                    view.mUpdtaeFlag.setVisibility(View.GONE);
                }


            } else {
                // IF UPDATE DOES NOT EXIST
                view.notifBadge.setVisibility(View.GONE);
                view.btnUpdate.setVisibility(View.GONE);
                view.mUpdtaeFlag.setVisibility(View.GONE);
            }

        } else {
            // HIKE IS NOT DOWNLOADED
            view.btnDownload.setVisibility(View.VISIBLE);
            view.btnNavigate.setVisibility(View.GONE);
            view.btnGoogleMaps.setVisibility(View.GONE);
            view.btnDeleteHike.setVisibility(View.GONE);
            view.btnUpdate.setVisibility(View.GONE);
            view.mUpdtaeFlag.setVisibility(View.GONE);

            // Not downloaded: a separate badge on the download button signals an update flag,
            // again only when showBadgeIcon is on.
            if(MpDetailHikeDataUtil.isHAsUpdateFlagRealm(hikeReference) && MpSdkListMapApplication.showBadgeIcon) {
                view.notifBadgeBtn.setVisibility(View.VISIBLE);
            }else{
                view.notifBadgeBtn.setVisibility(View.GONE);

            }

        }
        configReadModeTextView();
    }

    /**
     * Asks for confirmation before deleting, only when check is true and the fragment has an
     * activity; check is a Boolean and is unboxed, so it must not be null. On confirm the hike is
     * removed through DataUtils and updateHikeStatus runs again with notificationReceived false,
     * so the buttons are recomputed from the state after deletion.
     */
    public void showDeleteDialog(final String hikeReference, Boolean check,  MpDetailsHikesFragment.OnFragmentInteractionListener listener,
                                 Pair<Integer, Integer> downloadStatus, String nameEntity, MPHikeDetails localHike,  MPHikeDetails hikefromServer) {
        if (check && view.getActivity() != null) {
            new AlertDialog.Builder(view.getActivity())
                    .setTitle(view.getActivity().getResources().getString(R.string.mp_download_warning))
                    .setMessage(view.getActivity().getResources().getString(R.string.mp_detail_delete_hike))
                    .setPositiveButton(R.string.mp_download_ok_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            DataUtils.deleteHike(hikeReference);
                            updateHikeStatus(hikeReference, listener
                                    , downloadStatus, nameEntity,localHike,hikefromServer,false);
                        }
                    })
                    .setNegativeButton(R.string.mp_download_cancel_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        return;
    }



    /**
     * Informs the user that a download is already running, only when check is true. It reads
     * getActivity() directly, so call it only while the fragment is attached.
     */
    public void showIsDownloadingDialog(boolean check) {

        if (check) {
            new AlertDialog.Builder(view.getActivity())
                    .setTitle(view.getActivity().getString(R.string.mp_download_warning))
                    .setMessage(view.getActivity().getString(R.string.mp_download_running_text))
                    .setPositiveButton(R.string.mp_download_ok_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        return;
    }

    /**
     * Keeps the comments layout and button in step: both visible only for a non-null hike with a
     * non-zero comment count, both hidden otherwise, including for a null hike.
     */
    public void checkForComments(MPHikeDetails hike) {
        if (hike != null && hike.getCommentsCount() != 0) {
            view.mpDetailCommentLayout.setVisibility(View.VISIBLE);
            view.commentsButton.setVisibility(View.VISIBLE);

        }else {
            view.mpDetailCommentLayout.setVisibility(View.GONE);
            view.commentsButton.setVisibility(View.GONE);
        }
    }
    /**
     * Simulates a tap on the download button when the screen was opened from a notification. The
     * enabled and visible checks mean it only fires once updateUI has put the screen in the
     * not-downloaded state, so it belongs after the status refresh.
     */
    public void AutomaticDownloadIfNeeded(boolean isNotification) {
        if (isNotification
                && view.btnDownload.isEnabled()
                && view.btnDownload.getVisibility() == View.VISIBLE) {
            view.btnDownload.performClick();
        }
    }


    /**
     * Shows weather only for one fixed category reference; other categories leave the panel
     * untouched, and categorieType must be non-null. The request uses the hike's coordinates and
     * the device language, runs on the IO scheduler and delivers on the main thread so widgets can
     * be set directly. The subscription joins the caller's CompositeDisposable; disposing it
     * cancels a pending request.
     */
    public void getWeatherInformation(final CompositeDisposable compositeDisposable,final IOpenWeatherMap mService ,final MPHikeDetails mpHike,final Activity activity, String categorieType) {

        String lang = Locale.getDefault().getLanguage();
        if (categorieType.equals("5d3e9629538228.86760599")) {
            // The panel is made visible before the request, so after a failure it stays visible
            // with whatever values it held before.
            view.weather_panel.setVisibility(View.VISIBLE);

            compositeDisposable.add(mService.getWeatherByLatLng(String.valueOf(mpHike.getLatitude()),
                    String.valueOf(mpHike.getLongitude()),
                    lang,
                    "YOUR_OPENWEATHERMAP_APP_ID",
                    "metric")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WeatherResult>() {
                            @Override
                            public void accept(WeatherResult weatherResult) throws Exception {
                                // Only the first entry of the weather list is used, for both icon
                                // and description, so the result's list must hold at least one
                                // entry.
                                Picasso.with(activity)
                                        .load(Utils.mapUrl("https://openweathermap.org/img/wn/" + weatherResult.getWeather().get(0).getIcon() + ".png"))
                                        .into(view.img_weather);

                                view.txt_city_name.setText(weatherResult.getName());
                                // Wind is requested in metric units, where speed arrives in metres
                                // per second; multiplying by 3.6 gives km/h, so 5.0 m/s becomes 18
                                // Km/h. "%.0f" rounds to a whole number in the default locale, as
                                // do temperature and humidity below.
                                String wind = String.format("%.0f", weatherResult.getWind().getSpeed() * 3.6);
                                view.txt_wind.setText(wind + " Km/h");
                                view.txt_description.setText(new StringBuilder(weatherResult.getWeather().get(0).getDescription()));
                                String temperature = String.format("%.0f", weatherResult.getMain().getTemp());
                                view.txt_temperature.setText(temperature + "°C");
                                view.txt_date_time.setText(Common.convertUnixToHour(weatherResult.getDt()));
                                // Pressure is printed in the value's plain string form; a dot, if
                                // present, becomes a comma, so 1013.5 shows as 1013,5 hpa.
                                String pressure = String.valueOf(weatherResult.getMain().getPressure());
                                if (pressure.contains(".")) {
                                    pressure = pressure.replace(".", ",");
                                }

                                view.txt_pressure.setText(pressure + " hpa");
                                String humidity = String.format("%.0f", weatherResult.getMain().getHumidity());

                                view.txt_humidity.setText(humidity + "%");
                                view.weather_panel.setVisibility(View.VISIBLE);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are only logged; no widget changes on error.
                                Log.i("Weather", "" + throwable.getMessage());

                            }
                        })

            );
        }

    }


    /**
     * Configures the collapsing app bar: expands it, enables the collapsing title and sets the
     * back control and the collapse listener. Each call adds one more offset listener to the app
     * bar.
     */
    public void initCoordinatorLayout(final Activity activity, final MPHikeDetails hikeDetailsLocal, final String nameHike, final MpDetailsHikesFragment.OnFragmentInteractionListener listener, final boolean isFromClosestHike){
        view.appBarLayout.setExpanded(true);
        view.collapsingToolbar.setTitleEnabled(true);
        view.relativeBackDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the closest-hike flow the activity is closed outright; otherwise a normal
                // back press is dispatched, which the activity may handle by popping a fragment.
                if (isFromClosestHike){
                    if (activity != null){
                        activity.finish();
                    }
                }else {
                    if (activity != null){
                        activity.onBackPressed();
                    }

                }

            }
        });

        view.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Per-listener state: isShow records whether the collapsed look is applied, and
            // scrollRange caches the app bar's total scroll range, with -1 meaning not yet read.
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read once, on the first callback, and reused for every later
                // offset.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully expanded down to minus the scroll range
                // when fully collapsed, so the sum is zero only at full collapse: with a range of
                // 400, an offset of -400 applies the collapsed look.
                if (scrollRange + verticalOffset == 0) {
                    // The title prefers the locally stored hike's name and falls back to the name
                    // passed in.
                    if (hikeDetailsLocal != null && hikeDetailsLocal.getName() != null) {
                        view.toolbarNameHike.setText(hikeDetailsLocal.getName());
                        initToolbar();
                    }
                    else {
                        view.toolbarNameHike.setText(nameHike );
                        initToolbar();

                    }
                    view.layoutFloatingButtons.setVisibility(View.GONE);

                    view.backIcon.requestLayout();
                    view.toolbar.setBackgroundColor(activity.getResources().getColor(R.color.toolbar_background_color));
                    isShow = true;
                } else if (isShow) {
                    view.layoutFloatingButtons.setVisibility(View.VISIBLE);
                    view.toolbarNameHike.setText(" ");
                    view.toolbar.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    isShow = false;
                }
                return;
            }
        });

    }

    /**
     * Looks up a field by name on the toolbar's own runtime class; getDeclaredField does not
     * search superclasses, and when the field is not found the NoSuchFieldException is swallowed
     * and none of the marquee setup below runs. Called on each full collapse.
     */
    private void initToolbar() {
        try {
            final Field titleField = view.toolbar.getClass().getDeclaredField("mTitleTextView");

            titleField.setAccessible(true);

            // Marquee scrolling of the title needs marquee ellipsizing, a single line, focus and
            // the selected state; a repeat limit of -1 repeats the marquee without end.
            view.toolbarNameHike.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            view.toolbarNameHike.setFocusable(true);
            view.toolbarNameHike.setFocusableInTouchMode(true);
            view.toolbarNameHike.requestFocus();
            view.toolbarNameHike.setSingleLine(true);
            view.toolbarNameHike.setMarqueeRepeatLimit(-1);
            view.toolbarNameHike.setSelected(true);
        } catch (NoSuchFieldException e) {
        }
    }

    public void visibilityCriteria(boolean check){
        if(check){
            view.mpLayoutCriteria.setVisibility(View.VISIBLE);
        }else{
            view.mpLayoutCriteria.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the horizontal criteria list when the screen is active and attached; an empty list
     * hides the criteria block. When inactive or detached nothing changes and the block keeps its
     * state.
     */
    public void initRecycleCriteria(List<MPCriteria> mpCriterias, boolean isActive){
        final Activity activity = view.getActivity();
        if (isActive && activity != null) {
            Log.e("MpDetailHike", " mpCriterias ===> " + mpCriterias.size());
            if (mpCriterias != null && mpCriterias.size() != 0) {
                visibilityCriteria(true);
                CriteriaAdapter mAdapter = new CriteriaAdapter(activity, mpCriterias);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                view.mpRecycleCriteria.setLayoutManager(layoutManager);
                view.mpRecycleCriteria.setNestedScrollingEnabled(false);
                view.mpRecycleCriteria.setAdapter(mAdapter);
            }else{
               visibilityCriteria(false);
            }
        }
    }

    /**
     * Builds the horizontal language-flag list and starts an endless auto-scroll over it.
     * mpHikeLanguagesList is shared with the caller and receives every flag on each call, so
     * repeated calls append duplicates and register extra scroll listeners; the auto-scroll only
     * runs while that list holds more than two entries. locationsHikes is passed through to the
     * adapter, and loadHikeFromLocal supplies the language string there.
     */
    public void initRecycleCountriesFlags(List<MPHikeLanguage> mpCountriesFlags,
                                          boolean isActive,
                                          final String locationsHikes,
                                          final ArrayList<MPHikeLanguage> mpHikeLanguagesList,
                                          final CountriesFlagsAdapter.CountriesFlagsAdapterListener listener) {

        // Main-looper handler that drives the auto-scroll; posting and removing must use this same
        // instance for removeCallbacks to find the runnable.
        Handler mHandler = new Handler(Looper.getMainLooper());


        // Auto-scrolls the flag list 10 px every 10 ms by reposting itself. It stops when the
        // screen is gone, the list cannot scroll further, or the shared language list has two or
        // fewer entries.
        final Runnable SCROLLING_RUNNABLE = new Runnable() {


            CompositeDisposable compositeDisposable;
            IOpenWeatherMap mService;

            // delay in milliseconds between two scroll steps
            final int duration = 10;

            // number of pixels by which our list will scroll
            final int pixelsToMove = 10;

            @Override
            public void run() {
                // Each step re-checks that the fragment is added and has a view before touching
                // the list, so the chain ends by itself once the screen is gone.
                if (view.isAdded() && view.getView() != null
                        && view.mpRecycleCountriesFlags.canScrollHorizontally(1)
                        && mpHikeLanguagesList != null && !mpHikeLanguagesList.isEmpty() && mpHikeLanguagesList.size()>2) {

                    view.mpRecycleCountriesFlags.smoothScrollBy(pixelsToMove, 0);
                    mHandler.postDelayed(this, duration);
                }

            }
        };

        final FragmentActivity activity = view.getActivity();
        if (isActive && activity != null) {
          Log.e("MpDetailHike", " mpCountriesFlags ===> " + mpCountriesFlags.size());
            if (mpCountriesFlags != null && mpCountriesFlags.size() != 0) {
                final CountriesFlagsAdapter mAdapter = new CountriesFlagsAdapter(activity, mpCountriesFlags,locationsHikes,listener);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                view.mpRecycleCountriesFlags.setLayoutManager(layoutManager);
                view.mpRecycleCountriesFlags.setNestedScrollingEnabled(false);
                view.mpRecycleCountriesFlags.setAdapter(mAdapter);

                // mpHikeLanguagesList must be non-null here. It is filled after the adapter is set
                // but before the first scroll step, which starts one second later, so the size
                // check in the runnable sees these entries.
                mpHikeLanguagesList.addAll(mpCountriesFlags);

                view.mpRecycleCountriesFlags.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // When the last flag is fully visible the scroll stops; one second later
                        // the adapter is detached and reattached, which rebinds the list from its
                        // start, and the scroll chain restarts after one more second, giving a
                        // looping carousel with two one-second pauses.
                        if(layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1){

                            mHandler.removeCallbacks(SCROLLING_RUNNABLE);

                            // new Handler() binds to the current thread's looper; onScrolled runs
                            // on the main thread, so this also posts to the main thread.
                            Handler postHandler = new Handler();

                            postHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.mpRecycleCountriesFlags.setAdapter(null);
                                    view.mpRecycleCountriesFlags.setAdapter(mAdapter);
                                    mHandler.postDelayed(SCROLLING_RUNNABLE, 1000);
                                }
                            }, 1000);

                        }
                    }
                });
                // The first scroll step starts one second after setup.
                mHandler.postDelayed(SCROLLING_RUNNABLE, 1000);
            }else{
                // INVISIBLE keeps the flags area's space in the layout, whereas the criteria and
                // partner blocks use GONE.
                view.layoutScrollFlags.setVisibility(View.INVISIBLE);
            }
        }
    }



    /**
     * Builds the vertical partner list, handing the interaction listener to the adapter; an empty
     * list hides the partner block, and nothing changes when inactive or detached.
     */
    public void initRecyclePartner(List<MPPartner> partnersList, boolean isActive, final MpDetailsHikesFragment.OnFragmentInteractionListener mListener){
        final Activity activity = view.getActivity();
        if (isActive && activity != null) {
            Log.e("MpDetailHIke", "partnersList ===> " + partnersList.size());
            if (partnersList != null && partnersList.size() != 0) {
                visibilityPartnerBlock(true);
                PartnersAdapter mAdapter = new PartnersAdapter(partnersList, activity, mListener);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                view.mpDetailPartnersRecycle.setLayoutManager(layoutManager);
                view.mpDetailPartnersRecycle.setNestedScrollingEnabled(false);
                view.mpDetailPartnersRecycle.setAdapter(mAdapter);
            }else{
                visibilityPartnerBlock(false );
            }
        }
    }

    public void visibilityPartnerBlock(boolean isShow){
        if(isShow){
            view.mpDetailRelativePartners.setVisibility(View.VISIBLE);
        }else{
            view.mpDetailRelativePartners.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for showing a stored hike: fills the header, sends the screen tracking event,
     * then sets up partners, criteria and flags in that order. mpHike must be non-null here,
     * because the calls after setHikeValue read its fields directly. With an empty language list
     * nothing is done to the flags block, so it keeps its previous state.
     */
    public void loadHikeFromLocal(MPHikeDetails mpHike, String language, boolean isActive, String nameEntity, String hikeReference, String[] difficultyList, String difficultyValue, String textType, boolean notificationReceived, MpDetailsHikesFragment.OnFragmentInteractionListener mListener, ArrayList<MPHikeLanguage> mpHikeLanguagesList, CountriesFlagsAdapter.CountriesFlagsAdapterListener listener, String nametouristicSite) {

        setHikeValue(mpHike, language, view.getActivity(), isActive, nameEntity, hikeReference, difficultyList, difficultyValue,textType);
        setNameEntity(mpHike.getNameEntity(),mListener,nametouristicSite);

        // Emptiness is checked here as well as inside the builders, so the partner and criteria
        // blocks are hidden for empty lists even when isActive is false.
        if(mpHike.getPartnerList() != null &&  mpHike.getPartnerList().size() != 0){
            initRecyclePartner(mpHike.getPartnerList(), isActive, mListener);
        }else{
            visibilityPartnerBlock(false);
        }


        if(mpHike.getCriteriaList() != null &&  mpHike.getCriteriaList().size() != 0){
            initRecycleCriteria(mpHike.getCriteriaList(), isActive);
        }else{
            visibilityCriteria(false);
        }


        if (mpHike.getListeLanguage() != null && mpHike.getListeLanguage().size() != 0) {

            initRecycleCountriesFlags(mpHike.getListeLanguage(),isActive,language,mpHikeLanguagesList,listener);

        }

    }

    /**
     * Sends a screen tracking event whose label joins the site name and the hike name with ";;",
     * so site A and name B give "A;;B". A null name only produces a debug log, and no event is
     * sent without a listener.
     */
    public void setNameEntity(String nameHike, MpDetailsHikesFragment.OnFragmentInteractionListener mListener, String nametouristicSite) {
        if (mListener != null && nameHike != null) {
            mListener.sendTrackEvent("Screen", "Route_screen", nametouristicSite + ";;" + nameHike);
        } else {
            if(nameHike == null) {
                Log.d("DetailMpHike", "setNameEntity: ");
            }else if (mListener != null) {
                mListener.sendTrackEvent("Screen", "Route_screen", nametouristicSite + ";;");
            }
        }
    }

    /**
     * Switches the author title's clickable and enabled states on or off together.
     */
    public void configTitleAuthor(boolean isConfig) {
        if (isConfig){
            view.mpDetailHikeAuthor.setClickable(true);
            view.mpDetailHikeAuthor.setEnabled(true);

        }else{
            view.mpDetailHikeAuthor.setClickable(false);
            view.mpDetailHikeAuthor.setEnabled(false);

        }


    }




}
