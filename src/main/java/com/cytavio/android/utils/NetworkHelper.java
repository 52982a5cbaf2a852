package com.cytavio.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.cytavio.android.base.MhikesApplication;

import org.acra.annotation.ReportsCrashes;

/**
 * Network state, and the e-mail that reports a failed Facebook sign-in.
 */
public class NetworkHelper {

    /**
     * True when a network connection is up.
     */
    public static boolean checkActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Opens the mail app with the report addressed to the app's crash-report address (the one the
     * Application gives ACRA), for the user to send it.
     */
    public static void sendFacebookErrorEmail(Context context, String body, String subject) {
        ReportsCrashes reports = MhikesApplication.class.getAnnotation(ReportsCrashes.class);
        String to = reports != null ? reports.mailTo() : "";
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
