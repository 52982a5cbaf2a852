/*
 * Shows a transparent, untitled dialog that lists the activities accepting a plain-text
 * ACTION_SEND, and shares one hike when the user taps an entry. newInstance packs the hike into
 * the arguments and onCreate unpacks it into hikePresentation. onCreateView fills the list through
 * initShare, prepares the Facebook ShareDialog, then calls shareTrack to attach the click handler.
 * On a tap, the chosen ResolveInfo's package name picks the route: Facebook gets a link post
 * through the SDK dialog, while mail, messaging and other apps get an explicit intent that starts
 * once Glide has loaded the hike's presentation image. Twitter and Facebook taps also log an
 * analytics event.
 */
package com.cytavio.android.detailsHikes.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.base.MhikesApplication;
import com.dallevex.sdknavigation.navigation.adapter.MpShareAdapter;
import com.cytavio.android.rest.model.HikePresentation;
import com.cytavio.android.tracks.adapter.HikeTypeApiListManager;
import com.cytavio.android.utils.TracksZippedFileHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dallevex.MPMhikesPresentation.requests.getHikeDetails.model.MPHikeDetails;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class ShareDialogFragment extends DialogFragment {

    /**
     * Bundle key under which newInstance stores the hike and onCreate reads it back.
     */
    private static final String SHARED_PARCOURS = "SharedParcours";
    /**
     * The hike to share. It stays null when the fragment has no arguments, and then taps in the
     * list do nothing, because the click handler checks for null first.
     */
    private MPHikeDetails hikePresentation;

    private View view;
    private ListView listShare;
    public MpShareAdapter adapterShare;
    /**
     * ResolveInfo entries from the package manager query in initShare. The adapter is built from
     * the same array, so list positions map one to one onto these entries.
     */
    private List activities;
    /**
     * Facebook SDK dialog used only by the Facebook branch. It is created in onCreateView before
     * shareTrack runs, so it exists by the time an entry can be tapped.
     */
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;

    /**
     * Puts the hike into the argument bundle rather than a constructor parameter, so the framework
     * restores it when it re-creates the fragment through the empty constructor.
     */
    public static ShareDialogFragment newInstance(HikePresentation hikePresentation) {
        ShareDialogFragment f = new ShareDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable(SHARED_PARCOURS, hikePresentation);
        f.setArguments(args);

        return f;
    }

    public ShareDialogFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            hikePresentation = getArguments().getParcelable(SHARED_PARCOURS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SDK is initialised before the ShareDialog is built further down in this method.
        FacebookSdk.sdkInitialize(getActivity());
        view = inflater.inflate(R.layout.layout_share, container, false);

        // request a window without the title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // make dialog itself transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        listShare = (ListView) view.findViewById(R.id.listView);

        // initShare must run before shareTrack, because shareTrack sets the click listener on
        // listShare and reads the tapped items through adapterShare.
        initShare();

        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(getActivity());

        // Facebook results reach this callback through callbackManager; none of the three outcomes
        // changes this dialog.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        // Passes the field filled in onCreate. The click listener captures this argument, so it
        // keeps the hike as it was when the listener was installed.
        shareTrack(hikePresentation);

        return view;
    }

    /**
     * Asks the package manager, with no match flags, for every activity that can handle a
     * text/plain ACTION_SEND. It binds them to the list in the order returned, and an empty result
     * gives an empty list.
     */
    private void initShare() {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        final PackageManager pm = getActivity().getPackageManager();
        activities = pm.queryIntentActivities(intent, 0);

        // toArray hands the ResolveInfo objects to the adapter as plain Objects; the click handler
        // casts them back.
        adapterShare = new MpShareAdapter(getActivity(), activities.toArray());

        listShare.setAdapter(adapterShare);
    }

    /**
     * Makes the list visible and installs the handler that shares hikesValuePresentation with the
     * tapped app. Each branch builds its own intent or Facebook content on every tap.
     */
    public void shareTrack(final MPHikeDetails hikesValuePresentation) {
        listShare.setVisibility(View.VISIBLE);

        listShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (hikesValuePresentation != null) {
                    // The track image path from TracksZippedFileHelper is parsed into a Uri, and
                    // its path part becomes the File used for the content URI below.
                    Uri bmpUri = Uri.parse(TracksZippedFileHelper.getTrackImagePath(hikesValuePresentation.getReference()));

                    File file = new File(bmpUri.getPath());

                    String packageName = getActivity().getApplicationContext().getPackageName();
                    // From API 24 a file URI passed to another app raises FileUriExposedException.
                    // The file is therefore exposed through the FileProvider whose authority is
                    // the package name plus ".provider", and that authority must match the
                    // provider declared in the manifest.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        bmpUri = FileProvider.getUriForFile(getActivity(), packageName + ".provider", file);
                    }

                    // The adapter was built from the ResolveInfo array, so the item at the tapped
                    // position is the target activity.
                    ResolveInfo app = (ResolveInfo) adapterShare.getItem(position);

                    String urlParcours;

                    // Public hikes link to PUBLIC_TRACK_URL followed by the reference. Any other
                    // visibility value shares NOT_PUBLIC_TRACK_URL unchanged. getVisibility() must
                    // not return null here.
                    if (hikesValuePresentation.getVisibility().equals("public"))
                        urlParcours = ApplicationStaticValues.PUBLIC_TRACK_URL + hikesValuePresentation.getReference();
                    else
                        urlParcours = ApplicationStaticValues.NOT_PUBLIC_TRACK_URL;

                    Uri bmUri = Uri.parse(urlParcours);

                    // Package names are matched by substring. This Twitter check only logs the
                    // event and is not part of the else-if chain below. A Twitter target then
                    // falls through to the mail, messaging or generic branch like any other app.
                    if (app.activityInfo.packageName.contains("twitter") && getActivity() != null) {
                        // Indices 0 to 2 are read, so this string array must hold at least three
                        // entries.
                        String[] partageTab = getActivity().getResources().getStringArray(R.array.Partage_Facebook_et_Twitter);
                        MhikesApplication.getInstance().trackEvent(partageTab[0], partageTab[1] + " Twitter", partageTab[2] + " " + hikesValuePresentation.getName());
                    }
                    if (app.activityInfo.packageName.contains("facebook")) {

                        if (getActivity() != null) {
                            String[] partageTab = getActivity().getResources().getStringArray(R.array.Partage_Facebook_et_Twitter);
                            MhikesApplication.getInstance().trackEvent(partageTab[0], partageTab[1] + " Facebook", partageTab[2] + " " + hikesValuePresentation.getName());
                        }
                        String lengthFormatted = "";
                        // For 12345 m the division gives 12.345. The pattern "#0.0" with
                        // RoundingMode.DOWN truncates that to "12.3", the dot becomes a comma, and
                        // the result is "12,3 Km". For 5000 m the result is "5,0", which the loop
                        // cuts to "5 Km". A zero length skips formatting and yields "0 Km".
                        if (hikesValuePresentation.getLengthInMetres() != 0) {
                            DecimalFormat f = new DecimalFormat("#0.0");
                            f.setRoundingMode(RoundingMode.DOWN);
                            lengthFormatted = f.format((double) hikesValuePresentation.getLengthInMetres() / 1000).replace(".", ",");
                            // drop a ",0" decimal part
                            for (int i = 0; i < lengthFormatted.length(); i++) {
                                if (lengthFormatted.charAt(i) == ',') {
                                    if (lengthFormatted.substring(i + 1, i + 2).equals("0"))
                                        lengthFormatted = lengthFormatted.substring(0, i);
                                }
                            }
                            lengthFormatted += " Km";
                        } else
                            lengthFormatted = "0" + " Km";

                        String typeTxt = "";
                        // When the reference is null, note stays -1 and typeTxt stays empty, and
                        // the title then has an empty type segment between its dashes.
                        int note = -1;
                        if (hikesValuePresentation != null && hikesValuePresentation.getReference() != null) {
                            note = hikesValuePresentation.getSubTypeId();
                            // When the hike type list from the API has entries, the hike's type is
                            // looked up in it. Otherwise the types are fixed: 1, 2 and 3 map
                            // to the three filter strings, and any other value falls back to the
                            // foot type.
                            if (HikeTypeApiListManager.getInstance().getHikeTypeListList().size() > 0)
                                typeTxt = HikeTypeApiListManager.getInstance().getTypeHikeWithIndex(note);
                            else {

                                switch (note) {
                                    case 1:
                                        typeTxt = getActivity().getString(R.string.filter_type_foot);
                                        break;
                                    case 2:
                                        typeTxt = getActivity().getString(R.string.filter_type_byc);
                                        break;
                                    case 3:
                                        typeTxt = getActivity().getString(R.string.filter_type_raq);
                                        break;
                                    default:
                                        typeTxt = getActivity().getString(R.string.filter_type_foot);
                                }
                            }
                        }


                        // The title joins app name, hike name, type text and length with " - ",
                        // for example app name - hike name - type text - 12,3 Km. The content URL
                        // is the track link chosen above, not the image URI.
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentTitle(getActivity().getResources().getString(R.string.name_app) + " - " + hikesValuePresentation.getName() + " - " + typeTxt + " - " + lengthFormatted)
                                .setContentDescription("Region.example")
                                .setContentUrl(bmUri)
                                .build();

                        shareDialog.show(content);

                    } else if (app.activityInfo.packageName.contains("email") || app.activityInfo.packageName.contains("gm")) {

                        if (bmpUri != null) {
                            final Intent shareinSMS = new Intent(Intent.ACTION_SEND);
                            shareinSMS.setType("text/plain");
                            shareinSMS.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            shareinSMS.setClassName(app.activityInfo.packageName, app.activityInfo.name);

                            shareinSMS.setType("image/*");
                            shareinSMS.putExtra(Intent.EXTRA_STREAM, bmpUri);

                            final String finalUrlParcours1 = urlParcours;
                            // Glide loads the presentation image as a 100 by 100 bitmap. The
                            // intent is started only inside onResourceReady, so nothing is sent
                            // until that image has loaded.
                            Glide.with(ShareDialogFragment.this.getActivity())
                                    .load(hikesValuePresentation.getPresentationUrl())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>(100, 100) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // insertImage stores the bitmap in the shared image
                                            // collection and returns its content URI as a string,
                                            // or null on failure. On null, the track image URI
                                            // already in EXTRA_STREAM is kept.
                                            String path = MediaStore.Images.Media.insertImage(ShareDialogFragment.this.getActivity().getContentResolver(), resource, "", null);
                                            Uri screenshotUri = path != null ? Uri.parse(path) : shareinSMS.getParcelableExtra(Intent.EXTRA_STREAM);
                                            shareinSMS.setType("image/*");
                                            shareinSMS.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                            shareinSMS.putExtra(Intent.EXTRA_SUBJECT, ShareDialogFragment.this.getResources().getString(R.string.share_label_content_title) + ShareDialogFragment.this.getActivity().getResources().getString(R.string.app_name) + ", " + hikesValuePresentation.getName());

                                            // The body is built as HTML and turned into styled
                                            // text by Html.fromHtml. p4 is the intro line ending
                                            // in " : ", p1 the track link, p2 the availability
                                            // heading, and p5 and p6 bullet lines that link to the
                                            // two store pages.
                                            String p4 = "<p>" + ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_label_content_description)
                                                    + " " + ShareDialogFragment.this.getActivity().getResources().getString(R.string.app_name) + ", " +
                                                    hikesValuePresentation.getName() + " : " + "";

                                            String p1 = finalUrlParcours1 + "";
                                            String p2 = "<p>" + ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_label_disponible) + ":" + "<br/>";

                                            // Each store line shows the store name followed by the
                                            // same link text it points to, indented with
                                            // non-breaking spaces before the bullet.
                                            String p5 = "<br/>" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "\u2022" + "&nbsp;&nbsp;" + "<a href=\"" + ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_link_play_store) + "\">Google Play "
                                                    + ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_link_play_store) + "</a><br/>";

                                            String p6 = "<br/>" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + "\u2022" + "&nbsp;&nbsp;" + "<a href=\"" + ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_link_itunes) + "\">Apple Store "
                                                    + ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_link_itunes) + "</a></p>";

                                            shareinSMS.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<html><body>" + p4 + p1 + p2 + p5 + p6 + "</ul>" + "</body></html>"));

                                            ShareDialogFragment.this.getActivity().startActivity(shareinSMS);
                                        }
                                    });

                        } else
                            Toast.makeText(ShareDialogFragment.this.getActivity(), ShareDialogFragment.this.getActivity().getResources().getString(R.string.unknown_error), Toast.LENGTH_LONG);
                    } else if ((app.activityInfo.packageName.contains("messaging"))) {

                        // Messaging apps get the track URL twice: after a newline in the subject,
                        // and as an HTML link in the single body paragraph.
                        if (bmpUri != null) {
                            final String finalUrlParcours = urlParcours;

                            final Intent sharinginShare = new Intent(Intent.ACTION_SEND);
                            sharinginShare.setType("text/plain");
                            sharinginShare.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            sharinginShare.setClassName(app.activityInfo.packageName, app.activityInfo.name);

                            sharinginShare.setType("image/*");
                            sharinginShare.putExtra(Intent.EXTRA_STREAM, bmpUri);

                            Glide.with(ShareDialogFragment.this.getActivity())
                                    .load(hikesValuePresentation.getPresentationUrl())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>(100, 100) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                            // Same stored-image step and fallback to the track
                                            // image URI as in the mail branch.
                                            String path = MediaStore.Images.Media.insertImage(ShareDialogFragment.this.getActivity().getContentResolver(), resource, "", null);
                                            Uri screenshotUri = path != null ? Uri.parse(path) : sharinginShare.getParcelableExtra(Intent.EXTRA_STREAM);
                                            sharinginShare.setType("image/*");
                                            sharinginShare.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                            sharinginShare.putExtra(Intent.EXTRA_SUBJECT, ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_label_content_description) + " " +
                                                    ShareDialogFragment.this.getActivity().getResources().getString(R.string.app_name) + ", " + hikesValuePresentation.getName() + " \n" + finalUrlParcours);

                                            String p4 = "<p>" + ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_label_content_description)
                                                    + " " + ShareDialogFragment.this.getActivity().getResources().getString(R.string.app_name) + ", " +
                                                    " <a href=\"" + finalUrlParcours + "\">" + finalUrlParcours + "</a></p>";

                                            sharinginShare.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<html><body>" + p4 + "</body></html>"));

                                            ShareDialogFragment.this.getActivity().startActivity(sharinginShare);
                                        }
                                    });

                        } else

                            Toast.makeText(ShareDialogFragment.this.getActivity(), ShareDialogFragment.this.getActivity().getResources().getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                    } else {

                        // Any other app, Twitter included, gets a plain-text body rather than
                        // HTML. The body uses the title_home string where the subject uses
                        // app_name, followed by the hike name, a newline and the track URL.
                        if (bmpUri != null) {
                            final Intent sharinginShare = new Intent(Intent.ACTION_SEND);
                            sharinginShare.setType("text/plain");
                            sharinginShare.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            sharinginShare.setClassName(app.activityInfo.packageName, app.activityInfo.name);

                            sharinginShare.setType("image/*");
                            sharinginShare.putExtra(Intent.EXTRA_STREAM, bmpUri);

                            final String finalUrlParcours1 = urlParcours;
                            Glide.with(ShareDialogFragment.this.getActivity())
                                    .load(hikesValuePresentation.getPresentationUrl())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>(100, 100) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // Same stored-image step and fallback as in the mail
                                            // and messaging branches, so each non-Facebook target
                                            // receives the presentation image when insertImage
                                            // succeeds.
                                            String path = MediaStore.Images.Media.insertImage(ShareDialogFragment.this.getActivity().getContentResolver(), resource, "", null);
                                            Uri screenshotUri = path != null ? Uri.parse(path) : sharinginShare.getParcelableExtra(Intent.EXTRA_STREAM);
                                            sharinginShare.setType("image/*");
                                            sharinginShare.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                            sharinginShare.putExtra(Intent.EXTRA_SUBJECT, ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_label_content_description) + " " +
                                                    ShareDialogFragment.this.getActivity().getResources().getString(R.string.app_name) + ", " + hikesValuePresentation.getName() + " \n" + finalUrlParcours1);

                                            sharinginShare.putExtra(Intent.EXTRA_TEXT, ShareDialogFragment.this.getActivity().getResources().getString(R.string.share_label_content_description) + " " +
                                                    ShareDialogFragment.this.getActivity().getResources().getString(R.string.title_home) + ", " + hikesValuePresentation.getName() + " \n" + finalUrlParcours1);

                                            ShareDialogFragment.this.getActivity().startActivity(sharinginShare);
                                        }
                                    });
                        } else
                            Toast.makeText(ShareDialogFragment.this.getActivity(), ShareDialogFragment.this.getActivity().getResources().getString(R.string.unknown_error), Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }
}
