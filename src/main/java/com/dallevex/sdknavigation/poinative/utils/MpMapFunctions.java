package com.dallevex.sdknavigation.poinative.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class MpMapFunctions {
    /**
     * The name of the last back stack entry (the class name of the screen on top), or "".
     */
    public static String getNameFragmentOnBack(AppCompatActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        String name = count > 0 ? manager.getBackStackEntryAt(count - 1).getName() : null;
        return name != null ? name : "";
    }
}
