package com.dallevex.MPMhikesPresentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * The server mapping, loaded by configureMapping from the app's assets.
     */
    private static final Properties mapping = new Properties();

    /**
     * Loads assets/fileName (read through the class loader, as assets are part of the APK). A
     * Java system property of the same name overrides an entry.
     */
    public static void configureMapping(String fileName) {
        try (InputStream in = Utils.class.getClassLoader().getResourceAsStream("assets/" + fileName)) {
            if (in != null) {
                mapping.load(in);
            }
        } catch (IOException e) {
            Log.e(TAG, "configureMapping: " + fileName, e);
        }
        for (String key : mapping.stringPropertyNames()) {
            mapping.setProperty(key, System.getProperty(key, mapping.getProperty(key)));
        }
    }

    /**
     * The mapping's server.url (the base address that stands for the servers), null when empty.
     */
    public static String getServerUrl() {
        String url = mapping.getProperty("server.url", "").trim();
        return url.isEmpty() ? null : url;
    }

    /**
     * An entry of the mapping (e.g. signin.email, read by the sign-in stand-ins), null when empty.
     */
    public static String getSetting(String name) {
        String value = mapping.getProperty(name, "").trim();
        return value.isEmpty() ? null : value;
    }

    /**
     * A server address of the code as the mapping maps it: with server.url set,
     * "https://host/path" becomes server.url + "/host/path"; else it stays as it is.
     */
    public static String mapUrl(String url) {
        String serverUrl = getServerUrl();
        return serverUrl == null ? url : url.replaceFirst("^[A-Za-z]+://", Matcher.quoteReplacement(serverUrl + "/"));
    }

    /**
     * Sets the download roots on the external storage; each path ends with "/".
     */
    public static void initPathHike(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH = root + MpApplicationStaticValues.MP_SDK_DOWNLOAD_DIR + "/";
        MpApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH = root + MpApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_DIR + "/";
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("MpSdkPref", Context.MODE_PRIVATE);
    }

    /** True until saveIsFirstInstallState(false) was called once: the SDK's first start. */
    public static boolean getFirstinstallState(Context context) {
        return preferences(context).getBoolean("isFirstInstall", true);
    }

    public static void saveIsFirstInstallState(Boolean isFirstInstall, Context context) {
        preferences(context).edit().putBoolean("isFirstInstall", isFirstInstall).apply();
    }

    /** Keeps the user's last known position for when no fix is available. */
    public static void saveLatLng(double latitude, double longitude, Activity activity) {
        preferences(activity).edit()
                .putLong("latitude", Double.doubleToRawLongBits(latitude))
                .putLong("longitude", Double.doubleToRawLongBits(longitude)).apply();
    }

    /** The position saveLatLng kept, (0, 0) when none was. */
    public static Pair<Double, Double> getSavedLatLng(Context context) {
        SharedPreferences prefs = preferences(context);
        return new Pair<>(Double.longBitsToDouble(prefs.getLong("latitude", 0)),
                Double.longBitsToDouble(prefs.getLong("longitude", 0)));
    }

    /** Shows the message in a snackbar over the view. */
    public static void showInternetAlert(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
