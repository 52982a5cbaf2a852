package com.dallevex.sdknavigation.base;

import android.util.SparseArray;

import com.dallevex.sdknavigation.navigation.models.MpNavigationModel;

/**
 * Holds the navigation models the app hands to MpMainActivity: the model stays here and only its
 * key travels in the intent (extra "mpModel").
 */
public class MpSdkSingleton {
    private static final MpSdkSingleton INSTANCE = new MpSdkSingleton();
    private final SparseArray<MpNavigationModel> models = new SparseArray<>();
    private int lastId = 0;

    public static MpSdkSingleton get() {
        return INSTANCE;
    }

    /**
     * Stores the model and returns its key, a new one on each call.
     */
    public synchronized int setNavigationModel(MpNavigationModel model) {
        models.put(++lastId, model);
        return lastId;
    }

    /**
     * The model stored under this key, or null.
     */
    public synchronized MpNavigationModel getNavigationModel(int id) {
        return models.get(id);
    }
}
