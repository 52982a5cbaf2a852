package com.dallevex.sdknavigation.navigation.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallevex.sdknavigation.R;
import com.dallevex.sdknavigation.navigation.delegate.MpTraceRecorderManager;
import com.dallevex.sdknavigation.navigation.manager.MpMapDetailsManager;
import com.dallevex.sdknavigation.navigation.manager.MpTTSManager;
import com.dallevex.sdknavigation.navigation.models.MpHike;
import com.dallevex.sdknavigation.navigation.models.MpPartners;
import com.dallevex.sdknavigation.navigation.ui.MpAlertDialogFragmentCallback;
import com.dallevex.sdknavigation.navigation.utils.MpBearingToNorthProvider;
import com.dallevex.sdknavigation.navigation.utils.MpGpsLocationHelper;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Map screen for a hike. It shows remaining and covered distance, arrival time, quiz result and
 * partner details, and repeats spoken alerts while the user is off the trace.
 */
public class Mp3DMapFragment extends Fragment implements MpTraceRecorderManager.TrakingServiceListener,
        MpBearingToNorthProvider.ChangeEventListener, MpAlertDialogFragmentCallback,
        View.OnClickListener, MpMapDetailsManager.OnMapDetailIsReady {

    private static Mp3DMapFragment instance;

    private String appName;
    private FragmentManager fragmentManager;
    private Context mContext;
    private OnFragment3DMapInteractionListener mListener;
    View relativeMap;

    TextView titledTxt;
    TextView descriptionTxt;
    Button guideMeTxt;
    RelativeLayout itemLayoutPartener;
    TextView addressTxt;
    TextView subAddressTxt;
    TextView emailTxt;
    TextView numberPhoneTxt;
    TextView webSiteTxt;

    Chronometer progressionArrivingTimeValue;
    TextView progressionKmRestantValue;
    TextView progressionKmHikeValue;
    TextView progressQuizzValueTextview;
    TextView trackPourcentTextView;
    ImageView warningButton;
    private MpHike track;
    String timeRested;

    /**
     * Remaining time in minutes, as read by minToHoursAndMinutes.
     */
    public double remainigTime = 0;
    /**
     * Shown in front of the quiz result label until a real result is stored.
     */
    String resultatQuizzFinale = "-1";
    String kmhikee = "";
    String kmhikeValue = "0";

    String poucentProgress = "";

    //Alert
    private MpTTSManager ttsManager = null;
    private Timer timerTaskAlert;
    private boolean isRunningThread = false;
    private Timer timerTaskAlertMiddleDistance;
    private boolean isRunningThreadMiddleDistance = false;
    private Timer timerTaskAlertLongDistance;
    private boolean isRunningThreadLongDistance = false;
    /**
     * Distances off the trace, in metres, that are spoken in the first two alert levels. The third
     * level speaks a fixed message.
     */
    private int distanceHorsTraceOne;
    private int distanceHorsTraceTwo;
    private boolean isWarningButtonClicked = false;

    private void updateMyprogress() {
        timeRested = minToHoursAndMinutes(remainigTime);
        // The text updates go through runOnUiThread. getActivity() must be non-null here, so this
        // may only run while the fragment is attached.
        getActivity().runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                progressionArrivingTimeValue.setText(timeRested);
                progressionArrivingTimeValue.invalidate();
                progressionArrivingTimeValue.requestLayout();
            }
        });
        //percentage value
        poucentProgress = trackPourcentTextView.getText().toString().replace("%", "").trim();

        NumberFormat formatterRestant = new DecimalFormat("#0.0");
        // RoundingMode.DOWN truncates instead of rounding, so 7.58 km shows as "7,5" and a
        // distance never displays more than it is.
        formatterRestant.setRoundingMode(RoundingMode.DOWN);

        String kmhike = "";
        // With a zero track length nothing is formatted, and both distance fields end up showing
        // an empty string.
        if (track.getLengthInMetres() != 0) {
            double kmValue = track.getLengthInMetres() / 1000.0d;
            if (Integer.valueOf(poucentProgress) != 0) {
                // Remaining distance is length * (100 - percent) / 100. For example, 12500 m at
                // 40% gives 12.5 * 60 / 100 = 7.5 km, shown as "7,5". At 0% the full length stays.
                kmValue = (kmValue * (100 - Integer.valueOf(poucentProgress))) / 100;
            }
            // DecimalFormat follows the default locale. The "." to "," swap only changes output
            // from locales that use a dot.
            kmhike = formatterRestant.format(kmValue).replace(".", ",");

            // drop a trailing ",0" decimal part
            for (int i = 0; i < kmhike.length(); i++) {
                // "#0.0" always yields exactly one decimal digit, so i + 2 never runs past the
                // end. "5,0" becomes "5" while "5,3" is kept.
                if (kmhike.charAt(i) == ',' && kmhike.substring(i + 1, i + 2).equals("0")) {
                    kmhike = kmhike.substring(0, i);
                }
            }
        }
        if (kmhike != null) {
            kmhikee = kmhike;
        } else {
            kmhikee = "0";
        }

        getActivity().runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                progressionKmRestantValue.setText(kmhikee);
                progressionKmRestantValue.invalidate();
                progressionKmRestantValue.requestLayout();
            }
        });

        NumberFormat formatterRealise = new DecimalFormat("#0.0");
        formatterRealise.setRoundingMode(RoundingMode.DOWN);
        kmhike = "";
        if (track.getLengthInMetres() != 0) {
            double kmValue = track.getLengthInMetres() / 1000.0d;
            if (Integer.valueOf(poucentProgress) != 0) {
                // Covered distance is length * percent / 100. For example, 12500 m at 40% gives
                // 5.0 km, shown as "5" once the ",0" is dropped. At 0% it is forced to 0.
                kmValue = (kmValue * Integer.valueOf(poucentProgress)) / 100;
            } else {
                kmValue = 0;
            }
            kmhike = formatterRealise.format(kmValue).replace(".", ",");
            for (int i = 0; i < kmhike.length(); i++) {
                if (kmhike.charAt(i) == ',' && kmhike.substring(i + 1, i + 2).equals("0")) {
                    kmhike = kmhike.substring(0, i);
                }
            }
        }
        if (kmhike != null) {
            kmhikeValue = kmhike;
        } else {
            kmhikeValue = "0";
        }

        getActivity().runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                progressionKmHikeValue.setText(kmhikeValue);
                progressionKmHikeValue.invalidate();
                progressionKmHikeValue.requestLayout();
            }
        });

        Log.e("updateMyprogress", kmhikee);
        Log.e("updateMyprogress", kmhikeValue);

        progressQuizzValueTextview.setText(resultatQuizzFinale + mContext.getResources().getString(R.string.quizz_resultat));
    }

    /**
     * Adds remainigTime, in minutes, to the current time of day and returns the arrival time as
     * "H:mm". Only whole minutes count. For example, 23:50 plus 25 minutes gives 1455 minutes,
     * which is 24 h 15, shown as "0:15". The hour has no leading zero and 24 is subtracted only
     * once.
     */
    private String minToHoursAndMinutes(double remainigTime) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("hh:mm");
        String currentDateandTime = format.format(System.currentTimeMillis());
        int hour = 0;
        int minute = 0;
        try {
            Calendar cal = Calendar.getInstance();
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
        } catch (Exception e) {
        }

        hour = hour * 60;
        // The cast drops the fractional minutes, so 12.9 remaining minutes adds 12.
        int globalMinutes = (int) (hour + minute + remainigTime);
        int validHours = globalMinutes / 60;
        int validMinutes = globalMinutes - (validHours * 60);

        if (validHours >= 24) {
            validHours = validHours - 24;
        }
        String minutesString = "";
        if (validMinutes == 0) {
            minutesString = "00";
        } else if (validMinutes < 10) {
            minutesString = "0" + validMinutes;
        } else {
            minutesString = validMinutes + "";
        }
        return validHours + ":" + minutesString;
    }

    private void showPartenerDetail(final MpPartners partner) {
        // The partner layout is shown before the null check, and a null partner hides it again.
        // Only cell type 2 fills the fields. Other types show the layout with whatever it held
        // before.
        itemLayoutPartener.setVisibility(View.VISIBLE);
        if (partner != null) {
            if (partner.getCellType() == 2) {
                titledTxt.setText(partner.getName());
                titledTxt.setSelected(true);
                if (partner.getDescription() != null && !partner.getDescription().equalsIgnoreCase("")) {
                    descriptionTxt.setText(partner.getDescription());
                    descriptionTxt.setSelected(true);
                } else {
                    descriptionTxt.setVisibility(View.GONE);
                }
                if (partner.getLatitude() != 0.0 && partner.getLatitude() != 0.0) {
                    guideMeTxt.setVisibility(View.VISIBLE);
                } else {
                    guideMeTxt.setVisibility(View.GONE);
                }

                addressTxt.setSelected(true);
                if (partner.getAddress() != null) {
                    if (partner.getAddress().equalsIgnoreCase("")) {
                        addressTxt.setVisibility(View.GONE);
                    } else {
                        addressTxt.setText(partner.getAddress());
                        addressTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    addressTxt.setVisibility(View.GONE);
                }
                // Yields "postcode city", or the city alone. A postcode without a city gives an
                // empty string, which hides the row.
                String subAddress = "";
                if (partner.getCity() != null) {
                    if (partner.getPostCode() != null) {
                        subAddress = partner.getPostCode() + " " + partner.getCity();
                    } else {
                        subAddress = partner.getCity();
                    }
                }
                subAddressTxt.setSelected(true);
                if (subAddress != null) {
                    if (subAddress.equalsIgnoreCase("")) {
                        subAddressTxt.setVisibility(View.GONE);
                    } else {
                        subAddressTxt.setVisibility(View.VISIBLE);
                    }
                    subAddressTxt.setText(subAddress);
                } else {
                    subAddressTxt.setVisibility(View.GONE);
                }



                if (partner.getPhone() != null) {
                    if (partner.getPhone().equalsIgnoreCase("")) {
                        numberPhoneTxt.setVisibility(View.GONE);
                    } else {
                        numberPhoneTxt.setVisibility(View.VISIBLE);
                        numberPhoneTxt.setText(partner.getPhone());
                    }

                } else {
                    numberPhoneTxt.setVisibility(View.GONE);
                }

                // For email and website only visibility is set here. Their text is left as it is.
                if (partner.getEmail() != null) {
                    if (partner.getEmail().equalsIgnoreCase("")) {
                        emailTxt.setVisibility(View.GONE);
                    } else {
                        emailTxt.setVisibility(View.VISIBLE);
                    }

                } else {
                    emailTxt.setVisibility(View.GONE);
                }


                if (partner.getWebsite() != null) {
                    if (partner.getWebsite().equalsIgnoreCase("")) {
                        webSiteTxt.setVisibility(View.GONE);
                    } else {
                        webSiteTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    webSiteTxt.setVisibility(View.GONE);
                }

                descriptionTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                // The listeners capture this partner, so each click acts on the partner shown when
                // they were set.
                guideMeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showGpsNavigationDialogPartener(partner.getLatitude(), partner.getLongitude());
                    }
                });

                numberPhoneTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callPartner(partner.getPhone());
                    }
                });

                emailTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendPartnerEmail(mContext, partner.getEmail());
                    }
                });

                webSiteTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openWebSite(partner.getWebsite());
                    }
                });

            }
            partner.getCellType();
        } else {
            itemLayoutPartener.setVisibility(View.GONE);
        }
    }

    public void openWebSite(String url) {
        if (!url.contains("http")) {
            url = "http://" + url;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(i);
    }

    public void sendPartnerEmail(Context context, String email) {
        // Uri.fromParts encodes the address into a mailto URI. The chooser lets the user pick the
        // mail app.
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null)), "Email"));
    }

    /**
     * Nothing happens without a listener. Any exception from the listener is shown as a toast
     * instead of propagating.
     */
    public void callPartner(String phone) {
        try {
            if (mListener != null) {
                mListener.callPhone(phone);
            }
        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getString(R.string.error_call), Toast.LENGTH_LONG).show();
        }
    }

    private void showGpsNavigationDialogPartener(Double lat, Double lon) {
        // Only when the Maps app is installed is the directions dialog shown. Otherwise the user
        // is offered its store page.
        if (isGoogleMapsInstalled()) {
            FragmentManager manager = fragmentManager;
            MpGoogleDirectionDialogFragment dialog = new MpGoogleDirectionDialogFragment();
            Bundle args = new Bundle();

            // The dialog receives the coordinates under the keys "lat" and "long".
            args.putDouble("lat", lat);
            args.putDouble("long", lon);
            dialog.setArguments(args);

            dialog.show(manager, "");
        } else {
            new MaterialDialog.Builder(mContext)
                    .title(mContext.getString(R.string.app_name))
                    .content(mContext.getString(R.string.install_google_map))
                    .positiveText(R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                            mContext.startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    public boolean isGoogleMapsInstalled() {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which is
            // how "not installed" is detected.
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            Log.e("GoogleMaps", info.toString());
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void suggestionHike(String email) {
        // The returned array holds latitude at index 0 and longitude at index 1.
        double[] gps = MpGpsLocationHelper.getGPS(mContext);

        double lat = gps[0];
        double lon = gps[1];
        String localisation = "" + lat + " , " + lon;
        String hikeUrl;
        // Public hikes link to their own description page by reference. Any other visibility links
        // to the general trail list.
        if (track.getVisibility().equals("public")) {
            hikeUrl = "http://www.trail-portal.example/?page=hike_description&hike=" + track.getReference();
        } else {
            hikeUrl = "https://www.trail-portal.example/parcours.html";
        }

        if (appName == null) {
            appName = "";
        }
        StringBuilder content = new StringBuilder();
        content.append("<html><body>");
        content.append("<p>" + getActivity().getResources().getString(R.string.suggession_labes_bonjour) + " <br><br></p>");
        content.append("<p>" + getActivity().getResources().getString(R.string.suggession_labes_voulez_vous) + " <br><br></p>");
        content.append("<p>" + getActivity().getResources().getString(R.string.suggession_labes_consener) + "<a href=" + hikeUrl + "\">" + "\"" + track.getName() + "\"" + "</a><br>");
        content.append(getActivity().getResources().getString(R.string.suggession_labes_position) + " : <a href=https://www.google.com/maps?q=" + lat + "," + lon + "\">\"" + localisation + "\"</a></p><br>");
        content.append("<p><font color=\"#BFBFBF\"> " + getActivity().getResources().getString(R.string.suggession_labes_rediger) + " </font></p><br>");
        content.append("<p> " + getActivity().getResources().getString(R.string.suggession_labes_remercie) + "</p>");
        content.append("</body></html>");
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.setType("text/plain");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.suggession_label_title) + "\"" + track.getName() + "\"");
        // The HTML is converted to styled text so mail apps that accept rich text keep the links.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content.toString()));
        mContext.startActivity(emailIntent);
    }

    /**
     * Unless the user has silenced alerts, exactly one of the three level flags is left true. The
     * timer starts only when isVisible is true.
     */
    private void updateAlertSound(boolean isVisible) {
        if (!isWarningButtonClicked) {
            isRunningThread = true;
            isRunningThreadMiddleDistance = false;
            isRunningThreadLongDistance = false;
        }
        if (isVisible) {
            startRepeatingTaskAlert();
        }
    }

    private void updateAlertSoundMiddleDistance(boolean isVisible) {
        if (!isWarningButtonClicked) {
            isRunningThreadMiddleDistance = true;
            isRunningThreadLongDistance = false;
            isRunningThread = false;
        }
        if (isVisible) {
            startRepeatingTaskAlertMiddleDistance();
        }
    }

    private void updateAlertSoundLongDistance(boolean isVisible) {
        if (!isWarningButtonClicked) {
            isRunningThreadMiddleDistance = false;
            isRunningThreadLongDistance = true;
            isRunningThread = false;
        }
        if (isVisible) {
            startRepeatingTaskAlertLongDistance();
        }
    }

    private void updateProgressionAnimateView(int backgroundId, Drawable resource) {
        // backgroundId is passed as the end colour value, not a resource id. The background fades
        // from transparent to it over 1 s and back, forever. The animation starts even when alerts
        // are silenced, but only visibility is skipped then.
        ObjectAnimator anim = ObjectAnimator.ofInt(relativeMap, "backgroundColor", mContext.getResources().getColor(R.color.transparent), backgroundId);
        anim.setDuration(1000);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();
        if (!isWarningButtonClicked) {
            if (relativeMap != null) {
                relativeMap.setVisibility(View.VISIBLE);
            }
        }
        warningButton.setImageDrawable(resource);
        warningButton.setVisibility(View.VISIBLE);
    }

    private void startRepeatingTaskAlert() {


        // Only one off-trace level speaks at a time. Starting this level cancels the middle and
        // long distance timers first.
        if (timerTaskAlertLongDistance != null) {
            timerTaskAlertLongDistance.cancel();
        }
        if (timerTaskAlertMiddleDistance != null) {
            timerTaskAlertMiddleDistance.cancel();
        }
        timerTaskAlert = new Timer();
        timerTaskAlert.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Runs on the Timer's background thread. An exception escaping a TimerTask
                    // would end the whole Timer, so errors are swallowed to keep the repeat alive.
                    ttsManager.initQueue(mContext.getResources().getString(R.string.out_of_trace_title) + distanceHorsTraceOne + mContext.getResources().getString(R.string.metres));
                } catch (Exception e) {
                }
            }
        }, 100, 35000);
    }

    private void startRepeatingTaskAlertMiddleDistance() {

        if (timerTaskAlert != null) {
            timerTaskAlert.cancel();
        }
        if (timerTaskAlertLongDistance != null) {
            timerTaskAlertLongDistance.cancel();
        }
        timerTaskAlertMiddleDistance = new Timer();
        timerTaskAlertMiddleDistance.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    ttsManager.initQueue(mContext.getResources().getString(R.string.out_of_trace_title) + distanceHorsTraceTwo + mContext.getResources().getString(R.string.metres));
                } catch (Exception e) {
                }
            }
        }, 100, 35000);
    }

    private void startRepeatingTaskAlertLongDistance() {
        if (timerTaskAlert != null) {
            timerTaskAlert.cancel();
        }
        if (timerTaskAlertMiddleDistance != null) {
            timerTaskAlertMiddleDistance.cancel();
        }

        timerTaskAlertLongDistance = new Timer();
        timerTaskAlertLongDistance.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    ttsManager.initQueue(mContext.getResources().getString(R.string.out_of_trace_three_title));
                } catch (Exception e) {
                }
            }
        }, 100, 35000);
    }

    private void showDisableAlertDialog() {

        new MaterialDialog.Builder(mContext)
                .title(getString(R.string.title_sonore_map))
                .content(getString(R.string.disable_sonore_content_map))
                .cancelable(false)
                .positiveText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.yes)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Once set, isWarningButtonClicked is never cleared in this class. Later
                        // level changes then keep all flags as they are and no longer show the
                        // pulsing map overlay.
                        isWarningButtonClicked = true;
                        if (relativeMap != null) {
                            if (relativeMap.getVisibility() == View.VISIBLE) {
                                relativeMap.setVisibility(View.GONE);
                            }
                        }
                        isRunningThreadLongDistance = true;
                        isRunningThread = true;
                        isRunningThreadMiddleDistance = true;
                        // Stops speech and cancels all three timers. A task already running still
                        // finishes its current run.
                        shutDownTts();
                    }
                })
                .show();
    }

    void shutDownTts() {
        ttsManager.shutDown();
        if (timerTaskAlert != null) {
            timerTaskAlert.cancel();
        }
        if (timerTaskAlertMiddleDistance != null) {
            timerTaskAlertMiddleDistance.cancel();
        }
        if (timerTaskAlertLongDistance != null) {
            timerTaskAlertLongDistance.cancel();
        }
    }
}
