/*
 * Initializes Realm when the process starts, making the file SDKListMap with schema version 1 and
 * RealmMigrations the default configuration. It also keeps process-wide state in static fields:
 * the entity id, the current language, an update flag, a first-install marker and the application
 * instance.
 */
package com.dallevex.MPMhikesPresentation.base;

import android.app.Application;
import android.content.Context;

import com.dallevex.MPMhikesPresentation.utils.RealmMigrations;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

public class MpSdkListMapApplication extends Application {


    public static String EntityID;
    public static boolean showBadgeIcon = false;
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static MpSdkListMapApplication mInstance;
    /**
     * the Application Context
     */
    private static Context mContext;
    /**
     * Taken from the device locale once, at class load.
     */
    private static String currentLang = Locale.getDefault().getLanguage();
    private static boolean isUpdateFlagByEntity = false;
    private static int firstInstall = 0;
    public static boolean getAllHikesRequestInProgress = false;

    public static String getEntityID() {
        return EntityID;
    }

    public static void setEntityID(String entityID) {
        EntityID = entityID;
    }


    /**
     * Returns only what setContext stored; onCreate does not set it, so it is null until some
     * caller does.
     */
    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static String getCurrentLang() {
        return currentLang;
    }

    public static void setCurrentLang(String currentLang) {
        MpSdkListMapApplication.currentLang = currentLang;
    }

    public static boolean getIsUpdateFlagByEntity() {
        return isUpdateFlagByEntity;
    }

    public static void setIsUpdateFlagByEntity(boolean isUpdateFlagByEntity) {
        MpSdkListMapApplication.isUpdateFlagByEntity = isUpdateFlagByEntity;
    }

    public static synchronized MpSdkListMapApplication getInstance() {
        return mInstance;
    }

    public static int getFirstInstall() {
        return firstInstall;
    }

    public static void setFirstInstall(int firstInstall) {
        MpSdkListMapApplication.firstInstall = firstInstall;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Realm.init must run before the builder is used. Realm.getDefaultInstance then opens this
        // file, and changing the models needs a higher schemaVersion with a matching step in
        // RealmMigrations.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder().name("SDKListMap").schemaVersion(1L)
                .migration(new RealmMigrations()).build();


        Realm.setDefaultConfiguration(config);

    }
}
