package com.cytavio.android.mootwinTools;

import android.content.Context;
import android.content.pm.PackageManager;

public class M {

    /**
     * The app's version name from its manifest, "" if the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
