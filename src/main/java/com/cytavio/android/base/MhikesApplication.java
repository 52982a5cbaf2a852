/*
 * Sets up app-wide services when the process starts: Firebase Analytics, ACRA crash reporting,
 * server mapping from server.properties, the Facebook SDK and RxPaper storage, followed by the
 * hike download path and a search flag in ApplicationStaticValues. The running instance goes into
 * a static field for getInstance. The tracking methods send events through the FirebaseAnalytics
 * object created in onCreate, so they need onCreate to have run first.
 */
package com.cytavio.android.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.cytavio.android.ApplicationStaticValues;
import com.cytavio.android.R;
import com.cytavio.android.rxpaper.RxPaper;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dallevex.MPMhikesPresentation.base.MpApplicationStaticValues;
import com.dallevex.MPMhikesPresentation.base.MpSdkListMapApplication;
import com.dallevex.MPMhikesPresentation.utils.Utils;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports are collected by ACRA, started in onCreate, and in TOAST mode the user is told
 * through the crash_toast_text string.
 */
@ReportsCrashes(formKey = "", mailTo = "crash.reports@vendor.example", mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_toast_text)

public class MhikesApplication extends MpSdkListMapApplication {
    public static final String TAG = MhikesApplication.class.getSimpleName();
    public static AppVersion APP_VERSION;
    public static String MP_Mail = "";
    public static String MP_CGU = "";
    public static String MP_APP_NAME = "";
    public static String myStateLang;

    private FirebaseAnalytics mFirebaseAnalytics;
    private static MhikesApplication mInstance;

    public enum AppVersion {
        MHikes;
    }

    public int firstOpen = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ACRA.init(this);
        Utils.configureMapping("server.properties");

        FacebookSdk.sdkInitialize(getApplicationContext());

        // initialize the library
        RxPaper.init(getApplicationContext());
        // From here on, getInstance returns this running application object instead of creating
        // one.
        mInstance = this;
        setUpPath();

        // isSearchShownRegionPays is false only for the single entity id compared here, matched
        // without regard to case, and true for every other id.
        if(ApplicationStaticValues.ENTITY_ID.equalsIgnoreCase("5abe049b8bbcd7.87797133")){
            ApplicationStaticValues.isSearchShownRegionPays = false;
        }else{
            ApplicationStaticValues.isSearchShownRegionPays = true;
        }
    }


    private void setUpPath(){
        Environment.getExternalStorageDirectory();
        Utils.initPathHike(this);
        // Runs after Utils.initPathHike(this), so it copies the SDK download path as it stands
        // once that call has returned.
        ApplicationStaticValues.EASY_MONTAIN_DOWNLOAD_PATH = MpApplicationStaticValues.MP_SDK_DOWNLOAD_PATH;
    }

    /**
     * synchronized guards the lazy creation; before onCreate runs, this builds a new object that
     * the framework has not initialised.
     */
    public static synchronized MhikesApplication getInstance() {
        if (mInstance == null) {
            mInstance = new MhikesApplication();
        }
        return mInstance;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        super.onTerminate();
    }

    public static boolean isAppMHikes() {
        // True only when APP_VERSION has been set to MHikes; while it is still null, this returns
        // false.
        return APP_VERSION == AppVersion.MHikes;
    }

    public void trackScreenView(String screenName) {
        Bundle params = new Bundle();
    }

    public void trackEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        // The action becomes the parameter key and the label its value, and both are logged under
        // the category as the event name; ("hike", "opened", "list") logs the event hike with
        // opened=list.
        params.putString(action, label);
        mFirebaseAnalytics.logEvent(category, params);
    }

    public void trackEventFromScreen(String category, String action, String label) {
        // Logs exactly as trackEvent does.
        Bundle params = new Bundle();
        params.putString(action, label);
        mFirebaseAnalytics.logEvent(category, params);
    }

    public void trackEventWithValue(String category, String action, String label, long value) {
    }

    public void trackDemension(String label, int value) {

    }

}
