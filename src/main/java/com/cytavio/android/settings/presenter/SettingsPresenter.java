/*
 * Connects the settings screen to SettingsManager. It loads the stored settings and hands them to
 * the view, and on save it stores them and tells the view to go home.
 */
package com.cytavio.android.settings.presenter;

import android.content.Context;

import com.cytavio.android.settings.manager.SettingsManager;
import com.cytavio.android.settings.model.Settings;
import com.cytavio.android.settings.view.SettingsView;

public class SettingsPresenter implements SettingsView.SettingsAction{


    private SettingsView.SettingsRemoteView settingsRemoteView;
    private Context context;

    public SettingsPresenter(SettingsView.SettingsRemoteView settingsRemoteView, Context context) {
        this.settingsRemoteView = settingsRemoteView;
        this.context = context;
    }

    @Override
    public Settings getUserSettings() {
        // getAllSettings runs twice, but both calls fill and return the same shared object, so the
        // view and the caller get one instance holding the latest stored values.
        settingsRemoteView.displaySettings(SettingsManager.getAllSettings(context));
        return SettingsManager.getAllSettings(context);
    }

    @Override
    public void saveUserSettings(Settings settings) {
        SettingsManager.getInstance().saveAllSettings(settings, context);
        // Saving uses apply, so the view moves home without waiting for the file write.
        settingsRemoteView.displayHome();
    }


}
