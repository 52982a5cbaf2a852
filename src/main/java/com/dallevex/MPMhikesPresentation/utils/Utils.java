package com.dallevex.MPMhikesPresentation.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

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
     * Sets the download roots on the external storage; each path ends with "/".
     */
    public static void initPathHike(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH = root + MpApplicationStaticValues.MP_SDK_DOWNLOAD_DIR + "/";
        MpApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH = root + MpApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_DIR + "/";
    }
}
