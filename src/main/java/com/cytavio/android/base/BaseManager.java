/*
 * Stores the first-install flag in the private baseShared preferences through one lazily created
 * shared instance, which uses the application context rather than the caller's.
 */
package com.cytavio.android.base;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseManager {

    private static BaseManager instance;

    private final SharedPreferences sharedPreferences;

    public BaseManager(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("baseShared", Context.MODE_PRIVATE);
    }

    public static BaseManager with(Context context) {
        // Not synchronized; only the first caller's context builds the instance, and contexts from
        // later callers are ignored.
        if(instance == null){
            instance = new BaseManager(context);
        }
        return instance;
    }

    public void setFirstInstall(boolean value) {
        sharedPreferences.edit().putBoolean("firstInstall", value).apply();
    }

    public boolean getFirstInstall(){
        // Returns false until setFirstInstall has written a value.
        return sharedPreferences.getBoolean("firstInstall", false);
    }


}
